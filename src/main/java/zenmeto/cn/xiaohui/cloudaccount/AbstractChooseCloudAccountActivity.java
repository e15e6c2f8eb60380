/*
 * Builds a tabbed picker that lists desktops, desktop groups, site accounts, desk files, on-look
 * entries, SSH and VNC desktops and video meetings, all through one shared adapter. Subclasses
 * fetch each list in their abstract load methods and hand the result to the matching final setter.
 * The setter caches the list in a field, puts it into the adapter and toggles the empty view. On a
 * tab switch, a cached non-null list is shown again; otherwise the loader is called. A filter
 * panel lists the same labels, and picking one selects the tab at that position. Item clicks go to
 * onAccountClick, and both back paths finish with RESULT_CANCELED.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.utils.BizConstants;
import zenmeto.com.xhbizlib.utils.SPUtils;

/**
 * 桌面云账号列表
 *
 */
public abstract class AbstractChooseCloudAccountActivity extends BaseNeedLoginBizActivity {

    /**
     * Key names for intent extras; onCreate reads SHOWVIDEOMEETING through this field, while it
     * reads the selected tab through BizConstants.SELECT_TAB.
     */
    public static String SELECT_TAB = "selectTab";
    public static String SHOWVIDEOMEETING = "showVideoMeeting";

    /**
     * 云账号列表
     */
    protected ChooseCloudAccountAdapter adapter;
    /**
     * Holds the same labels as the tabs, in the same order, so a clicked position is also a tab
     * index.
     */
    private CloudFilterAdapter filterAdapter;
    private View emptyView;
    /**
     * Each cached list below stays null until its setter runs; onTabSelected treats null as not
     * loaded and calls the loader, while any non-null list, even an empty one, is shown again
     * without reloading.
     */
    protected List<Desktop> desktops;
    private List<DesktopGroup> desktopGroups;
    private List<SiteAccount> siteAccounts;
    private List<DeskFile> deskFiles;
    private List<OnLookListBean> onLookList;
    private List<SshDesktop> sshDesktops;
    private List<VncDesktop> vncDesktops;
    private List<VideoMeetingBean> videoMeetings;

    /**
     * Read from stored preferences in onCreate and mirrored into the selected state of the
     * join-meeting video and mic icons.
     */
    protected boolean defaultVideoEnabled;
    protected boolean defaultMicEnabled;//默认关闭麦克风

    /**
     * Stores the list and lets a subclass react through onDesktopsUpdated before the adapter is
     * refreshed. It then shows the list and toggles the empty view based on the adapter's own
     * list.
     */
    protected final void setDesktops(List<Desktop> desktops) {
        this.desktops = desktops;
        onDesktopsUpdated();
        adapter.setItemList(desktops);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    /**
     * Hook called by setDesktops after the field is assigned and before the adapter gets the list;
     * it does nothing here.
     */
    protected void onDesktopsUpdated() {

    }

    /**
     * Like the other setters below, this replaces the adapter contents at once, whatever tab is
     * selected, and caches the list for later tab switches.
     */
    protected final void setDeskFiles(List<DeskFile> deskFiles) {
        this.deskFiles = deskFiles;
        adapter.setItemList(deskFiles);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    protected final void setDesktopGroups(List<DesktopGroup> desktopGroups) {
        this.desktopGroups = desktopGroups;
        adapter.setItemList(desktopGroups);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    /**
     * The list is shown as loaded, as when switching back to the tab.
     */
    protected final void setOnLookList(List<OnLookListBean> list) {
        onLookList = list;
        adapter.setItemList(list);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    protected final void setSiteAccounts(List<SiteAccount> cloudaccounts) {
        siteAccounts = cloudaccounts;
        adapter.setItemList(cloudaccounts);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    protected final void setSshDesktops(List<SshDesktop> sshs) {
        sshDesktops = sshs;
        adapter.setItemList(sshs);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    protected final void setVideoMeetings(List<VideoMeetingBean> vedioMeetingData) {
        videoMeetings = vedioMeetingData;
        adapter.setItemList(vedioMeetingData);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }

    protected final void setVncDesktops(List<VncDesktop> vncDesktopData) {
        vncDesktops = vncDesktopData;
        adapter.setItemList(vncDesktopData);
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getItemList());
    }



    /**
     * Hardware back reports RESULT_CANCELED to the caller, the same as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Routes adapter item clicks to the subclass's onAccountClick; onCreate calls this once and
     * keeps the result in adapter.
     */
    protected final ChooseCloudAccountAdapter createAdapter() {
        return new ChooseCloudAccountAdapter(this::onAccountClick);
    }

    /**
     * Receives the clicked item from the adapter; each subclass decides what a pick does.
     */
    protected abstract void onAccountClick(AbstractCloudAccount account);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cloud_account);
        findViewById(R.id.llBack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText("登录云账号");
        emptyView = findViewById(R.id.no_cloudaccount);
        // The "T" extra shapes the tabs: "20" or "22" hides the whole tab strip, and "36" drops
        // the desktop group tab.
        String canMoreMember = getIntent().getStringExtra("T");
        RecyclerView list = findViewById(R.id.cloud_account_login_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        list.setAdapter(adapter);
        // The video meeting tab is shown unless the caller passes false.
        boolean showVideoMeeting = getIntent().getBooleanExtra(SHOWVIDEOMEETING, true);
        String selectTab = getIntent().getStringExtra(BizConstants.SELECT_TAB);
        TabLayout mTabLayout = findViewById(R.id.cloudaccount_tab);
        if (StringUtils.isNotBlank(canMoreMember) && (canMoreMember.equals("20") || canMoreMember.equals("22"))) {
            findViewById(R.id.tabViewGroup).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tabViewGroup).setVisibility(View.VISIBLE);
        }
        boolean isDesktopChannelOnlyModule = "36".equals(canMoreMember);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs use a fixed grey, while the selected tab text and the indicator use the
        // skin's title bar color.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_333333), CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        mTabLayout.setSelectedTabIndicatorColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        // Collects bare labels in tab order for the filter panel. Every addTab below must be
        // matched by an add here at the same position, since hideFilterAndSelectTab picks the tab
        // by list index.
        List<String> strings = new ArrayList<>();
        // The label is padded with two spaces on each side only on the tab; selection code matches
        // on the tag, never the text.
        mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.desktop_label) + "  ").setTag("desktop"));
        strings.add(getResources().getString(R.string.desktop_label));
        // The desktop tab is always first; the tabs after it depend on the "T" extra,
        // hasSiteAccountTab and the user's salable flag, which is fetched again for each check.
        if (!isDesktopChannelOnlyModule && !isSalableVersionEnabled()) {
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.desktop_group_label) + "  ").setTag("desktop_group"));
            strings.add(getResources().getString(R.string.desktop_group_label));
        }
        if (hasSiteAccountTab() && !isSalableVersionEnabled()) {
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.cloud_account_siteaccount_label) + "  ").setTag("site_account"));
            strings.add(getResources().getString(R.string.cloud_account_siteaccount_label));
        }
        if (!isSalableVersionEnabled()) {
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.deskfile_label) + "  ").setTag("desktop_file"));
            strings.add(getResources().getString(R.string.deskfile_label));
        }
        if (!isSalableVersionEnabled()) {
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.lookplay_label) + "  ").setTag("same_screen"));
            strings.add(getResources().getString(R.string.lookplay_label));
        }
        if (!isSalableVersionEnabled()) {
            // Both the SSH and VNC tabs are added before their labels, but the positions still
            // line up because the labels follow in the same SSH-then-VNC order.
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.tab_name_ssh_desktop) + "  ").setTag("ssh_account"));
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.tab_name_vnc_desktop) + "  ").setTag("vnc_account"));
            strings.add(getResources().getString(R.string.tab_name_ssh_desktop));
            strings.add(getResources().getString(R.string.tab_name_vnc_desktop));
        }

        if (showVideoMeeting) {
            mTabLayout.addTab(mTabLayout.newTab().setText("  " + getString(R.string.tab_name_video_metting) + "  ").setTag("video_meeting"));
            strings.add(getResources().getString(R.string.tab_name_video_metting));
        }
        // Content for the requested tab is loaded once the tabs exist, or desktops when no such tab
        // was added. The first tab is auto-selected when added, so selecting it again reaches only
        // onTabReselected, which does nothing, and this call is what loads it.
        loadTabContent(hasTab(mTabLayout, selectTab) ? selectTab : null);
        // The selection is posted, so it runs after onCreate has registered the listener below;
        // for a tab other than the first, that posted select therefore reaches onTabSelected.
        selectTab(selectTab, mTabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The meeting bottom bar is hidden on every switch and shown again only in the
                // video meeting branch.
                findViewById(R.id.clMeetingBottom).setVisibility(View.GONE);
                LogUtils.v(getTag(), "tabId: " + tab.getPosition());
                if ("desktop".equals(tab.getTag())) {//云桌面
                    // Each branch below reuses its cached list when it is non-null; otherwise it
                    // starts the matching loader, whose setter later fills the adapter.
                    if (AbstractChooseCloudAccountActivity.this.desktops != null) {
                        adapter.setItemList(desktops);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadDesktops();
                    }
                } else if ("desktop_group".equals(tab.getTag())) {//云桌面组
                    if (AbstractChooseCloudAccountActivity.this.desktopGroups != null) {
                        adapter.setItemList(desktopGroups);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadDesktopGroups();
                    }
                } else if ("site_account".equals(tab.getTag())) {//云账号
                    if (AbstractChooseCloudAccountActivity.this.siteAccounts != null) {
                        adapter.setItemList(siteAccounts);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadSiteAccounts();
                    }
                } else if ("desktop_file".equals(tab.getTag())) {//云桌面文件
                    if (AbstractChooseCloudAccountActivity.this.deskFiles != null) {
                        adapter.setItemList(deskFiles);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadDeskFiles();
                    }
                } else if ("same_screen".equals(tab.getTag())) {//同屏
                    if (AbstractChooseCloudAccountActivity.this.onLookList != null) {
                        adapter.setItemList(onLookList);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadOnLookList();
                    }
                } else if ("ssh_account".equals(tab.getTag())) {//ssh云桌面
                    if (AbstractChooseCloudAccountActivity.this.sshDesktops != null) {
                        adapter.setItemList(sshDesktops);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadSshDesktops();
                    }
                } else if ("vnc_account".equals(tab.getTag())) {//vnc云桌面
                    if (AbstractChooseCloudAccountActivity.this.vncDesktops != null) {
                        adapter.setItemList(vncDesktops);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadVncDesktops();
                    }
                } else if ("video_meeting".equals(tab.getTag())) {//视频会议
                    findViewById(R.id.clMeetingBottom).setVisibility(View.VISIBLE);
                    if (AbstractChooseCloudAccountActivity.this.videoMeetings != null) {
                        adapter.setItemList(videoMeetings);
                        adapter.notifyDataSetChanged();
                        updateEmptyView(adapter.getItemList());
                    } else {
                        loadVideoMeetings();
                    }
                } else {
                    // An unknown tag shows an empty list, so the previous tab's items do not
                    // remain on screen.
                    adapter.setItemList(Collections.emptyList());
                    adapter.notifyDataSetChanged();
                    updateEmptyView(adapter.getItemList());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Rounds the corners of the tab strip and the title view by 12dp.
        ClipViewCornerUtil.clipViewCornerByDp(mTabLayout, SizeUtils.dp2px(12));

        ClipViewCornerUtil.clipViewCornerByDp(findViewById(R.id.viewTitle), SizeUtils.dp2px(12));
        ImageView ivFilter = findViewById(R.id.ivFilterData);
        ImageView ivCloseFilter = findViewById(R.id.ivCloseFilter);
        Group groupFilter = findViewById(R.id.groupFilter);
        // Tapping the dimmed area or the close icon hides the filter panel, and the filter icon
        // shows it. Each change is animated by a delayed transition on the panel's parent.
        findViewById(R.id.viewHide).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                TransitionManager.beginDelayedTransition((ViewGroup) groupFilter.getParent());
                groupFilter.setVisibility(View.GONE);
            }
        });
        ivCloseFilter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                TransitionManager.beginDelayedTransition((ViewGroup) groupFilter.getParent());
                groupFilter.setVisibility(View.GONE);
            }
        });
        ivFilter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                TransitionManager.beginDelayedTransition((ViewGroup) groupFilter.getParent());
                groupFilter.setVisibility(View.VISIBLE);
            }
        });

        RecyclerView rvFilterContent = findViewById(R.id.rvFilterList);
        // A filter click hides the panel and selects the tab at the clicked position.
        rvFilterContent.setAdapter(filterAdapter = new CloudFilterAdapter(item -> {
            hideFilterAndSelectTab(groupFilter, mTabLayout, item);
        }));
        filterAdapter.setItemList(strings);
        // Video defaults to on and the microphone to off unless stored preferences say otherwise.
        defaultVideoEnabled = SPUtils.getBoolean(this, "key_user_default_video_enable", true);
        defaultMicEnabled = SPUtils.getBoolean(this, "key_user_default_mic_enable", false);
        findViewById(R.id.ivJoinMeetingVideoStatus).setSelected(defaultVideoEnabled);
        findViewById(R.id.ivJoinMeetingMicStatus).setSelected(defaultMicEnabled);
    }

    // Loads the content of the requested tab, desktops by default
    private void loadTabContent(String selectTab) {
        // A blank tag falls back to desktops. onCreate passes only a tag that hasTab found, so any
        // tag reaching the switch is one of the listed cases.
        if (StringUtils.isNotBlank(selectTab)) {
            switch (selectTab) {
                case "video_meeting":
                    loadVideoMeetings();
                    break;
                case "same_screen":
                    loadOnLookList();
                    break;
                case "site_account":
                    loadSiteAccounts();
                    break;
                case "ssh_account":
                    loadSshDesktops();
                    break;
                case "vnc_account":
                    loadVncDesktops();
                    break;
                case "desktop_group":
                    loadDesktopGroups();
                    break;
                case "desktop_file":
                    loadDeskFiles();
                    break;
                case "desktop":
                    loadDesktops();
                    break;
                default:
                    break;
            }
        } else {
            loadDesktops();
        }
    }

    /**
     * True when any tab carries exactly this tag; a null tag never matches, so onCreate then falls
     * back to loading desktops.
     */
    private static boolean hasTab(TabLayout mTabLayout, String tag) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null && tag != null && tag.equals(tab.getTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The subclass decides whether the site account tab exists; even so, it is left out for
     * salable users.
     */
    protected abstract boolean hasSiteAccountTab();

    /**
     * Selects the tab whose tag equals selectTab, or the first tab when selectTab is blank or
     * matches none. For example, a salable user asking for "vnc_account" has no such tab, so tab 0
     * (desktop) is selected, matching the desktops that loadTabContent(null) already started.
     */
    private void selectTab(String selectTab, TabLayout mTabLayout) {
        boolean selectFinish = false;
        if (StringUtils.isNotBlank(selectTab)) {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    if (selectTab.equals(tab.getTag())) {
                        mTabLayout.post(tab::select);
                        selectFinish = true;
                        break;
                    }
                }
            }
        }
        if (!selectFinish && mTabLayout.getTabCount() > 0) {
            TabLayout.Tab tab = mTabLayout.getTabAt(0);
            if (tab != null) {
                mTabLayout.post(tab::select);
            }
        }
    }

    /**
     * Empty data shows the placeholder; otherwise the placeholder becomes INVISIBLE, which hides
     * it but keeps its layout space.
     */
    private void updateEmptyView(List data) {
        if (data.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private List<OnLookListBean> filterHostBeans(List<OnLookListBean> onLookList) {
        List<OnLookListBean> tempList = new ArrayList<>();
        for (int i = 0; i < onLookList.size(); i++) {
            OnLookListBean onLookListBean = onLookList.get(i);
            if (onLookListBean.isHost()) {
                tempList.add(onLookListBean);
            }
        }
        return tempList;
    }

    /**
     * Loaders are started from loadTabContent and onTabSelected; the setters above are how their
     * results get cached and shown.
     */
    protected abstract void loadDeskFiles();

    protected abstract void loadDesktopGroups();

    protected abstract void loadDesktops();

    protected abstract void loadOnLookList();

    protected abstract void loadSiteAccounts();

    protected abstract void loadSshDesktops();

    protected abstract void loadVideoMeetings();

    protected abstract void loadVncDesktops();

    private static String getTag() {
        return AbstractChooseCloudAccountActivity.class.getName();
    }

    /**
     * Read from the current user on each call. When true, only the desktop tab and, if enabled,
     * the video meeting tab are added.
     */
    private Boolean isSalableVersionEnabled() {
        return UserService.getInstance().getCurrentUser().isSalableVersionEnable();
    }


    /**
     * item is a position in the filter list, which equals the tab index because both were built in
     * the same order. The selection is posted to run after the current click handling, and a
     * position with no tab is ignored.
     */
    private static void hideFilterAndSelectTab(Group groupFilter, TabLayout mTabLayout, Integer item) {
        TransitionManager.beginDelayedTransition((ViewGroup) groupFilter.getParent());
        groupFilter.setVisibility(View.GONE);
        TabLayout.Tab tab = mTabLayout.getTabAt(item);
        if (tab != null) {
            mTabLayout.post(tab::select);
        }
    }
}
