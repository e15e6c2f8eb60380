/*
 * Screen with two tabs, to-do and task, that swaps the matching fragment into the container
 * whenever a tab is selected. The fragments report their counts through onUpdateNum, which writes
 * the count into the tab title. Opening the screen is reported through UserUpcomingPageReporter.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.report.biz.UserUpcomingPageReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class UpcomingActivity extends BaseNeedLoginBizActivity implements UpcomingTaskFragment.OnFragmentInteractionListener {
    /**
     * Each title doubles as its fragment's tag, and its index is the tab position used by showTab
     * and onUpdateNum.
     */
    private static final String[] TABS = {"待办", "任务"};
    LinearLayout toolbarBack;
    Toolbar toolbar;
    TextView tvTitle;
    TabLayout tabView;
    ViewGroup liFragmentContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming);
        toolbarBack = findViewById(R.id.llBack);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tabView = findViewById(R.id.tab_view);
        liFragmentContainer = findViewById(R.id.li_fragment_container);
        tvTitle.setText("待办事项");
        toolbarBack.setOnClickListener(this::onClicks);
        for (String tab : TABS) {
            tabView.addTab(tabView.newTab().setText(tab));
        }
        tabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first tab as it is added, before the listener exists, so the first
        // fragment is shown explicitly.
        showTab(0);
        UserUpcomingPageReporter.Companion.toUpcomingActivity(this);
    }

    private void showTab(int position) {
        String tag = TABS[position];
        // A fragment still held by the manager under this tag is reused instead of creating a new
        // one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = position == 0 ? UpcomingFragment.newInstance() : UpcomingTaskFragment.newInstance();
        }
        // replace removes the other tab's fragment; allowing state loss avoids an exception when
        // the commit comes after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.li_fragment_container, fragment, tag).commitAllowingStateLoss();
    }

    void onClicks(View view) {
        finish();
    }

    // Both tab fragments attach only to a host that takes their counts: 0 the to-do tab, 1 the task tab.
    @Override
    public void onUpdateNum(int num, int tab) {
        TabLayout.Tab t = tabView.getTabAt(tab);
        // For example count 3 on tab 0 gives "待办(3)", and 0 or less restores the bare title;
        // getTabAt returns null for an index outside the tabs, so that call does nothing.
        if (t != null) t.setText(num > 0 ? TABS[tab] + "(" + num + ")" : TABS[tab]);
    }

    @Override
    public void withParamAction(String exemption) {
    }
}
