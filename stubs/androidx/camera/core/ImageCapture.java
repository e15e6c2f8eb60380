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
        private final File file; // where a camera writes the photo

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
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
