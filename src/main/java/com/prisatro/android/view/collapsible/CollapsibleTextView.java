package com.prisatro.android.view.collapsible;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** This is a simple TextView derivative that allows your Layout to selectively show or hide the content
 * based on a boolean value */
public class CollapsibleTextView extends TextView {

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNotCollapsed(boolean isCollapsedOrExpanded){
        if(isCollapsedOrExpanded){
            setVisibility(VISIBLE);
        }
        else{
            setVisibility(GONE);
        }
    }

    public boolean isNotCollapsed(){
        return getVisibility() == VISIBLE;
    }
}
