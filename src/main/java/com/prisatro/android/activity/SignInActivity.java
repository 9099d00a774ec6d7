/*
 * Presents a sign-in screen that hosts a SignInFragment, slides it in over a fading background,
 * and reports RESULT_OK or RESULT_CANCELED to the caller. The static start and startForResult
 * helpers build single-top intents, some carrying a login-for code. onCreate reads that code and
 * calls finish with RESULT_OK when the datastore already holds a login valid for that kind of
 * request. The fragment reports success through onSuccess, and a flag saved in the instance state
 * keeps the entry animation from replaying after recreation.
 */
package com.prisatro.android.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.fragment.SignInFragment;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

public class SignInActivity extends PrisatroActivity implements SignInFragment.ISignIn {

    /**
     * Values for EXTRA_LOGIN_FOR. onCreate treats a missing extra as ENUM_LOGIN_STANDARD, which
     * matches neither early-finish check.
     */
    public static final int ENUM_LOGIN_STANDARD = 0;
    public static final int ENUM_LOGIN_FOR_PURCHASE = 1;
    public static final int ENUM_LOGIN_FOR_SECURE_NONPURCHASE = 2;

    public static final String EXTRA_LOGIN_FOR = "login";
    private static final String SHOULD_ANIMATE_UP_KEY = "SHOULD_ANIMATE_UP_KEY";

    /**
     * True on first launch. onSaveInstanceState always stores false, so a recreated activity shows
     * the overlay at once instead of animating the dialog up.
     */
    private boolean shouldAnimateUp = true;

    @Inject
    Gson gson;
    @Inject
    PrisatroHeaders headers;
    @Inject
    ImageLoader imageLoader;
    @Inject
    Datastore mDatastore;
    @Inject
    RequestQueueManager requestQueue;

    /**
     * Assigned by ButterKnife.inject in onCreate, so they stay null until setContentView and that
     * call have run.
     */
    View overlay;
    View background;
    View dialog;

    private SignInFragment signInFragment;

    /**
     * Public Intent Creation
     */

    public static void start(Context context) {
        // FLAG_ACTIVITY_SINGLE_TOP stops a second copy being stacked when this activity is already
        // on top.
        Intent intent = new Intent(context, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context, int loginFor) {
        Intent intent = new Intent(context, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(EXTRA_LOGIN_FOR, loginFor);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode, int loginFor) {
        Intent i = new Intent(context, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(EXTRA_LOGIN_FOR, loginFor);
        context.startActivityForResult(i, requestCode);
    }

    public static void startForResult(Activity context, int requestCode) {
        Intent i = new Intent(context, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Starting from the Fragment sends the result to that fragment. context.getActivity() must not
     * be null, so the fragment has to be attached.
     */
    public static void startForResult(Fragment context, int requestCode, int loginFor) {
        Intent i = new Intent(context.getActivity(), SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(EXTRA_LOGIN_FOR, loginFor);
        context.startActivityForResult(i, requestCode);
    }

    public static void startForResult(Fragment context, int requestCode) {
        Intent i = new Intent(context.getActivity(), SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Overridden Methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics is recorded only on a fresh start, not when the activity is recreated from
        // saved state.
        if(savedInstanceState==null){
            AnalyticsManager.signInPresented(this);
        }else{
            shouldAnimateUp = savedInstanceState.getBoolean(SHOULD_ANIMATE_UP_KEY);
        }

        // Example: startForResult(activity, code, ENUM_LOGIN_FOR_PURCHASE) with a login the
        // datastore accepts for purchase leads to setResult(RESULT_OK) and finish.
        int loginForFlag = getIntent().getIntExtra(EXTRA_LOGIN_FOR, ENUM_LOGIN_STANDARD);
        if( (loginForFlag == ENUM_LOGIN_FOR_PURCHASE ) && mDatastore.isLoginValidForPurchase() ){
            setResult(RESULT_OK);
            finish();
        }

        if( (loginForFlag == ENUM_LOGIN_FOR_SECURE_NONPURCHASE ) && mDatastore.isLoginValidForSecureNonPurchase() ){
            setResult(RESULT_OK);
            finish();
        }

        setContentView(R.layout.activity_sign_in_shared);
        // Must follow setContentView so the view injector can find overlay, dialog and background;
        // a missing view throws IllegalStateException.
        ButterKnife.inject(this);

        onCreateDebug();


        // On recreation the fragment manager already holds the fragment, so it is looked up
        // instead of created. The listener is set in both cases.
        if(savedInstanceState==null) {
            signInFragment = new SignInFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.sign_in_fragment_container, signInFragment).commit();
        }else{
            signInFragment = ((SignInFragment) getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment_container));
        }

        signInFragment.setListener(this);

        // The background drawable must be a TransitionDrawable or the cast fails. Its 200 ms fade
        // matches the 200 ms dialog slide.
        if( shouldAnimateUp ) {
            ((TransitionDrawable)background.getBackground()).startTransition(200);

            /* must know height before measure works */
            background.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed at once so the slide runs only on the first layout pass. The height
                    // is known only after layout, so the dialog is first moved down by it
                    // instantly, then shown, then slid back to 0 over 200 ms.
                    background.removeOnLayoutChangeListener(this);
                    dialog.animate().translationY(background.getHeight()).setDuration(0).start();
                    dialog.setVisibility(View.VISIBLE);
                    dialog.animate().translationY(0).setDuration(200).start();
                }
            });
        } else {
            // Without the entry animation the overlay is simply made visible.
            overlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the request queue to cancel the requests tied to this activity once it is
        // destroyed.
        requestQueue.cancelAll(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOULD_ANIMATE_UP_KEY,false);
    }

    /**
     * Animated close instead of back
     */
    @Override
    public void onBackPressed() {
        ((TransitionDrawable)background.getBackground()).reverseTransition(200);
        // Reverses the background fade and slides the dialog down by the background's height. The
        // real back handling, and so the close, runs only in onAnimationEnd, while setResult below
        // runs right away.
        dialog.animate().translationY(background.getHeight()).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                SignInActivity.super.onBackPressed();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        }).start();
        setResult(RESULT_CANCELED);
    }

    /**
     * Local Methods
     */

    private boolean isValidClientSide(String username, String password){
        return true;
    }

    /**
     * Interface Methods
     */
    @Override
    public void onSuccess() {
        // Called by SignInFragment through ISignIn after a successful sign-in.
        setResult(RESULT_OK);
        finish();
    }

}
