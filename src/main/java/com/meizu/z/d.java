/*
 * Subclass d of a, which sets a big-text style on a notification builder. Its constructor forwards
 * the context and PushNotificationBuilder to the superclass. p puts the message title and content
 * into a Notification.BigTextStyle and sets it on the builder, and does nothing when
 * MinSdkChecker.isSupportNotificationBuild() returns false.
 */
package com.meizu.z;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class d extends a {

    public d(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    protected void p(Notification.Builder builder, MessageV3 message) {
        if(!MinSdkChecker.isSupportNotificationBuild())
            return;
        Notification.BigTextStyle bt = new Notification.BigTextStyle();
        bt.setBigContentTitle(message.getTitle());
        bt.bigText(message.getContent());
        builder.setStyle(bt);
    }
}
