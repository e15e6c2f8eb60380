/*
 * A title cell told whether it is selected, with its index and the total count.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
