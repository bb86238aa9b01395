package com.sylera.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.fragment.QuestionsViewPagerFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.method.NoPreloadViewPager;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class QuestionsActivityTest extends AppTestBase {

    static QuestionsActivity open(int type, String chapter, String leaf, String paper) {
        CustomerInfo.setSubjectId("1");
        CustomerInfo.setCustomerId("1001");
        CustomerInfo.setChapterId(chapter);
        CustomerInfo.setLeafId(leaf);
        CustomerInfo.setPaperId(paper);
        CustomerInfo.setQuestionsType(type);
        QuestionsActivity qa = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        System.out.println("XX after setup decor " + qa.getWindow().getDecorView().getWindowVisibility() + " vis " + qa.getWindow().getDecorView().getVisibility());
        idle(0);
        System.out.println("XX after idle decor " + qa.getWindow().getDecorView().getWindowVisibility() + " vis " + qa.getWindow().getDecorView().getVisibility());
        android.view.ViewRootImpl root = qa.getWindow().getDecorView().getViewRootImpl();
        System.out.println("XX appvisible " + org.robolectric.util.ReflectionHelpers.getField(root, "mAppVisible"));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "handleAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle(0);
        System.out.println("XX after handle decor " + qa.getWindow().getDecorView().getWindowVisibility());
        ClauseActivity cl = Robolectric.buildActivity(ClauseActivity.class).setup().get();
        idle(0);
        System.out.println("XX clause decor " + cl.getWindow().getDecorView().getWindowVisibility() + " vis " + cl.getWindow().getDecorView().getVisibility());
        waitFor(() -> page(qa) != null);
        return qa;
    }

    static QuestionsViewPagerFragment page(QuestionsActivity qa) {
        for (Object f : qa.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionsViewPagerFragment && ((QuestionsViewPagerFragment) f).view != null) {
                return (QuestionsViewPagerFragment) f;
            }
        }
        return null;
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
        }
        return b.toString();
    }

    static List<View> rows(QuestionsViewPagerFragment p) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < p.mLayoutGroup.getChildCount(); i++) {
            View v = p.mLayoutGroup.getChildAt(i);
            if (v instanceof LinearLayout && ((LinearLayout) v).getChildAt(0) instanceof RelativeLayout) rows.add(v);
        }
        return rows;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String f(Object o, String n) {
        try {
            java.lang.reflect.Field fl = android.widget.Chronometer.class.getDeclaredField(n);
            fl.setAccessible(true);
            return n + "=" + fl.get(o) + " ";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    public void explore() {
        QuestionsActivity qa = open(1, "11", "111", null);
        TextView ch0 = qa.findViewById(R.id.chronometer_questions_time);
        System.out.println("XX time0 " + ch0.getText() + " shown " + ch0.isShown() + " winvis " + ch0.getWindowVisibility() + " decor " + qa.getWindow().getDecorView().getWindowVisibility() + " att " + ch0.isAttachedToWindow() + f(ch0, "mVisible") + f(ch0, "mStarted") + f(ch0, "mRunning"));
        android.app.Fragment intro = qa.getFragmentManager().findFragmentById(R.id.questionsMain_ViewPager_layout);
        ((android.widget.ListView) intro.getView().findViewById(R.id.list_jieshao)).performItemClick(null, 0, 0);
        idle(10);
        System.out.println("XX intro " + qa.getFragmentManager().findFragmentById(R.id.questionsMain_ViewPager_layout) + " vp " + QuestionsActivity.getViewPager().getVisibility()+ " menu " + qa.getLayout_menu().getVisibility());
        idle(3000);
        TextView ch = qa.findViewById(R.id.chronometer_questions_time);
        System.out.println("XX time " + ch.getText() + " shown " + ch.isShown() + " winvis " + ch.getWindowVisibility() + " " + f(ch, "mVisible") + f(ch, "mStarted") + f(ch, "mRunning"));
        rows(page(qa)).get(1).performClick();
        System.out.println("XX map " + QuestionsActivity.questionsAnswerMap);
        idle(150);
        QuestionsViewPagerFragment p = page(qa);
        System.out.println("XX page " + QuestionsActivity.getViewPager().getCurrentItem() + " " + text(p.view));
        rows(p).get(3).performClick();
        rows(p).get(1).performClick();
        rows(p).get(0).performClick();
        System.out.println("XX map " + QuestionsActivity.questionsAnswerMap);
        idle(150);
        System.out.println("XX page " + QuestionsActivity.getViewPager().getCurrentItem());
        qa.findViewById(R.id.layout_questions_answer).performClick();
        System.out.println("XX page " + text(page(qa).view));
        qa.findViewById(R.id.layout_questions_block).performClick();
        idle(10);
        android.widget.Button b3 = (android.widget.Button) ((androidx.recyclerview.widget.RecyclerView) qa.findViewById(R.id.QuestionsMain_answer_sheet)).getChildAt(2).findViewById(R.id.answer_sheet_item);
        System.out.println("XX sheet " + text(qa.findViewById(R.id.QuestionsMain_answer_sheet)));
        b3.performClick();
        idle(10);
        System.out.println("XX page " + QuestionsActivity.getViewPager().getCurrentItem() + " " + text(page(qa).view));
        qa.findViewById(R.id.layout_questions_flag).performClick();
        System.out.println("XX flag " + text(qa.findViewById(R.id.layout_questions_flag)));
        qa.findViewById(R.id.ib_questions_more_commit).performClick();
        System.out.println("XX dialog " + text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        waitFor(() -> shadowOf(qa).peekNextStartedActivity() != null);
        GradeActivity ga = startNext(qa, GradeActivity.class);
        waitFor(() -> ((TextView) ga.findViewById(R.id.tv_grade_answerTime)).getText().length() > 0);
        System.out.println("XX grade " + text(ga.getWindow().getDecorView()) + " " + ((lecho.lib.hellocharts.view.PieChartView) ga.findViewById(R.id.chart)).getPieChartData().getValues());
    }
}
