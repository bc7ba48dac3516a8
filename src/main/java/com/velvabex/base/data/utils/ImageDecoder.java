package com.velvabex.base.data.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageDecoder {

    public static byte[] loadImageBytes(Context context, File file, int maxWidthOrHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outHeight <= maxWidthOrHeight) {
            int outWidth = options.outWidth;
        }
        try {
            // Use the image at its original size
            return (byte[]) Glide.with(context).load(file).asBitmap()
                    .toBytes().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
}
