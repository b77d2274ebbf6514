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

    @Override public void onClick(DialogInterface d, int v) {
        // The position indexes countryCodes, so the dialog items must be in code order.
        int i = ((AlertDialog) d).getListView().getCheckedItemPosition();
        AppSettings settings = settingsActivity.settings;
        settings.setCountry(Arrays.asList(countryCodes).get(i));
        settingsActivity.database.downloadDatabase(settings.getDataBaseCountry(), settings.getUseBetaServer());
        settingsActivity.updateViews();
        settingsActivity.dialog.dismiss();
    }
}
