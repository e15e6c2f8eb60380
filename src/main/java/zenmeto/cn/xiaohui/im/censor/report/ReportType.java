/*
 * Integer codes for the origin of a sensitive-content report.
 */
package zenmeto.cn.xiaohui.im.censor.report;

public class ReportType {
    public static final int SOURCE_REPORT = 2;
    public static final int SOURCE_IM_MESSAGE = 3;
    /**申诉*/
    public static final int SOURCE_APPEAL = 4;
}
