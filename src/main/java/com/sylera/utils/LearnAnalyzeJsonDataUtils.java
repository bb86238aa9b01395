/*
 * Reads ten integer counts and rates from a JSON object string into a LearnAnalyzeData.
 */
package com.sylera.utils;

import com.sylera.data.LearnAnalyzeData;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnAnalyzeJsonDataUtils {
    public static LearnAnalyzeData parseJson(String jsonData){
        LearnAnalyzeData data = new LearnAnalyzeData();

        try{
            JSONObject jsob = new JSONObject(jsonData);
            // Keys are case-sensitive and mixed: total and the noRealNoPay keys start lower-case,
            // the others upper-case.
            data.setTotal(jsob.getInt("total"));
            data.setPayNumRight(jsob.getInt("PayNumRight"));
            data.setRealNumRightRate(jsob.getInt("RealNumRightRate"));
            data.setNoRealNoPayNumRight(jsob.getInt("noRealNoPayNumRight"));
            data.setNoRealNoPayNum(jsob.getInt("noRealNoPayNum"));
            data.setPayNum(jsob.getInt("PayNum"));
            data.setPayNumRightRate(jsob.getInt("PayNumRightRate"));
            data.setRealNumRight(jsob.getInt("RealNumRight"));
            data.setRealNum(jsob.getInt("RealNum"));
            data.setNoRealNoPayNumRightRate(jsob.getInt("noRealNoPayNumRightRate"));
        }catch (JSONException e){
            // Fields are set in order, so a missing key or non-numeric value leaves that field and
            // every later one at its default; the half-filled object is still returned, never
            // null.
            e.printStackTrace();
        }
        return data;
    }
}
