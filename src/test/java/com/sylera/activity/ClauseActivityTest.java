/*
 * Checks the sign-in form's agreement link: a click must start ClauseActivity, whose content view
 * holds the agreement wording, and its back button must then finish that screen.
 */
package com.sylera.activity;

import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class ClauseActivityTest extends AppTestBase {

    /** J5: the agreement link of the sign-in form shows the agreement; back closes it. */
    @Test
    public void agreementFromSignInForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_register_clause).performClick();
        // startNext asserts that the started intent names ClauseActivity before it builds the
        // screen, so a wrong target fails at this point.
        ClauseActivity clause = startNext(welcome, ClauseActivity.class);
        assertTrue(((TextView) clause.findViewById(R.id.textView_clause_content)).getText().toString()
                .contains("同意本协议"));
        clause.findViewById(R.id.imageButton_clause_back).performClick();
        assertTrue(clause.isFinishing());
    }
}
