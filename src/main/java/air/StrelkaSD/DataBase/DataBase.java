/*
 * Keeps the camera database in memory: base cams read from a per-country file (copied from assets
 * when that file is missing), global ambushes, ambush heat, user-added cams, deleted ids, and a
 * table that maps non-positive temporary ids to server ids. loadDataBase hands loading to a
 * DataBaseTask on a background thread, which fills these lists and posts a DataBaseUpdateEvent;
 * getCamsInRadius and getCamById then read across the three camera lists. addObject,
 * addCameraEvent, markCameraDeleted and changeId update the lists and save them as JSON in the app
 * files directory; the first two may also append a Request to ApiClient's syncQueue, save that
 * queue and start syncing. The shared static instance registers itself with ApiClient.instance
 * when constructed. Most readers catch ConcurrentModificationException and return what they have
 * so far, because the lists can be replaced or extended from other threads while being read.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.API_IO;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.API.DataBaseFetchListener;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import app.support.CameraTypes;
import app.support.StreamDownloader;
import app.traffic.Identifier;
import app.traffic.Intersection;
import app.traffic.IntersectionSnapshot;
import app.traffic.Point;
import app.traffic.Request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import events.DataBaseUpdateEvent;

import json.CamsTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import air.StrelkaSD.Settings.AppSettings;

import util.DatabaseFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;

public final class DataBase implements ApiClient.DataBaseHolder {
   /**
    * Built once when the class loads; the constructor points ApiClient.instance.dataBase at it, so
    * constructing another DataBase would re-point ApiClient at that object.
    */
   public static final DataBase instance = new DataBase();
   public final ApiClient api;
   /**
    * loaded and loading are Boolean objects; loading stops loadDataBase from starting a second
    * load, and DataBaseTask sets loaded and clears loading when a load ends.
    */
   public Boolean loaded;
   public Boolean loading;
   /**
    * Base cams; loadCams replaces the whole list instead of changing it in place.
    */
   public ArrayList<Intersection> cams;
   /**
    * A base cam whose id also appears here is left out of the first pass of getCamsInRadius, so
    * only the ambush entry is returned.
    */
   public ArrayList<Intersection> globalAmbushes;
   public ArrayList<IntersectionSnapshot> ambushHeat;
   public ArrayList<Intersection> userCams;
   /**
    * Ids hidden from getCamsInRadius, saved in full to deleted_cams.json on each change.
    */
   public ArrayList<Identifier> deletedCams;
   /**
    * Each Point pairs pointX, a temporary non-positive id, with pointY, the id that replaced it;
    * saved in id_changes.json.
    */
   public ArrayList<Point> idChanges;

   public DataBase() {
      this.api = ApiClient.instance;
      Boolean initial = Boolean.FALSE;
      this.loaded = initial;
      this.loading = initial;
      this.cams = new ArrayList<>();
      this.globalAmbushes = new ArrayList<>();
      this.ambushHeat = new ArrayList<>();
      this.userCams = new ArrayList<>();
      this.deletedCams = new ArrayList<>();
      this.idChanges = new ArrayList<>();
      this.api.dataBase = this;
   }

   /**
    * Reads the date string stored under "loadingDateOfFile" plus the country's file name in the
    * "database_meta" preferences; it returns "" when none was ever stored, and isDatabaseOutdated
    * then fails to parse it and reports the database as outdated.
    */
   public static String getLoadingDate(String country) {
      return MainApplication.appContext.getSharedPreferences("database_meta", Context.MODE_PRIVATE).getString("loadingDateOfFile".concat(DatabaseFiles.fileName(country)), "");
   }

   /**
    * Malformed JSON yields an empty list instead of an exception, so a chunk of readCamsFromFile
    * that fails to parse adds nothing to the result.
    */
   public static ArrayList parseCams(String json) {
      // the list type is read through CamsTypeAdapter
      GsonBuilder builder = new GsonBuilder();
      builder.registerTypeAdapter(new TypeToken<ArrayList<Intersection>>() {}.getType(), new CamsTypeAdapter());
      try {
         return builder.create().fromJson(json, new TypeToken<ArrayList<Intersection>>() {}.getType());
      } catch (Exception e) {
         Log.e("HUD_Speed", "... jsonString is corrupted, " + e.getMessage());
         return new ArrayList<>();
      }
   }

   /**
    * Reads the file line by line: the first line is kept as a header and every later line is added
    * to a buffer that is parsed once it passes 1,000,000 characters. Example: if the buffer grows
    * past the limit in the middle of the file, its last character (the separator after the last
    * entry) is cut and "]}" is added, so header + entries + "]}" parses on its own; if the line
    * that crossed the limit was "]}", the buffer is already closed. Any exception returns an empty
    * list, which also drops chunks already parsed.
    */
   public static ArrayList readCamsFromFile(String fileName) {
      ArrayList list = new ArrayList<>();
      File file = new File(MainApplication.appContext.getFilesDir(), fileName);
      StringBuilder builder = new StringBuilder();
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new FileReader(file));
         // the first line is the JSON header, the rest is parsed in chunks of about 1 MB
         String header = "";
         String line;
         while ((line = reader.readLine()) != null) {
            if (header.equals("")) {
               header = line;
               continue;
            }
            builder.append(line);
            if (builder.length() > 1000000) {
               list.addAll(parseCams(line.equals("]}") ? header + builder
                       : header + builder.substring(0, builder.length() - 1) + "]}"));
               builder = new StringBuilder();
            }
         }
         // The rest of the buffer ends with the file's last line, so only the header is added in
         // front of it.
         if (builder.length() > 0) {
            list.addAll(parseCams(header + builder));
         }
         return list;
      } catch (Exception e) {
         e.printStackTrace();
         return new ArrayList<>();
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   public static void copyAssetToFiles(String country) {
      Context context = MainApplication.appContext;
      String assetName = DatabaseFiles.fileName(country);
      String path = MainApplication.appContext.getFilesDir().getPath();
      String fileName = DatabaseFiles.fileName(country);
      AssetManager assets = context.getAssets();
      File file = new File(path, fileName);
      InputStream input = null;
      OutputStream output = null;
      try {
         input = assets.open("database/".concat(assetName));
         output = new FileOutputStream(file);
         byte[] buffer = new byte[1024];
         int read;
         // read returns -1 at the end of the stream, which ends the loop.
         while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            if (input != null) {
               input.close();
            }
            if (output != null) {
               output.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Temporary ids are first mapped to server ids. A non-positive id without a mapping stays as it
    * is and fails id > 0, so nothing is queued for it. A positive eventType queues request type 2,
    * zero or a negative one queues type 3, and both only when the cam's count is not negative.
    */
   public final void addCameraEvent(int id, int eventType, String deviceId, String userToken, Boolean useBetaServer) {
      if (this.isTemporaryId(id)) {
         id = this.resolveId(id);
      }

      Intersection cam = this.getCamById(id);
      if (id > 0 && cam != null) {
         ApiClient client = this.api;
         if (eventType > 0) {
            boolean booleanValue = useBetaServer;
            if (cam.count >= 0) {
               Request request = new Request((byte) 2, cam, deviceId, userToken, booleanValue);
               ArrayList<Request> queue = client.syncQueue;
               queue.add(request);
               // The queue is saved before the sync starts, so the new request is already on disk
               // when the sync runs.
               API_IO.saveSyncQueue(queue);
               client.startSyncIfIdle();
            }
         } else {
            boolean booleanValue = useBetaServer;
            if (cam.count >= 0) {
               Request request = new Request((byte) 3, cam, deviceId, userToken, booleanValue);
               ArrayList<Request> queue = client.syncQueue;
               queue.add(request);
               API_IO.saveSyncQueue(queue);
               client.startSyncIfIdle();
            }
         }
      }

   }

   /**
    * The cam is always added to userCams and saved. It is sent only when send is true, its count
    * is at most 0 (no server id yet), the feature is unlocked and enough time has passed since the
    * last add. An event of type 4 is posted in every case.
    */
   public final void addObject(Intersection cam, String deviceId, String userToken, Boolean useBetaServer, boolean send) {
      this.userCams.add(cam);
      this.saveUserCams();
      if (send) {
         boolean booleanValue = useBetaServer;
         ApiClient client = this.api;
         if (cam.count <= 0) {
            if (!AppSettings.getInstance().isFeatureUnlocked()) {
               Log.e("HUD_Speed", "API: addObject skipped, not speed activated");
            } else {
               long elapsed = SettingsSlots.currentTimeMillis() - client.lastAddObjectTime;
               // Minimum gap since the last add: 600000 ms (10 min) when userToken is empty, 300000 ms (5
               // min) otherwise.
               if (elapsed < (userToken.equals("") ? 600000 : 300000)) {
                  // Example: with a non-empty token and 120000 ms since the last add, the log
                  // reports 300000 - 120000 = 180000 ms left.
                  Log.e("HUD_Speed", "API: addObject skipped, ADD_OBJECT_TIME_DELAY: "
                          + ((userToken.equals("") ? 600000 : 300000) - (SettingsSlots.currentTimeMillis() - client.lastAddObjectTime)));
                  client.lastAddObjectTime = new Date().getTime();
               } else {
                  // The time is stored before the request is queued, so the next addObject
                  // measures its gap from this send.
                  client.lastAddObjectTime = SettingsSlots.currentTimeMillis();
                  Request request = new Request((byte) 1, cam, deviceId, userToken, booleanValue);
                  ArrayList<Request> queue = client.syncQueue;
                  queue.add(request);
                  API_IO.saveSyncQueue(queue);
                  client.startSyncIfIdle();
               }
            }
         }
      }

      EventBus.getDefault().post(new DataBaseUpdateEvent(this.cams.size(), 0, (byte)4));
   }

   /**
    * Gives the cam stored under oldId the id newId and records oldId → newId. The lookup runs
    * before the mapping is added, so the cam is found under oldId itself. User cams and the whole
    * mapping list are then saved to disk.
    */
   public final void changeId(int oldId, int newId) {
      Intersection cam = this.getCamById(oldId);
      if (cam != null) {
         cam.count = newId;
      }

      this.idChanges.add(new Point(oldId, newId));
      this.saveUserCams();
      File file = new File(MainApplication.appContext.getFilesDir(), "id_changes.json");
      ApiUtils.writeFile(file, new Gson().toJson(this.idChanges, new TypeToken<ArrayList<Point>>() {}.getType()));
   }

   /**
    * The date has the form "HH:mm dd-MM-yyyy"; a date up to 86,400,000 ms (24 h) old counts as
    * current, and a missing or unparseable date counts as outdated. Example: loaded yesterday at
    * 10:00, it is current today at 09:59 and outdated at 10:01.
    */
   public static boolean isDatabaseOutdated(String country) {
      SimpleDateFormat format = new SimpleDateFormat("HH:mm dd-MM-yyyy");

      try {
         Date date = format.parse(getLoadingDate(country));
         if (new Date().getTime() - date.getTime() <= 86400000L) {
            return false;
         }
      } catch (ParseException e) {
         return true;
      }

      return true;
   }

   /**
    * A mapped temporary id is stored as its server id. The same id can be added more than once,
    * and the whole list is written to disk each time.
    */
   public final void markCameraDeleted(int id) {
      int resolved = this.isTemporaryId(id) ? this.resolveId(id).intValue() : id;

      this.deletedCams.add(new Identifier(resolved));
      // Writes while holding the same lock as loadCams and saveUserCams, so these file and list
      // updates do not overlap.
      synchronized (this) {
         File file = new File(MainApplication.appContext.getFilesDir(), "deleted_cams.json");
         ApiUtils.writeFile(file, new Gson().toJson(this.deletedCams, new TypeToken<ArrayList<Identifier>>() {}.getType()));
      }

      EventBus.getDefault().post(new DataBaseUpdateEvent(this.cams.size(), 0, (byte)4));
   }

   /**
    * Starts at most one download at a time: while a fetchTask is present, the call returns and
    * changes nothing. Otherwise it runs a StreamDownloader on the country's URL, gives it a
    * DataBaseFetchListener, and then sets a DataBaseLoadCallback for this country as the load
    * listener.
    */
   public final void downloadDatabase(String country, Boolean useBetaServer) {
      boolean booleanValue = useBetaServer;
      ApiClient client = this.api;
      Boolean started;
      if (client.fetchTask != null) {
         started = Boolean.FALSE;
      } else {
         ApiUtils.getDatabaseUrl(country, booleanValue);
         (client.fetchTask = new StreamDownloader()).execute(new String[]{ApiUtils.getDatabaseUrl(country, Boolean.valueOf(booleanValue))});
         client.fetchTask.listener = new DataBaseFetchListener(client);
         started = Boolean.TRUE;
      }
      if (!started) {
         return;
      }

      client.dataBaseLoadListener = new DataBaseLoadCallback(this, country, useBetaServer);
   }

   /**
    * Collects cams within radius (in GeoUtils.distance units) of lat/lon in three passes: base
    * cams, then global ambushes, then user cams. The first pass leaves out user-cam and ambush ids
    * so that those cams are added only once, by the later passes.
    */
   public final ArrayList<Intersection> getCamsInRadius(double lat, double lon, int radius, float minRating, boolean excludeMarked) {
      ArrayList<Intersection> list = new ArrayList<>();
      System.currentTimeMillis();
      try {
         int[] types = CameraTypes.typeCodes;
         for (Intersection cam : this.cams) {
            // A box of 0.1 degree on each axis is checked before the distance call. Example: a cam
            // 0.15° north of lat is skipped without computing a distance.
            if (Math.abs(cam.posLat - lat) > 0.1 || Math.abs(cam.posLng - lon) > 0.1 || this.isCameraDeleted(cam.count)) {
               continue;
            }
            if (GeoUtils.distance(cam.posLat, cam.posLng, lat, lon) > radius) {
               continue;
            }
            boolean supported = false;
            // Only the first 38 entries of CameraTypes.typeCodes are checked, so that array needs
            // at least 38 entries.
            for (int index = 0; index < 38; index++) {
               if (types[index] == cam.roadType) {
                  supported = true;
                  break;
               }
            }
            if (!supported) {
               continue;
            }
            // below the minimum rating only these types are kept
            if (cam.heading < minRating) {
               short type = cam.roadType;
               if (type != 5 && type != 61 && type != 63) {
                  continue;
               }
            }
            boolean marked = cam.enabled == 1;
            // isUserCam looks in userCams, so a cam with a user copy is skipped here and
            // comes from the third pass instead.
            if (marked && excludeMarked || this.isUserCam(cam.count)) {
               continue;
            }
            int id = cam.count;
            // If a ConcurrentModificationException hits this scan, inAmbushes stays false and the
            // cam is kept.
            Boolean inAmbushes = Boolean.FALSE;
            try {
               for (Intersection ambush : this.globalAmbushes) {
                  if (ambush.count == id) {
                     inAmbushes = Boolean.TRUE;
                     break;
                  }
               }
            } catch (ConcurrentModificationException e) {
               Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkGlobalAmbushesContainID");
            }
            if (inAmbushes) {
               continue;
            }
            list.add(cam);
         }

         // Ambushes pass the same position, deletion and type checks, but no rating or marked
         // filter.
         for (Intersection cam : this.globalAmbushes) {
            if (Math.abs(cam.posLat - lat) > 0.1 || Math.abs(cam.posLng - lon) > 0.1 || this.isCameraDeleted(cam.count)
                    || GeoUtils.distance(cam.posLat, cam.posLng, lat, lon) > radius) {
               continue;
            }
            boolean supported = false;
            for (int index = 0; index < 38; index++) {
               if (types[index] == cam.roadType) {
                  supported = true;
                  break;
               }
            }
            if (supported && !this.isUserCam(cam.count)) {
               list.add(cam);
            }
         }

         // User cams are kept whatever their type, rating or marked state.
         for (Intersection cam : this.userCams) {
            if (Math.abs(cam.posLat - lat) > 0.1 || Math.abs(cam.posLng - lon) > 0.1 || this.isCameraDeleted(cam.count)
                    || GeoUtils.distance(cam.posLat, cam.posLng, lat, lon) > radius) {
               continue;
            }
            list.add(cam);
         }
      } catch (ConcurrentModificationException e) {
         Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getCamsInRadius");
      }
      System.currentTimeMillis();
      return list;
   }

   /**
    * Returns true only for a non-positive id that has a recorded mapping; callers use any other id
    * unchanged.
    */
   public final boolean isTemporaryId(int id) {
      if (id > 0) {
         return false;
      } else {
         for (Point change : this.idChanges) {
            if (change.pointX == id) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Every negative id counts as mapped; any other id counts as mapped only when some change has
    * it as its target.
    */
   public final boolean isMappedId(int id) {
      if (id < 0) {
         return true;
      } else {
         for (Point change : this.idChanges) {
            if (change.pointY == id) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Linear scan of deletedCams, comparing against the resolved id.
    */
   public final Boolean isCameraDeleted(int id) {
      if (this.isTemporaryId(id)) {
         id = this.resolveId(id);
      }

      try {
         for (Identifier deleted : this.deletedCams) {
            if (deleted.value == id) {
               return Boolean.TRUE;
            }
         }
      } catch (ConcurrentModificationException e) {
        Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkIsCameraDeleted");
      }

      return Boolean.FALSE;
   }

   /**
    * Linear scan of userCams by id, after the same id resolution as isCameraDeleted.
    */
   public final Boolean isUserCam(int id) {
      if (this.isTemporaryId(id)) {
         id = this.resolveId(id);
      }

      try {
         for (Intersection cam : this.userCams) {
            if (cam.count == id) {
               return Boolean.TRUE;
            }
         }
      } catch (ConcurrentModificationException e) {
         Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkUserCamsContainID");
      }

      return Boolean.FALSE;
   }

   /**
    * The whole file is read while the lock is held, so markCameraDeleted's write and saveUserCams
    * wait until it is done. The list is swapped rather than changed in place, so a loop already
    * running over the old list keeps iterating the old one.
    */
   public final synchronized void loadCams(String country) {
      this.cams = readCamsFromFile(DatabaseFiles.fileName(country));
      this.cams.size();
   }

   /**
    * An empty country is ignored. The load runs as a type 0 DataBaseTask through
    * AsyncTask.execute, which uses AsyncTask's serial executor.
    */
   public final void loadDataBase(String country) {
      if (country.equals("")) {
         Log.e("HUD_Speed", "DataBase: Country not defined. Skip this call.");
      } else if (this.loading) {
         Log.e("HUD_Speed", "DataBase: loadDataBase already running. Skip this call.");
      } else {
         this.loading = Boolean.TRUE;
         AsyncTask.execute(new DataBaseTask(0, this, country));
      }
   }

   /**
    * Searches user cams, then ambushes, then base cams, so a user copy hides a base cam with the
    * same id. Returns null when nothing matches or a ConcurrentModificationException occurs.
    */
   public final Intersection getCamById(int id) {
      if (this.isTemporaryId(id)) {
         id = this.resolveId(id);
      }

      try {
         for (Intersection cam : this.userCams) {
            if (cam.count == id) {
               return cam;
            }
         }
         for (Intersection cam : this.globalAmbushes) {
            if (cam.count == id) {
               return cam;
            }
         }
         for (Intersection cam : this.cams) {
            if (cam.count == id) {
               return cam;
            }
         }
      } catch (ConcurrentModificationException e) {
         Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getCamById");
      }

      return null;
   }

   /**
    * Returns -1 for a positive id and for a non-positive id without a mapping; if one id has
    * several mappings, the first wins. Example: with (-3, 1542) recorded, resolveId(-3) is 1542,
    * resolveId(-4) is -1 and resolveId(7) is -1.
    */
   public final Integer resolveId(int id) {
      Integer none = -1;
      if (id > 0) {
         return none;
      }
      for (Point change : this.idChanges) {
         if (change.pointX == id) {
            return change.pointY;
         }
      }
      return none;
   }

   /**
    * Overwrites user_cams.json with the full list while holding the instance lock.
    */
   public final synchronized void saveUserCams() {
      ApiUtils.writeFile(new File(MainApplication.appContext.getFilesDir(), "user_cams.json"),
              new Gson().toJson(this.userCams, new TypeToken<ArrayList<Intersection>>() {}.getType()));
   }
}
