/*
 * Exposes one SQLite table through a content URI. query reads it with the caller's projection,
 * selection and sort order. bulkInsert writes rows in a single transaction and then notifies
 * observers of the URI, so cursors returned by query learn to reload. Single-row insert, update
 * and delete all throw.
 */
package com.prisatro.android.persistence;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the cached category table. Rows are written with bulkInsert, which replaces a row whose
 * category_id is already stored.
 */
public class PrisatroContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.prisatro.android.provider";
	public static final Uri CATEGORY_URI = Uri.parse("content://" + AUTHORITY + "/" + CategoriesContract.Entry.TABLE_NAME);

	private PrisatroDatabaseHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = PrisatroDatabaseHelper.getHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is not matched, so every query reads the category table whatever its path.
		Cursor cursor = mHelper.getReadableDatabase().query(CategoriesContract.Entry.TABLE_NAME, projection,
				selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor for the query's uri; bulkInsert's notifyChange on that same uri
		// reaches it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * All rows go in within one transaction, so readers see either none or all of them.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		int inserted = 0;
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				// With CONFLICT_REPLACE a duplicate does not fail, so -1 only marks other
				// failures, and those rows are left out of the count.
				if (db.insertWithOnConflict(CategoriesContract.Entry.TABLE_NAME, null, value,
						SQLiteDatabase.CONFLICT_REPLACE) != -1) {
					inserted++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Observers are notified after the commit, even when no row was inserted.
		getContext().getContentResolver().notifyChange(uri, null);
		return inserted;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes go only through bulkInsert, so each one happens inside a transaction and ends
		// with a change notice.
		throw new UnsupportedOperationException("Use bulkInsert");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
