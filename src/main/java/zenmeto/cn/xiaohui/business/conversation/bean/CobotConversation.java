/*
 * Opens the Cobot chat as a web page. It builds a URL from the current chat server's Cobot
 * address, adds server, user and display settings as query parameters, and routes it to the in-app
 * web view.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;

public class CobotConversation extends Conversation {
    @Override
    public void startChatActivity(Context context) {
        String cobotUrl = ChatServerService.getInstance().getCurrentChatServer().getCobotUrl();
        String chatPageUrl = cobotUrl+"/#/chatMobileWeb";
        // The "#" is encoded first so that Uri treats "/#/chatMobileWeb" as path rather than
        // fragment, so the appended query goes after it. Without this, the query would land before
        // the "#". The replace on the built string then restores the "#", giving a URL of the form
        // base/#/chatMobileWeb?domain=...
        String encodeString = Uri.encode("#");
        chatPageUrl =  chatPageUrl.replace("#", encodeString);
        Uri parse = Uri.parse(chatPageUrl);
        Uri.Builder builder = parse.buildUpon();
        builder.appendQueryParameter("domain",ChatServerService.getInstance().getCompanyName());
        builder.appendQueryParameter("chatserverId",String.valueOf(ChatServerService.getInstance().getCurrentChatServerId()));
        builder.appendQueryParameter("language", "zh");
        builder.appendQueryParameter("imusername", UserService.getInstance().getCurrentUser().getImUser());
        builder.appendQueryParameter("userName",UserService.getInstance().getCurrentUser().getTrueName());
        builder.appendQueryParameter("disable_more","true");

        Uri build = builder.build();
        cobotUrl = build.toString().replace(encodeString, "#");
        ARouter.getInstance().build("/h5/webview").withString("url", cobotUrl)
                .withString("title", "Cobot")
                .withBoolean("settitleonce", true)
                .withBoolean("hadSetTitle", true)
                .withBoolean("disableMore",true).navigation();
    }
}
