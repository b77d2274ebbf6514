/*
 * Runnable whose kind number chooses both the work and the type that target is cast to. Kinds 0 to
 * 2 touch an activity's views or show a toast. Any kind above 3 runs the default branch, a locked
 * read-and-update job followed by work done outside the locks.
 */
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

                // Shows the wait text and disables the button.
                aboutProActivity.downloadButton.setText(R.string.wait);

                aboutProActivity.downloadButton.setEnabled(false);

                return;
            case 1:
                ProfileActivity activity = (ProfileActivity) this.target;

                // Views are refreshed before the progress dialog is dismissed, so the new data is
                // already in place when the dialog disappears.
                activity.updateProfileViews();

                ProfileActivity.dismissProgressDialog(activity);

                return;
            case 2:
                Context attachedContext = (Context) this.target;

                Toast.makeText(attachedContext, attachedContext.getResources().getString(R.string.webview_share_error), Toast.LENGTH_LONG).show();

                return;
            case 3:
                m1.s_2 messageFlowFactory = (m1.s_2) this.target;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageFlowFactory, "this$0");

                throw null;
            default:
                k7.c_2 installations = (k7.c_2) this.target;

                Object obj = k7.c_2.m;

                m7.a_2 entry;

                // The static m object serialises this block across instances; inside it, the
                // object from z.d gets its e() call in finally when non-null, even if reading or
                // storing throws.
                synchronized (k7.c_2.m) {
                    h6.e_2 app = installations.a;

                    app.a();

                    com.android.billingclient.api.z lock = com.android.billingclient.api.z.d(app.a);

                    try {
                        entry = installations.c.c();

                        // Entries in state 1 or 2 get a new id and are stored with state 3
                        if (entry.c == 2 || entry.c == 1) {
                            String id = installations.e(entry);

                            m7.c_2 store = installations.c;

                            m7.a_2.a_3 entryBuilder = new m7.a_2.a_3(entry);
                            entryBuilder.a = id;
                            entryBuilder.b(3);
                            // Builds a copy of the entry whose a is the new id and whose state is
                            // 3, then passes that copy to c.b.
                            entry = entryBuilder.a();

                            store.b(entry);
                        }
                    } finally {
                        if (lock != null) {
                            lock.e();
                        }
                    }
                }

                // h and the executor task run after both locks are released, with either the
                // updated entry or, when its state was not 1 or 2, the original one.
                installations.h(entry);

                installations.i.execute(new k7.b_2(installations));
        }
    }

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
