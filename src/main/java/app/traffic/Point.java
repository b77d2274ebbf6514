/*
 * Stores an x and a y coordinate; the constructor takes x first.
 */
package app.traffic;

/**
 * Represents a point.
 */
public final class Point {
    public final int pointY;
    public final int pointX;

    public Point(int x, int y) {
        this.pointY = y;
        this.pointX = x;
    }

}
