// Stand-in for android-maps-utils before 0.5 (the served 0.5 does not fit the code): MarkerManager, which
// groups a map's markers into collections and answers the map's info window requests with the adapter of
// the marker's collection.
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the real manager, this one is only an InfoWindowAdapter: marker clicks, info window
 * clicks and drags are not routed to collections. A marker is found by a linear search over each
 * collection's set. A marker in no collection, or in a collection with no adapter, gets null from
 * both adapter methods.
 */
public class MarkerManager implements GoogleMap.InfoWindowAdapter {
    private final GoogleMap mMap;
    private final List<Collection> mCollections = new ArrayList<Collection>();

    public MarkerManager(GoogleMap map) {
        mMap = map;
    }

    public Collection newCollection() {
        Collection collection = new Collection();
        mCollections.add(collection);
        return collection;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection collection = collectionOf(marker);
        if (collection != null && collection.mInfoWindowAdapter != null) {
            return collection.mInfoWindowAdapter.getInfoWindow(marker);
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection collection = collectionOf(marker);
        if (collection != null && collection.mInfoWindowAdapter != null) {
            return collection.mInfoWindowAdapter.getInfoContents(marker);
        }
        return null;
    }

    private Collection collectionOf(Marker marker) {
        for (Collection collection : mCollections) {
            if (collection.mMarkers.contains(marker)) {
                return collection;
            }
        }
        return null;
    }

    public class Collection {
        private final Set<Marker> mMarkers = new HashSet<Marker>();
        private GoogleMap.InfoWindowAdapter mInfoWindowAdapter;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = mMap.addMarker(options);
            mMarkers.add(marker);
            return marker;
        }

        public void clear() {
            for (Marker marker : mMarkers) {
                marker.remove();
            }
            mMarkers.clear();
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
            mInfoWindowAdapter = infoWindowAdapter;
        }
    }
}
