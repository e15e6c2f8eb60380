/*
 * Abstract click listener that calls noDoubleClick only after a burst of rapid clicks, each within
 * 500 ms of the one before. A slow click restarts the count at 1; once clickCount has reached
 * maxClickCount, the next rapid click fires and resets both counters. Example with maxClickCount
 * 3: clicks at 0, 200, 400 and 600 ms fire on the fourth.
 */
package com.lanvalor.xhcommonlib;

import android.view.View;

public abstract class CommonCrazyClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClickTime = 0;
    private int maxClickCount = 10;
    private int clickCount = 0;

    public CommonCrazyClickListener(int maxClickCount) {
        this.maxClickCount = maxClickCount;
    }

    public abstract void noDoubleClick(View v);

    @Override
    public synchronized void onClick(View v) {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime < 500) {
            if (this.clickCount >= this.maxClickCount) {
                noDoubleClick(v);
                this.clickCount = 0;
                this.lastClickTime = 0;
            } else {
                this.clickCount++;
                this.lastClickTime = currentTime;
            }
        } else {
            if (this.clickCount > 0) {
                this.clickCount = 0;
            }
            this.clickCount++;
            this.lastClickTime = currentTime;
        }
    }
}
