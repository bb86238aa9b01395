/*
 * Builds a request signature from a map of string parameters. The map is written as a JSON-style
 * object string and combined with GlobalProperty._pkey under sorted key names. The joined text is
 * then passed with GlobalProperty.salt to MD5Utils.encrypt, whose result is returned.
 */
package com.sylera.utils;

import com.sylera.global.GlobalProperty;
import com.sylera.method.MD5Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 生成验签参数类
 */

public class MakeKeyUtils {
    public static String makeKey(Map<String,String> param){
        StringBuilder DataString = new StringBuilder();
        if(param != null){
            DataString.append("{");
            // Pairs follow the map's own iteration order, not sorted order, so the same entries in
            // a HashMap and a TreeMap can give different strings and signatures; values are
            // written without escaping.
            Iterator<String> iter = param.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                DataString.append("\"");
                DataString.append(key);
                DataString.append("\"");
                DataString.append(":");
                DataString.append("\"");
                DataString.append(param.get(key));
                DataString.append("\"");
                DataString.append(",");
            }
            // 去掉最后一个字符
            DataString.deleteCharAt(DataString.length() - 1);
            DataString.append("}");
        }
        // A null map leaves this string empty.
        String dataString = DataString.toString();
        String[] datas = {dataString};
        Map<String, String[]> data = new HashMap<>();
        data.put("data",datas);
        String[] pkays = {GlobalProperty._pkey};
        //  map格式
        Map<String, String[]> map = data;
        // map is the same object as data, so it now holds exactly two keys, "data" and "_pkey".
        map.put("_pkey", pkays);


        // 参数名排序
        Set<String> keySet = map.keySet();
        // Sorting by char code puts "_pkey" (underscore, 0x5F) before "data" (0x64).
        String[] keyArray = new String[keySet.size()];
        keySet.toArray(keyArray);

        // 排序
        Arrays.sort(keyArray);

        StringBuffer sb = new StringBuffer();
        for (String k : keyArray) {
            if (map.get(k) != null) {
                Arrays.sort(map.get(k));
                int n = map.get(k).length;
                for (int i = 0; i < n; ++i) {
                    // Each array holds one value, so for param {a=1} the text becomes "_pkey" plus
                    // the _pkey value, then data{"a":"1"}.
                    sb.append(k + map.get(k)[i]);
                }
            } else {
                sb.append(k);
            }
        }
        String key = null;
        key = MD5Utils.encrypt(sb.toString(), GlobalProperty.salt);
        return key;
    }

    public static void main(String[] args) {
        Map<String, String> params = new HashMap<>();
        params.put("user", "asdf");
        params.put("us23er", "asdf");
        params.put("3232", "asdf");


    }


}
