/*
 * Callback receiving a click identified only by an integer type.
 */
package com.lanvalor.xhcommonlib.callback;

public interface OnClickByTypeCallBack {
    void onClick(int type);
}
