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
        MainActivity act = activity;
        act.backgroundSwitch.setChecked(MainApplication.keepServiceRunning);
        act.helpActionView.setVisibility(act.settings.getDeviceSpecificInstruction() ? View.GONE : View.VISIBLE);
        boolean permsNeeded = PermissionHelper.shouldRequestPermissions(ctx, act.settings.isFeatureUnlocked(), act.settings.getAutoStart(), act.settings.getAutoStartBluetooth());
        act.permissionsActionView.setVisibility(permsNeeded ? View.VISIBLE : View.GONE);

    }
    @Override public void onDrawerClosed(View drawerView) {
        MainActivity act = activity;
        act.updateUi();
        String country = act.settings.getDataBaseCountry();
        boolean dbOutdated = DataBase.isDatabaseOutdated(country);
        if (dbOutdated) {
            if (act.settings.getDatabaseAutoUpdate() && !act.autoUpdateAttempted) {
                act.autoUpdateAttempted = true;
                act.checkDatabaseUpdate(false);
            }
        }
    }
}
