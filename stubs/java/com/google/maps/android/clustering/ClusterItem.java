// Stand-in for android-maps-utils before 0.5 (the served 0.5 does not fit the code): ClusterItem, with only getPosition().
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
