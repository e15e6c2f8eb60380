/*
 * Shared contracts for sharing one item: the presenter takes the item and its list position, and
 * the view receives a success flag and a message.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

public interface BaseShareMaterialProtocol {
    interface BaseShareMaterialView: BaseView{
        //共享回调
        fun shareMaterialCallback(success:Boolean,msg:String)
    }

    interface BaseShareMaterialPresenter<T> : BasePresenter {
        //共享
        fun shareMaterialToPresenter(data: T, position: Int)

    }
}
