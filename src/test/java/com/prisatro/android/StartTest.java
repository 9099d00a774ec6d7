package com.prisatro.android;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisatro.android.listener.OnHeightChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheShowcaseItemsOnTheHomeTab() throws Exception {
		Activity activity = TestSupport.launch();
		assertEquals(StartupActivity.class, activity.getClass());
		assertEquals(PrisatroApplication.class, activity.getApplication().getClass());
		assertEquals(4, activity.getActionBar().getTabCount());

		View root = activity.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(root, "Engraved Semi-Auto Rifle Collector Grade")));
		assertTrue(TestSupport.shows(root, "Youth Bolt Action Rifle .243"));
		RecyclerView grid = root.findViewById(R.id.recycler);
		// More than five adapter items, so the grid holds more than the two titles checked by
		// name.
		assertTrue(grid.getAdapter().getItemCount() > 5);

		// a page reporting a new height sizes the cached-search container from the visible window
		((OnHeightChangedListener) activity).onHeightChanged(600);
		assertTrue(root.findViewById(R.id.cached_search_frag_container).getLayoutParams().width > 0);
	}
}
