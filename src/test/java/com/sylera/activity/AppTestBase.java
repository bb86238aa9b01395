package com.sylera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once and lets a test wait for the app's worker threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("server.url", server.url());
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks talk to the server on real threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue("condition not met in time", false);
    }

    /** Signs in with the demo account from the launcher's form, the way a user does, and returns the main screen. */
    protected static CompositeActivity signIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.loginUserName.setText("13800000000");
        welcome.loginPassWord.setText("123456");
        welcome.checkBox.setChecked(true);
        welcome.loginAccount.performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        CompositeActivity main = startNext(welcome, CompositeActivity.class);
        waitFor(() -> ((TextView) main.findViewById(R.id.textView_subject_name)).getText().length() > 0);
        return main;
    }

    /** Starts the activity that the last activity asked for, the way Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        return controller.get();
    }
}
