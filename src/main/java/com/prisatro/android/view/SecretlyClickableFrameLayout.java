/*
 * A frame that counts quick successive clicks and calls a listener on the twentieth. onClicked
 * compares each click's time with the previous one, and a gap of more than three seconds restarts
 * the count. Reaching CLICK_COUNT fires the listener and resets, so the next burst starts again
 * from zero.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Date;

/**
 * Whilst you can click this layout, on the 20th click in a row (each within
 * the timeout of the previous one) it will launch an action.
 */
public class SecretlyClickableFrameLayout extends FrameLayout {

    public static final int CLICK_COUNT = 20;
    public static final int TIMEOUT_DURATION = 3000;

    int clickCount;
    /**
     * Zero after init or reset, which makes the next click's gap exceed the timeout and restart
     * the count.
     */
    long lastClickInMillis;

    /**
     * Default listener; shows a toast.
     */
    OnSecretClickListener listener = new OnSecretClickListener() {
        @Override
        public void onSecretClick() {
            Toast.makeText(getContext(), "You found the secret!", Toast.LENGTH_SHORT).show();
        }
    };

    public SecretlyClickableFrameLayout(Context context) {
        super(context);
        init();
    }

    public SecretlyClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecretlyClickableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SecretlyClickableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnSecretClickListener(OnSecretClickListener listener){
        this.listener = listener;
    }

    public void init(){
        lastClickInMillis = 0;
        clickCount = 0;
        // Installed in init, so a later setOnClickListener call on this view replaces the
        // counting.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onClicked();
            }
        });
    }

    private void onClicked(){
        long currentClickInMillis = new Date().getTime();
        // Clicks at 0 s and 2.5 s continue the run; a click at 6 s after that restarts it, and the
        // count becomes 1.
        if ((currentClickInMillis - lastClickInMillis) > TIMEOUT_DURATION) {
            reset();
        }

        clickCount++;

        Log.d("TAG", "click count " + clickCount);
        // Equality fires the listener once per run of twenty; the reset lets a further twenty
        // clicks fire it again.
        if(clickCount == CLICK_COUNT){
            listener.onSecretClick();
            reset();
        }

        lastClickInMillis = currentClickInMillis;
    }

    public void reset(){
        clickCount = 0;
        lastClickInMillis = 0;
    }

    public interface OnSecretClickListener {
        public void onSecretClick ();
    }

}
