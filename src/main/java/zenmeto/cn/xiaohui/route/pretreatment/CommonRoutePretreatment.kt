/*
 * Registered with ARouter as the pretreatment service, it runs each route handler in list order
 * before navigation and stops at the first one that returns false, which also cancels ARouter's
 * own navigation. List order therefore decides which handler wins a route; the event reporter sits
 * first and always returns true, so reporting happens before any handler consumes the route.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PretreatmentService

@Route(path = "/command/execute")
class CommonRoutePretreatment : PretreatmentService{

    /**
     * A handler placed after another that matches the same URI never sees that URI.
     */
    private val pretreatments = mutableListOf<MyPretreatmentService>(
            EventReportPretreatment(),
            AddressListPretreatment(),
            CoupleChatRoutePretreatment(),
            LogoutPretreatment(),
            PublicVersionCloudSpacePretreatment(),
            NewCloudSpacePretreatment(),
            HelpCenterPretreatment(),
            CreateTopicGroupPretreatment(),
            CreateVideoMeetingPretreatment(),
            PluginPretreatment(),
            GroupChatRoutePretreatment(),
            PopupRoutePretreatment(),
            SlideMenuRoutePretreatment(),
    )

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        pretreatments.forEach {
            if (!it.onPretreatment(context, postcard)){
                return false
            }
        }

        return true
    }

    override fun init(context: Context?) {
    }

}
