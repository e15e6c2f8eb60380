// Stand-in for AndroidX CameraX alpha CameraView (not served by Maven; a camera device, plain stand-in): an empty preview; no camera is attached, so a capture reports an error.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

public class CameraView extends FrameLayout {
    public enum CaptureMode { IMAGE }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaptureMode(CaptureMode mode) {
    }

    public void bindToLifecycle(LifecycleOwner owner) {
    }

    public void setCameraLensFacing(Integer lensFacing) {
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        executor.execute(() -> callback.onError(new ImageCaptureException(3, "No camera available", null)));
    }
}
