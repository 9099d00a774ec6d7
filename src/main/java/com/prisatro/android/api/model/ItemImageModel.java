/*
 * Holds itemjson and itemUrl strings with a position index, all set through the constructor.
 */
package com.prisatro.android.api.model;

public class ItemImageModel {
    public String itemjson, itemUrl;
    public int position;

    public ItemImageModel(String itemjson, String itemUrl, int position) {
        this.itemjson = itemjson;
        this.itemUrl = itemUrl;
        this.position = position;
    }
}
