// Stand-in for the Meizu push SDK (vendor, not served): base of the notification builders, the project's d overrides its style step.
package com.meizu.z;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

public class a {
    public a(Context context, PushNotificationBuilder builder) {}

    protected void p(Notification.Builder builder, MessageV3 message) {}
}
