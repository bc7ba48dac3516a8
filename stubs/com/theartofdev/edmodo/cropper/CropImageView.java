// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served), under the obfuscated names the code uses.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** CropShape */
    public enum b_2 {
        RECTANGLE,
        OVAL
    }

    /** Guidelines */
    public enum c_2 {
        OFF,
        ON_TOUCH,
        ON
    }
}
