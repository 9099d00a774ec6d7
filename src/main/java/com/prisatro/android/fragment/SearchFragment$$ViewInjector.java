/*
 * Binds SearchFragment's view fields to views found under source, and clears them again in reset.
 * inject looks up each id through the ButterKnife Finder and casts the result into the matching
 * field. Five lookups throw IllegalStateException when the view is missing. The browse and find
 * lookups store the result even when it is null, which is why SearchFragment null-checks
 * mBrowseCategories and mFindFFL.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prisatro.android.R;

/**
 * Unmodifiable -  auto injection specific class.
 */
public class SearchFragment$$ViewInjector {
  /**
   * Unmodifiable -  auto injection specific method.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.SearchFragment target, Object source) {
    // One local is reused for every lookup, and fields are set in order. A throw therefore leaves
    // earlier fields filled and later ones untouched.
    View view;
    view = finder.findById(source, R.id.fragment_search_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558633' for field 'mSearchEditTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSearchEditTextView = (EditText) view;
    view = finder.findById(source, R.id.fragment_search_seller_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558634' for field 'sellerSearchEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sellerSearchEditText = (EditText) view;
    // This lookup has no null check, so a layout without this id leaves mBrowseCategories null
    // instead of failing.
    view = finder.findById(source, R.id.browse);
    target.mBrowseCategories = (View) view;
    view = finder.findById(source, R.id.saved);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558630' for field 'mSavedSearches' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSavedSearches = (View) view;
    view = finder.findById(source, R.id.recent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558631' for field 'mRecentSearches' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRecentSearches = (View) view;
    view = finder.findById(source, R.id.search_upc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558628' for field 'mUpc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUpc = (View) view;
    // Like browse, this view is optional, so mFindFFL may end up null.
    view = finder.findById(source, R.id.find);
    target.mFindFFL = (View) view;
  }

  /**
   * Unmodifiable -  auto injection specific method.
   */
  public static void reset(com.prisatro.android.fragment.SearchFragment target) {
    // Clears every field that inject sets, so the fragment drops its references to these views.
    // inject must run again before the fragment touches them.
    target.mSearchEditTextView = null;
    target.sellerSearchEditText = null;
    target.mBrowseCategories = null;
    target.mSavedSearches = null;
    target.mRecentSearches = null;
    target.mUpc = null;
    target.mFindFFL = null;
  }
}
