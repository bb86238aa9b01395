/*
 * Reads the JSON array stored under the given tag key of a JSON object and turns each element into
 * an ExamPlanData with its examName, examStartTime and applyStartTime strings.
 */
package com.sylera.utils;

import com.sylera.data.ExamPlanData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamPlanJsonDataUtils {
    public static List<ExamPlanData> parseJson(String jsonData,String tag){
        List<ExamPlanData> list = new ArrayList<>();
        try {
            JSONObject jsobObject = new JSONObject(jsonData);
            JSONArray lessonArray = jsobObject.getJSONArray(tag);
            for(int i =0;i<lessonArray.length();i++){
                ExamPlanData data = new ExamPlanData();
                // Each element must be a JSON object; any other element makes the cast throw
                // ClassCastException, which the JSONException catch does not handle.
                JSONObject lessonObject = (JSONObject)lessonArray.get(i);
                data.setExamName(lessonObject.getString("examName"));
                data.setExamStartTime(lessonObject.getString("examStartTime"));
                data.setApplyStartTime(lessonObject.getString("applyStartTime"));
                list.add(data);
            }
        }catch (JSONException e){

            // On a parse error or missing key, the list keeps only the entries added before the
            // failure and may be empty; null is never returned.
            e.printStackTrace();
        }

        return list;
    }
}
