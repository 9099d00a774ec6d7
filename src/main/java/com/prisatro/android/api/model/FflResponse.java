/*
 * One page of FflItem results with total count, page index and page size.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;

public class FflResponse {
    public int count;
    public int pageIndex;
    public int pageSize;
    public ArrayList<FflItem> results;
}
