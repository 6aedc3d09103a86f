package com.ralrarix.motorfans.map;

/**
 * One point of a ride chart: x is minutes since the ride began, y the speed or height there.
 */
public class CoordinateBean {
    public double x;
    public double y;

    public CoordinateBean(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
