/*
 * Finds views by id in the source and stores them in the fields of a FindFflFragment, then wires
 * three of them to its click methods. reset clears those same fields again. Each listener keeps
 * the target it was given, so it calls that fragment instance.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FindFflFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindFflFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.find_ffl_by_zip);
    // A null view passes through the cast, so a missing id leaves the field null rather than
    // failing here.
    target.findByZip = (android.widget.EditText) view;
    view = finder.findById(source, R.id.find_ffl_search_button);
    target.searchButton = view;
    // A view that was not found gets no listener instead of throwing.
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View p0) {
            target.zipSearchClicked();
          }
        });
    }
    view = finder.findById(source, R.id.find_ffl_what_is);
    target.whatIsButton = (android.widget.TextView) view;
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View p0) {
            target.whatIsFflClicked();
          }
        });
    }
    view = finder.findById(source, R.id.find_ffl_by_my_location);
    target.findByCurrentLocationButton = view;
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View p0) {
            target.myLocationClicked();
          }
        });
    }
  }

  /**
   * Drops every view reference that inject assigned, so the fragment no longer holds them.
   */
  public static void reset(FindFflFragment target) {
    target.findByZip = null;
    target.searchButton = null;
    target.whatIsButton = null;
    target.findByCurrentLocationButton = null;
  }
}
