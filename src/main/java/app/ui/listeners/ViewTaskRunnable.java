/*
 * Runs one of three UI jobs chosen by the selector fixed at construction, casting the stored
 * target to the type that job needs. Selector 0 refreshes the purchase button of an
 * AboutProActivity. Selector 1 shows a success Snackbar on a MainActivity and may then open a
 * non-cancelable rate prompt, whose buttons are handled by RateAppDialogListener and
 * CamsResetClickListener. Any other selector passes the target to RewardedAd.a. The jobs touch
 * views and dialogs, which Android allows only on the main thread.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.mobile.ads.rewarded.RewardedAd;

/**
 * Runnable that dispatches to one of several UI tasks
 * depending on the selector:
 * - case 0:  AboutProActivity – restore the purchase button label and enable it.
 * - case 1:  MainActivity – show the "database updated successfully" Snackbar,
 *            then conditionally show the rate dialog.
 * - default: RewardedAd.a(RewardedAd).
 */
public final class ViewTaskRunnable implements Runnable {
    /**
     * Its runtime type must match the selector: AboutProActivity for 0, MainActivity for 1,
     * RewardedAd otherwise, or the cast in run throws ClassCastException.
     */
    public final Object target;
    /** Routing selector:
     *  0 - AboutProActivity purchase button
     *  1 - MainActivity database update Snackbar and rate dialog
     *  default - RewardedAd.a(RewardedAd)
     */
    public final int selector;

    public ViewTaskRunnable(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // AboutProActivity: restore the purchase button label
                AboutProActivity aboutProActivity = (AboutProActivity) target;
                // Does nothing once the activity is finishing or destroyed, since the runnable can
                // run after the screen has closed.
                if (!aboutProActivity.isFinishing() && !aboutProActivity.isDestroyed()) {
                    int textResId;
                    TextView textView = aboutProActivity.downloadButton;
                    AppSettings appSettings = aboutProActivity.settings;
                    // Loads settings on demand so isFeatureUnlocked is read from loaded settings.
                    if (!appSettings.loaded) {
                        appSettings.load();
                    }
                    // Label priority: unlocked features beat a pending purchase, which beats the
                    // plain buy label; e.g. unlocked with waitingForPurchase true still shows the
                    // prolong text.
                    if (appSettings.isFeatureUnlocked()) {
                        textResId = R.string.pro_version_prolong;
                    } else if (aboutProActivity.waitingForPurchase) {
                        textResId = R.string.btn_complete_purchase;
                    } else {
                        textResId = R.string.btn_buy;
                    }
                    textView.setText(textResId);
                    // Reached from every label branch, so the button always ends enabled here.
                    aboutProActivity.downloadButton.setEnabled(true);
                    return;
                }
                return;
            case 1:
                // MainActivity: confirm the database update with a Snackbar, then maybe prompt for a rating
                MainActivity mainActivity = (MainActivity) target;
                String message = mainActivity.getResources().getString(R.string.database_updated_successfully);
                int color = mainActivity.getResources().getColor(R.color.colorDarkGreen);
                ViewGroup targetParent;
                // Locate the parent ViewGroup for this snackbar view
                View view = mainActivity.btnMenu;
                ViewGroup viewGroup = null;
                // Walks up the parents of btnMenu: a CoordinatorLayout is taken at once, the
                // content FrameLayout ends the search, and any other FrameLayout is remembered as
                // a fallback, each replacing the last, so the outermost one seen wins.
                while (true) {
                    if (view instanceof CoordinatorLayout) {
                        targetParent = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            targetParent = (ViewGroup) view;
                            break;
                        }
                        viewGroup = (ViewGroup) view;
                    }
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                        } else {
                            view = null;
                        }
                    }
                    // The chain ran out without a CoordinatorLayout or content frame, so the
                    // remembered FrameLayout is used, which may be null; a null btnMenu lands here
                    // at once with null.
                    if (view == null) {
                        targetParent = viewGroup;
                        break;
                    }
                }
                if (targetParent != null) {
                    Snackbar snackbar = Snackbar.make(targetParent, message, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(color);
                    snackbar.show();
                    Dialog dialog = mainActivity.alertDialog;
                    // The prompt is skipped while another alertDialog is showing, or while the
                    // state is active with GPS speed above 3.0; e.g. active at 5.0 skips it, while
                    // inactive at any speed does not.
                    if ((dialog == null || !dialog.isShowing()) && (!mainActivity.state.isActive || !(mainActivity.state.gpsState.speed > 3.0f))) {
                        // Default camera-count threshold for the rate prompt (150 when features are unlocked, else 50)
                        short defaultThreshold = mainActivity.settings.isFeatureUnlocked() ? (short) 150 : 50;
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("rate_dialog_stats", Context.MODE_PRIVATE);
                        SharedPreferences tripsStats = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
                        int camsDetected = tripsStats.getInt("camsDetected", 0);
                        // The camsDetected key in rate_dialog_stats is the threshold, not a count;
                        // when absent it falls back to 150 with unlocked features, else 50.
                        int threshold = sharedPreferences.getInt("camsDetected", defaultThreshold);
                        boolean isAppRatedByUser = sharedPreferences.getBoolean("isAppRatedByUser", false);
                        // Example: features locked, no stored threshold, 60 cameras counted in
                        // trips_stat, not yet rated: 60 >= 50, so the dialog opens.
                        if (!isAppRatedByUser && camsDetected >= threshold) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                            builder.setCancelable(false);
                            String title = mainActivity.getString(R.string.database_updated_successfully);
                            builder.setTitle(title);
                            String description = mainActivity.getString(R.string.rate_dialog_description);
                            // Fills the _store_name_ placeholder in the description with a fixed
                            // store name.
                            builder.setMessage(description.replaceAll("_store_name_", "Google Play"));
                            builder.setPositiveButton(R.string.rate_dialog_btn_rate, new RateAppDialogListener(mainActivity, sharedPreferences, mainActivity));
                            // Later passes the current count plus twice the default threshold; in
                            // the example 60 + 50 + 50 = 160.
                            builder.setNegativeButton(R.string.btn_later, new CamsResetClickListener(sharedPreferences, camsDetected + defaultThreshold + defaultThreshold));
                            // builder.show() returns the dialog; keeping it in alertDialog lets
                            // the isShowing check above block a second prompt on a later run.
                            mainActivity.alertDialog = builder.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Thrown when no CoordinatorLayout or FrameLayout sits above btnMenu, including
                // when btnMenu is null; no Snackbar or prompt is shown then.
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            default:
                RewardedAd.a((RewardedAd) target);
                return;
        }
    }
}
