// Stand-in for Google Maps (play-services-maps, not used: it needs the Play services app): OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
