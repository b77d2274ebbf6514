/*
 * Handles OK in a country choice dialog. It takes the country code at the checked position and
 * saves it to settings, reloads the database for the country the settings then report, and finally
 * notifies and dismisses the sheet.
 */
package app.overlay;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

public final class SlotNameSelectListener implements DialogInterface.OnClickListener {
    public final OnboardResetSheet owner;
    public final String[] countryCodes;

    public SlotNameSelectListener(OnboardResetSheet owner, String[] countryCodes) {
        this.owner = owner;
        this.countryCodes = countryCodes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbsListView lv = ((AlertDialog) dialog).getListView();
        // countryCodes must be in the same order as the dialog's list items, since the checked
        // position indexes it directly.
        String newCountry = Arrays.asList(countryCodes).get(lv.getCheckedItemPosition());

        AppSettings settings = owner.settings;
        settings.setCountry(newCountry);
        // The database is loaded by getDataBaseCountry() rather than newCountry, so it follows
        // whatever country the settings derive after setCountry.
        owner.database.loadDataBase(settings.getDataBaseCountry());
        owner.onResetClicked();
        owner.dismiss();
    }
}
