// Stand-in for the Meizu push SDK (vendor, not served): a notification message.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
