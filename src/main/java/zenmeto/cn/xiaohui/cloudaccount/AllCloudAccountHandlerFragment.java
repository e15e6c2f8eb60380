/*
 * Drives the "all cloud accounts" tab of CloudAccountFragment. reloadData first shows the cached
 * list, then requests the fresh list, the control-login info and the device list, and pushes each
 * result into AllCloudAccount925Adapter. addGroupName, set through changeNullState, chooses the
 * data set, the title, and whether empty sections are kept, and it is passed along with every
 * adapter update. The scan helpers open ScanExplicitQrCodeActivity with a "types" list and an
 * "info" map holding business_type, business_id and login_user. The share helpers open the share
 * activity that fits the account type.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.CloudItemsInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.ShareDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.model.XiaozhiAuthTokenPojo;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

public class AllCloudAccountHandlerFragment extends AbstractCloudAccountFragmentHandler {

    /**
     * Created from the fragment's activity with a null second argument. Filled only through
     * replace, setControlLogin and setAuthPdList, and released in release().
     */
    private final AllCloudAccount925Adapter adapter;
    AllCloudAccountHandlerDataConvertUtil dataConvertUtil;
    private final Map<String, AllCloudAccount925Adapter.Expand> expandMap = new HashMap<>();
    /**
     * Defaults to true. Read again on each adapter update and each getTitle call, so a change made
     * through changeNullState shows on the next reload or callback.
     */
    private boolean addGroupName = true;

    private final PersonalCardDataSourceImpl personalCardDataSource = new PersonalCardDataSourceImpl();

    /**
     * Stores the shared ItemTouchHelper and swipe proxy and builds the do-nothing swipe callback.
     * attachHelperToRecyclerView depends on all three.
     */
    public AllCloudAccountHandlerFragment(CloudAccountFragment fragment, LinearLayout emptyBackground, RecyclerView recyclerView, LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        super(fragment, emptyBackground, llBottomAdd, recyclerView);
        adapter = new AllCloudAccount925Adapter(fragment.getActivity(), null);
        dataConvertUtil = new AllCloudAccountHandlerDataConvertUtil();
        expandMap.put("https://appcc.pispower.com/html/help/yunzhuom.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/yunzhuomz.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/wzzh.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/yzmwj.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/tpzm.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/ssh.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/vnc.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/sphy.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://appcc.pispower.com/html/help/zhiru.html", new AllCloudAccount925Adapter.Expand(true));

        doNothSwipeCallBack = new DoNothSwipeCallBack(fragment.getContext());
        this.itemTouchHelper = itemTouchHelper;
        this.itemSwipeCallbackProxy = itemSwipeCallbackProxy;
    }

    /**
     * Returns silently for a non-DeskFile or when the fragment has no activity. Otherwise opens
     * the scanner with types ["10"] and business_type "4", using the file name as login_user.
     */
    private void scanDeskFile(AbstractCloudAccount desk) {
        if (!(desk instanceof DeskFile)) {
            return;
        }
        DeskFile deskFile = (DeskFile) desk;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        ArrayList<String> tps = ListUtils.asArrayList(new String[]{"10"});
        intent.putStringArrayListExtra("types", tps);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "4");
        info.put("business_id", deskFile.getId());
        info.put("login_user", deskFile.getFileName());
        intent.putExtra("info", info);
        startActivityIfAvailable(intent);
    }

    /**
     * Desktops of type 6 or 4 never open the scanner. Other desktops send types ["3","10"] and
     * business_type "1", with the desktop name as login_user.
     */
    private void scanDesktop(AbstractCloudAccount cloudAccount) {
        if (!(cloudAccount instanceof Desktop)) {
            return;
        }
        Desktop desktop = (Desktop) cloudAccount;
        if (desktop.getType() == 6) {
            return;
        } else if (desktop.getType() == 4) {
            return;
        }
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        ArrayList<String> tps = ListUtils.asArrayList(new String[]{"3", "10"});
        intent.putStringArrayListExtra("types", tps);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "1");
        info.put("business_id", desktop.getId());
        info.put("login_user", desktop.getName());
        intent.putExtra("info", info);
        startActivityIfAvailable(intent);
    }

    /**
     * Follows the same pattern as scanDesktop without the type filter, sending business_type "2"
     * and the group's id and name.
     */
    private void scanDesktopGroup(AbstractCloudAccount desktopGroupObj) {
        if (!(desktopGroupObj instanceof DesktopGroup)) {
            return;
        }
        DesktopGroup desktopGroup = (DesktopGroup) desktopGroupObj;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        ArrayList<String> tps = ListUtils.asArrayList(new String[]{"3", "10"});
        intent.putStringArrayListExtra("types", tps);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "2");
        info.put("business_id", desktopGroup.getId());
        info.put("login_user", desktopGroup.getName());
        intent.putExtra("info", info);
        startActivityIfAvailable(intent);
    }

    /**
     * Casts without its own type check, so it relies on the caller having checked for SiteAccount.
     * For a PowerONE account, types is ["2"] and poid also goes as a separate extra. Otherwise
     * types is ["8","10"]. thirdparty_id is added only for site accounts.
     */
    private void scanSiteAccount(AbstractCloudAccount cloudAccount) {
        SiteAccount siteAccount = (SiteAccount) cloudAccount;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        if (siteAccount.isPowerONE()) {
            ArrayList<String> tps = ListUtils.asArrayList(new String[]{"2"});
            intent.putStringArrayListExtra("types", tps);
            intent.putExtra("poid", siteAccount.getPoid());
        } else {
            ArrayList<String> tps = ListUtils.asArrayList(new String[]{"8", "10"});
            intent.putStringArrayListExtra("types", tps);
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "3");
        info.put("business_id", siteAccount.getId());
        // Example: user name "alice" with poid "p1" gives "alice@p1" for a PowerONE account, or
        // just "alice" otherwise.
        info.put("login_user", siteAccount.isPowerONE() ? siteAccount.getUserName() + "@" + siteAccount.getPoid() : siteAccount.getUserName());
        info.put("thirdparty_id", siteAccount.getThirdPartyId());
        intent.putExtra("info", info);
        startActivityIfAvailable(intent);
    }

    /**
     * Same pattern as the other desktop scans, with business_type "7".
     */
    private void scanSshDesktop(AbstractCloudAccount desk) {
        if (!(desk instanceof SshDesktop)) {
            return;
        }
        SshDesktop sshDesktop = (SshDesktop) desk;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        ArrayList<String> tps = ListUtils.asArrayList(new String[]{"3", "10"});
        intent.putStringArrayListExtra("types", tps);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "7");
        info.put("business_id", sshDesktop.getId());
        info.put("login_user", sshDesktop.getName());
        intent.putExtra("info", info);
        startActivityIfAvailable(intent);
    }

    /**
     * Same pattern as the other desktop scans, with business_type "9".
     */
    private void scanVncDesktop(AbstractCloudAccount desk) {
        if (!(desk instanceof VncDesktop)) {
            return;
        }
        VncDesktop vncDesktop = (VncDesktop) desk;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        ArrayList<String> tps = ListUtils.asArrayList(new String[]{"3", "10"});
        intent.putStringArrayListExtra("types", tps);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "9");
        info.put("business_id", vncDesktop.getId());
        info.put("login_user", vncDesktop.getName());
        intent.putExtra("info", info);
        startActivityIfAvailable(intent);
    }

    /**
     * Dispatches on runtime type in this order. SiteAccount and any other type fall through with
     * no action.
     */
    private void shareAccount(AbstractCloudAccount cloudAccount) {
        if (cloudAccount instanceof Desktop) {
            shareDesktop(cloudAccount);
        } else if (cloudAccount instanceof DesktopGroup) {
            shareDesktopGroup(cloudAccount);
        } else if (cloudAccount instanceof DeskFile) {
            shareDeskFile(cloudAccount);
        } else if (cloudAccount instanceof SshDesktop) {
            shareSshDesktop(cloudAccount);
        } else if (cloudAccount instanceof VncDesktop) {
            shareVncDesktop(cloudAccount);
        }
    }


    /**
     * A file with src_id 1 is shared regardless of isAllowShare. Any other file needs isAllowShare
     * to be true. It starts the activity directly on the context, not through
     * startActivityIfAvailable.
     */
    private void shareDeskFile(AbstractCloudAccount desk) {
        if (!(desk instanceof DeskFile)) {
            return;
        }
        DeskFile deskFile = (DeskFile) desk;
        Context context = getFragment().getContext();
        if (context == null) {
            return;
        }
        if (deskFile.getSrc_id() != 1) {
            if (!deskFile.isAllowShare()) {
                return;
            }
        }
        Intent shareIntent = new Intent(context, ShareCloudAccountActivity.class);
        shareIntent.putExtra("deskFile", deskFile);
        context.startActivity(shareIntent);
    }

    /**
     * The gates run in order. Type 6 is never shared. A shared desktop needs isAllowShare. srcId 5
     * is never shared. Among the rest, type 4 opens the dynamic-password share screen and all
     * others open ShareCloudAccountActivity, with the desktop under the "DESKTOP" key.
     */
    private void shareDesktop(AbstractCloudAccount cloudAccount) {
        if (!(cloudAccount instanceof Desktop)) {
            return;
        }
        Desktop desktop = (Desktop) cloudAccount;
        if (desktop.getType() == 6) {
            return;
        }
        Context context = getFragment().getContext();
        if (context == null) {
            return;
        }
        if (desktop.isShared()) {
            if (!desktop.isAllowShare()) {
                return;
            }
        }
        if (desktop.getSrcId() == 5) {
            return;
        }
        Intent shareIntent = new Intent(context, desktop.getType() == 4 ? ShareDynamicPasswordDesktopActivity.class : ShareCloudAccountActivity.class);
        shareIntent.putExtra("DESKTOP", desktop);
        context.startActivity(shareIntent);
    }

    /**
     * Opens ShareDesktopGroupActivity with the group under the same "DESKTOP" key used for single
     * desktops. It returns if the fragment has no context.
     */
    private void shareDesktopGroup(AbstractCloudAccount cloudAccount) {
        if (!(cloudAccount instanceof DesktopGroup)) {
            return;
        }
        DesktopGroup desktopGroup = (DesktopGroup) cloudAccount;
        Context context = getFragment().getContext();
        if (context == null) {
            return;
        }
        Intent shareIntent = new Intent(context, ShareDesktopGroupActivity.class);
        shareIntent.putExtra("DESKTOP", desktopGroup);
        context.startActivity(shareIntent);
    }

    /**
     * Opens ShareSshDesktopActivity with the SSH desktop under "DESKTOP". It returns if the
     * fragment has no context.
     */
    private void shareSshDesktop(AbstractCloudAccount desk) {
        if (!(desk instanceof SshDesktop)) {
            return;
        }
        SshDesktop sshDesktop = (SshDesktop) desk;
        Context context = getFragment().getContext();
        if (context == null) {
            return;
        }
        Intent shareIntent = new Intent(context, ShareSshDesktopActivity.class);
        shareIntent.putExtra("DESKTOP", sshDesktop);
        context.startActivity(shareIntent);
    }

    /**
     * Opens ShareVncDesktopActivity with the VNC desktop under "DESKTOP". It returns if the
     * fragment has no context.
     */
    private void shareVncDesktop(AbstractCloudAccount desk) {
        if (!(desk instanceof VncDesktop)) {
            return;
        }
        VncDesktop vncDesktop = (VncDesktop) desk;
        Context context = getFragment().getContext();
        if (context == null) {
            return;
        }
        Intent shareIntent = new Intent(context, ShareVncDesktopActivity.class);
        shareIntent.putExtra("DESKTOP", vncDesktop);
        context.startActivity(shareIntent);
    }


    /**
     * Puts the do-nothing callback into the shared proxy before attaching, so swipe gestures on
     * this tab are routed to it rather than to another handler's callback.
     */
    @Override
    public void attachHelperToRecyclerView() {
        itemSwipeCallbackProxy.setInstance(doNothSwipeCallBack);
        itemTouchHelper.attachToRecyclerView(getRecyclerView());
    }

    @Override
    public void changeCheckState(boolean isChecked) {
    }

    /**
     * Only stores the flag. The list is regrouped on the next reloadData or load callback.
     */
    public void changeNullState(boolean hasSimpleControl) {
        addGroupName = hasSimpleControl;
    }

    @Override
    public void detachHelperFromRecyclerView() {
        // Passing null detaches the shared helper from whatever RecyclerView it was on.
        itemTouchHelper.attachToRecyclerView(null);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Picks the "all" title when group sections are kept, and the alternative title when empty
     * sections are filtered out.
     */
    @Override
    public int getTitle() {
        if (addGroupName) {
            return R.string.tab_name_allcloud;
        } else {
            return R.string.notnull_cloud_title;
        }
    }

    @Override
    public void openAddCloudItemsActivity() {
    }

    /**
     * Runs the base release first, then releases the adapter.
     */
    @Override
    public void release() {
        super.release();
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Shows cached data at once, then starts the independent network loads. Each load callback
     * updates only its own part of the adapter.
     */
    @Override
    public void reloadData() {
        Activity activity = getFragment().getActivity();
        // Reads resources only from a live activity, to avoid touching one that is finishing or
        // destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            subheadLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
        subheadNameLayout.setVisibility(View.GONE);
        // Without a context nothing is loaded, although the subhead has already been hidden.
        if (getFragment().getContext() == null) {
            return;
        }
        List<AbstractCloudAccount> lastListData = AllCloudAccountService.getInstance().getCachedList().getDatasByType(addGroupName);
        // An empty cache leaves the current views and adapter contents as they are until the
        // network list arrives.
        if (lastListData != null && lastListData.size() > 0) {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            AllCloudAccountHandlerFragment.this.getRecyclerView().setVisibility(View.VISIBLE);
            adapter.replace(dataConvertUtil.convert925BeanList(addGroupName, lastListData), addGroupName);
            getRecyclerView().scrollToPosition(0);
        }
        AllCloudAccountService.getInstance().getCloudAccountList(this::onCloudItemsLoaded, this::onCloudListError);
        // With a stored token, connect info is fetched with it. On failure with status 500 or 999,
        // a new token is requested. Any other status clears the control login. With no stored
        // token, a new token is requested straight away.
        if (SPUtils.contains(getFragment().getContext(), CatchConstant.getIntelligentKey())) {
            String controlTokenInfo = (String) SPUtils.get(getFragment().getContext(), CatchConstant.getIntelligentKey(), "");
            GetXiaohuiListService.getInstance().getConnectXiaoZhiInfo(controlTokenInfo, this::onConnectInfoLoaded, new ReqCallBackFail() {
                @Override
                public void callback(int statusCode, String msg) {
                    if (statusCode != 500 && statusCode != 999) {
                        adapter.setControlLogin(null, addGroupName);
                        return;
                    }
                    requestAuthToken();
                }
            });
        } else {
            requestAuthToken();
        }
        loadAuthPdList();
    }

    @Override
    public void uploadClick2Umeng() {
    }

    /**
     * On success the chain continues in onAuthTokenLoaded. On failure the control login is cleared
     * with null.
     */
    private void requestAuthToken() {
        GetXiaohuiListService.getInstance().getXiaozhiAuthToken(this::onAuthTokenLoaded, new ReqCallBackFail() {
            @Override
            public void callback(int statusCode, String msg) {
                adapter.setControlLogin(null, addGroupName);
            }
        });
    }

    /**
     * Runs only for users whose isFunction0625 is true and while the activity is alive. The
     * request reads only from the network, writes no cache and shows an error toast. It is
     * subscribed on the io scheduler and observed on the main thread. The disposable goes into the
     * base handler's disposables collection.
     */
    private void loadAuthPdList() {
        if (!UserService.getInstance().getCurrentUser().isFunction0625()) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("token", UserService.getInstance().getCurrentUserToken());
        Disposable disposable = RxRetrofitEnhancer.Builder.newBuilder(fragment.getActivity())
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(personalCardDataSource.powerdeviceList(requestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(obj -> onAuthPdListLoaded(obj), e -> onAuthPdListError(e));
        disposables.add(disposable);
    }

    private void onAuthPdListLoaded(List result) throws Exception {
        adapter.setAuthPdList(result, addGroupName);
    }

    /**
     * A failure clears the device list in the adapter with null instead of keeping the old one.
     */
    private void onAuthPdListError(Throwable throwable) throws Exception {
        adapter.setAuthPdList(null, addGroupName);
    }

    private void onControlLoginLoaded(XiaozhiMessagePojo data) {
        adapter.setControlLogin(data, addGroupName);
    }

    /**
     * Stores the new token under the intelligent key first, so the next reloadData takes the
     * stored-token path. It then fetches connect info with that token, and a failure clears the
     * control login.
     */
    private void onAuthTokenLoaded(XiaozhiAuthTokenPojo data) {
        SPUtils.put(this.getFragment().getContext(), CatchConstant.getIntelligentKey(), data.getData());
        GetXiaohuiListService.getInstance().getConnectXiaoZhiInfo(data.getData(), this::onControlLoginLoaded, new ReqCallBackFail() {
            @Override
            public void callback(int statusCode, String msg) {
                adapter.setControlLogin(null, addGroupName);
            }
        });
    }

    /**
     * An empty list shows the empty background and hides the list, but the adapter keeps its old
     * contents. A non-empty list also reveals subheadLayout and regroups the items through the
     * converter.
     */
    private void onCloudItemsLoaded(CloudItemsInfo cloudItemsInfo) {
        List<AbstractCloudAccount> sorted = cloudItemsInfo.getDatasByType(addGroupName);
        if (sorted.isEmpty()) {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            adapter.replace(dataConvertUtil.convert925BeanList(addGroupName, sorted), addGroupName);
        }
    }

    /**
     * Passes list-load errors to the fragment's shared business-error handling unchanged.
     */
    private void onCloudListError(int code, String msg) {
        getFragment().handleBizError(code, msg);
    }

    private void onConnectInfoLoaded(XiaozhiMessagePojo data) {
        adapter.setControlLogin(data, addGroupName);
    }

    /**
     * Checks types in the same order as shareAccount and adds SiteAccount. This branch's
     * instanceof check is what makes the unchecked cast in scanSiteAccount hold.
     */
    private void dispatchScan(AbstractCloudAccount cloudAccount) {
        if (cloudAccount instanceof Desktop) {
            scanDesktop(cloudAccount);
        } else if (cloudAccount instanceof DesktopGroup) {
            scanDesktopGroup(cloudAccount);
        } else if (cloudAccount instanceof SiteAccount) {
            scanSiteAccount(cloudAccount);
        } else if (cloudAccount instanceof DeskFile) {
            scanDeskFile(cloudAccount);
        } else if (cloudAccount instanceof SshDesktop) {
            scanSshDesktop(cloudAccount);
        } else if (cloudAccount instanceof VncDesktop) {
            scanVncDesktop(cloudAccount);
        }
    }

}
