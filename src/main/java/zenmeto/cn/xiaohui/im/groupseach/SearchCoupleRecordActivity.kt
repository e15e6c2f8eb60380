/*
 * Shows one chat's search history as five swipeable tabs: messages, files, images, videos and
 * cards. The launch intent, built by goActivity, carries the chat details and the starting tab.
 * onCreate inflates the layout and styles the title bar and tabs with the skin color. It then
 * builds the five fragments, passes each the chat details, fills the list the pager adapter
 * already holds and moves to the requested tab. Back presses go to the image fragment first.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.adapter.SearchGroupRecordPagerAdapter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.NoScrollViewPager

class SearchCoupleRecordActivity : BaseNeedLoginBizActivity() {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: NoScrollViewPager
    lateinit var vpAdpter: SearchGroupRecordPagerAdapter
    /**
     * Passed by reference to the pager adapter, which is created while the list is still empty;
     * setupFragments fills it later.
     */
    private val fragments= mutableListOf<Fragment>()
    /**
     * Kept so onBackPressed can ask the image tab whether back may close the activity.
     */
    private var imgFragment:SearchImgRecordFragment?=null
    /**
     * Null when the launch intent has no serializable extra of this type; then every detail passed
     * to the fragments is null too.
     */
    var userDetailInfo: CoupleChatSearchHelper.UserDetailInfo?=null

    private fun initView() {
        tabLayout = findViewById(R.id.tab_search_record)
        viewPager = findViewById(R.id.vp_search_record)
        val layTitle = findViewById<LinearLayout>(R.id.include_bar)
        val txtTite = layTitle.findViewById<TextView>(R.id.title_txt)
        val toolbarBack = layTitle.findViewById<LinearLayout>(R.id.toolbar_back)
        val llBgTab = layTitle.findViewById<LinearLayout>(R.id.ll_bg_tab)
        val colorTitle= CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        var colorNomal = Cxt.getColor(R.color.color_333333)
        tabLayout.setTabTextColors(colorNomal,colorTitle)

        tabLayout.setSelectedTabIndicatorColor(colorTitle)
        llBgTab.setBackgroundColor(colorTitle)
        txtTite.setText(R.string.find_chat_history)

        // The adapter receives the same list instance, which is still empty here.
        vpAdpter = SearchGroupRecordPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = vpAdpter
        // With five pages, a limit of 5 keeps every tab's fragment alive, so switching tabs does
        // not rebuild a search page.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
        toolbarBack.clickWithTrigger {
            finish()
        }
        // Must run after the adapter is attached, because setupFragments calls
        // vpAdpter.notifyDataSetChanged and moves the pager.
        setupFragments()
    }

    private fun setupFragments(){
        val searchMsgRecordFragment = SearchMsgRecordFragment()
        val searchFileRecordFragment = SearchFileRecordFragment()
        val searchImgRecordFragment = SearchImgRecordFragment()
        val searchVideoRecordFragment = SearchVideoRecordFragment()
        val cardFragment = SearchCardRecordFragment()
        userDetailInfo = intent.getSerializableExtra(USER_DETAIL_KEY) as? CoupleChatSearchHelper.UserDetailInfo
        // Defaults to 0, the message tab, when the caller passed no tab.
        val tab = intent.getIntExtra(CURRENT_TAB_KEY,0)
        // This local shadows the activity's intent. The one Intent built here is handed to all
        // five fragments.
        val intent = Intent().apply {
            putExtra("conversationName",userDetailInfo?.conversationName)
            putExtra("conIcon",userDetailInfo?.conIcon)
            putExtra("isFromGroup",userDetailInfo?.isFromGroup)
            putExtra("target",userDetailInfo?.targetAtDomain)
            putExtra("target2",userDetailInfo?.target2)
        }
        searchMsgRecordFragment.initIntent(intent)
        searchFileRecordFragment.initIntent(intent)
        searchImgRecordFragment.initIntent(intent)
        searchVideoRecordFragment.initIntent(intent)
        cardFragment.initIntent(intent)
        // The order of adds fixes the tab positions: 0 messages, 1 files, 2 images, 3 videos, 4
        // cards. The tab argument of goActivity counts by these positions.
        fragments.add(searchMsgRecordFragment)
        fragments.add(searchFileRecordFragment)
        fragments.add(searchImgRecordFragment)
        fragments.add(searchVideoRecordFragment)
        fragments.add(cardFragment)
        imgFragment = searchImgRecordFragment
        // The list changed after it was attached to the pager, so the adapter must be told before
        // the pager can show the new pages.
        vpAdpter.notifyDataSetChanged()
        // For example, tab = 2 opens the image tab; the pager and the tab strip are both moved to
        // that position.
        viewPager.currentItem = tab
        tabLayout.getTabAt(tab)?.select()
    }

    companion object{
        const val TAG = "SearchCoupleRecordActivity"
        private const val USER_DETAIL_KEY = "KEY_OF_USER_DETAIL"
        private const val CURRENT_TAB_KEY = "KEY_OF_CURRENT_TAB"

        /**
         * Lets Java callers reach goActivity as a static method. userDetail must be Serializable
         * to travel in the extra.
         */
        @JvmStatic
        fun goActivity(context: Context,tab : Int,userDetail: CoupleChatSearchHelper.UserDetailInfo?){
            val intent = Intent(context, SearchCoupleRecordActivity::class.java)
            intent.putExtra(USER_DETAIL_KEY,userDetail)
            intent.putExtra(CURRENT_TAB_KEY,tab)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Back is ignored unless hintImg returns true. imgFragment is set during onCreate by
        // setupFragments, and the !! depends on that.
        if(imgFragment?.hintImg()!!){
            super.onBackPressed()
        }
    }

    /**
     * setContentView has to come before initView, because initView looks up views in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_group_record)
        initView()
        initData()

    }
    private fun initData(){

    }

}
