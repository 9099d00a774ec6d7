/*
 * Holds the labels for the two weight units, read from JSON keys 1 and 2.
 */
package com.prisatro.android.api.model;

import com.google.gson.annotations.SerializedName;

public class WeightUnit {

    @SerializedName("2")
    String kilos;

    @SerializedName("1")
    String pounds;
}
