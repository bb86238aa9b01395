/*
 * Keeps a submission count in its own Properties file named grade, using the helpers in
 * AccountSave, and opens the app-market page for this package. The count is stored as a string
 * under GradeNumber. getGradeNumber returns null until the first save and on any read failure.
 */
package com.sylera.method;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Properties;

/**
 * 评分鼓励：记录交卷次数（GradeNumber），打开应用市场评分
 */
public class GradeEncourage {
    private static final String FILE_NAME = "grade";

    // 读取交卷次数，没有保存过返回null
    public static Properties getGradeNumber(Context context) {
        return AccountSave.getLoginInfo(context, FILE_NAME);
    }

    public static void saveGradeNumber(Context context, String number) {
        Properties properties = new Properties();
        // Each save replaces the file, so the caller must pass the full new count rather than an
        // increment.
        properties.setProperty("GradeNumber", number);
        AccountSave.save(context, FILE_NAME, properties);
    }

    // 打开应用市场的评分页面
    public static void GradeDialog(Context context) {
        // The market: scheme is resolved by whatever store app is installed. When none is
        // installed, startActivity throws ActivityNotFoundException and a short toast is shown
        // instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
