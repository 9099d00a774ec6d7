/*
 * Holds the filters of an item search, converts them to and from the query string of a search URL,
 * and passes them between Android components as a Parcelable. The URL constructor reads keywords,
 * flags, a condition code, the buy-now type, category, sort, UPC and seller from query parameters,
 * and buildUrl appends the current filters to another URL. getCondition folds the three allow
 * flags into the single condition code that both directions share. copy, equals and the Parcel
 * read/write pair each list the fields by hand, so a new field has to be added to all of them.
 */
package com.prisatro.android.api;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SearchModel implements Parcelable {
    public String searchString;
    public boolean requirePics = false;
    public boolean requireNoReserve = false;
    public boolean allowFactoryNew = true;
    public boolean allowNewOldStock = true;
    public boolean allowUsed = true;
    public boolean requireShipInternational = false;
    public boolean requireBigTicket = false;
    public boolean requireHot = false;
    /**
     * Holds one of the ITEM_TYPE_ constants; ITEM_TYPE_ALL means no auction or buy-now
     * restriction, and buildUrl then sends no type parameter.
     */
    public int itemType = ITEM_TYPE_ALL;
    /**
     * Zero means no category filter: buildUrl omits Categories and isValid treats the category as
     * unset.
     */
    public int category = 0;
    /**
     * Unlike category, the sort value is always sent, even when it is 0.
     */
    public int sortType = 0;
    public String upc;
    public String categoryName;
    public String sellerName;

    public static final int ITEM_TYPE_ALL = 1;
    public static final int ITEM_TYPE_AUCTION = 2;
    public static final int ITEM_TYPE_BUY_NOW = 3;

    public SearchModel() {

    }

    /**
     * A parameter that is missing keeps its field default, so a URL with an empty query gives the
     * same state as the no-argument constructor.
     */
    public SearchModel(String url) {
        Uri uri = Uri.parse(url);
        searchString = uri.getQueryParameter("Keywords");
        requirePics = uri.getBooleanQueryParameter("HasPictures", requirePics);
        requireNoReserve = uri.getBooleanQueryParameter("NoReserveItems", requireNoReserve);
        // Inverse of getCondition: each code clears the flags of the excluded conditions, e.g. "4"
        // clears factory-new and new-old-stock and leaves only used. "0", a missing parameter or
        // an unknown code leaves all three allowed.
        String condition = uri.getQueryParameter("Condition");
        if (!"0".equals(condition)) {
            if ("2".equals(condition)) {
                allowUsed = false;
            } else if ("6".equals(condition)) {
                allowNewOldStock = false;
            } else if ("3".equals(condition)) {
                allowFactoryNew = false;
            } else if ("1".equals(condition)) {
                allowNewOldStock = false;
                allowUsed = false;
            } else if ("4".equals(condition)) {
                allowNewOldStock = false;
                allowFactoryNew = false;
            } else if ("5".equals(condition)) {
                allowFactoryNew = false;
                allowUsed = false;
            }
        }

        requireShipInternational = uri.getBooleanQueryParameter("WillShipInternational", requireShipInternational);
        // Android returns the default only when the parameter is absent, so the two reads differ
        // only then, giving ITEM_TYPE_ALL. When it is present, both reads agree: "true" gives
        // buy-now and "false" or "0" gives auction.
        boolean typeDefaultTrue = uri.getBooleanQueryParameter("BuyNowOnly", true);
        boolean typeDefaultFalse = uri.getBooleanQueryParameter("BuyNowOnly", false);
        if (typeDefaultFalse != typeDefaultTrue) {
            itemType = ITEM_TYPE_ALL;
        } else {
            if (typeDefaultTrue) {
                itemType = ITEM_TYPE_BUY_NOW;
            } else {
                itemType = ITEM_TYPE_AUCTION;
            }
        }

        String categoryString = uri.getQueryParameter("Categories");
        if (categoryString != null) {
            try {
                // A non-numeric value such as "Categories=abc" is ignored and category stays 0.
                category = Integer.valueOf(categoryString);
            } catch (NumberFormatException e) {

            }
        }
        String sortTypeString = uri.getQueryParameter("Sort");
        if (sortTypeString != null) {
            try {
                // The same applies to sort: an unparseable value leaves sortType at 0.
                sortType = Integer.valueOf(sortTypeString);
            } catch (NumberFormatException e) {

            }
        }

        upc = uri.getQueryParameter("UPC");
        sellerName = uri.getQueryParameter("SellerName");
    }

    /**
     * Existing query parameters of currentUrl are kept, and the filters are appended after them.
     * Keywords, UPC and seller are sent only when set, and boolean flags only when true.
     */
    public String buildUrl(String currentUrl) {
        Uri.Builder builder = Uri.parse(currentUrl).buildUpon();
        if (searchString != null && !searchString.isEmpty()) {
            builder.appendQueryParameter("Keywords", searchString);
        }
        if (requirePics) {
            builder.appendQueryParameter("HasPictures", String.valueOf(requirePics));
        }
        if (requireNoReserve) {
            builder.appendQueryParameter("NoReserveItems", String.valueOf(requireNoReserve));
        }
        // Always sent; it is "0" both when every condition is allowed and when none is.
        builder.appendQueryParameter("Condition", getCondition());

        // Neither flag has a parameter of its own: "hot" is sent as a minimum of 10 bids and "big
        // ticket" as a minimum price of 10000.
        if (requireHot) {
            builder.appendQueryParameter("MinBidCount", String.valueOf(10));
        }
        if (requireBigTicket) {
            builder.appendQueryParameter("MinPrice", String.valueOf(10000));
        }

        if (upc != null && !upc.isEmpty()) {
            builder.appendQueryParameter("UPC", upc);
        }
        if (sellerName != null) {
            builder.appendQueryParameter("SellerName", sellerName);
        }
        if (itemType != ITEM_TYPE_ALL) {
            if (itemType == ITEM_TYPE_AUCTION) {
                // Auction-only is expressed as a minimum starting bid of 0.01, and buy-now-only as
                // BuyNowOnly=true.
                builder.appendQueryParameter("MinStartingBid", String.valueOf("0.01"));
            } else if (itemType == ITEM_TYPE_BUY_NOW) {
                builder.appendQueryParameter("BuyNowOnly", String.valueOf(true));
            }
        }
        if (requireShipInternational) {
            builder.appendQueryParameter("WillShipInternational", String.valueOf(requireShipInternational));
        }
        if (category != 0) {
            builder.appendQueryParameter("Categories", String.valueOf(category));
        }
        builder.appendQueryParameter("Sort", String.valueOf(sortType));
        return builder.toString();
    }

    /**
     * The first branch catches both all-true and all-false, so the later branches see a mix of
     * flags. Pairs are tested before single flags, e.g. new=true, new-old-stock=false, used=true
     * gives "6".
     */
    public String getCondition() {
        String condition = "0";   // Default
        if (allowFactoryNew == allowNewOldStock && allowFactoryNew == allowUsed) {
            condition = "0";
        } else if (allowFactoryNew && allowNewOldStock) {
            condition = "2";
        } else if (allowFactoryNew && allowUsed) {
            condition = "6";
        } else if (allowUsed && allowNewOldStock) {
            condition = "3";
        } else if (allowUsed) {
            condition = "4";
        } else if (allowFactoryNew) {
            condition = "1";
        } else if (allowNewOldStock) {
            condition = "5";
        }
        return condition;
    }

    @Override
    public boolean equals(Object otherObject) {
        boolean result = false;
        if (otherObject instanceof SearchModel) {
            SearchModel other = (SearchModel) otherObject;
            // The two searchString clauses together mean both are null or both are equal; upc is
            // compared the same way. categoryName is left out of the comparison.
            if (((searchString == null || searchString.equals(other.searchString)) && (searchString != null || other.searchString == null)) &&
                    category == other.category &&
                    (sellerName == null ? other.sellerName == null : sellerName.equals(other.sellerName)) &&
                    ((upc != null || other.upc == null)) &&
                    (upc == null || upc.equals(other.upc)) &&
                    requirePics == other.requirePics &&
                    requireNoReserve == other.requireNoReserve &&
                    allowFactoryNew == other.allowFactoryNew &&
                    allowUsed == other.allowUsed &&
                    allowNewOldStock == other.allowNewOldStock &&
                    requireShipInternational == other.requireShipInternational &&
                    itemType == other.itemType &&
                    sortType == other.sortType &&
                    requireBigTicket == other.requireBigTicket &&
                    requireHot == other.requireHot) {
                result = true;
            }
        }
        return result;
    }

    /**
     * At least one real criterion is needed: a non-empty UPC or keywords, a non-zero category, or
     * any non-null seller name, including an empty one.
     */
    public boolean isValid() {
        return upc != null && !upc.isEmpty() || sellerName != null || category != 0 || (searchString != null && !searchString.isEmpty());
    }

    /**
     * Strings are shared with the original, which is harmless because they are immutable.
     */
    public SearchModel copy() {
        SearchModel ret = new SearchModel();
        ret.categoryName = categoryName;
        ret.category = category;
        ret.searchString = searchString;
        ret.requirePics = requirePics;
        ret.requireNoReserve = requireNoReserve;
        ret.allowFactoryNew = allowFactoryNew;
        ret.allowUsed = allowUsed;
        ret.allowNewOldStock = allowNewOldStock;
        ret.itemType = itemType;
        ret.sortType = sortType;
        ret.requireShipInternational = requireShipInternational;
        ret.sellerName = sellerName;
        ret.upc = upc;
        ret.requireHot = requireHot;
        ret.requireBigTicket = requireBigTicket;
        return ret;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; a boolean is true when
     * its byte is non-zero.
     */
    private SearchModel(Parcel in) {
        searchString = in.readString();
        requirePics = in.readByte() != 0;
        requireNoReserve = in.readByte() != 0;
        allowFactoryNew = in.readByte() != 0;
        allowNewOldStock = in.readByte() != 0;
        allowUsed = in.readByte() != 0;
        requireShipInternational = in.readByte() != 0;
        requireBigTicket = in.readByte() != 0;
        requireHot = in.readByte() != 0;
        itemType = in.readInt();
        category = in.readInt();
        sortType = in.readInt();
        upc = in.readString();
        categoryName = in.readString();
        sellerName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchString);
        dest.writeByte(requirePics ? (byte)1 : 0);
        dest.writeByte(requireNoReserve ? (byte)1 : 0);
        dest.writeByte(allowFactoryNew ? (byte)1 : 0);
        dest.writeByte(allowNewOldStock ? (byte)1 : 0);
        dest.writeByte(allowUsed ? (byte)1 : 0);
        dest.writeByte(requireShipInternational ? (byte)1 : 0);
        dest.writeByte(requireBigTicket ? (byte)1 : 0);
        dest.writeByte(requireHot ? (byte)1 : 0);
        dest.writeInt(itemType);
        dest.writeInt(category);
        dest.writeInt(sortType);
        dest.writeString(upc);
        dest.writeString(categoryName);
        dest.writeString(sellerName);
    }

    /**
     * Android uses this creator to rebuild a SearchModel from a Parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SearchModel> CREATOR
            = new Parcelable.Creator<SearchModel>() {
        public SearchModel createFromParcel(Parcel in) {
            return new SearchModel(in);
        }

        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };
}
