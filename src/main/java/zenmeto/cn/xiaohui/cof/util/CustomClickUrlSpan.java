/*
 * Clickable text span that passes the tapped widget and the URL it was built with to a listener.
 * With a null listener, a tap does nothing.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class CustomClickUrlSpan extends ClickableSpan {
    private final String url;
    private final OnLinkClickListener listener;

    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onLinkClick(widget, url);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view, String url);
    }
}
