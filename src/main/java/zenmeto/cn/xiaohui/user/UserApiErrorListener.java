/*
 * Singleton failure listener that forwards each failure's code and message to a static method of
 * UserApiService.
 */
package zenmeto.cn.xiaohui.user;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 类描述：用户错误
 *
 */
public final class UserApiErrorListener implements BizFailListener {
    public static final UserApiErrorListener instance = new UserApiErrorListener();

    /**
     * The private constructor keeps instance as the single object.
     */
    private UserApiErrorListener() {
        super();
    }

    @Override
    public final void callback(int code, String message) {
        UserApiService.ignoreTwoPublic(code, message);
    }



}
