/*
 * Supplies the tabs of the group-record search. Fragments come from the caller's list, and titles
 * come from a fixed five-entry array by the same index. The list must therefore hold at most five
 * fragments, in the order messages, files, images, videos, cards, or getPageTitle goes out of
 * bounds.
 */
package zenmeto.cn.xiaohui.im.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SearchGroupRecordPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    /**
     * Tab titles in order: message records, files, images, videos, card info.
     */
    private String[] titles = new String[]{"消息记录", "文件", "图片", "视频", "卡片信息"};

    public SearchGroupRecordPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
