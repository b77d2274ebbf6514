/*
 * Loads a downloaded ambushes-heat file into the shared DataBase. It parses the file with the same
 * reader used for cameras and wraps each entry in an IntersectionSnapshot. It then moves the file
 * to ambushes_heat.json in the app files directory and asks the API client for ambushes for the
 * country.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.MainApplication;

import app.traffic.Intersection;
import app.traffic.IntersectionSnapshot;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class HeatLoadTask implements Runnable {
    public final DataBaseLoadCallback callback;
    public final String fileName;
    public final String country;
    public final Boolean useBetaServer;

    @Override
    public final void run() {
        callback.getClass();
        DataBase dataBase = callback.database;
        // A fresh list replaces the old one before the loop, so it stays empty if the file yields
        // no entries.
        dataBase.ambushHeat = new ArrayList<>();
        Iterator<Intersection> iterator = DataBase.readCamsFromFile(fileName).iterator();
        while (iterator.hasNext()) {
            dataBase.ambushHeat.add(new IntersectionSnapshot(iterator.next()));
        }
        String file_name_src = MainApplication.appContext.getFilesDir() + "/" + fileName;
        StringBuilder sb = new StringBuilder();
        sb.append(MainApplication.appContext.getFilesDir());
        sb.append("/ambushes_heat.json");
        String file_name_dst = sb.toString();
        File dataFile_temp = new File(file_name_src);
        try {
            // The file is moved whatever the entry count, targeting the fixed name
            // ambushes_heat.json; a failed rename returns false and is not thrown.
            dataFile_temp.renameTo(new File(file_name_dst));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataBase.ambushHeat.size();
        // Runs only after the heat list is fully built.
        dataBase.api.requestAmbushes(country, true, useBetaServer.booleanValue());
    }

    public HeatLoadTask(DataBaseLoadCallback callback, String fileName, String country, Boolean useBetaServer) {
        this.callback = callback;
        this.fileName = fileName;
        this.country = country;
        this.useBetaServer = useBetaServer;
    }
}
