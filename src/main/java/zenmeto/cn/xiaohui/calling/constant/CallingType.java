/*
 * Shared call constants: integer call-state codes, two key names for step and tip times, and an
 * active-status string.
 */
package zenmeto.cn.xiaohui.calling.constant;

public class CallingType {

    public static final int STATE_CONNECTING = 1;

    public static final int STATE_RINGING = 3;

    public static final String STEP_TIME_KEY  = "step_time";

    public static final int STATE_ENDED = 6;

    public static final String LAST_TIP_TIME_KEY = "last_tip_time";

    public static final String STATUS_ACTIVE = "1";
}
