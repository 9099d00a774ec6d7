/*
 * Models one listing as public fields and makes it Parcelable so it can travel through a Parcel.
 * writeToParcel and the private Parcel constructor mirror each other field by field, and CREATOR
 * ties that constructor to the Parcelable machinery; the seller User is nested as its own
 * Parcelable. getTitleColor turns the titleColor text into a color int and isAuctionActive
 * compares endingDate with the device clock.
 */
package com.prisatro.android.api.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * Parent class for Items
 */
public class Item implements Parcelable {
    public int itemID;
    public String title;
    public String itemTitle;
    public String subTitle;
    public int quantity;
    public int bids;
    public double price;
    public String endingDate;
    public boolean hasPictures;
    public boolean isFixedPrice;
    public boolean hasReserve;
    public boolean hasreserveBeenMet;
    public boolean hasBuyNow;
    public boolean isFeaturedItem;
    public boolean isShowCaseItem;
    public boolean isHighlighted;
    public boolean isTitleBoldface;
    public boolean hasColor;
    public String titleColor;
    public String timeLeft;
    public boolean hasQuickLook;
    public String thumbnailURL;
    public User seller;

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
     * color text it cannot parse.
     */
    public int getTitleColor() {
        return Color.parseColor(titleColor);
    }

    public boolean isAuctionActive() {
        // Parses endingDate as an ISO-8601 string and compares its instant with the current time;
        // an ending instant equal to now counts as ended.
        DateTime dt = new DateTime(endingDate);
        return dt.getMillis() > System.currentTimeMillis();
    }

    // Parcelable Implementation
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the private constructor; adding, removing or
        // reordering a field in one place without the other shifts every later value.
        dest.writeInt(this.itemID);
        dest.writeString(this.title);
        dest.writeString(this.itemTitle);
        dest.writeString(this.subTitle);
        dest.writeInt(this.quantity);
        dest.writeInt(this.bids);
        dest.writeDouble(this.price);
        dest.writeString(this.endingDate);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(hasPictures ? (byte) 1 : (byte) 0);
        dest.writeByte(isFixedPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(hasReserve ? (byte) 1 : (byte) 0);
        dest.writeByte(hasreserveBeenMet ? (byte) 1 : (byte) 0);
        dest.writeByte(hasBuyNow ? (byte) 1 : (byte) 0);
        dest.writeByte(isFeaturedItem ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowCaseItem ? (byte) 1 : (byte) 0);
        dest.writeByte(isHighlighted ? (byte) 1 : (byte) 0);
        dest.writeByte(isTitleBoldface ? (byte) 1 : (byte) 0);
        dest.writeByte(hasColor ? (byte) 1 : (byte) 0);
        dest.writeString(this.titleColor);
        dest.writeString(this.timeLeft);
        dest.writeByte(hasQuickLook ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnailURL);
        // writeParcelable stores the User's class with its data, so the constructor reads it back
        // with User's class loader; a null seller is carried through as null.
        dest.writeParcelable(this.seller, flags);
    }

    /**
     * Public no-argument constructor for building an empty Item, separate from the private Parcel
     * one.
     */
    public Item() {
    }

    /**
     * Reads each value in exactly the sequence writeToParcel wrote it.
     */
    private Item(Parcel in) {
        this.itemID = in.readInt();
        this.title = in.readString();
        this.itemTitle = in.readString();
        this.subTitle = in.readString();
        this.quantity = in.readInt();
        this.bids = in.readInt();
        this.price = in.readDouble();
        this.endingDate = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 bytes written.
        this.hasPictures = in.readByte() != 0;
        this.isFixedPrice = in.readByte() != 0;
        this.hasReserve = in.readByte() != 0;
        this.hasreserveBeenMet = in.readByte() != 0;
        this.hasBuyNow = in.readByte() != 0;
        this.isFeaturedItem = in.readByte() != 0;
        this.isShowCaseItem = in.readByte() != 0;
        this.isHighlighted = in.readByte() != 0;
        this.isTitleBoldface = in.readByte() != 0;
        this.hasColor = in.readByte() != 0;
        this.titleColor = in.readString();
        this.timeLeft = in.readString();
        this.hasQuickLook = in.readByte() != 0;
        this.thumbnailURL = in.readString();
        this.seller = in.readParcelable(User.class.getClassLoader());
    }
}
