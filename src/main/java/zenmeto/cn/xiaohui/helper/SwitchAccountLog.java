/*
 * Writes account-switch messages at info level under its own tag through LogUtils, gated by the
 * ENABLED constant.
 */
package zenmeto.cn.xiaohui.helper;

import zenmeto.cn.xiaohui.log.LogUtils;

public class SwitchAccountLog {
    private static final String TAG = "SwitchAccountLog";
    private static final boolean ENABLED = true;

    public static void i(String msg){
        if(ENABLED){
            LogUtils.i(TAG,msg);
        }
    }
}
