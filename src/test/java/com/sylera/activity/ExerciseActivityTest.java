package com.sylera.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.sylera.activity.ErrorRecognitionActivityTest.text;
import static org.junit.Assert.assertEquals;

public class ExerciseActivityTest extends AppTestBase {

    static ListView history() {
        CompositeActivity main = Robolectric.buildActivity(CompositeActivity.class).setup().get();
        openMenu(main, 0);
        return startNext(main, ExerciseActivity.class).findViewById(R.id.listView_exercise_parent);
    }

    /** Rows of the history (the list's header and footer are not rows). */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    static TextView footer(ListView list) {
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        System.out.println("XX after move " + ((TextView) list.getAdapter().getView(0, null, list)).getText() + " first " + list.getFirstVisiblePosition());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        System.out.println("XX after up " + ((TextView) list.getAdapter().getView(0, null, list)).getText());
    }

    /** J28: the history lists papers newest first; refresh shows a new one; continue a saved paper; open a grade. */
    @Test
    public void historyRefreshContinueAndGrade() {
        newCustomer();
        String done = paper("11", "111", true, "10001", "A");
        String saved = paper("11", "112", false, "10004", "C");
        ListView list = history();
        waitFor(() -> list.getChildCount() == 4);
        View first = list.getChildAt(1);
        assertEquals("第二节 会计的职能与方法", text(first, R.id.textview_exercise_item_title));
        assertEquals("1/2题", text(first, R.id.textview_exercise_item_number));
        assertEquals("继续练习", text(first, R.id.button_exercise_item_state));
        assertEquals("查看报告", text(list.getChildAt(2), R.id.button_exercise_item_state));

        paper("11", "113", true, "10006", "A");
        pull(list);
        try { waitFor(() -> rows(list) == 3); } finally { System.out.println("XX rows " + rows(list) + " " + list.getChildCount()); }
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("第三节 会计基本假设与会计基础", text(list.getChildAt(1), R.id.textview_exercise_item_title));

        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(8, CustomerInfo.getQuestionsType());
        assertEquals(saved, CustomerInfo.getPaperId());
        QuestionsActivity questions = startNext((android.app.Activity) list.getContext(), QuestionsActivity.class);
        RecyclerView sheet = questions.findViewById(R.id.QuestionsMain_answer_sheet);
        waitFor(() -> sheet.getAdapter() != null);
        assertEquals(2, sheet.getAdapter().getItemCount());

        list.performItemClick(list.getChildAt(3), 3, 0);
        assertEquals(done, CustomerInfo.getPaperResultId());
        GradeActivity grade = startNext((android.app.Activity) list.getContext(), GradeActivity.class);
        TextView answerTime = grade.findViewById(R.id.tv_grade_answerTime);
        waitFor(() -> answerTime.getText().length() > 0);
        assertEquals("答题用时：1分钟", answerTime.getText().toString());
    }

    /** Load more appends the next page of 10; after the last page the list stops asking. */
    @Test
    public void loadMoreAppendsUntilLastPage() {
        newCustomer();
        String oldest = paper("11", "111", true);
        for (int i = 0; i < 10; i++) {
            paper("11", "111", true);
        }
        ListView list = history();
        waitFor(() -> rows(list) == 10);
        assertEquals("加载更多", footer(list).getText().toString());
        footer(list).performClick();
        waitFor(() -> rows(list) == 11);
        assertEquals("已加载全部", footer(list).getText().toString());
        list.performItemClick(null, 11, 0);
        assertEquals(oldest, CustomerInfo.getPaperResultId());
    }
}
