/*
 * Stateless singleton failure listener that passes each business error code and message unchanged
 * to ImContactInfoActivity.absorbPairAlt. Its private constructor keeps INSTANCE the only
 * instance.
 */
package zenmeto.cn.xiaohui.im.contacts;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class ImContactInfoFailCallback implements BizFailListener {
    public static final ImContactInfoFailCallback INSTANCE = new ImContactInfoFailCallback();

    @Override
    public final void callback(int errorCode, String message) {
        ImContactInfoActivity.absorbPairAlt(errorCode, message);
    }

    private ImContactInfoFailCallback() {
    }
}
