/*
 * Parses the common server envelope: integer code c, message m and an optional data payload kept
 * as a raw string for a second parser.
 */
package com.sylera.utils;

import com.sylera.data.ReturnData;

import org.json.JSONException;
import org.json.JSONObject;

//统一解析服务器返回的数据
public class ParseJsonUtils {
    public static ReturnData parseJson(String jsonData){
        ReturnData data = new ReturnData();
        try{
            JSONObject jsob = new JSONObject(jsonData);
            data.setC(jsob.getInt("c"));
            data.setM(jsob.getString("m"));
            // A missing or JSON-null data entry leaves the data field unset.
            if(!jsob.isNull("data")){
                data.setData(jsob.getString("data"));
            }
        }catch (JSONException e){
            e.printStackTrace();
            // On failure the message becomes a fixed network-error text, while c keeps any value
            // parsed before the error.
            data.setM("网络异常");
        }
        return data;
    }
}
