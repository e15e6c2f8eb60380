/*
 * Login handler for embedded apps. On success it posts UpdateInjectAppEvent and asks
 * EmbedAppService to initialise the user's embedments. It then runs the base success step, which
 * calls loginAndFinish.
 */
package zenmeto.cn.xiaohui.scan.deallogin

import zenmeto.cn.xiaohui.bean.event.UpdateInjectAppEvent
import zenmeto.cn.xiaohui.embed.EmbedAppService
import zenmeto.cn.xiaohui.scan.ScanLoginLoadingActivity
import org.greenrobot.eventbus.EventBus

class EmbedmentDealLoginResult : CommonDealLoginResult {

    constructor(context: ScanLoginLoadingActivity) : super(context)

    override fun doLoginSuccess() {
        EventBus.getDefault().post(UpdateInjectAppEvent())
        EmbedAppService.getInstance().tryInitAllUserEmbedments()
        super.doLoginSuccess()
    }


}
