/*
 * Runs one of nine actions, chosen by kind when run is called, on a target whose type must match
 * that kind. Kinds 0 to 7 each cast target to their own type, and any other kind, negative or
 * above 7, treats it as a tk2. Both fields are final, so one instance always repeats the same
 * action.
 */
package app.ads;

import com.google.android.gms.internal.ads.a30;
import com.google.android.gms.internal.ads.a40;
import com.google.android.gms.internal.ads.c40;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.d90;
import com.google.android.gms.internal.ads.db0;
import com.google.android.gms.internal.ads.ge1;
import com.google.android.gms.internal.ads.he1;
import com.google.android.gms.internal.ads.hh1;
import com.google.android.gms.internal.ads.l41;
import com.google.android.gms.internal.ads.tk2;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.yj2;

import flags.FlagSource;
import services.AdServices;
import state.RuntimeState;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // A kind paired with a target of the wrong type fails with ClassCastException at the cast,
        // not earlier at construction.
        switch (this.kind) {
            case 0:
                AdTask task = (AdTask) this.target;
                AdServices.instance.dispatcher.accept(task.value);
                return;
            case 1:
                ((ue) this.target).c(3);
                return;
            case 2:
                ((a30) this.target).c("firstFrameRendered");
                return;
            case 3:
                c40 registry = AdServices.instance.cacheRegistry;
                a40 entry = (a40) this.target;
                registry.b.remove(entry);
                return;
            case 4:
                he1.a(((d90) this.target).b, true);
                return;
            case 5:
                ((db0) this.target).b.d.g();
                return;
            case 6:
                // Acts only when flag ck.r4 is true and RuntimeState is active; if either is false
                // the run does nothing.
                if (((Boolean) FlagSource.instance.store.get(ck.r4)).booleanValue() && RuntimeState.instance.active) {
                    ((hh1) this.target).b();
                    return;
                }
                return;
            case 7:
                ((l41) this.target).d.c.B(ge1.d(4, null, null));
                return;
            default:
                tk2 owner = (tk2) this.target;
                // The listener is told only while owner.J is false; once it is true the run does
                // nothing.
                if (!owner.J) {
                    yj2 listener = owner.o;
                    listener.b(owner);
                    return;
                }
                return;
        }
    }

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
