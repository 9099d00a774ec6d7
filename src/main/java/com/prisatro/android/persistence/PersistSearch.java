/*
 * Holds the state of a search results list and flattens it into a Parcel so it survives being
 * saved and restored. The state covers the loaded items, the base URL, the page count, the
 * SearchModel, the available count, the last ItemResponse and two scroll positions. writeToParcel
 * and the private Parcel constructor must handle the same fields in the same order with matching
 * types, and CREATOR is what the platform calls to rebuild an instance.
 */
package com.prisatro.android.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisatro.android.api.SearchModel;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.api.model.ItemResponse;

import java.util.ArrayList;

public class PersistSearch implements Parcelable {
	public ArrayList<Item> items;
	public String baseSearchUrl;
	public int	pagesLoaded;
	public SearchModel model;
	public int availableItems;
	public ItemResponse itemResponse;
	public int singleCurrentPosition;
	public int multiCurrentPosition;
	
	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
		dest.writeString(baseSearchUrl);
		dest.writeInt(pagesLoaded);
		dest.writeParcelable(model, flags);
		dest.writeInt(availableItems);
		dest.writeParcelable(itemResponse, flags);
		dest.writeInt(singleCurrentPosition);
		dest.writeInt(multiCurrentPosition);
	}
	/**
	 * Public no-argument constructor for filling the public fields one by one before the object is
	 * parceled.
	 */
	public PersistSearch() { }
	
	private PersistSearch(Parcel in) {	
		// The list is created first because readTypedList fills an existing list rather than
		// returning a new one.
		items = new ArrayList<Item>();
		in.readTypedList(items, Item.CREATOR);
		baseSearchUrl = in.readString();
		pagesLoaded = in.readInt();
		// The expected type's class loader is passed so the app's Parcelable class can be found
		// during unmarshalling.
		model = (SearchModel) in.readParcelable(SearchModel.class.getClassLoader());
		availableItems = in.readInt();
		itemResponse = (ItemResponse) in.readParcelable(ItemResponse.class.getClassLoader());
		singleCurrentPosition = in.readInt();
		multiCurrentPosition = in.readInt();
    }
	

	public static final Parcelable.Creator<PersistSearch> CREATOR
        = new Parcelable.Creator<PersistSearch>() {
        public PersistSearch createFromParcel(Parcel in) {
            return new PersistSearch(in);
        }
        
        public PersistSearch[] newArray(int size) {
            return new PersistSearch[size];
        }
    };
}
