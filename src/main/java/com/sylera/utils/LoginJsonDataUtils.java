/*
 * Extracts the customerId string from a login response JSON object into a LoginJsonData.
 */
package com.sylera.utils;

import com.sylera.data.LoginJsonData;

import org.json.JSONException;
import org.json.JSONObject;

//统一解析登录返回的JSON 数据
public class LoginJsonDataUtils {
    public static LoginJsonData parseJson(String jsonData){
        LoginJsonData data = new LoginJsonData();
        try{
            JSONObject jsob = new JSONObject(jsonData);
            data.setCustomerId(jsob.getString("customerId"));
        }catch (JSONException e){
            // On failure the object is still returned with its customer id left unset, never null.
            e.printStackTrace();
        }
        return data;
    }
}
