/*
 * Holds the display name of each supported shipping class under numeric JSON keys.
 * ShippingClassCost reads these package-private fields directly to label its costs.
 */
package com.prisatro.android.api.model;

import com.google.gson.annotations.SerializedName;

public class ShippingClassesSupported {

    @SerializedName("64")
    String other;

    @SerializedName("32")
    String priority;

    @SerializedName("16")
    String firstClass;

    @SerializedName("8")
    String ground;

    @SerializedName("4")
    String thirdDay;

    @SerializedName("2")
    String secondDay;

    @SerializedName("1")
    String overnight;

    /**
     * Joins the present names with newlines, from overnight to other, and drops the final newline;
     * with no names present, the result is empty.
     */
    @Override
    public String toString() {
        final String split = "\n";
        StringBuilder b = new StringBuilder();

        if (overnight != null) b.append(overnight).append(split);
        if (secondDay != null) b.append(secondDay).append(split);
        if (thirdDay != null) b.append(thirdDay).append(split);
        if (ground != null) b.append(ground).append(split);
        if (firstClass != null) b.append(firstClass).append(split);
        if (priority != null) b.append(priority).append(split);
        if (other != null) b.append(other).append(split);

        int lastIndex = b.lastIndexOf("\n");
        if (lastIndex >= 0) {
            b.deleteCharAt(lastIndex);
        }
        return b.toString();
    }
}
