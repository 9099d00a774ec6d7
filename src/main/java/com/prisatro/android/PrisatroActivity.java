package com.prisatro.android;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public abstract class PrisatroActivity extends FragmentActivity {

    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, because restored fragments are created inside it.
        ((PrisatroApplication) getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Debug-only hook, called after setContentView. Nothing is added in release builds.
     */
    protected void onCreateDebug() {
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isDestroyedCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        }
        return mDestroyed;
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }
}
