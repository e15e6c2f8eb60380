/*
 * Centered download progress dialog that turns setProgress values into one of three states: in
 * progress, success at the bar's maximum, or failure above it with a reload link. Callers register
 * a ProgressBarClickListener to hear about closing and reloading. The views exist only after
 * onContentViewCreated, and setProgress does nothing before that or once the owning activity is
 * finishing or destroyed.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.widget.HProgressBar;

public class ProgressbarDialog extends BaseBottomDialog {
    private static final String TAG = "ProgressbarDialog";
    HProgressBar progressBar;
    ImageView closeButton;
    TextView statusText;
    TextView tipText;
    TextView reloadText;
    ConstraintLayout rootLayout;
    private ProgressBarClickListener clickListener;
    private Activity activity;

    public ProgressbarDialog(Activity activity) {
        super(Gravity.CENTER);
        this.activity = activity;
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        progressBar = (HProgressBar) rootView.findViewById(R.id.progress);
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        statusText = (TextView) rootView.findViewById(R.id.text);
        tipText = (TextView) rootView.findViewById(R.id.textTip);
        reloadText = (TextView) rootView.findViewById(R.id.reload_tv);
        rootLayout = (ConstraintLayout) rootView.findViewById(R.id.root_view);
        // The status shows 0 until the first setProgress call.
        statusText.setText( String.format(getString(R.string.notice_file_download_status), "0"));
        closeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
               // Close informs the listener if one is set, then always dismisses the dialog.
               if(null != clickListener){
                   clickListener.onClose(v);
               }
               dismiss();
            }
        });
        reloadText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Reload does nothing without a listener. With one, the dialog first returns to
                // the 0 state, then asks the listener to restart the download.
                if(null != clickListener){
                    setProgress(0);
                    clickListener.onReload();
                }
            }
        });
    }

    //下载进度更新，如果大于最大进度则下载失败
    public void setProgress(int progress) {
        // Updates that arrive after the activity is finishing or destroyed are dropped, as are
        // updates that arrive before the views are bound.
        if(activity==null||activity.isDestroyed()||activity.isFinishing()){
            return;
        }
        if(progressBar==null ){
            return;
        }
        if(statusText==null ){
            return;
        }
        try{
            // Example with a max of 100: an input of 100 shows success in green and hides the tip
            // and the reload link.
            if(progress == progressBar.getMaxProgress()){
                    statusText.setText(String.format(getString(R.string.notice_file_download_status_success), progress+"%"));
                    statusText.setTextColor(getResources().getColor(R.color.color_49C372));
                    progressBar.setProgressColor(getResources().getColor(R.color.color_49C372));
                    tipText.setVisibility(View.GONE);
                    reloadText.setVisibility(View.GONE);
            }else if (progress > progressBar.getMaxProgress()){
                statusText.setText(String.format(getString(R.string.notice_file_download_status_failed), progressBar.getProgress()+"%"));
                statusText.setTextColor(getResources().getColor(R.color.color_ffee4320));
                progressBar.setProgressColor(getResources().getColor(R.color.color_ffee4320));
                tipText.setVisibility(View.GONE);
                reloadText.setVisibility(View.VISIBLE);
            }else{
                statusText.setText(String.format(getString(R.string.notice_file_download_status), progress+"%"));
                statusText.setTextColor(getResources().getColor(R.color.colorPrimary));
                progressBar.setProgressColor(getResources().getColor(R.color.colorPrimary));
                tipText.setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.GONE);
            }

            progressBar.setProgress(progress);
        }catch(Exception e){
            LogUtils.e(TAG,e.getMessage());
        }

    }

    /**
     * 接口回调接口
     */
    public interface ProgressBarClickListener{
        void onClose(View view);
        void onReload();
    }
    public void setProgressBarClickListener(ProgressBarClickListener listener){
        this.clickListener = listener;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.progressbar_diaolog;
    }
}
