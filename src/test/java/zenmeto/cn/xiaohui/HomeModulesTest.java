package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.CorePart;
import standin.OfficePart;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.fragment.ChameleonFragment;
import zenmeto.cn.xiaohui.fragment.CloudPanelListPlusFragment;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * The company's 工作台 (the slide menu's entry; no float window) with a hot-news module (its channel) and "my cloud apps": the
 * company's news in the channel and the user's apps (asked with the session token in the request headers) show; a tapped news row
 * opens its link; tapping an app records its use on the server, which then lists it as recent, and opens its H5 page;
 * a map module's website opens its page; her latest to-do (a to-do module added to the page) shows its company's name.
 * Mine's 关于 asks the ad platform (a signed request) whether to show the company's ad and lays out the banner in the
 * server's proportion (the vendor's ad view itself loads nothing on this host).
 * The cloud apps and the 云 tab's entrances show the icons the server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    /** Taps what shows this text in the row (its nearest clickable ancestor). */
    private static void tapText(View row, String text) {
        View v = CloudGroupTest.withText(row, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        User.tap(v);
    }

    /** The icon beside this text, as a user sees it: the picture the server serves, at an icon's size (not a 1x1 shape, not blank). */
    private static void seesIcon(View in, String text) {
        ImageView icon = ((View) User.titled(in, text).getParent()).findViewById(R.id.ivIcon);
        LoginTest.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable, 10000);
        assertTrue(text + "'s icon", User.sees(icon).getDrawable() instanceof BitmapDrawable && icon.getWidth() >= 48 && icon.getHeight() >= 48);
    }

    @Test
    public void homeShowsNewsAndCloudAppsAndAboutItsAd() {
        Api api = AppServer.start().api;
        CorePart core = api.part(CorePart.class);
        core.adPlaces.put(String.valueOf(Api.SERVER_ID), Map.of("id", "1", "code", "place-1", "isOpen", "1", "displayProportion", "20:3"));
        Map<String, Object> homePanel = api.companies.get(Api.SERVER_ID).panels.get("CHAMELEON_HOME"); // with a to-do module
        List<Object> modules = new ArrayList<>((List<?>) homePanel.get("children"));
        modules.add(Map.of("pid", 404, "type", "HOME_TODO_AFFAIRS", "title", "待办事项", "properties", Map.of()));
        homePanel.put("children", modules);
        MainActivity main = LoggedIn.main(api);
        assertEquals(200, api.part(OfficePart.class).answer("/business/user/backlog/add", new java.util.HashMap<>(Map.of("token", UserService.getInstance().getCurrentUser().getToken(),
                "content", "回复客户邮件", "type", "1"))).get("code")); // alice's to-do
        LoggedIn.tapTab(main, 3); // 云: the company's CLOUD_ACCOUNT panel
        CloudPanelListPlusFragment[] cloud = new CloudPanelListPlusFragment[1];
        LoginTest.waitFor(() -> (cloud[0] = LoggedIn.fragment(main, CloudPanelListPlusFragment.class)) != null && cloud[0].getView() != null, 10000);
        for (String entrance : List.of("桌面", "云主机", "全部云账号", "添加云账号", "视频会议")) seesIcon(cloud[0].getView(), entrance);
        Activity about = User.openTitled(LoggedIn.mineTab(main).getView(), "关于");
        RelativeLayout ads = about.findViewById(R.id.rl_ads_container);
        LoginTest.waitFor(() -> ads.getChildCount() > 0, 10000);
        assertTrue(ads.getChildAt(0) instanceof com.baidu.mobads.AdView);
        assertTrue(ads.getWidth() > 0);
        assertEquals(ads.getWidth() * 3 / 20, ads.getChildAt(0).getLayoutParams().height);

        Activity workbench = LoggedIn.slideMenu(main, "工作台"); // the company's CHAMELEON_HOME panel
        ChameleonFragment[] home = new ChameleonFragment[1];
        LoginTest.waitFor(() -> (home[0] = LoggedIn.fragment((FragmentActivity) workbench, ChameleonFragment.class)) != null && home[0].getView() != null, 10000);
        RecyclerView list = home[0].getView().findViewById(R.id.rvList);
        View bar = home[0].getView().findViewById(R.id.vChameleonToolbar);
        assertEquals("工作台", User.read(bar.findViewById(R.id.tvTitle)));
        assertNotNull("the bar draws no colour behind its white title", bar.getBackground());
        User.row(list, "园区新闻二");
        assertFalse("a float window the server never named", home[0].getView().findViewById(R.id.vFloatWindow).isShown());
        for (String app : List.of("报销", "考勤")) seesIcon(User.row(list, app), app);
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/myApp") && r.get("token") != null));
        assertEquals(api.companies.get(Api.SERVER_ID).name, User.read(User.row(list, "回复客户邮件").findViewById(R.id.tvCompanyName))); // her to-do's company

        LoggedIn.drain();
        tapText(User.row(list, "园区新闻一"), "园区新闻一"); // the news row
        Intent article = LoggedIn.nextIntent();
        assertTrue(String.valueOf(article.getExtras()), String.valueOf(article.getExtras()).contains("news-feed.example/n1"));

        LoggedIn.drain();
        tapText(User.row(list, "报销"), "报销"); // the app's cell
        LoginTest.waitFor(() -> List.of(11L).equals(core.recentApps.get(Api.USER1)), 10000);
        assertEquals(List.of(11L), core.recentApps.get(Api.USER1));
        Intent page = LoggedIn.nextIntent();
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("https://alpha.example/app/11"));

        LoggedIn.drain();
        User.tap(User.titled(User.row(list, "https://park.example/"), "https://park.example/")); // the map module's website
        assertTrue(String.valueOf(LoggedIn.nextIntent().getExtras()).contains("https://park.example/"));
    }
}
