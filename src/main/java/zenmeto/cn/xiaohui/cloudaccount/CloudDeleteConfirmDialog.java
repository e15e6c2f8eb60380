/*
 * Confirmation dialog shown before deleting selected cloud entries. The caller sets the listener
 * and count, and optionally a custom message, before the view is built. initViews then shows
 * either that message or a default prompt containing the count. OK calls the listener if one is
 * set and dismisses, while Cancel only dismisses.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.widget.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 标签删除的确认框
 */
public class CloudDeleteConfirmDialog extends BaseDialogFragment {

    /**
     * Set through setListenerAndCount; OK skips the callback when it is not set, such as after the dialog is recreated.
     */
    private OnDeleteTagListener deleteListener;//确定删除的回调
    /**
     * Set together with the listener and shown in the default prompt when no content is set.
     */
    private int selectedCount;//当前选中的条目
    /**
     * When non-empty, replaces the default count prompt.
     */
    private String content;
    TextView remarkView;

    public CloudDeleteConfirmDialog() {

    }

    public static CloudDeleteConfirmDialog newInstance() {
        return new CloudDeleteConfirmDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cloud_delete_tag;
    }

    @Override
    protected void initViews(@NotNull View view) {
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        remarkView = view.findViewById(R.id.tv_remark);
        // The text is fixed when the views are built, so a later setContent or count change does
        // not update the prompt. With count 3 and no content, the default sentence shows 3.
        if (TextUtils.isEmpty(content)) {
            remarkView.setText(String.format("确认将所选的%s个云块信息删除？", selectedCount));
        } else {
            remarkView.setText(content);
        }

        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The delete callback runs before the dialog is dismissed.
                if (deleteListener != null) {
                    deleteListener.delete();
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Package-private, and must be called before the views are built for the count to appear in
     * the prompt.
     */
    void setListenerAndCount(OnDeleteTagListener deleteListener, int count) {
        this.deleteListener = deleteListener;
        this.selectedCount = count;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public interface OnDeleteTagListener {
        /**
         * 确定删除
         */
        void delete();
    }
}
