package zenmeto.cn.powerbabe.mail.utils.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of a root view and reports when the soft keyboard opens or closes
 * (a change of more than a quarter of the root's height).
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final OnKeyboardChangedListener listener;
    private int lastBottom;
    private boolean keyboardUp;

    public GlobalLayoutListener(View rootView, OnKeyboardChangedListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int bottom = visible.bottom;
        int keyboardHeight = rootView.getRootView().getHeight() - bottom;
        boolean up = keyboardHeight > rootView.getRootView().getHeight() / 4;
        if (lastBottom != 0 && up != keyboardUp) {
            listener.onChange(up, up ? keyboardHeight : 0, lastBottom, bottom);
        }
        keyboardUp = up;
        lastBottom = bottom;
    }
}
