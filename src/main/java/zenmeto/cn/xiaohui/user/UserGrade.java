/*
 * Maps user grades to and from integer codes: 1 is NORMAL, 2 is VIP, any other int is UNKNOWN.
 */
package zenmeto.cn.xiaohui.user;

/**
 * 用户等级
 */

public enum UserGrade {
    UNKNOWN, NORMAL, VIP;

    public static UserGrade from(final int grade) {
        if (grade == 1) {
            return NORMAL;
        } else if (grade == 2) {
            return VIP;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Null or non-numeric text yields NORMAL, not UNKNOWN.
     */
    public static UserGrade from(final String grade) {
        try {
            return from(Integer.valueOf(grade));
        } catch (final NumberFormatException e) {
            return NORMAL;
        }
    }

    public int toInt() {
        if (NORMAL == this) {
            return 1;
        } else if (VIP == this) {
            return 2;
        }
        // UNKNOWN encodes as 3, which from(int) maps back to UNKNOWN.
        return 3;
    }
}
