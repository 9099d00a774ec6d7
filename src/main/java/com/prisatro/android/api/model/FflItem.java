/*
 * One FFL search result with address, distance and coordinates; as a ClusterItem it gives the map
 * clustering library its position through getPosition.
 */
package com.prisatro.android.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class FflItem implements ClusterItem {
    public int fflID;
    public String city;
    public String company;
    public String zip;
    public String state;
    public String address1;
    public String address2;
    public String name;
    public double distance;
    public double latitude;
    public double longitude;

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng from the stored coordinates on every call.
        return new LatLng(latitude, longitude);
    }

}
