/*
 * Builds the screen where a logged-in user picks what to add: a grid of entries, each pairing an
 * icon from the skin, a label and a click handler that opens another activity or the scanner.
 * onCreate builds the entry list from the current user's flags and hands that same list to
 * AddCloudAdapterRevision. When isFunction0625 is set, it also fetches power devices in the
 * background and may append one more entry to that list. An EventBus subscription removes the last
 * entry again after AddAuthSuccessEvent, and a local broadcast receiver forwards add-account
 * analytics events; onDestroy undoes both registrations made in onCreate.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.AddOrEditDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.AddAuthXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AddAuthSuccessEvent;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.user.view.RecyclerSpace;
import zenmeto.cn.xiaohui.utils.CloudUtils;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/cloud/add")
public class AddCloudActivity extends BaseNeedLoginBizActivity {
    /**
     * Action of the local broadcasts that ThirdPartyBindSucceed listens for; the string extra
     * stored under ACTION_EVENT_KEY in those broadcasts is the analytics event id.
     */
    public static final String ACTION_UMENG_EVENT_ADD_CLOUD_ACCOUNT = "zenmeto.cn.xiaohui.ACTION_UMENG_EVENT_ADD_CLOUD_ACCOUNT";
    public static final String ACTION_EVENT_KEY = "event";
    private static final String className = "zenmeto.cn.xiaohui.cloudaccount.AddCloudActivity";
    private final UserService userService = UserService.getInstance();
    private ThirdPartyBindSucceed thirdPartyBindReceiver;
    RecyclerView recyclerView;
    AddCloudAdapterRevision adapter;
    /**
     * Read once when the activity is constructed, so the entries built in buildCloudAccountItems
     * take their icons from the skin that is active at that moment.
     */
    SkinEntity skinEntity = SkinService.getSkinEntity();
    SkinEntity.LoginFunctionTheme loginFunctionTheme = skinEntity.getLoginFunctionTheme();

    private final PersonalCardDataSourceImpl personalCardDataSource = new PersonalCardDataSourceImpl();

    private void openAddAuthXz(View view) {
        Intent intent = new Intent(this, AddAuthXzActivity.class);
        startActivity(intent);
    }

    private void openAddDesktop() {
        Intent intent = new Intent(this, AddDesktopActivity.class);
        this.startActivity(intent);
    }

    private void openAddDesktopGroup(){
        Intent intent = new Intent(this, AddOrEditDesktopGroupActivity.class);
        this.startActivity(intent);
    }

    private void openAddSshDesktop(View view) {
        Intent intent = new Intent(this, AddSshDesktopActivity.class);
        startActivity(intent);
    }

    private void openAddVncDesktop(View view) {
        Intent intent = new Intent(this, AddVncDesktopActivity.class);
        startActivity(intent);
    }

    private void openBuyVip() {
        Intent intent = new Intent(this, BuyVIPActivity.class);
        startActivity(intent);
    }

    /**
     * Asks DesktopService for the user's current desktop count before onDesktopCountLoaded decides
     * whether the add-desktop screen may open; the user is read before the asynchronous call, so
     * the decision uses that same User object.
     */
    private void onAddDesktopClick(View btn) {
        User curUser = userService.getCurrentUser();
        DesktopService.getInstance().countMyDesktop(count -> onDesktopCountLoaded(curUser, count), this::handleBizError);
    }

    private void onAddDesktopGroupClick(View btn) {
        User curUser = userService.getCurrentUser();
        openAddDesktopGroup();
    }

    private void onCreateScreenClick(View v) {
        Intent intent = new Intent(this, CreateScreenActivity.class);
        startActivity(intent);
    }

    private void onCreateVideoMeetingClick(View v) {
        Intent intent = new Intent(this, CreateVideoMeetingActivity.class);
        startActivity(intent);
    }

    /**
     * Shared by the power device, site account and cloud file entries: all three start the
     * scanner, which is handed to the base-class check as the action to run.
     */
    private void onScanClick(View v) {
        checkMeetingAndVideoCallCameraStatusBridge(this::openScanActivity);
    }

    /**
     * Requests the power device list with the current user's token, reading only from the network,
     * not writing the cache, and showing errors as toasts. The work runs on the IO scheduler and
     * the result arrives on the main thread, where appendAuthPowerDevice may extend items; the
     * subscription is kept in compositeDisposable. items must be the list already given to
     * cloudAdapter, or an appended entry would not appear on screen.
     */
    private void loadPowerDevices(List<CloudAccountItem> items, AddCloudAdapterRevision cloudAdapter) {
        HashMap<String, String> hashMap = new HashMap<>();
        String currentUserToken = UserService.getInstance().getCurrentUserToken();
        hashMap.put("token", currentUserToken);
        this.compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(this).onlyReadNetwork().dontWriteCache()
                .errorToastShown(true).build().loadData(this.personalCardDataSource.powerdeviceList(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(val -> appendAuthPowerDevice(items, cloudAdapter, val)));
    }

    /**
     * Entries appear on screen in the order they are added here. The desktop, site account and
     * shared screen entries are always present. Desktop group, cloud file, SSH and VNC appear only
     * when isSalableVersionEnable is false; power device needs third-party binding enabled and the
     * salable version off; video meeting needs meeting authority. Example: a salable user without
     * meeting authority gets three entries (desktop, site account, shared screen), while a
     * non-salable user with both flags gets nine.
     */
    @NonNull
    private List<CloudAccountItem> buildCloudAccountItems() {
        User curUser = userService.getCurrentUser();
        List<CloudAccountItem> items = new LinkedList<>();
        items.add(new CloudAccountItem(loginFunctionTheme.getFunction_cloud_desktop(), R.string.cloud_account_label_add_desktop, new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onAddDesktopClick(v);
            }
        }));

        if(!curUser.isSalableVersionEnable()){
            items.add(new CloudAccountItem(loginFunctionTheme.getFunction_desktop_group(), R.string.cloud_account_label_add_desktop_group, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    onAddDesktopGroupClick(v);
                }
            }));
        }

        if (curUser.isThirdPartyPowerOneBindEnable() && !curUser.isSalableVersionEnable()) {
            items.add(new CloudAccountItem(loginFunctionTheme.getFunction_powerone(), R.string.cloud_account_label_add_powerone, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    onScanClick(v);
                }
            }));
        }

       items.add(new CloudAccountItem(loginFunctionTheme.getFunction_browser(), R.string.cloud_account_label_add_siteaccount, new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onScanClick(v);
            }
        }));

        items.add(new CloudAccountItem(loginFunctionTheme.getFunction_same_screen(), R.string.create_onlookroom, new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onCreateScreenClick(v);
            }
        }));
        if (!curUser.isSalableVersionEnable()) {
            items.add(new CloudAccountItem(loginFunctionTheme.getFunction_open_cloud_file(), R.string.adddeskfile_title, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    onScanClick(v);
                }
            }));
            items.add(new CloudAccountItem(loginFunctionTheme.getFunction_ssh(), R.string.ssh_add_label, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    openAddSshDesktop(v);
                }
            }));
            items.add(new CloudAccountItem(loginFunctionTheme.getFunction_vnc(), R.string.vnc_add_label, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    openAddVncDesktop(v);
                }
            }));
        }
        if (curUser.isMeetingAuthority()) {
            items.add(new CloudAccountItem(loginFunctionTheme.getFunction_video_conference(), R.string.create_videomeeting, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    onCreateVideoMeetingClick(v);
                }
            }));
        }


        return items;
    }

    /**
     * Appends the authorization entry at the end of the list and refreshes the whole adapter only
     * when CloudUtils.sortAuthPowerDevice returns null for the fetched list; any other result
     * leaves the screen unchanged.
     */
    private void appendAuthPowerDevice(List items, AddCloudAdapterRevision cloudAdapter, List val) throws Exception {
        if (CloudUtils.sortAuthPowerDevice(val) == null) {
            items.add(new CloudAccountItem(SkinService.getSkinEntity().getListCloudAccountTheme().getList_auth_pd(), R.string.add_auth_pd, new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    openAddAuthXz(v);
                }
            }));
            cloudAdapter.notifyDataSetChanged();
        }
    }

    /**
     * NORMAL users open the add-desktop screen whatever the count. VIP users are limited to fewer
     * than 100 desktops, so a VIP with 99 proceeds while a VIP with 100 sees the quota toast. Any
     * other grade does nothing.
     */
    private void onDesktopCountLoaded(User curUser, int count) {
        UserGrade userGrade = curUser.getUserGrade();
        switch (userGrade) {
            case NORMAL:
                openAddDesktop();
                break;
            case VIP:
                if (count >= 100) {
                    displayToast(R.string.desktop_out_of_quota);
                } else {
                    openAddDesktop();
                }
                break;
            default:
                break;
        }
    }

    private void openScanActivity() {
        startActivity(new Intent(this, ScanActivity.class));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_cloudaccount);
        recyclerView = findViewById(R.id.gv_cloudaccount);
        // Paired with the unregister call in onDestroy; updateAddAuthSuccess is only delivered
        // while this registration holds.
        EventBus.getDefault().register(this);

        View head = findViewById(R.id.llHead);
        // The header view may be missing from the layout, so it is tinted with the skin's title
        // bar color only when it is found.
        if (head != null) {
            head.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        }

        findViewById(R.id.llBack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.cloud_account_title_add_account);
        // Listens for ACTION_UMENG_EVENT_ADD_CLOUD_ACCOUNT broadcasts for the activity's lifetime;
        // the receiver is kept in a field so onDestroy can unregister the same instance.
        this.thirdPartyBindReceiver = new ThirdPartyBindSucceed();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(thirdPartyBindReceiver,
                new IntentFilter(ACTION_UMENG_EVENT_ADD_CLOUD_ACCOUNT));

        // The list is built and given to the adapter before loadPowerDevices starts, so any entry
        // that call appends lands in the list the adapter already shows.
        List<CloudAccountItem> items = buildCloudAccountItems();
        recyclerView.addItemDecoration(new RecyclerSpace(8));
        adapter = new AddCloudAdapterRevision(this);
        this.adapter.setList(items);
        recyclerView.setAdapter(adapter);
        if (UserService.getInstance().getCurrentUser().isFunction0625()) {
            loadPowerDevices(items, adapter);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AddCloudActivity.this);
        localBroadcastManager.unregisterReceiver(thirdPartyBindReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateAddAuthSuccess(AddAuthSuccessEvent event) {
        adapter.getList().remove(adapter.getList().size() - 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Forwards the event extra of each received broadcast to Umeng analytics using the application
     * context, so the report does not hold a reference to the activity.
     */
    private class ThirdPartyBindSucceed extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra(ACTION_EVENT_KEY);
            MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), event);
        }
    }
}
