/*
 * ItemStatus query codes for unsold items: 0 for all, 1 for not relisted, 2 for relisted.
 */
package com.prisatro.android.api.url;

public class ItemsUnsold {

    public static final int STATUS_ALL = 0;

    public static final int STATUS_NOT_RELISTED = 1;

    public static final int STATUS_RELISTED = 2;

    public static final String STATUS_URL_PARAM = "ItemStatus";
}
