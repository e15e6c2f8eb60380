package zenmeto.cn.xiaohui.im.censor.api;

import javax.annotation.Nullable;

/**
 * block is the review verdict; msg may be null.
 */
public interface TextCensorCallback {

    /**
     * 文本审核回调
     * @param block  审核结果
     * @param msg    返回结果的信息
     */
    void onCheckResult(boolean block, @Nullable String msg);
}
