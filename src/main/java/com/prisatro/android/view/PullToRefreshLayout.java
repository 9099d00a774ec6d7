/*
 * A frame that lets the user drag its content down to trigger a refresh, while a prompt header
 * slides in above it. onFinishInflate takes child 0 as the prompt and child 1 as the content, so
 * the layout must hold them in that order. onInterceptTouchEvent claims a downward drag only when
 * the content is scrolled to its top. onTouchEvent then moves both views with the finger and, on
 * release past the threshold, calls startRefreshing and the listener. isRefreshing blocks further
 * pulls until finishRefreshing clears it and stops the spinning icon.
 */
package com.prisatro.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisatro.android.R;

public class PullToRefreshLayout extends FrameLayout {

    /**
     * Finger position at the first move handled in onTouchEvent; it is null between gestures and
     * cleared on up or cancel.
     */
    Float startY;
    /**
     * Last position seen during interception; it is null outside an intercepted move sequence.
     */
    Float lastY;
    private View child;
    private SwipeRefreshLayout.OnRefreshListener listener;
    private boolean isRefreshing;
    private View promptIcon;
    private TextView promptText;
    private View prompt;
    private int touchSlop;
    /**
     * Spins the prompt icon while refreshing; it is created only when the startRefreshing slide
     * ends, so it can be null.
     */
    private ValueAnimator refreshingAnimator;

    public PullToRefreshLayout(Context context) {
        super(context);
        setup();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public void setup() {
        inflate(getContext(), R.layout.pull_to_refresh_background, this);
        // Distance in pixels a finger must move before a drag counts; it is used for both the
        // pull-down and the push-up checks.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // default listener if none is set
        listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                throw new IllegalStateException("Add a listener");
            }
        };
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh started by a pull: it slides the content and prompt back, then hides the
     * prompt and resets the icon once the prompt animation ends.
     */
    public void finishRefreshing() {
        if (isRefreshing) {

            isRefreshing = false;

            // Skipped when the content already sits at rest, in which case the prompt is left
            // where it is.
            if (child.getTranslationY() != 0) {
                child.animate()
                     .translationY(0)
                     .setDuration(200)
                     .setInterpolator(new DecelerateInterpolator());

                prompt.animate()
                      .translationY(-prompt.getHeight())
                      .setDuration(200)
                      .setInterpolator(new DecelerateInterpolator())
                      .setListener(new AnimatorListenerAdapter() {
                          @Override
                          public void onAnimationEnd(Animator animation) {
                              if (prompt != null) {
                                  prompt.setVisibility(View.INVISIBLE);
                                  promptIcon.setRotation(0);
                              }
                          }
                      });
            }
        }

        // Null until the first refresh slide has finished; the cancel and clearAnimation run even
        // when no refresh is active.
        if (refreshingAnimator != null) {
            refreshingAnimator.cancel();
        }

        promptIcon.clearAnimation();
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The prompt must be the first child and the content the second; the large negative
        // translation keeps the prompt far above view until a pull positions it.
        child = getChildAt(1);
        prompt = getChildAt(0);
        prompt.setVisibility(View.INVISIBLE);
        prompt.setTranslationY(-10000);
        promptText = (TextView) prompt.findViewById(R.id.ptr_text);
        promptIcon = prompt.findViewById(R.id.ptr_icon);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean swallow = false;

        // if were not refreshing, we want to swallow pull downs
        if (!isRefreshing) {

            View child = getChildAt(1);

            float y = ev.getY();

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:

                    // The first move of a gesture records its position as the baseline.
                    if (lastY == null) {
                        lastY = y;
                    }

                    // Intercepts once the finger is more than touchSlop below the baseline and the
                    // content cannot scroll up. For example, with touchSlop 8, moving from y=100
                    // to y=109 at the top steals the gesture, and later events go to onTouchEvent.
                    if (y - lastY > touchSlop && !child.canScrollVertically(-1)) {
                        swallow = true;
                        lastY = y;
                    }

                    break;

                // A second finger going down keeps the existing baseline.
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                default:
                    // Down, up, cancel and other actions clear the baseline so each gesture starts
                    // fresh.
                    lastY = null;
            }

        } else {
            // While refreshing nothing is intercepted, so the content scrolls normally.
            swallow = false;
        }

        return swallow;
    }

    /**
     * Ignored, so children cannot stop this layout from intercepting a pull;
     * noSeriouslyRequestDisallowInterceptTouchEvent passes the request on to the parent class.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Do Nothing.
    }

    /**
     * Use this if you really need to request disable intercept touch events in the parent.
     */
    public void noSeriouslyRequestDisallowInterceptTouchEvent(boolean disallowIntercept){
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // True for every event except the push-up case, including while refreshing, so the layout
        // keeps receiving the gesture.
        boolean consume = true;
        // if we are not refreshing, then pulling does something
        if (!isRefreshing) {

            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    // The baseline is set lazily on the first move, since the down event went to
                    // the content before interception.
                    if (startY == null) {
                        startY = ev.getY();
                    }

                    float diff = y - startY;

                    // Dragging back above the start by more than touchSlop springs both views home
                    // and stops consuming.
                    if (diff < -touchSlop) {
                        // if we have pulled further than our touch slop up, lets animate to start before returning.
                        animateToStart();
                        consume = false;
                        break;
                    }



                    // Beyond the prompt height only a fifth of the extra drag is applied: with
                    // height 100 and diff 150, diff becomes 150 - min(40, 150) = 110.
                    if (diff > prompt.getHeight()) {
                        diff = (float) (diff - Math.min((diff - prompt.getHeight())*0.8, diff));
                    }

                    // Caps the offset at twice the prompt height; after the damping, height 100
                    // reaches the cap of 200 only at a raw drag of 600.
                    if (diff > 2*prompt.getHeight()) {
                        diff = 2*prompt.getHeight();
                    }

                    // The text reflects the prompt translation from the previous move, since
                    // animateToPosition runs afterwards.
                    if (isPulledFarEnough()) {
                        promptText.setText(R.string.ptr_release);
                    } else {
                        promptText.setText(R.string.ptr_pull);
                    }

                    animateToPosition(diff);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The refresh fires only if the prompt ended fully shown; a null listener
                    // makes the release act like a short pull.
                    if (isPulledFarEnough() && listener != null) {
                        startRefreshing();

                        // the refresh is started and you have the opportunity
                        // to call finishRefreshing() at anytime
                        listener.onRefresh();
                    } else {
                        animateToStart();
                    }

                    // Cleared so the next gesture sets a new baseline.
                    startY = null;
                    break;
            }
        }

        return consume;
    }

    /**
     * The prompt's translation is t minus its height, so this is true once the content was dragged
     * further than the prompt height.
     */
    public boolean isPulledFarEnough() {
        return prompt.getTranslationY() > 0;
    }

    /**
     * Places the content t pixels down and the prompt's bottom edge at t, rotating the icon half a
     * degree per pixel; t=120 with height 100 gives translation 20 and rotation 60.
     */
    private void animateToPosition(float t) {
        child.setTranslationY(t);

        prompt.setVisibility(View.VISIBLE);
        prompt.setTranslationY((t - prompt.getHeight()));

        promptIcon.setRotation(t / 2);
    }

    /**
     * Returns the content to 0 and slides the prompt up out of sight over 200 ms, hiding it when
     * the slide ends.
     */
    private void animateToStart() {
        child.animate()
             .translationY(0)
             .setDuration(200)
             .setInterpolator(new DecelerateInterpolator());

        prompt.animate()
              .translationY(-prompt.getHeight())
              .setDuration(200)
              .setInterpolator(new DecelerateInterpolator())
              .setListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                      if (prompt != null) {
                          prompt.setVisibility(INVISIBLE);
                      }
                  }
              });

        // The icon rotation resets at once, not when the animation ends.
        promptIcon.setRotation(0);
    }

    /**
     * Parks the content one icon height down and the prompt so its icon shows above it, then
     * starts the spinner once that slide finishes.
     */
    private void startRefreshing() {
        isRefreshing = true;

        final int h = promptIcon.getHeight();

        child.animate()
             .translationY(h)
             .setDuration(200)
             .setInterpolator(new DecelerateInterpolator());

        prompt.animate()
              .translationY(-prompt.getHeight() + h + prompt.getPaddingBottom())
              .setDuration(200)
              .setInterpolator(new DecelerateInterpolator())
              .setListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                      float start = promptIcon.getRotation();
                      // Turns a full circle each second from the current angle, repeating until
                      // finishRefreshing cancels it.
                      refreshingAnimator = ValueAnimator.ofFloat(start, start + 360);
                      refreshingAnimator.setDuration(1000);
                      refreshingAnimator.setInterpolator(new LinearInterpolator());
                      refreshingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                      refreshingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                          @Override
                          public void onAnimationUpdate(ValueAnimator valueAnimator) {
                              promptIcon.setRotation((Float) valueAnimator.getAnimatedValue());
                          }
                      });
                      refreshingAnimator.start();

                  }
              });
    }
}
