/*
 * Reads an image file into bytes through Glide, shrinking it only when a side exceeds the given
 * limit; it blocks the calling thread until decoding ends and returns null on failure.
 */
package com.velvabex.base.data.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageDecoder {

    public static byte[] loadImageBytes(Context context, File file, int maxWidthOrHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only width and height, without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Example: with a limit of 1024, a 4000x3000 photo gets 1024, while an 800x600 one keeps
        // MIN_VALUE.
        int targetSize = Integer.MIN_VALUE;
        if (options.outHeight > maxWidthOrHeight || options.outWidth > maxWidthOrHeight) {
            targetSize = maxWidthOrHeight;
        }
        try {
            // Use the image at its original size unless it exceeds the maximum dimension
            return (byte[]) Glide.with(context).load(file).asBitmap()
                    .toBytes().into(targetSize, targetSize).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
}
