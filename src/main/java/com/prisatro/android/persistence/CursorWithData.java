package com.prisatro.android.persistence;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor that carries one extra object along with it, such as the request a loader ran.
 */
public class CursorWithData<T> extends CursorWrapper {

	private final T mData;

	public CursorWithData(Cursor cursor, T data) {
		super(cursor);
		mData = data;
	}

	public T getData() {
		return mData;
	}
}
