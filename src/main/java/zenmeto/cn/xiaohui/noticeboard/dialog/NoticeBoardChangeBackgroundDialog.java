/*
 * Bottom dialog showing the change-background layout, whose tvChange and tvCancel views both
 * report to one listener set by the caller, which tells them apart by the clicked view; the
 * listener is read when clicks are bound, so set it before then.
 */
package zenmeto.cn.xiaohui.noticeboard.dialog;

import android.view.View;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class NoticeBoardChangeBackgroundDialog extends BaseBottomDialog {
    private View.OnClickListener onItemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notice_board_change_background;
    }

    @Override
    protected void bindClickListeners(View dialogContentView) {
        dialogContentView.findViewById(R.id.tvChange).setOnClickListener(onItemClickListener);
        dialogContentView.findViewById(R.id.tvCancel).setOnClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
