package zenmeto.cn.xiaohui;

import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import zenmeto.cn.xiaohui.system.AppInitializer;
import zenmeto.cn.xiaohui.system.UpdateService;

/** Steps of the program's start that the host does, or that LoadingActivity does once the protocol is accepted. */
final class AppStart {
    private static boolean initialised;

    private AppStart() {}

    /** Android starts the manifest's providers with the process (Robolectric does not): WorkManager comes up here. */
    static void hostProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "zenmeto.cn.xiaohui.androidx-startup");
    }

    /** LoadingActivity.onProtocolConfirmed; the full init runs once per process, as in the app. */
    static void protocolAccepted() {
        hostProviders();
        UpdateService.getInstance().confirmUserProtocol();
        if (!initialised) {
            initialised = true;
            AppInitializer.init();
        }
    }
}
