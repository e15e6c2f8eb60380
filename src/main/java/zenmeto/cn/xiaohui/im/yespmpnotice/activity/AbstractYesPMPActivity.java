/*
 * Base for the YesPMP notice activities that keeps each instance subscribed to the shared
 * MessageEventProcessor from creation to destruction, registering after the parent onCreate and
 * unregistering after the parent onDestroy. Subclasses receive each incoming IM message through
 * onEventMainThread.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.activity;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.mvp.BasePresenter;

import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;

public abstract class AbstractYesPMPActivity<P extends BasePresenter> extends BaseXiaoHuiMvpActivity<P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageEventProcessor.getInstance().registerEventReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    @Keep
    public abstract void onEventMainThread(AbstractIMMessage imMessage);

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
