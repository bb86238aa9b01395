/*
 * Exercises the chapter tree on the first tab. Tapping chapter row 0 expands the list from 4 to 7
 * rows, and tapping it again collapses it. A section row opens its questions with chapter and leaf
 * ids set, while the chapter row itself opens the whole chapter with no leaf id. After switching
 * to a locked subject, a chapter opens checkout at ¥48.
 */
package com.sylera.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.sylera.activity.CompositeActivity;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QuestionBankSectionTest extends TabTestBase {

    /** J18: the chapter tree opens and closes; a section opens its paper; a locked subject's chapter opens the checkout. */
    @Test
    public void chapterTreeOpensSectionPaperOrCheckout() {
        CompositeActivity main = signIn();
        ListView tree = page(main, 0).findViewById(R.id.lv_pay);
        waitFor(() -> tree.getAdapter() != null);
        assertEquals(4, tree.getCount());
        tree.performItemClick(null, 0, 0);
        // The 4 chapters plus the 3 sections under the first give 7 rows, with the first section
        // directly below its chapter at position 1.
        assertEquals(7, tree.getCount());
        assertEquals("第一节 会计的概念与目标", treeRowTitle(main, 1));
        // The counter ends in /3, which matches the 3 questions that opening this section yields
        // below.
        assertTrue(((TextView) tree.getAdapter().getView(1, null, tree)
                .findViewById(R.id.textView_question_bank_number)).getText().toString().endsWith("/3"));

        // The click goes to access_layout inside a row built by the adapter, because a click on
        // the list item itself toggles the tree.
        tree.getAdapter().getView(1, null, tree).findViewById(R.id.access_layout).performClick();
        assertEquals(1, CustomerInfo.getQuestionsType());
        assertEquals("11", CustomerInfo.getChapterId());
        assertEquals("111", CustomerInfo.getLeafId());
        assertEquals(3, openedQuestions(main));
        assertEquals("10001", CustomerInfo.getExamQuestionId());

        tree.performItemClick(null, 0, 0);
        assertEquals(4, tree.getCount());
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.access_layout).performClick();
        assertEquals("11", CustomerInfo.getChapterId());
        // Opening the whole chapter leaves no leaf id from the earlier section, and it yields 8
        // questions instead of 3.
        assertNull(CustomerInfo.getLeafId());
        assertEquals(8, openedQuestions(main));

        switchSubject(main, 2, "第一章 会计电算化概述");
        assertEquals("48", ((TextView) page(main, 0).findViewById(R.id.pay_money)).getText().toString());
        ListView locked = page(main, 0).findViewById(R.id.lv_pay);
        // getView builds a fresh row for position 0. On this locked subject its access area leads
        // to checkout instead of the questions.
        locked.getAdapter().getView(0, null, locked).findViewById(R.id.access_layout).performClick();
        checkoutShows(main, "￥48");
    }
}
