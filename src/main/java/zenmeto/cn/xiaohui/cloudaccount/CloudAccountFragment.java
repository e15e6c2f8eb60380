/*
 * Shows the cloud-account screen: a strip of cloud categories loaded through
 * AllCloudAccountService, a list area run by one handler per category from
 * CloudAccountFragmentHandlerFactory, and a toolbar with scan, add, help and multi-select delete
 * actions. onCreate registers for bus events and starts the category load and the Xiaozhi lookup.
 * Their callbacks store the categories in headBeans, mark the login entry empty when no Xiaozhi
 * message exists, sort empty entries last and set dataLoaded, which gates the paged category
 * popup. currentSelectIndex, a string resource id, is the key for fetching the active handler;
 * toggleFragmentHandle changes it when a popup entry is picked. Standalone mode, set through
 * arguments, shows one category with a back button and its own menu.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.CloudItemsInfo;
import zenmeto.cn.xiaohui.bean.event.UpdateInjectAppEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateXiaoZhiEvent;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AddAuthSuccessEvent;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AuthPdLoginStateEvent;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AuthPdUpdateEvent;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.fragment.CloudContainerFragment;
import zenmeto.cn.xiaohui.guide.GuideUtils;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.XiaohuiViewUtils;
import zenmeto.cn.xiaohui.widget.CustomGridView;
import zenmeto.cn.xiaohui.widget.GridViewPager;
import zenmeto.cn.xiaohui.widget.RippleView;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.model.XiaozhiAuthTokenPojo;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class CloudAccountFragment extends AbstractMainActivityFragment {
    private static final String TAG = "CloudAccountFragment";
    private View rootView;

    private ImageView topImage;
    private ConstraintLayout actionBar;
    private ConstraintLayout mainContainer;

    /**
     * Holds the string resource id of the shown category, not a position; every
     * handlerFactory.getHandler call and every tab check compares against R.string ids.
     */
    private int currentSelectIndex = R.string.tab_name_allcloud;

    /**
     * Read from IS_STAND_ALONE_KEY in onCreateView; when true, setupToolbar hides the add button,
     * the popup placeholder and the scroll-to-top image, and the more menu shows standalone items.
     */
    private boolean standAlone = false;
    /**
     * Collapsed placeholder for the category popup; it is hidden while popLayout is shown and made
     * visible again whenever popLayout is closed.
     */
    private FrameLayout popFrame;
    private LinearLayout popLayout;

    public static final String SOURCE_KEY = "source";
    /**
     * Read from SOURCE_KEY; setupToolbar hides the more button for the cloud-host tab only when
     * this equals 1.
     */
    public int source = 0;

    public static final String CODE_KEY = "code_key";
    public String codeKey = "";
    private CloudAccountFragmentHandlerFactory handlerFactory;
    public static final String CURRENT_SELECT_INDEX_KEY = "current_selectindex";
    public static final String IS_STAND_ALONE_KEY = "is_stand_alone";
    public static final String KEY_OF_HIDE_BACK_BUTTON_IN_STANDALONE_MODE = "KEY_OF_HIDE_BACK_BUTTON_IN_STANDALONE_MODE";

    private CloudItemsInfo cloudItemsInfo;
    private CloudContainerFragment.CloudLayoutChangeListener layoutChangeListener;

    private UserService userService = UserService.getInstance();
    private XiaozhiMessagePojo xiaozhiMessage;

    private List<AllCloudHeadBean> headBeans = new LinkedList<>();

    private ConstraintLayout allSelectLayout;
    private CheckBox selectAllBox;
    private TextView selectMsgText;
    private TextView deleteText;
    /**
     * Last count reported by the handler through selectListener; showDeleteConfirm passes it to
     * the dialog and puts it in the cloud-host message.
     */
    private int selectCount;
    /**
     * True while the list shows selection checkboxes; toggled by the manage button and menu items,
     * reset by reloadData, updateToolbarForTab and exitManageMode.
     */
    private boolean manageMode;
    private View manageView;
    /**
     * Set only by setHeadBeans after a non-empty category list is stored and sorted; popFrame and
     * the title bar refuse to open the popup until then. Volatile because the network callbacks
     * may write it off the main thread.
     */
    private  volatile  boolean dataLoaded = false;

    /**
     * Receives selection changes from the active handler and keeps the select-all bar, its
     * checkbox and the delete button in step with them.
     */
    private CloudManageSelectListener selectListener = new CloudManageSelectListener() {

        boolean dirty;

        @Override
        public void selectCountChange(int count, int dataSize) {
            // Delete stays disabled until at least one item is chosen.
            deleteText.setEnabled(count != 0);
            selectCount = count;
            dirty = false;
            // With no items the bar is hidden whatever the mode; otherwise it shows only in manage
            // mode.
            if (dataSize == 0) {
                allSelectLayout.setVisibility(View.GONE);
            } else {
                allSelectLayout.setVisibility(manageMode ? View.VISIBLE : View.GONE);
            }
            // Example: 3 of 5 chosen gives "全选  已选3个" with the box unchecked; 5 of 5 checks the
            // box and switches the text to "取消全选  已选5个". When dataSize is 0 the else branch runs
            // too, but the bar is already hidden.
            if (count < dataSize) {
                if (count > 0) {
                    selectMsgText.setText(String.format("全选  已选%S个", count));
                } else {
                    selectMsgText.setText("全选");
                }
                selectAllBox.setChecked(false);
            } else {
                selectAllBox.setChecked(true);
                selectMsgText.setText(String.format("取消全选  已选%S个", count));
            }
        }
    };

    @NonNull
    @Override
    public View getView() {
        // Returns the view inflated in onCreateView instead of the framework's stored view.
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateAuthPdUpdate(AuthPdUpdateEvent event) {
    }

    /**
     * A Xiaozhi login change refreshes the Xiaozhi info, which can change the login entry's empty
     * flag, and reloads the two tabs that show login-related items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateLoginXzEvent(AuthPdLoginStateEvent event) {
        loadXiaozhiInfo();
        handlerFactory.getHandler(R.string.tab_name_allcloud).reloadData();
        handlerFactory.getHandler(R.string.tab_name_control_stand_alone).reloadData();
    }

    /**
     * An injected-app change reloads the all-cloud tab and the injected-app tab, the two lists
     * that show those apps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateInjectAppList(UpdateInjectAppEvent pojo) {
        handlerFactory.getHandler(R.string.tab_name_allcloud).reloadData();
        handlerFactory.getHandler(R.string.tab_name_inject_app).reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateConnectXiaoZhi(UpdateXiaoZhiEvent event) {
        loadXiaozhiInfo();
        handlerFactory.getHandler(R.string.tab_name_allcloud).reloadData();
    }

    /**
     * A new authorization reloads the all-cloud and control tabs, the same pair refreshed on a
     * login change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateAddAuthSuccess(AddAuthSuccessEvent event) {
        handlerFactory.getHandler(R.string.tab_name_allcloud).reloadData();
        handlerFactory.getHandler(R.string.tab_name_control_stand_alone).reloadData();
    }

    /**
     * Recomputes the empty flag of the login category from whether a Xiaozhi message exists, and
     * re-sorts only when that flag changed. It calls setHeadBeans with sortOnly true so
     * setHeadBeans does not call back into this method.
     */
    private void updateLoginHeadBean() {
        if (cloudItemsInfo == null)
            return;
        // Takes the list from the last loaded CloudItemsInfo, so the flag is set on the same
        // objects the popup will display.
        headBeans = cloudItemsInfo.getAllCloudHeadBeans();
        boolean dataChange = false;
        for (AllCloudHeadBean headBean : headBeans) {
            if (headBean.getDisPlayNameId() == R.string.tab_name_control_login) {
                // 登录项在没有小智信息时标记为空
                boolean hasMsg = headBean.isEmpty();
                boolean messageFlag = xiaozhiMessage == null;
                headBean.setEmpty(messageFlag);
                // Compares the old and new empty flags; only the login entry is looked at, and the
                // loop stops after it.
                dataChange = hasMsg != headBean.isEmpty();
                break;
            }
        }
        if (dataChange) {
            setHeadBeans(true, headBeans);
        }
    }

    @Override
    public void initImmersionBar() {
        // Applies the skin: status bar in the title-bar colour, navigation bar in the background
        // colour at half alpha, and a top margin on actionBar so it clears the status bar.
        String titleBarColorStr = SkinService.getSkinEntity().getTitleBarColor();
        ImmersionBar.with(this)
                .titleBarMarginTop(actionBar)
                .navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f)
                .statusBarColor(titleBarColorStr)
                .init();
    }

    @Override
    protected View getBackgroundView() {
        return actionBar;
    }

    /**
     * Factory used by the container; the listener it passes receives layout-toggle requests from
     * the switch button and the menu.
     */
    public static CloudAccountFragment newInstance(CloudContainerFragment.CloudLayoutChangeListener cloudLayoutChangedListener) {
        CloudAccountFragment fragment = new CloudAccountFragment();
        fragment.setCloudLayoutChangedListener(cloudLayoutChangedListener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loading so bus events that arrive while the list loads still reach the
        // handlers; unregistered in onDestroy.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        loadCloudAccountList();
    }

    /**
     * Starts the two independent loads: the category list, which ends in onCloudListLoaded or
     * onCloudListFailed, and the Xiaozhi info, which ends in onXiaozhiMessage or a failure path.
     */
    private void loadCloudAccountList() {
        AllCloudAccountService.getInstance().getCloudAccountList(this::onCloudListLoaded, this::onCloudListFailed);
        loadXiaozhiInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10000 triggers a full reload of categories and Xiaozhi info.
        if (requestCode == 10000) {
            loadCloudAccountList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_desktop, container, false);
        topImage = rootView.findViewById(R.id.iv_top);
        actionBar = rootView.findViewById(R.id.actionBar);
        mainContainer = rootView.findViewById(R.id.clMainContainer);
        // Rounds only the top corners of the main container, by 12dp.
        ClipViewCornerUtil.clipViewCornerTopByDp(mainContainer, DensityUtil.dp2px(12f));
        // Must run before any handler or listener uses manageView, allSelectLayout, selectAllBox
        // or deleteText, all of which it looks up.
        bindToolbarViews();
        LinearLayout desktopListBackground = rootView.findViewById(R.id.list_background);
        LinearLayout bottomAddLayout = rootView.findViewById(R.id.ll_bottom_add);
        RecyclerView desktopRView = rootView.findViewById(R.id.desktop_list);
        // The factory receives the list views so each handler draws into the same list, background
        // and bottom add bar.
        handlerFactory = new CloudAccountFragmentHandlerFactory(this, desktopListBackground, bottomAddLayout, desktopRView);
        if (getArguments() != null) {
            // If arguments exist but lack this key the index becomes 0 instead of the all-cloud
            // default, and resetHandlerViews then returns early when the factory has no handler
            // for it.
            currentSelectIndex = getArguments().getInt(CURRENT_SELECT_INDEX_KEY, 0);
            standAlone = getArguments().getBoolean(IS_STAND_ALONE_KEY, false);
            try {
                source = getArguments().getInt(SOURCE_KEY, 0);
                codeKey = getArguments().getString(CODE_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the arguments are read so the handler for the requested tab prepares its
        // views.
        resetHandlerViews();
        ((RecyclerView) rootView.findViewById(R.id.desktop_list)).addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Both positions are kept per listener; lastVisblePos is fixed on the first scroll
            // event and not updated later.
            int firstVisiblePos = -1;
            int lastVisblePos = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (lastVisblePos == -1) {
                        // Example: if items 0 to 4 are fully visible on the first scroll, the
                        // threshold becomes 5, and the scroll-to-top image appears once item 6 or
                        // later is the first fully visible item.
                        lastVisblePos = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                    }
                    Lmsg.i(TAG, "firstVisiblePos：" + firstVisiblePos + "————————lastVisblePos：" + lastVisblePos);
                    // The image is hidden again as soon as the first fully visible position drops
                    // back to the threshold or below.
                    topImage.setVisibility(firstVisiblePos > lastVisblePos ? View.VISIBLE : View.GONE);

                }

            }
        });


        // Tapping the top image jumps the list to its first item; the no-double-click wrapper
        // ignores repeated taps.
        topImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                ((RecyclerView) rootView.findViewById(R.id.desktop_list)).scrollToPosition(0);
            }
        });
        rootView.findViewById(R.id.toolbar_more).setOnClickListener(this::onMoreClick);
        rootView.findViewById(R.id.toolbar_switch).setOnClickListener(this::onSwitchClick);
        rootView.findViewById(R.id.toolbar_add).setOnClickListener(this::onAddCloudClick);



        RippleView rippleView = rootView.findViewById(R.id.ripple_view);
        RippleView rippleViewClose = rootView.findViewById(R.id.ripple_view_close);
        popFrame = rootView.findViewById(R.id.fl_pop);
        // The popup panel and both ripple views are painted in the skin's title-bar colour so they
        // match the toolbar.
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        popLayout = rootView.findViewById(R.id.pop);
        popLayout.findViewById(R.id.llPopupContainer).setBackgroundColor(titleBarColor);
        rippleView.setPaintColor(titleBarColor);
        rippleViewClose.setPaintColor(titleBarColor);
        rootView.findViewById(R.id.title_bar).setOnClickListener(this::onTitleBarClick);
        popFrame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Ignores taps until the category list has been stored and sorted, so the popup is
                // never built from an empty or unsorted list.
                if (!dataLoaded){
                    return;
                }
                v.setVisibility(View.GONE);
                expandPopup();
            }
        });

        reloadPrimaryColor(rootView);
        LogUtils.v("devlog", "onCreateView: cloudframent");
        setupToolbar(rootView);
        addSpacingDecoration(desktopRView);
        return rootView;
    }

    /**
     * Sets up the help and add controls for both modes, then shows or hides toolbar parts
     * depending on standalone mode and the current tab.
     */
    private void setupToolbar(View view) {
        view.findViewById(R.id.tv_all_alone_help).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_all_alone_help).setOnClickListener(this::openCloudsHelp);
        TextView addText = view.findViewById(R.id.tv_all_alone_add);
        LinearLayout bottomAddLayout = view.findViewById(R.id.ll_bottom_add);
        addText.setOnClickListener(this::onAddClick);
        LinearLayout helpLayout = view.findViewById(R.id.llHelp);
        helpLayout.setOnClickListener(this::onHelpLayoutClick);
        // Replaces the listener set two lines above; both paths end in a help page, this one in
        // openHelpPage for the current tab.
        view.findViewById(R.id.tv_all_alone_help).setOnClickListener(this::onHelpTextClick);
        if (standAlone) {
            view.findViewById(R.id.toolbar_add).setVisibility(View.GONE);
            popFrame.setVisibility(View.GONE);
            topImage.setVisibility(View.GONE);
            view.findViewById(R.id.iv_toolbar_back).setOnClickListener(this::onBackClick);
            // The more button is hidden for the meeting tab and for the cloud-host tab opened with
            // source 1; every other tab shows it.
            if (currentSelectIndex != R.string.tab_name_codigger_meeting
                    && (currentSelectIndex != R.string.tab_name_cloud_host || source != 1)) {
                view.findViewById(R.id.toolbar_more).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.toolbar_more).setVisibility(View.GONE);
            }
            if (currentSelectIndex == R.string.tab_name_control_stand_alone) {
                bottomAddLayout.setVisibility(View.GONE);
            }
            ImageView helpIcon = view.findViewById(R.id.ivHelp);
            // The help icon is hidden for the screen-cast, cloud-host, meeting and workstation
            // tabs.
            if (currentSelectIndex != R.string.tab_name_cast_screen_manage
                    && currentSelectIndex != R.string.tab_name_cloud_host
                    && currentSelectIndex != R.string.tab_name_codigger_meeting
                    && currentSelectIndex != R.string.tab_name_workstation) {
                helpIcon.setVisibility(View.VISIBLE);
            } else {
                helpIcon.setVisibility(View.GONE);
            }
            helpLayout.setOnClickListener(this::onHelpIconClick);
            ClipViewCornerUtil.clipViewCornerByDp(addText, DensityUtils.dp2px(4f));
            addText.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
            Bundle arguments = getArguments();
            // Callers can hide the back button in standalone mode through
            // KEY_OF_HIDE_BACK_BUTTON_IN_STANDALONE_MODE; without it the button is shown.
            if (arguments != null && arguments.getBoolean(KEY_OF_HIDE_BACK_BUTTON_IN_STANDALONE_MODE, false)) {
                view.findViewById(R.id.iv_toolbar_back).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_toolbar_back).setVisibility(View.VISIBLE);
            }
        } else {
            // Outside standalone mode the layout switch is hidden for salable-version users.
            rootView.findViewById(R.id.toolbar_switch).setVisibility(isSalableVersion() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Comparator that puts non-empty categories before empty ones and treats all other pairs as
     * equal; because Collections.sort is stable, entries keep their loaded order within each
     * group.
     */
    private static int compareEmptyFirst(AllCloudHeadBean item1, AllCloudHeadBean item2) {
        if (item1.isEmpty() && item2.isEmpty()) {
            return 0;
        }
        if (item1.isEmpty() && !item2.isEmpty()) {
            return 1;
        }
        if (!item1.isEmpty() && item2.isEmpty()) {
            return -1;
        }
        if (!item1.isEmpty() && !item2.isEmpty()) {
            return 0;
        }
        return 0;
    }

    @Override
    protected void onScanViewClick(View scanView) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountScanQR");
        checkCameraAndScan();
    }

    /**
     * Opens the scanner only while the host activity is alive, and only after the host
     * BaseActivity's camera check calls back; the host must be a BaseActivity or the cast fails.
     */
    private void checkCameraAndScan() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity) activity).checkMeetingAndVideoCallCameraStatusBridge(this::onCameraReady);
        }
    }

    private void onCameraReady() {
        launchScanActivity();
    }

    private void launchScanActivity() {
        startActivity(new Intent(getActivity(), ScanActivity.class));
    }

    private void onAddCloudClick(View v) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountAdd");
        startActivity(new Intent(v.getContext(), AddCloudActivity.class));
    }

    /**
     * Only the all-cloud tab gets the 12dp spacing between items, and only when it is the tab at
     * view creation.
     */
    private void addSpacingDecoration(RecyclerView desktopRView) {
        if (currentSelectIndex == R.string.tab_name_allcloud) {
            desktopRView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(12f)));
        }

    }

    /**
     * Leaves manage mode and shows the manage button only for tabs whose lists support
     * multi-select; all other tabs keep it hidden.
     */
    private void updateToolbarForTab(int tabIndex) {
        manageView.setVisibility(View.GONE);
        manageMode = false;
        if (tabIndex == R.string.tab_name_desktop
                || tabIndex == R.string.tab_name_desktop_group
                || tabIndex == R.string.clouddeskfile_title
                || tabIndex == R.string.onlook_desktop
                || tabIndex == R.string.tab_name_ssh_desktop
                || tabIndex == R.string.tab_name_vnc_desktop
                || tabIndex == R.string.tab_name_videomeeting
                || tabIndex == R.string.tab_name_http_accounts
        ) {
            manageView.setVisibility(View.VISIBLE);
        }
    }

    private void bindToolbarViews() {
        manageView = rootView.findViewById(R.id.toolbar_manage);
        manageView.setOnClickListener(this::onManageClick);
        allSelectLayout = rootView.findViewById(R.id.cl_allSelect);
        selectAllBox = rootView.findViewById(R.id.cb_allSelect);
        selectMsgText = rootView.findViewById(R.id.tv_selectMsg);
        // Uses the checkbox state after the click, so checking it selects every item and
        // unchecking clears them; the handler reports back through selectListener.
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerFactory.getHandler(currentSelectIndex).toggleAllSelectManage(manageMode, selectAllBox.isChecked(), selectListener);
            }
        });
        deleteText = rootView.findViewById(R.id.tv_delete);
        deleteText.setOnClickListener(this::showDeleteConfirm);
    }

    /**
     * 独立模式下显示独立模式菜单，否则显示普通菜单
     *
     * @param view
     */
    private void showMoreMenu2(View view) {
        // In the shown code this is only reached from onMoreClick, which already checks standalone
        // mode.
        if (standAlone) {
            showStandAloneMenu(view);
        } else {
            showNormalMenu(view);
        }

    }

    private void onMoreClick(View view) {
        if (standAlone) {
            showMoreMenu2(view);
        }
    }

    private void onSwitchClick(View view) {
        if (layoutChangeListener != null) {
            layoutChangeListener.onChanged();
        }
    }

    /**
     * Acts as a toggle: an open popup is closed and the placeholder restored; otherwise the popup
     * opens once data has loaded.
     */
    private void onTitleBarClick(View v) {
        if (popLayout.getVisibility() == View.VISIBLE) {
            popLayout.setVisibility(View.GONE);
            popFrame.setVisibility(View.VISIBLE);
        } else {
            if (!dataLoaded){
                return;
            }
            if (popFrame.getVisibility() == View.VISIBLE) {
                popFrame.setVisibility(View.GONE);
            }
            expandPopup();
        }
    }

    /**
     * Flips the mode and asks the handler to show or hide selection, always starting with nothing
     * selected.
     */
    private void onManageClick(View v) {
        manageMode = !manageMode;
        handlerFactory.getHandler(currentSelectIndex).toggleAllSelectManage(manageMode, false, selectListener);
    }

    /**
     * Passed to the delete dialog as its listener; it clears the handler's selection, hides the
     * checkboxes and resets the select-all bar.
     */
    private void exitManageMode() {
        manageMode = false;
        final AbstractCloudAccountFragmentHandler handler = handlerFactory.getHandler(currentSelectIndex);
        handler.removeSelect();
        handler.toggleShowManage(false);
        selectAllBox.setChecked(false);
        allSelectLayout.setVisibility(View.GONE);
    }

    private void showDeleteConfirm(View v) {
        CloudDeleteConfirmDialog coloudDeleteConfirmDialog = CloudDeleteConfirmDialog.newInstance();
        coloudDeleteConfirmDialog.setListenerAndCount(this::exitManageMode, selectCount);
        // Only the cloud-host tab gets a custom message with the count; other tabs keep the
        // dialog's default text.
        if (currentSelectIndex == R.string.tab_name_cloud_host) {
            coloudDeleteConfirmDialog.setContent(String.format("确认将所选的%s个云端主机信息删除？", selectCount));
        }
        coloudDeleteConfirmDialog.show(getParentFragmentManager(), "");
    }


    /**
     * Null-checked because the index may come from arguments that have no matching handler.
     */
    private void resetHandlerViews() {
        AbstractCloudAccountFragmentHandler handler = handlerFactory.getHandler(currentSelectIndex);
        if (handler == null) {
            return;
        }
        handler.resetViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current list before reloading so items reflect changes made while the
        // fragment was paused.
        handlerFactory.getHandler(currentSelectIndex).getAdapter().notifyDataSetChanged();
        reloadData();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (currentSelectIndex == R.string.tab_name_desktop) {
            GuideUtils.INSTANCE.checkNeedShowGuide(3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses an open category popup when the fragment pauses, so it comes back closed;
        // popLayout is null before the view is created.
        if (popLayout != null && popLayout.getVisibility() == View.VISIBLE) {
            popLayout.setVisibility(View.GONE);
            popFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
        // The cache is cleared before the two shared handlers are released.
        handlerFactory.clearFactoryCache();
        handlerFactory.getHandler(R.string.tab_name_allcloud).release();
        handlerFactory.getHandler(R.string.tab_name_control_stand_alone).release();
    }

    private void hidePopupOnBack(View view) {
        if (popLayout.getVisibility() == View.VISIBLE) {
            popLayout.setVisibility(View.GONE);
            popFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup and its items are built once and cached in extraFunctionPopup; the items depend on
     * the tab current at first build and are not rebuilt when the tab changes later.
     */
    private void showNormalMenu(View view) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (extraFunctionPopup == null) {
            extraFunctionPopup = new ExtraFunctionPopupWindow(getActivity());
            List<ExtraFunction> functions = new ArrayList<>();
            functions.add(new ExtraFunction(R.drawable.toolbar_menu_qr_scan, Cxt.getStr(R.string.clouder_menu_scan), () -> onScanFromMenu(view)));
            // The layout toggle item is left out for salable-version users, matching the hidden
            // switch button.
            if (!isSalableVersion()) {
                functions.add(new ExtraFunction(R.drawable.icon_menu_toggle_layout, Cxt.getStr(R.string.toggle_layout), this::onToggleLayout));
            }
            if (currentSelectIndex == R.string.tab_name_desktop
                    || currentSelectIndex == R.string.tab_name_desktop_group
                    || currentSelectIndex == R.string.clouddeskfile_title
                    || currentSelectIndex == R.string.onlook_desktop
                    || currentSelectIndex == R.string.tab_name_ssh_desktop
                    || currentSelectIndex == R.string.tab_name_vnc_desktop
                    || currentSelectIndex == R.string.tab_name_videomeeting
                    || currentSelectIndex == R.string.tab_name_http_accounts
            ) {
                functions.add(new ExtraFunction(R.drawable.toolbar_menu_cloud_manage_revision, Cxt.getStr(R.string.clouder_menu_manage), this::onManageFromMenu));

            }
            functions.add(new ExtraFunction(R.drawable.icon_menu_new_help2, Cxt.getStr(R.string.clouder_menu_help), this::onHelpFromMenu));
            extraFunctionPopup.addItemsAndUpdate(functions);
        }
        extraFunctionPopup.showAsDropDown(view);
    }

    /**
     * Shared by both menu builders; whichever runs first decides the items.
     */
    private ExtraFunctionPopupWindow extraFunctionPopup;

    /**
     * Kept so expandPopup can remove the previous listener before adding a new one, instead of
     * stacking a listener on every opening.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The Unit return type matches the callback ExtraFunction takes; the value returned is not
     * used here.
     */
    private Unit onScanFromMenu(View view) {
        onScanViewClick(view);
        return null;
    }

    private Unit onToggleLayout() {
        if (layoutChangeListener != null) {
            layoutChangeListener.onChanged();
        }
        return null;
    }

    private Unit onManageFromMenu() {
        manageMode = !manageMode;
        handlerFactory.getHandler(currentSelectIndex).toggleAllSelectManage(manageMode, false, selectListener);
        return null;
    }

    private Unit onHelpFromMenu() {
        // Uses the per-tab help page from the factory when one exists; otherwise it falls back to
        // the general help screen.
        CloudHelpBean bean = CloudAccountFragmentHandlerFactory.getCloudHelpBeanByIndex(getContext(), currentSelectIndex);
        if (bean != null) {
            ARouter.getInstance()
                    .build("/h5/webview")
                    .withString("url", bean.url)
                    .withString("title", bean.title)
                    .navigation();
        } else {
            startActivity(new Intent(getActivity(), CloudsHelpActivity.class));
        }
        return null;
    }

    private Unit onHelpFromAddMenu() {
        startActivity(new Intent(getActivity(), CloudsHelpActivity.class));
        return null;
    }

    private Unit onScanFromAddMenu(View view) {
        onScanViewClick(view);
        return null;
    }

    private Unit onManageFromAddMenu() {
        manageMode = !manageMode;
        handlerFactory.getHandler(currentSelectIndex).toggleAllSelectManage(manageMode, false, selectListener);
        return null;
    }

    private Unit onAddFromMenu() {
        handlerFactory.getHandler(currentSelectIndex).openAddCloudItemsActivity();
        return null;
    }

    /**
     * Standalone counterpart of showNormalMenu, also cached after the first build. The add item is
     * left out for the control and workstation tabs, and the help item for the cloud-host and
     * meeting tabs.
     */
    private void showStandAloneMenu(View view) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isFinishing()) {
            return;
        }
        if (extraFunctionPopup == null) {
            extraFunctionPopup = new ExtraFunctionPopupWindow(getActivity());

            List<ExtraFunction> extraFunctions = new ArrayList<>();
            if (currentSelectIndex != R.string.tab_name_control_stand_alone && currentSelectIndex != R.string.tab_name_workstation) {
                extraFunctions.add(new ExtraFunction(R.drawable.toolbar_im_addaccount, Cxt.getStr(R.string.add), this::onAddFromMenu));
            }
            extraFunctions.add(new ExtraFunction(R.drawable.toolbar_menu_qr_scan, Cxt.getStr(R.string.clouder_menu_scan), () -> onScanFromAddMenu(view)));
            if (currentSelectIndex == R.string.tab_name_desktop
                    || currentSelectIndex == R.string.tab_name_desktop_group
                    || currentSelectIndex == R.string.clouddeskfile_title
                    || currentSelectIndex == R.string.onlook_desktop
                    || currentSelectIndex == R.string.tab_name_ssh_desktop
                    || currentSelectIndex == R.string.tab_name_vnc_desktop
                    || currentSelectIndex == R.string.tab_name_videomeeting
                    || currentSelectIndex == R.string.tab_name_http_accounts
                    || currentSelectIndex == R.string.tab_name_cloud_host
                    || currentSelectIndex == R.string.tab_name_codigger_meeting
            ) {
                extraFunctions.add(new ExtraFunction(R.drawable.toolbar_menu_cloud_manage_revision, Cxt.getStr(R.string.clouder_menu_manage), this::onManageFromAddMenu));

            }
            if (currentSelectIndex != R.string.tab_name_cloud_host && currentSelectIndex != R.string.tab_name_codigger_meeting) {
                extraFunctions.add(new ExtraFunction(R.drawable.icon_menu_new_help2, Cxt.getStr(R.string.clouder_menu_help), this::onHelpFromAddMenu));
            }
            extraFunctionPopup.addItemsAndUpdate(extraFunctions);

        }
        extraFunctionPopup.showAsDropDown(view);
    }


    /**
     * 是否已获取到小智信息
     *
     * @return
     */
    private boolean hasXiaozhiMessage() {
        return xiaozhiMessage != null;
    }

    private boolean isSalableVersion() {
        return UserService.getInstance().getCurrentUser().isSalableVersionEnable();
    }

    /**
     * Clears the cached message first, so the login entry counts as empty until a new reply
     * arrives. With a stored token it queries directly; without one it fetches a token, stores it,
     * then queries. Every failure path clears the message and calls updateLoginHeadBean; success
     * goes through onXiaozhiMessage.
     */
    private void loadXiaozhiInfo() {
        xiaozhiMessage = null;
        GetXiaohuiListService cloudhelper = GetXiaohuiListService.getInstance();
        if (SPUtils.contains(getContext(), CatchConstant.getIntelligentKey())) {
            String token = (String) SPUtils.get(getContext(), CatchConstant.getIntelligentKey(), "");
            cloudhelper.getConnectXiaoZhiInfo(token
                    , this::onXiaozhiMessage, new ReqCallBackFail() {
                        @Override
                        public void callback(int result, String errorMsg) {
                            // 错误码为 500 或 999 时重新获取 token 后再查询
                            if (result == 500 || result == 999) {
                                cloudhelper.getXiaozhiAuthToken(new CallBack<XiaozhiAuthTokenPojo>() {
                                    @Override
                                    public void onCallBack(XiaozhiAuthTokenPojo xiaozhiAuthTokenPojo) {
                                        // The new token is stored before the retry, so later loads
                                        // take the direct path.
                                        SPUtils.put(getContext(), CatchConstant.getIntelligentKey(), xiaozhiAuthTokenPojo.getData());
                                        cloudhelper.getConnectXiaoZhiInfo(xiaozhiAuthTokenPojo.getData(), CloudAccountFragment.this::onXiaozhiMessage, new ReqCallBackFail() {
                                            @Override
                                            public void callback(int result, String errorMsg) {
                                                xiaozhiMessage = null;
                                                updateLoginHeadBean();
                                            }
                                        });
                                    }
                                }, new ReqCallBackFail() {
                                    @Override
                                    public void callback(int result, String errorMsg) {
                                        xiaozhiMessage = null;
                                        updateLoginHeadBean();
                                    }
                                });
                            } else {
                                xiaozhiMessage = null;
                                updateLoginHeadBean();
                            }


                        }
                    });
        } else {
            cloudhelper.getXiaozhiAuthToken(new CallBack<XiaozhiAuthTokenPojo>() {
                @Override
                public void onCallBack(XiaozhiAuthTokenPojo xiaozhiAuthTokenPojo) {
                    SPUtils.put(getContext(), CatchConstant.getIntelligentKey(), xiaozhiAuthTokenPojo.getData());
                    cloudhelper.getConnectXiaoZhiInfo(xiaozhiAuthTokenPojo.getData(), CloudAccountFragment.this::onXiaozhiMessage, new ReqCallBackFail() {
                        @Override
                        public void callback(int result, String errorMsg) {
                            xiaozhiMessage = null;
                            updateLoginHeadBean();
                        }
                    });
                }
            }, new ReqCallBackFail() {
                @Override
                public void callback(int result, String errorMsg) {
                    xiaozhiMessage = null;
                    updateLoginHeadBean();
                }
            });
        }
    }


    @Override
    public void handleBizError(int resultCode, String errorMsg) {
        super.handleBizError(resultCode, errorMsg);
    }

    /**
     * Stores the response so updateLoginHeadBean can reuse it, updates and sorts the categories,
     * then reloads the active tab's list.
     */
    private void onCloudListLoaded(CloudItemsInfo pojo) {
        this.cloudItemsInfo = pojo;
        setHeadBeans(false, pojo.getAllCloudHeadBeans());
        handlerFactory.getHandler(currentSelectIndex).reloadData();
    }

    /**
     * Falls back to the service's cached list; unlike the success path, the active handler is not
     * reloaded here.
     */
    private void onCloudListFailed(int resultCode, String errorMsg) {
        cloudItemsInfo = AllCloudAccountService.getInstance().getCachedList();
        setHeadBeans(false, cloudItemsInfo.getAllCloudHeadBeans());
    }

    /**
     * Every Xiaozhi reply ends here or on a failure path; both update the login entry's empty
     * flag.
     */
    private void onXiaozhiMessage(XiaozhiMessagePojo xiaozhiMessagePojo) {
        xiaozhiMessage = xiaozhiMessagePojo;
        updateLoginHeadBean();
    }

    private void onAddClick(View view) {
        openAddCloudItems();
    }

    private void openCloudsHelp(View view) {
        startActivity(new Intent(getActivity(), CloudsHelpActivity.class));
    }

    private void openAddCloudItems() {
        handlerFactory.getHandler(currentSelectIndex).openAddCloudItemsActivity();
    }

    private void onHelpLayoutClick(View v) {
        openHelpPage();
    }

    private void onHelpTextClick(View v) {
        openHelpPage();
    }

    private void onBackClick(View v) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        getActivity().finish();
    }

    private void onHelpIconClick(View v) {
        openHelpPage();
    }

    /**
     * The position is relative to the page's sublist, not the whole category list; the popup is
     * collapsed before the tab switch.
     */
    private void onMenuItemClick(List allCloudHeadBeanList, int position) {
        if (popLayout.getVisibility() == View.VISIBLE) {
            popLayout.setVisibility(View.GONE);
            popFrame.setVisibility(View.VISIBLE);
        }
        AllCloudHeadBean allCloudHeadBean = (AllCloudHeadBean) allCloudHeadBeanList.get(position);
        toggleFragmentHandle(allCloudHeadBean.getDisPlayNameId());
    }


    /**
     * Eight entries per page. Integer division truncates before Math.ceil sees the value, so the
     * following check rounds up: 17 entries give 17/8 = 2, and 16 < 17 makes it 3; 16 entries give
     * exactly 2; 0 entries give 0.
     */
    private int calcPageCount(List<AllCloudHeadBean> allCloudHeadBeanList) {
        int pageSize = 8;
        int pageNum = (int) Math.ceil(allCloudHeadBeanList.size() / pageSize);
        if (pageNum * pageSize < allCloudHeadBeanList.size()) {
            pageNum++;
        }
        return pageNum;
    }

    /**
     * Builds one dot per page with the first marked selected; with zero pages the indicator row is
     * hidden and nothing is built.
     */
    private void buildPageIndicator(LinearLayout linearLayout, int pageCount) {
        if (pageCount == 0) {
            linearLayout.setVisibility(View.GONE);
            return;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        linearLayout.removeAllViews();
        for (int loop = 0; loop < pageCount; loop++) {
            ImageView imgView = new ImageView(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            Drawable drawable;
            if (loop == 0) { // first
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_cloud_account_pop_indicator_selected, null);
            } else {
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_cloud_account_pop_indicator_unselected, null);

            }
            imgView.setBackground(drawable);
            linearParams.rightMargin = XiaohuiApp.getApp().dp2pixel(5);
            imgView.setLayoutParams(linearParams);
            linearLayout.addView(imgView);
        }
    }

    /**
     * Resets every dot to unselected, then marks the one at index; the index must be below the
     * child count.
     */
    private void selectIndicator(LinearLayout linearLayout, int index) {
        int count = linearLayout.getChildCount();
        if (count == 0) return;
        for (int loop = 0; loop < count; loop++) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(loop);
            imageView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_cloud_account_pop_indicator_unselected, null));
        }
        linearLayout.getChildAt(index).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_cloud_account_pop_indicator_selected, null));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private List<View> buildPageViews(List<AllCloudHeadBean> allCloudHeadBeanList, int pageCount) {
        if (allCloudHeadBeanList == null || allCloudHeadBeanList.size() == 0) {
            return Collections.emptyList();
        }
        List<View> listViews = new ArrayList<>();
        int perPageCount = 8;
        for (int loop = 1; loop < pageCount + 1; loop++) {
            GridView gridView = new CustomGridView(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(linearParams); // 设置 GridView 布局参数
            gridView.setNumColumns(4); // 每行 4 个
            List<AllCloudHeadBean> single = allCloudHeadBeanList.subList((loop - 1) * perPageCount, Math.min(loop * perPageCount, allCloudHeadBeanList.size()));
            CloudMenuBaseAdapter cloudMenuBaseAdapter = new CloudMenuBaseAdapter(getContext(), single);
            gridView.setAdapter(cloudMenuBaseAdapter);
            // The click goes to onMenuItemClick with this page's sublist, so the position is
            // resolved within the page.
            cloudMenuBaseAdapter.setListener(clickPosition -> onMenuItemClick(single, clickPosition));
            listViews.add(gridView);
        }
        return listViews;
    }

    /**
     * 保存并排序顶部云分类列表，空的排在后面；sortOnly 为 false 时先刷新登录项状态
     *
     * @param sortOnly
     * @param cloudFragmentOptBeanList
     */
    private void setHeadBeans(boolean sortOnly, List<AllCloudHeadBean> cloudFragmentOptBeanList) {
        if (cloudFragmentOptBeanList == null || cloudFragmentOptBeanList.size() == 0)
            return;
        headBeans = cloudFragmentOptBeanList;
        if (!sortOnly) {
            updateLoginHeadBean();
        }
        Collections.sort(headBeans, (o1, o2) -> compareEmptyFirst(o1, o2));
        this.dataLoaded = true;
    }

    /**
     * Builds the popup from the current headBeans each time it opens: page count, indicator dots,
     * grid pages and a fresh adapter, so a re-sorted list shows up at the next opening.
     */
    private void expandPopup() {
        if (popLayout.getVisibility() == View.VISIBLE)
            return;
        List<AllCloudHeadBean> allCloudHeadBeanList = headBeans;

        popLayout.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountList");
        GridViewPager viewPager = popLayout.findViewById(R.id.rv_option);
        FrameLayout backLayout = popLayout.findViewById(R.id.fl_back);
        LinearLayout linearLayout = popLayout.findViewById(R.id.li_indicator);
        int pageCount = calcPageCount(allCloudHeadBeanList);
        buildPageIndicator(linearLayout, pageCount);

        List<View> pages = buildPageViews(allCloudHeadBeanList, pageCount);
        // The adapter serves the prebuilt page views directly, adding and removing them from the
        // container by position.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pages.get(position));
            }
        });
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with the visible page.
                selectIndicator(linearLayout, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Widens the back button's touch area by 40dp so the small control is easier to hit.
        XiaohuiViewUtils.expandViewTouchDelegate(backLayout, XiaohuiApp.getApp().dp2pixel(40));

        backLayout.setOnClickListener(this::hidePopupOnBack);

    }

    private void openBuyVip() {
        startActivity(new Intent(getActivity(), BuyVIPActivity.class));
    }

    /**
     * Switches the shown tab: the new handler is detached from the list first, then the index
     * changes, the handler's views are reset and redrawn, its data reloads and the toolbar is
     * updated. The order matters because resetHandlerViews and reloadData read currentSelectIndex.
     */
    public void toggleFragmentHandle(int viewTextId) {
        AbstractCloudAccountFragmentHandler handler = handlerFactory.getHandler(viewTextId);
        handler.detachHelperFromRecyclerView();
        if (viewTextId == R.string.tab_name_desktop_group) {
            userService.getCurrentUser().getUserGrade();
        }
        this.currentSelectIndex = viewTextId;
        handler.uploadClick2Umeng();
        resetHandlerViews();
        handler.getAdapter().notifyDataSetChanged();
        reloadData();
        updateToolbarForTab(viewTextId);
    }

    /**
     * Leaves manage mode and hides the select-all bar before reloading the active handler, so a
     * reload never shows stale selection state, then re-applies the skin bars.
     */
    @Override
    public void reloadData() {
        manageMode = false;
        allSelectLayout.setVisibility(View.GONE);
        AbstractCloudAccountFragmentHandler handler = handlerFactory.getHandler(currentSelectIndex);
        if (handler == null) {
            return;
        }
        handler.reloadData();
        initImmersionBar();
    }

    public CloudContainerFragment.CloudLayoutChangeListener getCloudLayoutChangedListener() {
        return layoutChangeListener;
    }

    public void setCloudLayoutChangedListener(CloudContainerFragment.CloudLayoutChangeListener cloudLayoutChangedListener) {
        this.layoutChangeListener = cloudLayoutChangedListener;
    }

    /**
     * Opens the web help page that belongs to the current tab, titled with the tab name; tabs
     * without a case do nothing.
     */
    private void openHelpPage() {
        switch (currentSelectIndex) {
            case R.string.tab_name_desktop:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/yunzhuom.html")
                        .withString("title", getActivity().getString(R.string.tab_name_desktop))
                        .navigation();
                break;
            case R.string.clouddeskfile_title:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/yzmwj.html")
                        .withString("title", getActivity().getString(R.string.clouddeskfile_title))
                        .navigation();
                break;
            case R.string.tab_name_desktop_group:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/yunzhuomz.html")
                        .withString("title", getActivity().getString(R.string.tab_name_desktop_group))
                        .navigation();
                break;
            case R.string.tab_name_http_accounts:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/wzzh.html")
                        .withString("title", getActivity().getString(R.string.tab_name_http_accounts))
                        .navigation();
                break;
            case R.string.tab_name_inject_app:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/zhiru.html")
                        .withString("title", getActivity().getString(R.string.tab_name_inject_app))
                        .navigation();
                break;
            case R.string.tab_name_ssh_desktop:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/ssh.html")
                        .withString("title", getActivity().getString(R.string.tab_name_ssh_desktop))
                        .navigation();
                break;
            case R.string.tab_name_videomeeting:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/sphy.html")
                        .withString("title", getActivity().getString(R.string.tab_name_videomeeting))
                        .navigation();
                break;

            case R.string.tab_name_vnc_desktop:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/vnc.html")
                        .withString("title", getActivity().getString(R.string.tab_name_vnc_desktop))
                        .navigation();
                break;
            case R.string.onlook_desktop:
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://docs.example/html/help/tpzm.html")
                        .withString("title", getActivity().getString(R.string.onlook_desktop))
                        .navigation();
                break;
        }
    }
}
