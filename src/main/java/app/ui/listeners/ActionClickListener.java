/*
 * Routes a view click to one of several behaviours picked by the action code given at
 * construction, casting the stored target to the type that code expects. Codes 0 to 4 open the
 * login screen for a result, show password-restore help, show the HUD colour picker, open slot
 * dialog 3, or clear the path length and close a reset sheet. Any other code builds a popup menu
 * anchored on the clicked view and shows it. Callers must pair each code with a target of the
 * matching type, or the cast throws ClassCastException on click.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Settings.AppSettings;
import popup.PopupMenuHost;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 4 falls to the popup menu branch.
     */
    public final int action;
    /**
     * Held as Object and cast inside each branch, so its runtime type must match what the branch
     * for action expects.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override public void onClick(View view) {
        switch (action) {
            case 0:
                ComponentActivity profileActivity = (ProfileActivity) target;
                // Request code 1 is the value the profile activity receives in its result callback
                // when the login screen returns.
                profileActivity.startActivityForResult(new Intent(profileActivity, ProfileLoginActivity.class), 1);
                break;
            case 1:
                ProfileLoginActivity profileLoginActivity = (ProfileLoginActivity) target;
                AlertDialog.Builder helpBuilder = new AlertDialog.Builder(profileLoginActivity, R.style.AppCompatAlertDialogStyleRadarBase);
                helpBuilder.setTitle(R.string.profile_how_to_restore_password);
                helpBuilder.setMessage(R.string.profile_how_to_restore_password_text);
                String openSiteText = profileLoginActivity.getString(R.string.btn_open_site);
                // The same activity is passed as both arguments; the neutral button opens the site
                // through this listener.
                BrowserLinkClickListener openSiteListener = new BrowserLinkClickListener(profileLoginActivity, profileLoginActivity);
                helpBuilder.setNeutralButton(openSiteText, openSiteListener);
                helpBuilder.setPositiveButton(profileLoginActivity.getString(R.string.btn_got_it), null);
                // The shown dialog is kept on the activity, replacing whatever reference it held
                // before.
                profileLoginActivity.alertDialog = helpBuilder.show();
                break;
            case 2:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // Ten names in a fixed order; each position must line up with the stored hudColor
                // numbering used below.
                String[] themeNames = new String[] {
                        settingsActivity.getResources().getString(R.string.hud_green),
                        settingsActivity.getResources().getString(R.string.hud_orange),
                        settingsActivity.getResources().getString(R.string.hud_red),
                        settingsActivity.getResources().getString(R.string.hud_pink),
                        settingsActivity.getResources().getString(R.string.hud_cyan),
                        settingsActivity.getResources().getString(R.string.hud_blue),
                        settingsActivity.getResources().getString(R.string.hud_magenta),
                        settingsActivity.getResources().getString(R.string.hud_white),
                        settingsActivity.getResources().getString(R.string.hud_emerald),
                        settingsActivity.getResources().getString(R.string.hud_fire_red),
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
                builder.setTitle(settingsActivity.getResources().getString(R.string.select_color));
                AppSettings settings = settingsActivity.settings;
                // Settings are loaded on demand, so hudColor holds the saved value before it picks
                // the checked row.
                if (!settings.loaded) {
                    settings.load();
                }
                // hudColor is 1-based while rows are 0-based, so a stored colour of 3 checks row
                // 2, the red entry. Tapping a row only moves the check mark; the choice is acted
                // on when OK fires AlertOptionListener with code 0.
                builder.setSingleChoiceItems(themeNames, settings.hudColor - 1, null);
                builder.setPositiveButton(settingsActivity.getResources().getString(R.string.btn_ok), new AlertOptionListener(settingsActivity, 0));
                builder.setNegativeButton(settingsActivity.getResources().getString(R.string.btn_cancel), null);
                settingsActivity.dialog = builder.create();
                settingsActivity.dialog.show();
                break;
            case 3:
                ((SettingsInterfaceActivity) target).showSlotDialog(3);
                break;
            case 4:
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) target;
                OnboardComputer statistics = onboardResetSheet.statistics;
                // Only pathLength is zeroed here, unlike the full statistics reset other listeners
                // call. It is saved with the "IMPORTANCE_HIGH" argument before the sheet is
                // notified and closed.
                statistics.pathLength = 0;
                statistics.save("IMPORTANCE_HIGH");
                onboardResetSheet.onResetClicked();
                onboardResetSheet.dismiss();
                break;
            default:
                PopupMenuHost popup = (PopupMenuHost) target;
                // This PopupMenu is never shown itself; it only supplies the menu that the
                // listener fills in onPrepare.
                PopupMenu helper = new PopupMenu(view.getContext(), view);
                if (popup.listener != null) {
                    popup.listener.onPrepare(helper);
                }
                // The menu is displayed through MenuPopupHelper anchored on the clicked view
                // instead of through PopupMenu.show.
                MenuPopupHelper menuPopup = new MenuPopupHelper(view.getContext(), (MenuBuilder) helper.getMenu(), view);
                boolean isShowing = menuPopup.isShowing();
                // The popup is shown at offset 0, 0 only when it is not already showing and the
                // view is set.
                if (!isShowing && view != null) {
                    int x = 0;
                    int y = 0;
                    menuPopup.tryShow(x, y);
                    isShowing = true;
                }
                if (!isShowing) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                // onShown is called only when a listener is set; without one the branch just ends.
                if (popup.listener != null) {
                    popup.listener.onShown();
                    break;
                }
        }
    }
}
