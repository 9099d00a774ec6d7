package com.prisatro.android.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Parser for various condition responses
 *
 * @todo this is probably more complicated than it needs to be.
 */
public class Condition {
    /**
     * Keys of the response object, each mapping a condition code to a string.
     */
    public static final String CONDITION_NEW = "1";
    public static final String CONDITION_NEW_OLD_STOCK = "2";
    public static final String CONDITION_USED = "3";

    @SerializedName(value = CONDITION_NEW)
    String neww;
    @SerializedName(value = CONDITION_NEW_OLD_STOCK)
    String newOldStock;
    @SerializedName(value = CONDITION_USED)
    String used;

    /**
     * Returns the first field present, checked in the order new, new old stock, used. Returns
     * "error" when none is set.
     */
    @Override
    public String toString() {
        if (neww != null) {
            return neww;
        } else if (newOldStock != null) {
            return newOldStock;
        } else {
            return used != null ? used : "error";
        }
    }
}
