/*
 * Checks the update path from start to end. With the server reporting a newer version, signing in
 * shows a MaterialDialog naming that version, and its positive button downloads the package. The
 * downloaded file must then carry the expected version line. The downloader's service is bound by
 * hand before anything runs. The finally block restores the server's old version and clears the
 * WelcomeActivity update flag for later tests.
 */
package com.sylera.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    @Test
    public void promptsForNewerVersionAndDownloadsIt() throws Exception {
        // FileDownloader的下载服务（独立进程）由测试绑定：Robolectric不启动服务
        Application app = RuntimeEnvironment.getApplication();
        // The service's own onBind result is registered for this intent, so the app's bindService
        // call reaches a running service inside the test.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(bind));

        server.setLatestVersion(13, "5.1.0");
        try {
            CompositeActivity main = signIn();
            // The dialog comes after an asynchronous version check, so the test polls until
            // ShadowDialog has recorded a MaterialDialog.
            waitFor(() -> updateDialog() != null);
            MaterialDialog dialog = updateDialog();
            assertTrue(QuestionsActivityTest.text(dialog.getWindow().getDecorView()).contains("发现新版本5.1.0\n"));

            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // 下载结果经FileDownloader的消息间隔送回主线程
            waitFor(() -> {
                // Each poll advances the main looper by 20 ms, which lets delayed messages posted
                // to the main thread run before the toast is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return "下载完成".equals(ShadowToast.getTextOfLatestToast());
            });
            // update.apk in the app's external files directory is opened as a zip. The first line
            // of assets/version.txt must hold the version code and name separated by a space.
            try (ZipFile apk = new ZipFile(new File(main.getExternalFilesDir(null), "update.apk"));
                 InputStream in = apk.getInputStream(apk.getEntry("assets/version.txt"))) {
                assertEquals("13 5.1.0", new Scanner(in, "UTF-8").nextLine());
            }
        } finally {
            server.setLatestVersion(12, "5.0.0");
            WelcomeActivity.setUpdata(false);
        }
    }

    /**
     * Returns the first shown dialog that is a MaterialDialog, or null while none has been shown.
     * It serves both as the wait condition and as the way to fetch the dialog.
     */
    private static MaterialDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }
}
