/*
 * Dialog built entirely in code that shows a title and a message on a rounded white card near the
 * top of the screen. The text is set through setApplyMsg. The dialog closes itself when a touch
 * reaching it is released, or when its window regains focus after having lost it.
 */
package zenmeto.cn.xhpermission.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionApplyDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private boolean lostFocus;

    public PermissionApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
        float dp = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, used as card padding and side margins; the top margin is twice that.
        int padding = (int) (16 * dp);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        card.setBackground(bg);
        titleView = new TextView(context);
        titleView.setTextColor(0xff222222);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextColor(0xff666666);
        contentView.setTextSize(14);
        card.addView(titleView);
        card.addView(contentView);
        FrameLayout root = new FrameLayout(context);
        // Full width minus margins, wrapped height, pinned to the top of the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.setMargins(padding, padding * 2, padding, 0);
        root.addView(card, lp);
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Clears the window background so only the rounded card is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The views exist from construction, so this works before or after show().
     */
    public void setApplyMsg(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain after showing leaves the dialog open; only a loss followed by a
        // gain dismisses it.
        if (!hasFocus) {
            lostFocus = true;
        } else if (lostFocus) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent gets touches no inner view consumed; returning true takes the whole
        // gesture and dismisses on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }
}
