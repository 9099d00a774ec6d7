/*
 * Shows one item image, loaded with Picasso from a URL carried in a JSON model inside the fragment
 * arguments. onCreate reads whether zoom is on, and onCreateView picks the matching layout, binds
 * the image view, parses the model and starts the load with a placeholder for both loading and
 * errors. Without zoom, and when item JSON is present, a tap logs an analytics event and opens the
 * image viewer at the same position.
 */
package com.prisatro.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.ViewItemImagesActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.model.ItemImageModel;
import com.prisatro.android.volleykit.RequestQueueManager;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class ItemImageFragment extends PrisatroFragment {
    public static final String EXTRA_IMAGE_MODEL = "EXTRA_IMAGE_MODEL";
    public static final String EXTRA_IS_ZOOM_ENABLED = "EXTRA_IS_ZOOM_ENABLED";

    @InjectView(R.id.item_image) public ImageView image;

    @Inject  Datastore mDatastore;
    @Inject Gson gson;
    @Inject ImageLoader imageLoader;
    @Inject RequestQueueManager requestQueue;
    @Inject Timber timber;

    String itemJson;
    String imageUrl;
    int position;

    private boolean isZoomEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // zoom is enabled through the fragment arguments
        if (getArguments() != null) {
            // A missing key reads as false, so the no-zoom layout is used.
            isZoomEnabled = getArguments().getBoolean(EXTRA_IS_ZOOM_ENABLED);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View v;
        if (isZoomEnabled) {
            v = inflater.inflate(R.layout.fragment_item_image, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_item_image_no_zoom, container, false);
        }

        // Views are bound before the model is applied, because the Picasso load targets the image
        // field.
        ButterKnife.inject(this, v);

        // The arguments must hold EXTRA_IMAGE_MODEL as ItemImageModel JSON; unlike onCreate, this
        // line reads them without a null check.
        ItemImageModel imageModel = gson.fromJson(getArguments().getString(EXTRA_IMAGE_MODEL), ItemImageModel.class);

        itemJson = imageModel.itemjson;
        imageUrl = imageModel.itemUrl;
        position = imageModel.position;

        Picasso.with(getActivity()).load(imageUrl).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(image);

        if (itemJson != null && !isZoomEnabled) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.itemDetailImageTapped(getActivity());
                    Intent intent = new Intent(getActivity(), ViewItemImagesActivity.class);
                    intent.putExtra("item detail", itemJson);
                    intent.putExtra("position", position);
                    // The viewer receives the item JSON and the position, and it is started from
                    // the host activity with request code 5, so the activity, not this fragment,
                    // gets the result.
                    getActivity().startActivityForResult(intent, 5);
                }
            });
        }

        return v;
    }

}
