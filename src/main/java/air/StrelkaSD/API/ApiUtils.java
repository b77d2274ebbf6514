/*
 * Builds every server address by appending a fixed path to one base chosen by getServer. Also
 * offers whole-file read and write helpers that log failures under the tag "HUD_Speed" instead of
 * throwing.
 */
package air.StrelkaSD.API;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Every server URL, built from one base: the system property "server.url" when set, else the
 * production or beta host. Also the whole-file text helpers.
 */
public final class ApiUtils {

	public static String getServer(boolean useBetaServer) {
		String url = System.getProperty("server.url");
		// An empty property counts as unset, so the built-in host for the beta or production
		// choice is used.
		if (url != null && !url.equals("")) {
			return url;
		}
		return useBetaServer ? "https://dev.api-server.example" : "https://api-server.example";
	}

	/** The JSON-RPC endpoint of every RPC method. */
	public static String getBaseUrl(boolean useBetaServer) {
		return getServer(useBetaServer) + "/api/rpc";
	}

	public static String getDatabaseUrl(String country, boolean useBetaServer) {
		// The country code is appended as given, so "by" yields the base followed by "/db/by".
		return getServer(useBetaServer) + "/db/" + country;
	}

	public static String getAmbushesHeatUrl(String country, boolean useBetaServer) {
		return getServer(useBetaServer) + "/heat/" + country;
	}

	public static String getAmbushesUrl(String country, boolean useBetaServer) {
		return getServer(useBetaServer) + "/ambushes/" + country;
	}

	/** The road-event upload. */
	public static String getInputUrl(boolean useBetaServer) {
		return getServer(useBetaServer) + "/api/input";
	}

	/** Returns "" when the file can't be read. */
	public static String readFile(File file) {
		try (InputStream input = new FileInputStream(file)) {
			// The buffer is sized from the file length at open time, so at most that many bytes
			// are read even if the file grows meanwhile.
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				int n = input.read(bytes, read, bytes.length - read);
				// A file that turns out shorter ends the loop early, and only the bytes actually
				// read are decoded.
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(bytes, 0, read, StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e("HUD_Speed", "readFile: " + e.getMessage());
			// An empty file and an unreadable one both return "", so callers cannot tell them
			// apart.
			return "";
		}
	}

	public static void writeFile(File file, String text) {
		try (OutputStream output = new FileOutputStream(file)) {
			output.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Failures are only logged, so the caller gets no sign that the write did not happen.
			// If opening succeeded, FileOutputStream has already truncated the file by then.
			Log.e("HUD_Speed", "writeFile: " + e.getMessage());
		}
	}
}
