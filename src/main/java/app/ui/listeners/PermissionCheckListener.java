/*
 * Controls the popup switch on SettingsActivity. Turning it on by touch saves showPopup only when
 * the overlay permission is already held; otherwise the switch is forced off and a dialog asks for
 * the permission. Turning it off saves false, and changes not made by touch are reverted to the
 * stored value.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import app.support.PermissionHelper;

public final class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final SettingsActivity activity;

    public PermissionCheckListener(SettingsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.isPressed()) {
            if (isChecked) {
                if (!PermissionHelper.hasOverlayPermission(context)) {
                    // The switch is reset before asking, so it stays off while the permission is
                    // missing; TaskRunnable kind 0 turns showPopup on once the permission is
                    // present.
                    activity.popupSwitch.setChecked(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle(R.string.onboarding_slide_5_header);
                    builder.setMessage(R.string.onboarding_slide_5_description);
                    builder.setPositiveButton(R.string.btn_give_permission, new CancelDialogClickListener(activity, 1));
                    builder.setNegativeButton(R.string.btn_later, new AlertDialogClickListener(activity, 2));

                    activity.dialog = builder.show();
                } else {
                    activity.settings.showPopup = true;
                    activity.settings.save();
                }
            } else {
                activity.settings.showPopup = false;
                activity.settings.save();
            }

            // Runs after every touch, whether a value was saved or the dialog was shown.
            activity.updateViews();
        } else {
            AppSettings settings = activity.settings;
            button.setChecked(settings.getShowPopup());
        }
    }
}
