/*
 * Binds the views of a MainHeaderView's inflated layout to its fields through a ButterKnife
 * Finder, and reset sets the same fields back to null. inject does one lookup per field, in a
 * fixed order. Only signIn and welcomeName are checked: if either is missing, injection stops with
 * IllegalStateException. Every other field takes whatever the finder returns, including null.
 * inject must run after the views exist under source.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

@SuppressWarnings( "all" )
public class MainHeaderView$$ViewInjector {

	/**
	 * The local view is reused for each lookup, so every null check covers only the value just
	 * found. A throw leaves fields assigned earlier still set and later ones unassigned. Each
	 * value is cast to the field's declared type, so a view of another class throws
	 * ClassCastException.
	 */
	public static void inject( final ButterKnife.Finder finder, final MainHeaderView target, Object source ) {

		View view;
		view = finder.findById( source, R.id.home_header_search );
		target.search = (android.widget.EditText) view;
		view = finder.findById( source, R.id.home_header_search_button );
		target.searchButton = (android.widget.ImageView) view;
		view = finder.findById( source, R.id.home_header_sign_in );

		// signIn is required because showSignin and setupView call it without a null check.
		if( view == null ) {
			throw new IllegalStateException( "Required view with id '2131558747' for field 'signIn' was not found. If this view is optional add '@Optional' annotation." );
		}

		target.signIn = (android.view.View) view;
		// Here the lookup is cast straight into the field with no local; a missing view leaves
		// buttonLeft null.
		target.buttonLeft = (android.widget.Button) finder.findById( source, R.id.home_button_left );
		view = finder.findById( source, R.id.home_button_right );
		target.buttonRight = (android.widget.Button) view;
		view = finder.findById( source, R.id.home_header_signed_in_content );
		target.profileData = (android.view.View) view;
		target.welcome = (android.widget.TextView) finder.findById( source, R.id.home_header_welcome );
		view = finder.findById( source, R.id.home_header_welcome_name );

		if( view == null ) {
			throw new IllegalStateException( "Required view with id '2131558751' for field 'welcomeName' was not found. If this view is optional add '@Optional' annotation." );
		}

		target.welcomeName = (android.widget.TextView) view;
		view = finder.findById( source, R.id.home_header_welcome_button );
		target.welcomeButton = (android.view.View) view;
		view = finder.findById( source, R.id.home_header_welcome_icon );
		target.welcomeIcon = (android.view.View) view;
		target.signInForgot = (android.widget.TextView) finder.findById( source, R.id.forgot_password_button );
		target.tabletButtonslayout = (android.widget.LinearLayout) finder.findById( source, R.id.home_buttons_layout );
		target.watchingContainer = (android.widget.LinearLayout) finder.findById( source, R.id.watching_container );
		target.biddingContainer = (android.widget.LinearLayout) finder.findById( source, R.id.bidding_container );
		target.wonContainer = (android.widget.LinearLayout) finder.findById( source, R.id.won_container );
		target.notWonContainer = (android.widget.LinearLayout) finder.findById( source, R.id.not_won_container );
	}

	/**
	 * Nulls all sixteen fields that inject assigns. Until inject runs again, any method of
	 * MainHeaderView that touches them unguarded throws NullPointerException.
	 */
	public static void reset( MainHeaderView target ) {
		target.search = null;
		target.searchButton = null;
		target.signIn = null;
		target.buttonLeft = null;
		target.buttonRight = null;
		target.profileData = null;
		target.welcome = null;
		target.welcomeName = null;
		target.welcomeButton = null;
		target.welcomeIcon = null;
		target.signInForgot = null;
		target.tabletButtonslayout = null;
		target.watchingContainer = null;
		target.biddingContainer = null;
		target.wonContainer = null;
		target.notWonContainer = null;
	}
}
