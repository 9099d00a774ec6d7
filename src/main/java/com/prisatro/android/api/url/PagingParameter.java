/*
 * Paging query parameter names, with a default item page size of 30 and a maximum of 300.
 */
package com.prisatro.android.api.url;

public class PagingParameter {

    public static final String PageIndex = "PageIndex";
    public static final String PageSize = "PageSize";

    public static final int DefaultItemPageSize = 30;
    public static final int MaxItemPageSize = 300;
}
