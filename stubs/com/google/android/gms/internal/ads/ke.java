// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public class ke {

    public Parcel j0() {
        return Parcel.obtain();
    }

    public Parcel l0(Parcel data, int code) throws RemoteException {
        return Parcel.obtain();
    }
}
