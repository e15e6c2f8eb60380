/*
 * Pages through a caller-supplied fragment list held by reference. Off-screen fragments can be
 * destroyed with their state saved, as FragmentStatePagerAdapter does.
 */
package zenmeto.cn.xiaohui.im.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class SearchImgAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public SearchImgAdapter(@NonNull FragmentManager fm, List<Fragment> fList) {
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
