/*
 * Lists the cloud account kinds, each with an integer code, and looks a kind up from any Number by
 * that code.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import androidx.annotation.Nullable;

import java.io.Serializable;

public enum CloudAccountType implements Serializable {
    DESKTOP(1),
    DESKTOP_GROUP(2),
    SITE_ACCOUNT(3),
    DESKTOP_FILE(4),
    DESKTOP_LIVE(5),
    SSH_DESKTOP(6),
    VNC_DESKTOP(7),
    VIDEO_MEETING(8),
    AUTH_XZ(9),
    ;

    private final int code;

    CloudAccountType(int code) {
        this.code = code;
    }

    @Nullable
    public static CloudAccountType get(Number type) {
        for (CloudAccountType t : CloudAccountType.values()) {
            if (t.is(type)) {
                return t;
            }
        }
        return null;
    }

    public boolean is(Number type) {
        return type != null && type.intValue() == code;
    }

    public int value() {
        return code;
    }
}
