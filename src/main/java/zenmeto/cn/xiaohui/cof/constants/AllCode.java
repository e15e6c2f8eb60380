/*
 * Shared constants: two integer type codes, 0 and 1, an action name string and two string keys.
 */
package zenmeto.cn.xiaohui.cof.constants;

public class AllCode {
    public static final int TYPE_NOTICE = 0;
    public static final int TYPE_FEED_BACK_LIST = 1;

    public static final String REPORT_MESSAGE_ACTION = "ACTION_REPORT_MESSAGE";
    public static final String NOTICE_BOARD = "notice_board";
    public static final String FEED_BACK = "feed_back";

}
