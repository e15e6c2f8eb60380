/*
 * Ways an indicator can be placed or sized; the classic indicator reports Translate.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
