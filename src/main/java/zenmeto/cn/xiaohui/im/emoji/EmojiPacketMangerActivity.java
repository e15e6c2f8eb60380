/*
 * Hosts an EmojiStoreMyFragment page and an EmojiStoreFragment page in a NoScrollViewPager behind
 * a TabLayout, with each tab titled by an inflated custom view. The tab to show comes from the
 * integer "page" extra. It is read both when the activity is created and when an existing instance
 * receives a new intent. Out-of-range values leave the current tab unchanged.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.widget.NoScrollViewPager;

/**
 * Routing path under which ARouter callers open this screen.
 */
@Route(path = "/im/emoji_packet_manger")
public class EmojiPacketMangerActivity extends BaseNeedLoginBizActivity {
    LinearLayout backLayout;
    TextView titleView;
    TabLayout tabLayout;
    NoScrollViewPager viewPager;
    private List<Fragment> fragments;
    private EmojiFragmentPagerAdapter pagerAdapter;

    private void initView() {
        backLayout = findViewById(R.id.llBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        backLayout.setOnClickListener(this::ClickBackIv);
        titleView.setText(Cxt.getStr(R.string.emoji_manger));
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        fragments = new ArrayList<>();
        // Fragment order fixes tab order: in the loop below, index 0 gets the tab_name_me title
        // and index 1 gets emoji_store.
        fragments.add(EmojiStoreMyFragment.newInstance());
        fragments.add(EmojiStoreFragment.newInstance());
        pagerAdapter = new EmojiFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Passing false stops the TabLayout from rebuilding its tabs when the adapter's data
        // changes, so the custom views set below are kept.
        tabLayout.setupWithViewPager(viewPager, false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 0) {
                tabLayout.getTabAt(i).setCustomView(createTabView(Cxt.getStr(R.string.tab_name_me)));
            } else if (i == 1) {
                tabLayout.getTabAt(i).setCustomView(createTabView(Cxt.getStr(R.string.emoji_store)));
            }
        }
        selectTabFromIntent(getIntent());
    }

    private void selectTabFromIntent(Intent intent) {
        // Defaults to the first tab; page 1 selects the second tab, while page 2 or higher is
        // ignored.
        int page = intent.getIntExtra("page", 0);
        if (page >= tabLayout.getTabCount()) return;
        tabLayout.getTabAt(page).select();
    }

    private View createTabView(String text) {
        // Inflated without a parent because the TabLayout attaches it as the tab's custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.emoji_packet_manger_tab_customview, null);
        TextView tab_title = view.findViewById(R.id.title);
        tab_title.setText(text);
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_packet_manger);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTabFromIntent(intent);
    }

    public void ClickBackIv(View view) {
        finish();
    }
}
