/*
 * Wraps one object and serves several callback interfaces, casting the wrapped object to whatever
 * each callback needs. The casts are unchecked, so the caller must pass an object of the type the
 * invoked callback expects, or a ClassCastException is thrown.
 */
package app.overlay;

import air.StrelkaSD.Views.OnboardResetSheet;

import com.yandex.mobile.ads.impl.ft0;
import com.yandex.mobile.ads.impl.gr0;
import com.yandex.mobile.ads.impl.it0;
import com.yandex.mobile.ads.impl.yt;

import ja.k_2;

import r2.s_2;

import r7.w_2;
import r7.x_2;

import x2.o_2;

public final class DelegatingCallback implements o2.e_2,
        j7.a_2.a_3, ft0.a_2, z2.b_2.a_2, k_2.b_2, OnboardResetSheet.OnboardResetListener {
    public final Object wrapped;

    public DelegatingCallback(Object object) {
        this.wrapped = object;
    }

    /**
     * This callback ignores the wrapped object; its result depends only on param, which must be a
     * w_2.
     */
    @Override
    public Object apply(Object param) {
        // Encodes a session event and returns its bytes
        String encoded = x_2.b.a((w_2) param);
        // The encoded text is returned as a UTF-8 byte array, typed as Object to fit the
        // interface.
        return encoded.getBytes(kotlin.text.Charsets.UTF_8);
    }

    @Override
    public Object c() {
        o_2 session = (o_2) wrapped;
        for (s_2 s : session.b.D()) {
            session.c.b(s, 1);
        }
        return null;
    }

    @Override
    public ft0 a(gr0 param) {
        return it0.a_2.b((yt) wrapped, param);
    }

    @Override
    public void b(j7.b_2 param) {
        ((q7.a_2) param.get()).a();
    }
}
