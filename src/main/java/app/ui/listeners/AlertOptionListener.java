/*
 * Handles the OK button of two single-choice dialogs: action 0 saves a HUD colour chosen in
 * SettingsActivity, and any other action saves an alert distance chosen in SettingsAlertsActivity.
 * Both read the checked list position from the dialog, store the converted value in AppSettings,
 * save it, refresh the activity's views and dismiss the dialog field that activity holds.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class AlertOptionListener implements DialogInterface.OnClickListener {
   public final int action;
   public final AppCompatActivity activity;

   public AlertOptionListener(AppCompatActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.action) {
      case 0:
         SettingsActivity settingsActivity = (SettingsActivity)this.activity;
         int position = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
         AppSettings settings = settingsActivity.settings;
         // The setting is one-based, so the first item gives colour 1; a position of -1, meaning
         // nothing is checked, gives 0.
         settings.hudColor = (byte)(position + 1);
         settings.save();
         settingsActivity.updateViews();
         settingsActivity.dialog.dismiss();
         return;
      default:
         SettingsAlertsActivity alertsActivity = (SettingsAlertsActivity)this.activity;
         int autoDistance = 0;
         int distance;
         // Reverses the index mapping in ActionClickListener2 action 4: a position n from 1 to 10
         // gives 200 + 100·n metres, so 3 gives 500. Position 0, or -1 when nothing is checked,
         // gives 0 for automatic.
         switch(((AlertDialog)dialog).getListView().getCheckedItemPosition()) {
         case 1:
            distance = 300;
            break;
         case 2:
            distance = 400;
            break;
         case 3:
            distance = 500;
            break;
         case 4:
            distance = 600;
            break;
         case 5:
            distance = 700;
            break;
         case 6:
            distance = 800;
            break;
         case 7:
            distance = 900;
            break;
         case 8:
            distance = 1000;
            break;
         case 9:
            distance = 1100;
            break;
         case 10:
            distance = 1200;
            break;
         default:
            distance = autoDistance;
         }

         AppSettings alertSettings = alertsActivity.settings;
         alertSettings.alertDistance = distance;
         alertSettings.save();
         alertsActivity.refreshViews();
         alertsActivity.dialog.dismiss();
      }
   }
}
