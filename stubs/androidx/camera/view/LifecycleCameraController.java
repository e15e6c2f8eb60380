// Stand-in for AndroidX CameraX alpha (not served by Maven; a camera device, plain stand-in): no camera is attached, so a capture reports an error.
package androidx.camera.view;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

public class LifecycleCameraController {
    public LifecycleCameraController(Context context) {
    }

    public void setCameraSelector(CameraSelector selector) {
    }

    public void bindToLifecycle(LifecycleOwner owner) {
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        executor.execute(() -> callback.onError(new ImageCaptureException(3, "No camera available", null)));
    }
}
