// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps, Google's repository only).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
