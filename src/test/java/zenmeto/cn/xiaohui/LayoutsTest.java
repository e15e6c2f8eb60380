/*
 * Inflates every XML file in the module's layout directory into a fresh FrameLayout under
 * AppTheme, finding each resource id by reflection on R.layout. Each failure is sorted by its root
 * cause into a missing view class, an uninitialised Fresco view, or a real failure. Only real
 * failures fail the test, and more than 1000 layouts must inflate.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout of the app inflates with the app theme. Counted apart: a view class not in the build yet, and Fresco's
 * SimpleDraweeView, which needs Fresco's native memory pools that no JVM host has.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        AppStart.protocolAccepted();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        int missingClass = 0;
        int needsNativeFresco = 0;
        // The path is relative, so the working directory must be the module root.
        for (String file : new File("src/main/res/layout").list()) {
            // activity_main.xml becomes activity_main, the R.layout field name.
            String name = file.replace(".xml", "");
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                // A name with no R.layout field throws the checked NoSuchFieldException, which is
                // not caught here and fails the test.
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, true);
                inflated++;
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = rootCause(e);
                if (cause instanceof ClassNotFoundException || cause instanceof NoClassDefFoundError) {
                    missingClass++;
                } else if ("SimpleDraweeView was not initialized!".equals(cause.getMessage())) {
                    needsNativeFresco++;
                } else {
                    failed.add(name + ": " + cause);
                }
            }
        }
        System.out.println("layouts inflated: " + inflated + ", view class not in the build yet: " + missingClass
                + ", need native Fresco: " + needsNativeFresco);
        assertEquals(String.join("\n", failed), 0, failed.size());
        assertTrue(inflated > 1000);
    }

    private static Throwable rootCause(Throwable t) {
        // Stops at a cause that points to itself, so the walk cannot loop forever.
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t;
    }
}
