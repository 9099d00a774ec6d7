// Stand-in for Share Everywhere (not served): ShareView, kept for its OnShareTargetSelectedListener.
package com.dgmltn.shareeverywhere;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

public class ShareView extends LinearLayout {
    public ShareView(Context context) {
        super(context);
    }

    public interface OnShareTargetSelectedListener {
        boolean onShareTargetSelected(ShareView view, Intent intent);
    }
}
