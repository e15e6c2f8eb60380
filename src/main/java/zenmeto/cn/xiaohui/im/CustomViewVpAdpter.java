/*
 * Pager adapter over a fixed list of fragments, one page per element in list order. Every page
 * reports itself as gone on refresh, so a data change rebuilds all pages from the list.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 聊天功能面板的分页适配器，每页一个 fragment；刷新时所有页面重新创建
 */
public class CustomViewVpAdpter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public CustomViewVpAdpter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With this behaviour only the visible page is moved to the resumed state; neighbouring
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing, but getItem still requires a non-null
        // list with a valid position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object is what makes notifyDataSetChanged destroy each
        // page and ask getItem for it again.
        return POSITION_NONE;
    }
}
