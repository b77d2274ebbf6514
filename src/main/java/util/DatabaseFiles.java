/*
 * Builds the per-country file name, so "ru" gives cams_ru.json in both places.
 */
package util;

/**
 * The camera database file of a country: its name in the app's files directory and in the bundled
 * assets/database.
 */
public final class DatabaseFiles {
    public static String fileName(String country) {
        return "cams_" + country + ".json";
    }
}
