/*
 * Holds the keyframes for a curved move: a start point, then an end point whose four extra
 * coordinates steer a cubic Bézier curve toward it.
 */
package com.truizlop.fabreveallayout;

import java.util.ArrayList;
import java.util.List;

public class CurvedAnimator {

    protected List<Point> points = new ArrayList<>();

    /**
     * With start (0,0) and final (100,40), the first two extra values are 150 and 20 and the next
     * two are 50 and 90.
     */
    public CurvedAnimator(float startX, float startY, float finalX, float finalY) {
        // Start point
        points.add(new Point(startX, startY));
        // End point with its control points
        points.add(new Point(
                Math.max(startX, finalX) * 1.5f,
                (finalY + startY) / 2,
                (startX + finalX) / 2,
                Math.max(startY,finalY) * 2.25f,
                finalX,
                finalY));

    }

    public Object[] getPoints() {
        return points.toArray();
    }
}
