package com.velvabex.faceid.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes the face ID photo: keeps the last preview frame of the opened camera and, on capture, writes the camera's
 * JPEG (or, when the camera hands back no JPEG data, the last preview frame encoded as JPEG) to the given file.
 */
public final class FaceIdProcessor {

    public static final Companion Companion = new Companion();

    private static final int JPEG_QUALITY = 90;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean prepared;
    private boolean capturing;

    private FaceIdProcessor() {
    }

    /** Called when the screen is created. */
    public synchronized void prepare() {
        prepared = true;
    }

    /** Starts a new attempt: no capture pending. */
    public synchronized void reset() {
        capturing = false;
        prepared = true;
    }

    public synchronized boolean isReady() {
        return prepared && !capturing;
    }

    /** Receives the preview frames of a newly opened camera. */
    void attach(final CameraSession session) {
        final Camera.Size size = session.getCamera().getParameters().getPreviewSize();
        session.getCamera().setPreviewCallback((data, camera) -> {
            if (data != null && data.length > 0 && size != null) {
                session.onFrame(data, size.width, size.height);
            }
        });
    }

    /**
     * Takes the picture into {@code file}; {@code onDone} runs on the main thread once the file is written.
     *
     * @return true when the capture started
     */
    public boolean capture(final File file, final CameraSession session, final Runnable onDone) {
        synchronized (this) {
            if (capturing || session == null || session.isReleased()) {
                return false;
            }
            capturing = true;
        }
        try {
            session.getCamera().takePicture(null, null, (data, camera) -> {
                writePhoto(file, data, session);
                synchronized (FaceIdProcessor.this) {
                    capturing = false;
                }
                mainHandler.post(onDone);
            });
        } catch (RuntimeException e) {
            synchronized (this) {
                capturing = false;
            }
            return false;
        }
        return true;
    }

    /** Stops and frees the camera of the session. */
    public void release(CameraSession session) {
        if (session != null) {
            session.release();
        }
        synchronized (this) {
            capturing = false;
        }
    }

    private static void writePhoto(File file, byte[] jpeg, CameraSession session) {
        try (OutputStream out = new FileOutputStream(file)) {
            if (jpeg != null && jpeg.length > 0) {
                out.write(jpeg);
            } else {
                byte[] frame = session.getLastFrame();
                if (frame != null) {
                    Bitmap bitmap = nv21ToBitmap(frame, session.getFrameWidth(), session.getFrameHeight());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                    bitmap.recycle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // NV21 (the camera's default preview format) to ARGB
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            int uvIndex = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int yIndex = j * width + i;
                int y = yIndex < nv21.length ? (0xff & nv21[yIndex]) - 16 : 0;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0 && uvIndex + 1 < nv21.length) {
                    v = (0xff & nv21[uvIndex++]) - 128;
                    u = (0xff & nv21[uvIndex++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[yIndex] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }

    public static final class Companion {
        private static final FaceIdProcessor INSTANCE = new FaceIdProcessor();

        private Companion() {
        }

        public final FaceIdProcessor getInstance() {
            return INSTANCE;
        }
    }
}
