/*
 * Shows a message through the shared ToastUtil instance.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.util;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;

public class RecordToastUtils {
    public static void s(String message) {
        ToastUtil.getInstance().showToast(message);
    }
}
