/*
 * Turns a JSON array of objects with id and name into CityData items, and returns an empty list
 * for null or empty input.
 */
package com.sylera.utils;

import android.text.TextUtils;

import com.sylera.data.CityData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析地区列表
public class CityDataJsonDataUtils {
    public static List<CityData> parseJson(String jsonData) {
        List<CityData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                // A malformed array, or an element without id or name, stops parsing at that
                // point. Items read before the error stay in the returned list.
                JSONArray cityArray = new JSONArray(jsonData);
                for (int i = 0; i < cityArray.length(); i++) {
                    CityData data = new CityData();
                    JSONObject cityObject = (JSONObject) cityArray.get(i);
                    data.setId(cityObject.getString("id"));
                    data.setName(cityObject.getString("name"));
                    list.add(data);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        return list;
    }
}
