/*
 * Wraps a Dialog in the common library's loading style to show an icon and a message while the
 * page is busy. The constructor builds the dialog once. show fills in a default loading text if
 * none is set and shows the dialog only when it is not already showing. close and dismiss both
 * hide it only while it is showing, and setPressBackCancel optionally takes over key handling.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.utils.DialogWrapper;

/**
 * 一个加载等待提示对话框，又不遮挡页面，仅提示不能操作页面
 */
public class CommonTransparentDialog implements DialogWrapper {
    Dialog dialog;
    ImageView iconView;
    private final TextView messageView;

    public CommonTransparentDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.common_transparent_dialog_view, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        iconView = v.findViewById(R.id.ivIcon);
        messageView = v.findViewById(R.id.loading_text);
        dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

    }

    /**
     * Returns true for every key event, so all keys are consumed; only the release of the back key
     * dismisses, and the press half and other keys do nothing.
     */
    private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {

            dialog.dismiss();
        }
        return true;
    }

    public void close() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        close();
    }

    /**
     * 是否显示
     *
     * @return 是否显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }


    /**
     * 设置对话框是否可以取消，同时设置点击外部时是否取消
     */
    public void setCancelable(boolean dismiss) {
        dialog.setCancelable(dismiss);
        dialog.setCanceledOnTouchOutside(dismiss);
    }

    /**
     * 设置对话框是否在外部点击时取消掉
     */
    public void setCanceledOnTouchOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
    }

    public void setIconDrawable(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    public void setIconResource(@DrawableRes int iconResource) {
        iconView.setImageResource(iconResource);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    /**
     * Replaces any earlier key listener; back then dismisses even when setCancelable(false) was
     * used, because the consumed event never reaches the dialog's own handling.
     */
    public void setPressBackCancel() {

        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            return handleBackKey(dialog, keyCode, event);
        });
    }

    public void show() {

        // The message text persists between shows, so the default loading text is used only until
        // setMessage supplies text.
        if (TextUtils.isEmpty(messageView.getText())) {
            messageView.setText(R.string.loading);
        }
        if (!isShowing()) {
            dialog.show();
        }
    }
}
