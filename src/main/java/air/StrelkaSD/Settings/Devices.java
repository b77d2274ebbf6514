/*
 * Holds the device list that AppSettings stores as JSON; save() persists it by saving the whole
 * settings singleton.
 */
package air.StrelkaSD.Settings;

import app.traffic.KeyValue;

import java.util.ArrayList;

/** Bonded Bluetooth devices seen by the app: name (key), address (value), whether it starts the app. */
public final class Devices {

    public ArrayList<KeyValue> entries = new ArrayList<>();

    public void save() {
        AppSettings.getInstance().save();
    }
}
