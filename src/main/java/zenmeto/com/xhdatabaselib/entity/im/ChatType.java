/*
 * Two chat kinds; as() maps a name to a constant, and for unknown or null input it logs a warning
 * and returns null.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import com.orhanobut.logger.Logger;

import java.io.Serializable;

public enum ChatType implements Serializable{
    user, group;

    public static ChatType as(String type) {
        try {
            return ChatType.valueOf(type);
        } catch (Exception e) {
            Logger.w(ChatType.class.getSimpleName(), e.getMessage(), e);
            return null;
        }
    }
}
