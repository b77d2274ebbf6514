/*
 * Produces one value per call, chosen by kind from a payload whose type must match. The possible
 * values are a URI handled by Utilities, a long from a bound cache service, a snapshot of audio
 * manager state, a requester-type check, flag-gated per-app and paid signals, or a package-based
 * result waited on for up to five seconds. Branches that read flags or services do so through the
 * shared FlagSource and AdServices singletons at call time, so results follow their current
 * values. Only the default branch can throw the checked NameNotFoundException that call declares.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.fj1;
import com.google.android.gms.internal.ads.j2_2;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.lj1;
import com.google.android.gms.internal.ads.me;
import com.google.android.gms.internal.ads.rk1;
import com.google.android.gms.internal.ads.t71;
import com.google.android.gms.internal.ads.ta_2;
import com.google.android.gms.internal.ads.tk1;
import com.google.android.gms.internal.ads.u10;
import com.google.android.gms.internal.ads.u71;
import com.google.android.gms.internal.ads.v40;
import com.google.android.gms.internal.ads.v61;
import com.google.android.gms.internal.ads.vk1;
import com.google.android.gms.internal.ads.x61;
import com.google.android.gms.internal.ads.y51;
import com.google.android.gms.internal.ads.z51;
import com.google.android.gms.internal.ads.zzayb;

import flags.FlagSource;
import request.RequestInfo;
import services.AdServices;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class SignalCallable implements Callable {
    public final int kind;
    public final Object payload;

    /**
     * Builds the per-app signal result in three flag-gated steps: per-app signals, an optional
     * refresh through vk1.h, and paid v2 signals with their two options. For example, an
     * unrestricted source with ck.u2 true and ck.v2 false reads per-app signals only, leaves paid
     * signals empty and sets both options true.
     */
    private final u71 collectPerAppIdSignals() {
        t71 signalSource = (t71) this.payload;
        u71 signals;
        try {
            Context context = signalSource.a;
            boolean restricted = signalSource.c.b();
            j2_2 perAppSignals = new j2_2();
            j2_2 paidV2Signals = new j2_2();
            // A restricted source with ck.y2 off returns at once with only the restricted marker
            // set, skipping all stores.
            if (restricted && !((Boolean) FlagSource.instance.store.get(ck.y2)).booleanValue()) {
                return new u71(true);
            }
            if ((!restricted && ((Boolean) FlagSource.instance.store.get(ck.u2)).booleanValue())
                    || (restricted && ((Boolean) FlagSource.instance.store.get(ck.w2)).booleanValue())) {
                rk1 perAppStore = tk1.f(context);
                long longValue = ((Long) FlagSource.instance.store.get(ck.H2)).longValue();
                boolean enabled = AdServices.instance.runtime.settings().isEnabled();
                // The read from the per-app store is serialized on the tk1 class lock.
                synchronized (tk1.class) {
                    perAppSignals = perAppStore.a(null, null, longValue, enabled);
                }
            }
            // The refresh runs only for sources whose d.d is below the ck.D2 threshold. The paid
            // read below needs d.d at or above it, so for a given source at most one of the two
            // happens.
            if (((Boolean) FlagSource.instance.store.get(ck.E2)).booleanValue() && signalSource.d.d < ((Integer) FlagSource.instance.store.get(ck.D2)).intValue()) {
                vk1.g(context).h();
            }
            boolean publisherOption;
            boolean userOption;
            if ((!restricted && ((Boolean) FlagSource.instance.store.get(ck.v2)).booleanValue())
                    || (restricted && ((Boolean) FlagSource.instance.store.get(ck.x2)).booleanValue())) {
                vk1 paidStore = vk1.g(context);
                if (signalSource.d.d >= ((Integer) FlagSource.instance.store.get(ck.D2)).intValue()) {
                    paidV2Signals = paidStore.f(((Long) FlagSource.instance.store.get(ck.I2)).longValue(), AdServices.instance.runtime.settings().isEnabled());
                    publisherOption = paidStore.f.b.getBoolean("paidv2_publisher_option", true);
                } else {
                    publisherOption = true;
                }
                // Both options default to true when their preference keys are absent; the
                // publisher option is read only alongside paid signals.
                userOption = paidStore.f.b.getBoolean("paidv2_user_option", true);
            } else {
                publisherOption = true;
                userOption = true;
            }
            signals = new u71(perAppSignals, paidV2Signals, publisherOption, userOption, restricted);
        } catch (IOException e) {
            AdServices.instance.runtime.reportException("PerAppIdSignal", e);
            signals = new u71(signalSource.c.b());
        }
        return signals;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws PackageManager.NameNotFoundException {
        switch (this.kind) {
            case 0:
                UtilityState state = Utilities.state;
                Utilities utilities = AdServices.instance.utilities;
                return Utilities.handleUri((Uri) this.payload);
            case 1:
                kg cacheClient = AdServices.instance.cacheClient;
                zzayb request = ((v40) this.payload).m;
                long cachedValue = -2;
                synchronized (cacheClient.c) {
                    // The value stays -2 when no service is bound, when d.G() is false, or when
                    // the remote call fails.
                    if (cacheClient.f != null && cacheClient.d.G()) {
                        try {
                            ke service = cacheClient.f;
                            Parcel data = service.j0();
                            me.c(data, request);
                            // Sends the request as transaction 3 and reads a single long back.
                            Parcel reply = service.l0(data, 3);
                            cachedValue = reply.readLong();
                            reply.recycle();
                        } catch (RemoteException e) {
                            u10.d("Unable to call into cache service.", e);
                        }
                    }
                }
                return cachedValue;
            case 2:
                AudioManager audioManager = (AudioManager) ((y51) this.payload).b.getSystemService(Context.AUDIO_SERVICE);
                int mode = audioManager.getMode();
                boolean isMusicActive = audioManager.isMusicActive();
                boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int audioState;
                int streamMaxVolume;
                // With flag ck.m9 off, audio state and maximum music volume are reported as -1
                // instead of being queried.
                if (((Boolean) FlagSource.instance.store.get(ck.m9)).booleanValue()) {
                    audioState = AdServices.instance.audioHelper.getAudioState(audioManager);
                    streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                } else {
                    audioState = -1;
                    streamMaxVolume = -1;
                }
                return new z51(mode, isMusicActive, isSpeakerphoneOn, streamVolume, audioState, streamMaxVolume, audioManager.getRingerMode(), audioManager.getStreamVolume(AudioManager.STREAM_RING), AdServices.instance.volume.getLevel(), AdServices.instance.volume.isMuted());
            case 3:
                v61 signalRequest = (v61) this.payload;
                // True only when the requester type string equals requester_type_2; any other
                // value, including null, gives false.
                return new x61("requester_type_2".equals(RequestInfo.getRequesterType(signalRequest.b.d)));
            case 4:
                return collectPerAppIdSignals();
            default:
                Context context = ((lj1) this.payload).a;
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String packageName = context.getPackageName();
                String versionCode = Integer.toString(packageInfo.versionCode);
                fj1 loader = new fj1(context, packageName, versionCode);
                ta_2 result = null;
                try {
                    // Waits at most 5000 ms for a queued result. A timeout or an interrupt leaves
                    // null, and fj1.a() is returned instead.
                    result = (ta_2) loader.d.poll(5000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // falls back to the default value below
                }
                return result == null ? fj1.a() : result;
        }
    }

    public SignalCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
