package com.sylera.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.activity.CompositeActivity;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class QuestionBankTopicTest extends TabTestBase {

    /** The paper row at that position of a list tab (after the purchase header, if any). */
    static View paperRow(CompositeActivity main, int tab, int position) {
        RecyclerView list = page(main, tab).findViewById(R.id.rv_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J19: past papers list; one opens (type 2); a locked subject's paper opens the checkout. */
    @Test
    public void pastPaperOpensWithCountdownOrCheckout() {
        CompositeActivity main = signIn();
        View row = paperRow(main, 1, 1);
        assertEquals("2016年会计从业资格考试《会计基础》真题", text(row, R.id.textView_question_bank_topic_pay_title));
        assertEquals(View.GONE, row.findViewById(R.id.textView_question_bank_topic_pay_tag).getVisibility());
        paperRow(main, 1, 0).findViewById(R.id.pay_listview_item).performClick();
        assertEquals(2, CustomerInfo.getQuestionsType());
        assertEquals("1501", CustomerInfo.getPaperId());
        assertEquals(11, openedQuestions(main));

        switchSubject(main, 2, "第一章 会计电算化概述");
        assertEquals("48", text(paperRow(main, 1, 0), R.id.pay_money));
        row = paperRow(main, 1, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView_question_bank_topic_pay_tag).getVisibility());
        row.performClick();
        checkoutShows(main, "￥48");
    }

    /** Leaving the main screen before a locked subject's lists (with their purchase header) load: no crash. */
    @Test
    public void leavingBeforeTheListsLoad() {
        newCustomer();
        CustomerInfo.setSubjectId("3");
        slowNetwork(() -> Robolectric.buildActivity(CompositeActivity.class).setup().pause().stop().destroy());
    }
}
