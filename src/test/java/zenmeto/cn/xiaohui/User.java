package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;

/**
 * What a user does on a screen: each step first checks that the view is shown and lies inside its window (on the
 * phone-sized window of robolectric.properties), as a user must see a view to tap, type into or read it.
 */
final class User {
    private User() {}

    /** The view, once it is shown and lies inside its window (waited for up to 5 s: screens fill in as answers come and time passes). */
    static <T extends View> T sees(T view) {
        assertNotNull("no such view", view);
        long end = System.currentTimeMillis() + 5000;
        while (!inWindow(view) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the screen's own delayed steps run as time passes
            LoginTest.sleep(50);
        }
        assertTrue(describe(view) + " is not shown", view.isShown());
        assertTrue(describe(view) + " lies outside its window", inWindow(view));
        assertTrue(describe(view) + " has nothing behind its words: they are drawn over the screen beneath", !(view instanceof TextView) || ((TextView) view).getText().length() == 0 || backed(view));
        Activity screen = screenOf(view);
        assertTrue(describe(view) + " is on a screen that has closed", screen == null || !screen.isFinishing() && !screen.isDestroyed());
        return view;
    }

    /** True when the view or one that holds it, up to its window, draws a colour or picture behind it. */
    private static boolean backed(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) if (paints(((View) v).getBackground())) return true;
        return false;
    }

    private static boolean paints(Drawable b) {
        return b != null && b.getOpacity() != PixelFormat.TRANSPARENT && !(b instanceof ColorDrawable && ((ColorDrawable) b).getAlpha() == 0);
    }

    /** A view with a background that its window draws after the view, over this point (a bar that takes no touch still hides what lies under it). */
    private static View drawnOver(View view, int x, int y) {
        for (View branch = view; branch.getParent() instanceof ViewGroup; branch = (View) branch.getParent()) {
            ViewGroup parent = (ViewGroup) branch.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                float above = sibling.getZ() - branch.getZ();
                View over = above > 0 || above == 0 && i > parent.indexOfChild(branch) ? paintedAt(sibling, x, y) : null;
                if (over != null) return over;
            }
        }
        return null;
    }

    private static View paintedAt(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0 || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (paints(v.getBackground())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View in = paintedAt(((ViewGroup) v).getChildAt(i), x, y);
            if (in != null) return in;
        }
        return null;
    }

    /** The activity that shows the view (its own, a dialog's or a popup's context), or null. */
    private static Activity screenOf(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    static <T extends View> T sees(Activity screen, int id) {
        return sees(screen.<T>findViewById(id));
    }

    static <T extends View> T sees(Dialog dialog, int id) {
        return sees(dialog.<T>findViewById(id));
    }

    static <T extends View> T sees(View screen, int id) {
        return sees(screen.<T>findViewById(id));
    }

    /** True when the view is shown and some of it lies inside the window (no view above it covers that question). */
    static boolean inWindow(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return false;
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) return false;
        View root = view.getRootView();
        return visible.intersect(0, 0, root.getWidth(), root.getHeight());
    }

    /** A finger's tap: a touch down and up at the middle of the view's visible part, through its window's root view. */
    static void tap(View view) {
        touch(view, 0);
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /** A finger held on the view until it counts as a long press. */
    static void longTap(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
    }

    /** A finger's tap on one spot of the view (x, y from its top left), as on a key of a keyboard that the view draws. */
    static void tap(View view, float x, float y) {
        touch(view, 0, x, y);
    }

    private static void touch(View view, long holdMillis) {
        touch(view, holdMillis, Float.NaN, Float.NaN);
    }

    /** A view that another covers there (takes the touch or draws its background over it), or that is disabled, takes no action from it, as for a finger. */
    private static void touch(View view, long holdMillis, float atX, float atY) {
        Rect visible = new Rect();
        sees(view).getGlobalVisibleRect(visible);
        View root = view.getRootView();
        visible.intersect(0, 0, root.getWidth(), root.getHeight());
        float x = visible.exactCenterX(), y = visible.exactCenterY();
        if (!Float.isNaN(atX)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            x = at[0] + atX;
            y = at[1] + atY;
            assertTrue(describe(view) + " is not shown at " + atX + "," + atY, visible.contains((int) x, (int) y));
        }
        View over = drawnOver(view, (int) x, (int) y);
        if (over != null) throw new AssertionError(describe(view) + " is covered by " + describe(over));
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        View took = touched(root);
        if (took != root && !within(took, view) && !within(view, took)) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_CANCEL, x, y, 0));
            throw new AssertionError(describe(view) + " is covered by " + describe(took));
        }
        assertTrue(describe(took) + " is disabled", took == root || took.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis > 0 ? holdMillis : 50));
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 50)); // a list's click follows its pressed state
    }

    /** A swipe to the pager's last page (the chat's "+" panel holds 8 kits a page; the pager's scroll animation runs in draw passes, which Robolectric does not make). */
    static <T extends View> T lastPage(T pager) {
        return page(pager, -1);
    }

    /** A swipe to this page of the pager (from the end where negative). */
    static <T extends View> T page(T pager, int index) {
        androidx.viewpager.widget.ViewPager p = (androidx.viewpager.widget.ViewPager) sees(pager);
        LoginTest.waitFor(() -> p.getAdapter() != null && p.getAdapter().getCount() > 0, 5000);
        p.setCurrentItem(index < 0 ? p.getAdapter().getCount() + index : index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** Types into an input as a keyboard does (the text replaces what was there). */
    static void type(View input, CharSequence text) {
        TextView field = (TextView) sees(input);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, CharSequence text) {
        type(screen.findViewById(id), text);
    }

    static String read(View text) {
        return ((TextView) sees(text)).getText().toString();
    }

    static String read(Activity screen, int id) {
        return read(screen.findViewById(id));
    }

    /** The screen a tap on the view opens. */
    static Activity open(View view) {
        LoggedIn.drain();
        tap(view);
        return LoggedIn.next(null);
    }

    static Activity open(Activity screen, int id) {
        return open(screen.findViewById(id));
    }

    /** The row of the list that shows this text, scrolled into the list's window as a user scrolls to it. */
    static View row(RecyclerView list, String text) {
        sees(list);
        long end = System.currentTimeMillis() + 5000;
        do {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && AppStart.shows(row.itemView, text)) return sees(row.itemView);
            }
            LoginTest.waitFor(() -> false, 100);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no row of the list shows " + text);
    }

    /** A tap on the row of the list that shows this text. */
    static void tapRow(RecyclerView list, String text) {
        tap(row(list, text));
    }

    /** The views of the list's rows that the screen drew. */
    static int rowsShown(RecyclerView list) {
        sees(list);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (inWindow(list.getChildAt(i))) shown++;
        return shown;
    }

    /** The view that took the touch going down: the end of the chain of touch targets from the root. */
    private static View touched(View root) {
        View at = root;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Object target;
            while (at instanceof ViewGroup && (target = first.get(at)) != null) {
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                at = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return at;
    }

    private static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) if (v == ancestor) return true;
        return false;
    }

    private static String describe(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
            // an id the resources don't name
        }
        String parent = view.getParent() instanceof ViewGroup ? " in " + view.getParent().getClass().getSimpleName() : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + parent;
    }

    /** The text view under the root that shows this text (a row's title), scrolled into its window as a user scrolls to it. */
    static TextView titled(View root, String text) {
        TextView[] found = new TextView[1];
        LoginTest.waitFor(() -> (found[0] = shownText(root, text)) != null, 5000); // waitFor runs the screen's pending steps
        assertNotNull("nothing shows " + text, found[0]);
        found[0].requestRectangleOnScreen(new Rect(0, 0, found[0].getWidth(), found[0].getHeight()), true);
        return sees(found[0]);
    }

    /** A tap on the row that shows this title (the clickable view that holds it). */
    static void tapTitled(View root, String title) {
        View row = titled(root, title);
        while (!row.isClickable() && row != root && row.getParent() instanceof View) row = (View) row.getParent();
        tap(row);
    }

    /** The screen a tap on the row that shows this title opens. */
    static Activity openTitled(View root, String title) {
        LoggedIn.drain();
        tapTitled(root, title);
        return LoggedIn.next(null);
    }

    private static TextView shownText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
