/*
 * Binds the views of FFLActivity's layout to its fields and connects the click handlers. Each id
 * is looked up through the Finder in the given source. A view the activity requires throws
 * IllegalStateException when it is missing. Every other view is assigned even when the lookup
 * returns null, and gets a listener only when it exists. reset sets back to null the same fourteen
 * view fields that inject assigns.
 */
package com.prisatro.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.PassThroughSlidingUpPanel;

import oak.widget.TextViewWithFont;

public class FFLActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FFLActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.sliding_panel);
    // There is no null check here, so on a layout without this view the field is simply null.
    target.slidingUpPanelLayout = (PassThroughSlidingUpPanel) view;
    view = finder.findById(source, R.id.ffl_list);
    // This view is required because it both fills the fflList field and carries the onFflItemClick
    // handler.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558466' for field 'fflList' and method 'onFflItemClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fflList = (ListView)view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onFflItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findById(source, R.id.drag_container);
    target.dragContainer = view;
    view = finder.findById(source, R.id.ffl_result_search);
    target.fflSearch = (EditText) view;
    view = finder.findById(source, R.id.ffl_result_search_button);
    target.searchButton = view;
    // This view is optional, so it gets the listener only when the layout contains it.
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.searchButtonClicked(p0);
          }
        });
    }
    view = finder.findById(source, R.id.ffl_result_distance);
    target.distanceText = (TextView) view;
    view = finder.findById(source, R.id.find_ffl_search_container);
    target.searchContainer = view;
    view = finder.findById(source, R.id.find_ffl_by_current_location_container);
    target.useMyLocationLabel = view;
    view = finder.findById(source, R.id.ffl_overlay);
    target.overlay = view;
    view = finder.findById(source, R.id.ffl_result_number_found);
    // numberFound is required, so a layout without this id fails here at inject time rather than
    // later on first use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558463' for field 'numberFound' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.numberFound = (TextViewWithFont) view;
    view = finder.findById(source, R.id.map_container);
    // mapContainer is required. It is also the id the activity uses to add and later find the map
    // fragment.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558452' for field 'mapContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mapContainer = (FrameLayout) view;
    view = finder.findById(source, R.id.find_ffl_by_zip);
    target.findByZip = (EditText) view;
    view = finder.findById(source, R.id.find_ffl_what_is);
    target.whatIsButton = (TextView) view;
    view = finder.findById(source, R.id.find_ffl_by_my_location);
    target.findByCurrentLocationButton = view;
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.myLocationClicked();
          }
        });
    }
    // This button is not stored in any field. It is looked up only to attach the zipSearchClicked
    // listener, and is skipped when absent.
    view = finder.findById(source, R.id.find_ffl_search_button);
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.zipSearchClicked();
          }
        });
    }
    view = finder.findById(source, R.id.ffl_result_distance_container);
    // This container is not stored in any field either, but it is required because the distance
    // picker can only be opened through it.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558464' for method 'chooseDistanceClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The clicked view is passed on so that chooseDistanceClicked can read its screen location.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.chooseDistanceClicked(p0);
        }
      });
  }

  /**
   * Clears only the view fields. The listeners stay on the views themselves.
   */
  public static void reset(FFLActivity target) {
    target.slidingUpPanelLayout = null;
    target.fflList = null;
    target.dragContainer = null;
    target.fflSearch = null;
    target.searchButton = null;
    target.distanceText = null;
    target.searchContainer = null;
    target.useMyLocationLabel = null;
    target.overlay = null;
    target.numberFound = null;
    target.mapContainer = null;
    target.findByZip = null;
    target.whatIsButton = null;
    target.findByCurrentLocationButton = null;
  }
}
