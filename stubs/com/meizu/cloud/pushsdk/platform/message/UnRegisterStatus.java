// Stand-in for the Meizu push SDK (vendor, not served): status of a push call.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
