package com.sylera.activity;

import android.widget.TextView;

import com.sylera.method.HistogramView;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class LearnAnalyzeActivityTest extends AppTestBase {

    /**
     * J29: after a chapter paper with 6 right, 1 wrong and 1 unanswered, the study analysis shows 7 done,
     * an accuracy of 6 right over the 58 questions of the three areas (21 chapter, 20 past, 17 paid) = 10%,
     * and the chapter area's bar at 7 of 21 = 33%.
     */
    @Test
    public void countsAccuracyAndHistogram() {
        newCustomer();
        paper("11", null, true, "10001", "A", "10002", "A", "10003", "ABCD", "10004", "C", "10005", "ABC",
                "10006", "A", "10007", "A");
        CompositeActivity main = Robolectric.buildActivity(CompositeActivity.class).setup().get();
        openMenu(main, 3);
        LearnAnalyzeActivity analyze = startNext(main, LearnAnalyzeActivity.class);
        TextView done = analyze.findViewById(R.id.learn_do_problems);
        waitFor(() -> done.getText().length() > 0);
        assertEquals("7", done.getText().toString());
        assertEquals("10%", ((TextView) analyze.findViewById(R.id.learn_accuracy)).getText().toString());
        assertArrayEquals(new int[]{33, 0, 0}, ((HistogramView) analyze.findViewById(R.id.learn_degree)).progress);
    }
}
