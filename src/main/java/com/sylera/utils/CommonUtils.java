/*
 * Static Android helpers that screens call directly: reading the default display's pixel size,
 * converting dp to pixels, switching to another activity, and reading a process name from /proc.
 * Others decide UI and login behaviour from values held by CustomerInfo, and store string pairs in
 * the "lock" preferences file. The helpers keep no state of their own. The mode and category
 * checks read CustomerInfo afresh on every call, and setStorage and getStorage pair up on the same
 * file and key.
 */
package com.sylera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sylera.global.CustomerInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 通用工具类
 */

public class CommonUtils {
    //获取屏幕分辨率
    public static class getDisplayPixels {

        /**
         * Set only in the constructor, so both values describe the default display as it was when
         * the object was built.
         */
        public int screenWidth;
        public int screenHeight;

        public getDisplayPixels(Activity activity) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // getMetrics fills the passed DisplayMetrics in place; widthPixels and heightPixels
            // are read from it afterwards.
            display.getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;


        }
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28, where plain truncation would give 27.
        return (int) (dpValue * scale + 0.5f);
    }

    //跳转
    public static void intent(Context context, Class<?> c) {
        Intent intent = new Intent(context, c);
        // The context must be an Activity, because the next line casts it to finish the current
        // screen. The new activity is started first, so the current one leaves the back stack
        // after the switch.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    //获取当前进程名称
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds NUL-separated arguments and no newline, so readLine
            // returns the whole content, or null for an empty file.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim strips leading and trailing characters up to U+0020, which includes the
                // trailing NUL, so the name comes back without that padding.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing runs whether the read succeeded or not; a close failure is only printed and
            // does not change the returned value.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    //判断是否是夜间模式
    public static boolean isNightMode() {
        boolean flag = false;
        // Only a mode value of exactly 1 counts as night mode; every other value yields false.
        if (CustomerInfo.getMode() == 1 ) {
            flag = true;
        }
        return flag;
    }

    //判断是否是微信登录
    public static boolean isWechat() {
        String categoryId = CustomerInfo.getCategoryId();
        boolean flag = false;
        // A switch on a null String throws NullPointerException, so callers rely on a category id
        // being set. The 37 listed ids give true; an id such as "45" or "12" falls through and
        // leaves false.
        switch (categoryId) {
            case "1":
            case "4":
            case "6":
            case "10":
            case "13":
            case "15":
            case "17":
            case "30":
            case "44":
            case "48":
            case "11":
            case "14":
            case "16":
            case "19":
            case "20":
            case "22":
            case "23":
            case "31":
            case "38":
            case "32":
            case "46":
            case "47":
            case "50":
            case "54":
            case "2":
            case "3":
            case "5":
            case "7":
            case "8":
            case "9":
            case "61":
            case "62":
            case "66":
            case "68":
            case "80":
            case "84":
            case "85":
                flag = true;
                break;
        }
        return flag;
    }

    //判断是否是微信网页登录
    public static boolean isWxLogin() {
        String categoryId = CustomerInfo.getCategoryId();
        boolean flag = false;
        // All ten ids here also appear in the isWechat list, so isWxLogin being true implies
        // isWechat is true.
        switch (categoryId) {
            case "1":
            case "4":
            case "6":
            case "10":
            case "13":
            case "15":
            case "17":
            case "30":
            case "44":
            case "48":
                flag = true;
                break;
        }
        return flag;
    }


    //判断是否是有城市选择
    public static boolean isCitySelection() {
        String categoryId = CustomerInfo.getCategoryId();
        boolean flag = false;
        // Only "61" and "45" enable city selection; "61" also counts in isWechat, while "45" does
        // not.
        switch (categoryId) {
            case "61":
            case "45":
                flag = true;
                break;
        }
        return flag;
    }

    public static void setStorage(Context context, String key, String value) {
        // Writes into the preferences file named "lock", the same file getStorage reads. apply
        // updates the in-memory copy at once and writes to disk in the background, so a following
        // getStorage in the same process sees the value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("lock", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getStorage(Context context, String key) {
        SharedPreferences perferences = context.getSharedPreferences("lock", Context.MODE_APPEND);
        // Returns null when the key has never been stored.
        String string = perferences.getString(key, null);
        return string;
    }
}
