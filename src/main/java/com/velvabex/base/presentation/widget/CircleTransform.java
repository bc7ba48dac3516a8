/*
 * Glide bitmap transformation that takes the largest centered square of the source and draws it as
 * an anti-aliased circle into a bitmap of that square's size. The bitmap pool is fetched once in
 * the constructor, a target bitmap is reused from it when possible, and the result is wrapped so
 * it can return to that same pool.
 */
package com.velvabex.base.presentation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CircleTransform implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are not used; the output size follows the source
        // bitmap.
        Bitmap source = resource.get();
        // The square's side is the shorter edge; e.g. a 300x200 source gives size 200, a width
        // offset of 50 and a height offset of 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        // Reuses a pooled ARGB_8888 bitmap of size by size when one is available, otherwise
        // allocates a new one.
        Bitmap bitmap = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader is shifted only for non-square sources; with offsets 50 and 0 it moves 50
        // pixels left so the middle of the source lies under the circle.
        if (width != 0 || height != 0) {
            // Center the square crop on the source bitmap
            Matrix matrix = new Matrix();
            matrix.setTranslate((float) (-width), (float) (-height));
            shader.setLocalMatrix(matrix);
        }

        paint.setShader((Shader) shader);
        paint.setAntiAlias(true);
        // Center and radius are both half the side, so the circle touches all four edges of the
        // square.
        float r = size / 2.0F;
        canvas.drawCircle(r, r, r, paint);
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }

    @Override
    public String getId() {
        // A fixed id with no parameters, so Glide treats every instance as the same transformation
        // when building its cache keys.
        return "GlideCircleTransform()";
    }

    public CircleTransform(Context context) {
        super();
        Glide glide = Glide.get(context);
        this.bitmapPool = glide.getBitmapPool();
    }
}
