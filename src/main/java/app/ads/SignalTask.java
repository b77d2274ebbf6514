/*
 * Bundles a callback, a Context and a Uri in final fields for the vk interface, and adds no
 * behavior of its own beyond the constructor.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.wk;

public final class SignalTask implements vk {

    public final wk callback;

    public final Context context;

    public final Uri uri;

    public SignalTask(wk callback, Context context, Uri uri) {
        this.callback = callback;
        this.context = context;
        this.uri = uri;
    }
}
