/*
 * Carries the target database, the country code and the server choice of one download, all fixed
 * at construction.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.ApiClient;

/**
 * The running database download: the database it installs into, its country and the server choice.
 */
public final class DataBaseLoadCallback implements ApiClient.ConstantsListener {
    public final DataBase database;
    public final String country;
    /**
     * Boxed, so it holds whatever the caller passed, including null.
     */
    public final Boolean useBetaServer;

    public DataBaseLoadCallback(DataBase database, String country, Boolean useBetaServer) {
        this.database = database;
        this.country = country;
        this.useBetaServer = useBetaServer;
    }
}
