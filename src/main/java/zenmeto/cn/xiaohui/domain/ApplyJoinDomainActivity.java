/*
 * Lets the logged-in user join a domain by registering their mobile number on that domain's chat
 * server, then stores the result as an associated account and switches to it. onCreate reads the
 * server id, URL, IM user name, domain and start tab from the intent and loads the domain logo in
 * the background. A confirm tap starts a chain of callbacks: register, then onRegistered builds
 * and adds the account, onAccountAdded switches to it, and onApplyFinished closes the screen and
 * may open home. The applying flag blocks repeat taps and is cleared by each failure handler and
 * by onApplyFinished.
 */
package zenmeto.cn.xiaohui.domain;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class ApplyJoinDomainActivity extends BaseNeedLoginBizActivity {
    private String TAG = ApplyJoinDomainActivity.class.getSimpleName();

    private LoadingDialog loadingDialog;
    Button okButton;

    private long chatServerId;
    private String hostUrl;
    private String imUserName;
    private String domain;
    private String situation;
    /**
     * Set just before the register call and reset by onRegisterFailed, onAddFailed and
     * onApplyFinished; while it is true, confirm taps return at once.
     */
    private volatile boolean applying;//是否正在申请加入。

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_domain);

        Intent intent = getIntent();
        // A missing server id reads as 0 and is still used for the logo lookup and the stored
        // account.
        chatServerId = intent.getLongExtra("csId", 0);
        hostUrl = intent.getStringExtra("url");
        imUserName = intent.getStringExtra("imUserName");
        situation = intent.getStringExtra("s");

        okButton = findViewById(R.id.btn_ok);
        findViewById(R.id.btn_ok).setOnClickListener(this::onClicks);
        findViewById(R.id.btn_cancel).setOnClickListener(this::onClicks);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);

        domain = intent.getStringExtra("domain");
        TextView tvDomain = findViewById(R.id.tv_domain);
        tvDomain.setText(domain);

        // The confirm button gets a background with 8dp rounded corners in the current skin's
        // title bar color.
        int skinColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ConvertUtils.dp2px(8));
        gradientDrawable.setColor(skinColor);
        okButton.setBackground(gradientDrawable);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.switching));

        final ImageView domainAvatar = findViewById(R.id.iv_domain_avatar);
        ChatServerService.ServerListener serverListener = new ChatServerService.ServerListener() {
            @Override
            public void callback(ChatServerInfo cs) {
                final String url = cs.getCompanyLogoUrl();
                // Glide's into() must run on the main thread and the callback thread is not
                // guaranteed, so the load is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(ApplyJoinDomainActivity.this).load(url).into(domainAvatar);
                    }
                });
            }
        };
        // Lookup failures are ignored, and the avatar then keeps whatever the layout shows.
        ChatServerService.getInstance().getChatServerInfo(chatServerId, serverListener,
                (code, message) -> doNothingWith(code, message));
    }

    private void onApplyFinished(boolean success, String message) {
        applying = false;
        // The screen closes first in every case. On success, home opens only when an IM user name
        // was passed in. On failure, a toast shows only when the message is not blank.
        finish();
        if (success) {
            if (StringUtils.isNotBlank(imUserName)) {
                User user = UserService.getInstance().getCurrentUser();
                String welcome = getResources().getString(R.string.user_my_introduction, user.getTrueName());
                navigateHome(situation, imUserName);
            }
        }
        if (!success && StringUtils.isNotBlank(message)) {
            ToastUtils.showShort(message);
        }
    }

    private void onAccountAdded(User user, AssociateAccountService associateAccountService, AssociatedUserPo associatedUserPo) {
        AssociateAccountService.getInstance().checkUnReadMessageCountChangedFromNet(user);
        displayToast("成功加入域名");
        // The switch reports back through onApplyFinished, which ends the flow.
        associateAccountService.switchAssociatedAccount(loadingDialog, associatedUserPo, situation, this::onApplyFinished);
    }

    private void onAddFailed(int code, String message) {
        Log.e(TAG, code + " " + message);
        // Registration has already succeeded at this point and only adding the associated account
        // failed; the toast text is formatted with the domain.
        displayToast(getString(R.string.user_domain_reg_succ_asso_failed, domain));
        loadingDialog.close();
        applying = false;
    }

    private void onRegistered(String host, User user, JsonRestResponse json) {
        AssociateAccountService associateAccountService = AssociateAccountService.getInstance();
        // Builds the local account record from the register response plus the server host and id,
        // so the app can later switch to it.
        AssociatedUserPo associatedUserPo = new AssociatedUserPo();
        associatedUserPo.setChatServerApi(host);
        associatedUserPo.setImUser(json.optString("im_user_name"));
        associatedUserPo.setImPwd(json.optString("im_user_pwd"));
        associatedUserPo.setTrueName(json.optString("nickname"));
        associatedUserPo.setXiaohuiHao(json.optString("name"));
        associatedUserPo.setAvatarURL(json.optString("avatar_url"));
        associatedUserPo.setCompanyName(json.optString("company_name"));
        associatedUserPo.setChatServerId(chatServerId);
        associateAccountService.add(user, associatedUserPo,
                () -> onAccountAdded(user, associateAccountService, associatedUserPo),
                (code, message) -> onAddFailed(code, message));
    }

    private void onRegisterFailed(String mobile, int code, String message) {
        loadingDialog.close();
        applying = false;
        // Code 430 means the mobile number is already in this domain, and the toast points the
        // user to associating it instead. Any other code shows the server's message.
        if (code == 430) {
            displayToast("手机号码" + mobile + "已加入域名" + domain + ",可到”关联域名“界面进行关联。");
        } else {
            displayToast(message);
        }
    }

    private static void doNothingWith(Object a, Object b) {
        //Nothing to do.
        Nil.doNothing(a, b);
    }

    private void navigateHome(String situation, String newFriendImUser) {
        // The tab index defaults to 1. A null or non-numeric situation such as "abc" makes
        // parseInt throw, which is only logged, so navigation still goes ahead with 1.
        int startIndex = 1;
        try {
            startIndex = Integer.parseInt(situation);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }

        ARouter.getInstance().build("/index/home")
                .withString("newFriendImUser", newFriendImUser)
                .withInt("index", startIndex)
                .navigation(this);
    }

    public void onClicks(final View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                // If no host can be taken from the URL, the only effect is a log line, and
                // applying stays false so a later tap can retry.
                String host = StringUtils.getHost(hostUrl);
                if (host == null) {
                    Log.e(TAG, "host not found in " + hostUrl);
                    return;
                }

                User newUser = UserService.getInstance().getCurrentUser();
                String mobile = newUser.getMobile();

                // The guard comes after the user lookup but before the loading dialog and the
                // request, so a second tap during a pending request sends nothing.
                if (this.applying) {
                    return;
                }
                applying = true;
                loadingDialog.show();
                UserApiService.getInstance().register(host, mobile,
                        json -> onRegistered(host, newUser, json),
                        (code, message) -> onRegisterFailed(mobile, code, message));
                break;
            }
            case R.id.btn_cancel:
            case R.id.toolbar_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }
}
