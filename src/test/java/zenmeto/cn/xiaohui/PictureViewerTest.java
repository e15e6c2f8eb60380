package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.imageio.ImageIO;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.editor.MyPicEditActivity;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * A tap on the picture bob sent, in alice's chat with him, opens the picture viewer: 转发 opens the
 * forward screen, 保存 copies the picture to the gallery folder, and 编辑 opens the editor, where 文字 and its dialog's 完成
 * put a text on the picture and 发送 sends the edited picture to bob.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {
    @Test
    public void savesForwardsAndEditsBobsPicture() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> inbox.add(message));
        String aliceJid = api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN, files = "https://chat." + Api.DOMAIN + ".example/chat/file/down/";
        ByteArrayOutputStream png = new ByteArrayOutputStream(); // bob's picture and its thumbnail, as his upload left them on the chat server
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        for (String name : new String[]{"t.png", "o.png"}) api.part(ImChatPart.class).chatFiles.put(files + name, png.toByteArray());
        Message picture = new Message(JidCreate.entityBareFrom(aliceJid), Message.Type.chat); // bob's picture, which the chat server holds
        picture.setBody("[图片]");
        picture.addExtension(new DataExtension("{\"type\":\"image\",\"data-type\":\"image\",\"create_time\":" + System.currentTimeMillis()
                + ",\"data\":{\"thumb_url\":\"" + files + "t.png\",\"original_url\":\"" + files + "o.png\",\"original_size\":1000,\"width\":16,\"height\":16}}",
                XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
        ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom(aliceJid)).send(picture);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatHistoryByMessageId(picture.getStanzaId()) != null, 10000);

        // alice taps bob's picture in her chat with him: the viewer shows 保存, 转发 and 编辑
        CoupleChatActivity chat = AppStart.started(CoupleChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class)
                .putExtra("username", api.user(Api.USER2).imUser + "@" + XmppServer.DOMAIN).putExtra("conTitle", "Bob"));
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        View[] thumb = {null};
        LoginTest.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(R.id.receive_image_icon);
                if (v != null && User.inWindow(v)) thumb[0] = v;
            }
            return thumb[0] != null;
        }, 10000);
        assertNotNull("bob's picture in the chat", thumb[0]);
        User.tap(thumb[0]);

        // 转发 opens the forward screen (MessageForwardTest forwards from there)
        AppStart.forgetStartedActivities();
        User.tap(chat, R.id.iv_forward);
        AppStart.started(ShareConversationListActivity.class);

        // 保存 copies the picture into the gallery's folder
        File gallery = new File(FileUtil.getGalleryPath());
        User.tap(chat, R.id.iv_saveImg);
        File[] saved = new File[1];
        LoginTest.waitFor(() -> {
            File[] in = gallery.listFiles((dir, name) -> name.endsWith(".jpg"));
            return in != null && in.length == 1 && (saved[0] = in[0]).length() > 0;
        }, 10000);
        assertNotNull("the picture saved in " + gallery, saved[0]);
        assertEquals(16, ImageIO.read(saved[0]).getWidth());

        // 编辑: 文字 and its dialog's 完成 put a text on the picture; 发送 sends the edited picture to bob
        User.tap(chat, R.id.iv_editImg);
        MyPicEditActivity editor = AppStart.startedBy(chat, MyPicEditActivity.class, 5000);
        AppStart.forgetStartedActivities(); // the editor's start is shown: its result may reach the chat
        View stage = editor.getWindow().getDecorView();
        User.tapTitled(stage, "文字");
        Dialog words = ShadowDialog.getLatestDialog();
        User.type(words.findViewById(R.id.et_text), "看这里");
        User.tap(words, R.id.tv_done);
        User.titled(stage, "看这里");
        User.tapTitled(stage, editor.getString(R.string.send));
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        Message edited = inbox.poll();
        assertNotNull("bob received the edited picture", edited);
        String xml = edited.toXML(null).toString();
        assertTrue(xml, xml.contains("\"data-type\":\"image\\/jpg\"") && xml.contains("\"file_name\":\"edit_")); // the editor's picture

        // sending closes the viewer: the chat and its title bar are back
        assertEquals(View.GONE, chat.findViewById(R.id.chat_img_container).getVisibility());
        User.sees(chat, R.id.actionBar);

        // once sent, neither bob's picture row nor hers shows an upload's progress
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        LoginTest.waitFor(() -> IMMessageStatus.send_success.equals(adapter.getItem(adapter.getItemCount() - 1).getStatus()), 10000);
        LoginTest.sleep(300);
        int[] rows = {0, 0}; // bob's, hers
        for (int i = 0; i < AppStart.laidOut(list).getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.donut_progress) == null) continue;
            rows[0] += row.findViewById(R.id.receive_image_icon).isShown() ? 1 : 0;
            rows[1] += row.findViewById(R.id.send_image_icon).isShown() ? 1 : 0;
            assertFalse("a progress on a picture row", row.findViewById(R.id.donut_progress).isShown() || row.findViewById(R.id.send_percent_image).isShown());
        }
        assertArrayEquals(new int[]{1, 1}, rows);
        bob.disconnect();
    }
}
