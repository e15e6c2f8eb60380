/*
 * Opens CameraRecorderActivity from a ComponentActivity and turns its result into an EndListener
 * callback, using a one-off launcher registered directly on the activity's result registry.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.util;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicReference;

import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity;

public class ListenerUitl {
    private static final int RESULT_VIDEO = 103;
    private static final ListenerUitl INSTANCE = new ListenerUitl();

    public static ListenerUitl getInstance() {
        return INSTANCE;
    }

    public void startVideoActivity(Context context, EndListener listener) {
        // Only a ComponentActivity has a result registry, so any other context cancels at once.
        if (!(context instanceof ComponentActivity)) {
            listener.cancel();
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        // The callback must unregister its own launcher, but the launcher exists only after
        // register returns, so it is passed through this holder.
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("short_video_" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    Intent data = result.getData();
                    // Only result code 103 with data counts as success. Any other code, including
                    // a plain OK or a cancel, calls cancel, and the content passed is always
                    // empty.
                    if (result.getResultCode() == RESULT_VIDEO && data != null) {
                        listener.finish("", data.getStringExtra("video_filepath"), data.getStringExtra("photo_filepath"));
                    } else {
                        listener.cancel();
                    }
                }));
        launcher.get().launch(new Intent(activity, CameraRecorderActivity.class));
    }
}
