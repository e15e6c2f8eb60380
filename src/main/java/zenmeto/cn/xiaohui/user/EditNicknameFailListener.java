/*
 * Singleton failure listener that hands each business failure's code and message to a second
 * static handler of EditUserNicknameActivity.
 */
package zenmeto.cn.xiaohui.user;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 类描述：编辑昵称错误处理
 *
 */
public final class EditNicknameFailListener implements BizFailListener {
    public static final EditNicknameFailListener instance = new EditNicknameFailListener();

    /**
     * The private constructor leaves instance as the only object of this class.
     */
    private EditNicknameFailListener() {
        super();
    }


    @Override
    public final void callback(int code, String message) {
        EditUserNicknameActivity.noOpCallbackPublic(code, message);
    }


}
