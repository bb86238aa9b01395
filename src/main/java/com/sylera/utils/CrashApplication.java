/*
 * Application subclass that becomes the process-wide handler for uncaught exceptions and
 * initialises CrashReport at start-up. Activities register through addActivity in a weakly held
 * set. When any thread throws an uncaught exception, the handler logs it and waits five seconds.
 * It then relaunches WelcomeActivity in a new task, finishes every registered activity and kills
 * the current process.
 */
package com.sylera.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.sylera.activity.WelcomeActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CrashApplication extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Weak keys let a collected activity drop out of the set without explicit removal; only
     * activities passed to addActivity are finished by exit.
     */
    private static Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private static Context mContext;

    public static final String TAG = "CrashHandler";

    /**
     * <pre>
     *     当UncaughtException发生时会转入该函数来处理
     * </pre>
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception : ", ex);
        try {
            // Blocks the crashing thread for five seconds before the restart; an interrupt only
            // cuts the wait short and is logged.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Log.e(TAG, "error : ", e);
        }
        // 重启应用
        restartApp();
    }

    public void restartApp() {
        Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
        // NEW_TASK is required because the launch comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        exit();
        // Killed last, so that the launch request and the finishing of registered activities are
        // issued before the process ends.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onCreate() {
        // The handler is installed in onCreate, so it covers the process from start-up and
        // replaces any default handler set earlier; mContext keeps the application context in a
        // static field.
        super.onCreate();
        //获取应用context
        mContext = getApplicationContext();
        //初始化全局异常监听
        Thread.setDefaultUncaughtExceptionHandler(this);
        //初始化腾讯bug统计
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false); //第二个参数填写自己创建应用的appid,第三个参数是是否开启debug监听

    }

    // 添加Activity到容器中
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    // 结束容器中所有的Activity
    public static void exit() {
        try {
            // Exceptions raised while finishing are printed and swallowed, so a caller such as
            // restartApp carries on to kill the process.
            for (Activity activity : activities) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
