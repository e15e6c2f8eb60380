/*
 * Declares two argument key constants visible only within this file.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.meetingshow

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
