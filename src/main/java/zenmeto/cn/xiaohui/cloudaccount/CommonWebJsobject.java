/*
 * Exposes a JavaScript bridge that lets a page in a Tencent X5 WebView drive the hosting
 * CommonWebPageActivity and read local app data. Bridge calls arrive off the main thread, so each
 * method that changes views hands its work to ThreadUtils.runInUIThread, and most of them check
 * isDestroyed again inside the posted task. getNativeData works differently: it runs on the
 * calling thread and answers at once with a JSON string of the form {code, data}, where code 0
 * means success and other codes mark an unknown command or a missing or unknown group.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.tencent.smtt.sdk.WebView;

import java.util.List;

import zenmeto.cn.xiaohui.common.ThreadUtils;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebJsobject {
    /**
     * Page whose history webviewBack steps through; it is null-checked on the UI thread before
     * use.
     */
    private WebView webView;
    /**
     * Host screen whose toolbar back view, title and close button the bridge methods update; its
     * destroyed state gates the UI work.
     */
    private final CommonWebPageActivity activity;

    /**
     * Log tag used when a title color string cannot be parsed.
     */
    private String tag = CommonWebJsobject.class.getSimpleName();
    public CommonWebJsobject(WebView webView, CommonWebPageActivity commonWebPageActivity) {
        this.webView = webView;
        this.activity = commonWebPageActivity;
    }

    /**
     * Steps the page back one history entry. isDestroyed is checked on the bridge thread so no
     * work is posted for a dead activity, and checked again inside the task because the activity
     * can be destroyed between posting and running.
     */
    @JavascriptInterface
    public void webviewBack() {
        if (activity.isDestroyed()) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            if(null!=webView){
                webView.goBack();
            }
        });
    }
    /**
     * Shows or hides the toolbar back view; the destroyed check happens once, before the task is
     * posted.
     */
    @JavascriptInterface
    public void showback(boolean show) {
        if (activity.isDestroyed()) {
            return;
        }
        ThreadUtils.runInUIThread(() -> setToolbarBackVisible(show));
    }
    /**
     * Hiding uses INVISIBLE, so the back view keeps its layout space, unlike showClose, which uses
     * GONE.
     */
    private void setToolbarBackVisible(boolean visible) {
        if (visible) {
            activity.toolbarBackView.setVisibility(View.VISIBLE);
        } else {
            activity.toolbarBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the toolbar title with the page-supplied string on the UI thread, skipping it if
     * the activity is already destroyed.
     */
    @JavascriptInterface
    public void setTitle(String title) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                activity.titleText.setText(title);
            }
        });

    }

    /**
     * When hidden, GONE takes the close button out of the layout entirely.
     */
    @JavascriptInterface
    public void showClose(boolean show) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                activity.closeButton.setVisibility(show?View.VISIBLE:View.GONE);
            }
        });
    }



    @JavascriptInterface
    public void share(String title, String desc, String link, String icon) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }



    /**
     * Passes the raw color string to the activity unchanged; any parsing is left to
     * reloadPrimaryColor.
     */
    @JavascriptInterface
    public void setPrimaryColor(String colorStr) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                activity.reloadPrimaryColor(colorStr);
            }
        });
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on anything else; the
     * catch logs the error and leaves the current title color unchanged.
     */
    @JavascriptInterface
    public void setTitleColor(String colorStr) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                try {
                    activity.titleText.setTextColor(Color.parseColor(colorStr));
                } catch (Exception e) {
                    Log.e(tag,e.getMessage(),e);
                }
            }
        });
    }

    @Keep
    @JavascriptInterface
    public String getNativeData(String params) {
        // params is either a JSON object with a "command" field or the bare command
        String command;
        // A JSON payload such as {"command":"group_member","room_name":"abc"} yields its command
        // field; a JSON object without that field yields an empty string, which falls to the
        // default branch.
        try {
            command=new JSONObject(params).optString("command");
        } catch (JSONException e) {
            // Text that is not a JSON object, for example user_info, is used as the command
            // itself.
            command=params;
        }
        switch (command){
            case "group_list":
                // Each group from the DAO becomes one object with its ids and names; an empty list
                // gives code 0 with an empty data array.
                List<ChatRoomEntity> roomList = IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly();
                JSONConstructor.ArrayBuilder arrayBuilder=JSONConstructor.arrayBuilder();
                roomList.forEach(roomEntity -> {
                    JSONConstructor.Builder objBuilder=JSONConstructor.builder()
                            .put("im_room_id",roomEntity.getImRoomId())
                            .put("im_room_name",roomEntity.getImRoomName())
                            .put("muc_name",roomEntity.getMucName())
                            .put("natural_name",roomEntity.getNaturalName())
                            .put("description",roomEntity.getDescription());
                    arrayBuilder.put(objBuilder.build());
                });
                return JSONConstructor.builder()
                        .put("code",0)
                        .put("data",arrayBuilder.build()).build().toString();
            case "group_member":
                // room_name and room_domain are read from the same params string that carried the
                // command.
                JSONObject jpBuilder=JSONConstructor.builder(params).build();
                String roomName=jpBuilder.optString("room_name");
                if(StringUtils.isNotBlank(roomName)){
                    String roomDomain=jpBuilder.optString("room_domain");
                    if(StringUtils.isBlank(roomDomain))roomDomain= "conference.im.example";
                    String roomIdentif=roomName+"@"+roomDomain;
                    ChatRoomEntity roomEntity=IMChatDataDao.getInstance().getChatRoomEntity(roomIdentif);
                    // An unknown room returns code 2 with no data field.
                    if(null!=roomEntity){
                        JSONArray array=new JSONArray();
                        List<RoomMember> members=roomEntity.getMembers();
                        // A room whose member list is null still returns code 0 with an empty
                        // array.
                        if(null!=members){
                            for (int i = 0; i < members.size(); i++) {
                                RoomMember member=members.get(i);
                                JSONObject obj= JSONConstructor.builder()
                                        .put("im_uname",member.getImUserName())
                                        .put("avatar_url",member.getAvatar())
                                        .put("nick_name",member.getTrueName())
                                        .build();
                                array.put(obj);
                            }
                        }
                        return JSONConstructor.builder()
                                .put("code",0)
                                .put("data",array)
                                .build().toString();
                    }else{
                        return JSONConstructor.builder()
                                .put("code",2)
                                .build().toString();
                    }
                }else{
                    // A blank or absent room_name returns code 3 before any lookup is made.
                    return JSONConstructor.builder()
                            .put("code",3)
                            .build().toString();
                }
            case "flat_contacts":
                // Contacts are listed under the current user's user-at-domain id, and the fixed
                // domain string is passed to getXmppDomain for each contact.
                User currentUser=UserService.getInstance().getCurrentUser();
                List<IMContact> contactList=IMChatDataDao.getInstance().getAllContacts(currentUser.getUserAtDomain());
                JSONConstructor.ArrayBuilder contactArray=JSONConstructor.arrayBuilder();
                contactList.forEach(contact->{
                    JSONObject obj=JSONConstructor.builder()
                            .put("im_user_name",contact.getJgImUname())
                            .put("xmpp_domain",contact.getXmppDomain("im.example"))
                            .put("mobile",contact.getMobile())
                            .put("avatar",contact.getAvatar())
                            .put("true_name",contact.getNickName())
                            .build();
                    contactArray.put(obj);
                });
                return JSONConstructor.builder()
                        .put("code",0)
                        .put("data",contactArray.build())
                        .build().toString();
            case "user_info":
                // Combines the current user with the current chat server; xmpp_domain is a fixed
                // value rather than one read from either object.
                User user=UserService.getInstance().getCurrentUser();
                ChatServerInfo chatServerInfo=ChatServerService.getInstance().getCurrentChatServer();
                JSONObject jsonObject=JSONConstructor.builder()
                        .put("im_uname", user.getImUser())
                        .put("avatar_url", user.getAvatarURL())
                        .put("true_name", user.getTrueName())
                        .put("xmpp_domain", "im.example")
                        .put("email", user.getMail())
                        .put("chat_server_id", chatServerInfo.getChatServerId())
                        .put("chat_server_api", chatServerInfo.getChatServerApi())
                        .put("company_name", chatServerInfo.getCompanyName())
                        .put("domain", chatServerInfo.getDomain())
                        .put("company_logo_url",chatServerInfo.getCompanyLogoUrl())
                        .build();
                return JSONConstructor.builder()
                        .put("code",0)
                        .put("data",jsonObject).build().toString();
            default:
                // Any other command, including an empty one, returns code 1.
                return JSONConstructor.builder()
                        .put("code",1).build().toString();
        }
    }
}
