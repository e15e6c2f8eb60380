/*
 * Wraps one IM message in a final field, set once at construction and only read afterwards.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.NonNull;

public class IMMessageWrapper {
    private final AbstractIMMessage imMessage;

    public IMMessageWrapper(@NonNull AbstractIMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public AbstractIMMessage getImMessage() {
        return imMessage;
    }
}
