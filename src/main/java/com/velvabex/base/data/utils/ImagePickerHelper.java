/*
 * Runs a pick-then-crop flow for a Conductor screen and reports the cropped file's path to an
 * ImagePickerListener. openPicker registers four result codes, then either launches the picker
 * under code 200 or first asks for CAMERA; the picked uri goes through a storage permission check
 * into the crop screen under code 203, whose result reaches the listener. The host must forward
 * its activity and permission results here, and setController must come before any other call,
 * since the weak screen reference is dereferenced without a null check. pendingUri carries the
 * picked image across the storage permission request.
 */
package com.velvabex.base.data.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.bluelinelabs.conductor.Controller;
import com.velvabex.base.R;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class ImagePickerHelper {
    /**
     * Static holder for the dialog and picker launch helpers, which need no per-instance state.
     */
    public static final PickerDialogs Companion = new PickerDialogs();

    public interface ImagePickerListener {
        void onImageError(Throwable th);

        /**
         * Receives the file path of the cropped image, taken from the crop result's uri.
         */
        void onImagePicked(String str);
    }

    /**
     * Set only when a storage permission request is made; read when its answer (code 201) arrives,
     * and never cleared afterward.
     */
    private Uri pendingUri;
    /**
     * Weak so the helper does not keep a destroyed screen alive; every use re-reads it and may
     * find null.
     */
    private WeakReference<Controller> weekScreen;
    private ImagePickerListener listener;

    public final void setController(Controller controller) {
        this.weekScreen = new WeakReference<>(controller);
    }

    public final void setListener(ImagePickerListener imagePickerListener) {
        this.listener = imagePickerListener;
    }

    public final void openPicker(Controller screen) {
        // Request codes: 203 crop, 200 image chooser, 201 storage permission, 2011 camera permission
        screen.registerForActivityResult(203);
        screen.registerForActivityResult(200);
        screen.registerForActivityResult(201);
        screen.registerForActivityResult(2011);
        // True only when no camera permission request was needed; otherwise the picker opens later
        // from handlePermissionGranted once the user answers.
        if (requestCameraPermission()) {
            ImagePickerHelper.Companion.openCamera(screen);
        }
    }

    /**
     * Starts the crop screen under code 203 only if the uri decodes as an image; otherwise it
     * shows a toast and the flow ends.
     */
    private final void startCrop(Uri imageUri) {
        if (isImageUri(imageUri)) {
            CropImage.a_2 cropImage = CropImage.a(imageUri)
                    .a(CropImageView.c_2.ON_TOUCH)
                    .a(CropImageView.b_2.OVAL)
                    .a(1, 1)
                    .a(true);
            Context cs = null;
            WeakReference<Controller> weakReference = this.weekScreen;
            Controller controller = weakReference.get();
            if (controller != null) {
                cs = controller.getApplicationContext();
            }
            // Building the crop intent needs a context, so a screen that is already gone fails
            // here.
            if (cs == null) {
                throw new NullPointerException();
            }
            Intent cropIntent = cropImage.a(cs);
            WeakReference<Controller> weakReference2 = this.weekScreen;
            Controller controller2 = weakReference2.get();
            if (controller2 != null) {
                controller2.startActivityForResult(cropIntent, 203);
            }
        } else {
            WeakReference<Controller> weakReference3 = this.weekScreen;
            Controller controller = weakReference3.get();
            Context context;
            if (controller != null) {
                context = controller.getApplicationContext();
            } else {
                context = null;
            }
            Toast.makeText(context, R.string.crop_image_only_image_file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes only the bounds; BitmapFactory sets both sizes to -1 when the stream is not a
     * decodable image, e.g. a PDF, so that yields false. An IOException is reported and also gives
     * false.
     */
    private boolean isImageUri(Uri imageUri) {
        boolean isImage = false;
        try {
            InputStream inputStream = null;
            WeakReference<Controller> weakReference = this.weekScreen;
            Controller controller = weakReference.get();
            Activity fragment;
            if (controller != null && (fragment = controller.getActivity()) != null) {
                ContentResolver contentResolver = fragment.getContentResolver();
                    if (contentResolver != null) {
                        inputStream = contentResolver.openInputStream(imageUri);
                    }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream == null) {
                throw new NullPointerException();
            }
            inputStream.close();
            isImage = options.outWidth != -1 && options.outHeight != -1;
        } catch (IOException e) {
            ErrorReporter.INSTANCE.report((Exception) e);
        }
        return isImage;
    }

    /**
     * Example: code 2011 with grantResults {0} (PERMISSION_GRANTED) opens the picker; an empty
     * array, as when the request is cancelled, counts as denied and shows the dialog. Code 201
     * resumes the crop with pendingUri only when it is set and granted; other codes are ignored.
     */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean z = false;
        if (requestCode == 2011) {
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                z = true;
            }
            handlePermissionGranted(z);
        } else if (requestCode == 201) {
            if (this.pendingUri == null || grantResults.length == 0 || grantResults[0] != 0) {
                showPermissionDialog();
                return;
            }
            Uri uri = this.pendingUri;
            if (uri == null) {
                throw new NullPointerException();
            }
            startCrop(uri);
        }
    }

    /**
     * Either relaunches the picker under code 200 or shows the denied dialog; a null screen makes
     * openCamera do nothing.
     */
    public final void handlePermissionGranted(boolean isGranted) {
        if (isGranted) {
            ImagePickerHelper.Companion.openCamera(weekScreen.get());
        } else {
            showPermissionDialog();
        }
    }

    @SuppressLint({"NewApi"})
    private final boolean requestCameraPermission() {
        WeakReference<Controller> weakReference = this.weekScreen;
        Controller controller = weakReference.get();
        Activity fragment;
        if (controller != null) {
            fragment = controller.getActivity();
        } else {
            fragment = null;
        }
        if (fragment == null) {
            throw new NullPointerException();
        }
        // When CropImage.b returns false no request is made and the caller opens the picker
        // itself; otherwise CAMERA is requested under code 2011 and false is returned.
        if (!CropImage.b(fragment)) {
            return true;
        }
        WeakReference<Controller> weakReference2 = this.weekScreen;
        Controller controller2 = weakReference2.get();
        if (controller2 == null) {
            return false;
        }
        controller2.requestPermissions(new String[]{"android.permission.CAMERA"}, 2011);
        return false;
    }

    @SuppressLint({"NewApi"})
    private final boolean requestStoragePermission(Uri imageUri) {
        WeakReference<Controller> weakReference = this.weekScreen;
        Controller controller = weakReference.get();
        Activity fragment;
        if (controller != null) {
            fragment = controller.getActivity();
        } else {
            fragment = null;
        }
        if (fragment == null) {
            throw new NullPointerException();
        }
        // When CropImage.a returns false the crop can start at once; otherwise the uri is kept in
        // pendingUri before READ_EXTERNAL_STORAGE is requested under code 201, so the answer can
        // resume the crop.
        if (!CropImage.a(fragment, imageUri)) {
            return true;
        }
        this.pendingUri = imageUri;
        WeakReference<Controller> weakReference2 = this.weekScreen;
        Controller controller2 = weakReference2.get();
        if (controller2 == null) {
            return false;
        }
        controller2.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 201);
        return false;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled picker (code 200 with any other result) falls
        // through and nothing happens.
        if (requestCode == 200 && resultCode == -1) {
            WeakReference<Controller> weakReference = this.weekScreen;
            Controller controller = weakReference.get();
            Activity fragment;
            if (controller != null) {
                fragment = controller.getActivity();
            } else {
                fragment = null;
            }
            if (fragment == null) {
                throw new NullPointerException();
            }
            Uri imageUri = CropImage.a(fragment, data);
            // When false, the crop resumes from onRequestPermissionsResult after the storage
            // answer.
            if (requestStoragePermission(imageUri)) {
                startCrop(imageUri);
                return;
            }
            return;
        }
        // Crop result: RESULT_OK passes the output path to the listener, 204 is treated as failure
        // and its exception is reported and forwarded, and any other code, such as a cancel, is
        // ignored.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.a(data);
            if (resultCode == -1) {
                ImagePickerListener imagePickerListener = this.listener;
                if (imagePickerListener != null) {
                    Uri uri = result.b();
                    String path = uri.getPath();
                    imagePickerListener.onImagePicked(path);
                }
            } else if (resultCode == 204) {
                Exception error = result.c();
                ErrorReporter.INSTANCE.report(error);
                ImagePickerListener imagePickerListener2 = this.listener;
                if (imagePickerListener2 != null) {
                    imagePickerListener2.onImageError(error);
                }
            }
        }
    }

    /**
     * With no screen the activity is null, and showPermissionDeniedDialog then does nothing.
     */
    private final void showPermissionDialog() {
        Controller controller = weekScreen.get();
        ImagePickerHelper.Companion.showPermissionDeniedDialog(controller != null ? controller.getActivity() : null);
    }

    public static final class PickerDialogs {

        private PickerDialogs() {
        }

        /**
         * The positive button is handled by PermissionDialogListener; a null context skips the
         * dialog.
         */
        public final void showPermissionDeniedDialog(Context context) {
            if (context != null) {
                new ConfirmationDialog.Builder(context)
                        .setTitleRes(R.string.dialog_camera_permissions_title)
                        .setDescriptionRes(R.string.dialog_camera_permissions_description)
                        .setPositiveTextRes(R.string.dialog_camera_permissions_btn)
                        .setListener(new PermissionDialogListener(context))
                        .show();
            }
        }

        /**
         * Launches under code 200 so the result lands in onActivityResult's first branch; a null
         * controller is a no-op, but one with no activity throws.
         */
        public final void openCamera(Controller controller) {
            if (controller != null) {
                Activity fragment = controller.getActivity();
                if (fragment == null) {
                    throw new NullPointerException();
                }
                controller.startActivityForResult(CropImage.a(fragment), 200);
            }
        }
    }
}
