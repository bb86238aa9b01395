/*
 * Checks paid papers on the fourth tab. For the signed-in account, the list opens with the bank
 * price at 68, and the paper below it carries a lock tag and opens checkout at ¥68. For a new
 * customer whose goods 9101 order is marked paid, the first row is an untagged paper that opens
 * nine questions as type 4 with paper 1601.
 */
package com.sylera.fragment;

import android.content.Intent;
import android.view.View;

import com.sylera.activity.CompositeActivity;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.sylera.fragment.QuestionBankTopicTest.paperRow;
import static com.sylera.fragment.QuestionBankTopicTest.text;
import static org.junit.Assert.assertEquals;

public class QuestionBankPayTest extends TabTestBase {

    /** J21: locked paid papers open the checkout; once the bank is bought, one opens (type 4). */
    @Test
    public void paidPaperOpensCheckoutOrWhenBoughtThePaper() {
        CompositeActivity main = signIn();
        // Position 0 holds the purchase header with the bank price, so the first paper sits at
        // position 1.
        assertEquals("68", text(paperRow(main, 3, 0), R.id.pay_money));
        View row = paperRow(main, 3, 1);
        assertEquals("《会计基础》考前押题密卷（一）", text(row, R.id.textView_question_bank_topic_pay_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView_question_bank_topic_pay_tag).getVisibility());
        row.performClick();
        checkoutShows(main, "￥68");

        // a new customer whose order for the bank (goods 9101) the payment platform has confirmed
        String customerId = newCustomer();
        paid(customerId, "9101");
        // A fresh CompositeActivity is built on tab 0 so that its lists load for the new customer
        // rather than reusing the earlier screen.
        main = Robolectric.buildActivity(CompositeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompositeActivity.class).putExtra("onTabSelected", 0)).setup().get();
        // Once the bank is bought the purchase header is gone, so the paper moves from position 1
        // to position 0.
        row = paperRow(main, 3, 0);
        assertEquals(View.GONE, row.findViewById(R.id.textView_question_bank_topic_pay_tag).getVisibility());
        row.performClick();
        assertEquals(4, CustomerInfo.getQuestionsType());
        assertEquals("1601", CustomerInfo.getPaperId());
        assertEquals(9, openedQuestions(main));
    }
}
