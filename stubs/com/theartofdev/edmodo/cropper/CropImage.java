// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served), under the obfuscated names the code uses:
// picks an image (gallery or camera) and crops it in CropImageActivity without a crop UI (the centred area of the requested aspect ratio).
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_FIX_ASPECT = "CROP_IMAGE_EXTRA_FIX_ASPECT";
    static final String EXTRA_OVAL = "CROP_IMAGE_EXTRA_OVAL";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** activity(Uri): starts building the crop request of the image */
    public static a_2 a(Uri uri) {
        return new a_2(uri);
    }

    /** getPickImageChooserIntent(Context): gallery images, with the camera offered as well */
    public static Intent a(Context context) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "Select source");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(context));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /** getPickImageResultUri(Context, Intent): the picked image, or the camera's output file */
    public static Uri a(Context context, Intent data) {
        if (data != null && data.getData() != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction())) {
            return data.getData();
        }
        return getCaptureImageOutputUri(context);
    }

    /** isReadExternalStoragePermissionsRequired(Context, Uri) */
    public static boolean a(Context context, Uri uri) {
        return Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && isUriRequiresPermissions(context, uri);
    }

    /** isExplicitCameraPermissionRequired(Context): the app declares CAMERA and it is not granted yet */
    public static boolean b(Context context) {
        return Build.VERSION.SDK_INT >= 23
                && hasPermissionInManifest(context, Manifest.permission.CAMERA)
                && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    /** getActivityResult(Intent) */
    public static ActivityResult a(Intent data) {
        if (data == null) {
            return null;
        }
        String uri = data.getStringExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_ERROR);
        return new ActivityResult(uri != null ? Uri.parse(uri) : null, error);
    }

    static Uri getCaptureImageOutputUri(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, "pickImageResult.jpeg"));
    }

    private static boolean isUriRequiresPermissions(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            if (stream != null) {
                stream.close();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    private static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /** ActivityBuilder */
    public static final class a_2 {
        private final Uri source;
        private int aspectX = 1;
        private int aspectY = 1;
        private boolean fixAspect;
        private boolean oval;

        a_2(Uri source) {
            this.source = source;
        }

        /** setGuidelines: the stand-in has no crop UI to draw them on */
        public a_2 a(CropImageView.c_2 guidelines) {
            return this;
        }

        /** setCropShape */
        public a_2 a(CropImageView.b_2 shape) {
            this.oval = shape == CropImageView.b_2.OVAL;
            return this;
        }

        /** setAspectRatio */
        public a_2 a(int x, int y) {
            this.aspectX = x;
            this.aspectY = y;
            this.fixAspect = true;
            return this;
        }

        /** setFixAspectRatio */
        public a_2 a(boolean fix) {
            this.fixAspect = fix;
            return this;
        }

        /** getIntent(Context) */
        public Intent a(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source.toString());
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_FIX_ASPECT, fixAspect);
            intent.putExtra(EXTRA_OVAL, oval);
            return intent;
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** getUri */
        public Uri b() {
            return uri;
        }

        /** getError */
        public Exception c() {
            return error;
        }
    }
}
