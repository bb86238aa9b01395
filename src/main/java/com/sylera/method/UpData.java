/*
 * Checks the server for a newer build and offers to download it. initDatas posts the category id
 * and the running version code from a background thread. When the reply has code 200 and its data
 * has a larger versionCode, the data object goes through the Handler to the constructing thread,
 * which shows a prompt. Accepting starts a FileDownloader task that saves update.apk and shows a
 * toast when it completes or fails. The constructor must run on a thread with a Looper, because
 * the no-argument Handler binds to it.
 */
package com.sylera.method;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.utils.Notification;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_48.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新：服务器版本号大于当前版本时提示更新，并下载安装包
 */
public class UpData {
    /**
     * Serves as the Context for the request, the prompt, the download directory and the toasts.
     */
    private Activity activity;
    private Handler handler;

    public UpData(Activity activity) {
        this.activity = activity;
        // Only message code 200 is handled, and its obj must be the JSONObject sent by initDatas.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    showUpdateDialog((JSONObject) msg.obj);
                }
            }
        };
    }

    public void initDatas() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("categoryId", CustomerInfo.getCategoryId());
                map.put("versionCode", BuildConfig.VERSION_CODE);
                // RequestUrl.sendData blocks, which is why this runs off the main thread. A null
                // result, from a network failure or a non-200 status, ends the check with no
                // message.
                String result = RequestUrl.sendData(GlobalProperty.latestVersion, map, activity);
                if (result == null) {
                    return;
                }
                // getC must equal 200 and getData is parsed as JSON text. A missing or malformed
                // versionCode throws JSONException, which is only logged.
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                if (returnData.getC() == 200 && returnData.getData() != null) {
                    try {
                        JSONObject data = new JSONObject(returnData.getData());
                        // Only a strictly larger server code prompts: 51 against an installed 50
                        // shows the dialog, while an equal code does nothing.
                        if (data.getInt("versionCode") > BuildConfig.VERSION_CODE) {
                            // Hands the parsed object to the handler's thread, since the dialog
                            // cannot be shown from this worker thread.
                            handler.obtainMessage(200, data).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // 更新提示框
    private void showUpdateDialog(JSONObject data) {
        // optString returns an empty string instead of throwing when url, versionName or content
        // is absent.
        final String url = data.optString("url");
        new Notification(activity)
                .setIcon(MaterialDesignIconic.Icon.gmi_download)
                .setTitle("Warm Prompt!")
                .setDescription("发现新版本" + data.optString("versionName") + "\n" + data.optString("content"))
                .setPositive("立即更新", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        download(url);
                    }
                })
                .setNegative("以后再说", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).showDiaLog();
    }

    // 下载安装包
    private void download(String url) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the cache
        // directory is the fallback.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // Every download writes to the same update.apk path in that directory.
        FileDownloader.getImpl().create(url)
                .setPath(new File(dir, "update.apk").getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    // Only completion and error give the user feedback. The pending, progress,
                    // paused and warn callbacks do nothing.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }
}
