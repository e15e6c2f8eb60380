/*
 * Stateless singleton failure listener that passes each business error code and message unchanged
 * to ImContactInfoActivity.absorbPairPublic. Its private constructor keeps INSTANCE the only
 * instance.
 */
package zenmeto.cn.xiaohui.im.contacts;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class ImContactInfoFailNotifier implements BizFailListener {
    public static final ImContactInfoFailNotifier INSTANCE = new ImContactInfoFailNotifier();

    @Override
    public final void callback(int errorCode, String message) {
        ImContactInfoActivity.absorbPairPublic(errorCode, message);
    }

    private ImContactInfoFailNotifier() {
    }
}
