// Stand-in for the Meizu push SDK (vendor, not served): no push service here, so nothing is ever delivered.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}

    public void onNotificationClicked(Context context, MzPushMessage message) {}

    public void onNotificationArrived(Context context, MzPushMessage message) {}

    public void onPushStatus(Context context, PushSwitchStatus status) {}

    public void onRegisterStatus(Context context, RegisterStatus status) {}

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {}

    public void onSubTagsStatus(Context context, SubTagsStatus status) {}

    public void onSubAliasStatus(Context context, SubAliasStatus status) {}
}
