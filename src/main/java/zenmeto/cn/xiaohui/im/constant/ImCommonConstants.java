/*
 * Holds two integer action-type codes, 0 and 1, in a nested class.
 */
package zenmeto.cn.xiaohui.im.constant;

public class ImCommonConstants {

    public static class ActionType {
        public static final int NONE=0;
        public static final int ONE=1;
    }

}
