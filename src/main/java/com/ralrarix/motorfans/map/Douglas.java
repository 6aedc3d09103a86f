/*
 * Simplifies a track of CoordinateBean points by dropping points that add little to its shape,
 * working on the same list object passed to the constructor. startCompress returns early for lists
 * of fewer than three points, otherwise allocates the compressed list and runs compressV3, which
 * removes points from that list in place; any exception is posted to the crash reporter instead of
 * being thrown. compress and compressV2 are recursive split-at-farthest-point variants that locate
 * sub-ranges by indexOf. compress records the points it drops in compressed, so it needs
 * startCompress to have allocated that list first, while compressV2 removes the dropped points
 * from points.
 */
package com.ralrarix.motorfans.map;

import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class Douglas {

    /**
     * Distance threshold in the same units as x and y; a point closer than this to the simplified
     * shape is dropped.
     */
    private final double tolerance = 3.0;

    private List<CoordinateBean> points ;
    private List<CoordinateBean> compressed ;

    public Douglas(List<CoordinateBean> points) {
        this.points = points;
    }

    public void startCompress() {
        // With fewer than three points there is no interior point to test, and compressed is left
        // unallocated.
        if (Check.isListNullOrEmpty(points) || points.size() < 3) {
            return;
        }
        compressed = new ArrayList<>();
        try {
            compressV3();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void compress(CoordinateBean start, CoordinateBean end) {
        // A, B and C are the coefficients of the line through start and end, each divided by the
        // segment length; the distance loop below computes |A*x - B*y + C| / sqrt(A²+B²) for each
        // interior point. For start (0,0), end (10,0) and point (5,4): A=0, B=-1, C=0, giving
        // distance 4, which is above 3, so the range is split there.
        double A = (start.y - end.y) / Math.sqrt(Math.pow(start.y - end.y, 2) + Math.pow(start.x - end.x, 2));
        double B = (start.x - end.x) / Math.sqrt(Math.pow(start.y - end.y, 2) + Math.pow(start.x - end.x, 2));
        double C = (start.x * end.y - end.x * start.y) / Math.sqrt(Math.pow(start.y - end.y, 2) + Math.pow(start.x - end.x, 2));
        // indexOf returns the first element equal to the argument, so a repeated coordinate
        // resolves to its earliest position.
        int startIndex = points.indexOf(start);
        int endIndex = points.indexOf(end);
        if (endIndex > startIndex + 1) {
            List<Double> distances = new ArrayList<>();
            for (int i = startIndex + 1; i < endIndex; i++) {
                distances.add(Math.abs(points.get(i).x * A - points.get(i).y * B + C) / Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2)));
            }
            double maxDistance = distances.get(0);
            for (int i = 1; i < distances.size(); i++) {
                if (distances.get(i) > maxDistance) {
                    maxDistance = distances.get(i);
                }
            }
            boolean keep = maxDistance > tolerance;
            if (keep) {
                CoordinateBean maxCoordinate = null;
                for (int i = startIndex + 1; i < endIndex; i++) {
                    // Recomputes each distance and keeps the last point whose distance exactly
                    // equals the maximum, so a tie goes to the later index.
                    maxCoordinate = (Math.abs(points.get(i).x * A - points.get(i).y * B + C) / Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2))) == maxDistance
                            ? points.get(i)
                            : maxCoordinate;
                }
                compress(start, maxCoordinate);
                compress(maxCoordinate, end);
            } else {
                // Nothing in the range exceeds the tolerance, so every interior point is added to
                // compressed; that list therefore collects the points dropped, not the ones kept.
                for (int i = startIndex + 1; i < endIndex; i++) {
                    compressed.add(points.get(i));
                }
            }
        }
    }

    public void compressV2(CoordinateBean start, CoordinateBean end) {
        int startIndex = points.indexOf(start);
        int endIndex = points.indexOf(end);
        if (endIndex > startIndex + 1) {
            // d is the chord length. For each interior point, D is the extra length of the detour
            // start→point→end, which is 0 for a point on the segment. For start (0,0), end (8,0)
            // and point (4,3): 5 + 5 - 8 = 2, not above 3.
            double d = Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
            CoordinateBean maxCb = null;
            for (int i = startIndex + 1; i < endIndex; i++) {
                CoordinateBean now = points.get(i);
                double OD = Math.sqrt(Math.pow(start.x - now.x, 2) + Math.pow(start.y - now.y, 2));
                double OE = Math.sqrt(Math.pow(end.x - now.x, 2) + Math.pow(end.y - now.y, 2));
                double D = OD + OE - d;
                // Keeps the last point over the tolerance in index order, not the one with the
                // largest detour.
                if (D > tolerance && D > 0) {
                    maxCb = now;
                }
            }
            if (maxCb == null) {
                int count = endIndex - startIndex - 1;
                // Removing at startIndex+1 repeatedly works because each removal shifts the next
                // interior point into that slot; the recursive calls then look up their indices
                // again in the shortened list.
                for (int j = count; j > 0; j--) {
                    points.remove(startIndex + 1);
                }
            } else {
                compressV2(start, maxCb);
                compressV2(maxCb, end);
            }
        }
    }

    public void compressV3() {
        int idx = 0;
        // b is always at most index size-3, so the first point and the last two points are never
        // removed. A four-point list checks only idx 0.
        while (idx < points.size() - 3) {
            CoordinateBean a = points.get(idx);
            CoordinateBean b = points.get(idx + 1);
            CoordinateBean c = points.get(idx + 2);
            //A-C点中点
            CoordinateBean d = new CoordinateBean(a.x + (c.x - a.x) / 2, a.y + (c.y - a.y) / 2);
            //b-d的距离
            double distance = Math.sqrt(Math.pow(b.x - d.x, 2) + Math.pow(b.y - d.y, 2));
            // If b is far from the midpoint of a and c, it is kept and the window moves on.
            // Otherwise b is removed and the same a is tested against the next pair, so a run of
            // nearly straight points collapses. For a(0,0), b(5,1), c(10,0): the midpoint is
            // (5,0), the distance is 1, and b is removed.
            if (distance > tolerance) {
                idx++;
            } else {
                points.remove(b);
            }
        }
    }

}
