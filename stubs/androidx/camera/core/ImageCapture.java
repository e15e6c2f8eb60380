// Stand-in for AndroidX CameraX alpha (not served by Maven; a camera device, plain stand-in): photo output options and the capture callback.
package androidx.camera.core;

import android.net.Uri;

import java.io.File;

public class ImageCapture {
    public static final class Metadata {
        public void setReversedHorizontal(boolean reversedHorizontal) {
        }
    }

    public static final class OutputFileOptions {
        public static final class Builder {
            public Builder(File file) {
            }

            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions();
            }
        }
    }

    public static class OutputFileResults {
        public Uri getSavedUri() {
            return null;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
