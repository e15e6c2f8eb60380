package zenmeto.cn.xiaohui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.CheckBox;
import android.widget.EditText;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.system.AppInitializer;
import zenmeto.cn.xiaohui.system.UpdateService;

/** Steps of the program's start that the host does, or that LoadingActivity does once the protocol is accepted. */
final class AppStart {
    private static boolean initialised;

    private AppStart() {}

    /**
     * What a device gives that Robolectric does not: the manifest's providers start with the process (WorkManager,
     * Picasso and utilcode come up there), and the memory report says 1 GB is free (the app refuses responses bigger
     * than 2/3 of it).
     */
    @SuppressWarnings("unchecked")
    static void host() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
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

    /** The login screen LoadingActivity opens for a user without a session, on its account-and-password tab. */
    static LoginActivity openLogin() {
        protocolAccepted();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        User.tap(activity, R.id.tv_account_login);
        return activity;
    }

    /** Types account and password, ticks the agreement and submits; the activity the login then starts, or null. */
    static Intent submitLogin(LoginActivity activity, String account, String password, long millis) {
        User.type(activity, R.id.etMobile, account);
        User.type(activity, R.id.etPwd, password);
        CheckBox agree = activity.findViewById(R.id.cb_isSelected);
        if (agree != null && !agree.isChecked()) {
            User.tap(agree);
        }
        LoginTest.sleep(2600); // the submit button takes one click per 2.5 s (ClickTimeUtil)
        User.tap(activity, R.id.login_submit_btn);
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** A phone on Wi-Fi: the active network reports the Wi-Fi transport (Robolectric's has no capabilities). */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Login as alice, then Main as the login opens it (its start logs in to XMPP); waits for the XMPP session. */
    static zenmeto.cn.xiaohui.main.MainActivity loggedInWithChat(standin.Api api) {
        return loggedInWithChat(api, standin.Api.USER1, standin.Api.PASSWORD1);
    }

    /** The same for this user (bob, say, who then gets what was sent to him meanwhile). */
    static zenmeto.cn.xiaohui.main.MainActivity loggedInWithChat(standin.Api api, String account, String password) {
        Intent main = submitLogin(openLogin(), account, password, 60000);
        org.junit.Assert.assertNotNull("requests: " + api.requests, main);
        zenmeto.cn.xiaohui.main.MainActivity activity = Robolectric.buildActivity(zenmeto.cn.xiaohui.main.MainActivity.class, main).setup().get();
        LoginTest.waitFor(() -> zenmeto.cn.xiaohui.im.smack.CommonMessageService.getInstance().getSmackClientOrNull() != null
                && zenmeto.cn.xiaohui.im.smack.CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        return activity;
    }

    /** Another user's device: a plain XMPP client logged in to the stand-in. */
    static org.jivesoftware.smack.tcp.XMPPTCPConnection device(standin.Api.User user) throws Exception {
        org.jivesoftware.smack.tcp.XMPPTCPConnection c = new org.jivesoftware.smack.tcp.XMPPTCPConnection(
                org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.builder().setXmppDomain(standin.XmppServer.DOMAIN)
                .setHostAddress(java.net.InetAddress.getByName("xmpp." + standin.Api.DOMAIN + ".example")).setPort(standin.XmppServer.PORT)
                .setHostnameVerifier(javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier())
                .setUsernameAndPassword(user.imUser, user.imPwd).build());
        c.connect().login();
        return c;
    }

    // What the system does with the screens a test starts through launch and startedBy (Robolectric does neither by
    // itself): a screen that finishes is destroyed, and its result goes to the screen that started it for one.
    private static final java.util.List<Object[]> screens = new java.util.ArrayList<>(); // controller, starter, request

    /** The screen started as the launcher starts it, created and resumed. */
    static <T extends android.app.Activity> T launch(Class<T> type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return type.cast(track(Robolectric.buildActivity(type, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), null, null));
    }

    /** The screen of this type that the given one starts next (for a result or not), created and resumed as the system does. */
    static <T extends android.app.Activity> T startedBy(android.app.Activity from, Class<T> type, long millis) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] next = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        java.util.function.BooleanSupplier started = () -> next[0] != null && type.getName().equals(next[0].intent.getComponent().getClassName());
        LoginTest.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null && started.getAsBoolean(), millis);
        org.junit.Assert.assertTrue(type.getSimpleName() + " not started; toast " + LoginTest.toastText(), started.getAsBoolean());
        return type.cast(track(Robolectric.buildActivity(type, next[0].intent), from, next[0].requestCode >= 0 ? next[0].intent : null));
    }

    /** The screen that the given one starts with this intent (not for a result), created and resumed as the system does. */
    static <T extends android.app.Activity> T started(Class<T> type, Intent intent) {
        return type.cast(track(Robolectric.buildActivity(type, intent), null, null));
    }

    private static android.app.Activity track(org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen,
            android.app.Activity starter, Intent request) {
        screens.add(new Object[]{screen.setup(), starter, request});
        return screen.get();
    }

    private static final java.util.List<Object[]> results = new java.util.ArrayList<>(); // receiver, request, code, data

    /**
     * The system's turn (LoginTest.waitFor gives it one): finished screens are destroyed; a result reaches the screen that
     * asked for it when that screen comes back to the front (no screen started after it is still open or yet to open).
     */
    static void system() {
        for (Object[] s : screens.toArray(new Object[0][])) {
            android.app.Activity screen = ((org.robolectric.android.controller.ActivityController<?>) s[0]).get();
            if (!screen.isFinishing()) continue;
            screens.remove(s);
            ((org.robolectric.android.controller.ActivityController<?>) s[0]).pause().stop().destroy();
            if (s[2] != null) {
                results.add(new Object[]{s[1], s[2], Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent()});
            }
        }
        if (Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) return; // a start not yet shown goes on top first
        for (Object[] r : results.toArray(new Object[0][])) {
            android.app.Activity to = (android.app.Activity) r[0];
            if (!to.isDestroyed() && (screens.isEmpty() || ((org.robolectric.android.controller.ActivityController<?>) screens.get(screens.size() - 1)[0]).get() != to)) continue;
            results.remove(r);
            if (!to.isDestroyed()) Shadows.shadowOf(to).receiveResult((Intent) r[1], (Integer) r[2], (Intent) r[3]);
        }
    }

    /** Drops the activity starts recorded so far (the login's own), so that a test sees only what it causes next. */
    static void forgetStartedActivities() {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) { }
    }

    // Steps of the screens after login, shared by the login-side tests.

    static Intent next(android.app.Activity activity, long millis) {
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, millis);
        org.junit.Assert.assertNotNull("toast " + LoginTest.toastText(), next[0]);
        return next[0];
    }

    /** A tap on the first row that shows this text, the list laid out as on a screen. */
    static void clickRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = laidOut(list).findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, text)) {
                User.tap(row.itemView);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The last screen of this class that the app started (ARouter starts from the application context). */
    static Intent started(Class<?> screen) {
        Intent found = null;
        long end = System.currentTimeMillis() + 10000;
        while (found == null && System.currentTimeMillis() < end) {
            LoginTest.waitFor(() -> false, 100);
            for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found = i;
            }
        }
        org.junit.Assert.assertNotNull(screen.getName(), found);
        return found;
    }
}
