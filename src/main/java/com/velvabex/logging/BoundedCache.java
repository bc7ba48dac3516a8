package com.velvabex.logging;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of drawables bounded by the size its subclasses measure; the least recently used entries leave first
 */
public class BoundedCache extends LruCache<String, BitmapDrawable> {

    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
