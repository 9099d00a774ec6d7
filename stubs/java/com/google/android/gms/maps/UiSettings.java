// Stand-in for Google Maps (play-services-maps, not used: it needs the Play services app): UiSettings; there are no controls to show.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
