// Stand-in for Oak (not served): TextViewWithFont, here a plain TextView (the oakFont attribute is not applied).
package oak.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithFont extends TextView {
    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
