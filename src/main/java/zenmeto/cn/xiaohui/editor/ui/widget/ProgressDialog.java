/*
 * Modal loading dialog with a spinner and an optional message, which the user cannot dismiss by
 * touch, by back or by any other key. A non-empty message gets a white panel and padded text; an
 * empty one removes the panel background and sizes the spinner to 32 dp. bindLifeCycle ties the
 * dialog to a lifecycle owner so that it dismisses when the owner is destroyed, and dismissing
 * unregisters the observer.
 */
package zenmeto.cn.xiaohui.editor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import zenmeto.cn.xiaohui.editor.R;
import zenmeto.cn.xiaohui.editor.util.Utils;

public class ProgressDialog extends Dialog implements LifecycleObserver {

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.ProgressDialog);
        this.initDialog(context, "");
    }

    public ProgressDialog(@NonNull Context context, String message) {
        super(context, R.style.ProgressDialog);
        this.initDialog(context, message);
    }

    private void detachLifecycle(LifecycleOwner owner, DialogInterface dialog) {
        owner.getLifecycle().removeObserver(this);
    }

    public ProgressDialog bindLifeCycle(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        // Dismissing removes the observer, so the owner keeps no reference to a closed dialog;
        // this replaces any dismiss listener that was set earlier.
        this.setOnDismissListener(dialog -> this.detachLifecycle(owner, dialog));
        return this;
    }

    public void initDialog(Context context, String message) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_view, null);
        final ProgressBar refreshing = (ProgressBar) rootView.findViewById(R.id.refreshing);
        final TextView textView = rootView.findViewById(R.id.text);
        boolean useText = !"".equals(message);
        if (useText) {
            textView.setPadding(Utils.dip2px(context, 8f), 0, 0, 0);
            rootView.setBackgroundResource(R.drawable.white_rectangle);
        } else {
            rootView.setBackground(null);
            ViewGroup.LayoutParams params = refreshing.getLayoutParams();
            params.height =  Utils.dip2px(context, 32F);
            params.width =  Utils.dip2px(context, 32F);
            refreshing.setLayoutParams(params);
        }
        textView.setText(message);
        this.setContentView(rootView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener((dialog, keyCode, event) -> consumeKeyEvent(dialog, keyCode, event));
        // On Lollipop and later the dialog is created at once, so its window and content exist
        // before show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            create();
        }
    }

    /**
     * Returning true consumes every key, including back.
     */
    private static boolean consumeKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Runs both as the dialog's own onStop and, when the dialog is bound, on the owner's
     * ON_DESTROY event; either way it dismisses.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onStop() {
        this.dismiss();
    }
}
