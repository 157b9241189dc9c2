/*
 * Converts a latitude/longitude pair between two coordinate systems. bd_encrypt and bd_decrypt
 * apply small angle-based corrections and a fixed offset, and both return {lat, lng}.
 */
package com.qualedex.application.map;

/**
 * 转换百度与高德坐标工具类
 */
public class MapCoordinateConverterUtil {
    private static double x_pi = 52.35987755982988;

    public static double[] bd_decrypt(double lat, double lng) {
        double p1 = lng - 0.0065;
        double p2 = lat - 0.006;
        // The corrections are evaluated at the shifted point, so this only approximately undoes
        // bd_encrypt.
        double z = Math.sqrt(p1 * p1 + p2 * p2) - 0.00002 * Math.sin(p2 * x_pi);
        double theta = Math.atan2(p2, p1) - 0.000003 * Math.cos(p1 * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lng};
    }

    public static double[] bd_encrypt(double lat, double lng) {
        double x = lng, y = lat;
        // For input (0, 0), z is 0 and theta is 0.000003, so the result is {0.006, 0.0065}, which
        // is the offset alone.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }

}
