/*
 * Maps numeric clock-in status codes to ClockInStatus.
 */
package zenmeto.cn.xiaohui.adapter

class ClockInStatusTransformer {

    companion object {
        @JvmStatic
        fun transformStatusFromCode(status: Int): ClockInStatus {
            // Only codes 2 to 5 are mapped. Any other code, such as 0 or 1, becomes Normal.
            return when (status) {
                2 -> ClockInStatus.OurOfOffice
                3 -> ClockInStatus.BeLate
                4 -> ClockInStatus.EarlyLeave
                5 -> ClockInStatus.Absence
                else -> ClockInStatus.Normal
            }
        }
    }
}
