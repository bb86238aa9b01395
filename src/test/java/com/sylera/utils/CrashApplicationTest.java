package com.sylera.utils;

import android.content.Intent;
import android.os.Process;

import com.sylera.activity.AppTestBase;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sandbox of its own (another instrumentation key), so that Bugly starts afresh as in a new process. */
@Config(instrumentedPackages = "com.tencent.bugly")
public class CrashApplicationTest extends AppTestBase {

    /** J16: a worker thread's crash goes to Bugly's handler, which hands it on to the app's log and restart. */
    @Test
    public void restartsTheAppAfterACrash() throws Exception {
        CrashApplication app = (CrashApplication) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly."));
        CompositeActivity main = signIn();

        IllegalStateException crash = new IllegalStateException("crash");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowLog.getLogsForTag(CrashApplication.TAG).stream().anyMatch(log -> log.throwable == crash));
    }
}
