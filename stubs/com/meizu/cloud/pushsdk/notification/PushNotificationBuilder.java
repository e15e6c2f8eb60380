// Stand-in for the Meizu push SDK (vendor, not served): notification settings.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
