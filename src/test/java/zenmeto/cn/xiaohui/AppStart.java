package zenmeto.cn.xiaohui;

import android.app.ActivityManager;
import android.content.Context;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import zenmeto.cn.xiaohui.system.AppInitializer;
import zenmeto.cn.xiaohui.system.UpdateService;

/** Steps of the program's start that the host does, or that LoadingActivity does once the protocol is accepted. */
final class AppStart {
    private static boolean initialised;

    private AppStart() {}

    /**
     * What a device gives that Robolectric does not: the manifest's providers start with the process (WorkManager
     * comes up there), and the memory report says 1 GB is free (the app refuses responses bigger than 2/3 of it).
     */
    static void host() {
        Robolectric.setupContentProvider(InitializationProvider.class, "zenmeto.cn.xiaohui.androidx-startup");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
    }

    /** LoadingActivity.onProtocolConfirmed; the full init runs once per process, as in the app. */
    static void protocolAccepted() {
        host();
        UpdateService.getInstance().confirmUserProtocol();
        if (!initialised) {
            initialised = true;
            AppInitializer.init();
        }
    }
}
