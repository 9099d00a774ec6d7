/*
 * Integer codes for an item condition filter, from 0 for all conditions through 6 for new and used
 * items.
 */
package com.prisatro.android.api.url;

public class Condition {

    public static int All = 0;
    public static int NewOnly = 1;
    public static int NewAndNewOldStockItems = 2;
    public static int UsedAndNewOldStockItems = 3;
    public static int UsedOnly = 4;
    public static int NewOldStockItemsOnly = 5;
    public static int NewAndUsedItems = 6;
}
