/*
 * Shows an item's pictures as a swipeable pager of child fragments, with a current-of-total label
 * and an optional back button. Callers hand over the item with setContent and may set a start page
 * and back visibility before the view exists. onViewCreated then restores any saved item, binds
 * the views, fills ImageFragmentAdapter from the item's picture URLs, and applies the stored page
 * and back state. The item is kept as Gson JSON across state saves and is serialized again into
 * each page's arguments.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.ItemImageModel;
import com.prisatro.android.view.PinchToZoomViewPager;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ItemImageGalleryFragment extends PrisatroFragment {
    /**
     * Bundle key under which onSaveInstanceState stores the item as JSON and onViewCreated reads
     * it back.
     */
    public static final String STATE_ITEM = "itme";

    @Inject
    Datastore mDatastore;

    @Inject
    Gson gson;

    @Inject
    ImageLoader imageLoader;

    @Inject
    RequestQueueManager requestQueue;

    @Inject
    Timber timber;

    @InjectView(R.id.image_vp)
    PinchToZoomViewPager vp;

    @InjectView(R.id.item_image_index)
    TextView imageIndex;

    @InjectView(R.id.item_image_total)
    TextView imageTotal;

    @InjectView(R.id.item_image_back)
    View back;

    /**
     * Set by setContent or restored from saved state; its pictures list drives the adapter, and
     * the whole item is embedded in every page's arguments.
     */
    ItemDetail itemDetail;
    ImageFragmentAdapter adapter;
    boolean backEnabled;
    /**
     * Page requested through setPosition, kept so onViewCreated can apply it once the pager
     * exists; it defaults to the first page.
     */
    int positionToLoad = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_item_image_shared, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // restore before injecting the views
        if (savedInstanceState != null) {
            // A saved item replaces any item passed to setContent earlier.
            itemDetail = gson.fromJson(savedInstanceState.getString(STATE_ITEM), ItemDetail.class);
        }

        ButterKnife.inject(this, view);

        vp.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));

        // make the adapter
        adapter = new ImageFragmentAdapter(getChildFragmentManager());

        vp.setAdapter(adapter);
        if (itemDetail != null && itemDetail.pictures != null) {
            // The adapter keeps this list reference rather than a copy, and an item without
            // pictures leaves the empty default list, so the total reads 0.
            adapter.setContent(itemDetail.pictures);
        }

        adapter.notifyDataSetChanged();
        // The total is read only here, so a later setContent call does not refresh the adapter or
        // this label.
        imageTotal.setText(String.valueOf(adapter.getCount()));

        // keep the index label in step with the page being scrolled to
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The label switches to the next page once the drag passes halfway: scrolling from
                // position 0 shows 1 at offset 0.3 and shows 2 at offset 0.7.
                if (positionOffset < 0.5) {
                    imageIndex.setText(String.valueOf(position + 1));
                } else {
                    imageIndex.setText(String.valueOf(position + 2));
                }
            }
        });

        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // While a finger moves, parent views are told not to intercept, so a swipe or
                    // pinch stays in the pager, and ACTION_UP lifts that block.
                    case MotionEvent.ACTION_MOVE:
                        // don't let parents do touch events
                        vp.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        vp.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the pager still does its own
                // scrolling.
                return false;
            }
        });

        // The requested page is applied after the adapter is set, and the index label is read back
        // from the pager rather than from positionToLoad.
        vp.setCurrentItem(positionToLoad);
        imageIndex.setText(String.valueOf(vp.getCurrentItem() + 1));

        if (backEnabled) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * May be called before the view exists: the flag is stored for onViewCreated to apply, and a
     * back view that already exists is updated at once.
     */
    public void setBackEnabled(boolean enable) {
        backEnabled = enable;
        if (back != null) {
            if (backEnabled) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ITEM, gson.toJson(itemDetail));
    }

    public void setContent(ItemDetail item) {
        itemDetail = item;
    }

    /**
     * Returns 0 before the pager is bound.
     */
    public int getPosition() {
        if (vp != null) {
            return vp.getCurrentItem();
        }
        return 0;
    }

    /**
     * Stores the page for onViewCreated and, when the pager already exists, moves to that page now
     * and updates the index label.
     */
    public void setPosition(int position) {
        positionToLoad = position;

        if (vp != null) {
            vp.setCurrentItem(position);
            imageIndex.setText(String.valueOf(vp.getCurrentItem() + 1));
        }
    }

    @OnClick(R.id.item_image_back)
    public void onBackButtonPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels queued requests tagged with this fragment once it leaves its activity.
        requestQueue.cancelAll(ItemImageGalleryFragment.this);
    }

    /**
     * Makes one ItemImageFragment per picture URL; FragmentPagerAdapter calls getItem only for
     * pages it has not yet created in the child fragment manager.
     */
    public class ImageFragmentAdapter extends FragmentPagerAdapter {
        List<String> imageUrlList = new ArrayList<>();

        public ImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setContent(List<String> newContent) {
            // Replaces the list reference, so callers must call notifyDataSetChanged before the
            // pager sees the new size.
            imageUrlList = newContent;
        }

        @Override
        public Fragment getItem(int i) {
            ItemImageFragment fragment = new ItemImageFragment();

            Bundle args = new Bundle();
            // Zoom is switched off in each page, and the model carries the whole item as JSON, the
            // URL at index i, and i itself.
            args.putBoolean("EXTRA_IS_ZOOM_ENABLED", false);
            args.putString(
                    "EXTRA_IMAGE_MODEL",
                    gson.toJson(new ItemImageModel(gson.toJson(itemDetail), imageUrlList.get(i), i)));
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            return imageUrlList.size();
        }
    }
}
