/*
 * Click listener that forwards to noDoubleClick only when at least 1000 ms have passed since the
 * last forwarded click; clicks at 0, 600 and 1100 ms forward the first and third.
 */
package com.lanvalor.xhcommonlib;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int INTERVAL_MS = 1000;
    private long lastClickTime = 0;

    public abstract void noDoubleClick(View v);

    @Override
    public synchronized void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = currentTime;
        noDoubleClick(v);
    }
}
