package app.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * Each has* check reports true on API levels where that permission or setting does not exist. This
 * way older devices are never asked for it. The request methods cast the context to Activity, so
 * they need an Activity context.
 */
public final class PermissionHelper {

    // Check if the app has permission to draw over other apps
    public static boolean hasOverlayPermission(Context context) {
        // Before Android 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23, overlay permission is granted at install time.
            return true;
        }

        // If canDrawOverlays is missing at runtime, the code falls back to calling
        // AppOpsManager.checkOp by reflection. Any failure in that fallback reports false.
        try {
            return Settings.canDrawOverlays(context);
        } catch (NoSuchMethodError e) {
            // For older SDKs
            try {
                Class<?> cls = AppOpsManager.class;
                Method checkOp = cls.getMethod("checkOp", int.class, int.class, String.class);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // 24 - AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                Object result = checkOp.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
                return (int) result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ignore) {
                return false;
            }
        }
    }

    // Check if the app is ignoring battery optimizations (Doze mode)
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Doze does not exist before API 23. A missing PowerManager is also reported as
        // "ignoring", so that check never blocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        return true;
    }

    public static boolean hasBluetoothConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        // Treated as granted below API 29, where background location is not a permission of its own.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Non-throwing GPS check.
    public static boolean isGpsEnabled(Context context) {
        // Every failure, including a null LocationManager, reports GPS as off instead of throwing.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean hasFineLocationPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Checks run in a fixed order and stop at the first missing item. Bluetooth also requires
     * background location. Battery optimization counts only when an overlay is needed. Coarse
     * location is not checked.
     */
    public static boolean shouldRequestPermissions(Context context, boolean needsOverlay, boolean needsBackgroundLocation, boolean needBluetooth) {
        if (!hasFineLocationPermission(context)) {
            return true;
        }
        if (!isGpsEnabled(context)) {
            return true;
        }
        if (!hasNotificationPermission(context)) {
            return true;
        }
        if (needsOverlay && !hasOverlayPermission(context)) {
            return true;
        }
        if (needBluetooth && !hasBluetoothConnectPermission(context)) {
            return true;
        }
        if ((needsBackgroundLocation || needBluetooth) && !hasBackgroundLocationPermission(context)) {
            return true;
        }
        return needsOverlay && !isIgnoringBatteryOptimizations(context);
    }

    /**
     * Opens the app's system settings
     *
     * @param context     The activity context
     * @param requestCode The request code for the activity result
     */
    public static void openAppSettings(Context context, int requestCode) {
        // Open the app's system settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Requests the REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission
     *
     * @param context     The activity context
     * @param requestCode The request code for the activity result
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimization(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return; // No direct request for older devices
        }

        // Tries three targets in turn: the direct per-app prompt, then the general optimization
        // list, then the app details screen. The same requestCode is used for all of them.
        try {
            Intent intent = new Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            // Some devices might not support direct request - try fallback
            try {
                Intent intent = new Intent(
                        Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (android.content.ActivityNotFoundException ex) {
                // Even fallback didn't work, open app settings as last resort
                PermissionHelper.openAppSettings(context, requestCode);
            }
        }
    }

    /**
     * Requests location permissions
     *
     * @param context     The activity context
     * @param requestCode The request code for the permission request
     */
    public static void requestLocationPermissions(Context context, int requestCode) {
        // Below API 23 this does nothing and no result callback follows. Otherwise the result
        // arrives in onRequestPermissionsResult with requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            ((Activity) context).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Requests overlay permission (SYSTEM_ALERT_WINDOW)
     *
     * @param context     The activity context
     * @param requestCode The request code for the activity result
     */
    public static void requestOverlayPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return; // No overlay permission needed for older devices
        }

        // Any exception from the direct intent leads to the app details screen. An exception from
        // that fallback propagates.
        try {
            // Direct intent to overlay permission settings
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Fallback to general settings if direct request fails
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
