/*
 * Ties the always-alert switch to AppSettings: a user's touch stores the new value and refreshes
 * the owner's views, and any other change is reverted to the stored value.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsNotificationsMode;

import android.widget.CompoundButton;

public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsNotificationsMode owner;

    public NotificationCheckListener(SettingsNotificationsMode owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.isPressed()) {
            owner.settings.setAlertAlways(isChecked);
            owner.refreshViews();
        } else {
            button.setChecked(owner.settings.getAlertAlways());
        }
    }
}
