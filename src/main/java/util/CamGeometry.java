/*
 * Geometry helpers that place a camera relative to the car's GPS fix: project turns distance and
 * bearing into along-heading and across-heading metres, and the predicates combine that with the
 * alert radius.
 */
package util;

import air.StrelkaSD.API.GeoUtils;

import app.traffic.GpsState;
import app.traffic.Intersection;

/**
 * Where a camera lies from the car. An alert distance of 0 (auto) means the camera's own distance.
 */
public final class CamGeometry {

    public static int radius(Intersection cam, int alertDistance) {
        // For example, alertDistance 300 gives 300 m, while 0 falls back to the camera's stopId.
        return alertDistance != 0 ? alertDistance : cam.stopId;
    }

    /** Metres along the heading (positive ahead) and across it, as the radar's ambush sector. */
    public static double[] project(Intersection cam, GpsState gps) {
        int distance = GeoUtils.distance(cam.posLat, cam.posLng, gps.latitude, gps.longitude);
        // 0.017453 turns degrees into radians; a bearing equal to the heading gives angle 0, so
        // the whole distance lands on the forward axis.
        double angle = (GeoUtils.bearing(cam.posLat, cam.posLng, gps.latitude, gps.longitude) - gps.heading) * 0.017453;
        return new double[]{Math.cos(angle) * distance, Math.abs(Math.sin(angle) * distance)};
    }

    public static boolean isInRadius(Intersection cam, GpsState gps, int alertDistance) {
        return GeoUtils.distance(cam.posLat, cam.posLng, gps.latitude, gps.longitude) <= radius(cam, alertDistance);
    }

    /** Within the alert distance and inside the forward sector (22 degrees plus 20 m to each side). */
    public static boolean isInSector(Intersection cam, GpsState gps, int alertDistance) {
        double[] projection = project(cam, gps);
        // At 100 m ahead, the sector's half-width is about tan(22°)·100 + 20 ≈ 60 m.
        return isInRadius(cam, gps, alertDistance) && projection[0] >= 0 && projection[1] < Math.tan(22 * 0.017453) * projection[0] + 20.0;
    }

    /** Behind the car along its heading. */
    public static boolean isPassed(Intersection cam, GpsState gps) {
        return project(cam, gps)[0] < 0;
    }
}
