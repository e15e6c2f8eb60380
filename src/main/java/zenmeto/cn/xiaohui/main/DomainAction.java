/*
 * Declares a submit action run against a chat server. Verification-code and password entry points
 * take the submit button plus success and failure listeners. finish closes the host activity, and
 * two getPasswordKey overloads fetch a key, one for a given server and one without. Instances are
 * Serializable.
 */
package zenmeto.cn.xiaohui.main;

import android.widget.Button;

import com.lanvalor.xhcommonlib.BaseActivity;

import java.io.Serializable;

import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;

public interface DomainAction extends Serializable {
    public void doIcAction(Button submitButton, ChatServerInfo regServerInfo, String mobile, String autoCode, BizIgnoreResultListener successListener, BizFailListener failListener);
    public void doPwdAction(Button submitButton, ChatServerInfo regServerInfo, String account, String password, BizIgnoreResultListener successListener, BizFailListener failListener);
    public void finish(BaseActivity baseDomainActivity);

        void getPasswordKey(ChatServerInfo inChatServerInfo, UserApiService.UpdateAvatarSucCall successListener);

    public void getPasswordKey(BizResultListener<String> successCallback, BizFailListener failCallback);

    /**
     * In the implementations shown, these three return string resource ids: the idle label, the
     * in-progress label and the submit button label.
     */
    public int getAction();
    public int getActionDoing();
    public int getSubmitButtonName();
}
