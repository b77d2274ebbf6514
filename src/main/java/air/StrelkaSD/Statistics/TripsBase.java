/*
 * Holds the list of saved trip sessions and mirrors it to trips.json in the app's files directory
 * through Gson.
 */
package air.StrelkaSD.Statistics;

import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.MainApplication;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;

import app.traffic.Session;

public final class TripsBase {

    public ArrayList<Session> trips = new ArrayList<>();

    public Boolean loaded = false;

    public final void load() {
        long t0 = System.currentTimeMillis();
        File file = new File(MainApplication.appContext.getFilesDir(), "trips.json");
        // A missing file leaves the current list as it is, and a corrupt one resets it to empty;
        // either way loaded becomes true.
        if (file.exists()) {
            String jsonText = ApiUtils.readFile(file);
            Gson gson = new Gson();
            try {
                Type type = new TypeToken<ArrayList<Session>>() {
                }.getType();
                trips = gson.fromJson(jsonText, type);
                trips.size();
                long t1 = System.currentTimeMillis();
                long diff = t1 - t0;
            } catch (Exception e) {
                Log.e("HUD_Speed", "... local trips.json is corrupted... " + e.getMessage());
                trips = new ArrayList<>();
            }
        }
        loaded = true;
    }

    /**
     * Synchronized so two saves cannot write the file at the same time.
     */
    public final synchronized void save() {
        // Until load has run the list is only an empty placeholder, and writing it would overwrite
        // the stored trips.
        if (!loaded) {
            return;
        }
        String text = new Gson().toJson(trips, new TypeToken<ArrayList<Session>>() {
        }.getType());
        File file = new File(MainApplication.appContext.getFilesDir(), "trips.json");
        ApiUtils.writeFile(file, text);
    }
}
