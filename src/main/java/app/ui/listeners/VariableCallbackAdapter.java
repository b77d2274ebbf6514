package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.API.ApiClient;

public final class VariableCallbackAdapter implements ApiClient.SyncListener {
    public final Object target;

    public final void onRefreshResult(boolean success) {
        AboutProActivity aboutProActivity = (AboutProActivity) this.target;

        int REQUEST_NONE = AboutProActivity.REQUEST_NONE;

        if (!aboutProActivity.isFinishing() && !aboutProActivity.isDestroyed()) {
            if (success) {
                aboutProActivity.updateUi();

                aboutProActivity.runOnUiThread(new ActivityRunnable2(aboutProActivity, 0));
            } else {
                aboutProActivity.loadRadarBaseUrl();
            }
        }
    }

    public VariableCallbackAdapter(Object obj) {
        this.target = obj;
    }
}
