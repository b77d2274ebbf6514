/*
 * Runnable in which kind selects the task and the class of target. Kind 0 opens the premium app's
 * store page from AboutProActivity. Kind 1 shows the database download error dialog on
 * MainActivity. Any kind other than 0, 1 and 2 runs an nc.f_2 worker loop on the calling thread,
 * and that loop blocks the thread until the worker returns -1.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import app.support.BrowserLauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AboutProActivity activity = (AboutProActivity) target;

                // An activity that is closing gets no new activity started.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                try {
                    // The market link is tried first; only ActivityNotFoundException leads to the
                    // web fallback below.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=air.StrelkaHUDPREMIUM")));
                } catch (ActivityNotFoundException error) {
                    // No store app to handle the market link: open the web page instead
                    BrowserLauncher.openUrlExternally(activity, "https://play.google.com/store/apps/details?id=air.StrelkaHUDPREMIUM");
                }
                return;
            }
            case 1: {
                final MainActivity activity = (MainActivity) target;
                activity.showInfoDialog(activity.getString(R.string.database_download_error_title), activity.getString(R.string.database_download_error_message), activity.getString(R.string.btn_close));
                return;
            }
            case 2:
                m1.q owner = (m1.q) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                throw null;
        default: {
            final nc.f_2 worker = (nc.f_2) target;
            ThreadPoolExecutor executor = nc.f_2.g;
            worker.getClass();

            // Run until the worker reports -1, sleeping for the returned number of nanoseconds in between
            while (true) {
                long waitNanos = worker.a(System.nanoTime());

                if (waitNanos == -1L) return;

                // A return of 0 calls a() again at once, without waiting.
                if (waitNanos > 0L) {
                    // Object.wait takes milliseconds and leftover nanoseconds separately. For
                    // example, 2,500,000 ns gives 2 ms and 500000 ns.
                    long millis = waitNanos / 1000000L;
                    int nanos = (int) (waitNanos - (millis * 1000000L));
                    // wait needs the worker's monitor, hence the synchronized block. A notify or
                    // an interrupt only ends the wait early, and the loop then calls a() again.
                    synchronized (worker) {
                        try {
                            worker.wait(millis, nanos);
                        } catch (InterruptedException ignored) {}
                    }
                }
            }
        }}
    }
}
