/*
 * Abstract contract for fragments that show a collection of search items, with a name, filter bar
 * text, a starting position and an empty-state message.
 */
package com.prisatro.android.fragment;

import com.prisatro.android.api.model.Item;

import java.util.List;

public abstract class SearchCollectionFragment extends PrisatroFragment{

    public abstract boolean isSingleColumn();

    public abstract void setContent(List<Item> list, String name, String filterBarContent);
    public abstract void setStartingPosition(int startingPosition);
    public abstract int getCurrentPosition();
    public abstract void setEmpty(String message);

}
