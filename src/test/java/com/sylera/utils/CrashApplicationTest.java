package com.sylera.utils;

import android.content.Intent;
import android.os.Process;

import com.sylera.activity.AppTestBase;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.WelcomeActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashApplicationTest extends AppTestBase {

    @Test
    public void restartsTheAppAfterACrash() {
        CrashApplication app = (CrashApplication) RuntimeEnvironment.getApplication();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        CompositeActivity main = signIn();

        app.restartApp();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
