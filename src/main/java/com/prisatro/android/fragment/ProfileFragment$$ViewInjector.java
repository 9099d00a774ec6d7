/*
 * Binds the views of an inflated profile layout to ProfileFragment's fields and routes clicks on
 * the sign-in container to onSignInClicked. inject finds each id in source through the finder. If
 * any of the five required views is missing, it throws IllegalStateException; header_view may be
 * absent and then leaves headerView null. reset sets all six fields back to null, so the fragment
 * keeps no views after teardown.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.MainHeaderView;
import com.prisatro.android.view.MyPrisatroPane;
import com.prisatro.android.view.PullToRefreshLayout;

public class ProfileFragment$$ViewInjector{
    /**
     * target is final because the click listener below captures it. Each view found is cast to its
     * field's type, so a layout that uses another view class for one of these ids fails with
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ProfileFragment target, Object source){
        View view;
        view = finder.findById(source, R.id.scroll_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"+R.id.scroll_view+"' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.scrollView = (ScrollView)view;
        view = finder.findById(source, R.id.profile_sign_in);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"+R.id.profile_sign_in+"' for field 'signInContainer' and method 'onSignInClicked' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.signInContainer = view;
        // The listener passes clicks on to the fragment and does not forward the clicked view.
        view.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View p0) {
                target.onSignInClicked();
            }
        });
        view = finder.findById(source, R.id.profile_buying_pane);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"+R.id.profile_buying_pane+"' for field 'buyingPane' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.buyingPane = (MyPrisatroPane)view;
        view = finder.findById(source, R.id.profile_selling_pane);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"+R.id.profile_selling_pane+"' for field 'sellingPane' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.sellingPane = (MyPrisatroPane)view;
        view = finder.findById(source, R.id.swipe_to_refresh);
        if (view == null) {
            throw new IllegalStateException("Required view with id '"+R.id.swipe_to_refresh+"' for field 'swipeRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.swipeRefreshLayout = (PullToRefreshLayout)view;
        // There is no null check here, to match the @Optional field. A layout without header_view
        // leaves headerView null, and callers must check it.
        view = finder.findById(source, R.id.header_view);
        target.headerView = (MainHeaderView)view;
    }

    public static void reset(ProfileFragment target){
        target.scrollView = null;
        target.signInContainer = null;
        target.buyingPane = null;
        target.sellingPane = null;
        target.swipeRefreshLayout = null;
        target.headerView = null;
    }
}
