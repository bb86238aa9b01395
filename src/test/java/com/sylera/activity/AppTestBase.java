package com.sylera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sylera.data.ProductOrderData;
import com.sylera.data.QuestionsData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.RequestUrl;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.LoginJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StubServer;

import static org.junit.Assert.assertEquals;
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

    /** Points the app at a closed port, as with no network, until the test ends. */
    protected static void offline() {
        System.setProperty("server.url", "http://127.0.0.1:1/");
    }

    @After
    public void online() {
        System.setProperty("server.url", server.url());
    }

    /** Takes the steps while the app's requests wait (as on a slow network), then lets them answer and shows the results. */
    protected static void slowNetwork(Runnable steps) {
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        steps.run();
        gate.countDown();
        AtomicBoolean answered = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        waitFor(answered::get);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A phone number not registered yet in this run (the server keeps its accounts between tests). */
    protected static String freshPhone() {
        return String.valueOf(13700000000L + System.nanoTime() / 1000 % 100000000L);
    }

    /** Posts a signed request to the server the way the app's screens do (key, value, key, value...). */
    protected static String post(String endpoint, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return RequestUrl.sendData(endpoint, map, RuntimeEnvironment.getApplication());
    }

    /** Registers a fresh account and leaves CustomerInfo as its sign-in does (category 12, subject 1 会计基础). */
    protected static String newCustomer() {
        String body = post(GlobalProperty.register, "userName", freshPhone(), "passWord", "123456", "categoryId", "12");
        CustomerInfo.setCustomerId(LoginJsonDataUtils.parseJson(ParseJsonUtils.parseJson(body).getData()).getCustomerId());
        CustomerInfo.setCategoryId("12");
        CustomerInfo.setSubjectId("1");
        CustomerInfo.setSubjectName("会计基础");
        return CustomerInfo.getCustomerId();
    }

    /** Test code only: orders the goods and confirms the payment through the server's own pay-success endpoint. */
    protected static void paid(String customerId, String goodsId) {
        String orderNo = FlagRecognitionJsonDataUtils.parseJson(ParseJsonUtils.parseJson(post(GlobalProperty.getProductOrder,
                "goodsId", goodsId, "customerId", customerId, "payType", "Alipay")).getData(), ProductOrderData.class).getOrderNo();
        assertEquals(200, ParseJsonUtils.parseJson(post(GlobalProperty.payOrderSucess, "customerId", customerId,
                "out_trade_no", orderNo, "resultStatus ", "9000")).getC());
    }

    /**
     * Opens a chapter paper (type 1) as QuestionsActivity does and hands it in (or only saves it) with the
     * answers given as question id, answer, ...; returns the paper's result id.
     */
    protected static String paper(String chapterId, String sectionId, boolean handIn, String... idAnswer) {
        QuestionsData made = new Gson().fromJson(post(GlobalProperty.makePaper, "type", 1, "chapterId", chapterId,
                "sectionId", sectionId, "subjectId", CustomerInfo.getSubjectId(),
                "customerId", CustomerInfo.getCustomerId()), QuestionsData.class);
        List<Map<String, String>> answers = new ArrayList<>();
        for (int i = 0; i < idAnswer.length; i += 2) {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultsubId", idAnswer[i]);
            answer.put("answer", idAnswer[i + 1]);
            answers.add(answer);
        }
        post(handIn ? GlobalProperty.submitPaper : GlobalProperty.tempSavePaper, "resultId", made.getPaperResultId(),
                "customerId", CustomerInfo.getCustomerId(), "realTime", 90L, "answers", answers, "recordLocation", "0");
        return made.getPaperResultId();
    }

    /** Taps a row of the main screen's left menu (0 我的练习, 1 我的错题, 2 我的标记, 3 学习分析). */
    protected static void openMenu(CompositeActivity main, int row) {
        main.findViewById(R.id.imageButton_navigation).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.trm_recyclerview);
        waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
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
