/*
 * Entry point for links opened from outside the app. It requires a stored login token, reads a URI
 * string from an intent extra, and dispatches on the URI's numeric type parameter. Depending on
 * the type, it opens a web view, a cloud web page, a web page with login parameters fetched from
 * the server, a shared group chat, or the home screen at a given index. finish is called right
 * after dispatch, while the template-link and group-share cases continue in asynchronous
 * callbacks.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Collection;
import java.util.HashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DomainAccessService;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

/**
 * App外部通过URL或DEEPLINK到应用的入口
 */
@Route(path = "/main/outer")
public class OuterFilterActivity extends Activity {

    public static final String URL_KEY = "url";
    public static final String TYPE_KEY = "type";
    /**
     * Query keys of a group share link: room name, chat server id, expiry time in milliseconds,
     * group name and whether joining needs approval.
     */
    public static final String GROUP_SHARE_ROOM_KEY = "r";
    public static final String GROUP_SHARE_CHAT_SERVER_ID_KEY = "csId";
    public static final String GROUP_SHARE_TIME_KEY = "t";
    public static final String PATH_KEY = "path";
    public static final String GROUP_SHARE_NAME = "rn";
    public static final String GROUP_NEED_CHECK_STATE = "rs";


    /**
     * Values of the type parameter. A value that matches none of them, or cannot be parsed, only
     * finishes the activity.
     */
    private static final int TYPE_WEBVIEW = 1;
    private static final int TYPE_CLOUD_WEB = 2;
    //打开群聊分享
    private static final int TYPE_GROUP_SHARE = 3;
    //打开带登录参数的H5
    private static final int TYPE_TEMPLATE_LINK = 5;
    //打开首页
    private static final int TYPE_HOME = 6;

    /**
     * Overwritten only when the link carries a non-blank rs value; Boolean.parseBoolean turns
     * anything except a case-insensitive "true" into false.
     */
    private boolean needGroupCheck = true;//入群是否需要审核

    /**
     * Linear search by IM room name; returns null when no room matches or the collection is empty.
     */
    private ChatRoom findRoomByName(String imRoomName, Collection<ChatRoom> values) {
        ChatRoom chatRoom = null;
        for (ChatRoom value : values) {
            if(imRoomName.equals(value.getIm_room_name())){
                chatRoom = value;
                break;
            }
        }
        return chatRoom;
    }


    private static void openWebWithParams(String url, JsonRestResponse response) {
        String token = response.optString("token");
        String xiaohui = response.optString("xiaohui");
        String companyName = response.optString("company_name");
        String sign = response.optString("sign");
        String[] params = {"token=" + token, "xiaohui=" + xiaohui,
                "company_name=" + companyName, "sign=" + sign};
        try {
            String append = StringUtils.append("&", params);
            // The token, xiaohui, company_name and sign parameters are appended only when the
            // domain service accepts the URL; otherwise the page opens without them.
            String urlAppend = DomainAccessService.Companion.newInstance().checkUrlInWhiteList(url) ? StringUtils.appendUri(url, append) : url;
            ARouter.getInstance().build("/h5/webview")
                    .withString("url", urlAppend)
                    .withBoolean("from_out_browser",true)
                    .navigation();
        } catch (Exception e) {
            // Any exception from building the URL or routing ends with a generic toast, and the
            // page does not open.
            ToastUtils.showLong("Unknow error");
        }
    }

    private static void showNetworkError(int code, String msg) {
        ToastUtils.showLong("network is error");
    }

    /**
     * A null or empty room result opens the apply screen with the URL-decoded group name, the
     * link's chat server id and the approval flag. Otherwise the room matching the name is opened.
     */
    private void joinGroupOrApply(String imRoomName, String groupName, String chatServerId, HashMap map) {
        if (map == null || map.size() == 0) {
            ARouter.getInstance().build("/im/groupchat/ApplyJoinGroupActivity")
                    .withString("imRoomName", imRoomName)
                    .withString("groupName", StringUtils.decodeURLToUTF8(groupName))
                    .withString("chatSeverId", chatServerId)
                    .withBoolean("checkState", needGroupCheck)
                    .navigation();
            finish();
        } else {
            openGroupChat(findRoomByName(imRoomName, map.values()));
        }
    }

    private static void showToast(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Returns 0 for text that is not a long, which makes an unreadable expiry count as already
     * past.
     */
    private static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void openGroupChat(ChatRoom room) {
        // The room address is built as room name, '@', MUC name; the chat server id comes from the
        // current user, not from the link.
        ChatGroupActivity.goActivity(this, room.getIm_room_name() + "@" + room.getMuc_name(),
                room.getNatural_name(), Long.valueOf(room.getSubject_id()), UserService.getInstance().getCurrentUser().getChatServerId(), null
                , null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored token the link is dropped and the login screen opens instead.
        String token = UserService.getInstance().getCurrentUserToken();
        if (token == null) {
            //免登陆断掉则到登录页面
            ARouter.getInstance().build("/main/login")
                    .navigation();
            finish();
            return;
        }
        // The link arrives as a URI string in this extra; without it the activity simply finishes.
        String data = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        if (data != null) {
            Uri uri = Uri.parse(data);
            String type = uri.getQueryParameter(TYPE_KEY);
            if (type != null) {
                String url = uri.getQueryParameter(URL_KEY);
                int ty;
                try {
                    // A non-numeric type becomes 0, which falls through to the default case.
                    ty = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    ty = 0;
                }
                switch (ty) {
                    case TYPE_WEBVIEW:
                        ARouter.getInstance().build("/h5/webview")
                                .withString("url", url)
                                .navigation();
                        break;
                    case TYPE_CLOUD_WEB:
                        ARouter.getInstance().build("/cloudaccount/ZenmeToWebActivity")
                                .withString("url", url)
                                .navigation();
                        break;
                    case TYPE_TEMPLATE_LINK:
                        // Login parameters are fetched first; on failure only a network error
                        // toast appears.
                        TemplateService.getInstance().getLinkParam((response) -> {
                            openWebWithParams(url, response);
                        }, (code, msg) -> {
                            showNetworkError(code, msg);
                        });
                        break;
                    case TYPE_GROUP_SHARE:
                        String imRoomName = uri.getQueryParameter(GROUP_SHARE_ROOM_KEY);
                        String chatServerId = uri.getQueryParameter(GROUP_SHARE_CHAT_SERVER_ID_KEY);
                        String shareTime = uri.getQueryParameter(GROUP_SHARE_TIME_KEY);
                        String groupName = uri.getQueryParameter(GROUP_SHARE_NAME);
                        String needCheck = uri.getQueryParameter(GROUP_NEED_CHECK_STATE);
                        if (StringUtils.isNotBlank(needCheck)) {
                            needGroupCheck = Boolean.parseBoolean(needCheck);
                        }
                        //分享未过期时查询群聊信息
                        if (shareTime != null && (parseLongOrZero(shareTime) > System.currentTimeMillis())) {
                            GroupChatService.getInstance().getChatRoomFromNet(imRoomName, (roomMap) -> {
                                joinGroupOrApply(imRoomName, groupName, chatServerId, roomMap);
                            }, false, (code, msg) -> {
                                showToast(code, msg);
                            });
                        } else {
                            ToastUtils.showShort(R.string.groupcode_outtime);
                        }
                        break;
                    case TYPE_HOME:
                        // 跳转至首页
                        String path = uri.getQueryParameter(PATH_KEY);
                        int index = 0;
                        try {
                            // A missing or non-numeric path opens the home screen at index 0.
                            index = Integer.valueOf(path);
                        } catch (Exception e) {
                            index = 0;
                        }
                        ARouter.getInstance().build("/index/home")
                                .withInt("index", index)
                                .navigation(this);
                        break;
                    default:
                        break;
                }
            }
        }
        // Reached on every path, including the asynchronous cases, whose callbacks run later.
        finish();
    }
}
