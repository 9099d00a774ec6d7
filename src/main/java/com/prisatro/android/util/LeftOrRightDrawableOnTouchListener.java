/*
 * Detects a finger-down touch on a TextView's left or right compound drawable and passes it to the
 * subclass's onDrawableTouch. The drawables are captured once in the constructor, so drawables set
 * later are not seen. onTouch tests the right drawable first, then the left, each against a hit
 * box widened by fuzz pixels.
 */
package com.prisatro.android.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class LeftOrRightDrawableOnTouchListener implements View.OnTouchListener {
    
    Drawable drawableRight;
    Drawable drawableLeft;
    private int fuzz = 10; // touch area extends how many pixels around
                        // drawable

    public LeftOrRightDrawableOnTouchListener(TextView textView) {
        super();
        // getCompoundDrawables returns left, top, right, bottom in that order, hence indices 0 and
        // 2.
        final Drawable[] drawables = textView.getCompoundDrawables();
        if ((drawables != null) && (drawables.length == 4)) {
            drawableRight = drawables[2];
            drawableLeft = drawables[0];
        }

    }

    public abstract boolean onDrawableTouch(final MotionEvent event);

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            if (drawableRight != null) {
                Rect bounds = drawableRight.getBounds();
                // The right hit box runs inward from the right padding edge by the drawable width,
                // with fuzz added on both sides. For example, width 200, right padding 8 and a
                // 24-pixel drawable give x from 158 to 202.
                if (x >= (v.getWidth() - v.getPaddingRight() - bounds.width() - fuzz) && x <= (v.getWidth() - v.getPaddingRight() + fuzz)) {

                    // The vertical range is the padded content height plus fuzz; the drawable's
                    // own height is not used.
                    if (y >= (v.getPaddingTop() - fuzz) && y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {

                        return onDrawableTouch(event);

                    }
                }
            }

            if (drawableLeft != null) {
                Rect bounds = drawableLeft.getBounds();
                // The left hit box runs from fuzz pixels outside the left edge to the left padding
                // plus drawable width plus fuzz.
                if (x >= (0 - fuzz) && x <= (v.getPaddingLeft() + bounds.width() + fuzz)) {

                    if (y >= (v.getPaddingTop() - fuzz) && y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {

                        return onDrawableTouch(event);

                    }
                }
            }
        }

        // Any action other than ACTION_DOWN, or a touch outside both boxes, returns false so the
        // view's normal touch handling continues.
        return false;

    }

}
