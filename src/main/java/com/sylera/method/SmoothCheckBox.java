/*
 * Draws a round check box that fills with a blue disc and a white tick as it becomes checked.
 * setChecked moves mFraction, the 0-to-1 checked amount, either at once or through a 300 ms
 * ValueAnimator. Each change calls invalidate, so onDraw repaints from that single value.
 * onMeasure asks for a 25 dp square unless the layout constrains it.
 */
package com.sylera.method;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zaltelix.categoryId_12.R;

/**
 * 圆形选择框：选中时填充颜色并显示对勾，可带过渡动画
 */
public class SmoothCheckBox extends View {
    // 选中程度 0~1
    private float mFraction;
    /**
     * Kept so that a later setChecked call can cancel an animation that is still running.
     */
    private ValueAnimator mAnimator;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mTickPath = new Path();

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Cancelling first stops an old animator from overwriting mFraction after the new target
        // is set.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float end = checked ? 1f : 0f;
        if (animate) {
            // Starting from the current mFraction rather than 0 or 1 lets a reversed tap animate
            // from mid-way.
            mAnimator = ValueAnimator.ofFloat(mFraction, end);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mFraction = end;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The ring stroke is an eighth of the radius. A 100 px view gives radius 50 and stroke
        // 6.25, and the ring is centred at radius 43.75 so its outer edge stays inside the view.
        float stroke = radius / 8;
        // 未选中：灰色圆环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(getResources().getColor(R.color.gray));
        canvas.drawCircle(cx, cy, radius - stroke, mPaint);
        if (mFraction > 0) {
            // 选中：蓝色实心圆和白色对勾
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.blue));
            // The disc grows with mFraction up to the radius minus half a stroke, which reaches
            // the ring's outer edge. In the 100 px example that is 46.875, or about 23.4 px at
            // 0.5.
            canvas.drawCircle(cx, cy, (radius - stroke / 2) * mFraction, mPaint);
            mTickPath.reset();
            // Tick points are fractions of the radius measured from the centre, so the tick scales
            // with the view.
            mTickPath.moveTo(cx - radius * 0.45f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke * 1.5f);
            mPaint.setColor(getResources().getColor(R.color.white));
            // The alpha is set after setColor because setColor replaces it. The tick therefore
            // fades in with mFraction.
            mPaint.setAlpha((int) (255 * mFraction));
            canvas.drawPath(mTickPath, mPaint);
        }
    }
}
