/*
 * Gives data-binding dialogs a shared base. The constructor inflates the subclass layout into
 * binding and makes it the content view, subclasses wire their buttons through bindCancelListener
 * and bindConfirmListener, and goShow centers the window and shows it. A button press first closes
 * the dialog and then calls the matching listener if one was set.
 */
package zenmeto.cn.xiaohui.mvvm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;

public abstract class BaseDialog<T extends ViewDataBinding> extends Dialog {

    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public T binding;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // getLayoutId is called inside the base constructor, before subclass field initializers
        // run, so it must return a fixed id and must not read subclass state.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        setContentView(binding.getRoot());
    }

    /**
     * 获取布局文件
     * @return 返回layout id
     */
    protected abstract int getLayoutId();

    public void bindCancelListener(View view) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onCancel();
            }
        });
    }

    public void bindConfirmListener(View view) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onConfirm();
            }
        });
    }

    public void changeWindow(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void goShow() {
        // Returning early keeps a second call from re-showing a dialog that is already open.
        if (isShowing()) {
            return;
        }
        changeWindow(this);
        show();
    }

    public void onCancel() {
        cancel();
        if (null != cancelListener) {
            cancelListener.onCancel();
        }
    }

    public void onConfirm() {
        // cancel() closes the dialog before the listener runs; with no listener set, a press only
        // closes it.
        cancel();
        if (null != confirmListener) {
            confirmListener.onConfirm();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

}
