/*
 * Bottom dialog built from dialog_video_play_video_save whose tvChange and tvCancel views share
 * one caller-supplied click listener, which must tell them apart by view id.
 */
package zenmeto.cn.xiaohui.im.video.dialog;

import android.view.View;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class VideoPlaySaveVideoDialog extends BaseBottomDialog {
    private View.OnClickListener itemClickListener;


    @Override
    protected void bindView(View root) {
        // Passes on the listener held at this moment, so setOnItemClickListener must be called
        // before the views are bound.
        root.findViewById(R.id.tvChange).setOnClickListener(itemClickListener);
        root.findViewById(R.id.tvCancel).setOnClickListener(itemClickListener);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_video_play_video_save;
    }
}
