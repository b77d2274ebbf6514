// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package services;

import android.media.AudioManager;

import app.ads.Utilities;

import com.google.android.gms.internal.ads.c40;
import com.google.android.gms.internal.ads.kg;

import java.util.function.Consumer;

public final class AdServices {

    public static final AdServices instance = new AdServices();
    public Consumer dispatcher;
    public c40 cacheRegistry;
    public Runtime runtime;
    public Utilities utilities;
    public kg cacheClient;
    public AudioHelper audioHelper;
    public Volume volume;

    public interface Runtime {

        Settings settings();

        void reportException(String tag, Throwable e);
    }

    public interface Settings {

        boolean isEnabled();
    }

    public interface AudioHelper {

        int getAudioState(AudioManager audioManager);
    }

    public interface Volume {

        float getLevel();

        boolean isMuted();
    }
}
