/*
 * Declares the contract between the space file list screen and its presenter. The presenter loads,
 * searches, shares and unshares SpaceFileMaterialInfo items, and the view receives full lists,
 * search results and single-row refreshes.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileMaterialInfo

interface SpaceFileMaterialProtocol {
    /**
     * In SpaceFileMaterialPresenter, showData's position argument carries the file type from
     * loadDataByCode. Its isClearData is true only for the root folder of type 1.
     */
    interface View : BaseShareMaterialProtocol.BaseShareMaterialView {
        /**
         * 展示云共享文件数据
         */
        fun showData(data: ArrayList<SpaceFileMaterialInfo>, position: Int, isClearData: Boolean)

        /**
         * 刷新item
         */
        fun notifyItemChanged(position: Int)

        /**
         * 展示搜索的文件
         */
        fun showSearchFileData(data: ArrayList<SpaceFileMaterialInfo>)
    }

    /**
     * SpaceFileMaterialPresenter reports every outcome through View, and its searchMyFile calls
     * cancelSearch itself before starting a new search.
     */
    interface Presenter : BaseShareMaterialProtocol.BaseShareMaterialPresenter<SpaceFileMaterialInfo> {
        /**
         * 获取共享共享文件数据
         */
        fun loadDataByCode(parCode: String, fileLocalType: Int)

        /**
         * 搜索空间文件
         */
        fun searchMyFile(keyWord: String)

        /**
         * 关闭搜索空间文件的所有操作
         */
        fun cancelSearch()

        /**
         * 设置文件共享到会场共享文件夹
         * @param spaceFileInfo
         */
        fun shareMyFile(spaceFileInfo: SpaceFileMaterialInfo, position: Int)

        /**
         * 取消共享
         */
        fun unShareMyFile(spaceFileInfo: SpaceFileMaterialInfo, position: Int)
    }
}
