/*
 * Holds the full detail of one listing as public fields, plus helpers over them. Three helpers
 * scan the links list for the first entry with a given rel and return its href, and
 * getRelistedItemId builds on getRelistedItemUrl to pull a numeric id from that URL's last path
 * segment. getStartingDateTime parses startingDate with the shared ISO formatter, and
 * paymentMethodsToString joins the paymentMethods values into one comma-separated string.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Item Detail. may need to become an item subtype
 */
public class ItemDetail {
    /**
     * Item state codes 0 through 4 exposed as constants for callers.
     */
    public static final int STATE_STANDARD = 0;
    public static final int STATE_SOLD = 1;
    public static final int STATE_UNSOLD = 2;
    public static final int STATE_SELLING = 3;
    public static final int STATE_SCHEDULED = 4;

    public boolean isWatching = false;
    public boolean hasWinningBid = false;
    public String location;
    public boolean hasStarted;
    public ArrayList<String> pictures;
    public boolean hasReserveBeenMet;
    public String description;
    public TaxList salesTaxes;
    public User seller;
    public String titleColor;
    public ShippingClassesSupported shippingClassesSupported;
    public boolean hasQuickLook;
    public String timeLeft;
    public boolean collectsSalesTax;
    public boolean hasColor;
    public int categoryID;
    public double weight;
    public WhoPaysForShipping whoPaysForShipping;
    public ArrayList<Link> links;
    public boolean hasPictures;
    public int bids;
    public User buyer;
    public WeightUnit weightUnit;
    public String subTitle;
    public String title;
    /**
     * Keyed by integer id, with each value being the text that paymentMethodsToString joins.
     */
    public Map<Integer, String> paymentMethods;
    public boolean isFixedPrice;
    public double currentBid;
    public boolean isFFLRequired;
    public double minimumBid;
    /**
     * One static formatter for ISO date-times without milliseconds, pattern
     * yyyy-MM-dd'T'HH:mm:ssZZ; Joda formatters are immutable, so all instances share it.
     */
    public static final DateTimeFormatter isoParser = ISODateTimeFormat.dateTimeNoMillis();
    public boolean hasBuyNow;
    public String upc;
    public ShippingClassCost shippingClassCosts;
    public String endingDate;
    public boolean isFeaturedItem;
    public boolean isActive;
    public boolean hasReserve;
    public boolean isCurrentUserHighBidder;
    public double startingBid;
    public int itemID;
    public double buyNowPrice;
    public double cashDiscount;
    public String startingDate;
    public boolean isTitleBoldface;
    public double bidIncrement;
    public InspectionPeriod inspectionPeriod;
    public String thumbnailURL;
    public boolean willShipInternational;
    public double fixedPrice;
    public String categoryName;
    public Condition condition;
    public int quantity;
    public int viewCounter;

    /**
     * Linear scan for the first link whose rel is "relisteditem", returning its href or null when
     * none matches; links must be non-null and each rel non-null, as equals is called on it.
     */
    public String getRelistedItemUrl() {
        String url = null;
        for (int i = 0; i != links.size(); i++) {
            Link link = links.get(i);
            if (link.rel.equals("relisteditem")) {
                url = link.href;
                break;
            }
        }
        return url;
    }

    /**
     * For the first "share" link returns the title, a newline and the href, or just the href when
     * itemTitle is null; null when no share link exists.
     */
    public String getShareText(String itemTitle) {
        String url = null;
        for (int i = 0; i != links.size(); i++) {
            Link link = links.get(i);
            if (link.rel.equals("share")) {
                if (itemTitle == null) {
                    url = link.href;
                } else {
                    url = String.format("%s\n%s", itemTitle, link.href);
                }
                break;
            }
        }
        return url;
    }



    /**
     * Same scan as the other link helpers, keyed on rel "shippingestimate"; null when absent.
     */
    public String getShippingEstimateLink() {
        String url = null;
        for (int i = 0; i != links.size(); i++) {
            Link link = links.get(i);
            if (link.rel.equals("shippingestimate")) {
                url = link.href;
                break;
            }
        }
        return url;
    }

    public boolean hasStarted() {
        return hasStarted;
    }

    /**
     * parseDateTime throws IllegalArgumentException for text outside the no-millis ISO format, for
     * example a value carrying fractional seconds.
     */
    public DateTime getStartingDateTime() {
        return isoParser.parseDateTime(startingDate);
    }

    /**
     * Takes the text after the last "/": a URL ending in "/items/12345" yields 12345; no relisted
     * link, no "/", or a non-numeric tail such as an empty one after a trailing slash all yield
     * -1.
     */
    public int getRelistedItemId() {
        int itemId = -1;
        String relisted = getRelistedItemUrl();
        if (relisted != null && relisted.contains("/")) {
            String itemString = relisted.substring(relisted.lastIndexOf("/") + 1);
            try {
                itemId = Integer.valueOf(itemString);
            } catch (NumberFormatException ex) {
                // not a numeric id; keep -1
            }
        }
        return itemId;
    }

    /**
     * Appends each value plus ", " and strips the final separator with the regex ", $": values
     * Cash and Check build "Cash, Check, " and return "Cash, Check"; an empty map returns "".
     * Order follows the map's iteration order.
     */
    public String paymentMethodsToString() {
        StringBuilder builder = new StringBuilder();
        for (String s : paymentMethods.values()) {
            builder.append(String.format("%s, ", s));
        }
        return builder.toString().replaceAll(", $", "");
    }
}
