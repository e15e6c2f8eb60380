/*
 * Lets the user pick one cloud account of any supported kind to share into a chat, and hands the
 * outcome back to the calling screen. Each load override shows a loading dialog and asks the
 * matching service singleton for its list, passing method references as callbacks. The success
 * callback dismisses the dialog and gives the list to the base class's setter. The error callback
 * dismisses it and passes code and message to handleBizError. A click routes on the account's
 * runtime type to a share screen, a share-time screen or an immediate result, and onActivityResult
 * relays a successful child result to the caller before finishing.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractChooseCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.ShareDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountService;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;

public class ChooseCloudAccountToShareActivity extends AbstractChooseCloudAccountActivity {
    /**
     * Service singletons fetched once per activity instance; each load method below uses one of
     * them, except video meetings, which calls VideoMeetingService.getInstance() at load time.
     */
    private DesktopService desktopService = DesktopService.getInstance();
    private DesktopGroupService desktopGroupService = DesktopGroupService.getInstance();
    private CloundDeskFileService cloundDeskFileService = CloundDeskFileService.getInstance();
    private OnLookService onLookService = OnLookService.getInstance();
    private SiteAccountService siteAccountService = SiteAccountService.getInstance();
    private SshDesktopService sshDesktopService = SshDesktopService.getInstance();
    private VncDesktopService vncDesktopService = VncDesktopService.getInstance();

    /**
     * Request codes that onActivityResult uses to tell the share-time screen apart from the
     * desktop and desk-file share screens, because the two cases close this chooser under
     * different conditions.
     */
    protected static final int REQUEST_SET_SHARE_TIME = 1;
    protected static final int REQUEST_SHARE_ACCOUNT = 2;


    /**
     * Every loader shows the loading dialog and dismisses it in both its success and error
     * callbacks, so the dialog closes whether the request succeeds or fails; a new loader needs
     * the same pairing.
     */
    @Override
    protected void loadVncDesktops(){
        showLoadingDialog();
        vncDesktopService.getShareList(this::onShareListLoaded, this::onShareListError);
    }

    private void onShareListLoaded(List vncDesktops){
        dismissLoadingDialog();
        setVncDesktops(vncDesktops);
    }

    private void onShareListError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }

    @Override
    protected void loadVideoMeetings(){
        showLoadingDialog();
        VideoMeetingService.getInstance().videoMeetingList(this::onVideoMeetingLoaded, this::onVideoMeetingError, null);
    }

    private void onVideoMeetingLoaded(List videoMeetings){
        dismissLoadingDialog();
        setVideoMeetings(videoMeetings);
    }

    private void onVideoMeetingError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }

    @Override
    protected void loadSshDesktops(){
        showLoadingDialog();
        sshDesktopService.listWithoutAllowShared(this::onSshDesktopLoaded, this::onSshDesktopError);
    }

    private void onSshDesktopLoaded(List sshDesktops){
        dismissLoadingDialog();
        setSshDesktops(sshDesktops);
    }

    private void onSshDesktopError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }

    @Override
    protected boolean hasSiteAccountTab(){
        return true;
    }


    @Override
    protected void loadSiteAccounts(){
        showLoadingDialog();
        siteAccountService.listWithoudShared(this::onSiteAccountLoaded, this::onSiteAccountError);
    }

    private void onSiteAccountLoaded(List siteAccounts){
        dismissLoadingDialog();
        setSiteAccounts(siteAccounts);
    }

    private void onSiteAccountError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }


    @Override
    protected void loadOnLookList(){
        showLoadingDialog();
        onLookService.listWithoutShare1(this::onOnLookLoaded, this::onOnLookError);
    }

    private void onOnLookLoaded(List onLookListBeans){
        dismissLoadingDialog();
        setOnLookList(onLookListBeans);
    }

    private void onOnLookError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }

    @Override
    protected void loadDesktops(){
        showLoadingDialog();
        desktopService.listWithoutAllowShared(this::onDesktopWithoutAllowLoaded, this::onDesktopWithoutAllowError);
    }

    private void onDesktopWithoutAllowLoaded(List desktops){
        dismissLoadingDialog();
        setDesktops(desktops);
    }

    private void onDesktopWithoutAllowError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }




    @Override
    protected void loadDesktopGroups(){
        showLoadingDialog();
        desktopGroupService.listWithoutShare(this::onDesktopGroupLoaded, this::onDesktopGroupError);
    }

    private void onDesktopGroupLoaded(List desktopGroups){
        dismissLoadingDialog();
        setDesktopGroups(desktopGroups);
    }

    private void onDesktopGroupError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }

    @Override
    protected void loadDeskFiles(){
        showLoadingDialog();
        cloundDeskFileService.listWithoutShare(this::onDesktopLoaded, this::onDesktopError);
    }

    private void onDesktopLoaded(List deskFiles){
        dismissLoadingDialog();
        setDeskFiles(deskFiles);
    }

    private void onDesktopError(int code, String errorMsg) {
        dismissLoadingDialog();
        handleBizError(code, errorMsg);
    }


    /**
     * Builds one Intent carrying the display name, the numeric type from getDesktopType and the
     * account id, then branches on runtime type. Desktop and DeskFile open a share screen under
     * REQUEST_SHARE_ACCOUNT. An OnLookListBean returns at once with its subject as topic. Every
     * other account opens ImSetShareTimeActivity under REQUEST_SET_SHARE_TIME with a type-specific
     * title.
     */
    @Override
    protected void onAccountClick(AbstractCloudAccount cloudAccount) {
        Intent intent = new Intent();
        intent.putExtra(ImSetShareTimeActivity.ACCOUNT_NAME,cloudAccount.getDisplayName());
        int desktopType = getDesktopType(cloudAccount);
        intent.putExtra("desktopType",desktopType);
        intent.putExtra("businessId",cloudAccount.getId());
        if (cloudAccount instanceof Desktop){
            Desktop desktop = (Desktop) cloudAccount;
            // Desktops whose type is 4 go to the dynamic-password share screen and are flagged as
            // shared in chat; all other desktop types use the generic share screen.
            if (desktop.getType() == 4) {
                intent.setClass(this, ShareDynamicPasswordDesktopActivity.class);
                intent.putExtra("is_share_in_chat", true);
            } else {
                intent.setClass(this, ShareCloudAccountActivity.class);
            }
            intent.putExtra("DESKTOP",desktop);
            // isSecondShare carries whether the desktop is already shared, and
            // isFromChatChooseAccount is set for the receiving screen.
            intent.putExtra("isSecondShare",desktop.isShared());
            intent.putExtra("isFromChatChooseAccount",true);
            startActivityForResult(intent, REQUEST_SHARE_ACCOUNT);

        }else if (cloudAccount instanceof DeskFile){
            intent.setClass(this, ShareCloudAccountActivity.class);
            DeskFile deskFile = (DeskFile) cloudAccount;
            boolean shared = deskFile.isShared();
            intent.putExtra("isSecondShare",shared);
            intent.putExtra("deskFile",deskFile);
            intent.putExtra("isFromChatChooseAccount",true);
            startActivityForResult(intent, REQUEST_SHARE_ACCOUNT);

        }else if (cloudAccount instanceof OnLookListBean){
            // On-look entries need no further screen: the result goes straight back with the
            // common extras plus the subject as topic, and this chooser closes.
            intent.putExtra("topic", ((OnLookListBean) cloudAccount).getSubject());
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else{

            // Default title for any account not matched below, such as a DesktopGroup; site, SSH
            // and VNC accounts replace it.
            String title = getString(R.string.desktop_share_title);
            if (cloudAccount instanceof SiteAccount) {
                // The site-account title is a format string, filled here with an empty argument.
                title = getString(R.string.site_account_share_title,"");

            }else if (cloudAccount instanceof SshDesktop){
                title = getString(R.string.ssh_share_title);
                // SSH and VNC accounts also ask the share-time screen to show its allow-share
                // option, and pass whether the account is already shared as the forwarded flag.
                intent.putExtra(ImSetShareTimeActivity.DATA_IS_SHOW_ALLOW_SHARE,true);
                intent.putExtra(ImSetShareTimeActivity.DATA_IS_FORWARDED,((SshDesktop) cloudAccount).isShared());
            }else if(cloudAccount instanceof VncDesktop){
                title = getString(R.string.vnc_share_title);
                intent.putExtra(ImSetShareTimeActivity.DATA_IS_SHOW_ALLOW_SHARE,true);
                intent.putExtra(ImSetShareTimeActivity.DATA_IS_FORWARDED,((VncDesktop) cloudAccount).isShared());
            }

            intent.putExtra(ImSetShareTimeActivity.SHARE_TITLE,title);
            intent.setClass(this, ImSetShareTimeActivity.class);
            startActivityForResult(intent, REQUEST_SET_SHARE_TIME);
        }
    }


    /**
     * Maps the account's runtime type to a CloudAccountType value by checking types in order, so
     * the first matching instanceof wins; an account of none of these types yields -1. For
     * example, a SiteAccount gets CloudAccountType.SITE_ACCOUNT.value().
     */
    private int getDesktopType(AbstractCloudAccount cloudAccount) {
        int desktopType = -1;
        if (cloudAccount instanceof Desktop){
            desktopType = CloudAccountType.DESKTOP.value();
        }else if (cloudAccount instanceof DesktopGroup){
            desktopType = CloudAccountType.DESKTOP_GROUP.value();
        }else if(cloudAccount instanceof SiteAccount){
            desktopType = CloudAccountType.SITE_ACCOUNT.value();
        }else if(cloudAccount instanceof DeskFile){
            desktopType = CloudAccountType.DESKTOP_FILE.value();
        }else if(cloudAccount instanceof OnLookListBean){
            desktopType = CloudAccountType.DESKTOP_LIVE.value();
        }else if(cloudAccount instanceof SshDesktop){
            desktopType = CloudAccountType.SSH_DESKTOP.value();
        }else if(cloudAccount instanceof VncDesktop){
            desktopType = CloudAccountType.VNC_DESKTOP.value();
        }
        return desktopType;
    }

    /**
     * Filters the inherited desktops list in place, removing every desktop whose type is 6 so that
     * none of them is offered here; the list is touched only when CommonUtils.isListEmpty reports
     * it non-empty.
     */
    @Override
    protected void onDesktopsUpdated() {
        if (!CommonUtils.isListEmpty(desktops)){
            Iterator<Desktop> iterator = desktops.iterator();
            while (iterator.hasNext()) {
                Desktop desktop = iterator.next();
                if (desktop.getType() == 6) {
                    // Removing through the iterator rather than the list avoids a
                    // ConcurrentModificationException during the loop.
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView)findViewById(R.id.tvTitle)).setText("选择要分享的云账号");

    }

    /**
     * Relays child results to the caller. From the share-time screen this chooser finishes
     * whatever the result and copies data only on RESULT_OK, so cancelling there also closes the
     * chooser. From a share screen it finishes only on RESULT_OK, so cancelling returns the user
     * to the list. Other request codes go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SET_SHARE_TIME) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }else if(requestCode == REQUEST_SHARE_ACCOUNT){
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();

            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
