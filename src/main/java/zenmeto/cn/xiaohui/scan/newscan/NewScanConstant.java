/*
 * Three distinct int mode constants, with the values 1, 2 and 3.
 */
package zenmeto.cn.xiaohui.scan.newscan;

public class NewScanConstant {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

}
