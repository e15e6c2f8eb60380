/*
 * An exception carrying an integer code, optionally taken together with its message from an
 * ErrorCode. tryCatch runs a job and logs any exception instead of propagating it.
 */
package zenmeto.cn.xiaohui.utils;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ErrorCode;

public class XiaohuiException extends Exception {
    private final int code;
    private final ErrorCode errorCode;

    public XiaohuiException(String message) {
        // A message without a code gets code 0, and getErrorCode stays null for both string
        // constructors.
        this(0, message);
    }

    public XiaohuiException(int code, String message) {
        super(message);
        this.code = code;
        this.errorCode = null;
    }

    public XiaohuiException(ErrorCode errorCode) {
        super(errorCode.msg());
        this.code = errorCode.code();
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Only Exception is caught, so Errors still propagate. The job's failure is logged under a
     * fixed tag and is otherwise lost to the caller.
     */
    public static void tryCatch(JobListener job) {
        try {
            job.callback();
        } catch (Exception e) {
            LogUtils.e("XiaohuiException", e);
        }
    }
}
