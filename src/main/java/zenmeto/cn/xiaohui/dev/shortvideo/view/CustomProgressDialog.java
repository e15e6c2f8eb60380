/*
 * Shows a progress dialog with a bar and a percentage label, both built in onCreate. Touching
 * outside does not close it, but back does, and cancel or dismiss rewinds it to 0% so the next
 * show starts empty.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import zenmeto.cn.xiaohui.dev.shortvideo.R;

public class CustomProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView percentText;
    public CustomProgressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The null check skips the reset if the dialog was never shown, because the views only
        // exist after onCreate.
        if (progressBar != null) setProgress(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (progressBar != null) setProgress(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        percentText = view.findViewById(R.id.progress_percent);
        setContentView(view);
        // Max is 100, so setProgress takes a percentage: 37 fills the bar to 37 and the label
        // reads "37%".
        progressBar.setMax(100);
    }
    public void setProgress(int progress){
        percentText.setText(progress+"%");
        progressBar.setProgress(progress);
    }
}
