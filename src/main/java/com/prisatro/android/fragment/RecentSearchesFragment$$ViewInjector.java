/*
 * Finds the fragment's views in the given source and assigns them to its fields. The list and the
 * empty-state view are required and raise IllegalStateException when missing, while the clear
 * button is optional and, when found, forwards clicks to clearRecentSearches. reset drops all
 * three view references.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class RecentSearchesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.RecentSearchesFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recent_search_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558621' for field 'recentSearchList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recentSearchList = (ListView) view;

    view = finder.findById(source, R.id.recent_search_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558622' for field 'empty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.empty = view;

    view = finder.findById(source, R.id.clear_recent_searches_button);
    // Assigned before the null check, so the field is null when the layout has no such button.
    target.clearSearchesbutton = (TextView) view;
    if (view != null) {
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(
              View p0) {
              target.clearRecentSearches();
            }
          });
    }
  }

  public static void reset(com.prisatro.android.fragment.RecentSearchesFragment target) {
    target.recentSearchList = null;
    target.empty = null;
    target.clearSearchesbutton = null;
  }
}
