/*
 * Holds one page of items the user has won, as parsed from a response. It exposes the paging
 * fields and results through the MyPrisatroResponse interface, so the paging fragment can read
 * this page type the same way as the others. Each WonItem reports its ID through MyPrisatroItem
 * and turns its stored colour string into an Android colour int.
 */
package com.prisatro.android.api.model;

import android.graphics.Color;

import com.prisatro.android.fragment.MyPrisatroPageFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemsWonResponse implements MyPrisatroPageFragment.MyPrisatroResponse<ItemsWonResponse.WonItem> {

    public int count;

    public int pageIndex;

    public int pageSize;

    public ArrayList<WonItem> results;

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

    @Override
    public List<WonItem> getResults() {
        // Returns the parsed list itself, not a copy.
        return results;
    }

    public class WonItem implements MyPrisatroPageFragment.MyPrisatroItem {

        public double bidPrice;

        public String endingDate;

        public int itemID;

        public int quantity;

        public User seller;

        public String subTitle;

        public String thumbnailURL;

        public String timeLeft;

        public String title;

        public String titleColor;

        public boolean hasColor = false;

        public boolean isHighlighted = false;

        public double totalPrice;

        /**
         * Expects titleColor in a form Color.parseColor accepts, such as #RRGGBB; any other string
         * makes it throw IllegalArgumentException.
         */
        public int getTitleColor() {
            return Color.parseColor(titleColor);
        }

        @Override
        public int getItemId() {
            return itemID;
        }
    }
}
