/*
 * Opens the registration link from string resources in a view-intent activity when the view is
 * clicked, first recording the register event with the analytics manager.
 */
package com.prisatro.android.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;

public class OnRegisterClickListener implements View.OnClickListener {
	
	Context context;
	
	public OnRegisterClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		AnalyticsManager.signInRegister(context);
		String url = context.getString(R.string.registration_link);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		// Started from the stored context without a new-task flag, so that context should be an
		// Activity.
		context.startActivity(i);
	}

}
