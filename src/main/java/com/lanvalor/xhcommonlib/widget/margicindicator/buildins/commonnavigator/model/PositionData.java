/*
 * Horizontal bounds of one title cell and of its text within the cell, in title-row coordinates.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
