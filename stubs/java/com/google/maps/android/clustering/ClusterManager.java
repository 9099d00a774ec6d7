// Stand-in for android-maps-utils before 0.5 (the served 0.5 does not fit the code): ClusterManager, an
// OnCameraChangeListener as in the older API. It does not group items: cluster() puts one marker per item,
// at the item's position, in its marker collection (replacing the markers of the last cluster()); a
// camera zoom change clusters again. Clicks on those markers and their info windows go to the item listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the real manager, which clusters in a background task and then renders the result,
 * cluster() here builds the markers at once on the calling thread. The Context argument is not
 * used, and no renderer or clustering algorithm can be set. onMarkerClick returns false for a
 * marker this manager did not make, or when no item listener is set.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private final MarkerManager mMarkerManager;
    private final MarkerManager.Collection mMarkers;
    private final List<T> mItems = new ArrayList<T>();
    private final Map<Marker, T> mMarkerItems = new HashMap<Marker, T>();
    private CameraPosition mPreviousCameraPosition;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private OnClusterItemInfoWindowClickListener<T> mOnClusterItemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        mMarkerManager = new MarkerManager(map);
        mMarkers = mMarkerManager.newCollection();
    }

    public MarkerManager getMarkerManager() {
        return mMarkerManager;
    }

    public MarkerManager.Collection getMarkerCollection() {
        return mMarkers;
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void clearItems() {
        mItems.clear();
    }

    public void cluster() {
        mMarkers.clear();
        mMarkerItems.clear();
        for (T item : mItems) {
            Marker marker = mMarkers.addMarker(new MarkerOptions().position(item.getPosition()));
            mMarkerItems.put(marker, item);
        }
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        mOnClusterItemInfoWindowClickListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (mPreviousCameraPosition != null && mPreviousCameraPosition.zoom == position.zoom) {
            return;
        }
        mPreviousCameraPosition = position;
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = mMarkerItems.get(marker);
        return item != null && mOnClusterItemClickListener != null
                && mOnClusterItemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        T item = mMarkerItems.get(marker);
        if (item != null && mOnClusterItemInfoWindowClickListener != null) {
            mOnClusterItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }
}
