/*
 * Contract for the tag screen: the view calls loadTags, may test edits with hasTagsChanged, then
 * calls setUserTagToSomeone, and hears back through paired success and failure callbacks.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import kotlin.Pair
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel

interface AddUserTagToUserProtocol {
    interface Presenter : BasePresenter{
        fun loadTags(imUserName:String)
        fun setUserTagToSomeone(imUserName:String,names:String)
        fun hasTagsChanged(newTags:List<UserTagSimpleItemViewModel>):Boolean
    }
    interface View : BaseView{
        fun onLoadingUserTagsFailed(errorMessage:String)
        /**
         * First list: the user's tags ending in the add-tag entry; second: all tags.
         */
        fun onLoadingUserTagsSucceed(tags:Pair<List<UserTagSimpleItemViewModel>,List<UserTagSimpleItemViewModel>>)
        fun onSettingUserTagSomeoneFailed(errorMessage: String)
        fun onSettingUserTagSomeoneSucceed()
    }
}
