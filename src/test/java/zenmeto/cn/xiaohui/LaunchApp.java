package zenmeto.cn.xiaohui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: XiaohuiApp (made by Robolectric from the manifest), then the manifest's launcher
 * activity; prints which screen is up and writes a screenshot. Not matched by Surefire's default includes:
 * `mvn test -Dtest=LaunchApp` (or RunApp.main). System property app.screenshot: where to write the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppStart.host();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            File out = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
            Screenshots.save(controller.get(), dialog, out);
            System.out.println("Application: " + context.getClass().getName());
            System.out.println("Screen up: " + cls.getName()
                    + (dialog != null && dialog.isShowing() ? " with dialog " + dialog.getClass().getName() : ""));
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }
    }
}
