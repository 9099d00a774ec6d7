/*
 * Pins a search to a fixed URL: its fields are parsed from that URL as usual, but buildUrl returns
 * it unchanged, copy re-parses it, and equality compares only the URL string.
 */
package com.prisatro.android.api;

public class StaticSearchModel extends SearchModel {
    String url;

    public StaticSearchModel(String url) {
        super(url);

        this.url = url;
    }

    @Override
    public String buildUrl(String currentUrl) {
        return url;
    }

    @Override
    public SearchModel copy() {
        return new StaticSearchModel(url);
    }

    @Override
    public boolean equals(Object otherObject) {
        return otherObject instanceof StaticSearchModel ? url.equals(((StaticSearchModel)otherObject).url) : false;
    }
}
