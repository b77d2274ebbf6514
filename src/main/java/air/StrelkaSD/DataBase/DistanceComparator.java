/*
 * Sorts Intersection objects in ascending order of GeoUtils.distance from a fixed origin.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.GeoUtils;

import app.traffic.Intersection;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
   public final double originLat;
   public final double originLon;

   public DistanceComparator(double originLat, double originLon) {
      this.originLat = originLat;
      this.originLon = originLon;
   }

   @Override
   public final int compare(Object first, Object second) {
      double lat = this.originLat;
      double lon = this.originLon;
      Intersection firstCam = (Intersection)first;
      Intersection secondCam = (Intersection)second;
      // Integer.compare means distances are compared as ints, so two cams at the same whole
      // distance compare equal; an element that is not an Intersection throws ClassCastException.
      return Integer.compare(GeoUtils.distance(firstCam.posLat, firstCam.posLng, lat, lon), GeoUtils.distance(secondCam.posLat, secondCam.posLng, lat, lon));
   }
}
