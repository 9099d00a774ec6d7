/*
 * Stores category data in the background. insertSubCategories packs a JSON string into an Intent
 * and starts this IntentService, which handles the Intent on its worker thread. onCreate first has
 * the application inject the gson field, which the handler needs to parse the JSON into a
 * CategoryResponse. Each subcategory becomes one row of values, and all rows are written in one
 * bulk insert through the content resolver.
 */
package com.prisatro.android.api;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.prisatro.android.PrisatroApplication;
import com.prisatro.android.api.model.CategoryResponse;
import com.prisatro.android.api.model.SubCategory;
import com.prisatro.android.persistence.PrisatroContentProvider;

import javax.inject.Inject;

public class PrisatroIntentService extends IntentService {

	static final String ACTION_INSERT_CATEGORIES = "ACTION_INSERT_CATEGORIES";
	static final String EXTRA_CATEGORY_JSON = "CATEGORY_JSON";
	
	@Inject
	Gson gson;

	public static void insertSubCategories(Context context, String json) {
		Intent intent = new Intent(context, PrisatroIntentService.class);
		intent.setAction(ACTION_INSERT_CATEGORIES);
		intent.putExtra(EXTRA_CATEGORY_JSON, json);
		context.startService(intent);
	}

	public PrisatroIntentService() {
		super("PrisatroIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		((PrisatroApplication) getApplication()).inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// Intents with any other action are ignored.
			if (ACTION_INSERT_CATEGORIES.equals(action)) {
				final String json = intent.getStringExtra(EXTRA_CATEGORY_JSON);
				handleInsertCategories(json);
			}
		}
	}

	private void handleInsertCategories(String json) {
		CategoryResponse categoryResponse = gson.fromJson(json, CategoryResponse.class);
		// The array is sized to the subcategory count, so bulkInsert gets one entry per
		// subcategory, in list order.
		ContentValues[] cv = new ContentValues[categoryResponse.subCategories.size()];
		for (int i = 0; i < categoryResponse.subCategories.size(); i++) {
			SubCategory cat = categoryResponse.subCategories.get(i);
			ContentValues value = new ContentValues();
			value.put("category_id", cat.categoryId);
			value.put("parent_id", cat.getParentId());
			value.put("name", cat.categoryName);
			value.put("has_subcategories", cat.hasSubCategories ? 1 : 0);
			cv[i] = value;
		}
		getContentResolver().bulkInsert(PrisatroContentProvider.CATEGORY_URI, cv);
	}
}
