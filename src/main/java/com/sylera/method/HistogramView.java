/*
 * Draws bars whose heights are percentages and animates them upward. Callers fill the public
 * progress array and then call start, which resets the drawn values to zero and posts grow. Each
 * run of grow moves every bar up by step toward its target, invalidates the view, and reposts
 * itself after 20 ms until every bar has reached its target. onDraw splits the width into equal
 * cells and writes each current value above its bar.
 */
package com.sylera.method;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zaltelix.categoryId_12.R;

/**
 * 学习分析柱状图：三根柱子，高度为progress中的百分比，start时逐步增长
 */
public class HistogramView extends View {
    // 三根柱子的百分比
    public int[] progress = new int[]{0, 0, 0};
    // 当前绘制的百分比
    private int[] current = new int[]{0, 0, 0};
    private int step;
    private Paint barPaint, textPaint;
    /**
     * Created without a looper argument, so it posts to the thread that built the view, and grow
     * runs there too.
     */
    private Handler handler = new Handler();

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(getResources().getColor(R.color.blue));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.gray));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 开始增长动画
     * @param step 每次增长的百分比
     */
    public void start(int step) {
        // Clamped to at least 1 because a step of 0 would never reach the targets and the runnable
        // would repost forever.
        this.step = Math.max(1, step);
        // The array is sized from progress, so any number of bars works, and every bar restarts
        // from zero.
        current = new int[progress.length];
        // Cancelling first stops two chains from running when start is called mid-animation, which
        // would make the bars grow twice as fast.
        handler.removeCallbacks(grow);
        handler.post(grow);
    }

    private Runnable grow = new Runnable() {
        @Override
        public void run() {
            boolean finish = true;
            for (int i = 0; i < current.length; i++) {
                // Min caps each bar at its target. Example: step 5, target 42 gives 0, 5, …, 40,
                // then min(45, 42) = 42, so the bar stops exactly on target. A target of 0 counts
                // as finished at once.
                current[i] = Math.min(current[i] + step, progress[i]);
                if (current[i] < progress[i]) {
                    finish = false;
                }
            }
            invalidate();
            if (!finish) {
                handler.postDelayed(this, 20);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = current.length;
        if (count == 0) {
            return;
        }
        // Reserves 1.5 text heights above the tallest bar for its label.
        float textHeight = textPaint.getTextSize() * 1.5f;
        // maxHeight is the pixel height of a 100% bar.
        float maxHeight = getHeight() - getPaddingTop() - getPaddingBottom() - textHeight;
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            float center = getPaddingLeft() + cell * i + cell / 2;
            // Example: maxHeight 200 and current 42 put the top 84 px above the bottom.
            float top = bottom - maxHeight * current[i] / 100f;
            // Each bar is half a cell wide and centred in its cell.
            canvas.drawRect(center - cell / 4, top, center + cell / 4, bottom, barPaint);
            // The label baseline sits a quarter text height above the bar top.
            canvas.drawText(current[i] + "%", center, top - textHeight / 4, textPaint);
        }
    }
}
