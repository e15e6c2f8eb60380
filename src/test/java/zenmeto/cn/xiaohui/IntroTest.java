package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.LoginTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import zenmeto.cn.xiaohui.main.FirstRunAdsActivity;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;

/** The first-run intro LoadingActivity opens, and the login screen it opens once the intro is done. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test
    public void firstRunIntroLeadsToLogin() {
        AppStart.protocolAccepted();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity.IntentForResult ads = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(FirstRunAdsActivity.class.getName(), ads.intent.getComponent().getClassName());

        FirstRunAdsActivity intro = Robolectric.buildActivity(FirstRunAdsActivity.class, ads.intent).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        androidx.fragment.app.FragmentStatePagerAdapter pages = (androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter();
        User.tap(pages.getItem(0).getView()); // only the last page closes the intro
        assertFalse(intro.isFinishing());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page, false); // a swipe to the next page (the pager's scroll animation runs in draw passes, which Robolectric does not make)
            waitFor(() -> false, 100);
        }
        assertEquals(2, pager.getCurrentItem());
        User.tap(pages.getItem(2).getView());
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        shadowOf(loading).receiveResult(ads.intent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        waitFor(() -> false, 100);
        Intent toLogin = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // an intro that the system closed on its last page and restores (as after the
        // app's process was ended in the background) still closes there.
        ActivityController<FirstRunAdsActivity> before = Robolectric.buildActivity(FirstRunAdsActivity.class, ads.intent).setup();
        pager = before.get().findViewById(R.id.pager);
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page, false);
            waitFor(() -> false, 100);
        }
        Bundle saved = new Bundle();
        before.pause().saveInstanceState(saved).stop().destroy();
        intro = Robolectric.buildActivity(FirstRunAdsActivity.class, ads.intent).setup(saved).get();
        waitFor(() -> false, 100);
        pager = intro.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 2); // the page the pager shows, restored by the system
        User.tap(last.getView());
        assertTrue(intro.isFinishing());
    }
}
