/*
 * Holds four integer result codes, each named after its own value.
 */
package zenmeto.cn.xiaohui.system;

public class ResultCode {
    public static final int RESULT_CODE_111 = 111;
    public static final int RESULT_CODE_112 = 112;
    public static final int RESULT_CODE_113 = 113;
    public static final int RESULT_CODE_116 = 116;

}
