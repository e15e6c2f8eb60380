/*
 * Base activity that checks whether an incoming intent targets the current chat server by
 * comparing its "c" extra with the current server id.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.text.TextUtils;

import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;

public abstract class AbstractAddShareCloudAccountActivity extends BaseNeedLoginBizActivity {

    private ChatServerService chatServerService  = ChatServerService.getInstance();

    protected boolean isCurrentServerIntent(Intent intent) {
        String currentDomain = intent.getStringExtra("c");
        long chatServerId = chatServerService.getCurrentChatServerId();
        // A missing extra counts as a match only when the current id is 1; for example, id 5
        // matches only "5".
        if (TextUtils.isEmpty(currentDomain) && chatServerId == 1) return true;
        return String.valueOf(chatServerId).equals(currentDomain);
    }
}
