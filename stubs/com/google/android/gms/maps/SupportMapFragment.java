// Stand-in for Google Maps' SupportMapFragment (play-services-maps, Google's repository only): a fragment
// that draws nothing and hands a recording GoogleMap to getMapAsync's callback on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public final GoogleMap map = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
