/*
 * Turns an integer action code into a newly built action processor by matching it against the
 * ordinals of IMeetingListener.ACTION_CODE entries.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.actionprocessor

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingListener

class ActionProcessorFactory{
    companion object {
        @JvmStatic
        fun getActionProcessor(actionCode:Int):IActionProcessor?{
            // Each call builds a new instance. The match uses enum ordinals, so reordering
            // ACTION_CODE changes which code maps to which processor. Codes that match none of the
            // four cases return null, and callers must handle that.
            return when(actionCode){
                IMeetingListener.ACTION_CODE.SWITCH_SHARE_QRCODE.ordinal->{
                    SwitchShareQrCodeProcessor()
                }
                IMeetingListener.ACTION_CODE.QUIT_SHARE_QRCODE.ordinal->{
                    QuitShareQrCodeProcessor()
                }
                IMeetingListener.ACTION_CODE.DESKTOP_GRANT_PRIVILEGE_RESULT.ordinal->{
                    DesktopGrantPrivilegeResultProcessor()
                }
                IMeetingListener.ACTION_CODE.DESKTOP_SHARE_ERROR.ordinal->{
                    DesktopShareErrorProcessor()
                }
                else->{
                    null
                }
            }
        }
    }
}
