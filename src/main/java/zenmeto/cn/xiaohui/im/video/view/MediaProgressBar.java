/*
 * Dialog showing a 0 to 100 progress bar with a percent label; the back key closes it but touching
 * outside does not. Its views are looked up in onCreate, so setProgress needs the dialog to have
 * been created first.
 */
package zenmeto.cn.xiaohui.im.video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;

public class MediaProgressBar extends Dialog {

    private ProgressBar progressBar;
    private TextView percentText;

    public MediaProgressBar(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        percentText = (TextView) view.findViewById(R.id.progress_percent);
        setContentView(view);
        progressBar.setMax(100);
    }

    public void setProgress(int progress) {
        percentText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Resetting after cancel or dismiss makes the next showing start at 0%.
        setProgress(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setProgress(0);
    }
}
