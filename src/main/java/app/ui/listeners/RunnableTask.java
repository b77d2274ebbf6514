package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;
import android.widget.Toast;

public final class RunnableTask implements Runnable {
    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AboutProActivity aboutProActivity = (AboutProActivity) this.target;

                aboutProActivity.downloadButton.setText(R.string.wait);

                aboutProActivity.downloadButton.setEnabled(false);

                return;
            case 1:
                ProfileActivity activity = (ProfileActivity) this.target;

                activity.updateProfileViews();

                ProfileActivity.dismissProgressDialog(activity);

                return;
            case 2:
                Context attachedContext = (Context) this.target;

                Toast.makeText(attachedContext, attachedContext.getResources().getString(R.string.webview_share_error), Toast.LENGTH_LONG).show();

                return;
        }
    }

    public RunnableTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
