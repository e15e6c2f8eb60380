/*
 * Logs a desk in with a scan key in two stages. The first is a scan login through loginOrOut. The
 * second runs whatever the first's outcome was: it gets a location fix, then calls powerdudeLogin
 * with the coordinates. The first stage's outcome is carried as a flag that decides whether
 * UpdateXiaoZhiEvent(1) is posted on the EventBus when the second stage ends. Callers only ever
 * receive the second stage's result.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop

import zenmeto.cn.xiaohui.bean.event.UpdateXiaoZhiEvent
import zenmeto.cn.xiaohui.utils.LongitudeAndLatitudeUtil
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail
import org.greenrobot.eventbus.EventBus

class ControlLoginHelp {

    companion object{

        /**
         * A successful loginOrOut passes true to the second stage and a failed one passes false;
         * the failure's code and message are discarded.
         */
        @JvmStatic
        fun quikLogin(deskId:String, scanKey:String, successCallback: BizIgnoreResultListener,  failCallback:BizFailListener){
            // device login runs whether or not the scan login succeeded
            GetXiaohuiListService.getInstance().loginOrOut(true, scanKey, {
                deviceLogin2XiaoZhi(true,deskId, scanKey, successCallback, failCallback)
            }, object : ReqCallBackFail(){
                override fun callback(code: Int, msg: String) {
                    deviceLogin2XiaoZhi(false,deskId, scanKey, successCallback, failCallback)
                }
            })
        }

        /**
         * value records whether the scan login succeeded. All three endings post the event only
         * when it is true, so after a failed scan login no event is posted even if the device
         * login succeeds.
         */
        private fun deviceLogin2XiaoZhi(value: Boolean,deskId:String, scanKey:String, successCallback: BizIgnoreResultListener,  failCallback:BizFailListener) {
            LongitudeAndLatitudeUtil.getInstance().startLocation(object :LongitudeAndLatitudeUtil.UpdateLocationListener{
                override fun updateSuc() {
                    val longitude=LongitudeAndLatitudeUtil.getInstance().longitude
                    val latitude=LongitudeAndLatitudeUtil.getInstance().latitude
                    // Stops location for this listener as soon as the first fix arrives, so the
                    // login is sent with that fix's coordinates.
                    LongitudeAndLatitudeUtil.getInstance().stopLocation(this)
                    GetXiaohuiListService.getInstance().powerdudeLogin(deskId, scanKey, longitude, latitude,{
                        successCallback.callback()
                        if (value){
                            EventBus.getDefault().post(UpdateXiaoZhiEvent(1))
                        }
                    }, { code, msg ->
                            failCallback.callback(code,msg)
                            if (value){
                                EventBus.getDefault().post(UpdateXiaoZhiEvent(1))
                            }
                        })
                }

                // A location failure goes to failCallback as code -1 with the locator's message,
                // and powerdudeLogin is never called.
                override fun updateFail(errmsg: String) {
                    LongitudeAndLatitudeUtil.getInstance().stopLocation(this)
                    failCallback.callback(-1,errmsg)
                    if (value){
                        EventBus.getDefault().post(UpdateXiaoZhiEvent(1))
                    }
                }

            })
        }
    }


}
