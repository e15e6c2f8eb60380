/*
 * Shows a dialog with a QR code for a URL passed in its arguments. newInstance stores the URL
 * under the "info" key. initView reads it back, shows a waiting title and encodes the code on a
 * worker thread. generateQrCode then hands the bitmap to the UI thread, where showQrCode swaps in
 * the final title and image.
 */
package zenmeto.cn.xiaohui.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenmeto.cn.xiaohui.utils.QRCode;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhbizlib.widget.BaseDialogFragment;

public class QrVideoPlayDialog extends BaseDialogFragment {


    private static void showQrCode(TextView tvTitle, ImageView imageView, Bitmap bitmap) {
        tvTitle.setText("扫码播放视频");
        imageView.setImageBitmap(bitmap);
    }

    private void generateQrCode(String url, TextView tvTitle, ImageView imageView) {
        Bitmap bitmap = QRCode.createQRCode(url);
        // Encoding finishes on a worker thread, possibly after the dialog was closed, so the
        // bitmap is dropped when the host activity is gone, finishing or destroyed.
        if (this.getActivity() == null || this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
            return;
        }
        this.getActivity().runOnUiThread(() -> showQrCode(tvTitle, imageView, bitmap));
    }

    public static QrVideoPlayDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("info", url);
        QrVideoPlayDialog dialog = new QrVideoPlayDialog();
        dialog.setCancelable(true);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View onCreateView) {
        // Without arguments the layout is left as inflated and no encoding starts.
        if (this.getArguments() == null) {
            return;
        }
        final String url = this.getArguments().getString("info");
        ImageView imageView = onCreateView.findViewById(zenmeto.cn.xiaohui.R.id.iv_code);
        TextView tvTitle = onCreateView.findViewById(zenmeto.cn.xiaohui.R.id.tv_title);
        tvTitle.setText("正在生成二维码，请稍等");

        ThreadPoolUtils.executeOnCalculation(() -> this.generateQrCode(url, tvTitle, imageView));

    }

    @Override
    protected int getLayoutId() {
        return zenmeto.cn.xiaohui.R.layout.dialog_qr_video_play;
    }
}
