/*
 * Empty view and presenter contracts for the invite-contact screen, with no extra members.
 */
package zenmeto.cn.xiaohui.cloudaccount.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface VideoMeetingInviteContactProtocol{
    interface View:BaseView{

    }
    interface Presenter:BasePresenter{

    }
}
