/*
 * Handles notification actions: an "action" extra of "action_stop" stops MainService and then ends
 * the process, other values do nothing, and a missing extra throws NullPointerException.
 */
package air.StrelkaSD.Receivers;

import air.StrelkaSD.MainService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (Objects.requireNonNull(intent.getStringExtra("action"))) {
            case "action_stop":
                context.stopService(new Intent(context, MainService.class));
                System.exit(0);
        }
    }
}
