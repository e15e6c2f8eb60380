/*
 * Signs in on the given chat server, either with a mobile number and verification code or with an
 * account and password. Both paths make the submit button clickable again with the login label
 * before notifying the caller, so the button is usable whether the attempt succeeds or fails.
 * finish returns RESULT_OK with LOGIN_RESULT set to true. The serverless getPasswordKey fetches
 * the login password key, passing failures to the caller and to the log.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import com.lanvalor.xhcommonlib.BaseActivity;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;

public class DomainLoginImpl implements DomainAction {
    @Override
    public void finish(BaseActivity baseActivity) {
        Intent intent = new Intent();
        intent.putExtra("LOGIN_RESULT", true);
        baseActivity.setResult(Activity.RESULT_OK, intent);
        baseActivity.finish();
    }

    @Override
    public void getPasswordKey(ChatServerInfo inChatServerInfo, UserApiService.UpdateAvatarSucCall successListener) {

    }

    @Override
    public void getPasswordKey(BizResultListener<String> successCallback, BizFailListener failCallback) {
        // Unlike the server-specific overload, this one takes no chat server and forwards failures
        // to failCallback before logging them.
        UserApiService.getInstance().getLoginPasswordKey(s -> successCallback.callback(s), (errorCode, errorMsg) -> {
            failCallback.callback(errorCode, errorMsg);
            Log.e("DomainLoginImpl", errorCode + "callback: " + errorMsg);
        });
    }

    @Override
    public int getAction() {
        return R.string.login;
    }

    @Override
    public int getActionDoing() {
        return R.string.login_submit_btn_ing;
    }

    @Override
    public void doIcAction(Button button, ChatServerInfo chatServerInfo, String mobile, String authCode, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        // The logged-in User is dropped, because successCallback takes no result.
        UserApiService.getInstance().login(chatServerInfo, mobile, authCode, user -> {
            button.setClickable(true);
            button.setText(R.string.login);
            successCallback.callback();
        }, (errorCode, errorStr) -> {
            button.setClickable(true);
            button.setText(R.string.login);
            failCallback.callback(errorCode, errorStr);
        });
    }

    @Override
    public void doPwdAction(Button btn, ChatServerInfo chatServerInfo, String accout, String password, BizIgnoreResultListener successListener, BizFailListener failListener) {
        // Password login goes through accountLogin rather than login; the button is restored in
        // both callbacks.
        UserApiService.getInstance().accountLogin(chatServerInfo, accout, password, new UserApiService.LoginListener() {
            @Override
            public void callback(User user) {
                btn.setClickable(true);
                btn.setText(R.string.login);
                successListener.callback();
            }
        }, new BizFailListener() {
            @Override
            public void callback(int errorCode, String errorMsg) {
                btn.setClickable(true);
                btn.setText(R.string.login);
                failListener.callback(errorCode, errorMsg);
            }
        });
    }

    @Override
    public int getSubmitButtonName() {
        return R.string.login;
    }

}
