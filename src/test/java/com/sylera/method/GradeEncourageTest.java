/*
 * Drives a fresh account through one submitted paper on top of a stored count of 19, then checks
 * that returning to the main screen shows the rating prompt, that its positive button opens the
 * app's market page and resets the count to 0, and that a later return shows no second prompt. The
 * steps share one main activity, used both as the screen that prompts and as the context for
 * reading the stored count, so they must run in this order.
 */
package com.sylera.method;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sylera.activity.AppTestBase;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.GradeActivity;
import com.sylera.activity.QuestionsActivity;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GradeEncourageTest extends AppTestBase {

    @Test
    public void asksForRatingAfterTwentyGradedPapers() {
        // 新账号的主界面，如登录后进入
        newCustomer();
        ActivityController<CompositeActivity> mainController = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("onTabSelected", 0)).setup();
        CompositeActivity main = mainController.get();
        // Stored as a string property; one more graded paper should make it 20.
        GradeEncourage.saveGradeNumber(main, "19");
        // Stopping now lets the later restart() behave as a return to the main screen after the
        // other screen.
        mainController.pause().stop();

        // 交一张真题试卷：第20次
        CustomerInfo.setPaperId("1501");
        CustomerInfo.setQuestionsType(2);
        // Cleared so that the wait below passes only once the questions screen has set a new
        // result id.
        CustomerInfo.setPaperResultId(null);
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        waitFor(() -> CustomerInfo.getPaperResultId() != null);
        questions.findViewById(R.id.ib_questions_more_commit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> shadowOf(questions).peekNextStartedActivity() != null);
        assertEquals(GradeActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20", GradeEncourage.getGradeNumber(main).getProperty("GradeNumber"));

        // 回到主界面时提示评分，"鼓励一下"打开应用市场并清零
        mainController.restart();
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("鼓励一下", prompt.getActionButton(DialogAction.POSITIVE).getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        // getNextStartedActivity takes the intent off the queue, so it cannot be seen again.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        assertEquals("0", GradeEncourage.getGradeNumber(main).getProperty("GradeNumber"));

        // 不足20次不再提示
        mainController.resume().pause().stop().restart();
        // The list of shown dialogs keeps the first prompt, so a count of 1 means this return
        // added none.
        assertEquals(1, prompts());
    }

    /**
     * Counts every MaterialDialog shown during the test whose positive button carries the prompt's
     * text.
     */
    private static int prompts() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog
                    && "鼓励一下".equals(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).getText().toString())) {
                count++;
            }
        }
        return count;
    }
}
