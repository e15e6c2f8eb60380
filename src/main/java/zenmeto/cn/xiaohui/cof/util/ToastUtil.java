/*
 * Shows toasts from any thread by posting them to the main looper. Uses the context given to init,
 * or Cxt.get() when init was never called.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageTextToast;
import com.lanvalor.xhcommonlib.utils.Cxt;

public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private Context context() {
        return context != null ? context : Cxt.get();
    }

    public void showToast(CharSequence msg) {
        // Null or empty text is dropped; the icon overload has no such check.
        if (TextUtils.isEmpty(msg)) return;
        handler.post(() -> Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show());
    }

    public void showToast(int iconRes, String msg) {
        // The icon resource is resolved on the main thread when the post runs.
        handler.post(() -> ImageTextToast.show(context(), msg, ContextCompat.getDrawable(context(), iconRes), false, true));
    }
}
