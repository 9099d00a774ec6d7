package com.prisatro.android.api.url;

/**
 * Codes for the SortType query value; the category URLs in PrisatroUrl embed 2.
 */
public class CategorySortType {

	public static int Alphabetical = 1;
	public static int PrisatroPriorityOrder = 2;
}
