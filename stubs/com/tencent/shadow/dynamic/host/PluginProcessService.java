// Stand-in for Tencent Shadow dynamic host (not served): plug-in process service that loads nothing.
package com.tencent.shadow.dynamic.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PluginProcessService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
