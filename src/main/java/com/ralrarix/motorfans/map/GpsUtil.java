package com.ralrarix.motorfans.map;

import java.util.Locale;

/**
 * Coordinate helpers: the degree-minute-second text of a position, and the conversion from the
 * GCJ-02 coordinates the app uses to Baidu's BD-09.
 */
public final class GpsUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private GpsUtil() {
    }

    /**
     * Gives e.g. "30°15'20\"N 120°10'5\"E"; an unknown position (both 0) gives "".
     */
    public static String formatLocation(double lat, double lon) {
        if (lat == 0 && lon == 0) {
            return "";
        }
        return toDms(lat, lat >= 0 ? 'N' : 'S') + " " + toDms(lon, lon >= 0 ? 'E' : 'W');
    }

    private static String toDms(double value, char hemisphere) {
        long totalSeconds = Math.round(Math.abs(value) * 3600);
        return String.format(Locale.US, "%d°%d'%d\"%c",
                totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60, hemisphere);
    }

    /**
     * Returns {latitude, longitude} in BD-09.
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
