/*
 * Serves several unrelated roles through two fields whose types depend on the constructor used, so
 * each interface method works only with its matching constructor. u_4 needs the Context form, u_5
 * needs a w02 in cache and a byte array in source, and a needs two strings.
 */
package app.ads;

import android.content.Context;

import cache.CacheSupplier;

import com.google.android.gms.internal.ads.a41;
import com.google.android.gms.internal.ads.b9_2;
import com.google.android.gms.internal.ads.my1;
import com.google.android.gms.internal.ads.o12;
import com.google.android.gms.internal.ads.uh0;
import com.google.android.gms.internal.ads.w02;
import com.google.android.gms.internal.ads.w40;
import com.google.android.gms.internal.ads.z40;

import events.EventSource;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class VolleyCacheFactory implements CacheSupplier, b9_2, w02, uh0 {
    public Object cache;
    public final Object source;

    @Override
    public final void a(Object obj) {
        ((a41) obj).g((String) this.cache, (String) this.source);
    }

    @Override // com.google.android.gms.internal.ads.w02
    public final o12 u_5() {
        int marker = z40.x;
        o12 inner = ((w02) this.cache).u_5();
        byte[] data = (byte[]) this.source;
        my1 input = new my1(data);
        return new w40(input, data.length, inner);
    }

    @Override
    public final File u_4() {
        // Creates the volley File under the app cache directory on the first call and returns the
        // same object afterwards; only the path object is made, not the directory.
        if (((File) this.cache) == null) {
            this.cache = new File(((Context) this.source).getCacheDir(), "volley");
        }
        return (File) this.cache;
    }

    public VolleyCacheFactory(Context context) {
        this.source = context;
        this.cache = null;
    }

    public VolleyCacheFactory() {
        this.cache = new ConcurrentHashMap();
        // Starts with an empty concurrent map and a counter at zero.
        this.source = new AtomicInteger(0);
    }

    public VolleyCacheFactory(EventSource eventSource) {
        this.source = eventSource;
    }

    public VolleyCacheFactory(Object cache, Object source) {
        this.cache = cache;
        this.source = source;
    }
}
