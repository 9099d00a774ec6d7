/*
 * Binds the four views of ItemImageGalleryFragment from a root found through the finder and wires
 * a click on the back view to onBackButtonPressed, while reset clears the same four fields.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.PinchToZoomViewPager;

public class ItemImageGalleryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.ItemImageGalleryFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.image_vp);
    // Each lookup fails fast with IllegalStateException at the first missing view, so fields bound
    // before it stay set and later ones stay untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558474' for field 'vp' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout places a different view type under this id.
    target.vp = (PinchToZoomViewPager) view;
    view = finder.findById(source, R.id.item_image_index);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558476' for field 'imageIndex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageIndex = (TextView) view;
    view = finder.findById(source, R.id.item_image_total);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558477' for field 'imageTotal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageTotal = (TextView) view;
    view = finder.findById(source, R.id.item_image_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558478' for field 'back' and method 'onBackButtonPressed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.back = view;
    // The listener holds the final target, so a click always calls the fragment that this inject
    // call bound.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackButtonPressed();
        }
      });
  }

  public static void reset(com.prisatro.android.fragment.ItemImageGalleryFragment target) {
    // Dropping the references leaves the fragment holding no old views, though the click listener
    // set on back is not removed here.
    target.vp = null;
    target.imageIndex = null;
    target.imageTotal = null;
    target.back = null;
  }
}
