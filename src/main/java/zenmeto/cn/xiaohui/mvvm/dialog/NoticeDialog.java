/*
 * Shows a non-cancelable notice dialog on the dialog_cancel layout, with content text, an optional
 * title and optional button labels. Each constructor lets BaseDialog inflate the binding and then
 * routes to an initView overload, directly or through a private setter. That overload fills the
 * content, binds both buttons and turns off cancelling. Only constructors that take a title or
 * button labels set those views; the others leave them untouched.
 */
package zenmeto.cn.xiaohui.mvvm.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.DialogCancelBinding;

public class NoticeDialog extends BaseDialog<DialogCancelBinding> {

    public NoticeDialog(@NonNull Context context, String content) {
        super(context);
        initView(content);
    }

    public NoticeDialog(@NonNull Context context, SpannableStringBuilder spanContent) {
        super(context);
        initView(spanContent);
    }

    public NoticeDialog(@NonNull Context context, String title, String content) {
        super(context);
        setTitleAndText(title, content);
    }

    public NoticeDialog(@NonNull Context context, String title, String content, String cancelText, String confirmText) {
        super(context);
        setTitleTextAndButtons(title, content, cancelText, confirmText);
    }

    public NoticeDialog(@NonNull Context context, String title, SpannableStringBuilder spanContent) {
        super(context);
        setTitleAndContent(title, spanContent);
    }

    public NoticeDialog(@NonNull Context context, String title, SpannableStringBuilder spanContent, String cancelText, String confirmText) {
        super(context);
        setTitleContentAndButtons(title, spanContent, cancelText, confirmText);
    }

    /**
     * 按钮监听
     */
    private void bindButtonListeners() {
        bindCancelListener(binding.tvDialogCancelCancel);
        bindConfirmListener(binding.tvDialogCancelConfirm);
    }


    /**
     * 设置标题和文本文字
     *
     * @param title   标题
     * @param content 内容文字
     */
    private void setTitleAndContent(String title, SpannableStringBuilder content) {
        initView(content);
        binding.tvDialogCancelTitle.setText(title);
    }

    /**
     * 设置标题和文本文字
     *
     * @param title 标题文字
     * @param text 内容
     */
    private void setTitleAndText(String title, String text) {
        initView(text);
        binding.tvDialogCancelTitle.setText(title);
    }

    /**
     * 设置标题, 文本内容和两边按钮文字
     *
     * @param title    标题
     * @param content  文本内容
     * @param cancelText 左边按钮文字
     * @param confirmText  右边按钮文字
     */
    private void setTitleContentAndButtons(String title, SpannableStringBuilder content, String cancelText, String confirmText) {
        // The content and title are set first, and the labels set next replace the button text
        // from the layout.
        setTitleAndContent(title, content);
        binding.tvDialogCancelCancel.setText(cancelText);
        binding.tvDialogCancelConfirm.setText(confirmText);
    }

    /**
     * 设置标题, 文本内容和两边按钮文字
     *
     * @param title    标题
     * @param content  文本内容
     * @param cancelText 左边按钮文字
     * @param confirmText  右边按钮文字
     */
    private void setTitleTextAndButtons(String title, String content, String cancelText, String confirmText) {
        setTitleAndText(title, content);
        binding.tvDialogCancelCancel.setText(cancelText);
        binding.tvDialogCancelConfirm.setText(confirmText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel;
    }

    /**
     * Each call replaces the content text and registers new click listeners in place of the
     * previous ones.
     */
    public void initView(String content) {
        binding.tvDialogCancelContent.setText(content);
        bindButtonListeners();
        // With cancelling off, the back key and outside taps do not close the dialog, so the
        // buttons are the way out.
        setCancelable(false);
    }

    public void initView(SpannableStringBuilder spanContent) {
        // Follows the same steps as the String overload, but setText receives the
        // SpannableStringBuilder so that its spans are kept.
        binding.tvDialogCancelContent.setText(spanContent);
        bindButtonListeners();
        setCancelable(false);
    }


}
