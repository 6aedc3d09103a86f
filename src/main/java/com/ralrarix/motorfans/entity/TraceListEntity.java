/*
 * Trace summary response whose DataBean keeps distance, speeds, angle, count and time all as
 * strings, so callers must parse them before doing arithmetic.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

public class TraceListEntity extends SimpleResult implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {

        public String sumDistance;
        public String avrSpeed;
        public String maxSpeed;
        public String maxAngle;
        public String counts;
        public String sumTime;

    }
}
