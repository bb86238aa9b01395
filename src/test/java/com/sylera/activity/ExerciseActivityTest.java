/*
 * Checks the practice history reached from the main menu. Papers are listed newest first with
 * their progress and state, and a pull gesture reloads the list. A tap on a handed-in paper stores
 * its result id and opens its grade, and the footer loads the next page. Rows are counted without
 * the header at adapter position 0 and the footer at the last position.
 */
package com.sylera.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.sylera.activity.ErrorRecognitionActivityTest.text;
import static org.junit.Assert.assertEquals;

public class ExerciseActivityTest extends AppTestBase {

    /**
     * Builds a new main screen and opens left-menu row 0, which must start ExerciseActivity.
     */
    private static ExerciseActivity history() {
        CompositeActivity main = Robolectric.buildActivity(CompositeActivity.class).setup().get();
        openMenu(main, 0);
        return startNext(main, ExerciseActivity.class);
    }

    /** Rows of the history (the list's header and footer are not rows). */
    private static int rows(ListView list) {
        // For example, an adapter count of 4 means 2 papers.
        return list.getAdapter().getCount() - 2;
    }

    /** The view of a list position (0 is the pull-to-refresh header). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static TextView footer(ListView list) {
        return (TextView) row(list, list.getAdapter().getCount() - 1);
    }

    /**
     * Sends a downward drag from y 10 to y 400 over 100 ms, which the test relies on the list's
     * header to treat as a pull that reloads.
     */
    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** J28: the history lists papers newest first; refresh shows a new one; open a grade (continuing: QuestionsActivityTest). */
    @Test
    public void historyRefreshContinueAndGrade() {
        newCustomer();
        String done = paper("11", "111", true, "10001", "A");
        // This paper is only saved, so its row shows 1 of 2 questions and continue; being the
        // newer paper, it is row 1.
        paper("11", "112", false, "10004", "C");
        ExerciseActivity exercise = history();
        ListView list = exercise.findViewById(R.id.listView_exercise_parent);
        waitFor(() -> rows(list) == 2);
        View first = row(list, 1);
        assertEquals("第二节 会计的职能与方法", text(first, R.id.textview_exercise_item_title));
        assertEquals("1/2题", text(first, R.id.textview_exercise_item_number));
        assertEquals("继续练习", text(first, R.id.button_exercise_item_state));
        assertEquals("查看报告", text(row(list, 2), R.id.button_exercise_item_state));

        paper("11", "113", true, "10006", "A");
        pull(list);
        waitFor(() -> rows(list) == 3);
        assertEquals("第三节 会计基本假设与会计基础", text(row(list, 1), R.id.textview_exercise_item_title));

        // Position 3 is the oldest of the three rows, the handed-in paper from section 111.
        list.performItemClick(null, 3, 0);
        assertEquals(done, CustomerInfo.getPaperResultId());
        GradeActivity grade = startNext(exercise, GradeActivity.class);
        TextView answerTime = grade.findViewById(R.id.tv_grade_answerTime);
        waitFor(() -> answerTime.getText().length() > 0);
        assertEquals("答题用时：1分钟", answerTime.getText().toString());
    }

    /** Load more appends the next page of 10. */
    @Test
    public void loadMoreAppendsUntilLastPage() {
        newCustomer();
        // Eleven papers exceed one page of 10, so the oldest appears only after load more, at
        // position 11.
        String oldest = paper("11", "111", true);
        for (int i = 0; i < 10; i++) {
            paper("11", "111", true);
        }
        ListView list = history().findViewById(R.id.listView_exercise_parent);
        waitFor(() -> rows(list) == 10);
        footer(list).performClick();
        waitFor(() -> rows(list) == 11);
        list.performItemClick(null, 11, 0);
        assertEquals(oldest, CustomerInfo.getPaperResultId());
    }
}
