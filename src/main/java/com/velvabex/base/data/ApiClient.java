package com.velvabex.base.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvabex.base.App;
import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.user.ImageUploadUrl;
import com.velvabex.base.data.utils.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Photo manager: uploads images (scaled down when asked) and returns their URLs
 */
public final class ApiClient {
    private static final int PHOTO_MAX_SIZE = 600;
    private static final int JPEG_QUALITY = 90;
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    private final BaseApi api;
    private final App app;

    public ApiClient(BaseApi api, App app) {
        this.api = api;
        this.app = app;
    }

    /**
     * Uploads the profile photo, scaled to at most {@value #PHOTO_MAX_SIZE} px
     *
     * @return the URL of the uploaded photo
     */
    public final Observable<String> uploadPhoto(File file) {
        return compressImage(file, PHOTO_MAX_SIZE);
    }

    /**
     * Uploads the file as it is
     *
     * @return the URL of the uploaded file
     */
    public final Observable<String> uploadFile(final File file) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                return readBytes(file);
            }
        }).flatMap(new UploadFunction());
    }

    /**
     * Scales the image so its longer side is at most maxSize px, stores it as JPEG and uploads it
     *
     * @return the URL of the uploaded image
     */
    public final Observable<String> compressImage(final File file, final int maxSize) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                return compress(file, maxSize);
            }
        }).flatMap(new UploadFunction());
    }

    private Observable<String> upload(byte[] bytes) {
        return api.uploadImage(RequestBody.create(IMAGE_JPEG, bytes)).map(new Function<ApiResponse<ImageUploadUrl>, String>() {
            @Override
            public String apply(ApiResponse<ImageUploadUrl> response) throws ApiException {
                if (response.getStatus() != 0 || response.getBody() == null || response.getBody().getUrl() == null) {
                    throw new ApiException(response.getStatus() != 0 ? response.getStatus() : 4);
                }
                return response.getBody().getUrl();
            }
        });
    }

    private static byte[] compress(File file, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            float scale = maxSize / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private final class UploadFunction implements Function<byte[], ObservableSource<String>> {
        @Override
        public ObservableSource<String> apply(byte[] bytes) {
            return upload(bytes);
        }
    }
}
