// Stand-in for Google Maps (play-services-maps, not used: it needs the Play services app): BitmapDescriptor, as a type only.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
