/*
 * Lists the navigator choices by key and maps each key to the package name that launches it and to
 * the name of its icon resource.
 */
package air.StrelkaSD.Settings;

import java.util.Map;

/** The navigators the app can start. Each key is also the name of its string resource. */
public final class SettingsConstants {

    public static final String[] NAVIGATOR_KEYS = {
            "NAVIGATOR_NONE", "NAVIGATOR_YANDEX_NAVI", "NAVIGATOR_YANDEX_MAPS", "NAVIGATOR_GOOGLE_MAPS", "NAVIGATOR_WAZE", "NAVIGATOR_2GIS"
    };

    /**
     * NAVIGATOR_NONE has no entry here, so looking it up returns null.
     */
    public static final Map<String, String> NAVIGATOR_PACKAGES = Map.of(
            "NAVIGATOR_YANDEX_NAVI", "ru.yandex.yandexnavi",
            "NAVIGATOR_YANDEX_MAPS", "ru.yandex.yandexmaps",
            "NAVIGATOR_GOOGLE_MAPS", "com.google.android.apps.maps",
            "NAVIGATOR_WAZE", "com.waze",
            "NAVIGATOR_2GIS", "ru.dublgis.dgismobile");

    /**
     * Map.of gives immutable maps with no fixed iteration order, so any ordering has to come from
     * NAVIGATOR_KEYS.
     */
    public static final Map<String, String> navigatorIcons = Map.of(
            "NAVIGATOR_NONE", "navigator_none",
            "NAVIGATOR_YANDEX_NAVI", "navigator_yandex_navi",
            "NAVIGATOR_YANDEX_MAPS", "navigator_yandex_maps",
            "NAVIGATOR_GOOGLE_MAPS", "navigator_google_maps",
            "NAVIGATOR_WAZE", "navigator_waze",
            "NAVIGATOR_2GIS", "navigator_2gis");
}
