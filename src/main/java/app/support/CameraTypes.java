/*
 * Maps numeric camera type codes to resource names, a sound file name and playback timing.
 * getCameraTypeInfo is the single lookup. Its switch overwrites a set of defaults with per-code
 * values and packs the result into an immutable CameraTypeInfo. getDrawableResId and
 * getStringResId both go through that lookup, then resolve the name at runtime with
 * Resources.getIdentifier against the app's own package. Any code without a case falls back to the
 * cam_type_0 names.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

public final class CameraTypes {
    /**
     * Value holder returned by getCameraTypeInfo. Its fields are public and final, so callers read
     * them directly, and every lookup builds a new instance.
     */
    public final static class CameraTypeInfo {
        public final String stringKey;
        public final String drawableKey;
        public final String audioFile;
        public final boolean looping;
        // Container for look-up data by type code
        public final short durationMs;
        public final short fadeMs;
        public CameraTypeInfo(String stringKey, String drawableKey, String audioFile, boolean looping, short durationMs, short fadeMs) {
            this.stringKey = stringKey;
            this.drawableKey = drawableKey;
            this.audioFile = audioFile;
            this.looping = looping;
            this.durationMs = durationMs;
            this.fadeMs = fadeMs;
        }
    }

    /**
     * Lists 38 codes, one for each case in getCameraTypeInfo, in a fixed order that is not
     * numeric. The trailing comments give each entry's array index. Code 0 is absent, since an
     * unknown code already resolves to the cam_type_0 names.
     */
    public static final int[] typeCodes = new int[]{
            5,   // [0] CAM_TYPE_5
            1,   // [1] CAM_TYPE_1
            15,  // [2] CAM_TYPE_15
            11,  // [3] CAM_TYPE_11
            12,  // [4] CAM_TYPE_12
            13,  // [5] CAM_TYPE_13
            3,   // [6] CAM_TYPE_3
            18,  // [7] CAM_TYPE_18
            10,  // [8] CAM_TYPE_10
            106, // [9] CAM_TYPE_106
            105, // [10] CAM_TYPE_105
            104, // [11] CAM_TYPE_104
            108, // [12] CAM_TYPE_108
            107, // [13] CAM_TYPE_107
            103, // [14] CAM_TYPE_103
            14,  // [15] CAM_TYPE_14
            16,  // [16] CAM_TYPE_16
            17,  // [17] CAM_TYPE_17
            171, // [18] CAM_TYPE_171
            172, // [19] CAM_TYPE_172
            4,   // [20] CAM_TYPE_4
            41,  // [21] CAM_TYPE_41
            42,  // [22] CAM_TYPE_42
            43,  // [23] CAM_TYPE_43
            2,   // [24] CAM_TYPE_2
            707, // [25] CAM_TYPE_707
            706, // [26] CAM_TYPE_706
            702, // [27] CAM_TYPE_702
            703, // [28] CAM_TYPE_703
            62,  // [29] CAM_TYPE_62
            61,  // [30] CAM_TYPE_61
            63,  // [31] CAM_TYPE_63
            7,   // [32] CAM_TYPE_7
            701, // [33] CAM_TYPE_701
            65,  // [34] CAM_TYPE_65
            64,  // [35] CAM_TYPE_64
            704, // [36] CAM_TYPE_704
            705, // [37] CAM_TYPE_705
    };

    // Android resources lookup maps type to string/drawable key
    public static CameraTypeInfo getCameraTypeInfo(int camType) {
        // Defaults returned for any code with no case, including 0 and negatives. For example,
        // getCameraTypeInfo(99) yields cam_type_0 for both keys, cam-type-0.mp3, no looping, 600
        // for duration and 50 for fade.
        String stringKey = "cam_type_0";
        String drawableKey = "cam_type_0";
        String audioFile = "cam-type-0.mp3";
        boolean looping = false;
        // Held as int so the switch can assign plain literals; they are narrowed to short only
        // when the result is built.
        int durationMs = 600;
        int fadeMs = 50;

        // Every case uses cam_type_<code> for both the string and drawable key, and
        // cam-type-<code>.mp3 with hyphens for the audio file; only looping and timing vary. For
        // example, 15 gives cam_type_15, cam-type-15.mp3, looping, 350 and 25. Timing groups are
        // 600/50 for most looping codes and for the non-looping 107, 108 and 171. Code 3 is
        // 450/50, and 15 and 16 are 350/25. Codes 61 to 63 and 707 are 400/400. Codes 7, 64, 65,
        // 701 and 706 are 250/250, and 702 to 705 are 250/25.
        switch (camType) {
            case 1:   stringKey = "cam_type_1";   drawableKey = stringKey; audioFile = "cam-type-1.mp3";   looping = true;  durationMs = 600; fadeMs = 50; break;
            case 2:   stringKey = "cam_type_2";   drawableKey = stringKey; audioFile = "cam-type-2.mp3";   looping = true;  durationMs = 600; fadeMs = 50; break;
            case 11:  stringKey = "cam_type_11";  drawableKey = stringKey; audioFile = "cam-type-11.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 12:  stringKey = "cam_type_12";  drawableKey = stringKey; audioFile = "cam-type-12.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 13:  stringKey = "cam_type_13";  drawableKey = stringKey; audioFile = "cam-type-13.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 18:  stringKey = "cam_type_18";  drawableKey = stringKey; audioFile = "cam-type-18.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 3:   stringKey = "cam_type_3";   drawableKey = stringKey; audioFile = "cam-type-3.mp3";   looping = true;  durationMs = 450; fadeMs = 50; break;
            case 103: stringKey = "cam_type_103"; drawableKey = stringKey; audioFile = "cam-type-103.mp3"; looping = true;  durationMs = 600; fadeMs = 50; break;
            case 104: stringKey = "cam_type_104"; drawableKey = stringKey; audioFile = "cam-type-104.mp3"; looping = true;  durationMs = 600; fadeMs = 50; break;
            case 105: stringKey = "cam_type_105"; drawableKey = stringKey; audioFile = "cam-type-105.mp3"; looping = true;  durationMs = 600; fadeMs = 50; break;
            case 106: stringKey = "cam_type_106"; drawableKey = stringKey; audioFile = "cam-type-106.mp3"; looping = true;  durationMs = 600; fadeMs = 50; break;
            case 107: stringKey = "cam_type_107"; drawableKey = stringKey; audioFile = "cam-type-107.mp3"; looping = false; durationMs = 600; fadeMs = 50; break;
            case 108: stringKey = "cam_type_108"; drawableKey = stringKey; audioFile = "cam-type-108.mp3"; looping = false; durationMs = 600; fadeMs = 50; break;
            case 171: stringKey = "cam_type_171"; drawableKey = stringKey; audioFile = "cam-type-171.mp3"; looping = false; durationMs = 600; fadeMs = 50; break;
            case 172: stringKey = "cam_type_172"; drawableKey = stringKey; audioFile = "cam-type-172.mp3"; looping = true;  durationMs = 600; fadeMs = 50; break;
            case 10:  stringKey = "cam_type_10";  drawableKey = stringKey; audioFile = "cam-type-10.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 14:  stringKey = "cam_type_14";  drawableKey = stringKey; audioFile = "cam-type-14.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 15:  stringKey = "cam_type_15";  drawableKey = stringKey; audioFile = "cam-type-15.mp3";  looping = true;  durationMs = 350; fadeMs = 25; break;
            case 16:  stringKey = "cam_type_16";  drawableKey = stringKey; audioFile = "cam-type-16.mp3";  looping = true;  durationMs = 350; fadeMs = 25; break;
            case 17:  stringKey = "cam_type_17";  drawableKey = stringKey; audioFile = "cam-type-17.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 5:   stringKey = "cam_type_5";   drawableKey = stringKey; audioFile = "cam-type-5.mp3";   looping = true;  durationMs = 600; fadeMs = 50; break;
            case 4:   stringKey = "cam_type_4";   drawableKey = stringKey; audioFile = "cam-type-4.mp3";   looping = true;  durationMs = 600; fadeMs = 50; break;
            case 41:  stringKey = "cam_type_41";  drawableKey = stringKey; audioFile = "cam-type-41.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 42:  stringKey = "cam_type_42";  drawableKey = stringKey; audioFile = "cam-type-42.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 43:  stringKey = "cam_type_43";  drawableKey = stringKey; audioFile = "cam-type-43.mp3";  looping = true;  durationMs = 600; fadeMs = 50; break;
            case 61:  stringKey = "cam_type_61";  drawableKey = stringKey; audioFile = "cam-type-61.mp3";  looping = false; durationMs = 400; fadeMs = 400; break;
            case 62:  stringKey = "cam_type_62";  drawableKey = stringKey; audioFile = "cam-type-62.mp3";  looping = false; durationMs = 400; fadeMs = 400; break;
            case 63:  stringKey = "cam_type_63";  drawableKey = stringKey; audioFile = "cam-type-63.mp3";  looping = false; durationMs = 400; fadeMs = 400; break;
            case 64:  stringKey = "cam_type_64";  drawableKey = stringKey; audioFile = "cam-type-64.mp3";  looping = false; durationMs = 250; fadeMs = 250; break;
            case 65:  stringKey = "cam_type_65";  drawableKey = stringKey; audioFile = "cam-type-65.mp3";  looping = false; durationMs = 250; fadeMs = 250; break;
            case 701: stringKey = "cam_type_701"; drawableKey = stringKey; audioFile = "cam-type-701.mp3"; looping = false; durationMs = 250; fadeMs = 250; break;
            case 702: stringKey = "cam_type_702"; drawableKey = stringKey; audioFile = "cam-type-702.mp3"; looping = false; durationMs = 250; fadeMs = 25; break;
            case 703: stringKey = "cam_type_703"; drawableKey = stringKey; audioFile = "cam-type-703.mp3"; looping = false; durationMs = 250; fadeMs = 25; break;
            case 704: stringKey = "cam_type_704"; drawableKey = stringKey; audioFile = "cam-type-704.mp3"; looping = false; durationMs = 250; fadeMs = 25; break;
            case 705: stringKey = "cam_type_705"; drawableKey = stringKey; audioFile = "cam-type-705.mp3"; looping = false; durationMs = 250; fadeMs = 25; break;
            case 706: stringKey = "cam_type_706"; drawableKey = stringKey; audioFile = "cam-type-706.mp3"; looping = false; durationMs = 250; fadeMs = 250; break;
            case 707: stringKey = "cam_type_707"; drawableKey = stringKey; audioFile = "cam-type-707.mp3"; looping = false; durationMs = 400; fadeMs = 400; break;
            case 7:   stringKey = "cam_type_7";   drawableKey = stringKey; audioFile = "cam-type-7.mp3";   looping = false; durationMs = 250; fadeMs = 250; break;
        }

        // The casts keep the low 16 bits; all values assigned above are at most 600, so they pass
        // through unchanged.
        return new CameraTypeInfo(stringKey, drawableKey, audioFile, looping, (short)durationMs, (short)fadeMs);
    }

    /**
     * Returns 0 when the package has no drawable named by drawableKey, because getIdentifier
     * reports a missing name that way; callers need to check for 0 before using the id.
     */
    @SuppressLint("DiscouragedApi")
    public static int getDrawableResId(Context context, int camTypeId) {
        Resources res = context.getResources();
        CameraTypeInfo info = getCameraTypeInfo(camTypeId);
        return res.getIdentifier(info.drawableKey, "drawable", context.getPackageName());
    }

    /**
     * Returns the resolved text, not an id. If no string resource matches stringKey, getIdentifier
     * yields 0 and getString(0) throws Resources.NotFoundException. An unknown code therefore
     * works only while a cam_type_0 string resource exists.
     */
    @SuppressLint("DiscouragedApi")
    public static String getStringResId(Context context, int camTypeId) {
        Resources res = context.getResources();
        CameraTypeInfo info = getCameraTypeInfo(camTypeId);
        int stringResId = res.getIdentifier(info.stringKey, "string", context.getPackageName());
        return context.getString(stringResId);
    }
}
