package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;
import static zenmeto.cn.xiaohui.CloudGroupTest.tapText;
import static zenmeto.cn.xiaohui.CloudGroupTest.withText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import androidx.recyclerview.widget.RecyclerView;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.OnLookDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.ChooseCloudAccountToShareActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.user.UserService;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddShareDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CancelSharedDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.CancelSharedSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;

/**
 * Alice shares her desktop by share code (a share without a duration is refused first), bob's phone
 * accepts it, she sees bob under "sharing management" and cancels his share; then she scans the share code of bob's
 * desktop and accepts it. Her scan is handed over at the decoded text (the camera is a host limit). An SSH host tapped on the
 * all-clouds workbench is shared by code and with carol by mobile, and sharing management lists her. The desktop
 * and the SSH host sent to bob's chat from their share screens show bob their cards with the names as typed; a tap on the
 * desktop's adds it to his account and opens it, a tap on the host's adds it and the next opens it. A tap on
 * alice's 围观 card asks bob to join; he confirms, joins her session and sees it. The all-clouds workbench
 * lists the session for her and for him.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudShareTest {
    private static View toolbarItem(ShowDesktopActivity page, int id) {
        tap(page.findViewById(R.id.iv_more));
        DialogFragment d = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DesktopDetailToolbarDialog");
        return d.getDialog().getWindow().getDecorView().findViewById(id);
    }

    /** Picks this entry of the SSH page's "more" menu; what it starts. */
    private static Intent sshMenu(Activity page, int id) {
        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
        return next(page);
    }

    /** A request of bob's own phone to the server (over HTTPS, as his app sends it); the answer. */
    private static JSONObject bobsDevice(String pathAndQuery) {
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://chat." + Api.DOMAIN + ".example" + pathAndQuery).openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void shareByCodeCancelAndAcceptAScannedShare() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.wifi();
        AppStart.loggedInWithChat(api);
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        Api.User alice = api.user(Api.USER1), bob = api.user(Api.USER2), carol = api.user(Api.USER3);
        Map<String, Object> mine = cloud.desktop(alice.uid, "R&D <PC>", "10.0.0.1", 1, 1);
        cloud.desktops.add(mine);
        XMPPTCPConnection bobsPhone = AppStart.device(bob); // a recent chat with bob
        ChatManager.getInstanceFor(bobsPhone).chatWith(JidCreate.entityBareFrom(alice.imUser + "@" + XmppServer.DOMAIN)).send("Hello Alice");
        LoginTest.waitFor(() -> !ConversationService.getInstance().getCacheConList(true).isEmpty(), 20000);
        bobsPhone.disconnect();
        LoggedIn.drain();

        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "desktop"));
        tapText(bench.getWindow().getDecorView(), "R&D <PC>");
        ShowDesktopActivity page = open(ShowDesktopActivity.class, next(bench));
        tap(toolbarItem(page, R.id.desktop_detail_toolbar_share));
        Intent shareIntent = next(page);
        assertEquals(ShareCloudAccountActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = open(ShareCloudAccountActivity.class, shareIntent);
        tap(share.findViewById(R.id.share_primary_btn));
        assertEquals(share.getString(R.string.cloud_account_share_error_time), LoginTest.toastText()); // no duration given
        type(share.findViewById(R.id.cloud_account_share_time), "2");
        tap(share.findViewById(R.id.share_primary_btn));
        Activity qr = open(ShowShareCloudAccountQRCodeActivity.class, next(share));
        ImageView shown = qr.findViewById(R.id.qrcode);
        LoginTest.waitFor(() -> shown.getDrawable() != null, 10000);
        assertNotNull("the share code is shown", User.sees(shown).getDrawable());
        Map<String, String> asked = null;
        for (Map<String, String> r : api.requests) if (r.get("").endsWith("/desktop/share/getfrom")) asked = r;
        assertEquals(String.valueOf(mine.get("id")), asked.get("desktop_id"));
        tap(share.findViewById(R.id.share_friend)); // the same terms sent to bob through the chat
        Activity picker = open(ShareConversationListActivity.class, next(share));
        MessageForwardTest.pick(picker, bob.nick);
        LoginTest.waitFor(picker::isFinishing, 10000);

        // bob's phone scans it: his client logs in and accepts the share
        String token = bobsDevice("/business/user/login1x?account=" + Api.USER2 + "&password=" + Api.PASSWORD2.replace("#", "%23")).getString("token");
        String uuid = cloud.uuidOf(mine);
        assertEquals(200, bobsDevice("/business/user/desktop/share/addfrom?token=" + token + "&uuid=" + uuid).getInt("code"));
        Map<String, Object> bobsCopy = null;
        for (Map<String, Object> d : cloud.desktops) if (d.get("owner").equals(bob.uid)) bobsCopy = d;
        assertNotNull("bob has the shared desktop", bobsCopy);
        assertEquals(mine.get("id"), bobsCopy.get("orig_id"));
        assertEquals(1, mine.get("share_status"));

        tap(toolbarItem(page, R.id.desktop_detail_toolbar_sharing_mgn));
        Intent cancelIntent = next(page);
        assertEquals(CancelSharedDesktopActivity.class.getName(), cancelIntent.getComponent().getClassName());
        Activity cancel = open(CancelSharedDesktopActivity.class, cancelIntent);
        tapText(cancel.getWindow().getDecorView(), bob.nick);
        tap(cancel.findViewById(R.id.btn_confirm));
        CloudDesktopTest.confirm();
        LoginTest.waitFor(cancel::isFinishing, 10000);
        assertTrue(cancel.isFinishing());
        assertEquals(1, cloud.desktops.size());
        assertEquals(0, mine.get("share_status"));

        // bob shows alice the share code of his desktop; she scans it
        Map<String, Object> bobs = cloud.desktop(bob.uid, "Bob PC", "10.0.0.2", 1, 1);
        cloud.desktops.add(bobs);
        Map<String, String> terms = new HashMap<>(Map.of("expire", "3600", "remark", "for the report"));
        String code = (String) cloud.qr(bob.uid, bobs, terms).get("data");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent acceptIntent = next(scan);
        assertEquals(AddShareDesktopActivity.class.getName(), acceptIntent.getComponent().getClassName());
        Activity accept = open(AddShareDesktopActivity.class, acceptIntent);
        LoginTest.waitFor(() -> withText(accept.getWindow().getDecorView(), "Bob PC") != null, 10000);
        User.sees(withText(accept.getWindow().getDecorView(), "Bob PC"));
        assertEquals(bob.nick, read(accept.findViewById(R.id.share_desktop_source)));
        tap(accept.findViewById(R.id.toolbar_save));
        LoginTest.waitFor(accept::isFinishing, 10000);
        Map<String, Object> accepted = cloud.desktops.get(cloud.desktops.size() - 1);
        assertEquals(alice.uid, accepted.get("owner"));
        assertEquals(bobs.get("id"), accepted.get("orig_id"));
        assertEquals("for the report", accepted.get("remark"));

        // an SSH host from the all-clouds workbench: its share code, a share with carol by mobile, sharing management listing her, and a card sent to bob
        cloud.sshs.add(cloud.ssh(alice.uid, "Build box", "10.0.0.9"));
        Activity all = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all"));
        CloudGroupTest.tapBenchRow(all, "Build box");
        ShowSshDesktopActivity sshPage = open(ShowSshDesktopActivity.class, next(all));
        Activity sshShare = open(ShareSshDesktopActivity.class, sshMenu(sshPage, R.id.desktop_ssh_share));
        tap(sshShare.findViewById(R.id.share_primary_btn));
        assertEquals("nothing is shared without a duration", null, shadowOf(sshShare).getNextStartedActivity());
        type(sshShare.findViewById(R.id.cloud_account_share_time), "2");
        tap(sshShare.findViewById(R.id.share_primary_btn));
        Activity sshQr = open(ShowShareCloudAccountQRCodeActivity.class, next(sshShare));
        LoginTest.waitFor(() -> ((ImageView) sshQr.findViewById(R.id.qrcode)).getDrawable() != null, 10000);
        assertNotNull("the SSH share code is shown", User.<ImageView>sees(sshQr, R.id.qrcode).getDrawable());
        assertTrue(CloudDesktopTest.requested(api, "/ssh/share/getfrom"));
        tap(sshShare.findViewById(R.id.share_by_phone_btn));
        Activity byMobile = open(ShareCloudAccountViaMobileActivity.class, next(sshShare));
        type(byMobile.findViewById(R.id.mobile), Api.PHONE3);
        tap(byMobile.findViewById(R.id.send_sharing));
        CloudDesktopTest.confirm();
        LoginTest.waitFor(byMobile::isFinishing, 10000);
        assertEquals(carol.uid, cloud.sshs.get(1).get("owner"));
        Activity sharing = open(CancelSharedSshDesktopActivity.class, sshMenu(sshPage, R.id.desktop_ssh_sharing_mgn));
        LoginTest.waitFor(() -> withText(sharing.getWindow().getDecorView(), carol.nick) != null, 10000);
        User.sees(withText(sharing.getWindow().getDecorView(), carol.nick)); // sharing management lists carol
        tap(sshShare.findViewById(R.id.share_friend));
        Activity sshPicker = open(ShareConversationListActivity.class, next(sshShare));
        MessageForwardTest.pick(sshPicker, bob.nick);
        LoginTest.waitFor(sshPicker::isFinishing, 10000);

        // the 围观 kit of alice's chat with bob lists her screen-share sessions; the one she picks goes to bob as a card
        Map<String, Object> weekly = cloud.play(alice.uid, mine, 1, "周会", System.currentTimeMillis(), System.currentTimeMillis() + 3600_000);
        User.row(open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all")).findViewById(R.id.desktop_list), "周会"); // her 围观桌面 group lists it
        CoupleChatActivity toBob = open(CoupleChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class)
                .putExtra("username", bob.imUser + "@" + XmppServer.DOMAIN).putExtra("conTitle", bob.nick));
        User.tap(toBob, R.id.ivUserDefine);
        View kits = User.lastPage(toBob.findViewById(R.id.vp_customview));
        User.tap(((View) MessageForwardTest.shown(kits, toBob.getString(R.string.tab_name_desktop_live)).getParent()).findViewById(R.id.desktop_live));
        Intent choose = shadowOf(toBob).getNextStartedActivityForResult().intent;
        Activity plays = open(ChooseCloudAccountToShareActivity.class, choose);
        LoginTest.waitFor(() -> withText(plays.getWindow().getDecorView(), "周会") != null, 10000);
        tapText(plays.getWindow().getDecorView(), "周会");
        LoginTest.waitFor(plays::isFinishing, 10000);
        shadowOf(toBob).receiveResult(choose, shadowOf(plays).getResultCode(), shadowOf(plays).getResultIntent());
        LoginTest.waitFor(() -> CloudDesktopTest.requested(api, "/desktop/play/invite/getfrom"), 10000);

        // bob logs in and opens his chat with alice: the desktop's card, a tap on its name adds it to his account and opens it
        LoggedIn.main(api, Api.USER2, Api.PASSWORD2);
        LoginTest.waitFor(() -> bob.imUser.equals(UserService.getInstance().getCurrentImUserName()) && CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        Intent withAlice = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class).putExtra("username", alice.imUser + "@" + XmppServer.DOMAIN);
        RecyclerView chat = open(CoupleChatActivity.class, withAlice).findViewById(R.id.chat_msg_list);
        LoggedIn.drain();
        ConversationListTest.row(chat, "R&D <PC>", 45000); // he waits for the card as long as a loaded machine takes to bring it
        User.tap(MessageForwardTest.message(chat, "R&D <PC>"));
        Desktop opened = (Desktop) AppStart.started(ShowDesktopActivity.class).getSerializableExtra("desktop");
        Map<String, Object> bobsAdded = cloud.desktops.get(cloud.desktops.size() - 1);
        assertEquals(bob.uid, bobsAdded.get("owner"));
        assertEquals(mine.get("id"), bobsAdded.get("orig_id"));
        assertEquals(String.valueOf(bobsAdded.get("id")), opened.getId());
        User.tap(MessageForwardTest.message(chat, "Build box")); // the SSH host's card: added to bob's hosts, then opened
        LoginTest.waitFor(() -> chat.getContext().getString(R.string.scan_share_ssh_desktop_success).equals(LoginTest.toastText()), 10000);
        Map<String, Object> bobsHost = cloud.sshs.get(cloud.sshs.size() - 1);
        assertEquals(bob.uid, bobsHost.get("owner"));
        LoginTest.waitFor(() -> false, 1500); // his next tap comes after the app's 1 s cache of the same request
        User.tap(MessageForwardTest.message(chat, "Build box"));
        assertEquals(String.valueOf(bobsHost.get("id")), ((AbstractDesktop) AppStart.started(ShowSshDesktopActivity.class).getSerializableExtra("ssh")).getId());
        User.tap(MessageForwardTest.message(chat, chat.getContext().getString(R.string.desktop_live_topic, "周会"))); // the session's card asks him to join
        String ask = chat.getContext().getString(R.string.isreceive_groupcloudaccount);
        LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ask) != null, 10000);
        User.sees(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ask));
        CloudDesktopTest.confirm();
        Activity look = AppStart.started(OnLookDetailActivity.class, AppStart.started(OnLookDetailActivity.class));
        assertEquals("周会", read(look.findViewById(R.id.tv_topic)));
        assertEquals(alice.nick, read(look.findViewById(R.id.tv_playerName)));
        assertTrue("bob is among the viewers", ((java.util.Set<?>) weekly.get("audience")).contains(bob.uid));
        User.row(open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all")).findViewById(R.id.desktop_list), "周会"); // and his
    }
}
