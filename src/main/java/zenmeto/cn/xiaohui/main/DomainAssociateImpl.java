/*
 * Links a second account to the signed-in user. It first looks up the other account's User on the
 * given chat server, by verification code or by password, then registers it with the
 * associate-account service against the current user. On every outcome the submit button is made
 * clickable again and relabelled with the relate text before the caller's listener runs. Success
 * also triggers a network check of unread message counts for the current user. Each entry point
 * exists twice: one form reports success with no result, the other passes the linked User to a
 * LoginListener.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import com.lanvalor.xhcommonlib.BaseActivity;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;

public class DomainAssociateImpl implements DomainAction {
    /**
     * Shared failure path: restores the button so the user can retry, then forwards the code and
     * message to the caller.
     */
    private void addAssociateFailed(Button loginSubmit, BizFailListener failListener, int errorCode, String errorMsg) {
        loginSubmit.setClickable(true);
        loginSubmit.setText(R.string.associate_do_relate);
        failListener.callback(errorCode,errorMsg);
    }
    @Override
    public void doIcAction(Button btn, ChatServerInfo chatServerInfo, String account, String vcode, BizIgnoreResultListener successListener, BizFailListener failListener) {
        // A failed lookup goes straight to addAssociateFailed; only a found user reaches add.
        UserApiService.getInstance().getUserByIC(chatServerInfo, account, vcode, user -> {
            add(user, btn, successListener, failListener);

        }, (errorCode, errorMsg) -> {
            addAssociateFailed(btn,failListener,errorCode,errorMsg);
        });
    }
    @Override
    public void doPwdAction(Button btn, ChatServerInfo chatServerInfo, String accout, String password, BizIgnoreResultListener successListener, BizFailListener failListener) {
        UserApiService.getInstance().getUserByPassword(chatServerInfo,accout,password,user -> {
            add(user,btn,successListener,failListener);
        }, (errorCode, errorMsg) -> {
            addAssociateFailed(btn,failListener,errorCode,errorMsg);
        });
    }
    private void add(User user, Button btn, BizIgnoreResultListener successListener, BizFailListener failListener) {
        // The current user is read when the lookup completes, not when doIcAction or doPwdAction
        // was called.
        User currentUser = UserService.getInstance().getCurrentUser();
        AssociateAccountService.getInstance().add(currentUser, user,
                () -> {
                    btn.setClickable(true);
                    btn.setText(R.string.associate_do_relate);
                    // Unread counts are refreshed for the current user after linking, before the
                    // caller is told of success.
                    AssociateAccountService.getInstance().checkUnReadMessageCountChangedFromNet(currentUser);
                    successListener.callback();
                }, (errorCode, errorMsg) -> {
                    // With errorCode 0 the given message is replaced by the localized add-account
                    // failure text; a nonzero code keeps its own message. For example, (0, msg)
                    // reports code 0 with that text, while (7, msg) reports msg unchanged.
                    if (errorCode != 0) {
                        addAssociateFailed(btn,failListener,errorCode,errorMsg);
                    } else {
                        addAssociateFailed(btn,failListener,errorCode, XiaohuiApp.getApp().getString(R.string.associate_account_add_account_fail));
                    }
                });
    }

    @Override
    public void finish(BaseActivity domainBaseActivity) {
        Intent intent = new Intent();
        // The caller receives RESULT_OK with action_code 22; the login variant sends LOGIN_RESULT
        // instead.
        intent.putExtra("action_code", 22);
        domainBaseActivity.setResult(Activity.RESULT_OK, intent);
        domainBaseActivity.finish();
    }
    /**
     * 获取密钥
     */
    @Override
    public void getPasswordKey(ChatServerInfo chatServerInfo, UserApiService.UpdateAvatarSucCall successListener) {
        // Success hands the key string straight to the listener. Failure is only logged, so
        // successListener is not called then and the caller hears nothing.
        UserApiService.getInstance().getPasswordKey(chatServerInfo, s -> successListener.callback(s), new BizFailListener() {
            @Override
            public void callback(int errorCode, String errorMessage) {
                Log.e("DomainLoginImpl", errorCode + "callback: " + errorMessage);
            }
        });
    }
    /**
     * Same flow as the BizIgnoreResultListener overload, but routed to the add overload that
     * passes the linked User on.
     */
    public void doIcAction(Button btn, ChatServerInfo chatServerInfo, String account, String vcode, UserApiService.LoginListener successListener, BizFailListener failListener) {
        UserApiService.getInstance().getUserByIC(chatServerInfo, account, vcode, user -> {
            add(user, btn, successListener, failListener);

        }, (errorCode, errorMsg) -> {
            addAssociateFailed(btn,failListener,errorCode,errorMsg);
        });
    }
    public void doPwdAction(Button btn, ChatServerInfo chatServerInfo, String accout, String password, UserApiService.LoginListener successListener, BizFailListener failListener) {
        UserApiService.getInstance().getUserByPassword(chatServerInfo,accout,password,user -> {
            add(user,btn,successListener,failListener);
        }, (errorCode, errorMsg) -> {
            addAssociateFailed(btn,failListener,errorCode,errorMsg);
        });
    }
    private void add(User user, Button btn, UserApiService.LoginListener successListener, BizFailListener failListener) {
        User currentUser = UserService.getInstance().getCurrentUser();
        AssociateAccountService.getInstance().add(currentUser, user,
                () -> {
                    btn.setClickable(true);
                    btn.setText(R.string.associate_do_relate);
                    AssociateAccountService.getInstance().checkUnReadMessageCountChangedFromNet(currentUser);
                    // Passes the looked-up account, not the current user.
                    successListener.callback(user);
                }, (errorCode, errorMsg) -> {
                    if (errorCode != 0) {
                        addAssociateFailed(btn,failListener,errorCode,errorMsg);
                    } else {
                        addAssociateFailed(btn,failListener,errorCode, XiaohuiApp.getApp().getString(R.string.associate_account_add_account_fail));
                    }
                });
    }
    /**
     * Idle label; it matches the text put back on the button after each attempt.
     */
    @Override
    public int getAction() {
        return R.string.associate_do_relate;
    }

    @Override
    public int getActionDoing() {
        return R.string.associate_do_relating;
    }
    @Override
    public void getPasswordKey(BizResultListener<String> successCallback, BizFailListener failCallback) {

    }
    @Override
    public int getSubmitButtonName() {
        return R.string.confirm;
    }

}
