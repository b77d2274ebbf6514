/*
 * Keeps every app setting in one lazily created singleton backed by the private SharedPreferences
 * file "settings". load() copies each key into a field with a default, save() writes all fields
 * back through one editor, and ready() runs load() once before any getter or setter touches a
 * field. Private fields change only through setters that save immediately. Public fields can be
 * assigned directly but then need an explicit save(). Reading a public field directly before the
 * first load or getter sees Java defaults, not stored values.
 */
package air.StrelkaSD.Settings;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;

import app.support.CameraTypes;
import app.traffic.KeyValue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The app's settings, kept in the SharedPreferences file "settings". Loaded on first use; every
 * setter saves, and callers that assign a public field call save() themselves.
 */
public final class AppSettings {

    /**
     * Modes are stored by ordinal, so reordering or inserting constants changes the meaning of
     * values already saved.
     */
    public enum NotificationMode { always, always_except_low_speed, overspeed, visualonly, never }

    /**
     * The first code is the default database country.
     */
    public static final String[] COUNTRY_CODES = {"ru", "by", "kz"};

    private static AppSettings instance;

    /**
     * Created on the first call and reused afterwards; construction does not load, but the first
     * getter, setter or save does.
     */
    public static AppSettings getInstance() {
        if (instance == null) instance = new AppSettings();
        return instance;
    }

    /**
     * Set only at the very end of load(), so a load that throws leaves it false and the next
     * access tries again.
     */
    public boolean loaded;

    public boolean speakOut;
    public boolean databaseAutoUpdate;
    public boolean ambushesAutoUpdate;
    public boolean ambushesHeatAlert;
    public boolean useBetaServer;
    public boolean autoStart;
    public boolean autoStartBluetooth;
    public boolean autoBackgroundStart;
    public boolean showPopup;
    public boolean showPopupButton;
    public boolean requestAudioFocus;
    public boolean developerMode;
    public boolean deviceSpecificInstruction;
    public String navigatorLaunch;
    public int autoTurnOffTimeout;
    public byte hudColor;
    public float speedCalibration;
    public float relativeVolume;
    public byte soundChannel;
    public boolean speakDistance;
    public int alertDistance;
    public int alertSpeedingThreshold;
    public boolean alertNearestTruckCam;
    public boolean alertAverageSpeed;
    public boolean alertGpsStatus;
    public boolean alertNoCams;
    public boolean drawRays;
    public boolean onboardMenuAutoOpen;
    public boolean hudModeMaxBrightness;
    public boolean onBoardingCompleted;
    public String inAppPurchaseToken;
    public String inAppPurchaseHash;
    public String userName;
    public boolean userHasHudSpeedProInPast;
    /**
     * Its entries list is replaced by load() from the JSON stored under "devices".
     */
    public Devices devices = new Devices();

    private String dataBaseCountry;
    private byte vehicleMode;
    private boolean onlyNonNewbie;
    private boolean onlyHighRank;
    private boolean alertAlways;
    private boolean customMode;
    /**
     * Four slots, defaulting to 1, 2, 3 and 4.
     */
    private final int[] computerSlots = new int[4];
    /**
     * One mode ordinal per entry of CameraTypes.typeCodes, at the same index.
     */
    private final int[] notificationModes = new int[CameraTypes.typeCodes.length];
    private String appId;
    private String userToken;
    private int userRating;
    private boolean userHasHudSpeedPro;

    /**
     * Requires MainApplication.appContext to be set before any setting is touched.
     */
    private static SharedPreferences prefs() {
        return MainApplication.appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void load() {
        SharedPreferences p = prefs();
        // Any key missing from the file falls back to the default given in its call.
        speakOut = p.getBoolean("speakOut", false);
        databaseAutoUpdate = p.getBoolean("databaseAutoUpdate", false);
        ambushesAutoUpdate = p.getBoolean("ambushesAutoUpdate", false);
        ambushesHeatAlert = p.getBoolean("ambushesHeatAlert", false);
        useBetaServer = p.getBoolean("useBetaServer", false);
        autoStart = p.getBoolean("autoStart", false);
        autoStartBluetooth = p.getBoolean("autoStartBluetooth", false);
        autoBackgroundStart = p.getBoolean("autoBackgroundStart", false);
        showPopup = p.getBoolean("showPopup", false);
        showPopupButton = p.getBoolean("showPopupButton", false);
        requestAudioFocus = p.getBoolean("requestAudioFocus", false);
        developerMode = p.getBoolean("developerMode", false);
        deviceSpecificInstruction = p.getBoolean("deviceSpecificInstruction", false);
        // Defaults to the first navigator key, NAVIGATOR_NONE.
        navigatorLaunch = p.getString("navigatorLaunch", SettingsConstants.NAVIGATOR_KEYS[0]);
        autoTurnOffTimeout = p.getInt("autoTurnOffTimeout", 0);
        // Stored as int and narrowed back to byte, so only values in byte range survive a round
        // trip.
        hudColor = (byte) p.getInt("hudColor", 1);
        speedCalibration = p.getFloat("speedCalibration", 1f);
        relativeVolume = p.getFloat("relativeVolume", 1f);
        soundChannel = (byte) p.getInt("soundChannel", 1);
        speakDistance = p.getBoolean("speakDistance", false);
        alertDistance = p.getInt("alertDistance", 0);
        alertSpeedingThreshold = p.getInt("alertSpeedingThreshold", 0);
        alertNearestTruckCam = p.getBoolean("alertNearestTruckCam", false);
        alertAverageSpeed = p.getBoolean("alertAverageSpeed", false);
        alertGpsStatus = p.getBoolean("alertGpsStatus", false);
        alertNoCams = p.getBoolean("alertNoCams", false);
        drawRays = p.getBoolean("drawRays", false);
        onboardMenuAutoOpen = p.getBoolean("onboardMenuAutoOpen", false);
        hudModeMaxBrightness = p.getBoolean("hudModeMaxBrightness", false);
        onBoardingCompleted = p.getBoolean("onBoardingCompleted", false);
        inAppPurchaseToken = p.getString("inAppPurchaseToken", "");
        inAppPurchaseHash = p.getString("inAppPurchaseHash", "");
        userName = p.getString("userName", "");
        userHasHudSpeedProInPast = p.getBoolean("userHasHudSpeedProInPast", false);
        // A missing key parses "[]" into an empty list.
        devices.entries = new Gson().fromJson(p.getString("devices", "[]"), new TypeToken<ArrayList<KeyValue>>() {}.getType());
        dataBaseCountry = p.getString("dataBaseCountry", COUNTRY_CODES[0]);
        // Defaults to 1 and, like hudColor, is narrowed from int.
        vehicleMode = (byte) p.getInt("vehicleMode", 1);
        onlyNonNewbie = p.getBoolean("onlyNonNewbie", false);
        onlyHighRank = p.getBoolean("onlyHighRank", false);
        alertAlways = p.getBoolean("alertAlways", false);
        customMode = p.getBoolean("customMode", false);
        // Keys run from "computerSlot0" to "computerSlot3", and slot i defaults to i + 1.
        for (int i = 0; i < computerSlots.length; i++) computerSlots[i] = p.getInt("computerSlot" + i, i + 1);
        // Keyed by type code, not by index, so reordering typeCodes keeps each type's mode, and a
        // missing key means always.
        for (int i = 0; i < notificationModes.length; i++)
            notificationModes[i] = p.getInt("notificationMode" + CameraTypes.typeCodes[i], NotificationMode.always.ordinal());
        appId = p.getString("appId", "");
        // A missing or empty id is generated once and written straight away, so it stays the same
        // across later loads even if save() is never called.
        if (appId.equals("")) {
            appId = UUID.randomUUID().toString();
            p.edit().putString("appId", appId).apply();
        }
        userToken = p.getString("userToken", "");
        userRating = p.getInt("userRating", 0);
        userHasHudSpeedPro = p.getBoolean("userHasHudSpeedPro", false);
        loaded = true;
    }

    public void save() {
        // Loading first stops save() from writing Java defaults over stored values. It also
        // overwrites any public field assigned before the first load, so assign fields only after
        // loading.
        if (!loaded) load();
        SharedPreferences.Editor e = prefs().edit();
        e.putBoolean("speakOut", speakOut);
        e.putBoolean("databaseAutoUpdate", databaseAutoUpdate);
        e.putBoolean("ambushesAutoUpdate", ambushesAutoUpdate);
        e.putBoolean("ambushesHeatAlert", ambushesHeatAlert);
        e.putBoolean("useBetaServer", useBetaServer);
        e.putBoolean("autoStart", autoStart);
        e.putBoolean("autoStartBluetooth", autoStartBluetooth);
        e.putBoolean("autoBackgroundStart", autoBackgroundStart);
        e.putBoolean("showPopup", showPopup);
        e.putBoolean("showPopupButton", showPopupButton);
        e.putBoolean("requestAudioFocus", requestAudioFocus);
        e.putBoolean("developerMode", developerMode);
        e.putBoolean("deviceSpecificInstruction", deviceSpecificInstruction);
        e.putString("navigatorLaunch", navigatorLaunch);
        e.putInt("autoTurnOffTimeout", autoTurnOffTimeout);
        e.putInt("hudColor", hudColor);
        e.putFloat("speedCalibration", speedCalibration);
        e.putFloat("relativeVolume", relativeVolume);
        e.putInt("soundChannel", soundChannel);
        e.putBoolean("speakDistance", speakDistance);
        e.putInt("alertDistance", alertDistance);
        e.putInt("alertSpeedingThreshold", alertSpeedingThreshold);
        e.putBoolean("alertNearestTruckCam", alertNearestTruckCam);
        e.putBoolean("alertAverageSpeed", alertAverageSpeed);
        e.putBoolean("alertGpsStatus", alertGpsStatus);
        e.putBoolean("alertNoCams", alertNoCams);
        e.putBoolean("drawRays", drawRays);
        e.putBoolean("onboardMenuAutoOpen", onboardMenuAutoOpen);
        e.putBoolean("hudModeMaxBrightness", hudModeMaxBrightness);
        e.putBoolean("onBoardingCompleted", onBoardingCompleted);
        e.putString("inAppPurchaseToken", inAppPurchaseToken);
        e.putString("inAppPurchaseHash", inAppPurchaseHash);
        e.putString("userName", userName);
        e.putBoolean("userHasHudSpeedProInPast", userHasHudSpeedProInPast);
        e.putString("devices", new Gson().toJson(devices.entries));
        e.putString("dataBaseCountry", dataBaseCountry);
        e.putInt("vehicleMode", vehicleMode);
        e.putBoolean("onlyNonNewbie", onlyNonNewbie);
        e.putBoolean("onlyHighRank", onlyHighRank);
        e.putBoolean("alertAlways", alertAlways);
        e.putBoolean("customMode", customMode);
        // Slot and mode keys are built exactly as in load(), and the two must stay identical or
        // saved values are never read back.
        for (int i = 0; i < computerSlots.length; i++) e.putInt("computerSlot" + i, computerSlots[i]);
        for (int i = 0; i < notificationModes.length; i++) e.putInt("notificationMode" + CameraTypes.typeCodes[i], notificationModes[i]);
        e.putString("userToken", userToken);
        e.putInt("userRating", userRating);
        e.putBoolean("userHasHudSpeedPro", userHasHudSpeedPro);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so save() does not block.
        e.apply();
    }

    /**
     * Every getter and setter routes through here, so the first access of any kind triggers
     * load().
     */
    private AppSettings ready() {
        if (!loaded) load();
        return this;
    }

    public boolean getSpeakOut() { return ready().speakOut; }
    public boolean getDatabaseAutoUpdate() { return ready().databaseAutoUpdate; }
    public boolean getAmbushesAutoUpdate() { return ready().ambushesAutoUpdate; }
    public boolean isAmbushesHeatAlert() { return ready().ambushesHeatAlert; }
    /**
     * Returns a boxed Boolean, though the field itself is primitive and never null.
     */
    public Boolean getUseBetaServer() { return ready().useBetaServer; }
    public boolean getAutoStart() { return ready().autoStart; }
    public boolean getAutoStartBluetooth() { return ready().autoStartBluetooth; }
    public boolean getAutoBackgroundStart() { return ready().autoBackgroundStart; }
    public boolean getShowPopup() { return ready().showPopup; }
    public boolean isShowPopupButton() { return ready().showPopupButton; }
    public boolean isRequestAudioFocus() { return ready().requestAudioFocus; }
    public boolean isDeveloperMode() { return ready().developerMode; }
    public boolean getDeviceSpecificInstruction() { return ready().deviceSpecificInstruction; }
    public String getNavigatorLaunch() { return ready().navigatorLaunch; }
    public int getAutoTurnOffTimeout() { return ready().autoTurnOffTimeout; }
    public float getRelativeVolume() { return ready().relativeVolume; }
    public int getSoundChannel() { return ready().soundChannel; }
    public boolean getSpeakDistance() { return ready().speakDistance; }
    public int getAlertDistance() { return ready().alertDistance; }
    public int getAlertSpeedingThreshold() { return ready().alertSpeedingThreshold; }
    public boolean isAlertNearestTruckCam() { return ready().alertNearestTruckCam; }
    public boolean isAlertAverageSpeed() { return ready().alertAverageSpeed; }
    public boolean getAlertGpsStatus() { return ready().alertGpsStatus; }
    public boolean getHudModeMaxBrightness() { return ready().hudModeMaxBrightness; }
    public String getInAppPurchaseToken() { return ready().inAppPurchaseToken; }

    public String getDataBaseCountry() { return ready().dataBaseCountry; }
    /**
     * Each setter loads first, assigns, then saves every setting, not just the changed one.
     */
    public void setCountry(String country) { ready().dataBaseCountry = country; save(); }
    public byte getVehicleMode() { return ready().vehicleMode; }
    public void setVehicleMode(byte mode) { ready().vehicleMode = mode; save(); }
    public boolean getOnlyNonNewbie() { return ready().onlyNonNewbie; }
    public void setOnlyNonNewbie(boolean value) { ready().onlyNonNewbie = value; save(); }
    public boolean getOnlyHighRank() { return ready().onlyHighRank; }
    public void setOnlyHighRank(boolean value) { ready().onlyHighRank = value; save(); }
    public boolean getAlertAlways() { return ready().alertAlways; }
    public void setAlertAlways(boolean value) { ready().alertAlways = value; save(); }
    /**
     * The argument is unboxed on assignment, so null throws NullPointerException.
     */
    public void setCustomMode(Boolean value) { ready().customMode = value; save(); }
    /**
     * index must be 0..3; anything else throws ArrayIndexOutOfBoundsException.
     */
    public int getComputerSlot(int index) { return ready().computerSlots[index]; }
    public void setComputerSlot(int index, int slot) { ready().computerSlots[index] = slot; save(); }
    public void setOnBoardingCompleted(boolean value) { ready().onBoardingCompleted = value; save(); }

    /** The camera types that have a notification mode of their own. */
    public int[] getNotificationModeTypes() { return CameraTypes.typeCodes; }

    /** A type without a mode of its own alerts always. */
    public NotificationMode getNotificationMode(int type) {
        // The stored int is used as an index into values(), so it must be a valid NotificationMode
        // ordinal.
        ready();
        for (int i = 0; i < CameraTypes.typeCodes.length; i++)
            if (CameraTypes.typeCodes[i] == type) return NotificationMode.values()[notificationModes[i]];
        return NotificationMode.always;
    }

    public void setNotificationMode(int type, NotificationMode mode) {
        ready();
        // Every matching position is updated. An unknown type changes nothing, but save() still
        // runs.
        for (int i = 0; i < CameraTypes.typeCodes.length; i++)
            if (CameraTypes.typeCodes[i] == type) notificationModes[i] = mode.ordinal();
        save();
    }

    // The user profile, as the server sends it. Pro comes only from here.

    public String getAppId() { return ready().appId; }
    public String getUserToken() { return ready().userToken; }
    /**
     * An empty token makes GeoUtils.buildHeaders leave out both auth headers.
     */
    public void setUserToken(String token) { ready().userToken = token; save(); }
    public int getUserRating() { return ready().userRating; }
    public void setUserRating(int rating) { ready().userRating = rating; save(); }
    public void setUserName(String name) { ready().userName = name; save(); }

    public void setUserProFlags(boolean primaryPro, boolean secondaryPro) {
        // Pro is on if either flag is true, and both false turn it off.
        ready().userHasHudSpeedPro = primaryPro || secondaryPro;
        save();
    }

    public void setProInPast(boolean primaryExpired, boolean secondaryExpired) {
        ready().userHasHudSpeedProInPast = primaryExpired || secondaryExpired;
        save();
    }

    /**
     * Reflects only the server-set pro flag; the purchase token and hash are not consulted.
     */
    public boolean isFeatureUnlocked() { return ready().userHasHudSpeedPro; }

    /**
     * Clears the account fields and both pro flags. appId, the purchase token and hash, and all
     * other settings stay.
     */
    public void resetUserData() {
        ready();
        // Reset to "" rather than null, matching what load() gives for a missing key.
        userToken = "";
        userName = "";
        userRating = 0;
        userHasHudSpeedPro = false;
        userHasHudSpeedProInPast = false;
        save();
    }
}
