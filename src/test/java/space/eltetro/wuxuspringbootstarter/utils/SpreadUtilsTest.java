/*
 * Checks SpreadUtils' geometry with worked numbers: the Mercator conversion and back, rotating a
 * point about a centre, snapping points to a grid anchored at a fixed origin, and great-circle
 * distance in kilometres on a sphere of radius 6378.137.
 */
package space.eltetro.wuxuspringbootstarter.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import org.junit.jupiter.api.Test;

class SpreadUtilsTest {
    /**
     * Grid origin in Mercator metres; the offsets below are measured from it.
     */
    private static final double ORIGIN_X = 13053846.692025987;
    private static final double ORIGIN_Y = 3837666.68453955;

    @Test
    void mercatorRoundTripRotationGridAndDistance() {
        // Latitude goes first here, yet x comes out of the longitude: 120 * 20037508.342789 / 180.
        Double[] mercator = SpreadUtils.lonLatToMercator(30.0, 120.0);
        assertThat(mercator[0]).isCloseTo(120 * 20037508.342789 / 180, within(1e-6));
        // Takes x and y and returns longitude first.
        Double[] lonLat = SpreadUtils.mercatorToLonLat(mercator[0], mercator[1]);
        assertThat(lonLat[0]).isCloseTo(120.0, within(1e-9));
        assertThat(lonLat[1]).isCloseTo(30.0, within(1e-9));

        // With angle 0.0 the point one unit east of the centre (10, 10) comes back one unit below
        // it, at (10, 9).
        Double[] turned = SpreadUtils.route(new Double[]{10.0, 10.0}, new Double[]{11.0, 10.0}, 0.0);
        assertThat(turned[0]).isCloseTo(10.0, within(1e-9));
        assertThat(turned[1]).isCloseTo(9.0, within(1e-9));

        Double[] offGrid = {ORIGIN_X + 5, ORIGIN_Y + 25};
        assertThat(SpreadUtils.isPointRight(offGrid)).isFalse();
        // Offsets +5 and +25 move to +20 and +40.
        Double[] onGrid = SpreadUtils.deviation(offGrid);
        assertThat(onGrid[0]).isCloseTo(ORIGIN_X + 20, within(1e-6));
        assertThat(onGrid[1]).isCloseTo(ORIGIN_Y + 40, within(1e-6));
        assertThat(SpreadUtils.isPointRight(onGrid)).isTrue();
        // far from the origin the sum in deviation is rounded, and the point is on the grid all the same
        assertThat(SpreadUtils.isPointRight(SpreadUtils.deviation(new Double[]{ORIGIN_X + 4000005, ORIGIN_Y}))).isTrue();

        // 1 km along a meridian is 1 / (6378.137 * PI / 180) degrees
        assertThat(SpreadUtils.getDistance(30.0, 120.0, 30.0 + 180 / (6378.137 * Math.PI), 120.0)).isEqualTo(1.0);
        // 0.01 degrees along the 30th parallel: 6378.137 * PI / 180 * 0.01 * cos(30) = 0.96405 km
        assertThat(SpreadUtils.getDistance(30.0, 120.0, 30.0, 120.01)).isEqualTo(0.9641);
    }
}
