package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The button index is ignored.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int defaultValue = SettingsActivity.DEFAULT_VALUE;
      dialog.dismiss();
   }
}
