// Stand-in for Google Maps (play-services-maps, not used: it needs the Play services app): BitmapDescriptorFactory.fromResource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
