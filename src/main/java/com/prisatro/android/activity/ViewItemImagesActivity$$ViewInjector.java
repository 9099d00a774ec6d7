/*
 * Looks up the activity's views in source through the ButterKnife finder and stores them in
 * target's fields. The pager, the two counters and the back button are required, so inject throws
 * IllegalStateException on the first one it cannot find. The back button also gets a click
 * listener. The four rotation tutorial views are not checked and stay null when the layout lacks
 * them. reset clears all eight fields.
 */
package com.prisatro.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ViewItemImagesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewItemImagesActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.image_vp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558474' for field 'vp' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the view under this id is not a ViewPager, the cast throws ClassCastException.
    target.vp = (ViewPager) view;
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
      throw new IllegalStateException("Required view with id '2131558478' for field 'backButton' and method 'onBackButtonPressed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = view;
    // The listener forwards each click to onBackButtonPressed, which calls onBackPressed, so the
    // pager position is put into the result intent.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackButtonPressed();
        }
      });
    // There is no null check here, and casting null succeeds, so a missing tutorial view leaves
    // the field null.
    target.rotationTutorialBackground = (RelativeLayout) finder.findById(source, R.id.rotation_tutorial);
    view = finder.findById(source, R.id.rotation_tutorial_anim);
    target.rotationTutorialAnim = view;
    target.rotationTutorialText = (TextView) finder.findById(source, R.id.rotation_tutorial_text);
    view = finder.findById(source, R.id.rotation_tutorial_dismiss);
    target.rotationDismissButton = view;
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays on the back
   * button view.
   */
  public static void reset(ViewItemImagesActivity target) {
    target.vp = null;
    target.imageIndex = null;
    target.imageTotal = null;
    target.backButton = null;
    target.rotationTutorialBackground = null;
    target.rotationTutorialAnim = null;
    target.rotationTutorialText = null;
    target.rotationDismissButton = null;
  }
}
