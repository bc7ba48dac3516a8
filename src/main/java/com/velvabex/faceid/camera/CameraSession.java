package com.velvabex.faceid.camera;

import android.hardware.Camera;

/**
 * An opened camera with the last preview frame it delivered (NV21).
 */
public final class CameraSession {

    private final Camera camera;
    private final int cameraId;
    private final boolean frontFacing;
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;
    private boolean released;

    CameraSession(Camera camera, int cameraId, boolean frontFacing) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.frontFacing = frontFacing;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public boolean isReleased() {
        return released;
    }

    synchronized void onFrame(byte[] frame, int width, int height) {
        lastFrame = frame;
        frameWidth = width;
        frameHeight = height;
    }

    synchronized byte[] getLastFrame() {
        return lastFrame;
    }

    synchronized int getFrameWidth() {
        return frameWidth;
    }

    synchronized int getFrameHeight() {
        return frameHeight;
    }

    synchronized void clearFrame() {
        lastFrame = null;
    }

    void release() {
        if (released) {
            return;
        }
        released = true;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }
}
