/*
 * Broadcast receiver that finishes the one activity given at construction whenever any broadcast
 * reaches it; the intent and its action are not checked.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishActivityReceiver extends BroadcastReceiver {
    private final Activity activity;

    public FinishActivityReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
