/*
 * Drives the main screen through its subject drop-down, each left-menu row, the more link and the
 * back key's exit dialog. It also checks that a picked subject survives an automatic sign-in of
 * the saved account, and that the switcher opens nothing when the subject request fails. Popups
 * are found as the application's latest popup window, so each check reads the one shown most
 * recently.
 */
package com.sylera.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sylera.fragment.TabTestBase.switchSubject;
import static com.sylera.fragment.TabTestBase.tapMenuRow;
import static com.sylera.fragment.TabTestBase.treeRowTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompositeActivityTest extends AppTestBase {

    /**
     * Waits until the RecyclerView has bound a holder at that adapter position, because
     * findViewHolderForAdapterPosition returns null before then, and returns that row's text view.
     */
    private static TextView subjectRow(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.trm_recyclerview);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.trm_menu_item_text);
    }

    /** J17: the subjects drop-down, the left menu, "更多", and the back key's exit dialog. */
    @Test
    public void mainScreenMenusAndExit() {
        CompositeActivity main = signIn();
        assertEquals("会计基础", ((TextView) main.findViewById(R.id.textView_subject_name)).getText().toString());
        // The first tree row appearing shows that the subject data has loaded; before that, the
        // switcher opens nothing.
        waitFor(() -> treeRowTitle(main, 0) != null);
        main.findViewById(R.id.relativeLayout_subject_name).performClick();
        assertEquals("3. 初级会计电算化", subjectRow(2).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        Class<?>[] menu = {ExerciseActivity.class, ErrorRecognitionActivity.class, FlagRecognitionActivity.class,
                LearnAnalyzeActivity.class, MoreListActivity.class};
        // The menu is reopened on every pass. getNextStartedActivity removes the intent it
        // returns, so each pass checks only the activity its own row started, with rows 0 to 4
        // matching the array order.
        for (int i = 0; i < menu.length; i++) {
            main.findViewById(R.id.imageButton_navigation).performClick();
            tapMenuRow(i);
            assertEquals(menu[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_more).performClick();
        startNext(main, MoreListActivity.class);

        // A full down-then-up press is sent. Afterwards the exit dialog must be showing and the
        // activity must not yet be finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());
        // The negative action is the one that leaves the app: it must start a home-category intent
        // and finish the main screen.
        exit.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    /** A picked subject reloads the tabs, is saved, and comes back (highlighted in the drop-down) at the next start. */
    @Test
    public void pickedSubjectRestoredAtNextStart() {
        CompositeActivity main = signIn();
        switchSubject(main, 1, "第一章 会计法律制度");
        assertEquals("财经法规与会计职业道德", ((TextView) main.findViewById(R.id.textView_subject_name)).getText().toString());

        CustomerInfo.setLoginMode(false); // as at a fresh start of the app: the saved account signs in by itself
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // No form is filled in here, so the saved account's own sign-in must start
        // CompositeActivity, with subject id 2 restored rather than the default 1.
        CompositeActivity next = startNext(welcome, CompositeActivity.class);
        assertEquals("2", CustomerInfo.getSubjectId());
        assertEquals("财经法规与会计职业道德", ((TextView) next.findViewById(R.id.textView_subject_name)).getText().toString());
        waitFor(() -> "第一章 会计法律制度".equals(treeRowTitle(next, 0)));
        next.findViewById(R.id.tv_switchover).performClick();
        // The current subject's row is drawn in the blue colour resource and the other rows are
        // not; row 1 is the one picked above.
        int blue = next.getResources().getColor(R.color.blue);
        assertEquals(blue, subjectRow(1).getCurrentTextColor());
        assertTrue(blue != subjectRow(0).getCurrentTextColor());
    }

    /** Until the subjects have loaded (here the request fails), the subject switcher opens nothing. */
    @Test
    public void switcherBeforeSubjectsLoad() {
        newCustomer();
        // Offline is set after newCustomer so that registration still reaches the server and only
        // the screen's own subject request fails; online() restores the address after the test.
        offline();
        CompositeActivity main = Robolectric.buildActivity(CompositeActivity.class).setup().get();
        main.findViewById(R.id.tv_switchover).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
