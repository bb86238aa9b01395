/*
 * Turns a JSON object string into a CountdownAndScoreData holding its examCountdown and
 * courseScore values as strings.
 */
package com.sylera.utils;

import com.sylera.data.CountdownAndScoreData;

import org.json.JSONException;
import org.json.JSONObject;

public class CountdownAndScoreUtils {
    public static CountdownAndScoreData parseJson(String jsonData){
        CountdownAndScoreData data = new CountdownAndScoreData();
        try{
            JSONObject jsob = new JSONObject(jsonData);
            data.setExamCountdown(jsob.getString("examCountdown"));
            data.setCourseScore(jsob.getString("courseScore"));
        }catch (JSONException e){
            e.printStackTrace();
            // A malformed string or either missing key returns null rather than a half-filled
            // object, so callers must check for null.
            return null;
        }
        return data;
    }
}
