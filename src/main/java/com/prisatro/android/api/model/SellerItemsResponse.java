/*
 * Holds one page of a seller's items and serves it through the MyPrisatroResponse interface. Each
 * SellerItem works out whether it is active or sold from which fields are present. It also records
 * three seller milestones (payment, FFL and item sent) as SellerStatus values. The serializer and
 * deserializer map SellerStatus to and from JSON by presence alone: an absent element, a JSON
 * null, or any other value. They take effect only once they are registered with the Gson instance
 * that reads and writes these items.
 */
package com.prisatro.android.api.model;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.prisatro.android.fragment.MyPrisatroPageFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SellerItemsResponse implements MyPrisatroPageFragment.MyPrisatroResponse<SellerItemsResponse.SellerItem> {

    public int count;

    public int pageIndex;

    public int pageSize;

    public ArrayList<SellerItem> results;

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
    public List<SellerItem> getResults() {
        return results;
    }

    /**
     * True when the reported total count is positive, even if this page's results list is empty.
     */
    public boolean hasItem() {
        return count > 0;
    }

    public static class SellerItem implements MyPrisatroPageFragment.MyPrisatroItem {

        public int bids;

        public User buyer;

        public String endingDate;

        public boolean hasReserve;

        public boolean hasReserveBeenMet;

        public int itemID;

        public String itemTitle;

        public double myMaxBid;

        /**
         * price and salePrice are boxed so that a missing value stays null; isSold depends on
         * this.
         */
        public Double price;

        public Double salePrice;

        public String saleDate;

        public User seller;

        public double startingBid;

        public String startingDate;

        public String subTitle;

        public String thumbnailURL;

        public String timeLeft;

        public String title;

        public String titleColor;

        public boolean hasColor = false;

        public boolean isHighlighted = false;

        public boolean isTitleBoldface = false;

        /**
         * Defaults to NOT_APPLICABLE. The deserializer below turns a present value into YES, or
         * into NO when it is passed a JSON null.
         */
        @SerializedName("sellerReceivedPaymentDate")
        public SellerStatus receivedPayment = SellerStatus.NOT_APPLICABLE;

        @SerializedName("sellerReceivedFFLDate")
        public SellerStatus receivedFfl = SellerStatus.NOT_APPLICABLE;

        @SerializedName("sellerSentItemDate")
        public SellerStatus sentItem = SellerStatus.NOT_APPLICABLE;

        /**
         * An item counts as active only when it has an ending date and no starting date; an item
         * with both dates set is not active.
         */
        public boolean isActive() {
            return endingDate != null && startingDate == null;
        }

        /**
         * Sold is decided only by salePrice being non-null, whatever saleDate holds.
         */
        public boolean isSold() {
            return salePrice != null;
        }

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

    /**
     * Writes presence rather than a date: NOT_APPLICABLE returns null, NO becomes a JSON null, and
     * YES becomes a fixed placeholder string.
     */
    public static class SellerStatusSerializer implements JsonSerializer<SellerStatus> {

        @Override
        public JsonElement serialize(SellerStatus sellerStatus, Type type, JsonSerializationContext jsonSerializationContext) {
            // sellerStatus must be non-null, because equals is called on it.
            if (sellerStatus.equals(SellerStatus.NOT_APPLICABLE)) {
                return null;
            } else if (sellerStatus.equals(SellerStatus.NO)) {
                return JsonNull.INSTANCE;
            } else {
                return new JsonPrimitive("just needs to exist");
            }
        }
    }

    /**
     * Reverses the serializer: a null element gives NOT_APPLICABLE, a JSON null gives NO, and any
     * other element, whatever its content, gives YES.
     */
    public static class SellerStatusDeserializer implements JsonDeserializer<SellerStatus> {

        @Override
        public SellerStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null) {
                return SellerStatus.NOT_APPLICABLE;
            } else if (json.isJsonNull()) {
                return SellerStatus.NO;
            } else {
                return SellerStatus.YES;
            }
        }
    }

    /**
     * Three states, so that "not tracked" (NOT_APPLICABLE) is kept apart from "tracked but not
     * done" (NO).
     */
    public enum SellerStatus {
        NOT_APPLICABLE, YES, NO;
    }

    /**
     * Returns the first result, or null when the page is empty; results must be non-null.
     */
    public SellerItem getItem() {
        return results.size() > 0 ? results.get(0) : null;
    }
}
