/*
 * Binds the fragment's category ListView from the inflated layout and sends item clicks to
 * onCategoryListClick; reset drops the view reference when the views go away.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BrowseCategoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrowseCategoryFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.browse_category_list);
    // Fails at once if the layout lacks the list, rather than leaving categoryList null for the
    // fragment to trip over later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558576' for field 'categoryList' and method 'onCategoryListClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.categoryList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the AdapterView and the position are passed on; the clicked row view and the row
          // id are dropped.
          target.onCategoryListClick(p0, p2);
        }
      });
  }

  public static void reset(BrowseCategoryFragment target) {
    target.categoryList = null;
  }
}
