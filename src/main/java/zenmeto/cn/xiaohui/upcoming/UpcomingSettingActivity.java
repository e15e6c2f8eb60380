/*
 * Runs the settings screen for upcoming items, where the user picks which chatlets are included,
 * adds or deletes tabs and turns notifications on or off. onCreate finds the views, wires the
 * listeners and adapters, then initData sends three UpcomingService requests whose callbacks fill
 * the two lists and the switch. Each change the user makes goes to the service at once in its own
 * request, so the screen has nothing left to save on exit. selectedTab carries the clicked tab
 * from the adapter, through the confirm dialog, to the delete request and its local removal.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.upcoming.dialog.UpcomingDeleteTagDialog;
import zenmeto.com.xhbizlib.widget.SimpleUpdateDialog;

@Route(path = "/upcoming/UpcomingSettingActivity")
public class UpcomingSettingActivity extends BaseNeedLoginBizActivity {

    /**
     * Horizontal list of chatlets; each toggle in it is sent straight to the service through
     * setChatletEnabled.
     */
    private AddChatletToUpcomingAdapter chatletAdapter;

    private UpcomingTabAdapter tabAdapter;

    private UpcomingDeleteTagDialog deleteTagDialog;

    /**
     * Set when a tab is clicked and read again after the dialog is confirmed and after the delete
     * succeeds; it stays null until the first tab click.
     */
    private UpcomingTabBean selectedTab;

    LinearLayout toolbarLayout; //头部栏

    RecyclerView chatletRecycler; //代办群组

    RecyclerView tabRecycler;

    SwitchCompat notifySwitch;

    TextView noChatletText;

    TextView leftText;

    ImageView leftImage;

    TextView rightText;

    LinearLayout rightContainer;

    TextView titleText;

    // Ignores switch changes until the initial notify state has been loaded
    private boolean skipNotifyCallback = true;


    /**
     * The loading dialog opened here is closed by onDeleteTabSuccess or onDeleteTabFailed.
     */
    private void deleteSelectedTab() {
        showLoadingDialog();
        UpcomingService.getInstance().deleteTab(selectedTab.getId(), this::onDeleteTabSuccess, this::onDeleteTabFailed);
    }

    private void loadUpcomingChatlets() {
        UpcomingService.getInstance().getUpcomingChatletList(this::showChatlets, this::handleBizError);
    }

    private void loadDeleteTabs() {
        UpcomingService.getInstance().getWithDeleteTabList(this::showTabs, this::handleBizError);
    }

    private void loadNotifySetting() {
        UpcomingService.getInstance().getUpcomingNotify(this::onNotifyLoaded, this::onNotifyLoadFailed);
    }

    private void initChatletList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        chatletRecycler.setLayoutManager(linearLayoutManager);
        chatletAdapter = new AddChatletToUpcomingAdapter();
        // The adapter passes a chatlet and whether to add it; there is no local state to update
        // here.
        chatletAdapter.setListener(this::setChatletEnabled);
        chatletRecycler.setAdapter(chatletAdapter);
    }

    private void initDeleteTagDialog() {
        deleteTagDialog = UpcomingDeleteTagDialog.newInstance();
        deleteTagDialog.setDeleteTagListenre(this::onDeleteTagConfirmed);
    }

    private void initTabList() {
        // Two columns, laid out vertically.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        tabRecycler.setLayoutManager(linearLayoutManager);
        tabAdapter = new UpcomingTabAdapter();
        // A tab click asks to delete that tab; it does not select the tab.
        tabAdapter.setDeleteTabListener(this::showDeleteTabDialog);
        tabRecycler.setAdapter(tabAdapter);
    }

    private void initNotifySwitch() {
        notifySwitch.setOnCheckedChangeListener(this::onNotifySwitchChanged);
    }


    private void initToolbar() {
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightContainer.setVisibility(View.GONE);
        titleText.setText(R.string.upcoming_setting);
        // Replaces the image's layout params with wrap_content for both width and height.
        leftImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title bar colour comes from the current skin.
        toolbarLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
    }

    /**
     * After an add, the whole tab list is fetched again, so the new tab shows as the server stores
     * it.
     */
    private void onAddTabSuccess(UpcomingTabBean upcomingTabBean) {
        dismissLoadingDialog();
        showToast(R.string.addtab_suc);
        loadDeleteTabs();
    }

    private void onAddTabFailed(int code, String message) {
        dismissLoadingDialog();
        showToast(message);
    }

    /**
     * A delete is applied locally: the adapter's own list drops selectedTab and is redrawn, with
     * no reload. This works only while that list still holds the same bean.
     */
    private void onDeleteTabSuccess() {
        dismissLoadingDialog();
        displayToast(R.string.delete_tag_suc);
        tabAdapter.getList().remove(selectedTab);
        tabAdapter.notifyDataSetChanged();
    }

    private void onDeleteTabFailed(int code, String message) {
        dismissLoadingDialog();
        displayToast(message);
    }

    /**
     * On a null or empty reply only the placeholder is shown, and the adapter keeps whatever it
     * held before.
     */
    private void showChatlets(List<UpcomingChatletBean> chatletBeans) {
        if (chatletBeans == null || chatletBeans.size() == 0) {
            noChatletText.setVisibility(View.VISIBLE);
        } else {
            noChatletText.setVisibility(View.GONE);
            chatletAdapter.setList(chatletBeans);
            chatletAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null reply is ignored, so the current tabs stay on screen.
     */
    private void showTabs(ArrayList<UpcomingTabBean> upcomingTabBeans) {
        if (upcomingTabBeans == null) {
            return;
        }
        tabAdapter.setList(upcomingTabBeans);
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * setChecked fires onNotifySwitchChanged while the flag is still true, so the loaded value is
     * not sent back to the service. Only toggles made after the flag is cleared reach the service.
     */
    private void onNotifyLoaded(boolean enabled) {
        notifySwitch.setChecked(enabled);
        skipNotifyCallback = false;
    }

    /**
     * The flag is also cleared on failure so that the switch still works.
     */
    private void onNotifyLoadFailed(int code, String message) {
        skipNotifyCallback = false;
        handleBizError(code, message);
    }

    private void onChatletEnableSuccess() {
        displayToast(R.string.setchatlet_upcoming_suc);
    }

    private void setChatletEnabled(UpcomingChatletBean bean, boolean isAdd) {
        UpcomingService.getInstance().setUpcomingChatletEnable(bean.getChatletId(), isAdd, this::onChatletEnableSuccess, this::handleBizError);
    }


    private void onDeleteTagConfirmed() {
        deleteSelectedTab();
    }

    private void showDeleteTabDialog(UpcomingTabBean tabBean) {
        this.selectedTab = tabBean;
        deleteTagDialog.show(getSupportFragmentManager(), "");
    }

    private void onNotifyUpdateSuccess() {
        displayToast(R.string.update_upcomingnotify_scu);
    }

    /**
     * Each toggle let through sends one request carrying the new state.
     */
    private void onNotifySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (skipNotifyCallback) {
            return;
        }
        UpcomingService.getInstance().setUpcomingNotify(isChecked, this::onNotifyUpdateSuccess, this::handleBizError);
    }

    private void showAddTagDialog() {
        SimpleUpdateDialog foldOpenDialog = SimpleUpdateDialog.newInstance("添加标签", "", "请输入标签名称");
        foldOpenDialog.setOnUpdateCallBack(new SimpleUpdateDialog.OnUpdateCallBack() {
            @Override
            public boolean isIntercept(String content) {
                // Rejects, with a toast, an empty name or one longer than five characters. For
                // example, "abcdef" (6) returns true and "abcde" (5) returns false.
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.addtab_null);
                    return true;
                } else if (content.length() > 5) {
                    showToast(R.string.addtab_max);
                    return true;
                }
                return false;
            }

            @Override
            public void onUpdate(String content) {
                addTab(content);
            }
        });
        foldOpenDialog.show(getSupportFragmentManager(), "");

    }

    /**
     * The three requests do not depend on each other, so their order does not matter.
     */
    private void initData() {
        loadUpcomingChatlets();
        loadDeleteTabs();
        loadNotifySetting();
    }

    private void addTab(String tabName) {
        showLoadingDialog();
        UpcomingService.getInstance().addTab(tabName, this::onAddTabSuccess, this::onAddTabFailed);
    }

    /**
     * Back and save both just close the screen, because every change has already been sent.
     */
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_save:
                finish();
                break;
            case R.id.iv_add_tag:
                showAddTagDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_setting);
        toolbarLayout = (LinearLayout) findViewById(R.id.ll_toobar);
        chatletRecycler = (RecyclerView) findViewById(R.id.rv_chatlet);
        tabRecycler = (RecyclerView) findViewById(R.id.rv_lable);
        notifySwitch = (SwitchCompat) findViewById(R.id.swc_notify);
        noChatletText = (TextView) findViewById(R.id.tv_nochatlet);
        leftText = (TextView) findViewById(R.id.tvLeft);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightText = (TextView) findViewById(R.id.tvRight);
        rightContainer = (LinearLayout) findViewById(R.id.toolbar_rightgo);
        titleText = (TextView) findViewById(R.id.conTitle);

        // The back image, the add-tag button and the save text all go through onClicks.
        findViewById(R.id.iv_left).setOnClickListener(this::onClicks);
        findViewById(R.id.iv_add_tag).setOnClickListener(this::onClicks);
        findViewById(R.id.tv_save).setOnClickListener(this::onClicks);
        // The views must be found before these setup calls, and the adapters, dialog and listener
        // must exist before initData's callbacks can fill them.
        initToolbar();
        initChatletList();
        initTabList();
        initNotifySwitch();
        initDeleteTagDialog();
        initData();
    }

}
