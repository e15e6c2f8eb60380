/*
 * Lists the states a message passes through while it is sent or received; as() parses a constant
 * name, and for unknown or null names it logs a warning and returns null instead of throwing.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import com.orhanobut.logger.Logger;

import java.io.Serializable;

public enum IMMessageStatus implements Serializable{
    created, send_success, send_fail, send_going, send_draft, text_censor_unqualified, receive_success, receive_going, receive_fail, withdrawed;
    public static IMMessageStatus as(String type) {
        try {
            return IMMessageStatus.valueOf(type);
        } catch (Exception e) {
            Logger.w(IMMessageStatus.class.getSimpleName(), e.getMessage(), e);
            return null;
        }
    }
}
