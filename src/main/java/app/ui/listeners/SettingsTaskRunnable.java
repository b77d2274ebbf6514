package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import app.support.PermissionHelper;
import concurrent.ThreadSettings;

import android.content.Context;
import android.os.Process;
import android.os.StrictMode;

import com.yandex.mobile.ads.impl.ac_2;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Set;

/**
 * Runnable that dispatches one of several operations depending on
 * the selector supplied at construction time.
 * Case 0: update SettingsActivity once the background location permission is granted
 * Case 1: apply thread priority and StrictMode policy, then run the Runnable
 * Case 2: ac_2.a_2.a(ac_2.a_2, Exception)
 * Default: e40.q(Set, VideoAd)
 */
public final class SettingsTaskRunnable implements Runnable {
    /**
     * Target and argument types depend on the selector and are cast only in run().
     */
    public final Object argument;
    public final Object target;
    public final int selector;

    public SettingsTaskRunnable(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // Check BG location permission, update settings if granted
                SettingsActivity settingsActivity = (SettingsActivity) target;
                Context context = (Context) argument;
                // Without the permission nothing changes. The flag is only ever set to true here,
                // never cleared.
                if (PermissionHelper.hasBackgroundLocationPermission(context)) {
                    AppSettings appSettings = settingsActivity.settings;
                    appSettings.autoStartBluetooth = true;
                    // The value is saved before the views are redrawn.
                    appSettings.save();
                    settingsActivity.updateViews();
                    return;
                }
                return;
            case 1:
                ThreadSettings threadSettings = (ThreadSettings) target;
                Runnable runnable = (Runnable) argument;
                // Priority and policy apply to whichever thread executes run(). They are set
                // before the wrapped runnable starts and are not restored here afterwards.
                Process.setThreadPriority(threadSettings.priority);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy as it is.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 2:
                ac_2.a_2.a((ac_2.a_2) target, (Exception) argument);
                return;
            default:
                e40.q((Set) target, (VideoAd) argument);
                return;
        }
    }
}
