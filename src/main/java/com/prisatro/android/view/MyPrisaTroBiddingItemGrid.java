/*
 * A grid cell for one bid-on item. Both constructors run setupView, which inflates bid_item_grid
 * into the cell and binds its views. setContent then fills them from an
 * ItemsBidOnResponse.ItemBidOn: title, time left, formatted current and maximum bids, and a
 * thumbnail loaded with Picasso, retried once on failure.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.prisatro.android.util.ScaledImageTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MyPrisaTroBiddingItemGrid extends LinearLayout {

	/**
	 * Stored by setupView and used by setContent to read the bid format strings.
	 */
	private Context context;

	@InjectView(R.id.item)
	public View left;

	@InjectView(R.id.title)
	TextView title;

	@InjectView(R.id.subtitle)
	TextView subtitle;

	@InjectView(R.id.image)
	ImageView image;

	@InjectView(R.id.footer)
	LinearLayout leftFooter;

	@InjectView(R.id.time)
	TextView time;
	
	@InjectView(R.id.current_bid)
	TextView currentBid;

	@InjectView(R.id.my_max_bid)
	TextView myMaxBid;

	public MyPrisaTroBiddingItemGrid( Context context ) {

		super( context );
		setupView( context );
	}

	public MyPrisaTroBiddingItemGrid( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setupView( context );
	}

	// inflates the bidding grid item layout and binds its views
	public void setupView( Context context ) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		inflater.inflate( R.layout.bid_item_grid, this, true );
		// Runs after inflation, because the required views must already be children of this or
		// injection throws.
		ButterKnife.inject( this, this );
	}

	public void setContent( ImageLoader imageLoader, final ItemsBidOnResponse.ItemBidOn item ) {

		title.setText( item.title );
		// The color is set on every call, so each fill of the cell gets black time text.
		time.setTextColor( getResources().getColor( R.color.gb_black ) );
		time.setText( DateFormatter.timeUntil(item.timeLeft, getContext().getString( R.string.auction_over ) ));
		
		// The format string gets a single argument: the formatted price with a dollar sign in
		// front. If formatPrice returns 12.50, the argument is $12.50.
		currentBid.setText(String.format(context.getString(R.string.current_bid), "$" + PriceFormatter.formatPrice(item.currentBid)));
		myMaxBid.setText(String.format(context.getString(R.string.my_max_bid), "$" + PriceFormatter.formatPrice(item.myMaxBid)));

		setDrawingCacheBackgroundColor( getResources().getColor( R.color.gb_white ) );

		if( item.thumbnailURL != null ) {
			// ScaledImageTransform gets image.getWidth() at call time, which is 0 if the image has
			// not been laid out yet.
			Picasso.with( getContext() )
					.load( item.thumbnailURL ).placeholder( R.drawable.placeholder )
					.error( R.drawable.placeholder )
					.transform( new ScaledImageTransform( image.getWidth() ) )
					.into( image, new Callback() {

						@Override
						public void onSuccess() {

						}

						@Override
						public void onError() {

							// Retries the same request once without a callback, so a second
							// failure leaves the placeholder error drawable and stops.
							Picasso.with( getContext() ).load( item.thumbnailURL ).placeholder( R.drawable.placeholder )
									.error( R.drawable.placeholder )
									.transform( new ScaledImageTransform( image.getWidth() ) )
									.into( image );
						}
					} );
		} else {
			// A null URL shows the placeholder directly without a network load.
			Picasso.with( getContext() ).load( R.drawable.placeholder )
					.into( image );
		}

	}
}
