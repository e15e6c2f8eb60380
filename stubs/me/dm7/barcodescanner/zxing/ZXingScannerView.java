// Stand-in for dm77 barcodescanner (not served by Maven): reads codes from camera frames inside the finder with ZXing and reports the first one.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        resumeCameraPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null || data == null) return;
        Result result = null;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int w = size.width, h = size.height;
            if (isPortrait()) {
                byte[] rotated = new byte[w * h];
                for (int y = 0; y < h; y++)
                    for (int x = 0; x < w; x++) rotated[x * h + h - y - 1] = data[x + y * w];
                data = rotated;
                w = size.height;
                h = size.width;
            }
            Rect r = getFramingRectInPreview(w, h);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, w, h, r.left, r.top, r.width(), r.height(), false);
            // This makes only one decoding pass. The library tries again with the inverted image
            // when the first pass finds nothing.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException ignored) {
        } finally {
            reader.reset();
        }
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        ResultHandler handler = resultHandler;
        resultHandler = null;
        stopCameraPreview();
        Result found = result;
        post(() -> handler.handleResult(found));
    }
}
