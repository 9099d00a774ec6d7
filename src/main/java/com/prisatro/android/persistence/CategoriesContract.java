/*
 * Defines the SQLite schema for one category table. The nested Entry class holds the column names,
 * and the create and drop statements are built from them. PrisatroDatabaseHelper runs the create
 * statement when the database is first created, and runs the drop and then the create on upgrade.
 */
package com.prisatro.android.persistence;

import android.provider.BaseColumns;

public final class CategoriesContract {
	private static final String INT_TYPE = " INTEGER"; // sqlite uses INTEGER not INT
	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";

	private CategoriesContract() {}

	/**
	 * _ID is inherited from BaseColumns and becomes the INTEGER PRIMARY KEY in the create
	 * statement, which makes it SQLite's rowid alias.
	 */
	public static abstract class Entry implements BaseColumns {
		public static final String TABLE_NAME = "category";
		/**
		 * Declared UNIQUE in the create statement, so inserting a second row with the same
		 * category_id causes a constraint conflict.
		 */
		public static final String COLUMN_NAME_CATEGORY_ID = "category_id";
		public static final String COLUMN_NAME_PARENT_ID = "parent_id";
		public static final String COLUMN_NAME_CATEGORY_NAME = "name";
		public static final String COLUMN_NAME_HAS_SUBCATEGORIES = "has_subcategories";
		public static final String COLUMN_NAME_EXPANDED_PADDING = "expanded_padding";
	}
	
	/** SQL Statements **/
	public static final String SQL_CREATE_ENTRIES_CATEGORY = "CREATE TABLE " + Entry.TABLE_NAME + " ("
			+ Entry._ID + " INTEGER PRIMARY KEY,"
			+ Entry.COLUMN_NAME_CATEGORY_ID + INT_TYPE + " UNIQUE" + COMMA_SEP
			+ Entry.COLUMN_NAME_PARENT_ID + INT_TYPE + COMMA_SEP
			+ Entry.COLUMN_NAME_CATEGORY_NAME + TEXT_TYPE + COMMA_SEP
			+ Entry.COLUMN_NAME_HAS_SUBCATEGORIES + INT_TYPE + COMMA_SEP
			+ Entry.COLUMN_NAME_EXPANDED_PADDING + INT_TYPE + COMMA_SEP
			+ "UNIQUE(" + Entry.COLUMN_NAME_CATEGORY_ID + ")" + ")";
	
	/**
	 * IF EXISTS lets the drop succeed even when the table was never created.
	 */
	public static final String SQL_DELETE_ENTRIES_CATEGORY = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;
	
}
