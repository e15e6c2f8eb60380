/*
 * Groups integer codes into three nested holders: Type and Action each define ONE to THREE as 1 to
 * 3, and Status defines ONE and TWO as 1 and 2.
 */
package zenmeto.cn.xiaohui.upcoming.constant;

public class UpcomingConstants {

    public class Type {

        public final static int ONE = 1;
        public final static int TWO = 2;
        public final static int THREE = 3;

    }


    public class Action {

        public final static int ONE = 1;
        public final static int TWO = 2;
        public final static int THREE = 3;
    }


    public class Status {
        public static final int ONE = 1;

        public static final int TWO = 2;

    }
}
