/*
 * Refreshes MainActivity's nav drawer rows when it opens and checks the database when it closes;
 * slide and state changes are ignored. Opening syncs the background-service switch and shows the
 * help and permissions rows only when they apply. Closing refreshes the main UI and may start at
 * most one automatic database update per activity, guarded by autoUpdateAttempted.
 */
package app.ui.listeners;

import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import app.support.PermissionHelper;

import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** Drawer hooks for the MainActivity nav drawer. */
public final class MainDrawerListener implements DrawerLayout.DrawerListener {

    public final MainActivity activity;

    public MainDrawerListener(MainActivity activity) { this.activity = activity; }

    @Override public void onDrawerSlide(View drawerView, float slideOffset) { }
    @Override public void onDrawerStateChanged(int newState) { }

    @Override public void onDrawerOpened(View drawerView) {
        // Refresh the service switch and show/hide optional rows
        Context ctx = drawerView.getContext();
        activity.backgroundSwitch.setChecked(MainApplication.keepServiceRunning);
        // The help row is hidden once device-specific instructions are set in settings.
        activity.helpActionView.setVisibility(activity.settings.getDeviceSpecificInstruction() ? View.GONE : View.VISIBLE);
        // Whether permissions are needed depends on the unlock state and both auto-start options,
        // so the row follows those settings each time the drawer opens.
        boolean permsNeeded = PermissionHelper.shouldRequestPermissions(ctx, activity.settings.isFeatureUnlocked(), activity.settings.getAutoStart(), activity.settings.getAutoStartBluetooth());
        activity.permissionsActionView.setVisibility(permsNeeded ? View.VISIBLE : View.GONE);

    }
    @Override public void onDrawerClosed(View drawerView) {
        activity.updateUi();
        String country = activity.settings.getDataBaseCountry();
        boolean dbOutdated = DataBase.isDatabaseOutdated(country);
        if (dbOutdated) {
            // The flag is set before the update check, so later closes skip it. For example,
            // closing the drawer twice with an outdated database and auto-update on calls
            // checkDatabaseUpdate(false) only once.
            if (activity.settings.getDatabaseAutoUpdate() && !activity.autoUpdateAttempted) {
                activity.autoUpdateAttempted = true;
                activity.checkDatabaseUpdate(false);
            }
        }
    }
}
