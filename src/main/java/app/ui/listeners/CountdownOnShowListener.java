/*
 * Each time the dialog shows, a CountDownTimer starts that relabels the negative button every 100
 * ms. When it ends, it dismisses the dialog and calls launchNavigator on the MainActivity. Closing
 * the dialog early stops the timer at its next tick and also skips the final step.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Confirms the dialog automatically after 3 seconds and shows the countdown on its Cancel
 * button.
 */
public final class CountdownOnShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;

    public CountdownOnShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The dialog's only button is Cancel, which carries the countdown.
        Button cancelButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        // The original label is captured once, so each tick writes the label plus the count
        // instead of stacking suffixes.
        CharSequence label = cancelButton.getText();
        long total = TimeUnit.SECONDS.toMillis(3);

        CountDownTimer timer = new CountDownTimer(total, 100L) {
            @Override
            public final void onTick(long remaining) {
                if (!((AlertDialog) dialog).isShowing()) {
                    cancel();
                    return;
                }
                // Adding 1 rounds up: with 2950 ms left, toSeconds gives 2 and the button shows 3;
                // with 950 ms left, it shows 1.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining) + 1;
                cancelButton.setText(label + " (" + seconds + ")");
            }

            @Override
            public final void onFinish() {
                if (((AlertDialog) dialog).isShowing()) {
                    dialog.dismiss();
                    activity.launchNavigator();
                }
            }
        };
        timer.start();
    }
}
