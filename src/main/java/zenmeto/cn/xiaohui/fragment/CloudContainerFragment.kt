/*
 * Keeps one of two child screens, an account view and a panel list, visible in this fragment's
 * container, and lets either child ask to switch to the other. showTab is the only path that
 * changes the screen: it looks up or creates both children by tag, shows the chosen one and hides
 * the other. It then stores the choice under a key that includes the current chat server id.
 * restoreCurrentTab reads that stored choice when the view is created, so each server reopens on
 * its last tab, and visibility changes of this fragment are passed on to both children.
 */
package zenmeto.cn.xiaohui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment
import zenmeto.cn.xiaohui.report.biz.CloudPagerEventReporter
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao

/**
 * 工作台容器：在云账号布局和面板列表布局之间切换，并按当前服务器记住所选标签。
 */
class CloudContainerFragment() : AbstractMainActivityFragment() {

    companion object{

        /**
         * These values are also the fragment manager tags, and their positions in tagList must
         * match TAB_ACCOUNT and TAB_PANEL.
         */
        const val ACCOUNT_TAG_KEY = "TAG_ACCOUNT"
        const val PANEL_TAG_KEY = "TAG_PANEL"
        const val CURRENT_TAB_TAG_KEY = "TAG_CURRENT_TAB"
        const val TAB_ACCOUNT = 0
        const val TAB_PANEL = 1
    }

    /**
     * The tab now shown, which only showTab and restoreCurrentTab assign.
     */
    private var currentTab = TAB_ACCOUNT

    /**
     * Index order is the tab number: index 0 is the account tag and index 1 the panel tag, so
     * showTab(TAB_PANEL) shows the PANEL_TAG_KEY child.
     */
    private val tagList = mutableListOf(ACCOUNT_TAG_KEY, PANEL_TAG_KEY)
    private val fragments: MutableList<Fragment> = mutableListOf()

    interface CloudLayoutChangeListener{

        /**
         * 布局发生改变，通知界面切换
         */
        fun onChanged()

    }
    private val keyValueDao = KeyValueDao.getDao("CloudContainerFragment")

    /**
     * Children call this from their switch-layout actions, and with two tabs it always flips to
     * the other one.
     */
    private val layoutChangeListener = object : CloudLayoutChangeListener{
        override fun onChanged() {
            val nextTab = if(currentTab == TAB_ACCOUNT){
                TAB_PANEL
            }else{
                TAB_ACCOUNT
            }
            showTab(nextTab)
        }

    }


    /**
     * Each child is looked up by tag before one is created, so repeated calls reuse the same
     * instances rather than adding duplicates.
     */
    private fun showTab(tab: Int){
        fragmentManager?.beginTransaction()?.apply{
            for((index,tag) in tagList.withIndex()){
                val targetFragment = fragmentManager?.findFragmentByTag(tag)?: when(tag){
                    ACCOUNT_TAG_KEY-> CloudAccountFragment.newInstance(layoutChangeListener)
                    PANEL_TAG_KEY-> CloudPanelListPlusFragment.newInstance(layoutChangeListener)
                    else-> CloudPanelListPlusFragment.newInstance(layoutChangeListener)
                }
                Log.d("ChameleonModel"," model=${targetFragment}")
                attachLayoutChangeListener(targetFragment)
                // Only the chosen child is added, and only once; a child that is already added and
                // not chosen is hidden rather than removed.
                if(tab == index){

                    if(!targetFragment.isAdded){
                        add(R.id.llContainer, targetFragment, tag)
                    }
                    show(targetFragment)
                }else{
                    hide(targetFragment)
                }

            }

            // The switch is committed even after the host has saved its state, and in that case it
            // may not survive a restore.
            commitAllowingStateLoss()
        }
        currentTab = tab
        // With server id 7 the key is TAG_CURRENT_TAB_7, and the stored value is "1" for the panel
        // tab; this save runs even when fragmentManager is null and nothing was shown.
        val key = "${CURRENT_TAB_TAG_KEY}_${ChatServerService.getInstance().currentChatServerId}"
        keyValueDao.save(key,currentTab.toString())

    }

    /**
     * The toggle listener is set only where none exists; a child found again by tag may lack one,
     * because only newInstance passes it in.
     */
    private fun attachLayoutChangeListener(fragment: Fragment){
        if(fragment is CloudPanelListPlusFragment){
            if(fragment.layoutChangeListener == null){
                fragment.layoutChangeListener = layoutChangeListener

            }
        }else{
            if(fragment is CloudAccountFragment){
                if(fragment.cloudLayoutChangedListener == null){
                    fragment.cloudLayoutChangedListener = layoutChangeListener
                }
            }
        }
    }
    /**
     * Builds the fragments list in tagList order with the same find-or-create lookup as showTab,
     * but adds nothing to the fragment manager.
     */
    private fun initFragments() {

        fragments.clear()
        val tempFragments = tagList.map { tag->

            val targetFragment = fragmentManager?.findFragmentByTag(tag)?: when(tag){
                ACCOUNT_TAG_KEY-> CloudAccountFragment.newInstance(layoutChangeListener)
                PANEL_TAG_KEY-> CloudPanelListPlusFragment.newInstance(layoutChangeListener)
                else-> CloudPanelListPlusFragment.newInstance(layoutChangeListener)
            }
            attachLayoutChangeListener(targetFragment)
            targetFragment
        }
        fragments.addAll(tempFragments)

    }


    private fun restoreCurrentTab(){
        val key = "${CURRENT_TAB_TAG_KEY}_${ChatServerService.getInstance().currentChatServerId}"
        val savedTab = keyValueDao.get(key)
        // When nothing is stored for this server, the panel tab is the default.
        currentTab = savedTab?.toInt()?:TAB_PANEL
        showTab(currentTab)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_cloud_account_container,container,false)

        restoreCurrentTab()

        CloudPagerEventReporter.workBenchClickReport()
        CloudPagerEventReporter.enterCloudPageReport()
        return  view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The report takes the visible flag, which is the inverse of hidden.
        CloudPagerEventReporter.enterCloudPageReport(!hidden)

        // The change is forwarded to each child found by tag, so a child can react to this
        // container being hidden or shown.
        for(tag in tagList){
            val targetFragment = fragmentManager?.findFragmentByTag(tag)
            targetFragment?.onHiddenChanged(hidden)
        }
    }

}
