/*
 * Callback receiving a focus state as a single boolean.
 */
package com.lanvalor.xhcommonlib.callback;

public interface OnFocusCallBack {
    void onFocus(boolean focus);
}
