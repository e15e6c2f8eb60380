package zenmeto.cn.xiaohui.utils;

import android.view.View;

public abstract class AbstractDebouncingOnClickListener implements View.OnClickListener {
    // shared "enabled" flag; ButterKnifeUtil resets it by reflection under this name
    static boolean a = true;
    private static final Runnable ENABLE_AGAIN = () -> a = true;

    @Override
    public final void onClick(View v) {
        if (a) {
            a = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
