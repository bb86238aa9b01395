// Stand-in for the unserved FABRevealLayout library (com.truizlop.fabreveallayout): only the members this app calls.
package com.truizlop.fabreveallayout;

/** A point of a curved path; an end point carries the two control points of the curve leading to it. */
public class Point {

    public float x, y;
    public float control0X, control0Y, control1X, control1Y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point(float control0X, float control0Y, float control1X, float control1Y, float x, float y) {
        this.control0X = control0X;
        this.control0Y = control0Y;
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.x = x;
        this.y = y;
    }
}
