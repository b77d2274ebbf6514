/*
 * Either builds and shows a one-button alert dialog for a ProfileLoginActivity (kind 0), or, for
 * any other kind, passes its four stored objects to the static sp.e. The constructor stores its
 * arguments under other names: first goes into host and second into context. For kind 0 the title
 * string becomes the dialog's message and payload becomes the button label. The caller must supply
 * objects of the classes that the chosen kind casts to.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.yandex.mobile.ads.impl.sp;

public final class DialogCreatorTask implements Runnable {
    public final int kind;
    public final String title;
    public final Object payload;
    public final Object context;
    public final Object host;

    public DialogCreatorTask(final int kind, final Object first, final Object second, final Object payload, final String title) {
        this.kind = kind;
        this.host = first;
        this.context = second;
        this.title = title;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final ProfileLoginActivity activity = (ProfileLoginActivity) host;
                final Context context = (Context) this.context;
                final String buttonText = (String) payload;

                // Dialog with an empty title, the stored text as message and a single button
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyleRadarBase);
                builder.setTitle("");
                builder.setMessage(this.title);
                // A null listener leaves the button only closing the dialog, and the dialog object
                // stays reachable through the activity's alertDialog field.
                builder.setNegativeButton(buttonText, null);

                activity.alertDialog = builder.show();
                return;
            }
            default:
                sp.e((kotlin.jvm.internal.Ref.ObjectRef) host, (sp) context, title, (p8.b_2) payload);
        }
    }
}
