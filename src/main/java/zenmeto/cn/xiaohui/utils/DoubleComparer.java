/*
 * Compares doubles with an absolute tolerance, 0.0001 by default, so 1.0 and 1.00005 count as
 * equal.
 */
package zenmeto.cn.xiaohui.utils;

public class DoubleComparer {
    private static final double EPSILON = 0.0001;

    public static boolean considerEqual(double a, double b) {
        return considerEqual(a, b, EPSILON);
    }

    public static boolean considerZero(double a) {
        return considerZero(a, EPSILON);
    }

    public static boolean considerEqual(double a, double b, double eplison) {
        //判断是否为相同的数
        if (Double.compare(a, b) == 0) {
            return true;
        }
        return considerZero(a - b, eplison);
    }

    public static boolean considerZero(double a, double epsilon) {
        return Math.abs(a) <= epsilon;
    }

}
