/*
 * Item-click throttle for BaseRecViewHolder rows: callers invoke onItemClickDeal, which forwards
 * to onItemClick only if 500 ms have passed since the last forwarded click; rejected clicks leave
 * the timer unchanged.
 */
package com.lanvalor.xhcommonlib;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

public abstract class NoDoubleOnItemClickListener {

    private long lastClickTime = 0;

    public abstract void onItemClick(BaseRecViewHolder baseViewHolder, int position);


    public void onItemClickDeal(BaseRecViewHolder baseViewHolder, int position) {
        long INTERVAL_MS = 500;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < INTERVAL_MS) {
            return;
        }
        lastClickTime = currentTime;
        onItemClick(baseViewHolder, position);
    }

}
