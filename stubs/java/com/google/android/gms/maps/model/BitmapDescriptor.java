// Stand-in for Google Maps (play-services-maps, not used: it needs the Play services app): BitmapDescriptor, recording the drawable id it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
