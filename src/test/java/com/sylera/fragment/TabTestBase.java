package com.sylera.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.sylera.activity.AppTestBase;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.PayInfoActivity;
import com.sylera.activity.QuestionsActivity;
import com.zaltelix.categoryId_12.R;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the main screen and its four tabs share: a tab's view, the drop-down menus, the screens a tap opens. */
public abstract class TabTestBase extends AppTestBase {

    /** The view of the main screen's tab at that position, once its fragment has one. */
    public static View page(CompositeActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.vp_composite_content);
        waitFor(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView() != null);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    /** Taps the row of the drop-down menu shown last. */
    public static void tapMenuRow(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.trm_recyclerview);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the subject at that position of the subject drop-down and waits for the chapter tab to show its first chapter. */
    public static void switchSubject(CompositeActivity main, int position, String firstChapter) {
        main.findViewById(R.id.tv_switchover).performClick();
        tapMenuRow(position);
        waitFor(() -> firstChapter.equals(treeRowTitle(main, 0)));
    }

    /** The title of a row of the chapter tree, or null. */
    public static String treeRowTitle(CompositeActivity main, int row) {
        ListView tree = page(main, 0).findViewById(R.id.lv_pay);
        if (tree.getAdapter() == null || tree.getCount() <= row) {
            return null;
        }
        return ((TextView) tree.getAdapter().getView(row, null, tree).findViewById(R.id.textView_question_bank_title))
                .getText().toString();
    }

    /** The answering screen openedQuestions started last. */
    public static QuestionsActivity questions;

    /** Opens the paper the tab asked for and waits for its questions; returns how many its answer sheet holds. */
    public static int openedQuestions(Activity from) {
        questions = startNext(from, QuestionsActivity.class);
        RecyclerView sheet = questions.findViewById(R.id.QuestionsMain_answer_sheet);
        waitFor(() -> sheet.getAdapter() != null);
        return sheet.getAdapter().getItemCount();
    }

    /** Opens the checkout the tab asked for and checks the price it shows. */
    public static void checkoutShows(Activity from, String price) {
        PayInfoActivity pay = startNext(from, PayInfoActivity.class);
        assertEquals(price, ((TextView) pay.findViewById(R.id.pay_info_payMoney)).getText().toString());
    }
}
