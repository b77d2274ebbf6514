/*
 * Static helpers with no state: joining strings with numbers, the wall-clock time in milliseconds,
 * a Kotlin null check on three named arguments before calling the logger, and two-way mapping
 * between 1-based codes and the names of nine slots and three sources.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.Settings.EnumOrdinals;

import java.util.Date;

import org.json.JSONObject;

public final class SettingsSlots {
	public static String concatWithInt(String prefix, int amount, String suffix) {
		return prefix + amount + suffix;
	}
	/**
	 * Reads the wall clock through Date, so changing the device clock shifts delays measured
	 * against it, such as the ambush throttle in ApiClient.
	 */
	public static long currentTimeMillis() {
		return new Date().getTime();
	}
	public static String concatWithLong(String prefix, long value) {
		return prefix + value;
	}
	/**
	 * Each argument is checked against its paired name, which goes into the exception text;
	 * logger.a() runs only after all three checks pass.
	 */
	public static void checkAndInvoke(String message, String messageName, JSONObject json, String jsonName, ka.c_2 logger, String loggerName) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, messageName);
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, jsonName);
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logger, loggerName);
		logger.a();
	}

	public static int[] slotValues() {
		return EnumOrdinals.values(9);
	}

	/**
	 * Only codes 1–3 have names; any other code throws a NullPointerException.
	 */
	public static String sourceName(int source) {
		return switch (source) {
		case 1 -> "ctv";
		case 2 -> "mobile";
		case 3 -> "other";
		default -> throw null;
		};
	}
	/**
	 * Must stay the inverse of slotFromName, in the same order; slotValues uses 9 for these nine
	 * slots.
	 */
	public static String slotName(int slot) {
		return switch (slot) {
		case 1 -> "cur_time";
		case 2 -> "max_speed";
		case 3 -> "trip_time";
		case 4 -> "movement_time";
		case 5 -> "activity_time";
		case 6 -> "database";
		case 7 -> "avg_speed";
		case 8 -> "path_length";
		case 9 -> "gps_accuracy";
		default -> throw null;
		};
	}

	/**
	 * Unknown names throw IllegalArgumentException. For example, "max_speed" gives 2, and
	 * slotName(2) gives "max_speed" back.
	 */
	public static int slotFromName(String name) {
		return switch (name) {
		case "cur_time" -> 1;
		case "max_speed" -> 2;
		case "trip_time" -> 3;
		case "movement_time" -> 4;
		case "activity_time" -> 5;
		case "database" -> 6;
		case "avg_speed" -> 7;
		case "path_length" -> 8;
		case "gps_accuracy" -> 9;
		default -> throw new IllegalArgumentException("No enum constant air.StrelkaSD.Settings.SettingsClass.Slot." + name);
		};
	}
}
