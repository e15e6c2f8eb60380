/*
 * Turns each PanelPojo into a FastAdapter item by matching its type string against a fixed table
 * of view models. Every pojo passed to intercept is first logged with all its children at verbose
 * level. The type is compared in upper case, and a missing or unknown type yields null, so that
 * pojo gets no item. A few panel types share one view model, and only some of the view models
 * receive the click listener that comes from PanelListAdapter.
 */
package zenmeto.cn.xiaohui.chameleon.adapter

import com.mikepenz.fastadapter.IInterceptor
import com.mikepenz.fastadapter.IItem
import zenmeto.cn.xiaohui.adapter.FileModuleViewModel
import zenmeto.cn.xiaohui.adapter.MapModuleViewModel
import zenmeto.cn.xiaohui.chameleon.panels.H5WindowViewModel
import zenmeto.cn.xiaohui.chameleon.panels.HomeChatViewModel
import zenmeto.cn.xiaohui.chameleon.panels.HomePersonalProfileViewModel
import zenmeto.cn.xiaohui.chameleon.panels.MyCloudModuleViewModel
import zenmeto.cn.xiaohui.chameleon.panels.MyPersonalProfileViewModel
import zenmeto.cn.xiaohui.chameleon.panels.PreviousTabulationViewModel
import zenmeto.cn.xiaohui.chameleon.panels.TabulationViewModel
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.BannerViewModel
import zenmeto.com.slot.CatalogViewModel
import zenmeto.com.slot.CloudEntrancePanelViewModel
import zenmeto.com.slot.CommonButtonViewModel
import zenmeto.com.slot.CommonHeaderViewModel
import zenmeto.com.slot.CommonTitleViewModel
import zenmeto.com.slot.DividerViewModel
import zenmeto.com.slot.FlexibleCatalogViewModel
import zenmeto.com.slot.FullScreenBannerViewModel
import zenmeto.com.slot.GridSlideByBlockViewModel
import zenmeto.com.slot.GridSlideInSmoothModeViewModel
import zenmeto.com.slot.HomeDiligenceViewModel
import zenmeto.com.slot.HomeNewWaterFallViewModel
import zenmeto.com.slot.HomeNoticeBoardViewModel
import zenmeto.com.slot.HomeTodoAffairsViewModel
import zenmeto.com.slot.HomeWaterFallViewModel
import zenmeto.com.slot.HotNewsModuleBannerViewModel
import zenmeto.com.slot.HotNewsModuleHeadLineViewModel
import zenmeto.com.slot.HotNewsModuleLeftImageViewModel
import zenmeto.com.slot.HotNewsModuleRightImageViewModel
import zenmeto.com.slot.HotNewsModuleViewModel
import zenmeto.com.slot.HotSpotModuleViewModel
import zenmeto.com.slot.HugeWaterFallViewModel
import zenmeto.com.slot.ImageListViewModel
import zenmeto.com.slot.ImageModule3dEffectModeViewModel
import zenmeto.com.slot.ImageModuleGridModeViewModel
import zenmeto.com.slot.ImageModuleSlideModeViewModel
import zenmeto.com.slot.PluginViewModel
import zenmeto.com.slot.TextModuleViewModel
import zenmeto.com.slot.VideoModuleViewModel
import zenmeto.com.slot.VideoTopModuleViewModel
import java.util.Locale

/**
 * The click listener may be null; it is passed on only to view models that take one, and the other
 * view models are built from the pojo alone.
 */
class PanelListAdapterInterceptor(private val clickListener: FastAdapterItemChildClickListener? = null) : IInterceptor<PanelPojo, IItem<*, *>> {

    /**
     * Depth-first: a node is logged, then each child's whole subtree, then an "item end" line. A
     * node with two leaf children therefore logs node, child, end, child, end, end. A null
     * children list stops the recursion at that node.
     */
    private fun logPojoTree(pojo: PanelPojo) {
        LogUtils.v("PanelListAdapterInterceptor", "$pojo")
        pojo.children?.forEach {
            logPojoTree(it)
        }
        LogUtils.v("PanelListAdapterInterceptor", "item end")
    }

    /**
     * A null type becomes an empty string, which matches no branch and returns null. Because the
     * type is upper-cased first, "banner" and "Banner" both give a BannerViewModel.
     */
    override fun intercept(it: PanelPojo): IItem<*, *>? {
        logPojoTree(it)
        // Several keys share one view model: TABULATION and INTEGRATED_TABULATION both give
        // PreviousTabulationViewModel, while LIST_MODULE gives TabulationViewModel.
        // CLOUD_ACCOUNT_GROUP and CLOUD_ENTRANCE_1 both give CloudEntrancePanelViewModel, and
        // HOT_NEWS_MODULE matches HOT_NEWS_MODULE_NORMAL_MODE. Seven keys pass the click listener:
        // CLASSIFIED_CATELOG, FLEXIBLE_CATALOG, COMMON_BUTTON, H5_WINDOW, HOME_TODO_AFFAIRS,
        // HOME_DILIGENCE and HOME_NOTICE_BOARD. Keys must match exactly after upper-casing,
        // including spelling.
        return when ((it.type ?: "").uppercase(Locale.getDefault())) {
            "BANNER" -> BannerViewModel(it)
            "WATER_FALL_ITEM" -> HomeWaterFallViewModel(it)
            "MAP_MODULE" -> MapModuleViewModel(it)
            "IMAGE_MODULE_FROM1" -> ImageModuleGridModeViewModel(it)
            "IMAGE_MODULE_FROM2" -> ImageModule3dEffectModeViewModel(it)
            "IMAGE_MODULE_FROM3" -> ImageModuleSlideModeViewModel(it)
            "TEXT_MODULE" -> TextModuleViewModel(it)
            "GRID_SLIDE" -> GridSlideByBlockViewModel(it)
            "FULL_SCREEN_BANNER" -> FullScreenBannerViewModel(it)
            "FILE_MODULE" -> FileModuleViewModel(it)
            "PLUGIN_MODULE" -> PluginViewModel(it)
            "COMMON_TITLE" -> CommonTitleViewModel(it)
            "COMMON_HEADER" -> CommonHeaderViewModel(it)
            "ME_PERSONAL_PROFILE" -> MyPersonalProfileViewModel(it)
            "MY_CLOUD_MODULE" -> MyCloudModuleViewModel(it)
            "TABULATION" -> PreviousTabulationViewModel(it)
            "INTEGRATED_TABULATION" -> PreviousTabulationViewModel(it)
            "VIDEO_MODULE" -> VideoModuleViewModel(it)
            "DIVIDER_MODULE" -> DividerViewModel(it)
            "CLASSIFIED_CATELOG" -> CatalogViewModel(it, clickListener)
            "FLEXIBLE_CATALOG" -> FlexibleCatalogViewModel(it, clickListener)
            "CLOUD_ACCOUNT_GROUP" -> CloudEntrancePanelViewModel(it)
            "CLOUD_ENTRANCE_1" -> CloudEntrancePanelViewModel(it)
            "HOT_NEWS_MODULE" -> HotNewsModuleViewModel(it)
            "HOT_NEWS_MODULE_NORMAL_MODE" -> HotNewsModuleViewModel(it)
            "HOT_NEWS_MODULE_BANNER_MODE" -> HotNewsModuleBannerViewModel(it)
            "HOT_NEWS_MODULE_HEADLINE_MODE" -> HotNewsModuleHeadLineViewModel(it)
            "HOT_NEWS_MODULE_LEFT_SUMMARY_MODE" -> HotNewsModuleLeftImageViewModel(it)
            "HOT_NEWS_MODULE_RIGHT_SUMMARY_MODE" -> HotNewsModuleRightImageViewModel(it)
            "INTEGRATED_GRID_SLIDE_INDIVIDUAL"-> GridSlideInSmoothModeViewModel(it)
            "HOT_SPOT_MODULE" -> HotSpotModuleViewModel(it)
            "HOME_PERSONAL_PROFILE" -> HomePersonalProfileViewModel(it)
            "WATER_FALL_ITEM2" -> HomeNewWaterFallViewModel(it)
            "HUGE_WATER_FALL" -> HugeWaterFallViewModel(it)
            "COMMON_BUTTON" -> CommonButtonViewModel(it, clickListener)
            "HOME_CHAT" -> HomeChatViewModel(it)
            "VIDEO_TOP_MODULE" -> VideoTopModuleViewModel(it)
            "LIST_MODULE" -> TabulationViewModel(it)
            "IMAGE_LIST" -> ImageListViewModel(it)
            "H5_WINDOW" -> H5WindowViewModel(it, clickListener)
            "HOME_TODO_AFFAIRS" -> HomeTodoAffairsViewModel(it, clickListener)
            "HOME_DILIGENCE" -> HomeDiligenceViewModel(it, clickListener)
            "HOME_NOTICE_BOARD" -> HomeNoticeBoardViewModel(it, clickListener)
            else -> null
        }
    }

}
