package com.prisatro.android.api.url;

/**
 * Placeholder for the person's selling items.
 */
public class ItemsSelling {

}
