package com.prisatro.android.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Holds the app's Volley ImageLoader and its picture cache. Pictures are cached in memory, in an
 * LRU cache of cacheSize bytes.
 */
public class VolleyImageCacheManager {

    public enum CacheType {
        DUAL
    }

    private static VolleyImageCacheManager mInstance;

    private ImageLoader mImageLoader;

    public static VolleyImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new VolleyImageCacheManager();
        }
        return mInstance;
    }

    /**
     * RequestManager.init must have run first. uniqueName, compressFormat and quality describe a
     * disk cache, which this cache does not keep.
     */
    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
                     int quality, CacheType type) {
        mImageLoader = new ImageLoader(RequestManager.getRequestQueue(), new BitmapLruImageCache(cacheSize));
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    private static class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruImageCache(int maxSizeBytes) {
            super(maxSizeBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
