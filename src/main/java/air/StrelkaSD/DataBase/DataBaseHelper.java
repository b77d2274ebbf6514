/*
 * Provides static helpers that append to string builders, fill a map with four pairs, and turn
 * small integer codes into fixed names. It also implements six single-method interfaces: four of
 * those methods pass their arguments straight to a static call in another class, and two accept a
 * string or list only when it holds at least one element.
 */
package air.StrelkaSD.DataBase;

import android.os.Bundle;

import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.mobile.ads.impl.k41;
import com.yandex.mobile.ads.impl.lm;
import com.yandex.mobile.ads.impl.n10;
import com.yandex.mobile.ads.impl.oq0;
import com.yandex.mobile.ads.impl.wf;

import java.util.HashMap;
import java.util.List;

import m6.z;

import oa.c8_2;
import oa.m8_2;

import kotlin.jvm.internal.Intrinsics;

import x9.f_2;
import x9.m_2;

public final class DataBaseHelper implements lm.a_2, n10.a_2, wf.a_2, f_2, m_2, m6.e_2 {

    public DataBaseHelper(int i) {
    }

    public DataBaseHelper() {
    }

    /**
     * Returns the whole builder text, not just the new part: a builder holding "x=" with 5 and ','
     * yields "x=5,".
     */
    public static String appendAndGet(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    // Puts four key/value pairs into the map
    public static void putValues(int value, HashMap map, String key, int value1, String key1, int value2, String key2, int value3, String key3) {
        // The first pair is passed as value then key, unlike the rest. A duplicate key keeps only
        // the later put, so if key equals key3 the map ends up holding value3.
        map.put(key, value);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
    }

    // Fails with ClassCastException for any non-null object
    public static void failCastIfNotNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Only codes 1 to 3 have names; any other code, including 0 or a negative, returns the
     * four-letter text "null", not a null reference.
     */
    public static String modeName(int i) {
        if (i == 1) {
            return "SCALE";
        }
        if (i == 2) {
            return "WORM";
        }
        return i == 3 ? "SLIDER" : "null";
    }

    /**
     * Codes 1 to 4 are named; every other value returns the text "null".
     */
    public static String statusName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "TRANSIENT_ERROR";
        }
        if (i == 3) {
            return "FATAL_ERROR";
        }
        return i == 4 ? "INVALID_PAYLOAD" : "null";
    }

    @Override // lm.a_2
    public final lm a() {
        return oq0.f();
    }

    @Override // x9.f_2
    public final boolean c(Object obj) {
        // A non-String argument fails this cast, and a null string fails the check below, so only
        // non-empty strings give true.
        String value = (String) obj;
        c8_2 logger = m8_2.a;
        Intrinsics.checkNotNullParameter(value, "it");
        return value.length() >= 1;
    }

    @Override // wf.a_2
    public final wf fromBundle(Bundle bundle) {
        return k41.d(bundle);
    }

    @Override // m6.e_2
    public final Object d(z zVar) {
        return TransportRegistrar.a(zVar);
    }

    @Override // n10.a_2
    public final boolean a(int i, int i2, int i3, int i4, int i5) {
        return n10.c(i, i2, i3, i4, i5);
    }

    @Override // x9.m_2
    public final boolean isValid(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // An empty list gives false, and a null list throws before the size is read.
        return it.size() >= 1;
    }
}
