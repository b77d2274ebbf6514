/*
 * Defers one of two jobs behind a single Runnable, chosen by kind, with the four untyped fields
 * cast in run() to suit that kind. Kind 0 installs a downloaded camera file into the shared
 * DataBase. If it parses to at least one entry, the file is renamed over the country's data file
 * and a load time is saved; otherwise the file is deleted and the packaged copy is restored and
 * reloaded. Both paths post a DataBaseUpdateEvent and then start an ambushes-heat download. Every
 * other kind passes the four fields to a static method of oc0.a_2.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.AmbushesHeatListener;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yandex.mobile.ads.impl.dc0;
import com.yandex.mobile.ads.impl.oc0;
import com.yandex.mobile.ads.impl.v80;

import events.DataBaseUpdateEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import util.DatabaseFiles;

import app.support.StreamDownloader;

import app.traffic.Intersection;

import org.greenrobot.eventbus.EventBus;

public final class DatabaseWriteTask implements Runnable {
    /**
     * Only 0 has its own branch in run(); every other value takes the default.
     */
    public final int kind;
    public final Object owner;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // For kind 0 the fields must be the listener, the temporary file name in the app
                // files directory, the country and the useBetaServer flag.
                DataBaseLoadCallback callback = (DataBaseLoadCallback) this.owner;
                String fileName = (String) this.arg2;
                String country = (String) this.arg3;
                Boolean useBetaServer = (Boolean) this.arg4;
                DataBase dataBase = callback.database;
                dataBase.getClass();
                // The parsed list replaces cams before the size check, so an empty or unreadable
                // download leaves cams empty until loadCams below refills it.
                ArrayList<Intersection> cams = DataBase.readCamsFromFile(fileName);
                dataBase.cams = cams;
                if (cams.size() > 0) {
                    dataBase.cams.size();
                    String file_name_src = MainApplication.appContext.getFilesDir() + "/" + fileName;
                    String file_name_dst = MainApplication.appContext.getFilesDir() + "/" + DatabaseFiles.fileName(country);
                    File dataFile_temp = new File(file_name_src);
                    try {
                        // renameTo reports failure through its return value rather than by
                        // throwing, so the catch only sees exceptions that are actually thrown.
                        dataFile_temp.renameTo(new File(file_name_dst));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Date date = new Date();
                    SharedPreferences sharedPreferences = MainApplication.appContext.getSharedPreferences("database_meta", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The key joins the prefix with the country's file name, so each country keeps
                    // its own time, formatted as hours:minutes day-month-year.
                    editor.putString("loadingDateOfFile".concat(DatabaseFiles.fileName(country)), new SimpleDateFormat("HH:mm dd-MM-yyyy").format(date));
                    editor.apply();
                    // The second argument is 0 here and 1 on the fallback path, which tells
                    // listeners which outcome occurred.
                    EventBus.getDefault().post(new DataBaseUpdateEvent(dataBase.cams.size(), 0, (byte) 2));
                } else {
                    Log.e("HUD_Speed", "Database: data from server is corrupted or empty");
                    String file_name_src = MainApplication.appContext.getFilesDir() + "/" + fileName;
                    File dataFile_temp = new File(file_name_src);
                    try {
                        dataFile_temp.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The packaged copy for the country is put back before reloading, so cams come
                    // from it and not from the rejected download.
                    DataBase.copyAssetToFiles(country);
                    dataBase.loadCams(country);
                    EventBus.getDefault().post(new DataBaseUpdateEvent(dataBase.cams.size(), 1, (byte) 2));
                }
                ApiClient api = dataBase.api;
                api.getClass();
                ApiUtils.getAmbushesHeatUrl(country, useBetaServer.booleanValue());
                // This download runs after both branches, so heat data is requested whether or not
                // the camera file was accepted.
                StreamDownloader downloader = new StreamDownloader();
                downloader.execute(ApiUtils.getAmbushesHeatUrl(country, useBetaServer.booleanValue()));
                downloader.listener = new AmbushesHeatListener(api);
                return;
            }
            default:
                // For these kinds the fields must be an oc0.a_2, an oc0, a v80 and a dc0, in that
                // order, or the casts throw.
                oc0.a_2.e((oc0.a_2) owner, (oc0) arg2, (v80) arg3, (dc0) arg4);
                return;
        }
    }

    /**
     * kind comes last here, and callers must order the other arguments to match the casts run()
     * makes for that kind.
     */
    public DatabaseWriteTask(Object owner, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
