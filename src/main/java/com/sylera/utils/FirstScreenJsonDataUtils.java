/*
 * Converts a JSON array string into a list of FirstScreenJsonData, one per element, copying seven
 * string fields, with the element's "id" stored as the subject id.
 */
package com.sylera.utils;

import android.text.TextUtils;

import com.sylera.data.FirstScreenJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstScreenJsonDataUtils {
    public static List<FirstScreenJsonData> parseJson(String jsonData) {
        List<FirstScreenJsonData> list = new ArrayList<>();
        // Null or empty input skips parsing and returns an empty list.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONArray lessonArray = new JSONArray(jsonData);
                for (int i = 0; i < lessonArray.length(); i++) {
                    FirstScreenJsonData data = new FirstScreenJsonData();
                    // Elements that are not JSON objects fail this cast with ClassCastException,
                    // which escapes the method.
                    JSONObject lessonObject = (JSONObject) lessonArray.get(i);
                    data.setSubjectId(lessonObject.getString("id"));
                    data.setSubjectName(lessonObject.getString("subjectName"));
                    data.setExamStartTime(lessonObject.getString("examStartTime"));
                    data.setExamEndTime(lessonObject.getString("examEndTime"));
                    data.setApplyStartTime(lessonObject.getString("applyStartTime"));
                    data.setApplyEndTime(lessonObject.getString("applyEndTime"));
                    data.setSequence(lessonObject.getString("sequence"));
                    list.add(data);
                }
            } catch (JSONException e) {

                // A malformed array or missing field stops the loop, but elements parsed before it
                // stay in the list, so a failure at the third element returns two entries.
                e.printStackTrace();
            }
        }

        return list;
    }
}
