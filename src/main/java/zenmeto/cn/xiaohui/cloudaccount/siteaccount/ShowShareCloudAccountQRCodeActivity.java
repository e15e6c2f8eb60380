/*
 * Fetches a share code from the server and renders it as a QR bitmap. The kind of thing being
 * shared is read from the intent each time loadQRCode runs: a play id, a desktop file, or a
 * Serializable "CLOUD_ACCOUNT" whose runtime class picks the share service. Each service reports
 * back through showQRCode or the inherited handleBizError. onCreate loads once, and the refresh
 * button repeats the same request with the same extras.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareDesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.databinding.ActivityShowShareQrcodeBinding;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.QRCode;

/**
 * Asks the server for a share code of the given cloud account (desktop, group, SSH, VNC, site
 * account, desktop file or on-look play) and shows it as a QR code; the refresh button asks again.
 */
public class ShowShareCloudAccountQRCodeActivity extends BaseNeedLoginBizActivity {
    /**
     * Kept as a field because showQRCode writes into it from a callback after onCreate has
     * returned.
     */
    private ActivityShowShareQrcodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShowShareQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeBar.titleTxt.setText("扫码分享");
        binding.includeBar.toolbarBack.setOnClickListener(v -> finish());
        binding.shareQrcodeHint.setText("请好友使用小慧扫描二维码");
        // Refresh re-runs the whole lookup, so every press asks the server for a fresh code with
        // unchanged parameters.
        binding.qrcodeRefresh.setOnClickListener(v -> loadQRCode());
        loadQRCode();
    }

    /**
     * Rereads every extra on each call instead of caching them, so refresh sends exactly what the
     * launching screen put in the intent.
     */
    private void loadQRCode() {
        String remark = getIntent().getStringExtra("remark");
        // A missing SHARE_SECONDS extra becomes 0, and that 0 is sent to the service as is.
        long seconds = getIntent().getLongExtra("SHARE_SECONDS", 0);
        boolean allowShare = getIntent().getBooleanExtra("allowShare", false);
        String playId = getIntent().getStringExtra("playId");
        Serializable account = getIntent().getSerializableExtra("CLOUD_ACCOUNT");
        DeskFile deskFile = (DeskFile) getIntent().getSerializableExtra("deskFile");
        // Precedence is fixed: a non-empty playId wins over a deskFile, which wins over any
        // account. An intent carrying both a playId and an account therefore shares the play.
        if (!TextUtils.isEmpty(playId)) {
            // This callback receives a uuid and the code; only the code is drawn. The third
            // argument is passed as null.
            OnLookService.getInstance().refreshQRCode(playId, remark, null, (uuid, data) -> showQRCode(data), this::handleBizError);
        } else if (deskFile != null) {
            CloundDeskFileService.getInstance().refreshQRCode(deskFile.getId(), seconds, remark, allowShare, this::showQRCode, this::handleBizError);
        } else if (account instanceof DesktopGroup) {
            ShareDesktopGroupService.getInstance().refreshQRCode(((DesktopGroup) account).getId(), seconds, remark, this::showQRCode, this::handleBizError);
        } else if (account instanceof SshDesktop) {
            ShareSshDesktopService.getInstance().refreshQRCode(((SshDesktop) account).getId(), seconds, remark, allowShare, this::showQRCode, this::handleBizError);
        } else if (account instanceof VncDesktop) {
            VncDesktopService.getInstance().refreshQRCode(((VncDesktop) account).getId(), seconds, remark, allowShare, this::showQRCode, this::handleBizError);
        } else if (account instanceof SiteAccount) {
            ShareSiteAccountService.getInstance().refreshQRCode(((SiteAccount) account).getId(), seconds, remark, this::showQRCode, this::handleBizError);
        } else if (account instanceof AbstractCloudAccount) {
            ShareDesktopService.getInstance().refreshQRCode(((AbstractCloudAccount) account).getId(), seconds, remark, allowShare,
                    getIntent().getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY),
                    getIntent().getStringExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM),
                    getIntent().getStringExtra("permisssonStr"), this::showQRCode, this::handleBizError);
        } else {
            // No recognised extra means nothing can be shared, so the screen closes instead of
            // showing an empty code.
            finish();
        }
    }

    /**
     * Posts to the UI thread whichever thread the service calls back on, because the ImageView may
     * only be touched there.
     */
    private void showQRCode(String content) {
        runOnUiThread(() -> {
            // An empty code, or a screen already finishing, leaves the previous image in place
            // rather than clearing it.
            if (!isFinishing() && !TextUtils.isEmpty(content)) {
                binding.qrcode.setImageBitmap(QRCode.createQRCode(content));
            }
        });
    }
}
