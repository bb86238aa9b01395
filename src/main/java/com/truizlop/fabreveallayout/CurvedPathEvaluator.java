/*
 * Interpolates a Point along a cubic Bézier curve at fraction t. The start comes from startValue,
 * and both control points and the end come from endValue, so t=0 gives the start and t=1 gives the
 * end.
 */
package com.truizlop.fabreveallayout;

import android.animation.TypeEvaluator;

/**
 * 曲线推演
 */

public class CurvedPathEvaluator implements TypeEvaluator<Point> {
    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        float mt = 1.0f -t;

        float x = mt*mt*mt * startValue.x + 3*mt*mt*t * endValue.control0X + 3*mt*t*t * endValue.control1X + t*t*t * endValue.x;
        float y = mt*mt*mt * startValue.y + 3*mt*mt*t * endValue.control0Y + 3*mt*t*t* endValue.control1Y + t*t*t * endValue.y;

        return new Point(x, y);

    }
}
