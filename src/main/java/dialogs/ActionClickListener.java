/*
 * Positive-button handler shared by two screens, picked by the action code. Code 0 treats target
 * as a SensitivityDialog and sends its current sensitivity to its listener, if it has one. Any
 * other code treats target as an OnboardingActivity and opens the system app-details settings page
 * for this package, waiting for a result under request code 101.
 */
package dialogs;

import air.StrelkaSD.OnboardingActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // This cast throws ClassCastException if target's type does not match the action
                // code.
                SensitivityDialog sensitivityDialog = (SensitivityDialog) target;
                SensitivityDialog.SensitivityDialogListener sensitivityDialogListener = sensitivityDialog.listener;
                if (sensitivityDialogListener != null) {
                    sensitivityDialogListener.onSensitivityConfirmed(sensitivityDialog.sensitivity);
                    break;
                }
                break;
            default:
                OnboardingActivity onboardingActivity = (OnboardingActivity) target;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the settings page open on
                // this app's own details.
                intent.setData(Uri.fromParts("package", onboardingActivity.getPackageName(), null));
                onboardingActivity.startActivityForResult(intent, 101);
                break;
        }
    }
}
