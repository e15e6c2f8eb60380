/*
 * Maps a meeting's open type to a localized string resource.
 */
package zenmeto.cn.xiaohui.videomeeting.base.util;

import android.content.Context;

import zenmeto.cn.xiaohui.videomeeting.R;

/**
 * Label of a meeting's open type: 1 public, 2 by invitation, 0 private.
 */
public final class PermissionTypeUtils {
    private PermissionTypeUtils() {
    }

    public static String getStringByOpenType(Context context, int openType) {
        switch (openType) {
            case 1:
                return context.getString(R.string.meeting_permission_public);
            case 2:
                return context.getString(R.string.meeting_permission_invite);
            // Any value other than 1 or 2, not only 0, gets the private label; an unknown 3 does
            // too.
            default:
                return context.getString(R.string.meeting_permission_private);
        }
    }
}
