/*
 * Pages through a caller-supplied list of fragments, with count and items read straight from that
 * list. The list is held by reference, so the pager sees changes to it once it is notified.
 */
package zenmeto.cn.xiaohui.im.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ChatImgAdpter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public ChatImgAdpter(@NonNull FragmentManager fm, List<Fragment> fList) {
        super(fm);
        this.fragments = fList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position indexes the list directly and must stay below getCount.
        return fragments.get(position);
    }
}
