/*
 * Fills one reusable listing card (image, title, subtitle, price, time, footer and highlight
 * background) from one of several item response types. Each setContent overload maps its own item
 * fields onto the same views through the shared helpers loadTitleAndSubtitle, loadImage and
 * handleColors. Every constructor runs setupView first, so the injected views exist before any
 * setContent call. A recycled card keeps its old state, so the helpers overwrite text, colors and
 * backgrounds on every call.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.os.Build;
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
import com.prisatro.android.api.model.ItemsNotWonResponse;
import com.prisatro.android.api.model.ItemsWatchedResponse;
import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.api.model.SellerItemsResponse;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.prisatro.android.util.ScaledImageTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Any layout inflated here must contain every id injected below, because ButterKnife fails on a
 * missing required view.
 */
public class MyPrisatroItemGrid extends LinearLayout {

	// content
	@InjectView(R.id.image)
	ImageView image;

	@InjectView(R.id.title)
	TextView title;

	@InjectView(R.id.subtitle)
	TextView subtitle;

	@InjectView(R.id.price)
	TextView price;

	@InjectView(R.id.time)
	TextView time;

	/**
	 * Takes the item's own color when it has one, otherwise the grey card color; see handleColors.
	 */
	@InjectView(R.id.footer)
	View itemFooter;

	/**
	 * Switched by handleColors between the highlighted and the white drawable on every setContent.
	 */
	@InjectView(R.id.highlight_background)
	public View highlightBackground;

	public MyPrisatroItemGrid(Context context) {
		super(context);

		setupView(context, R.layout.my_prisatro_item_grid);
	}

	/**
	 * Uses a caller-supplied layout in place of the default one; the layout must still supply all
	 * the injected ids.
	 */
	public MyPrisatroItemGrid(Context context, int layoutId) {
		super(context);

		setupView(context, layoutId);
	}

	public MyPrisatroItemGrid(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupView(context, R.layout.my_prisatro_item_grid);
	}

	/**
	 * Inflating with attachToRoot true adds the layout's views under this LinearLayout, and
	 * injection has to follow inflation or the fields stay null. Price and time start black, which
	 * matches the uncolored footer in handleColors.
	 */
	public void setupView(Context context, int layoutId) {
		LayoutInflater inflater = (LayoutInflater)context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this, true);
		ButterKnife.inject(this, this);
		time.setTextColor(getResources().getColor(R.color.gb_black));
		price.setTextColor(getResources().getColor(R.color.gb_black));
		this.setDrawingCacheBackgroundColor(getResources().getColor(R.color.gb_white));
	}

	/**
	 * A null path goes straight to the placeholder. Otherwise Picasso shows the placeholder while
	 * loading and on error, and scales to the ImageView's width as read at call time, which is 0
	 * before the view has been laid out.
	 */
	private void loadImage(final String filePath) {
		if (null != filePath) {
			Picasso.with(getContext())
				.load(filePath)
				.placeholder(R.drawable.placeholder)
				.error(R.drawable.placeholder)
				.transform(new ScaledImageTransform(image.getWidth()))
				.into(image, new Callback() {

					@Override
					public void onSuccess() {

					}

					// Makes one more attempt with no callback, so a path is tried at most twice.
					@Override
					public void onError() {
						// retry the load once
						Picasso.with(getContext())
							.load(filePath)
							.placeholder(R.drawable.placeholder)
							.error(R.drawable.placeholder)
							.transform(new ScaledImageTransform(image.getWidth()))
							.into(image);
					}

				});

		} else {
			loadPlaceholder();
		}
	}

	private void loadPlaceholder() {
		Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
	}

	/**
	 * Title is always overwritten. A null subtitle clears the subtitle view.
	 */
	private void loadTitleAndSubtitle(String title, String subtitle) {
		this.title.setText(title);
		if (subtitle != null) {
			this.subtitle.setText(subtitle);
		} else {
			this.subtitle.setText("");
		}
	}

	/**
	 * An item color gives a colored footer with white price and time text for contrast; no color
	 * resets to a grey footer with black text. The highlight flag then picks the background
	 * drawable separately.
	 */
	private void handleColors(boolean isHighlighted, boolean hasColor, int color) {
		if (hasColor) {
			itemFooter.setBackgroundColor(color);
			price.setTextColor(getResources().getColor(R.color.gb_white));
			time.setTextColor(getResources().getColor(R.color.gb_white));
		} else {
			itemFooter.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
			price.setTextColor(getResources().getColor(R.color.gb_black));
			time.setTextColor(getResources().getColor(R.color.gb_black));
		}
		if (isHighlighted) {
			// setBackground only exists from API 16 (Jelly Bean), so older devices use the
			// deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				//noinspection deprecation
				highlightBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_highlighted));
			} else {
				highlightBackground.setBackground(getResources().getDrawable(R.drawable.bg_highlighted));
			}
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				//noinspection deprecation
				highlightBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
			} else {
				highlightBackground.setBackground(getResources().getDrawable(R.drawable.bg_white));
			}
		}
	}

	/**
	 * The ending date is checked first, so a past end shows the ended text whatever timeLeft says.
	 * Otherwise the fixed-price flag only chooses the fallback text timeUntil receives:
	 * watching_ended for auctions, auction_over for fixed price.
	 */
	public void setContent(ImageLoader loader, ItemsWatchedResponse.ItemWatched item) {
		loadTitleAndSubtitle(item.title, item.subTitle);
		if (DateFormatter.isPast(DateFormatter.parseIso(item.endingDate))) {
			time.setText(R.string.watching_ended);
		} else if (!item.isFixedPrice) {
			time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.watching_ended)));
		} else {
			time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
		}
		// The dollar sign is prepended here; PriceFormatter only formats the number.
		price.setText("$" + PriceFormatter.formatPrice(item.price));
		highlightBackground.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
		loadImage(item.thumbnailURL);
		handleColors(item.isHighlighted, item.hasColor, item.getTitleColor());
	}

	public void setContent(ImageLoader loader, ItemsBidOnResponse.ItemBidOn item) {
		loadTitleAndSubtitle(item.title, item.subTitle);
		time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
		price.setText("$" + PriceFormatter.formatPrice(item.currentBid));
		loadImage(item.thumbnailURL);
		handleColors(item.isHighlighted, item.hasColor, item.getTitleColor());
	}

	/**
	 * Won items pass no subtitle, so the subtitle view is cleared.
	 */
	public void setContent(ImageLoader loader, ItemsWonResponse.WonItem item) {
		loadTitleAndSubtitle(item.title, null);
		time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
		price.setText("$" + PriceFormatter.formatPrice(item.totalPrice));
		loadImage(item.thumbnailURL);
		handleColors(item.isHighlighted, item.hasColor, item.getTitleColor());
	}

	public void setContent(ImageLoader loader, ItemsNotWonResponse.NotWonItem item) {
		loadTitleAndSubtitle(item.title, item.subTitle);
		time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
		price.setText("$" + PriceFormatter.formatPrice(item.salePrice));
		loadImage(item.thumbnailURL);
		handleColors(item.isHighlighted, item.hasColor, item.getTitleColor());
	}

	/**
	 * Uses title when present and falls back to itemTitle. salePrice is unboxed with doubleValue,
	 * so it must be non-null. Unlike the other overloads, this one takes no ImageLoader.
	 */
	public void setContent(SellerItemsResponse.SellerItem item) {
		if (item.title != null) {
			loadTitleAndSubtitle(item.title, item.subTitle);
		} else {
			loadTitleAndSubtitle(item.itemTitle, item.subTitle);
		}
		time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
		price.setText("$" + PriceFormatter.formatPrice(item.salePrice.doubleValue()));
		handleColors(item.isHighlighted, item.hasColor, item.getTitleColor());
		loadImage(item.thumbnailURL);
	}

}
