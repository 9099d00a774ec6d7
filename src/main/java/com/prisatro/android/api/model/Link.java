/*
 * Carries a rel and href pair between screens through a Parcel, writing and reading the two
 * strings in the same order.
 */
package com.prisatro.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A related URL; rel names its role (share, relisteditem, shippingestimate, confirmbid).
 */
public class Link implements Parcelable {
    public String rel;
    public String href;

    // Parcelable Implementation
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below. A null string is written as null and
        // read back as null.
        dest.writeString(this.rel);
        dest.writeString(this.href);
    }

    /**
     * The no-argument constructor leaves both fields null.
     */
    public Link() {
    }

    private Link(Parcel in) {
        this.rel = in.readString();
        this.href = in.readString();
    }
}
