package com.prisatro.android.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a picture to the given width and keeps its aspect ratio. A width of 0 (a view not laid
 * out yet) leaves the picture as it is.
 */
public class ScaledImageTransform implements Transformation {

	private final int targetWidth;

	public ScaledImageTransform(int targetWidth) {
		this.targetWidth = targetWidth;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		if (targetWidth <= 0 || source.getWidth() == targetWidth) {
			return source;
		}
		int targetHeight = Math.max(1, Math.round(source.getHeight() * (targetWidth / (float) source.getWidth())));
		Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
		// Picasso requires the source to be recycled when a new bitmap is returned.
		source.recycle();
		return result;
	}

	@Override
	public String key() {
		return "ScaledImageTransform(width=" + targetWidth + ")";
	}
}
