// Stand-in for Share Everywhere (not served): ShareActionProvider. It has no action view; choosing the
// menu item hands the share Intent to the system chooser. Before that the listener sees the Intent
// aimed at the activity it resolves to (the view argument is null); nothing resolving, no listener call.
package com.dgmltn.shareeverywhere;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;

public class ShareActionProvider extends ActionProvider {
    private final Context mContext;
    private Intent mShareIntent;
    private ShareView.OnShareTargetSelectedListener mOnShareTargetSelectedListener;

    public ShareActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    public void setShareIntent(Intent shareIntent) {
        mShareIntent = shareIntent;
    }

    public void setOnShareTargetSelectedListener(ShareView.OnShareTargetSelectedListener listener) {
        mOnShareTargetSelectedListener = listener;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        if (mShareIntent == null) {
            return false;
        }
        Intent intent = new Intent(mShareIntent);
        ComponentName target = intent.resolveActivity(mContext.getPackageManager());
        if (target != null && mOnShareTargetSelectedListener != null) {
            intent.setComponent(target);
            mOnShareTargetSelectedListener.onShareTargetSelected(null, intent);
            intent.setComponent(null);
        }
        mContext.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
