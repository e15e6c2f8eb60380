/*
 * Bottom sheet dialog that places a caller-supplied sticker view into the sticker_layout root at
 * full width and 900 px tall, and closes on a touch outside it.
 */
package zenmeto.cn.xiaohui.editor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.editor.R;

public class StickerImageDialog extends Dialog {
    private View stickerView;

    public StickerImageDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    /**
     * The view given here is attached only in onCreate, so it must be set before the dialog is
     * first shown.
     */
    public StickerImageDialog(@NonNull Context context, View stickerView) {
        this(context);
        this.stickerView = stickerView;
    }

    public StickerImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_layout);
        Window window = getWindow();
        if (window != null) {
            // The height is a fixed 900 pixels, not dp, so the visible size changes with screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    900);
            final LinearLayout rootView = findViewById(R.id.root_view);
            rootView.addView(stickerView, params);

            window.setGravity(Gravity.BOTTOM);
            // 调整底部dialog的width和height，使充满屏幕
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.setCanceledOnTouchOutside(true);
    }
}
