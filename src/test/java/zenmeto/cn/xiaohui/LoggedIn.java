package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import standin.Api;
import zenmeto.cn.xiaohui.fragment.ChameleonSlideMenuFragment;
import zenmeto.cn.xiaohui.user.NewUserFragment;
import zenmeto.cn.xiaohui.main.MainActivity;

/** Steps the screens of a logged-in user share: alice's login and Main, a screen opened the way the app opens it. */
final class LoggedIn {
    private LoggedIn() {}

    static MainActivity main(Api api) {
        return main(api, Api.USER1, Api.PASSWORD1);
    }

    static MainActivity main(Api api, String account, String password) {
        Intent main = AppStart.submitLogin(AppStart.openLogin(), account, password, 60000);
        assertNotNull("requests: " + api.requests, main);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Main's "Mine" tab, selected as a tap on it does. */
    static NewUserFragment mineTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        LoginTest.waitFor(() -> main.getMainActivityTabs() != null && tabs.getTabCount() > 0, 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the first tab shows 300 ms after the tabs
        User.tap((View) tabs.getTabAt(main.getMainActivityTabs().getUserTabPosition()).getCustomView().getParent());
        NewUserFragment[] mine = new NewUserFragment[1];
        LoginTest.waitFor(() -> (mine[0] = fragment(main, NewUserFragment.class)) != null && mine[0].isResumed(), 10000);
        return mine[0];
    }

    /** Main's tab at this place, tapped once the tab bar shows the company's tabs. */
    static void tapTab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        LoginTest.waitFor(() -> main.getMainActivityTabs() != null && tabs.getTabCount() > index, 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the first tab shows 300 ms after the tabs
        User.tap((View) tabs.getTabAt(index).getCustomView().getParent());
    }

    /** The screen an entry of Main's slide menu opens: the menu slid open (its frames drawn), the entry tapped. */
    static Activity slideMenu(MainActivity main, String entry) {
        ChameleonSlideMenuFragment[] menu = new ChameleonSlideMenuFragment[1];
        LoginTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (menu[0] = fragment(main, ChameleonSlideMenuFragment.class)) != null && menu[0].getView() != null;
        }, 10000);
        main.openSlideMenu(); // as the edge swipe or the open_slide_menu route does
        StickerTest.framesPass(main.getWindow().getDecorView());
        View v = CloudGroupTest.withText(User.row(menu[0].getView().findViewById(R.id.rvList), entry), entry);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return open(v);
    }

    /** The screen an entry of a company page (as the slide menu's 应用) opens: its row scrolled into the page's list, the entry tapped. */
    static Activity entry(Activity page, String title) {
        User.row(page.findViewById(R.id.rvList), title);
        return User.openTitled(page.getWindow().getDecorView(), title);
    }

    /** The activity started next (by the given one, or by whatever the app finds on top), created and resumed as the system would. */
    static Activity next(Activity from) {
        return start(nextIntent());
    }

    /** The intent of the activity started next. */
    static Intent nextIntent() {
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertNotNull("nothing was started", next[0]);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen an ARouter path opens from the given one. */
    static Activity route(String path, Activity from) {
        drain();
        ARouter.getInstance().build(path).navigation(from);
        return next(from);
    }

    /** The screen a tap on the view opens. */
    static Activity open(View view) {
        drain();
        User.tap(view);
        return next(null);
    }

    /** Forgets the activities started so far (Robolectric keeps one queue for the whole app). */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** The last toast once it reads as expected (toasts are often posted to the main thread), or after 5 s. */
    static String toast(String expected) {
        LoginTest.waitFor(() -> expected.equals(LoginTest.toastText()), 5000);
        return LoginTest.toastText();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
