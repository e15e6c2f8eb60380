/*
 * Builds a per-user cache key by joining the current user id with a fixed suffix.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import zenmeto.cn.xiaohui.user.UserService;

public class CatchConstant {
    public static String getIntelligentKey(){
        return UserService.getInstance().getCurrentUserId()+"_Intelligent_AuthorizationCatch";
    }

}
