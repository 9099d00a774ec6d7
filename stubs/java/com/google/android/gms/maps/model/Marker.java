// Stand-in for Google Maps (play-services-maps, not used: it needs the Play services app): Marker, made by
// GoogleMap.addMarker; it holds its options and can take itself off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions mOptions;
    private final List<Marker> mMapMarkers;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        mOptions = options;
        mMapMarkers = mapMarkers;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void remove() {
        mMapMarkers.remove(this);
    }
}
