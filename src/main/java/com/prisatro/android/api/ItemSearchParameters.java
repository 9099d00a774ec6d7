/*
 * Holds item search filters as public fields and renders the filters that are set as a URL query
 * string in toString. A boolean filter is written only when it is true. A numeric filter is
 * written only when it differs from -1, which marks it as unset. Callers set the fields directly
 * before calling toString.
 */
package com.prisatro.android.api;

public class ItemSearchParameters {

	public boolean buyNowOnly = false;
	public boolean hasPictures = false;
	/**
	 * Count and price filters use -1 to mean unset, the same value as UNSET, so any other value,
	 * including 0, is written out.
	 */
	public int maxBidCount = -1;
	public int minBidCount = -1;
	public double maxPrice = -1;
	public double minPrice = -1;
	public double maxStartingBid = -1;
	public double minStartingBid = -1;
	public boolean noReserveItems = false;

	public static final int UNSET = -1;
	public int timeframe = UNSET;
	public String state;
	public int sort = UNSET;
	public boolean willShipInternational;
	
	@Override
	public String toString() {
		// The output always starts with "?", so when no filter is set the result is just "?".
		String prepend = "?";
		String separator = "&";
		String equals = "=";

		StringBuilder b = new StringBuilder();
		b.append(prepend);

		if (buyNowOnly) {
			b.append("BuyNowOnly").append(equals)
			.append(buyNowOnly).append(separator);
		}

		if (hasPictures) {
			b.append("HasPictures").append(equals)
			.append(hasPictures).append(separator);
		}

		if (maxBidCount != -1) {
			b.append("MaxBidCount").append(equals)
			.append(maxBidCount).append(separator);
		}

		if (minBidCount != -1) {
			b.append("MinBidCount").append(equals)
			.append(minBidCount).append(separator);
		}

		if (maxPrice != -1) {
			b.append("MaxPrice").append(equals)
			.append(maxPrice).append(separator);
		}

		if (minPrice != -1) {
			b.append("MinPrice").append(equals)
			.append(minPrice).append(separator);
		}

		if (maxStartingBid != -1) {
			b.append("MaxStartingBid").append(equals)
			.append(maxStartingBid).append(separator);
		}

		if (minStartingBid != -1) {
			b.append("MinStartingBid").append(equals)
			.append(minStartingBid).append(separator);
		}

		if (noReserveItems) {
			b.append("NoReserveItems").append(equals)
			.append(noReserveItems).append(separator);
		}

		if (timeframe != -1) {
			b.append("Timeframe").append(equals)
			.append(timeframe).append(separator);
		}
		// Drop the trailing separator, if any parameter was appended
		int lastSeparator = b.lastIndexOf(separator);
		// Each filter adds "name=value&", so the last '&' is the trailing one. For buyNowOnly set
		// and maxPrice 100, "?BuyNowOnly=true&MaxPrice=100.0&" becomes
		// "?BuyNowOnly=true&MaxPrice=100.0".
		if (lastSeparator >= 0) {
			b.deleteCharAt(lastSeparator);
		}

		return b.toString();
	}
}
