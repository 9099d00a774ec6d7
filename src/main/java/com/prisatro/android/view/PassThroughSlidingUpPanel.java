/*
 * Both children are sized to this view, and the panel's top is derived from slideOffset. A
 * ViewDragHelper moves the panel between its collapsed and expanded tops, clamps it to that range
 * and, on release, settles it at one end. Touches are claimed only when the gesture began on the
 * drag view; all others are declined so the main content handles them. Each move recomputes
 * slideOffset from the panel top and reports it to the listener, and draw paints a shadow above
 * the panel's edge.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the first is the main content and fills this view, the second is a panel laid over
 * its bottom. Collapsed, the panel shows panelHeight pixels; dragged up by its drag view it opens
 * to its full height. Touches outside the panel go to the main content underneath.
 */
public class PassThroughSlidingUpPanel extends ViewGroup {

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private final ViewDragHelper dragHelper;

    private View mainView;
    private View panel;
    private View dragView;
    private Drawable shadowDrawable;
    private PanelSlideListener panelSlideListener;

    private int panelHeight;
    /**
     * Pixels the panel can travel, at least 0: a 400 px panel with a panelHeight of 136 px gives
     * 264.
     */
    private int slideRange;
    /**
     * 0 collapsed, 1 expanded.
     */
    private float slideOffset;
    private boolean enableDragViewTouchEvents;
    /**
     * Whether the current gesture began on the drag view. It is set on ACTION_DOWN and read by
     * both touch methods and by tryCaptureView.
     */
    private boolean downOnDragView;

    public PassThroughSlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 68 dp to pixels rounded to nearest; at density 2.0 this is 136.5, truncated to
        // 136.
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
        // A ViewGroup normally skips its own draw pass, and the shadow in draw needs that pass.
        setWillNotDraw(false);
    }

    public void setPanelHeight(int px) {
        panelHeight = px;
        // slideRange depends on panelHeight and is only recomputed in onMeasure, hence the layout
        // request.
        requestLayout();
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    /**
     * The part of the panel that drags it. Null makes the whole panel the drag view.
     */
    public void setDragView(View view) {
        // Read by isDragViewUnder, so a change applies from the next ACTION_DOWN.
        dragView = view;
    }

    /**
     * True lets the drag view and its children still get their own touches (clicks); a drag only
     * starts once the finger moves. False gives every touch on the drag view to the drag.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        enableDragViewTouchEvents = enabled;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fails at inflation, before any measure or touch code can reach the missing child.
        if (getChildCount() != 2) {
            throw new IllegalStateException("PassThroughSlidingUpPanel needs exactly two children");
        }
        mainView = getChildAt(0);
        panel = getChildAt(1);
        // The panel takes the touches that land on it, so they don't reach the main content.
        panel.setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        mainView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The panel height follows its layout_height: match_parent takes the full height,
        // wrap_content takes at most it, and a fixed value is used as given.
        panel.measure(exactWidth, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0,
                panel.getLayoutParams().height));

        slideRange = Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mainView.layout(0, 0, mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        // The panel is placed from the stored slideOffset, so a relayout keeps it where the last
        // drag or settle left it.
        int panelTop = topForOffset(slideOffset);
        panel.layout(0, panelTop, panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
    }

    private int topForOffset(float offset) {
        // Collapsed (0) leaves panelHeight showing and expanded (1) raises the panel by
        // slideRange. With a 1000 px height, panelHeight 136 and range 264, offset 0 gives a top
        // of 864 and offset 1 gives 600.
        return getMeasuredHeight() - panelHeight - (int) (offset * slideRange);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // At the end of a gesture the helper is reset and children keep the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downOnDragView = isDragViewUnder((int) ev.getX(), (int) ev.getY());
        }
        if (!downOnDragView) {
            return false;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // With child touches disabled, the DOWN itself is intercepted, so the drag view's children
        // never see the gesture. Otherwise the gesture is taken only once the helper detects a
        // drag.
        return intercept || (action == MotionEvent.ACTION_DOWN && !enableDragViewTouchEvents);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downOnDragView = isDragViewUnder((int) ev.getX(), (int) ev.getY());
        }
        // Declines gestures that began off the drag view, so this view does not consume them.
        if (!downOnDragView) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private boolean isDragViewUnder(int x, int y) {
        // Compares in screen coordinates because the drag view may be nested inside the panel,
        // while the event's x and y are relative to this view. A hidden drag view never matches.
        View view = dragView != null ? dragView : panel;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return view.isShown()
                && screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public void computeScroll() {
        // Each frame of a settle moves the panel one step, and the posted invalidate brings the
        // next computeScroll.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (shadowDrawable != null && panel != null) {
            int top = panel.getTop();
            // The shadow spans its intrinsic height just above the panel's current top. Drawn
            // after the children, it lies over the main content.
            shadowDrawable.setBounds(panel.getLeft(), top - shadowDrawable.getIntrinsicHeight(), panel.getRight(), top);
            shadowDrawable.draw(canvas);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel is captured, and only for gestures that began on the drag view.
            return child == panel && downOnDragView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // With a range of 0 (a panel no taller than panelHeight), the helper does not treat
            // vertical moves as a drag.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The expanded top is the smaller y value, so the panel stays between the expanded and
            // collapsed positions.
            return Math.max(topForOffset(1), Math.min(top, topForOffset(0)));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Offset is measured from the collapsed top. With a collapsed top of 864 and a range
            // of 264, a top of 732 gives (864 - 732) / 264 = 0.5.
            slideOffset = slideRange == 0 ? 0 : (float) (topForOffset(0) - top) / slideRange;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(panel, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // An upward fling (negative y velocity) expands and a downward one collapses. With no
            // velocity the nearer end wins, and exactly 0.5 collapses.
            boolean expand = yvel < 0 || (yvel == 0 && slideOffset > 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(expand ? 1 : 0));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only a resting panel is reported.
            if (state != ViewDragHelper.STATE_IDLE || panelSlideListener == null) {
                return;
            }
            // Settles end on exact tops, so the offset is exactly 0 or (864 - 600) / 264 = 1. Any
            // other resting offset is reported as anchored.
            if (slideOffset == 0) {
                panelSlideListener.onPanelCollapsed(panel);
            } else if (slideOffset == 1) {
                panelSlideListener.onPanelExpanded(panel);
            } else {
                panelSlideListener.onPanelAnchored(panel);
            }
        }
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }
}
