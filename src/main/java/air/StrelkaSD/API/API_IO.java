/*
 * Writes the sync queue of Request objects as JSON to sync_queue_objects.json in the app's files
 * directory, and ApiClient's constructor reads it back.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.MainApplication;

import com.google.gson.reflect.TypeToken;

import app.traffic.Request;

import java.io.File;
import java.util.ArrayList;

import com.google.gson.Gson;

public final class API_IO {

	/**
	 * Being static synchronized, this locks API_IO.class, the same lock ApiClient's constructor
	 * holds while it reads the file.
	 */
	public synchronized static void saveSyncQueue(ArrayList<Request> syncQueue) {
		File file = new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json");
		Gson gson = new Gson();
		String serialized = gson.toJson(syncQueue, new TypeToken<ArrayList<Request>>(){}.getType());
		ApiUtils.writeFile(file, serialized);
	}
}
