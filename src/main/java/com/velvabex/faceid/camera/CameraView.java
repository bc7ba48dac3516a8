package com.velvabex.faceid.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview of the face ID screen (android.hardware.Camera). The camera is opened while the view is attached;
 * the preview frames go to {@link FaceIdProcessor}.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private final boolean frontFacing;
    private CameraSession session;
    private boolean surfaceReady;

    public CameraView(Context context, boolean frontFacing) {
        super(context);
        this.frontFacing = frontFacing;
        getHolder().addCallback(this);
    }

    /**
     * The opened camera, or null when no camera could be opened. A session released after an error is opened again.
     */
    public CameraSession getCameraSession() {
        if ((session == null || session.isReleased()) && isAttachedToWindow()) {
            openCamera();
        }
        return session;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        FaceIdProcessor.Companion.getInstance().release(session);
        session = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (session != null && !session.isReleased()) {
            session.getCamera().stopPreview();
        }
    }

    private void openCamera() {
        if (session != null && !session.isReleased()) {
            return;
        }
        int cameraId = findCamera(frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            session = null;
            return;
        }
        if (camera == null) {
            session = null;
            return;
        }
        session = new CameraSession(camera, cameraId, frontFacing);
        FaceIdProcessor.Companion.getInstance().attach(session);
        startPreview();
    }

    private void startPreview() {
        if (session == null || session.isReleased()) {
            return;
        }
        Camera camera = session.getCamera();
        try {
            if (surfaceReady) {
                camera.setPreviewDisplay(getHolder());
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    // The first camera facing the wanted way, else camera 0
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }
}
