/*
 * Puts a 64 KiB file under the external "image" directory and a 1 KiB file under the cache
 * directory, then opens 缓存清理 from the mine tab and waits for the scan's result. It confirms the
 * clear through the dialog fragment and checks that both files are gone while the "image"
 * directory remains. It then clears again, reusing the same dialog instance, and expects the
 * "nothing to clear" toast.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.CacheClearTotalCountActivity;

/** Mine > clear cache measures the app's files and, once confirmed, deletes the cached ones; a second clear finds none. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    @Test
    public void cachedFilesAreCleared() throws Exception {
        MainActivity main = LoggedIn.main(AppServer.start().api);
        File image = new File(main.getExternalFilesDir("image"), "photo.jpg"), cache = new File(main.getCacheDir(), "page.tmp");
        Files.write(image.toPath(), new byte[64 * 1024]);
        Files.write(cache.toPath(), new byte[1024]);
        FragmentActivity clear = (FragmentActivity) User.openTitled(LoggedIn.mineTab(main).getView(), "缓存清理");
        assertEquals(CacheClearTotalCountActivity.class, clear.getClass());
        View usage = clear.findViewById(R.id.clUse);
        // The scan runs off the main thread, so each round sleeps 50 ms in real time and then
        // advances the looper 100 ms. This gives up to 100 rounds in all.
        for (int i = 0; i < 100 && usage.getVisibility() != View.VISIBLE; i++) { // the scan's result shows 500 ms after it ends
            LoginTest.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        User.sees(usage);
        User.tap(clear, R.id.tvClear);
        DialogFragment[] dialog = new DialogFragment[1];
        // The array lets the lambda hand out the found dialog, and the same instance is checked
        // again on the second clear.
        LoginTest.waitFor(() -> (dialog[0] = LoggedIn.fragment(clear, DialogFragment.class)) != null && dialog[0].getView() != null, 5000);
        // tvMessage is the dialog's clear control, despite its id.
        User.tap(dialog[0].getView().findViewById(R.id.tvMessage)); // "clear"
        String done = clear.getString(R.string.cache_clear_finish);
        assertEquals(done, LoggedIn.toast(done));
        assertFalse(image.exists());
        assertFalse(cache.exists());
        // Only the files are deleted; the directory that held one stays.
        assertTrue(main.getExternalFilesDir("image").isDirectory());
        // with nothing left, a second clear says there is no file to clear
        LoginTest.waitFor(() -> !dialog[0].isAdded(), 5000);
        LoginTest.sleep(1000); // the dialog takes one tap a second
        User.tap(clear, R.id.tvClear);
        // The second tap shows the same dialog instance again, so the wait is on it being re-added
        // with a view.
        LoginTest.waitFor(() -> dialog[0].isAdded() && dialog[0].getView() != null, 5000);
        User.tap(dialog[0].getView().findViewById(R.id.tvMessage));
        String none = clear.getString(R.string.no_file_to_clear);
        assertEquals(none, LoggedIn.toast(none));
    }
}
