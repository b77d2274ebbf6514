/*
 * Assembles the header map sent with the app's server requests. Also supplies plain spherical
 * geometry on latitude and longitude in degrees: distance in metres, bearing, and the gap between
 * two directions.
 */
package air.StrelkaSD.API;

import app.support.DeviceFingerprint;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers of the app's server calls, and the distance and angle helpers.
 */
public final class GeoUtils {

	/**
	 * The headers that ApiClient's sync path writes out: the x-cv-token is CRC32 of body + deviceId
	 * + salt, and the auth headers go only with a non-empty token.
	 */
	public static Map<String, String> buildHeaders(String body, String deviceId, String userToken, boolean useBetaServer) {
		HashMap<String, String> headers = new HashMap<>();
		headers.put("content-type", "application/json; charset=utf-8");
		headers.put("User-Agent", "HUD Speed/LITE/65.0");
		headers.put("x-uuid", deviceId);
		// The same beta flag picks both this id and the salt below, so the two always match.
		headers.put("x-salt-id", useBetaServer ? "1" : "4");
		// The checksum covers the exact body string, so the body must not change after these
		// headers are built.
		headers.put("x-cv-token", DeviceFingerprint.crc32Hex(body + deviceId + (useBetaServer ? "<TEST_SALT>" : "<API_SALT>")));
		if (userToken != null && !userToken.equals("")) {
			headers.put("x-auth-fp", DeviceFingerprint.getDeviceFingerprint());
			headers.put("x-auth-token", userToken);
		}
		return headers;
	}

	/** Great-circle distance in metres. */
	public static int distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine with an earth radius of 6371000 m, rounded to whole metres; two points one
		// degree of latitude apart give 111195.
		return (int) Math.round(6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	/** Bearing in degrees (0-359) from the second point towards the first. */
	public static int bearing(double lat1, double lng1, double lat2, double lng2) {
		double fromLat = Math.toRadians(lat2);
		double toLat = Math.toRadians(lat1);
		double dLng = Math.toRadians(lng1 - lng2);
		double y = Math.sin(dLng) * Math.cos(toLat);
		double x = Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(dLng);
		// atan2 yields -180..180, so adding 360 and taking the remainder maps it to 0..359. From
		// (0, 0) towards (0, 1), y is positive and x is zero, giving 90.
		return ((int) Math.round(Math.toDegrees(Math.atan2(y, x))) + 360) % 360;
	}

	/** Difference of two directions in degrees, 0-180. */
	public static int angleDifference(int first, int second) {
		int difference = Math.abs(first - second) % 360;
		// For 350 and 10 the raw difference is 340, which is over 180, so 20 is returned.
		return difference > 180 ? 360 - difference : difference;
	}
}
