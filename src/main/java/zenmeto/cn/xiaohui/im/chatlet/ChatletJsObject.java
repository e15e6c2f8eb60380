/*
 * Exposes native actions to a chatlet page through @JavascriptInterface methods added on top of
 * CommonWebJsObjectInjector. The page can open a contact's detail screen by IM user name, navigate
 * to a URL, or return JSON to the hosting activity as its RESULT_OK result. send checks that the
 * JSON carries type or data-type and finishes the activity with it when it does. In both cases
 * send then reports code and message to a named page function through the JsCallListener, which
 * must be set before send is called.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractWebJsObjectPresenter;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebJsObjectInjector;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * chatlet 的 js 接口：navigate(url) 跳转到url，send(json, jsMethodName) 校验消息并返回结果，
 * leaveInfo(json) 将json作为结果返回
 */
public class ChatletJsObject extends CommonWebJsObjectInjector {
    private static final String TAG = "ChatletJsObject";
    /**
     * Extra key under which the returned JSON string travels in the result Intent.
     */
    public static final String JSON_STR_KEY = "jsonStr";

    /**
     * 回调给js的message
     */
    private String statusMessage;

    /**
     * 回调给js的code，103 表示未找到type或data-type
     */
    private int statusCode;

    /**
     * send 被调用的次数
     */
    private int sendCount;

    /**
     * javascript callback listener
     */
    public JsCallListener listener;

    public ChatletJsObject(AbstractWebJsObjectPresenter webJsObjectPresenter) {
        super(webJsObjectPresenter);
    }

    /**
     * 检测消息格式，type 和 data-type 至少需要存在一个
     * @param message
     *            消息内容
     * @return 格式是否合法
     */
    private boolean validateMessage(String message) {
        // Every parse failure, including non-JSON input, gives the same 103 status as a missing
        // field. {"type":"text"} passes with code 0. {"data-type":""} fails because blank counts
        // as missing. "abc" throws and fails.
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            String dataType = json.optString("data-type");
            // 如果type和data-type都不存在，则报错
            if (StringUtils.isBlank(type) && StringUtils.isBlank(dataType)) {
                statusCode = 103;
                statusMessage = "type or data-type not found!";
                return false;
            } else {
                // type和data-type不验证值，只要存在，都放行
                statusCode = 0;
                statusMessage = "";
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            statusCode = 103;
            statusMessage = "type or data-type not found!";
            return false;
        }
    }

    /**
     * The detail screen opens with chat hidden and personal-card mode off, started from the
     * presenter's activity.
     */
    private void openContactDetail(BranchUser user) {
        // 跳转到对方页面
        Intent intent = new Intent(presenter.getContext(), EnterpriseContactDetailActivity.class);
        // We found the contact
        intent.putExtra("bu", ContactDetailBean.from(user));
        // No Chat
        intent.putExtra("HideChat", true);
        // Not personal card mode
        intent.putExtra("KEY_OF_PERSONAL_CARD_MODE", false);
        presenter.getContext().startActivity(intent);
    }

    /**
     * Both parameters are unused; the same not-found toast shows for every failure.
     */
    private static void showUserNotFound(int express, String message) {
        ToastUtils.showShort(R.string.user_im_chat_user_not_found);
    }

    /**
     * Ends the presenter's activity with RESULT_OK and carries the message under JSON_STR_KEY.
     */
    private void finishWithResult(String message) {
        Intent intent = new Intent();
        intent.putExtra(JSON_STR_KEY, message);
        Activity activity = presenter.getContext();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void openUserDetail(String imUserName) {
        // The lookup reports back through callbacks: success opens the detail screen, failure
        // shows a toast.
        EnterpriseContactService.getInstance().detailUser(imUserName, user -> openContactDetail(user),
                (express, message) -> showUserNotFound(express, message));
    }

    // ---------------------共有方法---------------------------------------

    @JavascriptInterface
    @Keep
    public void avatarClick(String imUserName) {
        openUserDetail(imUserName);
    }

    @JavascriptInterface
    @Keep
    public void leaveInfo(String json) {
        // Returns the JSON as the activity result without the type check that send applies.
        finishWithResult(json);
    }

    @Override
    @JavascriptInterface
    @Keep
    public void navigate(String url) {
        // URLs that begin with the scheme prefix checked here are routed in-app through ARouter.
        // Anything else goes to an ACTION_VIEW intent started from the application context, which
        // needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        if (url.startsWith("xiaohui://schemas.zenmeto.cn")) {
            ARouter.getInstance()
                    .build(Uri.parse(url))
                    .navigation();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XiaohuiApp.getApp().startActivity(intent);
    }

    /**
     * 提供消息封装
     * @param message
     *            json type String
     */
    @JavascriptInterface
    @Keep
    public void send(String message, String jsMethodName) {
        sendCount++;
        // validateMessage sets statusCode and statusMessage, so the callback below reflects this
        // call.
        if (!validateMessage(message)) {
            // 校验数据不通过也依然回调，无所谓。
        } else {
            // 校验通过时将消息作为结果返回
            finishWithResult(message);
        }
        // 回调
        JSONObject callBack = new JSONObject();
        try {
            callBack.put("code", statusCode);
            callBack.put("message", statusMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on both paths, and on the valid one only after the activity has been asked to
        // finish.
        listener.callBack(jsMethodName, callBack);
    }

    public void setListener(JsCallListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the owner deliver send's status object to the page function named by jsMethodName.
     */
    public interface JsCallListener {
        /**
         * 回调给js
         * @param jsMethodName
         *            js方法名
         * @param data
         *            回调参数
         */
        void callBack(String jsMethodName, JSONObject data);
    }

}
