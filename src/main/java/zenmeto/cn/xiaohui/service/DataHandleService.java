/*
 * Logs the process id each time a start command arrives, returning the start mode from the parent
 * keep-alive service unchanged.
 */
package zenmeto.cn.xiaohui.service;

import android.content.Intent;

import com.lanvalor.xhcommonlib.utils.Log;

public class DataHandleService extends KeepliveService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startMode = super.onStartCommand(intent, flags, startId);
        Log.i("robin"," data service: "+ android.os.Process.myPid());
        return startMode;
    }
}
