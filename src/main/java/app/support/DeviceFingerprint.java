package app.support;

import android.os.Build;
import android.util.Log;

import java.util.zip.CRC32;

/**
 * Builds device fingerprint strings from Build fields and computes CRC32 signatures over them.
 */
public final class DeviceFingerprint {

    /**
     * Strips control and non-ASCII characters from a raw fingerprint string, logging each one.
     */
    public static String sanitize(String raw) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = raw.length(); i < len; ++i) {
            char c = raw.charAt(i);
            if ((c <= 0x1f && c != '\t') || c >= 0x7f) {
                Log.e("HUD_Speed", "SignatureHelper: Illegal Char in device finger print");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Device fingerprint from the first three Build fields only
     * (DEVICE/BRAND/MANUFACTURER).
     */
    public static String getDeviceFingerprint() {
        String fp = Build.DEVICE + "/" + Build.BRAND + "/" + Build.MANUFACTURER;
        return sanitize(fp);
    }

    /**
     * Legacy fingerprint that also includes DISPLAY, HARDWARE and the SDK level.
     */
    @Deprecated
    public static String getLegacyFingerprint() {
        String fp = Build.DEVICE + "/" +
                Build.BRAND + "/" +
                Build.MANUFACTURER + "/" +
                Build.DISPLAY + "/" +
                Build.HARDWARE + "/" +
                Build.VERSION.SDK_INT;
        return sanitize(fp);
    }

    /**
     * CRC32 helper that returns 8-hex-character upper-case signature.
     */
    public static String crc32Hex(String data) {
        CRC32 crc = new CRC32();
        // getBytes uses the platform charset. Sanitized ASCII input encodes the same under
        // ASCII-compatible charsets.
        crc.update(data.getBytes());
        // toHexString drops leading zeros, so 0x00ABCDEF gives "ABCDEF", which the loop pads to
        // "00ABCDEF".
        String hex = Long.toHexString(crc.getValue()).toUpperCase();
        // Zero-pad to 8 chars (CRC32 fits in 32 bits)
        StringBuilder padded = new StringBuilder(hex);
        while (padded.length() < 8) padded.insert(0, "0");
        return padded.toString();
    }
}
