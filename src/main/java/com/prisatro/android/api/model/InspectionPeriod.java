/*
 * Maps an object keyed "0" to "13" onto one String field per key through Gson's @SerializedName,
 * then renders whatever arrived as text. toString walks the fields in key order, appends each
 * non-null value followed by a newline, and strips the last newline, so the result is one value
 * per line with no trailing break.
 */
package com.prisatro.android.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Possible Inspection Periods
 * None = 0,
 * AsIs = 1,
 * StoreCredit14 = 2,
 * StoreCredit30 = 3,
 * ThreeDays = 4,
 * ThreeDaysWithShipping = 5,
 * FiveDays = 6,
 * FiveDaysWithShipping = 7,
 * SevenDays = 8,
 * SevenDaysWithShipping = 9,
 * FourteenDays = 10,
 * FourteenDaysWithShipping = 11,
 * ThirtyDays = 12,
 * ThirtyDaysWithShipping = 13
 */
public class InspectionPeriod {
    /**
     * Each field takes the value under its numeric key; a key absent from the input leaves the
     * field null, and toString skips null fields.
     */
    @SerializedName(value = "0")
    String unspecified;

    @SerializedName(value = "1")
    String asIs;

    @SerializedName(value = "2")
    String storeCredit14Days;

    @SerializedName(value = "3")
    String storeCredit30Days;

    @SerializedName(value = "4")
    String threeDays;

    @SerializedName(value = "5")
    String threeDaysWithShipping;

    @SerializedName(value = "6")
    String fiveDays;

    @SerializedName(value = "7")
    String fiveDaysWithShipping;

    @SerializedName(value = "8")
    String sevenDays;

    @SerializedName(value = "9")
    String sevenDaysWithShipping;

    @SerializedName(value = "10")
    String fourteenDays;

    @SerializedName(value = "11")
    String fourteenDaysWithShipping;

    @SerializedName(value = "12")
    String thirtyDays;

    @SerializedName(value = "13")
    String thirtyDaysWithShipping;

    @Override
    public String toString() {
        // Output follows the fixed key order 0 through 13, not the order the keys arrived in.
        StringBuilder b = new StringBuilder();
        String lb = "\n";

        if(unspecified != null)
            b.append(unspecified).append(lb);
        if(asIs != null)
            b.append(asIs).append(lb);
        if(storeCredit14Days != null)
            b.append(storeCredit14Days).append(lb);
        if(storeCredit30Days != null)
            b.append(storeCredit30Days).append(lb);
        if(threeDays != null)
            b.append(threeDays).append(lb);
        if(threeDaysWithShipping != null)
            b.append(threeDaysWithShipping).append(lb);
        if(fiveDays != null)
            b.append(fiveDays).append(lb);
        if(fiveDaysWithShipping != null)
            b.append(fiveDaysWithShipping).append(lb);
        if(sevenDays != null)
            b.append(sevenDays).append(lb);
        if(sevenDaysWithShipping != null)
            b.append(sevenDaysWithShipping).append(lb);
        if(fourteenDays != null)
            b.append(fourteenDays).append(lb);
        if(fourteenDaysWithShipping != null)
            b.append(fourteenDaysWithShipping).append(lb);
        if(thirtyDays != null)
            b.append(thirtyDays).append(lb);
        if(thirtyDaysWithShipping != null)
            b.append(thirtyDaysWithShipping).append(lb);

        // For values A under "1" and B under "4" the builder holds "A\nB\n" (length 4);
        // lastIndexOf gives 3 and delete(3, 5) removes only the final newline, because
        // StringBuilder.delete clamps an end past the length, leaving "A\nB".
        int trailingNewLes = b.lastIndexOf(lb);
        // With no non-null fields the builder is empty, lastIndexOf returns -1 and the empty
        // string is returned as is.
        if(trailingNewLes > 0)
            b.delete(trailingNewLes,trailingNewLes+2);

        return b.toString();
    }
}
