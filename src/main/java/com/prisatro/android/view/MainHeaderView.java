/*
 * A header that inflates lh_home into itself, binds its views and switches between two states:
 * signed out, with sign-in and register actions, and signed in, with profile actions and the
 * user's name. A HomeHeaderButtonsListener decides which state applies. Text from the search field
 * or search button passes a length check and then starts SearchActivity. The host forwards pager
 * scrolls to onPageScrolled, which fades and hides the left button and slides the header sideways
 * on page 0. It forwards vertical offsets to onScroll, which slides the header up by at most its
 * height. isShowingProfile and currentPage, set along these paths, decide how the buttons are
 * shown.
 */
package com.prisatro.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.prisatro.android.R;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SignOutActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.fragment.FeedbackDetailsFragment;
import com.prisatro.android.fragment.SellerDetailFragment;
import com.prisatro.android.listener.OnForgotPasswordListener;
import com.prisatro.android.listener.OnRegisterClickListener;

public class MainHeaderView extends RelativeLayout {

	@InjectView(R.id.home_header_search) @Optional
	public EditText search;

	@InjectView(R.id.home_header_search_button) @Optional
	public ImageView searchButton;

	@InjectView(R.id.home_header_sign_in)
	public View signIn;

	/**
	 * Optional, but when there is no welcome button, or on tablets, setupView wires both home
	 * buttons without a null check, so that layout must provide them.
	 */
	@InjectView(R.id.home_button_left) @Optional
	public Button buttonLeft;
	@InjectView(R.id.home_button_right) @Optional
	public Button buttonRight;

	@InjectView(R.id.home_header_signed_in_content) @Optional
	View profileData;

	@InjectView(R.id.home_header_welcome) @Optional
	public TextView welcome;

	@InjectView(R.id.home_header_welcome_name)
	public TextView welcomeName;

	@InjectView(R.id.home_header_welcome_button) @Optional
	public View welcomeButton;

	@InjectView(R.id.home_header_welcome_icon) @Optional
	public View welcomeIcon;

	/**
	 * Its presence marks the layout with the tablet button row: showSignin and showProfile
	 * reposition tabletButtonslayout and relabel the buttons only when this is non-null.
	 */
	@InjectView(R.id.forgot_password_button) @Optional
	public TextView signInForgot;
	
	@InjectView(R.id.home_buttons_layout) @Optional
	LinearLayout tabletButtonslayout;
	/**
	 * Null until setHomeHeaderListener runs. The profile buttons and the welcome options call it
	 * without a null check.
	 */
	private HomeHeaderButtonsListener mButtonsListener;

	/**
	 * True after showProfile, false after showSignin. onPageScrolled fades and hides the left
	 * button only while it is true.
	 */
	private boolean isShowingProfile;

	/**
	 * Read in setupView from the float dimen fragment_position_zero_width; scales the sideways
	 * slide on page 0.
	 */
	private float leftPageFraction;

	@InjectView(R.id.watching_container) @Optional
	public LinearLayout watchingContainer;
	
	@InjectView(R.id.bidding_container) @Optional
	public LinearLayout biddingContainer;
	
	@InjectView(R.id.won_container) @Optional
	public LinearLayout wonContainer;
	
	@InjectView(R.id.not_won_container) @Optional
	public LinearLayout notWonContainer;

	public MainHeaderView( Context context ) {

		super( context );
		setupView( context );
	}

	public MainHeaderView( Context context, AttributeSet attrs ) {

		super( context, attrs );
		setupView( context );
	}

	// sets up the header view (loads layouts, sets up touches, etc)
	public void setupView( Context context ) {

		// Attaches lh_home's views as children of this, so ButterKnife.inject can then find them
		// by searching this.
		inflate( context, R.layout.lh_home, this );

		// In editor preview no views are bound, so the fields stay null and no listeners are set.
		if( !isInEditMode() ) {
			ButterKnife.inject( this, this );

			boolean isTablet = getResources().getBoolean( R.bool.isTablet );

			// getFloat only gives a meaningful value if the dimen is stored as a float.
			TypedValue outValue = new TypedValue();
			getResources()
					.getValue( R.dimen.fragment_position_zero_width, outValue, true );
			leftPageFraction = outValue.getFloat();

			// Search
			if( search != null ) {

				// post defers the focus request to the UI thread's queue instead of running it
				// during construction.
				search.post( new Runnable() {

					@Override
					public void run() {

						search.requestFocus();
					}
				} );

				// Start searching when the search action is performed
				search.setOnEditorActionListener( new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {

						// Only IME_ACTION_SEARCH is consumed, even when the text is rejected.
						// Other actions return false so the default handling still runs.
						boolean handled = false;
						if( actionId == EditorInfo.IME_ACTION_SEARCH ) {
							String text = search.getText()
									.toString();
							if( shouldPerformSearch( text ) ) {
								performSearch( text );
							}
							handled = true;
						}
						return handled;
					}
				} );
			}

			if( searchButton != null ) {
				searchButton.setOnClickListener( new OnClickListener() {

					@Override
					public void onClick( View v ) {

						// Reads search without a null check, so a layout with a search button must
						// also have the search field.
						String text = search.getText()
								.toString();
						if( shouldPerformSearch( text ) ) {
							performSearch( text );
						}
					}
				} );
			}

			OnClickListener profileListener = new OnClickListener() {

				@Override
				public void onClick( View v ) {

					onWelcomeClicked();
				}
			};

			// Sign In Button
			if( welcomeButton != null && !isTablet ) {
				// Phones with a welcome button open the options dialog from the welcome views and
				// sign-in from signIn. welcome must exist whenever welcomeButton does.
				welcomeButton.setOnClickListener( profileListener );
				welcome.setOnClickListener( profileListener );
				signIn.setOnClickListener( new SignInListener() );
			} else {
				// Tablets, or layouts without a welcome button, put sign-in and register on the
				// two home buttons.
				buttonLeft.setOnClickListener( new SignInListener() );
				buttonRight.setOnClickListener( new OnRegisterClickListener( getContext() ) );
			}

			// Forgot Password
			if( signInForgot != null ) {
				signInForgot.setOnClickListener( new OnForgotPasswordListener(
						getContext() ) );
			}

		}
	}

	// opens the sign in screen when clicked
	private static class SignInListener implements OnClickListener {

		@Override
		public void onClick( View v ) {
			// Static, so it keeps no reference to the header; the context comes from the clicked
			// view.
			SignInActivity.start( v.getContext() );
		}
	}

	/**
	 * Enters the signed-out state. setSignInButtons runs last so its visibility and alpha reset
	 * undoes any fade left by onPageScrolled.
	 */
	public void showSignin() {

		signIn.setVisibility( View.VISIBLE );

		if( profileData != null ) {
			profileData.setVisibility( View.GONE );
		}

		if( signInForgot != null ) {
			signInForgot.setVisibility( View.VISIBLE );

			buttonLeft.setText( getResources().getString( R.string.home_buttons_sign_in ) );
			buttonRight.setText( getResources().getString( R.string.home_buttons_register ) );
			RelativeLayout.LayoutParams params = (LayoutParams) tabletButtonslayout.getLayoutParams();
			params.addRule( RelativeLayout.RIGHT_OF, welcomeName.getId() );
			// addRule with anchor 0 removes that rule, so the row stops hugging the parent's right
			// edge and sits to the right of welcomeName.
			params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, 0 );
			tabletButtonslayout.setLayoutParams( params );

		}
		setSignInButtons( buttonLeft, buttonRight );

		// Clears the name so the last user's name does not stay shown after sign-out.
		welcomeName.setText( "" );
		isShowingProfile = false;
	}

	public void showProfile() {
		boolean isTablet = getResources().getBoolean( R.bool.isTablet );
		// On tablets signIn stays visible in the profile state.
		if( isTablet == false ) {
			signIn.setVisibility( View.GONE );
		}

		if( signInForgot != null ) {
			signInForgot.setVisibility( View.GONE );

			RelativeLayout.LayoutParams params = (LayoutParams) tabletButtonslayout.getLayoutParams();
			// ALIGN_PARENT_RIGHT without an anchor enables it, and RIGHT_OF 0 removes the
			// welcomeName anchor, reversing what showSignin set.
			params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			params.addRule( RelativeLayout.RIGHT_OF, 0 );
			tabletButtonslayout.setLayoutParams( params );
			
			buttonLeft.setText( getResources().getString( R.string.home_button_my_prisatro ) );
			buttonRight.setText( getResources().getString( R.string.home_button_my_feedback ) );

		}

		if( profileData != null ) {
			profileData.setVisibility( View.VISIBLE );
		}
		// setProfileButtons reads currentPage, so the left button starts hidden if the pager is
		// already on page 2.
		setProfileButtons( buttonLeft, buttonRight );

		isShowingProfile = true;
	}

	// sets the listener that supplies user information and navigation, then refreshes the header
	public void setHomeHeaderListener( HomeHeaderButtonsListener l ) {

		// Refreshes at once, so the header reflects the new listener's sign-in state.
		mButtonsListener = l;
		updateMyPrisatroInformation();
	}

	/**
	 * Last position passed to onPageScrolled; 0 before the first call.
	 */
	private int currentPage;

	public void onPageScrolled( int position, float positionOffset,
			int positionOffsetPixels ) {

		currentPage = position;

		if( isShowingProfile ) {
			// Fades the left button while moving from page 1 to 2. At offset 0.25 the alpha is
			// 0.75, and it nears 0 as page 2 arrives. Other positions keep the last alpha.
			if( position == 1 ) {
				final float f = 1 - positionOffset;
					buttonLeft.setAlpha( f );
			}

			// INVISIBLE rather than GONE, so the button keeps its space in the layout.
			buttonLeft.setVisibility( position == 2 ? View.INVISIBLE : View.VISIBLE );

		}

		if (position == 0) {
			// Example: width 1000, fraction 0.5, offset 200 px gives (1000 - 200) * 0.5 = 400. The
			// header starts shifted by width times fraction and returns to 0 as page 0 scrolls
			// away.
			float translate = (float) (getWidth() - positionOffsetPixels) * leftPageFraction;
			setTranslationX( translate );
		} else {
			setTranslationX( 0.0f );
		}
		
		// Each page scroll also animates any vertical shift back to zero.
		scrollBack();
	}

	/**
	 * Adds the offset to the distance already hidden, clamped to 0 through the height. With
	 * translationY -30 and offset 20, it hides 50. With height 100, translationY -80 and offset
	 * 40, 120 clamps to 100. With translationY -30 and offset -50, -20 clamps to 0, fully shown.
	 */
	public void onScroll( int verticalOffset ) {

		int translate = verticalOffset - ( (int) getTranslationY() );

		if( translate < 0 ) {
			translate = 0;
		}
		if( translate > getHeight() ) {
			translate = getHeight();
		}
		setTranslationY( -translate );
	}

	public void scrollBack() {
		// Animates only when shifted; the animator starts without an explicit start call.
		if( getTranslationY() != 0 ) {
			animate().translationY( 0 ).setDuration( 300 ).setInterpolator( new DecelerateInterpolator() );
		}
	}

	/**
	 * The first button opens My Prisatro through the listener. The second opens feedback details
	 * for the listener's user id.
	 */
	private void setProfileButtons( Button btn1, Button btn2 ) {

		if( btn1 != null ) {
			btn1.setVisibility( currentPage == 2 ? View.INVISIBLE : View.VISIBLE );
			
			btn1.setOnClickListener( new OnClickListener() {

				@Override
				public void onClick( View v ) {

					mButtonsListener.goToMyPrisatro();

				}
			} );
		}

		if( btn2 != null ) {
			btn2.setOnClickListener( new OnClickListener() {

				@Override
				public void onClick( View v ) {

					Bundle args = new Bundle();
					// Integer.valueOf throws NumberFormatException if the id string is null or not
					// a decimal integer.
					args.putInt( "id", Integer.valueOf( mButtonsListener.getUserId_2() ) );

					Intent intent = FragmentHostActivity.getIntent( getContext(), true, getResources()
							.getString( R.string.title_feedback_details ), FeedbackDetailsFragment.class.getName(), args );
					getContext()
							.startActivity( intent );

				}
			} );
		}

	}

	/**
	 * button2 is rewired only when button is non-null, and is itself used unchecked.
	 */
	private void setSignInButtons( Button button, Button button2 ) {

		if( button != null ) {
			
			button.setVisibility( View.VISIBLE );
			button.setAlpha( 1 );
			button.setOnClickListener( new OnClickListener() {

				@Override
				public void onClick( View v ) {

					SignInActivity.start( getContext() );
				}
			} );
			
			button2.setOnClickListener( new OnRegisterClickListener(getContext()) );
		}

	}

	/**
	 * Null or empty text is rejected silently. Text of 1 to 200 characters passes. Text of 201 or
	 * more characters shows a toast and is rejected.
	 */
	private boolean shouldPerformSearch( String query ) {

		if( query != null && !query.isEmpty() ) {
			if( query.length() <= 200 ) {
				return true;
			}

			else {
				Toast.makeText( getContext(), R.string.search_character_limit, Toast.LENGTH_SHORT )
						.show();
				return false;
			}

		}
		return false;
	}

	private void performSearch( String query ) {

		// Clears the field before leaving, so the query is not shown again on return.
		search.setText( "" );

		AnalyticsManager.searchStarted( getContext() );

		Intent intent = new Intent( getContext(), SearchActivity.class );
		intent.putExtra( "search", query );
		// With CLEAR_TOP and SINGLE_TOP, a SearchActivity already on the back stack is brought
		// forward and given the new intent, rather than a second one being stacked.
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		getContext().startActivity( intent );
	}

	/**
	 * The positions in home_profile_options must match the switch: 0 opens feedback through
	 * SellerDetailFragment, 1 opens My Prisatro, 2 signs out, and any other index does nothing.
	 */
	private void onWelcomeClicked() {

		CharSequence[] options = getResources().getStringArray( R.array.home_profile_options );

		AlertDialog.Builder alert = new AlertDialog.Builder( getContext() );
		alert.setItems( options, new DialogInterface.OnClickListener() {

			public void onClick( DialogInterface dialog, int which ) {

				switch( which ) {

				case 0:
					AnalyticsManager.userOptionsMyFeedback( getContext() );
					Bundle args = new Bundle();
					args.putInt( "id", Integer.valueOf( mButtonsListener.getUserId_2() ) );

					Intent intent = FragmentHostActivity.getIntent( getContext(), true, getResources()
							.getString( R.string.title_feedback_details ), SellerDetailFragment.class.getName(), args );
					getContext()
							.startActivity( intent );

					break;

				case 1:
					AnalyticsManager.userOptionsMyPrisatro( getContext() );
					mButtonsListener.goToMyPrisatro();

					break;

				case 2:
					logout();
					break;

				default:
					break;
				}

			}
		} );

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	private void logout() {

		// Records the event, then hands sign-out to SignOutActivity; the header's state is not
		// changed here.
		AnalyticsManager.userOptionsLogout( getContext() );

		Intent intent = new Intent( getContext(), SignOutActivity.class );
		getContext().startActivity( intent );
	}

	// call the interface to get current information on the user
	public void updateMyPrisatroInformation() {

		// Does nothing until a listener is set.
		if( mButtonsListener != null ) {
			if( mButtonsListener.isLoginValidForSecureNonPurchase() ) {
				showProfile();
				// Set after showProfile. showSignin clears it, so the name is shown only while
				// signed in.
				welcomeName.setText( mButtonsListener.getUserName() );
			} else {
				showSignin();
			}

		}
	}

	/**
	 * Supplies the sign-in check, the user's name and id string, and navigation to My Prisatro.
	 * The id string must parse as an int wherever it is used.
	 */
	public interface HomeHeaderButtonsListener {

		String getUserId_2();

		boolean isLoginValidForSecureNonPurchase();

		void goToMyPrisatro();

		String getUserName();

	}

}
