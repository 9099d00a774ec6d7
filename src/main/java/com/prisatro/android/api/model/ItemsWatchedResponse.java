/*
 * Implements the MyPrisatroPageFragment response contract over one page of watched items: the
 * paging getters return the raw count, page index and page size, and getResults returns the
 * results list itself. Each ItemWatched holds price, bid count, reserve and buy-now flags, timing
 * and display fields plus the seller, and exposes its id through getItemId.
 */
package com.prisatro.android.api.model;

import android.graphics.Color;

import com.prisatro.android.fragment.MyPrisatroPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for watched items
 */
public class ItemsWatchedResponse implements MyPrisatroPageFragment.MyPrisatroResponse<ItemsWatchedResponse.ItemWatched> {
    /**
     * Exposes one page of watched items through the paging contract MyPrisatroPageFragment uses.
     */
    public int count;
    public int pageIndex;
    public int pageSize;
    public ArrayList<ItemWatched> results;

    /**
     * Non-static inner class, so each instance belongs to an enclosing response; getItemId gives
     * the fragment contract the itemID value.
     */
    public class ItemWatched implements MyPrisatroPageFragment.MyPrisatroItem {
        public boolean isFeaturedItem;
        public int itemID;
        public boolean hasBuyNow;
        public boolean isFixedPrice;
        public boolean isHighlighted = false;
        public int bids;
        public double price;
        public String timeLeft;
        public String endingDate;
        public boolean hasPictures;
        public boolean hasReserve;
        public boolean hasReserveBeenMet;
        public boolean hasColor = false;
        public String titleColor;
        public String thumbnailURL;
        public String title;
        public String subTitle;
        public User seller;

        /**
         * Color.parseColor throws IllegalArgumentException when titleColor is not a color string
         * it recognises.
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
     * Returns the stored results reference, so changes made through it change this response.
     */
    @Override
    public List<ItemWatched> getResults() {
        return results;
    }
}
