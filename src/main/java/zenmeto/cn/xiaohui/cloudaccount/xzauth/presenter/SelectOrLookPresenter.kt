/*
 * Loads the user's cloud account sections and hands them to a SelectOrLookProtocol.View. After
 * loading, it drops two section types and, when device detail is given, filters the accounts. The
 * list request goes through AllCloudAccountService with two lambdas, one for success and one for
 * errors. Each section is identified by its head bean's description URL, and that URL links a
 * section to the matching comma-separated id field in the device detail.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.bean.CloudItemsInfo
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter.CloudAccount925Info
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccountHandlerDataConvertUtil
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccountService
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo

/**
 * When mPdDetail is null the full list is shown. When it is set, sortList first filters the list
 * by the device's authorised ids.
 */
class SelectOrLookPresenter(view: SelectOrLookProtocol.View, var mPdDetail: PowerDeviceDetailPojo?) : BasePresenterImpl<SelectOrLookProtocol.View>(view), SelectOrLookProtocol.Presenter {
    val dataConvertUtil = AllCloudAccountHandlerDataConvertUtil()
    override fun getCloudList() {
        view.showLoading("正在加载")
        AllCloudAccountService.getInstance().getCloudAccountList(
                { itemInfo: CloudItemsInfo -> onCloudListLoaded(itemInfo) },
                { code: Int?, message: String? -> onCloudListError(code, message) })
    }

    /**
     * The code and message are ignored, so any failure looks to the user like an empty list.
     */
    private fun onCloudListError(code: Int?, message: String?) {
        view.dismissLoading()
        view.showEmptyList("没有数据")
    }

    private fun onCloudListLoaded(itemInfo: CloudItemsInfo) {
        view.dismissLoading()
        val datasByType = itemInfo.getDatasByType(false)
        if (datasByType.isEmpty()) {
            view.showEmptyList("没有数据")
        } else {
            // The list is rebuilt after conversion, so later changes do not touch the
            // CloudItemsInfo.
            val list = dataConvertUtil.convert925BeanList(false, datasByType)
            // Video meeting and embedded help sections are not offered here
            val iterator = list.iterator()
            // Removal goes through the iterator so the list can be changed while it is being
            // traversed.
            while (iterator.hasNext()) {
                val info = iterator.next()
                if ("https://help.example/html/help/sphy.html" == info.headBean.desUrl
                        || "https://help.example/html/help/zhiru.html" == info.headBean.desUrl) {
                    iterator.remove()
                }
            }
             if (mPdDetail != null) {
                 view.setList(sortList(list))
             } else {
                 view.setList(list)
             }
        }
    }

    // Keeps in each section only the accounts whose ids are authorised for the device
    fun sortList(list: List<CloudAccount925Info>): List<CloudAccount925Info> {
        // An empty list or missing detail comes back unchanged.
        if(mPdDetail==null ||CommonUtils.isListEmpty(list)){
            return list
        }
        // Each id field holds a comma-separated string, for example "3,7" becomes ["3","7"]. A
        // null field produces no map entry.
        val deskList = mPdDetail?.desktop_ids?.split(",")
        val groupList = mPdDetail?.desktop_group_ids?.split(",")
        val appList = mPdDetail?.thirdparty_ids?.split(",")
        val mediaList = mPdDetail?.desktop_file_ids?.split(",")
        val pptList = mPdDetail?.desktop_play_ids?.split(",")
        val sshList = mPdDetail?.ssh_ids?.split(",")
        val vncList = mPdDetail?.vnc_ids?.split(",")
        val haiyiList = mPdDetail?.meeting_ids?.split(",")
        // The map key is the description URL of the section that the id list applies to.
        val map = HashMap<String, List<String>?>()
        if(deskList!=null){
            map["https://help.example/html/help/yunzhuom.html"] = deskList
        }
        if(groupList!=null){
            map["https://help.example/html/help/yunzhuomz.html"] = groupList
        }
        if(appList!=null){
            map["https://help.example/html/help/wzzh.html"] = appList
        }
        if(mediaList!=null){
            map["https://help.example/html/help/yzmwj.html"] = mediaList
        }
        if(pptList!=null){
            map["https://help.example/html/help/tpzm.html"] = pptList
        }
        if(sshList!=null){
            map["https://help.example/html/help/ssh.html"] = sshList
        }
        if(vncList!=null){
            map["https://help.example/html/help/vnc.html"] = vncList
        }
        if(haiyiList!=null){
            map["https://help.example/html/help/sphy.html"] = haiyiList
        }
        list.forEach {
            // A section with no accounts is left untouched.
            if(!CommonUtils.isListEmpty(it.datas)){
                val datas = ArrayList<AbstractCloudAccount>()
                // If no id list matches this section, ids is null, nothing is added, and the
                // section ends up empty.
                val ids = map[it.headBean.desUrl]

                for ( item in it.datas){
                    if(ids!=null){
                        if(ids.contains(item.id)){
                            datas.add(item)
                        }
                    }
                }
                // The section's accounts are replaced in place, so the returned list is the same
                // list object that was passed in. For example, with ids "3" and "7", a section
                // holding accounts 3, 5 and 7 keeps only 3 and 7.
                it.datas = datas
            }
        }
        return list
    }
}
