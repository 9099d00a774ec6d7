/*
 * Holds the cost of each shipping class, parsed from a JSON object keyed by numeric class codes,
 * and renders the costs as text. The no-argument toString lists every present cost on its own
 * line. The other overload walks a ShippingClassesSupported and, for each class it names, prints
 * that name together with this object's cost for the same field.
 */
package com.prisatro.android.api.model;

import com.google.gson.annotations.SerializedName;
import com.prisatro.android.util.PriceFormatter;

public class ShippingClassCost {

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
     * The order is fixed from overnight to other, whatever the JSON order. The trailing newline is
     * removed, and because delete clamps its end to the length, only that one character goes. For
     * example, overnight "5" and ground "9" give "5\n9".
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
        if (lastIndex > 0) {
            b.delete(lastIndex, lastIndex + 2);
        }

        return b.toString();
    }

    /**
     * Lists only the classes that have a non-null name in supported, each through addLine, and
     * cuts off the final ", ". For example, Overnight with cost "12" and Ground with no cost give
     * "Overnight: $<formatted 12>, Ground". supported must be non-null.
     */
    public String toString(ShippingClassesSupported supported) {
        final String split = ", ";
        StringBuilder b = new StringBuilder();

        if (supported.overnight != null) addLine(b, supported.overnight, overnight);
        if (supported.secondDay != null) addLine(b, supported.secondDay, secondDay);
        if (supported.thirdDay != null) addLine(b, supported.thirdDay, thirdDay);
        if (supported.ground != null) addLine(b, supported.ground, ground);
        if (supported.firstClass != null) addLine(b, supported.firstClass, firstClass);
        if (supported.priority != null) addLine(b, supported.priority, priority);
        if (supported.other != null) addLine(b, supported.other, other);

        int lastIndex = b.lastIndexOf(split);
        if (lastIndex > 0) {
            b.delete(lastIndex, lastIndex + 2);
        }

        return b.toString();
    }

    /**
     * Appends the name alone when no cost is known; otherwise it appends the name, a colon and the
     * price with a dollar sign. value must parse as a double, or Double.parseDouble throws
     * NumberFormatException.
     */
    private void addLine(StringBuilder b, String name, String value) {
        final String split = ": ";
        final String lb = ", ";
        if (value == null) {
            b.append(name).append(lb);
        } else {
            b.append(name).append(split).append("$" + PriceFormatter.formatPrice(Double.parseDouble(value)))
                    .append(lb);
        }
    }
}
