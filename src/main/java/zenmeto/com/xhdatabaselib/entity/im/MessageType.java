/*
 * Separates normal messages from tip messages; as() returns null and logs a warning for names that
 * match neither, including null.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import com.orhanobut.logger.Logger;

public enum MessageType {

     /**
    * 普通消息
    */
    normal,

    /**
    * 提示消息
    */
    tip;

    public static MessageType as(String type) {
        try {
            return valueOf(type);
        } catch (Exception e) {
            Logger.w(MessageType.class.getSimpleName(), e.getMessage(), e);
            return null;
        }
    }
}
