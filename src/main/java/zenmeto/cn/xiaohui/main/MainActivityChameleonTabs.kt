/*
 * Keeps the main screen's bottom tabs in one process-wide ordered map from fragment tag to tab
 * item, which build rebuilds from a list of tab models. Each model becomes a MainActivityTabItem
 * with icons, colors, layout flags and a fragment factory picked by the model's type string. The
 * lookup and position methods all read that same map, so they reflect the latest build call and
 * give indices in insertion order. Before any build the map is empty, and the index-based getters
 * throw.
 */
package zenmeto.cn.xiaohui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.net.URLEncoder
import kotlin.collections.LinkedHashMap
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity
import zenmeto.cn.xiaohui.business.conversation.ConversationFragment
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageFragment
import zenmeto.cn.xiaohui.fragment.ChameleonFragment
import zenmeto.cn.xiaohui.fragment.CloudContainerFragment
import zenmeto.cn.xiaohui.fragment.CloudPanelListPlusFragment
import zenmeto.cn.xiaohui.fragment.NoticeBoardFragment
import zenmeto.cn.xiaohui.im.contacts.ImContactsFragment
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.ContactWrapperFragment
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.nfjg.NfjgFragment
import zenmeto.cn.xiaohui.shop.ShopFragment
import zenmeto.cn.xiaohui.skin.IconUriListener
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.NewUserFragment
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils

object MainActivityChameleonTabs {
    private const val logTag = "MainActivityChameleonTabs"
    /**
     * Insertion order is the tab order on screen. A repeated key would overwrite an earlier tab,
     * which the numbered keys in build prevent.
     */
    private val itemsMap: LinkedHashMap<String, MainActivityTabItem> = LinkedHashMap()

    fun build(tabs: List<CustomPanelTabViewModel>): MainActivityChameleonTabs {
        itemsMap.apply {
            // One counter serves every duplicated type, not one per type. For example, types [A,
            // B, A, C, B] give the keys A_0, B_1, A_2, C, B_3.
            var i = 0
            // Cleared first so a rebuild replaces the old tabs rather than adding to them.
            clear()
            putAll(tabs.toMutableList().map {
                var key = it.type
                // a type that occurs more than once gets a numbered key so the tabs stay distinct
                val isDuplicateKey = tabs.filter { tab -> tab.type == it.type }.size > 1
                if (isDuplicateKey) {
                    key = it.type + "_${i}"
                    i++
                }
                val item = MainActivityTabItem()
                item.activedTabIconRes = selectedIconOf(it)
                item.tabIconRes = unSelectedIconOf(it)
                item.tabName = it.title
                // The first tab never redirects to a sub page. A later tab takes the model's
                // redirect flag only when its type is CUSTOM_H5_TAB.
                if (tabs.indexOf(it) == 0) {
                    item.isRedirectToSubPage = false
                } else {
                    if (it.type == "CUSTOM_H5_TAB") {
                        item.isRedirectToSubPage = it.isRedirectToSubPge
                    } else {
                        item.isRedirectToSubPage = false
                    }
                }
                item.subPageRoute = it.subPageRoute
                item.popupCode = it.popupCode
                item.isBottomLayoutVisible = it.isBottomLayoutVisible
                item.isHasSlideMenu = it.hasSlideMenu
                // Only a factory is stored here. The fragment, and for H5 tabs the token and
                // server values, are read when the factory is invoked, not during build.
                item.setNewFragment(newFragmentOf(it))
                item.fragmentTag = key
                item.isHomePage = false
                item.selectedTextColor = it.selectedColorInt
                item.unSelectedTextColor = it.unSelectedColorInt
                item.selectedIconLoops = it.selectedIconLoopTimes
                item.unSelectedIconLoops = it.unSelectedIconLoopTimes
                item.navStyle = it.navStyle
                item.bgPictureOfWholeLayout = it.bgPictureOfWholeLayout
                item.bgColorOfWholeLayout = it.bgColorOfWholeLayout
                LogUtils.v(logTag, "build tabs--key:$key---isDuplicateKey:$isDuplicateKey---value:$item")
                key to item
            })
        }
        // Every item was built with isHomePage false, so only the first entry in order ends up
        // marked as home.
        itemsMap.values.elementAtOrNull(0)?.isHomePage = true
        return this
    }

    /**
     * The icon is read from the model each time the listener is called.
     */
    private fun selectedIconOf(model: CustomPanelTabViewModel): IconUriListener = IconUriListener {
        model.selectedIcon
    }

    private fun unSelectedIconOf(model: CustomPanelTabViewModel): IconUriListener = IconUriListener {
        model.unSelectedIcon
    }

    private fun newFragmentOf(model: CustomPanelTabViewModel): () -> Fragment = { createFragment(model) }

    private fun createFragment(model: CustomPanelTabViewModel): Fragment = when (model.type) {
        "ORIGINAL_HOME_TAB" -> AbstractMainActivityFragment.getHomeFragment()
        "ORIGINAL_CHAT_TAB" -> ConversationFragment()
        "ORIGINAL_CLOUD_TAB" -> if (isSalableVersionEnabled()) CloudPanelListPlusFragment.newInstance() else CloudContainerFragment()
        "ORIGINAL_NOTICE_BOARD" -> NoticeBoardFragment.newInstance(true, false)
        "ORIGINAL_DESKTOP_TAB" -> CloudAccountStandAloneActivity.buildDesktopFragment()
        "ORIGINAL_MINE_TAB" -> NewUserFragment()
        "ORIGINAL_MEETING_TAB" -> CloudAccountStandAloneActivity.buildMeetingFragment()
        "NOTICE_BOARD" -> NoticeBoardFragment.newInstance(true, false)
        "CUSTOM_H5_TAB" -> {
            // Missing session values become an empty string or -1, so the URL always carries all
            // four parameters.
            val currentCompanyName = ChatServerService.getInstance()?.currentChatServer?.companyName ?: ""
            val token = UserService.getInstance()?.currentUserToken ?: ""
            val chatServerId = ChatServerService.getInstance()?.currentChatServerId ?: -1L
            // Each appendUri call adds one query pair in turn. A company name of "A B" goes in raw
            // as companyName=A B and encoded as encodedCompanyName=A+B.
            val url = StringUtils.appendUri(model.url.trim(), "token=$token")
                    .let { StringUtils.appendUri(it, "companyName=${currentCompanyName}") }
                    .let { StringUtils.appendUri(it, "chatServerId=$chatServerId") }
                    .let { StringUtils.appendUri(it, "encodedCompanyName=${URLEncoder.encode(currentCompanyName, "utf-8")}") }
            CommonWebPageFragment.newInstance(Bundle().also { kv -> kv.putString("url", url) })
        }
        "ORIGINAL_ADDRESS_LIST", "ADDRESS_LIST" -> {
            // A null user or user flag counts as not public and falls back to
            // ContactWrapperFragment.
            if (UserService.getInstance()?.currentUser?.isPublic == true) ImContactsFragment() else ContactWrapperFragment()
        }
        "ORIGINAL_NFJG_TAB" -> NfjgFragment()
        "ORIGINAL_SHOP_TAB" -> ShopFragment()
        else -> ChameleonFragment.newInstance(model.type, false)
    }

    fun getTabTagList() = itemsMap.values.map { it.tabName }

    fun getItems() = itemsMap.values.toMutableList()

    fun getTabItemAt(i: Int) = itemsMap.values.elementAt(i)

    fun getTabItemByTag(tabTag: String): MainActivityTabItem? = itemsMap[tabTag]

    /**
     * Matches getHomeTabPosition, because build marks entry 0 as the home page.
     */
    fun getHomePage(): MainActivityTabItem? = itemsMap.values.elementAt(0)
    fun getHomeTabPosition() = 0
    /**
     * A tab counts as a user tab if its tag equals ORIGINAL_MINE_TAB or its name contains "我的". A
     * duplicated mine type gets a suffixed tag, so it matches only through its name.
     */
    fun getUserTabsPosArray() = itemsMap.values.toMutableList().mapIndexed { index, it ->
        if (it.fragmentTag == "ORIGINAL_MINE_TAB") {
            index
        } else if (it.tabName.contains("我的")) {
            index
        } else {
            null
        }
    }.filterNotNull()

    /**
     * Gives the first matching index, or -1 when no tab matches.
     */
    fun getUserTabPosition() = getUserTabsPosArray().let { if (it.isNotEmpty()) it[0] else -1 }

    /**
     * If there is no cloud tab this gives 0, the home position, while a missing conversation tab
     * gives -1.
     */
    fun getCloudAccountTabPosition() = indexOfTag("ORIGINAL_CLOUD_TAB") ?: 0

    fun getConversationPosition() = indexOfTag("ORIGINAL_CHAT_TAB") ?: -1

    fun getShopTabPosition() = indexOfTag("ORIGINAL_SHOP_TAB") ?: 0

    /**
     * Looks up the exact key, so types that were given numbered keys are never found. The position
     * comes from a linear scan of the values in order.
     */
    private fun indexOfTag(tag: String): Int? = getTabItemByTag(tag)?.let { itemsMap.values.toMutableList().indexOf(it) }

    /**
     * Read each time a cloud tab fragment is created, so it reflects the user current at that
     * moment.
     */
    private fun isSalableVersionEnabled() = UserService.getInstance().currentUser.isSalableVersionEnable
}
