/*
 * Binds the sort list by id and routes its item clicks to onSortItemClick; inject must run after
 * the layout is inflated.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FilterSortFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FilterSortFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.filter_sort_list);
    if (view == null) {
      // A missing list throws rather than leaving lv null, since both the field and the click
      // handler depend on it.
      throw new IllegalStateException("Required view with id '2131558581' for field 'lv' and method 'onSortItemClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (ListView)view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // All four arguments are forwarded unchanged, so the position still counts the header row
        // at index 0.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onSortItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Only lv is cleared; the click listener set in inject stays on the ListView.
   */
  public static void reset(FilterSortFragment target) {
    target.lv = null;
  }
}
