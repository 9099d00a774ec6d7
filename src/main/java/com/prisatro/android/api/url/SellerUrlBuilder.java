/*
 * Builds seller listing URLs for the sold, selling, scheduled and unsold views by starting from a
 * PrisatroUrl endpoint and appending the filter query parameters that match the caller's choice.
 * Each filtering method compares its int argument with R.string resource IDs, turns the match into
 * a status code or filter from ItemsSold, ItemsUnsold or Items, and returns the built URL as a
 * string.
 */
package com.prisatro.android.api.url;

import android.net.Uri;

import com.prisatro.android.R;

/**
 * Reads the PrisatroUrl fields at call time, so the results follow swapEndpoints.
 */
public class SellerUrlBuilder {

    /**
     * Appends exactly one ItemStatus value, and any argument that matches no case gets STATUS_ALL
     * (0). For example, R.string.sold_paid gives the ItemsSold URL followed by ?ItemStatus=6.
     * ItemsSold.RELISTED (5) has no case, so no choice here filters on it.
     */
    public static String getBaseSoldUrl(int spinnerPosition) {
        // buildUpon keeps the parsed base, and appendQueryParameter encodes the key and value and
        // joins the pair with ? or & as needed.
        Uri.Builder uriBuilder = Uri.parse(PrisatroUrl.ItemsSold).buildUpon();
        String url;
        switch (spinnerPosition) {
            case R.string.sold_not_paid:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.AWAITING_PAYMENT)).build().toString();
                break;

            case R.string.sold_paid:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.RECEIVED_PAYMENT)).build().toString();
                break;

            case R.string.sold_ffl_not_received:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.AWAITING_FFL)).build().toString();
                break;

            case R.string.sold_ffl_received:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.RECEIVED_FFL)).build().toString();
                break;

            case R.string.sold_not_shipped:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.AWAITING_SHIPPING)).build().toString();
                break;

            case R.string.sold_shipped:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.SENT_ITEM)).build().toString();
                break;

            case R.string.sold_not_relisted:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.NOT_RELISTED)).build().toString();
                break;

            default:
                url = uriBuilder
                        .appendQueryParameter(ItemsSold.STATUS_URL_PARAM,
                                String.valueOf(ItemsSold.STATUS_ALL)).build().toString();
                break;
        }
        return url;
    }

    /**
     * Starts from the general items endpoint filtered to the given seller and then adds at most
     * one more filter. For example, username joe with R.string.selling_with_bids gives the items
     * URL followed by ?IncludeSellers=joe&MinBidCount=1. An argument that matches no case returns
     * only the seller filter.
     */
    public static String getBaseSellingUrl(String username, int spinnerPosition) {
        Uri.Builder uriBuilder = Uri.parse(PrisatroUrl.ssl_Items).buildUpon();
        // Added before the switch so the seller filter comes first in every variant; the username
        // is encoded, so a name containing spaces or & stays a single value.
        uriBuilder.appendQueryParameter(Items.IncludeSellers, username);
        String url;
        switch (spinnerPosition) {
            // A minimum bid count of 1 limits the results to listings that have at least one bid.
            case R.string.selling_with_bids:
                url = uriBuilder
                        .appendQueryParameter(Items.MinBidCount, String.valueOf(1)).build()
                        .toString();
                break;

            case R.string.selling_selling:
                url = uriBuilder
                        .appendQueryParameter(Items.SellingStatus,
                                Items.SellingStatusValues.Selling).build().toString();
                break;

            case R.string.selling_not_selling:
                url = uriBuilder
                        .appendQueryParameter(Items.SellingStatus,
                                Items.SellingStatusValues.NotSelling)
                        .build().toString();
                break;

            case R.string.selling_fixed_price:
                // FixedPriceOnly is sent as the literal string true, not as a numeric code.
                url = uriBuilder.appendQueryParameter(Items.FixedPriceOnly, "true").build()
                        .toString();
                break;

            default:
                url = uriBuilder.build().toString();
                break;
        }
        return url;
    }

    /**
     * Returns the scheduled endpoint unchanged, with no filter parameters.
     */
    public static String getBaseScheduledUrl() {
        return PrisatroUrl.ItemsScheduled;
    }

    /**
     * Only R.string.unsold_all maps to ItemStatus=0; every other value, including unmatched ones,
     * requests not-relisted items (1), so STATUS_RELISTED (2) is never produced here.
     */
    public static String getBaseUnsoldUrl(int spinnerPosition) {
        Uri.Builder uriBuilder = Uri.parse(PrisatroUrl.ItemsUnsold).buildUpon();
        String url;
        switch (spinnerPosition) {
            case R.string.unsold_all:
                url = uriBuilder
                        .appendQueryParameter(ItemsUnsold.STATUS_URL_PARAM,
                                String.valueOf(ItemsUnsold.STATUS_ALL))
                        .build().toString();
                break;
            default:
                url = uriBuilder
                        .appendQueryParameter(ItemsUnsold.STATUS_URL_PARAM,
                                String.valueOf(ItemsUnsold.STATUS_NOT_RELISTED))
                        .build().toString();
                break;
        }
        return url;
    }
}
