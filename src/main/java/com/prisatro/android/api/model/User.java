/*
 * Carries a user's name, numeric id and rating text between screens through a Parcel, writing and
 * reading the three fields in one fixed order.
 */
package com.prisatro.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the API nests it in items, feedback and sign-in; feedbackRating is display text.
 */
public class User implements Parcelable {
    public String username;
    public int userID;
    public String feedbackRating;

    // Parcelable Implementation
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        // The int sits between the two strings, and the Parcel constructor must read them in
        // exactly this order or every field shifts.
        dest.writeInt(this.userID);
        dest.writeString(this.feedbackRating);
    }

    public User() {
    }

    /**
     * Reads username, userID and feedbackRating in the order writeToParcel wrote them.
     */
    private User(Parcel in) {
        this.username = in.readString();
        this.userID = in.readInt();
        this.feedbackRating = in.readString();
    }
}
