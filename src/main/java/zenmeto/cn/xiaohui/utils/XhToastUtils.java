package zenmeto.cn.xiaohui.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;

/** iOS-like toast: centred, white text on a dark translucent background. */
public final class XhToastUtils {
    private XhToastUtils() {
    }

    /**
     * Toast.LENGTH_LONG maps to the long duration and any other value to short. The fill colour
     * 0xCC000000 is black at alpha 204 of 255, about 80 % opaque.
     */
    public static void showMatchIOS(String text, int duration) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(0xCC000000).setTextColor(Color.WHITE)
                .setDurationIsLong(duration == Toast.LENGTH_LONG).show(text);
    }
}
