/*
 * Minimal contract for showing a dialog, dismissing it and asking whether it is visible, whatever
 * the implementation.
 */
package com.lanvalor.xhcommonlib.utils;

public interface DialogWrapper {
    void dismiss();

    void show();

    boolean isShowing();
}
