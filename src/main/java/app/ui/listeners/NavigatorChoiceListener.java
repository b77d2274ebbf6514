/*
 * Saves the navigator chosen in a single-choice dialog when OK is pressed, mapping the checked row
 * to a key by position. It then refreshes the settings views and closes the dialog stored on the
 * activity.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

public final class NavigatorChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final String[] navigatorKeys;

    public NavigatorChoiceListener(SettingsActivity settingsActivity, String[] navigatorKeys) {
        this.settingsActivity = settingsActivity;
        this.navigatorKeys = navigatorKeys;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        AlertDialog dlg = (AlertDialog) dialog;
        int position = dlg.getListView().getCheckedItemPosition();
        // Row positions follow navigatorKeys order, so row 0 saves navigatorKeys[0].
        String value = Arrays.asList(navigatorKeys).get(position);
        settingsActivity.settings.navigatorLaunch = value;
        settingsActivity.settings.save();
        settingsActivity.updateViews();
        settingsActivity.dialog.dismiss();
    }
}
