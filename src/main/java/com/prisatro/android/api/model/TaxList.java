/*
 * A list of StateTax entries whose toString prints one "state rate" line per entry, formatting
 * each rate with Taxformatter.
 */
package com.prisatro.android.api.model;

import com.prisatro.android.util.Taxformatter;

import java.util.ArrayList;

public class TaxList extends ArrayList<StateTax> {

    @Override
    public String toString() {
        String split = " ";
        String lb = "\n";
        StringBuilder b = new StringBuilder();
        for (StateTax s : this) {
            b.append(s.state).append(split).append(Taxformatter.format(s.taxRate)).append(lb);
        }

        // Drops the trailing newline; delete clamps to the length, so only that character goes,
        // and an empty list gives an empty string.
        final int index = b.lastIndexOf("\n");
        if (index > 0) {
            b.delete(index, index + 2);
        }

        return b.toString();
    }
}
