/*
 * Runs one of several jobs, chosen by the type code, with target and argument cast to what that
 * job needs. Type 0, started by DataBase.loadDataBase, does a full database load on a background
 * thread: it makes sure the country file exists and reads the base cams, replaces userCams,
 * deletedCams and idChanges from their JSON files when they exist, rebuilds ambushHeat, then sets
 * loaded, clears loading and posts a DataBaseUpdateEvent of type 1. Types 2 and 3 and any other
 * code pass their objects on to methods of other classes.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.util.Log;

import app.traffic.Identifier;
import app.traffic.Intersection;
import app.traffic.IntersectionSnapshot;
import app.traffic.Point;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.mobile.ads.impl.h01;
import com.yandex.mobile.ads.impl.sf1;
import com.yandex.mobile.ads.impl.ym;

import events.DataBaseUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import util.DatabaseFiles;

import java.io.File;
import java.util.ArrayList;

import n6.l_2;
import n6.l_2$a;

import kotlin.jvm.internal.Intrinsics;

public final class DataBaseTask implements Runnable {
   /**
    * Chooses the branch in run; any value other than 0 to 3 goes to the default branch.
    */
   public final int type;
   public final Object target;
   public final Object argument;

   public DataBaseTask(int type, Object target, Object argument) {
      this.type = type;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0: {
         DataBase dataBase = (DataBase)this.target;
         String country = (String)this.argument;
         Context context = MainApplication.appContext;
         // The asset copy runs only when the country file is missing; a file already present is
         // kept and read as it is.
         if (!new File(context.getFilesDir(), DatabaseFiles.fileName(country)).exists()) {
            DataBase.copyAssetToFiles(country);
         }
         dataBase.loadCams(country);

         File userCamsFile = new File(MainApplication.appContext.getFilesDir(), "user_cams.json");
         if (userCamsFile.exists()) {
            String json = ApiUtils.readFile(userCamsFile);
            // If parsing throws, list stays empty and userCams becomes empty; Gson returns null
            // for empty input, and the null check below turns that into an empty list too.
            ArrayList list = new ArrayList<>();
            Gson gson = new Gson();
            try {
               list = gson.fromJson(json, new TypeToken<ArrayList<Intersection>>() {}.getType());
            } catch (Exception e) {
               Log.e("HUD_Speed", "DataBase: ... jsonString is corrupted... " + e.getMessage());
            }
            dataBase.userCams = list;
            if (list == null) {
               dataBase.userCams = new ArrayList<>();
            }
         }

         File deletedCamsFile = new File(MainApplication.appContext.getFilesDir(), "deleted_cams.json");
         if (deletedCamsFile.exists()) {
            String json = ApiUtils.readFile(deletedCamsFile);
            ArrayList list = new ArrayList<>();
            Gson gson = new Gson();
            try {
               list = gson.fromJson(json, new TypeToken<ArrayList<Identifier>>() {}.getType());
            } catch (Exception e) {
               Log.e("HUD_Speed", "... jsonString is corrupted... " + e.getMessage());
            }
            dataBase.deletedCams = list;
            if (list == null) {
               dataBase.deletedCams = new ArrayList<>();
            }
         }

         // Unlike the two lists above, a parse failure here keeps the idChanges already in memory.
         File idChangesFile = new File(MainApplication.appContext.getFilesDir(), "id_changes.json");
         if (idChangesFile.exists()) {
            Gson gson = new Gson();
            try {
               dataBase.idChanges = gson.fromJson(ApiUtils.readFile(idChangesFile), new TypeToken<ArrayList<Point>>() {}.getType());
            } catch (Exception e) {
               Log.e("HUD_Speed", "... jsonString is corrupted... " + e.getMessage());
            }
         }

         // Rebuilt under the DataBase lock: ambushes_heat.json is read with the same chunked
         // reader, and each cam is wrapped in an IntersectionSnapshot; without the file the list
         // stays empty.
         synchronized (dataBase) {
            dataBase.ambushHeat = new ArrayList<>();
            if (new File(MainApplication.appContext.getFilesDir(), "ambushes_heat.json").exists()) {
               for (Intersection cam : (ArrayList<Intersection>) DataBase.readCamsFromFile("ambushes_heat.json")) {
                  dataBase.ambushHeat.add(new IntersectionSnapshot(cam));
               }
               dataBase.ambushHeat.size();
            }
         }

         // loading is cleared only after every list is in place, so a loadDataBase call before
         // this point is skipped; the event carries the base cam count.
         dataBase.loaded = Boolean.TRUE;
         dataBase.loading = Boolean.FALSE;
         EventBus.getDefault().post(new DataBaseUpdateEvent(dataBase.cams.size(), 0, (byte)1));
         return;
      }
      case 1: {
         Runnable command = (Runnable)this.target;
         DataBaseHelper.failCastIfNotNull(this.argument);
         Intrinsics.checkNotNullParameter(command, "$command");
         Intrinsics.checkNotNullParameter(null, "this$0");
         throw null;
      }
      // Runs command, then calls i(null) on the callback's this$0; if command throws, j(e) is
      // called instead, so the exception does not leave run.
      case 2: {
         Runnable command = (Runnable)this.target;
         l_2.b_2 callback = (l_2.b_2)this.argument;
         try {
            command.run();
            ((l_2$a)callback).this$0.i(null);
         } catch (Exception e) {
            ((l_2$a)callback).this$0.j(e);
         }
         return;
      }
      // Passes target and argument to the static helpers of those classes.
      case 3:
         h01.e((h01)this.target, (h01.a_2)this.argument);
         return;
      default:
         sf1.a_2.g((sf1.a_2)this.target, (ym)this.argument);
         return;
      }
   }
}
