/*
 * Shared string keys for the person and call extras, so writers and readers use identical names.
 */
package zenmeto.cn.xiaohui.audiovideocall;

public class KeyConstant {

    public static final String PERSON_EXTRA = "person_extra";

    public static final String CALL_EXTRA = "call_extra";
}
