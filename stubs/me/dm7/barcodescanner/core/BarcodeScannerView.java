// Stand-in for dm77 barcodescanner (not served by Maven): opens the back camera, shows its preview under the view finder and hands preview frames to the subclass.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private CameraWrapper mCameraWrapper;
    private IViewFinder mViewFinderView;
    private SurfaceHolder holder;
    private boolean autoFocus = true, previewing;
    private float aspectTolerance = 0.1f;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    protected IViewFinder createViewFinderView(Context context) {
        return new ViewFinderView(context);
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setAspectTolerance(float tolerance) {
        aspectTolerance = tolerance;
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void startCamera() {
        if (mCameraWrapper != null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        try {
            // This stub opens the camera on the calling thread. The library opens it on a
            // background handler thread of its own.
            mCameraWrapper = new CameraWrapper(Camera.open(id));
        } catch (RuntimeException e) {
            return;
        }
        removeAllViews();
        SurfaceView surface = new SurfaceView(getContext());
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int w, int ht) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                stopCameraPreview();
            }
        });
        addView(surface);
        if (mViewFinderView == null) mViewFinderView = createViewFinderView(getContext());
        addView((View) mViewFinderView);
    }

    private void startPreview() {
        if (mCameraWrapper == null || holder == null || previewing) return;
        Camera camera = mCameraWrapper.mCamera;
        try {
            Camera.Parameters p = camera.getParameters();
            float want = isPortrait() ? (float) getHeight() / Math.max(1, getWidth()) : (float) getWidth() / Math.max(1, getHeight());
            Camera.Size best = null;
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            for (Camera.Size s : sizes == null ? java.util.Collections.<Camera.Size>emptyList() : sizes) {
                if (Math.abs((float) s.width / s.height - want) > aspectTolerance) continue;
                // Of the sizes within the tolerance, this keeps the largest and leaves the
                // camera's default if none fits. The library picks the size closest to the target
                // height, and when nothing fits the ratio it picks the closest height anyway.
                if (best == null || s.width * s.height > best.width * best.height) best = s;
            }
            if (best != null) p.setPreviewSize(best.width, best.height);
            // Continuous-picture focus is set here. The library instead repeats auto-focus calls
            // on a timer.
            if (autoFocus && p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(p);
            // The rotation is fixed at 90 or 0 here. The library works it out from the camera's
            // sensor orientation and the display rotation.
            camera.setDisplayOrientation(isPortrait() ? 90 : 0);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            camera.setOneShotPreviewCallback(this);
        } catch (Exception ignored) {
        }
    }

    public void stopCamera() {
        if (mCameraWrapper == null) return;
        stopCameraPreview();
        mCameraWrapper.mCamera.release();
        mCameraWrapper = null;
        removeAllViews();
    }

    public void stopCameraPreview() {
        if (mCameraWrapper == null || !previewing) return;
        previewing = false;
        mCameraWrapper.mCamera.setOneShotPreviewCallback(null);
        mCameraWrapper.mCamera.stopPreview();
    }

    protected void resumeCameraPreview() {
        if (previewing && mCameraWrapper != null) mCameraWrapper.mCamera.setOneShotPreviewCallback(this);
        else startPreview();
    }

    // The finder frame in preview-image coordinates (the preview already turned upright).
    protected Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        Rect frame = mViewFinderView == null ? null : mViewFinderView.getFramingRect();
        View finder = (View) mViewFinderView;
        if (frame == null || finder.getWidth() == 0 || finder.getHeight() == 0) return new Rect(0, 0, previewWidth, previewHeight);
        float sx = (float) previewWidth / finder.getWidth(), sy = (float) previewHeight / finder.getHeight();
        Rect r = new Rect((int) (frame.left * sx), (int) (frame.top * sy), (int) (frame.right * sx), (int) (frame.bottom * sy));
        return r.intersect(0, 0, previewWidth, previewHeight) ? r : new Rect(0, 0, previewWidth, previewHeight);
    }
}
