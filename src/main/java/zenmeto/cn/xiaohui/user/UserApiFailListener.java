/*
 * Singleton failure listener that passes each failure's code and message to another static method
 * of UserApiService.
 */
package zenmeto.cn.xiaohui.user;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 用户处理失败
 *
 */
public final class UserApiFailListener implements BizFailListener {
    public static final UserApiFailListener instance = new UserApiFailListener();

    /**
     * Private, so instance is the only object.
     */
    private UserApiFailListener() {

    }

    @Override
    public final void callback(int code, String message) {
        UserApiService.ignorePairPublic(code, message);
    }
}
