package zenmeto.cn.xiaohui.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0;
    private final int form;
    private final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause != null && cause.form == TOAST) Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
    }
}
