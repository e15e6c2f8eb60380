// Stand-in for Tencent Shadow dynamic host (not served): there is no saved plug-in runtime to recover.
package com.tencent.shadow.dynamic.host;

import android.content.Context;

public class DynamicRuntime {
    public static boolean recoveryRuntime(Context context) { return false; }
}
