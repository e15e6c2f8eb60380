/*
 * Groups four integer code constants in a class that has no behaviour of its own.
 */
package zenmeto.cn.xiaohui.im.print;

public class PrinterConstant {

    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
}
