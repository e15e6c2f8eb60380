/*
 * Shows a group chat's search history as five tabs: messages, files, images, videos and cards. The
 * title bar and tabs are colored from the skin. The fragments are added in a fixed order that
 * matches the TYPE_INDEX constants. The optional TYPE_INDEX intent extra chooses which tab opens
 * first. As in the one-to-one search screen, the back key goes to the image fragment first.
 */
package zenmeto.cn.xiaohui.im.groupseach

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

//群聊搜索
class SearchGroupRecordActivity : BaseNeedLoginBizActivity() {
    private var imgFragment: SearchImgRecordFragment? = null
    lateinit var vpAdpter: SearchGroupRecordPagerAdapter
    private val fragments = mutableListOf<Fragment>()
    /**
     * The intent is read only on first access, which happens in initView after onCreate. With no
     * extra, it falls back to the message tab.
     */
    private val targetIndexLazy  =lazy{intent.getIntExtra(TYPE_INDEX,TYPE_INDEX_RECORD)}
    companion object {
        const val TYPE_INDEX = "TYPE_INDEX"
        const val GROUP_RICK_NAME = "groupRickName"
        /**
         * These values are the pager positions of the tabs, so they must follow the add order in
         * initView.
         */
        const val TYPE_INDEX_RECORD = 0
        const val TYPE_INDEX_FILE = 1
        const val TYPE_INDEX_IMAGE = 2
        const val TYPE_INDEX_VIDEO = 3
        const val TYPE_INDEX_CARD = 4
    }

    private fun initView() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_search_record)
        val viewPager = findViewById<NoScrollViewPager>(R.id.vp_search_record)
        val layTitle = findViewById<LinearLayout>(R.id.include_bar)
        val txtTite = layTitle.findViewById<TextView>(R.id.title_txt)
        val toolbarBack = layTitle.findViewById<LinearLayout>(R.id.toolbar_back)
        val llBgTab = layTitle.findViewById<LinearLayout>(R.id.ll_bg_tab)
        val colorTitle = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        val colorNomal = Cxt.getColor(R.color.color_333333)
        tabLayout.setTabTextColors(colorNomal, colorTitle)

        tabLayout.setSelectedTabIndicatorColor(colorTitle)
        llBgTab.setBackgroundColor(colorTitle)
        txtTite.setText(R.string.find_chat_history)

        // The add order must match the TYPE_INDEX constants. The cast below depends on the image
        // fragment being third.
        fragments.add(SearchMsgRecordFragment())
        fragments.add(SearchFileRecordFragment())
        fragments.add(SearchImgRecordFragment())
        fragments.add(SearchVideoRecordFragment())
        fragments.add(SearchCardRecordFragment())
        vpAdpter = SearchGroupRecordPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = vpAdpter
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
        toolbarBack.clickWithTrigger {
            finish()
        }
        // Fails with a ClassCastException if the fragment at index 2 is not a
        // SearchImgRecordFragment.
        imgFragment = fragments[TYPE_INDEX_IMAGE] as SearchImgRecordFragment

        // The pager already starts at 0, so only positive indexes move it. For example,
        // TYPE_INDEX_VIDEO (3) opens the video tab, and setupWithViewPager keeps the tab strip in
        // step.
        if (targetIndex > 0) {
            viewPager.currentItem = targetIndex
        }

    }

    private val targetIndex:Int
    get() = targetIndexLazy.value

    override fun onBackPressed() {
        // Back is ignored unless hintImg returns true. imgFragment is assigned in initView, and
        // the !! depends on that.
        if (imgFragment?.hintImg()!!) {
            super.onBackPressed()
        }
    }

    /**
     * The layout must be set before initView looks up its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_group_record)
        initView()
        initData()
    }

    private fun initData() {

    }
}
