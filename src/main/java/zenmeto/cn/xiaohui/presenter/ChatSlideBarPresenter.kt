/*
 * Builds the item list for the chat slide bar. loadBarItems places the chatkit beans cached by the
 * view between fixed entries. buildItemViewModels turns each bean into an item with a display name
 * plus either a drawable id or an icon path or URL. Every item gets an empty route and the click
 * listener given to the constructor, which may be null.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel
import zenmeto.cn.xiaohui.im.EmbedChatkitViewBean
import zenmeto.cn.xiaohui.im.FixedChatkitViewBean
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean
import zenmeto.com.FastAdapterItemChildClickListener
import java.io.File

class ChatSlideBarPresenter(view: ChatSlideBarProtocol.View
                            ,private val editMode: Boolean
                            ,private val itemClickListener:FastAdapterItemChildClickListener? = null) : BasePresenterImpl<ChatSlideBarProtocol.View>(view), ChatSlideBarProtocol.Presenter {


    /**
     * Each item carries either a drawableId or an icon string; a drawableId of -1 marks items
     * whose icon comes from the icon string.
     */
    private fun buildItemViewModels(): MutableList<ChatSlideBarItemViewModel> {
        return view.cachedChatkitViewBeansFromHostPage
                .map {
                    var name = ""
                    var icon = ""
                    val iconRes = when (it) {
                        is FixedChatkitViewBean -> {
                            name = Cxt.getRes().getString(it.nameStrId)
                            // Use the skin icon file when it exists, otherwise fall back to the drawable
                            if (it.uriListener != null) {
                                val iconFile = File(it.uriListener!!.getPath())
                                // Falls back to the drawable only when the path neither exists nor
                                // is a regular file; otherwise the path becomes the icon and
                                // drawableId is -1.
                                if (!iconFile.exists() && iconFile.isFile.not()) {
                                    it.iconDrawable
                                } else {icon = it.uriListener!!.getPath()?:""
                                    -1
                                }
                            } else {
                                it.iconDrawable
                            }
                        }
                        is SimpleChatletViewBean -> {
                            name = it.getChatkitDisplayName()?:""
                            icon = it.iconUrl ?: ""
                            -1
                        }
                        is ComplexChatletViewBean -> {
                            name = it.getChatkitDisplayName()?:""
                            icon = it.iconUrl ?: ""
                            -1
                        }
                        is EmbedChatkitViewBean -> {
                            name = it.name?:""
                            icon = it.icon ?: ""
                            -1
                        }
                        is OpenUserDefineChatletBean -> {
                            // User-defined chatlets use a drawable and keep icon empty, unlike the
                            // other chatlet kinds, which use their icon URL.
                            name = it.nameStr?:""
                            it.iconDrawable
                        }
                        else -> {
                            // An unknown bean type gives an item with an empty name, an empty icon
                            // and drawableId -1.
                            icon = ""
                            -1
                        }
                    }
                    return@map ChatSlideBarItemViewModel(name = name,route = "",icon = icon,drawableId = iconRes,chatKitViewBean = it,onItemClickListener = itemClickListener)
                }
                .toMutableList()
    }


    override fun loadBarItems() {
        val mutList = mutableListOf<ChatSlideBarItemViewModel>()
        // The order is fixed. Edit mode adds a leading entry with the
        // icon_slidebar_lighlight_broad drawable, then come search and settings, one entry per
        // cached bean and the trailing customize entry. For example, 3 beans give 7 items in edit
        // mode and 6 otherwise.
        if(editMode){
            mutList.add(ChatSlideBarItemViewModel(name = "精华看板",route = "",icon = "",drawableId = R.drawable.icon_slidebar_lighlight_broad,onItemClickListener = itemClickListener))
        }
        // Only the settings label depends on editMode.
        mutList.addAll(listOf(
                ChatSlideBarItemViewModel(name = "搜索",route = "",icon = "",drawableId = R.drawable.icon_slidebar_search,onItemClickListener = itemClickListener),
                ChatSlideBarItemViewModel(name = if(editMode)"设置" else "个人设置",route = "",icon = "",drawableId = R.drawable.icon_slidebar_setting,onItemClickListener = itemClickListener)))
        mutList.addAll(buildItemViewModels())
        mutList.add(ChatSlideBarItemViewModel(name = "自定义",route = "",icon = "",drawableId = R.drawable.icon_slidebar_more,onItemClickListener = itemClickListener))
        view.onLoadingBarItemsSucceed(mutList)

    }

}
