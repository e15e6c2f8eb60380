/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter. A page position
 * maps directly to a list index, and the list is kept as the reference that was passed in. A null
 * list reports zero pages.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class EmojiFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;


    public EmojiFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

}
