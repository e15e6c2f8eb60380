// Stand-in for dm77 barcodescanner (not served by Maven): the open camera.
package me.dm7.barcodescanner.core;

import android.hardware.Camera;

public class CameraWrapper {
    public final Camera mCamera;

    CameraWrapper(Camera camera) {
        mCamera = camera;
    }
}
