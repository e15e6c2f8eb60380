/*
 * Holds the names of two custom permissions as string constants for code to reference.
 */
package zenmeto.cn.xiaohui;

public final class Manifest {

    public static final class permission {
        public static final String mipushReceivePermission = "zenmeto.cn.xiaohui.permission.MIPUSH_RECEIVE";
        public static final String jpushMessagePermission = "zenmeto.cn.xiaohui.permission.JPUSH_MESSAGE";
    }
}
