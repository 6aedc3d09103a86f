/*
 * Parses the server's ride summary: SimpleResult plus a data object with the ride's statistics,
 * the user's details and two image URLs.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.SimpleResult;

public class RidingResultEntity extends SimpleResult{

    public Data data;

    @Keep
    public static class Data{

        public int brakeNums;
        public double accelSpeedTime;
        public double maxSpeed;
        public double maxAngle;
        public double sumDistance;
        public double avrSpeed;
        public double height;
        public int traceId;
        public long beginTime;

        /**
         * sumTime is a preformatted string, unlike the numeric statistics above.
         */
        public String sumTime;
        public String nikename;
        public String url1;
        public String url2;
        public String userImg;
        public int userId;

    }
}
