/*
 * Builds a bottom dialog with a title, a message and a cancel and a confirm button, taking the
 * texts from the public fields. For the title and both buttons, an empty or null text falls back
 * to a string resource, while an empty message leaves the content view as the layout defines it. A
 * caller sets the fields and the click listener before showing the dialog. A button tap forwards
 * to the listener and then dismisses the dialog.
 */
package zenmeto.cn.xiaohui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class CommonDialog extends BaseBottomDialog {

    /**
     * Bound from the inflated layout in bindView and null until it runs.
     */
    private TextView titleView, contentView, cancelView, sureView;
    private View divider;
    private CommonDialogClickListener clickListener;

    //标题
    public String titleText;

    //内容
    public String contentText;

    //取消按钮
    public String cancelText;

    //确定按钮
    public String sureText;

    //是否显示取消按钮
    public boolean cancelVisible = true;

    @Override
    protected void bindView(View v) {
        divider = v.findViewById(R.id.line_btn_spit);
        titleView = v.findViewById(R.id.title);
        contentView = v.findViewById(R.id.content);

        cancelView = v.findViewById(R.id.tvDialogCancel);
        sureView = v.findViewById(R.id.tvDialogPositive);

        // The public text fields are read only here, so values assigned after bindView has run
        // never reach the views.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setText(R.string.dialog_alert_title);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        } else {
            cancelView.setText(R.string.alert_btn_no);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        } else {
            sureView.setText(R.string.alert_btn_yes);
        }

        // Hiding the cancel button also hides the divider, so the confirm button stands alone with
        // no stray separator.
        if (cancelVisible) {
            cancelView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // With no listener set the tap is ignored and the dialog stays open, so a listener
                // must be set for either button to close it.
                if (clickListener == null) {
                    return;
                }
                clickListener.onCancel();
                dismiss();
            }
        });

        sureView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (clickListener == null) {
                    return;
                }
                clickListener.onSure();
                dismiss();
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.diaolog_common;
    }


    public void setCommonDialogClickListener(CommonDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CommonDialogClickListener {
        void onCancel();

        void onSure();
    }
}
