/*
 * Contract for views driven by MagicIndicator: pager callbacks, a hook called after attaching, and
 * a rebuild request.
 */
package com.lanvalor.xhcommonlib.widget.margicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void notifyDataSetChanged();
}
