/*
 * Opens the app's SQLite database file through SQLiteOpenHelper and hands out one shared instance.
 * The schema comes from CategoriesContract. onCreate builds the category table, and onUpgrade
 * drops it and builds it again, so any version bump discards stored category rows.
 */
package com.prisatro.android.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PrisatroDatabaseHelper extends SQLiteOpenHelper {

	public final static String TAG = "PrisatroDatabaseHelper";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	public static final int DATABASE_VERSION = 1;

	public static final String DATABASE_NAME = "prisatro.db";
	
	private static PrisatroDatabaseHelper mHelper = null;
	
	PrisatroDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	//Singleton
	public static synchronized PrisatroDatabaseHelper getHelper(Context context) {		
		// The method is synchronized on the class, so two threads cannot both create a helper.
		// Only the first caller's context is used, and later contexts are ignored.
		if(mHelper == null)
			initHelper(context);
		
		return mHelper;
	}

	private static void initHelper(Context context) {
		mHelper = new PrisatroDatabaseHelper(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "SQLiteOpenHelper onCreate started.");
		
		db.execSQL(CategoriesContract.SQL_CREATE_ENTRIES_CATEGORY);
		
		Log.d(TAG, "SQLiteOpenHelper onCreate completed.");
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "SQLiteOpenHelper Dropping tables ...");
		
		db.execSQL(CategoriesContract.SQL_DELETE_ENTRIES_CATEGORY);
		Log.d(TAG, "SQLiteOpenHelper all tables deleted.");
		
		// Recreating the table after the drop leaves the same schema as a fresh install.
		onCreate(db);
	}


}
