/*
 * Looks up the two required views of SavedSearchFragment by id in the given source and assigns
 * them to its lv and empty fields. If either view is missing it throws IllegalStateException
 * naming the field. reset clears both fields again.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

/**
 * Code for injecting the views of the SavedSearchFragment
 */
public class SavedSearchFragment$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final SavedSearchFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.saved_search_list);
        if(view != null) {
            target.lv = (ListView) view;
        } else {
            throw new IllegalStateException("Required view with id '2131558626' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
        }
        view = finder.findById(source, R.id.saved_search_empty);
        if (view != null) {
            target.empty = (TextView) view;
        }
        else{
            throw new IllegalStateException("Required view with id '2131558627' for field 'empty' was not found. If this view is optional add '@Optional' annotation.");
        }
    }

    /**
     * Nulls both fields so the fragment no longer holds views from a layout that has been torn
     * down.
     */
    public static void reset(SavedSearchFragment target) {
        target.lv = null;
        target.empty = null;
    }
}
