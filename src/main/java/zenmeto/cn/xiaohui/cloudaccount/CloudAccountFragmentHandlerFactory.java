/*
 * Maps a tab's string-resource id to one of the list handlers built up front, all sharing the same
 * empty-state view, bottom add bar, RecyclerView and one ItemTouchHelper. getHandler picks the
 * handler and records it as the current one. The shared swipe proxy forwards gesture callbacks to
 * whatever delegate was set with setInstance, and once a drag settles it asks the current handler
 * to post the new order. The static help-card list is filtered by the current user's
 * salable-version flag, and lookup by tab id matches on the resolved title string.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.CodiggerMeetingListFragment;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.DevelopmentMachineListFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.BaseListItemSwipeCallback;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDesktopFileFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopHandlerForCloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppHandleFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupHandlerForCloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktopFragment;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountHandlerForCloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.workstation.WorkstationHandlerFragment;
import zenmeto.cn.xiaohui.system.AbstractListItemSwipeCallback;
import zenmeto.cn.xiaohui.system.serverversion.ServerVersion;
import zenmeto.cn.xiaohui.system.serverversion.ServerVersionUtils;
import zenmeto.cn.xiaohui.user.UserService;

public class CloudAccountFragmentHandlerFactory {

    /**
     * Tab ids are the string resource ids of the tab titles. The same int serves as the switch key
     * in getHandler and, resolved through a Context, as the title matched in
     * getCloudHelpBeanByIndex.
     */
    public static final int TAB_VIDEO_MEETING =  R.string.tab_name_videomeeting;
    public static final int TAB_INJECT_APP =  R.string.tab_name_inject_app;
    public static final int TAB_ALL_CLOUD =  R.string.tab_name_allcloud;
    public static final int TAB_CONTROL_LOGIN =  R.string.tab_name_control_login;
    public static final int TAB_CONTROL_STAND_ALONE =  R.string.tab_name_control_stand_alone;
    public static final int TAB_CAST_SCREEN_MANAGE =  R.string.tab_name_cast_screen_manage;
    public static final int TAB_CLOUD_HOST =  R.string.tab_name_cloud_host;
    public static final int TAB_CODIGGER_MEETING =  R.string.tab_name_codigger_meeting;
    public static final int TAB_WORKSTATION =  R.string.tab_name_workstation;
    public static final int TAB_NOT_NULL_CLOUD =  R.string.tab_name_notnullcloud;
    public static final int TAB_DESKTOP =  R.string.tab_name_desktop;
    public static final int TAB_DESKTOP_GROUP =  R.string.tab_name_desktop_group;
    public static final int TAB_HTTP_ACCOUNTS =  R.string.tab_name_http_accounts;
    /**
     * 云桌面文件
     */
    public static final int TITLE_CLOUD_DESK_FILE =  R.string.clouddeskfile_title;
    public static final int TITLE_ONLOOK_DESKTOP =  R.string.onlook_desktop;
    /**
     * ssh
     */
    public static final int TAB_SSH_DESKTOP =  R.string.tab_name_ssh_desktop;
    /**
     * vnc
     */
    public static final int TAB_VNC_DESKTOP =  R.string.tab_name_vnc_desktop;

    /**
     * Handler last returned by getHandler. sortPost reads it, so it stays null until getHandler
     * has run once.
     */
    private AbstractCloudAccountFragmentHandler currentHandler;

    /**
     * One helper and one proxy are shared by every handler that takes them, so which list gesture
     * behaviour is active is decided only by the proxy's current delegate.
     */
    private ItemTouchHelper itemTouchHelper;
    private ItemSwipeCallbackProxy swipeCallbackProxy;


    private AllCloudAccountHandlerFragment allCloudAccountHandler;
    private DesktopHandlerForCloudAccountFragment desktopHandler;
    private DesktopGroupHandlerForCloudAccountFragment desktopGroupHandler;
    private SiteAccountHandlerForCloudAccountFragment siteAccountHandler;
    private CloundDesktopFileFragment desktopFileFragment;
    private DesktopPlayListFragment desktopPlayListFragment;
    //ssh
    private SshDesktopFragment sshDesktopFragment;
    //vnc
    private VncDesktopFragment vncDesktopFragment;
    private VideoMeetingListFragment videoMeetingListFragment;
    private InjectAppHandleFragment injectAppHandleFragment;
    private RemoteControllerHandlerFragment remoteControllerHandler;
    private CastScreenManageHandlerFragment castScreenManageHandler;
    private DevelopmentMachineListFragment developmentMachineListFragment;
    private CodiggerMeetingListFragment codiggerMeetingListFragment;
    private WorkstationHandlerFragment workstationHandler;


    /**
     * Builds every handler eagerly so getHandler only switches references, and each one receives
     * the same views. The site-account, remote-controller and cast-screen handlers take
     * bottomAddLayout before recyclerView. The cast-screen handler gets no touch helper or proxy.
     */
    public CloudAccountFragmentHandlerFactory(CloudAccountFragment cloudAccountFragment, LinearLayout emptyBackground, LinearLayout bottomAddLayout, RecyclerView recyclerView) {
        // The proxy keeps the RecyclerView so that onSelectedChanged can inspect its adapter after
        // a gesture.
        swipeCallbackProxy = new ItemSwipeCallbackProxy(cloudAccountFragment.getContext(), recyclerView);
        itemTouchHelper = new ItemTouchHelper(swipeCallbackProxy);
        allCloudAccountHandler = new AllCloudAccountHandlerFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout,itemTouchHelper,swipeCallbackProxy);
        desktopHandler = new DesktopHandlerForCloudAccountFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout,itemTouchHelper,swipeCallbackProxy);
        desktopGroupHandler = new DesktopGroupHandlerForCloudAccountFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout,itemTouchHelper,swipeCallbackProxy);
        siteAccountHandler = new SiteAccountHandlerForCloudAccountFragment(cloudAccountFragment,emptyBackground,bottomAddLayout,recyclerView,itemTouchHelper,swipeCallbackProxy);
        desktopFileFragment = new CloundDesktopFileFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout, itemTouchHelper,swipeCallbackProxy);
        desktopPlayListFragment = new DesktopPlayListFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout, itemTouchHelper,swipeCallbackProxy);
        //ssh
        sshDesktopFragment = new SshDesktopFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout, itemTouchHelper,swipeCallbackProxy);
        //vnc
        vncDesktopFragment = new VncDesktopFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout, itemTouchHelper,swipeCallbackProxy);
        videoMeetingListFragment = new VideoMeetingListFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout, itemTouchHelper,swipeCallbackProxy);
        injectAppHandleFragment = new InjectAppHandleFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout, itemTouchHelper,swipeCallbackProxy);
        remoteControllerHandler = new RemoteControllerHandlerFragment(cloudAccountFragment,emptyBackground,bottomAddLayout,recyclerView, itemTouchHelper,swipeCallbackProxy);
        castScreenManageHandler = new CastScreenManageHandlerFragment(cloudAccountFragment,emptyBackground,bottomAddLayout,recyclerView);
        codiggerMeetingListFragment = new CodiggerMeetingListFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout,itemTouchHelper,swipeCallbackProxy);
        developmentMachineListFragment = new DevelopmentMachineListFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout,itemTouchHelper,swipeCallbackProxy);
        workstationHandler = new WorkstationHandlerFragment(cloudAccountFragment,emptyBackground,recyclerView,bottomAddLayout,itemTouchHelper,swipeCallbackProxy);

    }

    /**
     * Asks the handler chosen by the latest getHandler call to post the sort order; the proxy
     * calls this after a drag ends.
     */
    private void sortPost(){
        currentHandler.doSortPost();
    }

    /**
     * Read fresh from the current user on every call, so each check in getCloudHelpBeans sees the
     * flag as it is at that moment.
     */
    private static boolean isSalableVersion() {
        return UserService.getInstance().getCurrentUser().isSalableVersionEnable();
    }

    /**
     * Resolves currentIndex as a string resource and returns the first help card whose title
     * equals it, or null if none does. For example, TAB_SSH_DESKTOP yields null when the
     * salable-version flag is on, because that card is then left out of the list. The full list is
     * rebuilt on each call.
     */
    public static CloudHelpBean getCloudHelpBeanByIndex(Context context,int currentIndex){
       for (CloudHelpBean cloudHelpBean : CloudAccountFragmentHandlerFactory.getCloudHelpBeans(context)){
           if (cloudHelpBean.title.equals(context.getString(currentIndex))){
                 return cloudHelpBean;
           }
       }
       return null;
    }

    /**
     * Builds a new list on each call, in a fixed display order. With the salable-version flag off
     * it holds nine cards: control login, desktop, desktop group, site accounts, desktop files,
     * onlook, SSH, VNC and video meeting. With the flag on, only the desktop and video-meeting
     * cards remain. Each card carries an icon path, a title resolved from the same string id used
     * as a tab id, a help text and a help page address.
     */
    @NonNull
    public static List<CloudHelpBean> getCloudHelpBeans(Context context) {
        List<CloudHelpBean> cloudHelpBeans = new ArrayList<>();
        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.CONTROL_CLOUD_LOGIN.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_control_login), "通过手机APP快速遥感登录到Windows小智客户端，支持云桌面一键启动快捷功能", "https://help.vendor.example/html/help/ygdl.html"));
        }

        cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.DESKTOP.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_desktop), "通过购买云桌面进行远程访问云桌面。支撑到云桌面组、云桌面文件、同屏桌面等云块功能。", "https://help.vendor.example/html/help/yunzhuom.html"));

        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.DESKTOP_GROUP.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_desktop_group), "通过一次扫码远程访问云桌面组里的全部云桌面。", "https://help.vendor.example/html/help/yunzhuomz.html"));
        }

        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.SITE_ACCOUNT.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_http_accounts), "通过绑定第三方系统，可使用小慧扫码登录第三方系统。", "https://help.vendor.example/html/help/wzzh.html"));
        }

        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.DESKTOP_File.getImagePathListener().getImagePath(), context.getString(R.string.clouddeskfile_title), "通过Windows小智保存来自云桌面的文件，可用小慧扫码进行快速浏览、分享给好友访问文件。", "https://help.vendor.example/html/help/yzmwj.html"));
        }

        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.ONLOOK.getImagePathListener().getImagePath(), context.getString(R.string.onlook_desktop), "可在块中创建云桌面同屏桌面，邀请好友进行多屏互动（支持扫码远程或H5浏览同屏）", "https://help.vendor.example/html/help/tpzm.html"));
        }

        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.SSH.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_ssh_desktop), "ssh是登陆远程主机用的，命令行那种，也就是shell", "https://help.vendor.example/html/help/ssh.html"));
        }

        if (!isSalableVersion()) {
            cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.VNC.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_vnc_desktop), "vnc是登陆远程主机的，图形界面，主要是linux的在用", "https://help.vendor.example/html/help/vnc.html"));
        }


        cloudHelpBeans.add(new CloudHelpBean(CloudAccountIcon.VIDEO_MEETING.getImagePathListener().getImagePath(), context.getString(R.string.tab_name_videomeeting), "可在块中创建视频会议，邀请好友进行多人视频（支持扫码远程或H5浏览视频）", "https://help.vendor.example/html/help/sphy.html"));

        return cloudHelpBeans;
    }


    /**
     * Clears only the development-machine list's cache; no other handler is touched here.
     */
    public void clearFactoryCache(){
        if (developmentMachineListFragment!=null){
            developmentMachineListFragment.clearCache();
        }
    }
    /**
     * Returns the handler for a tab id and stores it as currentHandler, where later drag-sort
     * posts go. TAB_CONTROL_LOGIN and TAB_CONTROL_STAND_ALONE share the remote-controller handler.
     * TAB_ALL_CLOUD and any unmatched id fall to the default branch.
     */
    public AbstractCloudAccountFragmentHandler getHandler(int currentIndex) {

        switch (currentIndex) {
            case TAB_CAST_SCREEN_MANAGE:
                this.currentHandler = castScreenManageHandler;
                return castScreenManageHandler;
            case TAB_CONTROL_LOGIN:
            case TAB_CONTROL_STAND_ALONE:
                this.currentHandler = remoteControllerHandler;
                return remoteControllerHandler;
            case TAB_INJECT_APP:
                this.currentHandler = injectAppHandleFragment;
                return injectAppHandleFragment;
            // Both all-cloud cases return the same handler. The flag passed to changeNullState is
            // the only thing that tells them apart: false here and true in the default branch.
            case TAB_NOT_NULL_CLOUD:
                this.allCloudAccountHandler.changeNullState(false);
                this.currentHandler = allCloudAccountHandler;
                return allCloudAccountHandler;
            case TAB_CLOUD_HOST:
                this.currentHandler = developmentMachineListFragment;
                return developmentMachineListFragment;
            case TAB_CODIGGER_MEETING:
                this.currentHandler =codiggerMeetingListFragment;
                return codiggerMeetingListFragment;
            case TAB_DESKTOP:
                this.currentHandler = desktopHandler;
                return desktopHandler;
            case TAB_DESKTOP_GROUP:
                this.currentHandler = desktopGroupHandler;
                return desktopGroupHandler;
            case TAB_VIDEO_MEETING:
                this.currentHandler = videoMeetingListFragment;
                return videoMeetingListFragment;
            case TAB_VNC_DESKTOP:
                this.currentHandler = vncDesktopFragment;
                return vncDesktopFragment;
            case TAB_SSH_DESKTOP:
                this.currentHandler = sshDesktopFragment;
                return sshDesktopFragment;
            case TAB_HTTP_ACCOUNTS:
                this.currentHandler = siteAccountHandler;
                return siteAccountHandler;
            case TITLE_CLOUD_DESK_FILE:
                this.currentHandler = desktopFileFragment;
               return desktopFileFragment;

            case TITLE_ONLOOK_DESKTOP:
                this.currentHandler = desktopPlayListFragment;
                return desktopPlayListFragment;
            case TAB_WORKSTATION:
                this.currentHandler = workstationHandler;
                  return workstationHandler;
            // Covers TAB_ALL_CLOUD and any other id without its own case.
            default:
                this.currentHandler = allCloudAccountHandler;
                allCloudAccountHandler.changeNullState(true);
                return allCloudAccountHandler;
        }
    }


    /**
     * A single ItemTouchHelper callback that forwards movement flags, swipe styles, moves and
     * swipes to the delegate set by setInstance. Switching tabs therefore needs only a new
     * delegate, not a new helper. setInstance must run before the helper queries any of these
     * methods, while the end of a gesture is handled here directly.
     */
    public class ItemSwipeCallbackProxy extends BaseListItemSwipeCallback{

        /**
         * Null until setInstance is called, and every forwarding method dereferences it.
         */
        private BaseListItemSwipeCallback delegate;
        private RecyclerView recyclerView;

        ItemSwipeCallbackProxy(Context context,RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return this.delegate.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public AbstractListItemSwipeCallback.SwipeStyle getSwipeToLeftStyle(RecyclerView.ViewHolder viewHolder) {
            return this.delegate.getSwipeToLeftStyle(viewHolder);
        }

        @Override
        public AbstractListItemSwipeCallback.SwipeStyle getSwipeToRightStyle(RecyclerView.ViewHolder viewHolder) {
            return this.delegate.getSwipeToRightStyle(viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return this.delegate.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            this.delegate.onSwiped(viewHolder, direction);
        }

        /**
         * When a gesture ends on a list that has an adapter, this posts the new order through the
         * current handler, subject to three conditions. The server version must pass the V3_28
         * check, the adapter must be a BaseCloudAdapter whose appendIdStrs gives a non-empty
         * string, and the adapter must not be the inject-app adapter. super runs first, so the
         * base class handles the state change in every case.
         */
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ACTION_STATE_IDLE arrives after a drag or swipe is released, so the order is posted
            // once per gesture rather than on each onMove.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE&&this.recyclerView.getAdapter()!=null){
                if (!ServerVersionUtils.Companion.isSeverSupportVersion(UserService.getInstance().getCurrentUser().getCurrentServerVersion(), ServerVersion.V3_28.getVersion())) {
                    return;
                }
                // Stays empty for adapters that are not a BaseCloudAdapter, so such lists never
                // reach sortPost.
                String idStrs = "";
                if (this.recyclerView.getAdapter() instanceof BaseCloudAdapter) {
                    BaseCloudAdapter targetAdapter = (BaseCloudAdapter) this.recyclerView.getAdapter();
                    idStrs = targetAdapter.appendIdStrs();
                }
                if (this.recyclerView.getAdapter() instanceof InjectAppHandleFragment.InJectAppAdapter){
                    return;
                }
                if (TextUtils.isEmpty(idStrs)){
                    return;
                }
                sortPost();

            }

        }

        /**
         * Replaces the callback used by the forwarding methods; the helper's next query goes to
         * the new one.
         */
        public void setInstance(BaseListItemSwipeCallback instance) {
            delegate = instance;
        }
    }
}
