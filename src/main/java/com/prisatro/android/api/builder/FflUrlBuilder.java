/*
 * Builds search URLs by parsing a base URL with Android's Uri and appending query parameters whose
 * keys come from FflSearchParameter. Both static methods return the built URL as a string, and any
 * query already on the base URL is kept.
 */
package com.prisatro.android.api.builder;

import android.net.Uri;

import com.prisatro.android.api.url.FflSearchParameter;

public class FflUrlBuilder {

    /**
     * Each double is written with String.valueOf, so a radius of 25 is appended as 25.0, and very
     * small or very large values come out in exponent form.
     */
    public static final String buildFflByLatLngUrl(String url, double latitude, double longitude, double radius) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(FflSearchParameter.Latitude, String.valueOf(latitude))
                .appendQueryParameter(FflSearchParameter.Longitude, String.valueOf(longitude))
                .appendQueryParameter(FflSearchParameter.Radius, String.valueOf(radius))
                .toString();
    }

    /**
     * Only the radius parameter is appended here; no zip value is added by this method.
     */
    public static final String buildFflByZipUrl(String url, double radius) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(FflSearchParameter.Radius, String.valueOf(radius))
                .toString();
    }
}
