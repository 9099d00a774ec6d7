/*
 * Holds the shipping payment options under numeric JSON keys. It tells whether a price should be
 * shown and lists the options that are present as text.
 */
package com.prisatro.android.api.model;

import com.google.gson.annotations.SerializedName;

public class WhoPaysForShipping {

    @SerializedName("16")
    String buyerPaysEstimated;

    @SerializedName("8")
    String buyerPaysFixed;

    @SerializedName("4")
    String buyerPaysActual;

    @SerializedName("2")
    String userPays;

    @SerializedName("1")
    String itemDescription;

    /**
     * False as soon as either itemDescription or userPays is present; the buyer-pays fields do not
     * affect the result.
     */
    public boolean shouldShowPrice() {
        return itemDescription == null && userPays == null;
    }

    /**
     * Lists the present options from itemDescription to buyerPaysEstimated, one per line, with the
     * trailing newline removed.
     */
    @Override
    public String toString() {
        final String split = "\n";
        StringBuilder b = new StringBuilder();

        if (itemDescription != null) b.append(itemDescription).append(split);
        if (userPays != null) b.append(userPays).append(split);
        if (buyerPaysActual != null) b.append(buyerPaysActual).append(split);
        if (buyerPaysFixed != null) b.append(buyerPaysFixed).append(split);
        if (buyerPaysEstimated != null) b.append(buyerPaysEstimated).append(split);

        int lastIndex = b.lastIndexOf("\n");
        if (lastIndex > 0) {
            b.delete(lastIndex, lastIndex + 2);
        }

        return b.toString();
    }
}
