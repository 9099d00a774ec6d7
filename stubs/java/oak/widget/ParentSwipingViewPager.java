// Stand-in for Oak (not served): ParentSwipingViewPager, here a plain support ViewPager.
package oak.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ParentSwipingViewPager extends ViewPager {
    public ParentSwipingViewPager(Context context) {
        super(context);
    }

    public ParentSwipingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
