/*
 * Exposes five string result codes, "10" to "50", as interface constants.
 */
package zenmeto.cn.xiaohui.im.print;

public interface PrintResultCode {
    String RESULT_CODE_10 = "10";
    String RESULT_CODE_20 = "20";
    String RESULT_CODE_30 = "30";
    String RESULT_CODE_40 = "40";
    String RESULT_CODE_50 = "50";
}
