/*
 * Group chat screen with two tabs, each backed by a GroupListFragment told apart by a boolean
 * "tabName" argument (true for the first tab, false for the second). Picking a tab replaces the
 * fragment container with that tab's fragment, reused by tag or newly created. The title bar's
 * right action opens the group creation route, and the title bar takes the skin theme color. The
 * screen creates no view model.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityGroupListNewBinding;
import zenmeto.cn.xiaohui.mvvm.fragment.GroupListFragment;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ImGroupListViewModel;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.ClickTimeUtil;

/**
 * 群聊
 */
public class GroupListActivityNew extends BaseMvvmActivity<ActivityGroupListNewBinding, ImGroupListViewModel> {

    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, GroupListActivityNew.class));
    }

    /**
     * Fragment tags, one per tab, used to find an existing fragment before building a new one.
     */
    private static final String TAG_MINE = "tag_mine";
    private static final String TAG_THEIR = "tag_their";
    /**
     * These indices must match the order in which initPage adds the tabs, because selectTab
     * switches on the tab position.
     */
    private static final int TAB_MINE_INDEX = 0;
    private static final int TAB_THEIR_INDEX = 1;

    /**
     * Set in initPage; selectTab depends on it, so it must not run before initPage.
     */
    private FragmentManager fragmentManager;

    @Override
    protected String getPageTitle() {
        return getString(R.string.user_im_group_chat);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        int color = SkinService.getSkinEntity().getThemeColorInt();

        getWindow().setStatusBarColor(color);

        // Uses the same note header ids as the device manage layout. Both lookups are
        // null-checked, so a layout without them is left alone.
        ConstraintLayout parentView = findViewById(R.id.cl_note_activity_mvvm);
        if (parentView != null) {
            parentView.setBackground(new ColorDrawable(color));
            View subView = findViewById(R.id.cl_devices_list_note);
            if (subView != null) {
                subView.setBackground(new ColorDrawable(color));
            }
        }
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();

        mViewDataBinding.tabView.addTab(mViewDataBinding.tabView.newTab().setText(R.string.group_list_mine));
        mViewDataBinding.tabView.addTab(mViewDataBinding.tabView.newTab().setText(R.string.group_list_their));

        initListener();

        // Selected explicitly because the first tab was added before the listener, so that tab's
        // automatic selection fires no callback. Reselecting a tab does nothing, since
        // onTabReselected is empty.
        selectTab(TAB_MINE_INDEX);

    }

    private void initListener() {
        mViewDataBinding.tabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onRightDrawableClick() {
        //创建群聊
        if (ClickTimeUtil.isFastClick()) {
            ARouter.getInstance().build("/im/create_group").navigation();
        }
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_group_list_new;
    }

    @Override
    protected ImGroupListViewModel createViewModel() {
        // This screen supplies no view model, and none of its code uses mViewModule.
        return null;
    }


    /**
     * replace removes whatever fragment is in the container. The tag lookup reuses a fragment only
     * while the manager still holds one under that tag; otherwise a new one is built with its tab
     * flag.
     */
    private void selectTab(int index) {
        switch (index) {
            case TAB_MINE_INDEX: {
                GroupListFragment fragment = (GroupListFragment) fragmentManager.findFragmentByTag(TAG_MINE);
                if (fragment == null) {
                    fragment = new GroupListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("tabName", true);
                    fragment.setArguments(bundle);
                }
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved; in that case the change may be lost if the activity is restored.
                fragmentManager.beginTransaction().replace(R.id.li_fragment_container, fragment, TAG_MINE).commitAllowingStateLoss();
            }
            break;
            case TAB_THEIR_INDEX: {
                GroupListFragment fragment = (GroupListFragment) fragmentManager.findFragmentByTag(TAG_THEIR);
                if (fragment == null) {
                    fragment = new GroupListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("tabName", false);
                    fragment.setArguments(bundle);
                }
                fragmentManager.beginTransaction().replace(R.id.li_fragment_container, fragment, TAG_THEIR).commitAllowingStateLoss();
            }
            break;
            // Positions other than the two tab indices are ignored.
            default:
                break;
        }
    }
}
