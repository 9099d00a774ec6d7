/*
 * Holds one page of Item results with count, page index and size, per-category counts and links,
 * and makes the whole page Parcelable. writeToParcel writes the three ints and then the three
 * lists, and the private constructor reads them back in that same order, rebuilding list elements
 * through Item.CREATOR, CategoryCount.CREATOR and Link.CREATOR. getShareText scans links for the
 * share entry and prefixes an optional title.
 */
package com.prisatro.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemResponse implements Parcelable {
    public int count;
    public int pageIndex;
    public int pageSize;
    public ArrayList<Item> results;
    public ArrayList<CategoryCount> categoryCounts;

    /**
     * Static nested Parcelable entry of id, name and count, so it can be created without an
     * enclosing ItemResponse.
     */
    public static class CategoryCount implements Parcelable {
        public int id;
        public String name;
        public int count;

        // Parcelable Implementation
        public static final Parcelable.Creator<CategoryCount> CREATOR = new Parcelable.Creator<CategoryCount>() {
            public CategoryCount createFromParcel(Parcel source) {
                return new CategoryCount(source);
            }

            public CategoryCount[] newArray(int size) {
                return new CategoryCount[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as id, name, count; the Parcel constructor must read in this same order.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.count);
        }

        public CategoryCount() {
        }

        private CategoryCount(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.count = in.readInt();
        }
    }

    public ArrayList<Link> links;

    /**
     * Returns the first "share" link's href, preceded by title and a newline when title is
     * non-null; null when no share link exists. links must be non-null.
     */
    public String getShareText(String title) {
        String url = null;
        for (int i = 0; i != links.size(); i++) {
            Link link = links.get(i);
            if (link.rel.equals("share")) {
                if (title == null) {
                    url = link.href;
                } else {
                    url = title + "\n" + link.href;
                }
                break;
            }
        }
        return url;
    }

    // Parcelable Implementation
    public static final Parcelable.Creator<ItemResponse> CREATOR = new Parcelable.Creator<ItemResponse>() {
        public ItemResponse createFromParcel(Parcel source) {
            return new ItemResponse(source);
        }

        public ItemResponse[] newArray(int size) {
            return new ItemResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints go first, then the lists as results, categoryCounts, links; the
        // constructor depends on this exact sequence.
        dest.writeInt(this.count);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        // writeTypedList writes the list size followed by each element's own writeToParcel output.
        dest.writeTypedList(results);
        dest.writeTypedList(categoryCounts);
        dest.writeTypedList(links);
    }

    public ItemResponse() {
    }

    /**
     * Reads the three ints, then for each list allocates an empty ArrayList and lets readTypedList
     * fill it through the element type's CREATOR, in the order they were written.
     */
    private ItemResponse(Parcel in) {
        this.count = in.readInt();
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.results = new ArrayList<Item>();
        in.readTypedList(this.results, Item.CREATOR);
        this.categoryCounts = new ArrayList<CategoryCount>();
        in.readTypedList(this.categoryCounts, CategoryCount.CREATOR);
        this.links = new ArrayList<Link>();
        in.readTypedList(this.links, Link.CREATOR);
    }
}
