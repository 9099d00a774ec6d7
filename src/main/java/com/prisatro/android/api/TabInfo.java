package com.prisatro.android.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of a seller list screen: its title, the item state passed on to the rows and the item
 * screen (1 sold, 2 unsold, 3 selling, 4 scheduled), and the base list URL.
 */
public class TabInfo implements Parcelable {
    public int titleRes;
    public int itemState;
    public String url;
    public boolean showSelling;

    public TabInfo(int titleRes, int itemState, String url) {
        this(titleRes, itemState, url, false);
    }

    public TabInfo(int titleRes, int itemState, String url, boolean showSelling) {
        this.titleRes = titleRes;
        this.itemState = itemState;
        this.url = url;
        this.showSelling = showSelling;
    }

    // Parcelable Implementation
    public static final Parcelable.Creator<TabInfo> CREATOR = new Parcelable.Creator<TabInfo>() {
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.titleRes);
        dest.writeInt(this.itemState);
        dest.writeString(this.url);
        dest.writeInt(this.showSelling ? 1 : 0);
    }

    private TabInfo(Parcel in) {
        this.titleRes = in.readInt();
        this.itemState = in.readInt();
        this.url = in.readString();
        this.showSelling = in.readInt() != 0;
    }
}
