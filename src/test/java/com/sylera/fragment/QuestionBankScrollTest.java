package com.sylera.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.sylera.activity.CompositeActivity;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class QuestionBankScrollTest extends TabTestBase {

    /** The generating tab of a signed-in main screen, once the question types have loaded. */
    private static View scrollPage(CompositeActivity main) {
        View page = page(main, 2);
        waitFor(() -> ((LinearLayout) page.findViewById(R.id.linearLayout_type)).getChildCount() > 0);
        return page;
    }

    /** J20: choose types, difficulty and count; the generated paper (type 3) holds only such questions, on every subject. */
    @Test
    public void generatedPaperOfChosenTypes() {
        CompositeActivity main = signIn();
        View page = scrollPage(main);
        LinearLayout types = page.findViewById(R.id.linearLayout_type);
        assertEquals("单选题", ((CheckBox) types.getChildAt(0)).getText().toString());
        types.getChildAt(0).performClick();
        page.findViewWithTag("TrueOrFalse").performClick();
        page.findViewById(R.id.rb_scroll_difficulty1).performClick();
        page.findViewById(R.id.rb_scroll_number30).performClick();
        page.findViewById(R.id.button_scroll_submit).performClick();
        assertEquals(3, CustomerInfo.getQuestionsType());
        assertEquals("SingleChoice_TrueOrFalse__1__0__30", CustomerInfo.getScrollTerms());
        // 会计基础 has 5 easy single-choice (and one under a material) and 4 easy true-or-false questions
        assertEquals(9, openedQuestions(main));

        // 初级会计电算化: its chapters are sold, its generated papers are not
        switchSubject(main, 2, "第一章 会计电算化概述");
        scrollPage(main).findViewById(R.id.button_scroll_submit).performClick();
        assertEquals(17, openedQuestions(main));
    }

    /** Only chosen types with a difficulty and a count make the terms; otherwise the paper is the default one. */
    @Test
    public void termsOnlyWithTypesDifficultyAndCount() {
        View page = scrollPage(signIn());
        page.findViewWithTag("MultiChoice").performClick();
        page.findViewById(R.id.rb_scroll_difficulty2).performClick();
        page.findViewById(R.id.button_scroll_submit).performClick();
        assertEquals("0__0__0__30", CustomerInfo.getScrollTerms());

        page.findViewById(R.id.rb_scroll_number100).performClick();
        page.findViewById(R.id.button_scroll_submit).performClick();
        assertEquals("MultiChoice__2__0__100", CustomerInfo.getScrollTerms());

        page.findViewWithTag("MultiChoice").performClick();
        page.findViewById(R.id.button_scroll_submit).performClick();
        assertEquals("0__0__0__30", CustomerInfo.getScrollTerms());

        page.findViewWithTag("MultiChoice").performClick();
        page.findViewById(R.id.button_scroll_submit).performClick();
        assertEquals("MultiChoice__2__0__100", CustomerInfo.getScrollTerms());
    }

    /** A subject picked before the last one's types have loaded shows its types once. */
    @Test
    public void typesOnceAfterQuickSubjectPicks() {
        CompositeActivity main = signIn();
        scrollPage(main);
        slowNetwork(() -> {
            for (int subject : new int[] {1, 0}) {
                main.findViewById(R.id.tv_switchover).performClick();
                tapMenuRow(subject);
            }
        });
        assertEquals(4, ((LinearLayout) page(main, 2).findViewById(R.id.linearLayout_type)).getChildCount());
    }
}
