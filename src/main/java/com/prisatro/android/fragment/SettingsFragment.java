/*
 * Shows the settings screen: a keep-logged-in switch, notifications, about, and sign-in/sign-out
 * entries whose visibility follows the login state reported by the injected Datastore.
 * onCreateView inflates the layout and has ButterKnife bind the fields and click methods.
 * onViewCreated syncs the switch with Datastore and writes changes back, and onResume reapplies
 * visibility every time the fragment returns to the foreground. The click handlers record
 * analytics events and start other activities. On tablets the sign-out button also serves for
 * sign-in, and signInButton and notif_border may be absent from the layout.
 */
package com.prisatro.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SignOutActivity;
import com.prisatro.android.analytics.AnalyticsManager;

import javax.inject.Inject;

public class SettingsFragment extends PrisatroFragment {

    FrameLayout container;

    View notif_border;

    View notifications;

    TextView signInButton;

    TextView signOutButton;

    Switch keepLoggedInSwitch;

    @Inject
    Datastore mDatastore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must happen here, because onViewCreated and onResume dereference the bound
        // fields and run after onCreateView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the sign-in or sign-out activity
        // refreshes the screen for the new login state.
        if (mDatastore.isLoginValidForSecureNonPurchase()) {
            notifications.setVisibility(View.VISIBLE);
            keepLoggedInSwitch.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.VISIBLE);
            signOutButton.setText(getString(R.string.settings_sign_out));
            if (signInButton != null) {
                signInButton.setVisibility(View.GONE);
            }
            if (notif_border != null) {
                notif_border.setVisibility(View.VISIBLE);
                // container is toggled only inside the notif_border check, on the assumption that
                // the two views appear together.
                container.setVisibility(View.VISIBLE);
            }
        } else {
            if (notif_border != null) {
                notif_border.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
            notifications.setVisibility(View.GONE);
            keepLoggedInSwitch.setVisibility(View.GONE);
            // On tablets the sign-out button stays visible and is relabelled as sign-in, matching
            // onSignOutClicked, which signs in when the login is not valid.
            if (!getResources().getBoolean(R.bool.isTablet)) {
                signOutButton.setVisibility(View.GONE);
            }
            signOutButton.setText(getString(R.string.sign_in_button_text));
            if (signInButton != null) {
                signInButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The checked state is set before the listener is attached, so loading the stored value is
        // not written straight back as a change.
        keepLoggedInSwitch.setChecked(mDatastore.shouldKeepLoggedIn());
        keepLoggedInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mDatastore.persistShouldKeepLoggedIn(b);
            }
        });
    }

    public void onNotificationsClicked() {
        // On tablets a click does nothing; on phones it opens the notifications settings inside
        // FragmentHostActivity.
        if (!getResources().getBoolean(R.bool.isTablet)) {

            AnalyticsManager.settingsNotificationsChanged(getActivity());

            Intent i = FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.title_notifications_settings),
                    NotificationsSettingsFragment.class.getName(), null);
            startActivity(i);
        }
    }

    public void onAboutClicked() {
        AnalyticsManager.settingsAbout(getActivity());

        Intent i = FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.title_about), AboutFragment.class.getName(), null);
        startActivity(i);
    }

    public void onSignOutClicked() {
        // On a tablet the same button signs out when the login is valid and signs in otherwise; on
        // a phone it always signs out, since it is hidden there while logged out.
        if (getResources().getBoolean(R.bool.isTablet)) {
            if (mDatastore.isLoginValidForSecureNonPurchase()) {
                signOut();
            } else {
                signIn();
            }
        } else {
            signOut();
        }
    }

    public void onSignInClicked() {
        signIn();
    }

    private void signIn() {
        // Launch new sign in activity
        SignInActivity.start(getActivity());
    }

    private void signOut() {
        AnalyticsManager.settingsSignOut(getActivity());

        // The screen is not updated here; onResume refreshes it once the sign-out activity
        // returns.
        Intent i = new Intent(getActivity(), SignOutActivity.class);
        startActivity(i);
    }
}
