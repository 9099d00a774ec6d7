package com.prisatro.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.ItemImageModel;
import com.prisatro.android.fragment.ItemImageFragment;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Full-screen pager over an item's pictures. The image being shown when the user leaves is handed
 * back to the caller as the activity result.
 */
public class ViewItemImagesActivity extends PrisatroActivity {

    @Inject
    Datastore mDatastore;

    /**
     * A pager view that scrolls through the items activity images as well as receives touch events
     */
    @InjectView(R.id.image_vp)
    ViewPager vp;

    @Inject
    ImageLoader imageLoader;

    /**
     * Gson instance used to read and write the item detail and image models.
     */
    @Inject
    Gson gson;

    //region ButterKnife Views
    /**
     * A TextView to indicate the current image being displayed
     */
    @InjectView(R.id.item_image_index)
    TextView imageIndex;

    /**
     * A TextView to indicate the total number of images available
     */
    @InjectView(R.id.item_image_total)
    TextView imageTotal;

    /**
     * Button that exits this activity
     */
    @InjectView(R.id.item_image_back)
    View backButton;

    /**
     * Relativelayout for rotation tutorial
     */
    @InjectView(R.id.rotation_tutorial)
    RelativeLayout rotationTutorialBackground;

    /**
     * Animation when activity is run for first time to indicate image rotation needed
     */
    @InjectView(R.id.rotation_tutorial_anim)
    View rotationTutorialAnim;

    /**
     * TextView first time animation
     */
    @InjectView(R.id.rotation_tutorial_text)
    TextView rotationTutorialText;

    /**
     * Button that dismisses the rotation tutorial
     */
    @InjectView(R.id.rotation_tutorial_dismiss)
    View rotationDismissButton;
    //endregion ButterKnife Views

    /**
     * Key used to store the position of the viewed image in the activities bundle
     */
    public static final String STATE_POSITION = "position";

    /**
     * Key used for the intent that contains the JSON string of the ItemDetail being viewed
     */
    public static final String EXTRA_ITEM_DETAIL = "item detail";

    /**
     * Extra used to pass in the position of the item image to be displayed in a ViewPager
     */
    public static final String EXTRA_POSITION = "position";

    @Inject
    RequestQueueManager requestQueue;

    @Inject
    Timber timber;

    /**
     * Item whose images are shown
     */
    ItemDetail itemDetail;

    /**
     * PagerAdapter used for the imageViewPager
     */
    ImageFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_image_shared);
        getActionBar().hide();
        // Must follow setContentView so the views exist. A missing pager, index, total or back
        // view makes injection throw IllegalStateException.
        ButterKnife.inject(this);
        onCreateDebug();

        // Gson returns null for a null JSON string, so a missing extra leaves itemDetail null.
        itemDetail = gson.fromJson(getIntent().getStringExtra(EXTRA_ITEM_DETAIL), ItemDetail.class);
        adapter = new ImageFragmentAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // With no item or no pictures, the adapter keeps its empty list: the total reads 0 and
        // there are no pages.
        if (itemDetail != null && itemDetail.pictures != null) {
            adapter.setContent(itemDetail.pictures);
        }
        // The adapter is already attached to the pager, so the pager must be told that the list
        // was replaced.
        adapter.notifyDataSetChanged();
        imageTotal.setText(String.valueOf(adapter.getCount()));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Show the page that covers most of the screen
                if (positionOffset < 0.5) {
                    imageIndex.setText(String.valueOf(position + 1));
                } else {
                    imageIndex.setText(String.valueOf(position + 2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A saved position takes precedence over the intent extra, so recreating the activity
        // keeps the image that was being viewed.
        if (savedInstanceState != null) {
            vp.setCurrentItem(savedInstanceState.getInt(STATE_POSITION, 0));
        } else {
            vp.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        }
        // Sets the index once up front, because onPageScrolled only updates it while the pager
        // moves.
        imageIndex.setText(String.valueOf(vp.getCurrentItem() + 1));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, vp.getCurrentItem());
    }

    /**
     * Public back action for the back button anchored at the bottom of the activity.
     */
    @OnClick(R.id.item_image_back)
    public void onBackButtonPressed() {
        onBackPressed();
    }


    /**
     * The current position is written into the launching intent, which is returned as the result.
     * This has to happen before super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        int currentPosition = vp.getCurrentItem();
        getIntent().putExtra(EXTRA_POSITION, currentPosition);
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to cancelAll after it is destroyed.
        requestQueue.cancelAll(this);
    }

    public class ImageFragmentAdapter extends FragmentPagerAdapter {
        public ImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        List<String> imageUrlList = new ArrayList<>();

        /**
         * Stores the given list itself rather than a copy. The caller must then notify the pager.
         */
        public void setContent(List<String> newContent) {
            imageUrlList = newContent;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets zoom enabled and a JSON ItemImageModel holding the item JSON, the URL
            // and the index. i must lie in [0, getCount()).
            ItemImageFragment fragment = new ItemImageFragment();
            Bundle args = new Bundle();
            args.putBoolean("EXTRA_IS_ZOOM_ENABLED", true);
            args.putString("EXTRA_IMAGE_MODEL", gson.toJson(new ItemImageModel(gson.toJson(itemDetail), imageUrlList.get(i), i)));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return imageUrlList.size();
        }
    }
}
