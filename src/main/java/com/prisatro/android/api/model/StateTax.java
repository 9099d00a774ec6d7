/*
 * Pairs a state with its tax rate; TaxList renders a list of these.
 */
package com.prisatro.android.api.model;

public class StateTax {

    public String state;

    public double taxRate;
}
