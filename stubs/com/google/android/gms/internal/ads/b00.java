// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package com.google.android.gms.internal.ads;

public final class b00 {

    public final String a;

    public b00(String a) {
        this.a = a;
    }
}
