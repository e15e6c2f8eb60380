package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import android.text.TextUtils;

class TargetUtil {

    static String extractUserName(String target) {
        // "user1@host/res" gives "user1". Null, empty or "@"-free targets are returned unchanged.
        return (!TextUtils.isEmpty(target) && target.contains("@")) ? target.split("@")[0] : target;
    }

    static String resolveChatType(String target) {
        // "conference" anywhere in the target means groupchat. Null or empty gives chat.
        return (!TextUtils.isEmpty(target) && target.contains("conference")) ? "groupchat" : "chat";
    }


}
