/*
 * A plain View that is shown or removed from layout by a boolean flag, with a getter that reads
 * the flag back from its visibility.
 */
package com.prisatro.android.view.collapsible;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CollapsibleView extends View {

    public CollapsibleView(Context context) {
        super(context);
    }

    public CollapsibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNotCollapsed(boolean collapsed){
        if(collapsed){
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }
    /**
     * Only VISIBLE counts as not collapsed, so a view set INVISIBLE elsewhere also reads false.
     */
    public boolean isNotCollapsed(){
        return getVisibility() == VISIBLE;
    }
}
