/*
 * Shows a modal text-entry dialog built from an inflated layout and hands the trimmed, non-blank
 * text to a listener supplied by the caller. The constructor only stores the context and listener.
 * show() builds the AlertDialog, sizes its window, and wires the cancel view to dismissDialog and
 * the confirm view to submitInput.
 */
package zenmeto.cn.xiaohui.upcoming.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class LabelInputDialog {
    private LabelInputDialog.OnInputListener listener;
    private Context context;

    public interface OnInputListener {

        void onInput(String content);

    }
    public LabelInputDialog(Context context, LabelInputDialog.OnInputListener listener) {
        this.context=context;
        this.listener = listener;
    }

    /**
     * 取消
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        // Does nothing if the dialog is null or already closed, so a repeated cancel tap is
        // harmless.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * 确定
     */
    private void submitInput(EditText et_addcontent, AlertDialog dialog, View v) {
        String content = et_addcontent.getText().toString().trim();
        //输入为空时作出提示
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShort(R.string.addtab_null);
            // Returns with the dialog still open, so the user can type again and the listener is
            // not called.
            return;
        }

        // The listener is notified before the dialog closes.
        listener.onInput(content);
        dialog.dismiss();
    }
    public void show(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_addtab,null,false);
        TextView tv_cancel=view.findViewById(R.id.tv_cancel);
        TextView tv_confirm=view.findViewById(R.id.tv_confirm);
        EditText et_addcontent=view.findViewById(R.id.et_addcontent);


        final AlertDialog dialog2 = dialog.create();
        // The dialog is shown before the window is changed, so the custom view set on its window
        // below replaces the default AlertDialog content instead of being overwritten when the
        // dialog is created.
        dialog2.show();
        dialog2.getWindow().setBackgroundDrawableResource(R.drawable.upcoming_add_label_backgroud_seletor);
        // 允许弹窗获取焦点并弹出软键盘
        dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        Window window = dialog2.getWindow();
        if (window != null) {
            window.setContentView(view);
            WindowManager.LayoutParams params = dialog2.getWindow().getAttributes();
            // Screen width in pixels minus 104. For example, a 1080-pixel-wide screen gives a
            // 976-pixel-wide dialog.
            params.width = ScreenUtils.getScreenWidth() - 104;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Both lambdas capture the final dialog2 and the edit text, so each click acts on this
        // dialog instance.
        tv_cancel.setOnClickListener(v -> dismissDialog(dialog2, v));
        tv_confirm.setOnClickListener(v -> submitInput(et_addcontent, dialog2, v));
    }

}
