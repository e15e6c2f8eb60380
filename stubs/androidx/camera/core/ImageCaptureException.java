// Stand-in for AndroidX CameraX alpha (not served by Maven; a camera device, plain stand-in): a failed capture.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
