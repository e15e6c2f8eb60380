package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiStoreFragment;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;

/**
 * I11 (issues 11, 44, 45): in alice's chat with bob the emoji button shows the stickers she collected (emoji/user/list) and
 * the button at the input bar's end opens the sticker manager; its store tab lists the server's packs, and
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

        // in her chat with bob the emoji button shows the stickers she collected, and the button at the bar's end then opens the manager
        CoupleChatActivity chat = VideoPlayTest.chatWithBob();
        User.tap(chat, R.id.ivEmoj);
        User.tap((View) ((TabLayout) chat.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().getParent()); // the collected ones' tab
        framesPass(chat.findViewById(R.id.emojiViewPager));
        MessageForwardTest.shown(User.sees(chat, R.id.emojiViewPager), chat.getString(R.string.emoji_collect_tip_tx, "1"));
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
    private static void framesPass(View view) {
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
