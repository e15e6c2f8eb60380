/*
 * Base for chat screens that receive AbstractIMMessage events from the default EventBus and own a
 * CompositeDisposable for Rx work tied to the screen's life.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.os.Bundle;

import com.lanvalor.xhcommonlib.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;

/**
 * 聊天类页面的基类：按 getLayoutId() 设置布局、创建 presenter 后调用 initData()，在 EventBus 上接收消息事件，页面销毁时取消所有订阅
 */
public abstract class AbstractIMActivity<P extends BasePresenter> extends BaseXiaoHuiMvpActivity<P> {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /** 收到新消息 */
    public abstract void onEventMainThread(AbstractIMMessage message);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        // clear() disposes current subscriptions but leaves the container usable, unlike
        // dispose().
        compositeDisposable.clear();
        super.onDestroy();
    }
}
