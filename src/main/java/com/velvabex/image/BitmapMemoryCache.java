/*
 * Keeps bitmaps in a size-bounded cache reached through a lazily created singleton. Each entry is
 * charged its bitmap's byte count. The removal hook decides per key whether the bitmap may be
 * recycled.
 */
package com.velvabex.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.velvabex.base.App;
import com.velvabex.logging.BoundedCache;

import java.util.HashMap;

/**
 * Singleton memory cache for bitmaps, sized from the device memory class.
 * Bitmaps that leave the cache are recycled unless their key is pinned.
 */

public class BitmapMemoryCache {

    /**
     * Double-checked locking on the volatile instance. The unlocked read skips the lock once the
     * instance exists, and the second read inside the lock stops two threads from both
     * constructing one.
     */
    public static BitmapMemoryCache getInstance() {
        BitmapMemoryCache v = instance;
        if (v == null) {
            synchronized (BitmapMemoryCache.class) {
                v = instance;
                if (v == null) {
                    v = new BitmapMemoryCache();
                    instance = v;
                }
            }
        }
        return v;
    }

    private static volatile BitmapMemoryCache instance = null;

    private BoundedCache cache ;
    private HashMap<String, Integer> pinCounts = new HashMap<String, Integer>();
    private String pinnedKey = null;


    public BitmapMemoryCache() {
        ActivityManager am = (ActivityManager) App.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Cache budget in bytes is one seventh of the memory class in megabytes, capped at 15.
        // Example: memory class 192 gives 192/7 = 27, capped to 15, so 15 MiB; memory class 64
        // gives 64/7 = 9, so 9 MiB.
        int cacheSize = Math.min(15,(am.getMemoryClass()/7))*1024*1024;
        cache = new BoundedCache(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                // A key counts as pinned when it equals pinnedKey or has a non-zero entry in
                // pinCounts. A missing entry counts as zero, so that bitmap is recycled, and the
                // isRecycled check stops a second recycle.
                if (pinnedKey != null && key != null && pinnedKey.equals(key)) return;
                Integer pinCount = pinCounts.get(key);
                if (pinCount == null || pinCount==0){
                        Bitmap bitmap = oldValue.getBitmap();
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                }
            }
        };
    }

    public void put(BitmapDrawable bitmapDrawable, String data) {
        cache.put(data,bitmapDrawable);
    }

}
