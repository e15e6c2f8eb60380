/*
 * Clock-in outcomes that ClockInHistoryViewModel turns into status badges.
 */
package zenmeto.cn.xiaohui.adapter

enum class ClockInStatus {
    Normal, Absence, OurOfOffice, EarlyLeave, BeLate
}
