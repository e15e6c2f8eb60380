/*
 * On each connectivity broadcast, posts a NetChangeEvent with the app's current connection state
 * to the default EventBus; the intent's contents are not read.
 */
package zenmeto.cn.xiaohui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import zenmeto.cn.xiaohui.common.NetChangeEvent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetChangeEvent(XiaohuiApp.getApp().isConnected()));
    }
}
