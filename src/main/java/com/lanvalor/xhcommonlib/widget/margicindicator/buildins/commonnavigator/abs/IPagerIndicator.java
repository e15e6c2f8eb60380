/*
 * Overlay drawn by CommonNavigator. It receives the title cell positions after each layout, then
 * pager scroll and selection callbacks.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs;

import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPositionDataProvide(List<PositionData> dataList);
}
