package com.velvabex.promo.util;

import java.io.File;
import java.io.IOException;

/**
 * Files for the photos taken on the face ID screen.
 */
public final class PhotoFiles {

    private PhotoFiles() {
    }

    /**
     * A new empty JPEG file in the temporary directory (the app's cache directory on Android).
     */
    public static File createFile() {
        try {
            return File.createTempFile("faceid_", ".jpg");
        } catch (IOException e) {
            return null;
        }
    }
}
