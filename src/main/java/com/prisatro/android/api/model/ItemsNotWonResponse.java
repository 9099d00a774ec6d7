/*
 * Implements the MyPrisatroPageFragment response contract over one page of items the user did not
 * win: the paging getters return the raw count, page index and page size, and getResults hands
 * back the results list itself. Each NotWonItem records the seller, the user's maximum bid, the
 * sale price and bid count with display fields.
 */
package com.prisatro.android.api.model;

import android.graphics.Color;

import com.prisatro.android.fragment.MyPrisatroPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes one page of not-won items through the paging contract MyPrisatroPageFragment uses.
 */
public class ItemsNotWonResponse implements MyPrisatroPageFragment.MyPrisatroResponse<ItemsNotWonResponse.NotWonItem> {
    public int count;
    public int pageIndex;
    public int pageSize;
    public ArrayList<NotWonItem> results;

    /**
     * Non-static inner class tied to an enclosing response; getItemId is what the fragment
     * contract reads as the item's identity.
     */
    public class NotWonItem implements MyPrisatroPageFragment.MyPrisatroItem {
        public boolean isHighlighted = false;
        public boolean hasColor = false;
        public User seller;
        public double myMaxBid;
        public double salePrice;
        public String titleColor;
        public String thumbnailURL;
        public String title;
        public String subTitle;
        public String timeLeft;
        public int bids;
        public String endingDate;
        public int itemID;

        /**
         * Color.parseColor throws IllegalArgumentException for unparseable color text.
         */
        public int getTitleColor() {
            return Color.parseColor(titleColor);
        }

        @Override
        public int getItemId() {
            return itemID;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * The returned list is the stored results reference, not a copy.
     */
    @Override
    public List<NotWonItem> getResults() {
        return results;
    }
}
