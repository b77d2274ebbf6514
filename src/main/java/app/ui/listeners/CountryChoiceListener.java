/*
 * Handles the confirm button of the settings country dialog; it reads the list's checked row and
 * ignores the which argument.
 */
package app.ui.listeners;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

/**
 * Applies the country picked in the single-choice dialog: stores it and downloads that country's
 * camera database.
 */
public final class CountryChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final String[] countryCodes;

    public CountryChoiceListener(SettingsActivity settingsActivity, String[] countryCodes) {
        this.settingsActivity = settingsActivity;
        this.countryCodes = countryCodes;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // The position indexes countryCodes, so the dialog items must be in code order.
        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        AppSettings settings = settingsActivity.settings;
        settings.setCountry(Arrays.asList(countryCodes).get(position));
        // The country is read back from settings after setCountry, so the download uses the new
        // choice, and the beta-server flag is passed along with it.
        settingsActivity.database.downloadDatabase(settings.getDataBaseCountry(), settings.getUseBetaServer());
        // The screen is refreshed to show the new country before the dialog closes.
        settingsActivity.updateViews();
        settingsActivity.dialog.dismiss();
    }
}
