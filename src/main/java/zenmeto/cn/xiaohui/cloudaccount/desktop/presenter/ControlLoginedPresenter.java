/*
 * Drives a lock/unlock and sign-out screen for one XiaozhiMessagePojo. Each action shows a loading
 * indicator and calls GetXiaohuiListService with the message's creation time. On reply it
 * dismisses the loading indicator and shows a toast. A successful lock change posts
 * UpdateXiaoZhiEvent(3) and a successful sign-out posts UpdateXiaoZhiEvent(0) on the default
 * EventBus, so other screens can refresh.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.UpdateXiaoZhiEvent;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ControlLoginedPresenter extends BasePresenterImpl<ControlLoginedProtocol.View> implements ControlLoginedProtocol.Presenter {

    /**
     * Supplies getCreateTime() to both service calls, so it must be non-null before either action
     * runs.
     */
    private XiaozhiMessagePojo message;

    public ControlLoginedPresenter(@NotNull ControlLoginedProtocol.View baseView, XiaozhiMessagePojo messagePojo) {
        super(baseView);
        this.message = messagePojo;
    }

    @Override
    public void lockOrUnlokcScreen(boolean mute) {
        getView().showLoading(getContext().getString(R.string.loading));
        // The mute flag selects lock (true) or unlock (false) and is passed on to the response
        // handler, which uses it to pick the matching toast and view state.
        GetXiaohuiListService.getInstance().lockOrUnlockWin(mute, message.getCreateTime(), (JsonRestResponse response) -> {
            onLockScreenResponse(mute, response);
        }, response -> {
            onLockScreenFailed(response);
        });
    }

    private void onLockScreenResponse(boolean mute, JsonRestResponse response) {
        getView().dismissLoading();
        // Only code 0 counts as success; any other code falls through to show the server message,
        // or 未知异常 when that message is empty.
        if (response.code() == 0) {
            if (mute) {
                getView().showToastMsg("锁屏成功");
                getView().showLockScreenState();
            } else {
                getView().showToastMsg("解屏成功");
                getView().showUnlockScreenState();
            }
            EventBus.getDefault().post(new UpdateXiaoZhiEvent(3));
            return;
        }
        String msg = response.message();
        getView().showToastMsg(TextUtils.isEmpty(msg) ? "未知异常" : msg);
    }

    private void onLockScreenFailed(JsonRestResponse response) {
        getView().dismissLoading();
        String msg = response.message();
        getView().showToastMsg(TextUtils.isEmpty(msg) ? "未知异常" : msg);
    }

    @Override
    public void loginOut() {
        getView().showLoading(getContext().getString(R.string.loading));
        GetXiaohuiListService.getInstance().loginOrOut(false, message.getCreateTime(), () -> {
            onLoginOutSuccess();
        }, new ReqCallBackFail() {
            @Override
            public void callback(int code, String msg) {
                getView().dismissLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void onLoginOutSuccess() {
        getView().dismissLoading();
        EventBus.getDefault().post(new UpdateXiaoZhiEvent(0));
        getView().loginOutSucess();
    }
}
