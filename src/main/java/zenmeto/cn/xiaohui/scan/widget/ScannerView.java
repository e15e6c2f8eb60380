/*
 * Extends the ZXing scanner view with pinch-to-zoom, torch control, access to the latest preview
 * frame and a custom viewfinder. getCamera fetches the camera by reflection from the base class's
 * private wrapper field and caches it until stopCamera clears it. startCamera and stopCamera set
 * cameraStopped, which keeps zoom and flash calls away from a camera that isn't running.
 * onTouchEvent turns changes in finger distance into setZoom calls, which clamp the zoom to the
 * camera's range. The nested ScanFinderView reads the static scanType, set by the constructor, to
 * choose between a raised frame with three payment icons and the default text layout.
 */
package zenmeto.cn.xiaohui.scan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.Lmsg;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import zenmeto.cn.xiaohui.R;

public class ScannerView extends ZXingScannerView {
    /**
     * Cached result of getCamera; null until the first successful lookup and again after
     * stopCamera.
     */
    private Camera camera;
    private static final String TAG = "ScannerView";
    /**
     * The most recent raw preview buffer, replaced on every frame; getDatas returns this same
     * array reference.
     */
    private byte[] previewData;

    /**
     * Zoom steps per pixel of pinch-distance change; setScale replaces it.
     */
    private float zoomScale = 0.1f;
    /**
     * True until startCamera runs, and again after stopCamera; flash and zoom calls do nothing
     * while it is true.
     */
    private boolean cameraStopped = true;
    private volatile boolean isPreviewing;

    /**
     * Static, so the value from the most recently constructed ScannerView applies to every
     * ScanFinderView.
     */
    public static String scanType;

    public ScannerView(Context context, String type) {
        super(context);
        scanType = type;
    }

    /**
     * @param event 两指触屏事件
     * @return 两指之间的距离
     */
    private float pinchDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; onTouchEvent calls it only when at least
        // two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Moves the zoom one level up or down, reading and then writing back the full parameter set.
     */
    @Deprecated
    private void adjustZoom(boolean isZoomIn, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters param = camera.getParameters();
        if (param.isZoomSupported()) {
            int maxZoom = param.getMaxZoom();//获取最大的设置
            int currentZoom = param.getZoom();//获取现在的设置
            if (isZoomIn && currentZoom < maxZoom) {//放大
                currentZoom++;
            } else if (currentZoom > 0) {//缩小
                currentZoom--;
            }
            param.setZoom(currentZoom);
            camera.setParameters(param);
        } else {
            Lmsg.i(TAG, "zoom not supported");
        }
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new ScanFinderView(context);
    }

    /**
     * Reads BarcodeScannerView's private mCameraWrapper field by reflection and caches its camera.
     * Returns null when the wrapper doesn't exist yet or the field can't be read, and the next
     * call then tries again.
     */
    public Camera getCamera() {
        if (camera != null) {
            return camera;
        }
        Class<?> cls = BarcodeScannerView.class;
        try {
            Field field = cls.getDeclaredField("mCameraWrapper");
            field.setAccessible(true);
            CameraWrapper mCameraWrapper = (CameraWrapper) field.get(this);
            if (mCameraWrapper != null) {
                camera = mCameraWrapper.mCamera;
                return camera;
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] getDatas() {
        return previewData;
    }

    /**
     * Does nothing when the camera can't be found or isn't running; otherwise turns the flash off
     * by reading, changing and writing back the parameters, as openLight does for torch mode.
     */
    public void offLight() {
        if (getCamera() != null && !cameraStopped) {
            Camera.Parameters parameters = getCamera().getParameters();//打开camera参数
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭闪光灯
            getCamera().setParameters(parameters);//应用闪光灯设置
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Stored before super runs, so getDatas returns the frame the base class is about to
        // decode.
        previewData = data;
        super.onPreviewFrame(data, camera);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Single-finger touches are consumed here and never reach the base view.
        if (event.getPointerCount() == 1) {
            return true;
        }
        // ACTION_DOWN always comes with a single pointer, so the early return above catches it
        // first.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the baseline when a second finger lands, so the first move is measured from
                // there rather than from the stale previous value.
                lastPinchDistance = pinchDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float newDispantce = pinchDistance(event);
                //放大
                Lmsg.i(TAG, "______ : " + newDispantce);
                // Example: the distance grows 50 px with zoomScale 0.1, giving +5 zoom steps.
                // setZoom rounds to int, so at 0.1 a change under 5 px between events has no
                // effect, while the baseline still advances.
                setZoom((newDispantce - lastPinchDistance) * zoomScale);
                lastPinchDistance = newDispantce;
                break;
        }
        return true;
    }

    public void openLight() {
        if (getCamera() != null && !cameraStopped) {
            Camera.Parameters parameters = getCamera().getParameters();//打开camera参数
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开始闪光灯
            getCamera().setParameters(parameters);//开始闪光灯设置
        }
    }

    /**
     * Finger distance at the previous pinch event, in pixels; it starts at 1 and is reset whenever
     * a second finger goes down.
     */
    private float lastPinchDistance = 1;

    public void setScale(float value) {
        zoomScale = value;
    }

    /**
     * value is a relative change in zoom steps, positive to zoom in. The method returns without
     * effect when there is no camera, the camera is stopped, the parameters are null or zoom isn't
     * supported.
     */
    public void setZoom(float value) {
        if (getCamera() == null) {
            return;
        }
        Camera camera = getCamera();
        if (camera == null || cameraStopped) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        if (parameters == null) {
            return;
        }
        if (!parameters.isZoomSupported()) {
            return;
        }
        int max = parameters.getMaxZoom();
        int current = parameters.getZoom();
        // Rounds to the nearest step, so 3 + 0.4 and 3 - 0.4 both give 3.
        current = Math.round(current + value);

        //限制缩放范围
        if (value < 0) {
            // Only the bound in the direction of travel is applied. From 1 with value -2, rounding
            // gives -1 and this gives 0; from 28 with max 30 and value +5, the branch below gives
            // 30. A value of 0 leaves current unchanged.
            current = Math.max(current, 0);
        } else if (value > 0) {
            current = Math.min(current, max);
        }
        parameters.setZoom(current);
        camera.setParameters(parameters);
    }

    @Override
    public void startCamera() {
        // cameraStopped turns false only after super returns, so flash and zoom stay disabled
        // during startup.
        super.startCamera();
        cameraStopped = false;
    }

    @Override
    public void stopCamera() {
        // The flag and the cache are reset before the base class stops the camera, so a later
        // getCamera reads the wrapper again instead of returning the old handle.
        cameraStopped = true;
        camera = null;
        super.stopCamera();
    }

    /**
     * Square viewfinder with hand-drawn corner brackets and guidance text, laid out according to
     * scanType.
     */
    private static class ScanFinderView extends ViewFinderView {
        /**
         * The framing rect object that drawViewFinderMask last moved up. It is compared by
         * identity, so the same object isn't shifted again on each redraw.
         */
        private Rect liftedRect;

        public ScanFinderView(Context context) {
            super(context);
            init();
        }

        public ScanFinderView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            init();
        }

        private void init() {
            // Set the square size.
            setSquareViewFinder(true);
            // Set the border style and color.
            setBorderStrokeWidth(10);
            setBorderLineLength(40);
            setBorderColor(getResources().getColor(R.color.colorPrimary));
        }

        @Override
        public void drawViewFinderBorder(Canvas canvas) {
            Rect framingRect = getFramingRect();

            // Send our own border drawing.
            int left = framingRect.left + 5;
            // The corners are inset from the framing rect by small fixed pixel offsets. Each
            // corner below is a vertical stroke of mBorderLineLength from the corner, plus a
            // horizontal stroke 5 px in from the edge and 5 px shorter.
            int right = framingRect.right - 4;
            int top = framingRect.top;
            int bottom = framingRect.bottom + 1;

            // Top-left corner.
            canvas.drawLine(left, top, left, top + mBorderLineLength, mBorderPaint);
            canvas.drawLine(left, top + 5, left + mBorderLineLength - 5, top + 5, mBorderPaint);

            // Bottom-left corner.
            canvas.drawLine(left, bottom, left, bottom - mBorderLineLength, mBorderPaint);
            canvas.drawLine(left, bottom - 5, left + mBorderLineLength - 5, bottom - 5, mBorderPaint);

            // Top-right corner.
            canvas.drawLine(right, top, right, top + mBorderLineLength, mBorderPaint);
            canvas.drawLine(right, top + 5, right - mBorderLineLength + 5, top + 5, mBorderPaint);
            // Bottom-right corner.
            canvas.drawLine(right, bottom, right, bottom - mBorderLineLength, mBorderPaint);
            canvas.drawLine(right, bottom - 5, right - mBorderLineLength + 5, bottom - 5, mBorderPaint);

            //设置二维码文字
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setTextSize(ConvertUtils.sp2px(15));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(getResources().getColor(R.color.gray));

            Paint tipPaint = new Paint();
            tipPaint.setAntiAlias(true);
            tipPaint.setTextSize(ConvertUtils.sp2px(12));
            tipPaint.setTextAlign(Paint.Align.CENTER);
            tipPaint.setColor(getResources().getColor(R.color.gray));

            int padding = ConvertUtils.dp2px(25);
            // Any other scanType, including null or empty, takes the default layout in the else
            // branch.
            if ((!TextUtils.isEmpty(scanType)) && scanType.equals("ndb")) {
                //内店宝收款码，微信，支付宝，内店宝
                int iconPadding = ConvertUtils.dp2px(35);
                int tipPadding = ConvertUtils.dp2px(55);
                String scanTxt = getResources().getString(R.string.scan_qrcode_text_ndb);
                canvas.drawText(scanTxt, framingRect.centerX(), (float) bottom + (padding * 2), paint);
                //绘制二维码等
                Bitmap bitmapWx = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_wx);
                Bitmap bitmapNdb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_ndb);
                Bitmap bitmapZfb = BitmapFactory.decodeResource(getResources(), R.mipmap.ndp_pay_zfb_icon);
                //计算 长度
                //每个间隔的距离等
                int all = (right - left - bitmapWx.getWidth() - bitmapZfb.getWidth() - bitmapNdb.getWidth());
                int space = 0;
                if (all > 0) {
                    space = all / 2;
                }
                //绘制二维码
                canvas.drawBitmap(bitmapWx, left, (float) bottom + (iconPadding * 2), paint);
                canvas.drawBitmap(bitmapZfb, left + bitmapWx.getWidth() + space, (float) bottom + (iconPadding * 2), paint);
                canvas.drawBitmap(bitmapNdb, left + bitmapWx.getWidth() + bitmapZfb.getWidth() + space * 2, (float) bottom + (iconPadding * 2), paint);
                //设置文字
                String wxScan = getResources().getString(R.string.scan_qrcode_text_wx_tip);
                // Each caption's x follows the position of the icon above it. Every caption's
                // baseline is bottom plus twice tipPadding plus the WeChat icon's width, so all
                // three line up on one row.
                canvas.drawText(wxScan, left + bitmapWx.getWidth() / 2, (float) bottom + (tipPadding * 2)+bitmapWx.getWidth(), tipPaint);
                String zfbScan = getResources().getString(R.string.scan_qrcode_text_zfb_tip);
                canvas.drawText(zfbScan, left + bitmapWx.getWidth() + space + bitmapZfb.getWidth() / 2, bitmapWx.getWidth()+(float) bottom+(tipPadding * 2), tipPaint);
                String ndbScan = getResources().getString(R.string.scan_qrcode_text_ndb_tip);
                canvas.drawText(ndbScan, left + bitmapWx.getWidth() + bitmapZfb.getWidth()+space * 2 + bitmapWx.getWidth() / 2, bitmapWx.getWidth()+(float) bottom + (tipPadding * 2), tipPaint);

            } else {
                // The title is drawn 2.5 paddings above the frame, and the instruction text goes
                // below the frame.
                String pcScanTxt = getResources().getString(R.string.scan_qrcode_text_pc);
                canvas.drawText(pcScanTxt, framingRect.centerX(), (float) top - (padding * 2.5f), paint);
                Rect rect = new Rect();
                // Only the first character is measured to get a line height. The second line is
                // drawn that height plus 6 px lower, after the text size drops to 13 sp.
                paint.getTextBounds(pcScanTxt, 0, 1, rect);
                paint.setTextSize(ConvertUtils.sp2px(13));
                canvas.drawText("[" + "https://login.scanportal.example" + "]", framingRect.centerX(), (float) top - (padding * 2.5f) + rect.height() + 6, paint);
                String scanTxt = getResources().getString(R.string.scan_qrcode_text);
                canvas.drawText(scanTxt, framingRect.centerX(), (float) bottom + (padding * 2), paint);
            }
        }

        @Override
        public void drawViewFinderMask(Canvas canvas) {
            // In "ndb" mode, the framing rect is moved 200 px up before the base mask is drawn. A
            // new rect object from getFramingRect would be shifted again, because the identity
            // check only remembers the last one.
            if ((!TextUtils.isEmpty(scanType)) && scanType.equals("ndb")) {


                Rect framingRect = getFramingRect();
                if (framingRect != null && framingRect != liftedRect) {
                    framingRect.top -= 200;
                    framingRect.bottom -= 200;
                    liftedRect = framingRect;
                }
            }
            super.drawViewFinderMask(canvas);
        }
    }
}
