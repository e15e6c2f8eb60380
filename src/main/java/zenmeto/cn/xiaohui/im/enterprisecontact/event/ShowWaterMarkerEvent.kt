/*
 * An event carrying one mutable isShow flag for receivers to read.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.event

class ShowWaterMarkerEvent(var isShow:Boolean)
