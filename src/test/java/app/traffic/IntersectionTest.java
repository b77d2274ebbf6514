/*
 * Checks an Intersection's speed-limit check and its choice between two detector limits, on a
 * camera built by hand with two detectors of types 1 and 2.
 */
package app.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntersectionTest {

    private static Intersection camera(int roadType, int limit1, int limit2) {
        Intersection camera = new Intersection();
        camera.roadType = (short) roadType;
        Detector first = new Detector();
        first.counter = (short) limit1;
        first.type = 1;
        Detector second = new Detector();
        second.counter = (short) limit2;
        second.type = 2;
        camera.detectors.add(first);
        camera.detectors.add(second);
        return camera;
    }

    @Test
    public void speedLimitIsCheckedInMetersPerSecondWithTolerance() {
        Intersection camera = camera(1, 36, 0);
        // A limit of 36 km/h is 10 m/s, so with a tolerance of 1, 10.5 m/s passes and 11.5 m/s is
        // over the limit.
        assertFalse(camera.exceedsSpeedLimit(10.5f, 0f, (byte) 1, 1f));
        assertTrue(camera.exceedsSpeedLimit(11.5f, 0f, (byte) 1, 1f));
        camera.speedUnit = 2;
        assertTrue(camera.exceedsSpeedLimit(20f, 0f, (byte) 1, 1f));
    }

    @Test
    public void truckRoadTypesTakeTheSmallerLimit() {
        // Road type 4 takes the smaller of the two limits, 30, while road type 1 keeps the first
        // one, 50.
        assertEquals(30, camera(4, 50, 30).getMinSpeed((byte) 1));
        assertEquals(50, camera(1, 50, 30).getMinSpeed((byte) 1));
        // With a limit of 30 and no tolerance, 9 m/s, which is 32.4 km/h, exceeds it.
        assertTrue(camera(43, 0, 30).exceedsSpeedLimit(9f, 0f, (byte) 1, 0f));
    }
}
