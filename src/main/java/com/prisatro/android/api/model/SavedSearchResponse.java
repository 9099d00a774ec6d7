/*
 * Holds one page of saved searches; each SavedSearch gives its name and the URL of its first link.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;

public class SavedSearchResponse {

    public int count;

    public int pageIndex;

    public int pageSize;

    public ArrayList<SavedSearch> results;

    public class SavedSearch {

        public int ID;

        public String description;

        public String emailSettings;

        public boolean includeRelistsInEmail;

        public String name;

        public int sortByValue;

        public boolean willBeSentDailyEmail;

        ArrayList<Link> links;

        /**
         * Reads the first entry of links, so each saved search needs at least one link.
         */
        public String getSearchUrl() {
            return links.get(0).href;
        }

        public String getSearchName() {
            return name;
        }
    }

}
