/*
 * Binds the item_image view found in the given source to ItemImageFragment.image and clears it
 * again. inject throws IllegalStateException when no view with that id exists, so both image
 * layouts must contain it; reset sets the field back to null.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemImageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ItemImageFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131558588"
        + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.image = (ImageView) view;
  }

  public static void reset(ItemImageFragment target) {
    target.image = null;
  }
}
