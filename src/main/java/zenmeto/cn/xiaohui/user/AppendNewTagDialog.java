/*
 * Bottom-animated dialog that collects a user tag and hands it to a listener. onCreate inflates
 * the layout, stretches the window to full width, wires save, cancel and the touch rules, and
 * colors the save button from the current skin. On save, an empty field gets a toast; otherwise
 * the text goes to the listener set by setSaveListener. Saving does not dismiss the dialog, so
 * closing it is left to the listener, the cancel button or a background touch.
 */
package zenmeto.cn.xiaohui.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;

public class AppendNewTagDialog extends Dialog {
    /**
     * Null until setSaveListener is called; a save with no listener set does nothing.
     */
    private AppendNewTagDialogListener listener;

    public AppendNewTagDialog(@NonNull Context context) {
        super(context, R.style.DialogWindowAnimBottomToTop);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_user_tag, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        View viewSave = rootView.findViewById(R.id.btn_save);
        viewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etTag = findViewById(R.id.user_nickname);
                String tag = etTag.getText().toString();
                // isEmpty rejects only an empty field, so text made only of spaces is passed on.
                if (TextUtils.isEmpty(tag)) {
                    ToastUtils.showShort("标签不能为空，请检查");
                }else {
                    if (listener != null) {
                        listener.onAppendNewUserTag(tag);
                    }
                }
            }
        });
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppendNewTagDialog.this.dismiss();
            }
        });
        // Touching the background closes the dialog, and returning false leaves the event
        // unconsumed.
        rootView.findViewById(R.id.bg).setOnTouchListener(this::dismissOnTouch);
        // The content panel returns true, consuming every touch it receives.
        rootView.findViewById(R.id.rl_content).setOnTouchListener(AppendNewTagDialog::consumeTouch);
        int ck = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ConvertUtils.dp2px(8));
        gradientDrawable.setColor(ck);
        viewSave.setBackground(gradientDrawable);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private boolean dismissOnTouch(View v, MotionEvent event) {
        dismiss();
        return false;
    }

    public void setSaveListener(AppendNewTagDialogListener nickNameListener) {
        this.listener = nickNameListener;
    }

    public interface AppendNewTagDialogListener {
        void onAppendNewUserTag(String newTag);
    }
}
