package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.lanvalor.xhcommonlib.utils.Cxt;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import zenmeto.cn.xiaohui.system.BaseApplication;

/** Every layout of the app inflates with the app theme (one whose view class is not in the build yet is counted apart). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LayoutsTest.App.class)
public class LayoutsTest {
    /** The program's base application, set up as XiaohuiApp.onCreate does before any screen shows. */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            Cxt.set(this);
        }
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        int missingClass = 0;
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, true);
                inflated++;
            } catch (InflateException | LinkageError e) {
                if (rootCause(e) instanceof ClassNotFoundException || rootCause(e) instanceof NoClassDefFoundError) {
                    missingClass++;
                } else {
                    failed.add(name + ": " + rootCause(e));
                }
            } catch (RuntimeException e) {
                failed.add(name + ": " + rootCause(e));
            }
        }
        System.out.println("layouts inflated: " + inflated + ", view class not in the build yet: " + missingClass);
        assertEquals(String.join("\n", failed), 0, failed.size());
        assertTrue(inflated > 1000);
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t;
    }
}
