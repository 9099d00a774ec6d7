/*
 * Builds the request body for saving a search from a SearchModel. It copies the keywords,
 * category, condition, seller, UPC and sort, and turns the model's flags into optional filters.
 */
package com.prisatro.android.api.model;

import com.prisatro.android.api.SearchModel;

/**
 * The constructor never sets name, pageSize, includeSellers, searchType, state or timeframe; the
 * caller must assign them if they are needed.
 */
public class SavedSearchPayload {

    public Boolean buyNowOnly;

    public String categories;

    public Integer condition;

    public String includeSellers;

    public String keywords;

    public String name;

    public Integer pageSize;

    public String upc;

    public Integer searchType;

    public String sellerName;

    public Integer minBidCount;

    public Integer minPrice;

    public Boolean noReserveItems;

    public Integer sort;

    public String state;

    public Integer timeframe;

    public Boolean willShipInternational;

    public SavedSearchPayload(SearchModel model) {
        keywords = model.searchString;
        // True only when model.itemType is 3, false for any other value.
        buyNowOnly = model.itemType == 3;
        categories = String.valueOf(model.category);
        condition = Integer.valueOf(model.getCondition());
        sellerName = model.sellerName;
        upc = model.upc;

        // Filters the model has not switched on stay null in these boxed fields instead of being
        // sent as zero or false.
        if (model.requireHot) {
            minBidCount = 50;
        }
        // requireBigTicket sets a minimum price of 10000.
        if (model.requireBigTicket) {
            minPrice = 10000;
        }
        // Assigns only true; when the flag is off, the field stays null rather than false.
        if (model.requireNoReserve) {
            noReserveItems = model.requireNoReserve;
        }
        sort = model.sortType;
        if (model.requireShipInternational) {
            willShipInternational = model.requireShipInternational;
        }
    }

}
