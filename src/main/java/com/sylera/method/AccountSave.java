/*
 * Persists small key-value records as Properties files in the app's private files directory, with
 * one file per record name. Each save method builds a fresh Properties object and writes it
 * through save, which replaces the whole file; getLoginInfo reads a file back by the same name.
 * getFilesDir and openFileOutput address the same directory, so names must be plain file names
 * without path separators.
 */
package com.sylera.method;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 本地保存账号信息（Properties文件，存放在应用私有目录）
 * info：userName、passWord；sId：subjectId；sSequence：subjectSequence；wxInfo：openId
 */
public class AccountSave {

    // 读取保存的信息，没有保存过返回null
    public static Properties getLoginInfo(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            // Null means the record was never saved, as distinct from a file that exists but holds
            // no keys.
            return null;
        }
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(file);
            properties.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return properties;
    }

    /**
     * Package-private so that GradeEncourage can reuse it. MODE_PRIVATE truncates the file, so any
     * key not present in properties is lost from that record.
     */
    static void save(Context context, String name, Properties properties) {
        try {
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            properties.store(out, null);
            out.close();
        } catch (Exception e) {
            // Write failures are only logged and the caller gets no signal.
            e.printStackTrace();
        }
    }

    // 保存账号密码
    public static void saveLoginInfo(Context context, String userName, String passWord) {
        Properties properties = new Properties();
        // Properties rejects null values with a NullPointerException, so a null userName or
        // passWord throws here before the file is touched.
        properties.setProperty("userName", userName);
        properties.setProperty("passWord", passWord);
        save(context, "info", properties);
    }

    // 保存当前科目id
    public static void saveSubjectId(Context context, String subjectId) {
        Properties properties = new Properties();
        // Each save overwrites the previous value, so only the latest subject id is kept.
        properties.setProperty("subjectId", subjectId);
        save(context, "sId", properties);
    }

    // 保存当前科目在列表中的序号
    public static void saveSubjectSequence(Context context, String subjectSequence) {
        Properties properties = new Properties();
        properties.setProperty("subjectSequence", subjectSequence);
        save(context, "sSequence", properties);
    }

    // 保存微信openId
    public static void saveWXLoginInfo(Context context, String openId) {
        Properties properties = new Properties();
        // Stored under its own file name, so saving an openId leaves the account file untouched.
        properties.setProperty("openId", openId);
        save(context, "wxInfo", properties);
    }
}
