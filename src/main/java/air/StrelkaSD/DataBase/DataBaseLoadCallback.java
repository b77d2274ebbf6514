package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.ApiClient;

/**
 * The running database download: the database it installs into, its country and the server choice
 * (autoStart is the useBetaServer flag).
 */
public final class DataBaseLoadCallback implements ApiClient.ConstantsListener {
    public final DataBase database;
    public final String settingsKey;
    public final Boolean autoStart;

    public DataBaseLoadCallback(DataBase database, String settingsKey, Boolean autoStart) {
        this.database = database;
        this.settingsKey = settingsKey;
        this.autoStart = autoStart;
    }
}
