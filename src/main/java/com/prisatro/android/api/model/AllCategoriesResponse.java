/*
 * Pairs a total count with a list of CategoryResponse entries.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;

public class AllCategoriesResponse {

    public int count;
    public ArrayList<CategoryResponse> results;

}
