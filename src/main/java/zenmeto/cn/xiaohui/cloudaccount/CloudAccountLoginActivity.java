/*
 * Lets the user pick one cloud account entry (desktops, desktop groups, site accounts, desk files,
 * on-look entries, SSH desktops, shared VNC desktops or video meetings) and passes it to
 * ScanLoginLoadingManager to finish a scan login. Each load override shows the loading dialog and
 * asks its service for a list. The paired callbacks then dismiss the dialog and either hand the
 * list to the matching inherited setter or pass the error code and reason to handleBizError. A
 * click reads the "T" and "k" extras from the launching intent, derives a business type code and
 * packs the account details into an intent. The meeting panel toggles joinAudit and the default
 * mic and video flags, which the meeting branch of the click forwards.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.scan.ScanLoginLoadingManager;
import zenmeto.com.xhbizlib.utils.SPUtils;

public class CloudAccountLoginActivity extends AbstractChooseCloudAccountActivity {

    /**
     * Service singletons are captured once in the constructor, and each is used only by its own
     * load method; VideoMeetingService is instead fetched on every call.
     */
    private DesktopService desktopService;
    private DesktopGroupService desktopGroupService;
    private SiteAccountService siteAccountService;
    private CloundDeskFileService deskFileService;
    private OnLookService onLookService;
    private SshDesktopService sshDesktopService;
    private VncDesktopService vncDesktopService;

    /**
     * Set only by the meeting-status toggle in onClicks and held only in this instance; when true,
     * a non-host who joins a meeting is sent with business_ref_id "SITTER".
     */
    private boolean joinAudit;
    /**
     * Copied from the launching intent's "T" extra on each account click, before getBusinessType
     * reads it; it is null until the first click.
     */
    private String requestType;

    public CloudAccountLoginActivity() {
        desktopService = DesktopService.getInstance();
        desktopGroupService = DesktopGroupService.getInstance();
        siteAccountService = SiteAccountService.getInstance();
        deskFileService = CloundDeskFileService.getInstance();
        onLookService = OnLookService.getInstance();
        sshDesktopService = SshDesktopService.getInstance();
        vncDesktopService = VncDesktopService.getInstance();
    }

    @Override
    protected void loadDesktops() {
        // Both the success callback and the error callback dismiss this dialog.
        showLoadingDialog();
        desktopService.list(this::onDesktopListLoaded, this::onDesktopListError);
    }

    private void onDesktopListLoaded(List<Desktop> desktops) {
        dismissLoadingDialog();
        // Filtered before setDesktops, so entries of type 4 or 7 never reach the list.
        removeL7ProxyDesktop(desktops);
        setDesktops(desktops);
    }

    private void removeL7ProxyDesktop(List<Desktop> desktops) {
        if (desktops != null) {
            // An explicit Iterator lets entries be removed during traversal, where removing
            // through the list inside a for-each would throw ConcurrentModificationException. The
            // list is changed in place, so types [1, 4, 7, 2] become [1, 2], and a null list
            // passes through untouched.
            for (Iterator<Desktop> itor = desktops.iterator(); itor.hasNext(); ) {
                Desktop desktop = itor.next();
                int type = desktop.getType();
                if (type == 4 || type == 7) {
                    itor.remove();
                }
            }
        }
    }

    private void onDesktopListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadDesktopGroups() {
        showLoadingDialog();
        desktopGroupService.listPreferCached(this::onDesktopGroupListLoaded, this::onDesktopGroupListError);
    }

    private void onDesktopGroupListLoaded(List<DesktopGroup> desktopGroups) {
        dismissLoadingDialog();
        setDesktopGroups(desktopGroups);
    }

    private void onDesktopGroupListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadSiteAccounts() {
        showLoadingDialog();
        siteAccountService.listCloudAccountWithoutPoweronePreferCached(this::onSiteAccountListLoaded, this::onSiteAccountListError);
    }

    private void onSiteAccountListLoaded(List siteAccounts) {
        dismissLoadingDialog();
        setSiteAccounts(siteAccounts);
    }

    private void onSiteAccountListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadDeskFiles() {
        showLoadingDialog();
        deskFileService.listPreferCached(this::onDeskFileListLoaded, this::onDeskFileListError);
    }

    private void onDeskFileListLoaded(List<DeskFile> deskFiles) {
        dismissLoadingDialog();
        setDeskFiles(deskFiles);
    }

    private void onDeskFileListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadOnLookList() {
        showLoadingDialog();
        onLookService.listWithoutShare(this::onLookListLoaded, this::onLookListError);
    }

    private void onLookListLoaded(List<OnLookListBean> onLookList) {
        dismissLoadingDialog();
        setOnLookList(onLookList);
    }

    private void onLookListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    private void onSshDesktopListLoaded(List<SshDesktop> sshDesktopList) {
        dismissLoadingDialog();
        setSshDesktops(sshDesktopList);
    }

    private void onSshDesktopListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadSshDesktops() {
        showLoadingDialog();
        sshDesktopService.listPreferCached(this::onSshDesktopListLoaded, this::onSshDesktopListError);
    }

    private void onVideoMeetingListLoaded(List<VideoMeetingBean> videoMeetingList) {
        dismissLoadingDialog();
        setVideoMeetings(videoMeetingList);
    }

    private void onVideoMeetingListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadVideoMeetings() {
        // Any cached meeting list is shown at once without the loading dialog; only a null or
        // empty cache shows the dialog. In both cases a fresh request follows, and its result
        // replaces the list through onVideoMeetingListLoaded.
        List<VideoMeetingBean> videoMeetingList = VideoMeetingService.getInstance().getCachedList();
        if(!CommonUtils.isListEmpty(videoMeetingList)){
            setVideoMeetings(videoMeetingList);
        }else {
            showLoadingDialog();
        }
        VideoMeetingService.getInstance().videoMeetingList(this::onVideoMeetingListLoaded, this::onVideoMeetingListError,
                "1,2,5");
    }

    /**
     * Returning true answers the base class's query for the site account tab on this screen.
     */
    @Override
    protected boolean hasSiteAccountTab() {
        return true;
    }

    private void onShareListLoaded(List<VncDesktop> desktops) {
        dismissLoadingDialog();
        setVncDesktops(desktops);
    }

    private void onShareListError(int errorCode, String reason) {
        dismissLoadingDialog();
        handleBizError(errorCode, reason);
    }

    @Override
    protected void loadVncDesktops() {
        showLoadingDialog();
        vncDesktopService.getShareList(this::onShareListLoaded, this::onShareListError);
    }

    /**
     * Maps the clicked account's class to the business_type string sent with the login. The first
     * matching instanceof wins, and any unmatched account gets "3". Desktop depends on
     * requestType, so that field must be set first: with "T" equal to "20" a Desktop yields "12",
     * otherwise "1".
     */
    private String getBusinessType(AbstractCloudAccount cloudAccount) {
        if (cloudAccount instanceof Desktop) {
            return "20".equals(requestType) ? "12" : "1";
        } else if (cloudAccount instanceof DesktopGroup) {
            return "2";
        } else if (cloudAccount instanceof DeskFile) {
            return "4";
        } else if (cloudAccount instanceof OnLookListBean) {
            return "5";
        } else if (cloudAccount instanceof SshDesktop) {
            return "7";
        } else if (cloudAccount instanceof VncDesktop) {
            return "9";
        }else if (cloudAccount instanceof VideoMeetingBean) {
            return "14";
        }
        return "3";
    }

    /**
     * 生成loading,去登录
     */
    @Override
    protected void onAccountClick(AbstractCloudAccount cloudAccount) {
        // Must stay before getBusinessType, which reads requestType for Desktop entries.
        requestType = getIntent().getStringExtra("T");
        String businessType = getBusinessType(cloudAccount);
        String scanKey = getIntent().getStringExtra("k");
        Intent intent = new Intent(CloudAccountLoginActivity.this, ScanLoginLoadingManager.class);
        intent.putExtra("key", scanKey);
        intent.putExtra("T", requestType);
        intent.putExtra("business_type", businessType);
        intent.putExtra("login_user", cloudAccount.getDisplayDesc());
        intent.putExtra("business_id", cloudAccount.getId());
        // secondScan is sent only when needSecondVerify is 1, and secondConfirm only otherwise and
        // only when message_privilege is non-empty, so at most one of the two goes out; the
        // Desktop itself is always attached.
        if (cloudAccount instanceof Desktop) {
            Desktop desktop = (Desktop) cloudAccount;
            intent.putExtra("type", desktop.scanKey);
            if (desktop.needSecondVerify == 1) {
                intent.putExtra("secondScan", "" + desktop.needSecondVerify);
            } else if (!TextUtils.isEmpty(desktop.getMessage_privilege())) {
                intent.putExtra("secondConfirm", desktop.getMessage_privilege());
            }
            intent.putExtra("desktop", desktop);
        }
        // businessType "14" comes only from VideoMeetingBean, and the instanceof check guards the
        // cast below.
        if ("14".equals(businessType) && cloudAccount instanceof VideoMeetingBean) {
            VideoMeetingBean videoMeetingBean = (VideoMeetingBean) cloudAccount;
            // An ended meeting stops here with a toast and no login is started.
            if (videoMeetingBean.isMeetingEnd()) {
                ToastUtil.getInstance().showToast("该会议已结束或已取消");
                return;
            }
            // The mic and video flags are inherited defaults toggled in onClicks, and they are
            // sent as the strings "true" or "false".
            intent.putExtra("key_voice", String.valueOf(defaultMicEnabled));
            intent.putExtra("key_video", String.valueOf(defaultVideoEnabled));
            // Only a non-host in audit mode is marked "SITTER"; hosts and direct joins send no
            // business_ref_id.
            if (joinAudit) {
                if (!videoMeetingBean.isHost()) {
                    intent.putExtra("business_ref_id", "SITTER");
                }
            }
            // The meeting path returns right after starting the login, so the shared call at the
            // end does not run a second time.
            new ScanLoginLoadingManager().initData(this, intent);
            return;
        }
        new ScanLoginLoadingManager().initData(this, intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @SuppressLint("NonConstantResourceId")
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tvJoinMeetingStatus:
            case R.id.ivJoinMeetingStatus:
                joinAudit = !joinAudit;
                findViewById(R.id.ivJoinMeetingStatus).setSelected(joinAudit);
                ((TextView) findViewById(R.id.tvJoinMeetingStatus))
                        .setText(joinAudit ? R.string.string_meeting_join_audit : R.string.string_meeting_join_direct);
                findViewById(R.id.ivJoinMeetingVideoStatus).setEnabled(!joinAudit);
                findViewById(R.id.ivJoinMeetingMicStatus).setEnabled(!joinAudit);
                break;
            case R.id.tvJoinMeetingVideoStatus:
            case R.id.ivJoinMeetingVideoStatus: {
                defaultVideoEnabled = !defaultVideoEnabled;
                findViewById(R.id.ivJoinMeetingVideoStatus).setSelected(defaultVideoEnabled);
                SPUtils.put(this, "key_user_default_video_enable", defaultVideoEnabled);
            }
            break;
            case R.id.tvJoinMeetingMicStatus:
            case R.id.ivJoinMeetingMicStatus: {
                defaultMicEnabled = !defaultMicEnabled;
                findViewById(R.id.ivJoinMeetingMicStatus).setSelected(defaultMicEnabled);
                SPUtils.put(this, "key_user_default_mic_enable", defaultMicEnabled);
            }
            break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on every resume; each call replaces the previous listener, so
        // repeating it does not stack handlers.
        findViewById(R.id.ivJoinMeetingStatus).setOnClickListener(this::onClicks);
        findViewById(R.id.tvJoinMeetingStatus).setOnClickListener(this::onClicks);
        findViewById(R.id.ivJoinMeetingMicStatus).setOnClickListener(this::onClicks);
        findViewById(R.id.tvJoinMeetingMicStatus).setOnClickListener(this::onClicks);
        findViewById(R.id.ivJoinMeetingVideoStatus).setOnClickListener(this::onClicks);
        findViewById(R.id.tvJoinMeetingVideoStatus).setOnClickListener(this::onClicks);
    }
}
