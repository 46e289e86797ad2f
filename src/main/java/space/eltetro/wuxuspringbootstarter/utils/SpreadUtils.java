/*
 * Map geometry helpers. They convert between longitude/latitude and spherical Mercator
 * coordinates, rotate a point about a centre, and snap Mercator points to a 20-unit grid anchored
 * at a fixed origin or test whether a point lies on it. They also compute the haversine distance
 * in kilometres.
 */
package space.eltetro.wuxuspringbootstarter.utils;

public class SpreadUtils {
    /**
     * Given in kilometres, which is why getDistance returns kilometres.
     */
    private static double EarthRadius = 6378.137;//地球半径(千米)
    /**
     * @params: 米转经纬度
     * @return: {返回经纬度}
     */
    public static Double[] mercatorToLonLat(Double X,Double Y) {
        // Inverse Mercator: x scales linearly to degrees, while y is first scaled to degrees and
        // then mapped back through 2·atan(exp(y)) − π/2; (0, 0) maps to (0, 0).
        double x = X / 20037508.342789 * 180;
        double y = Y / 20037508.342789 * 180;
        y = 180 / Math.PI * (2 * Math.atan(Math.exp(y * Math.PI / 180)) - Math.PI / 2);
        return new Double[]{x,y};
    }

    /**
     * @params: 经纬度转米
     * @return: {返回米}
     */
    public static Double[] lonLatToMercator(Double lat,Double lng) {
        // Parameters come latitude first, but the result is {x, y}, with the longitude-derived
        // value first.
        double x = lng * 20037508.342789 / 180;
        double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
        y = y * 20037508.342789 / 180;
        return new Double[]{x,y};
    }

    /**
     * @params: 根据角度计算 a点旋转 后的 点b的 x 点和y点
     * @params: a 点的集合和 旋转的角度
     * @return: [x,y]
     */
    public static Double[] route(Double[] centerPoint,Double[] point,Double angle) {
        // The point is rotated counter-clockwise about centerPoint by 270 − angle degrees; angle
        // 270 gives zero rotation and returns point unchanged.
        Double x = (point[0] - centerPoint[0]) * Math.cos((360 - angle - 90) * Math.PI / 180) - (point[1] - centerPoint[1]) * Math.sin((360 - angle - 90) * Math.PI / 180) + centerPoint[0];
        Double y = (point[1] - centerPoint[1]) * Math.cos((360 - angle - 90) * Math.PI / 180) + (point[0] - centerPoint[0]) * Math.sin((360 - angle - 90) * Math.PI / 180) + centerPoint[1];
        return new Double[]{x,y};
    }

    /**
     * @params: 把点对齐到以原点为基准、间隔20的网格上
     * @params: a 点
     * @return: 返回调整之后的 点r
     */
    public static Double[] deviation(Double[] pointMercator) {
        Double[] olxy = {13053846.692025987, 3837666.68453955};
        // ceil rounds each offset up to the next grid line: an offset of 21 becomes 40, and −21
        // becomes −20.
        double x = olxy[0] + Math.ceil((pointMercator[0] - olxy[0]) / 20) * 20;
        double y = olxy[1] + Math.ceil((pointMercator[1] - olxy[1]) / 20) * 20;
        return new Double[]{x,y};
    }

    /**
     * @params: 判断点b是否真正在正点上
     * @params: 点b
     * @return: true/false
     */
    public static boolean isPointRight(Double[] point) {
        Double[] olxy = {13053846.692025987, 3837666.68453955};
        // 与最近网格线的距离，容许浮点舍入误差
        double xRemainder = Math.IEEEremainder(point[0] - olxy[0], 20);
        // IEEEremainder gives the signed distance to the nearest multiple of 20, within [−10, 10],
        // so an offset of 39.9999999 counts as on the grid while one 1e-5 away does not.
        double yRemainder = Math.IEEEremainder(point[1] - olxy[1], 20);
        if (Math.abs(xRemainder) < 1e-6 && Math.abs(yRemainder) < 1e-6) {
            return true;
        }
        return false;
    }


    /**
     * @params: 计算 a点和b点之间的距离 单位km
     * @return: 距离
     */
    public static double getDistance( double firstLatitude, double firstLongitude, double secondLatitude, double secondLongitude) {
        double firstRadLat = rad(firstLatitude);
        double firstRadLng = rad(firstLongitude);
        double secondRadLat = rad(secondLatitude);
        double secondRadLng = rad(secondLongitude);

        double a = firstRadLat - secondRadLat;
        double b = firstRadLng - secondRadLng;
        double cal = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(firstRadLat) * Math.cos(secondRadLat) * Math.pow(Math.sin(b / 2), 2))) * EarthRadius;
        // Rounded to four decimals of a kilometre, which is 0.1 metre: 1.23456789 becomes 1.2346.
        return Math.round(cal * 10000) / 10000.00;
    }




    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

}
