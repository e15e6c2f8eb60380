package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiCollectorManagerActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiChildFragment;
import zenmeto.cn.xiaohui.im.emoji.EmojiCollectorSortActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiItemAdapter;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiStoreFragment;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.matisse.internal.entity.Item;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;

/**
 * In alice's chat with bob she collects a picture she sent from its long-press menu; the emoji
 * button shows the stickers she collected (emoji/user/list), and from there the collector's sort screen reorders and deletes
 * them. The button at the input bar's end opens the sticker manager; its store tab lists the server's packs, and
 * adding one records it on the server and asks for the pack's stickers, whose pictures the app downloads from the files
 * server and keeps with the pack; the row then shows the pack as added.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Test
    public void aliceAddsAStickerPack() throws Exception {
        deviceRetrofit();
        Api api = AppServer.start().api;
        ImGroupsContactsPart server = api.part(ImGroupsContactsPart.class);
        XmppServer.start(api);
        server.befriend(Api.USER1, Api.USER2);
        server.collectedEmojis.put(Api.USER1, List.of(Map.of("id", 901, "remark", "发财", "url", "https://files.example/sticker/101.png")));
        AppStart.loggedInWithChat(api);

        // in her chat with bob she sends a picture and collects it from its long-press menu: the server keeps it after her sticker
        CoupleChatActivity chat = VideoPlayTest.chatWithBob();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        User.tap(chat, R.id.ivUserDefine);
        User.tap(((View) MessageForwardTest.shown(chat.findViewById(R.id.vp_customview), chat.getString(R.string.tab_name_picture)).getParent()).findViewById(R.id.desktop_live));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("state_selection",
                new ArrayList<>(List.of(new Item(1, "image/png", Uri.fromFile(pic), pic.length(), 0, "pic.png")))).putExtra("extra_result_original_enable", true));
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        View[] photo = {null}; // once the row shows it sent (its sending overlay gone): until then a long press opens no menu
        LoginTest.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(R.id.send_image_icon);
                if (v != null && User.inWindow(v) && !list.getChildAt(i).findViewById(R.id.send_status_ll).isShown()) photo[0] = v;
            }
            return photo[0] != null;
        }, 15000);
        assertNotNull("the picture's row", photo[0]);
        User.longTap(photo[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the menu opens 100 ms later
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        LoginTest.waitFor(() -> adapter.longClickPopHelper != null && adapter.longClickPopHelper.getPopupWindow().isShowing(), 3000);
        User.tapRow(adapter.longClickPopHelper.getPopupWindow().getContentView().findViewById(R.id.rvClickFunction), "添加表情");
        LoginTest.waitFor(() -> server.collectedEmojis.get(Api.USER1).size() == 2, 10000);
        Map<String, Object> mine = server.collectedEmojis.get(Api.USER1).get(1);
        assertTrue(api.requests.toString().contains("face=file:" + pic.lastModified() + "_pic.png")); // the picture itself

        // the emoji button shows the stickers she collected; the add cell opens 我的表情, its manage icon the sort screen, where
        // she moves the picture to the front, then deletes it
        User.tap(chat, R.id.ivEmoj);
        User.tap((View) ((TabLayout) chat.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().getParent()); // the collected ones' tab
        framesPass(chat.findViewById(R.id.emojiViewPager));
        View collected = MessageForwardTest.shown(User.sees(chat, R.id.emojiViewPager), chat.getString(R.string.emoji_collect_tip_tx, "2"));
        AppStart.forgetStartedActivities();
        User.tap(((RecyclerView) ((View) collected.getParent().getParent()).findViewById(R.id.recycleView)).getChildAt(0)); // the add cell
        Activity collector = CloudDesktopTest.open(EmojiCollectorManagerActivity.class, CloudDesktopTest.next(chat));
        MessageForwardTest.shown(collector.getWindow().getDecorView(), collector.getString(R.string.emoji_collect_tip_tx, "2"));
        User.tap(collector, R.id.ivSubAction);
        Activity sort = CloudDesktopTest.open(EmojiCollectorSortActivity.class, CloudDesktopTest.next(collector));
        RecyclerView grid = sort.findViewById(R.id.rv_upcoming);
        LoginTest.waitFor(() -> grid.getAdapter().getItemCount() == 2, 10000);
        User.tap(grid.getChildAt(1).findViewById(R.id.check_iv)); // the picture, after 发财
        User.tap(sort, R.id.sort_btn);
        LoginTest.waitFor(() -> server.collectedEmojis.get(Api.USER1).get(0).equals(mine), 10000);
        LoginTest.waitFor(() -> mine.get("id").equals(((EmojiItemAdapter) grid.getAdapter()).getData().get(0).getId()), 10000);
        User.tap(grid.getChildAt(0).findViewById(R.id.check_iv));
        User.tap(grid.getChildAt(0).findViewById(R.id.check_iv)); // unticked, the delete button shows its plain label
        assertEquals(sort.getString(R.string.delete), User.read(sort, R.id.del_btn));
        User.tap(grid.getChildAt(0).findViewById(R.id.check_iv));
        User.tap(sort, R.id.del_btn);
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        LoginTest.waitFor(() -> server.collectedEmojis.get(Api.USER1).size() == 1, 10000);
        assertEquals(901, server.collectedEmojis.get(Api.USER1).get(0).get("id"));
        LoginTest.waitFor(() -> grid.getAdapter().getItemCount() == 1, 5000);
        assertEquals(1, grid.getAdapter().getItemCount());

        // the button at the bar's end then opens the sticker manager
        AppStart.forgetStartedActivities();
        User.tap(chat, R.id.ivUserDefine);
        Intent started = CloudDesktopTest.next(chat);
        assertEquals(EmojiPacketMangerActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity manager = Robolectric.buildActivity(EmojiPacketMangerActivity.class, started).setup().get();
        TabLayout tabs = manager.findViewById(R.id.tab_layout);
        User.tap((View) tabs.getTabAt(1).getCustomView().getParent()); // the store tab
        framesPass(manager.findViewById(R.id.viewpager)); // its page slides in
        RecyclerView store = list(manager, EmojiStoreFragment.class);
        LoginTest.waitFor(() -> store.getAdapter().getItemCount() == 2, 10000);
        assertEquals(2, store.getAdapter().getItemCount());
        User.tap(User.row(store, "小熊").findViewById(R.id.right_btn));
        LoginTest.waitFor(() -> !server.addedPacks.getOrDefault(Api.USER1, List.of()).isEmpty(), 10000);
        assertEquals(List.of(2), server.addedPacks.get(Api.USER1));
        LoginTest.waitFor(() -> api.requests.toString().contains("/business/sticker/detail"), 10000);
        assertEquals("2", FriendsTest.last(api, "/business/sticker/detail").get("stickerPkgId")); // its stickers are fetched next
        LoginTest.waitFor(() -> EmojiDbUtil.getInstance().queryEmojiList(2).size() == 3, 15000);
        List<EmojiEntity> stickers = EmojiDbUtil.getInstance().queryEmojiList(2);
        assertEquals(3, stickers.size());
        for (EmojiEntity sticker : stickers) {
            assertTrue(api.requests.toString().contains("GET files.example /sticker/" + sticker.getId() + ".png"));
            assertNotNull("the sticker's picture is kept", ImageIO.read(new File(sticker.getLocalUrl())));
        }
        String added = store.getContext().getString(R.string.emoji_added);
        LoginTest.waitFor(() -> added.contentEquals(((TextView) User.row(store, "小熊").findViewById(R.id.right_btn)).getText()), 5000);
        assertEquals(added, User.read(User.row(store, "小熊").findViewById(R.id.right_btn)));

        // the pack's page of the emoji panel, restored after the system ended the app in the background, still shows its stickers
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EmojiChildFragment(0)).commitNow();
        Bundle saved = new Bundle();
        host.pause().stop().saveInstanceState(saved).destroy();
        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get();
        RecyclerView page = restored.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.recycleView);
        LoginTest.waitFor(() -> page.getAdapter().getItemCount() == 3, 10000);
        assertEquals(3, page.getAdapter().getItemCount());
    }

    /**
     * Retrofit hands a call's answer to the main thread on a device (it picks its Android platform by the VM's name) and
     * to the network thread on a JVM; the sticker screens update their lists from those answers, as on a device.
     */
    private static void deviceRetrofit() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The frames a screen draws as time passes (the host draws none), as the pager's slide to its page needs. */
    static void framesPass(View view) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            View root = view.getRootView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rv_upcoming);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
