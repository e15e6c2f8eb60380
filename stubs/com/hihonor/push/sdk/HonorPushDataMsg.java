// Stand-in for the Honor push SDK (vendor, not served): a data message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
}
