/*
 * Hosts a search screen with one text box and three result fragments, for contacts, groups and
 * chat history, switched by tabs. Each text change is debounced through a Handler and one shared
 * Runnable. The Runnable lowercases the keyword and pushes it to every fragment at once, while
 * selecting a tab only changes which fragment is visible. The text watcher and the Runnable share
 * firstSearch, lastSearchTime and searchKeyword. onCreate must bind the views before initView and
 * initEvent run.
 */
package zenmeto.cn.xiaohui.business.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.model.SearchModelInterface
import zenmeto.cn.xiaohui.report.biz.SearchPagerEventReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import java.util.Locale

class MainSearchActivity : BaseNeedLoginBizActivity() {
    private lateinit var toolbarContainer: ConstraintLayout
    private lateinit var cancelText: TextView
    private lateinit var clearInputIcon: ImageView
    private lateinit var searchInput: EditText
    private lateinit var searchTabLayout: TabLayout

    /**
     * The fragment being shown; showFragment compares tags against it to decide which fragments to
     * hide.
     */
    private var currentFragment: BaseMainSearchFragment<out SearchModelInterface>? = null
    /**
     * True when the next search should run with no delay. The Runnable clears it, and the text
     * watcher sets it again after more than 500 ms without a search run.
     */
    private var firstSearch = true
    private var searchKeyword: String = ""
    private var watchEnabled = true //如果使得输入框编辑事件被触发，就不进行监听
    /**
     * Time of the last search run in milliseconds, which the watcher compares against
     * SEARCH_INTERVAL_THRESHOLD.
     */
    private var lastSearchTime: Long = 0


    /**
     * The lazy delegate creates the Handler on first use, bound to the Looper of the calling
     * thread.
     */
    private val searchHandlerLazy = lazy { Handler() }
    private val searchHandle: Handler by searchHandlerLazy

    private val searchRunnableLazy = lazy {
        // One shared Runnable instance, so removeCallbacks can cancel the pending search before a
        // new one is posted.
        Runnable {
            searchKeyword=searchKeyword.lowercase(Locale.getDefault())
            lastSearchTime = System.currentTimeMillis()
            SearchPagerEventReporter.searchActionReport()
            dispatchSearch(searchKeyword)
            // Cleared after dispatch, so the fragments above were told whether this run opened a
            // burst of typing.
            firstSearch = false
        }
    }
    private val searchRunnable: Runnable by searchRunnableLazy

    /**
     * The title order must match the tab order and the fragment order: contact, group, chat
     * history.
     */
    private val searchTypeTitles = listOf(Cxt.getStr(R.string.search_type_contact),Cxt.getStr(R.string.search_type_group),Cxt.getStr(R.string.search_type_chat_history))
    private val fragments = ArrayList<BaseMainSearchFragment<out SearchModelInterface>>()
    private val pagerAdapter = CommonFragmentPagerAdapter(supportFragmentManager,fragments,searchTypeTitles)

    companion object {
        const val REQUEST_CODE_FINISH = 265
        // Debounce delay in milliseconds. It is also the idle gap after which the next change
        // searches at once.
        const val SEARCH_INTERVAL_THRESHOLD = 500
    }

    private val textWatcher = InputTextWatch()

    private fun initData() {
        //焦点获取，并弹出键盘
        searchInput.postDelayed({ KeyboardUtils.showSoftInput(searchInput) }, 300)
        SearchPagerEventReporter.enterSearchReport(this)
    }

    private fun initEvent() {
        cancelText.clickWithTrigger(){
            SearchPagerEventReporter.searchCancelReport()
            finish()
        }
        clearInputIcon.clickWithTrigger {
            // Turning the watcher off stops the setText("") in clearSearchInput from posting a
            // search. The pending search is dropped first so that an older keyword cannot arrive
            // after the reset.
            watchEnabled = false
            searchHandle.removeCallbacks(searchRunnable)
            clearSearchInput()
            watchEnabled = true
        }
        searchInput.addTextChangedListener(textWatcher)
    }

    private fun initView() {
        toolbarContainer.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        addFragments()
        setupTabs()
    }

    private fun addFragments() {
        with(BaseMainSearchFragment.Companion){
            fragments.add(getContactSearchFragmentInstance())
            fragments.add(getGroupSearchFragmentInstance())
            fragments.add(getChatHistoryFragmentInstance())
        }
        // Fragments are added in tab order because onTabSelected indexes this list by tab
        // position.
        currentFragment = fragments[0]
        val transaction = supportFragmentManager.beginTransaction()
        // All three fragments are attached once and are later only hidden or shown, so each one
        // keeps its state across tab switches.
        fragments.forEach {
            transaction.add(R.id.flContainer,it,it.getMFragmentTagName())
        }
        transaction.commit()
        showFragment(currentFragment!!)
    }

    private fun setupTabs(){
        val titleBarColor = SkinService.getSkinEntity().titleBarColor
        searchTabLayout.setTabTextColors(Cxt.getColor(R.color.color_333333), CommonUtils.parseColor(titleBarColor))
        searchTabLayout.setSelectedTabIndicatorColor(CommonUtils.parseColor(titleBarColor))
        searchTabLayout.addTab(searchTabLayout.newTab().setText(R.string.search_type_contact))
        searchTabLayout.addTab(searchTabLayout.newTab().setText(R.string.search_type_group))
        searchTabLayout.addTab(searchTabLayout.newTab().setText(R.string.search_type_chat_history))
        searchTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
            override fun onTabUnselected(p0: TabLayout.Tab?) { }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                // A null tab falls back to the first fragment.
                currentFragment = fragments[p0?.position?:0]
                showFragment(currentFragment)
            }
        })
    }

    private fun clearSearchInput(){
        searchInput.setText("")
        searchKeyword = ""
        clearInputIcon.visibility = View.GONE
        // Every fragment is reset because every fragment received the last keyword.
        fragments.forEach {
            it.resetSearchStatus()
        }
    }

    private fun dispatchSearch(keyword:String){
        // Every fragment gets the keyword, not only the visible one, so switching tabs shows
        // results for the same text.
        fragments.forEach {
            it.isFirstSearch = firstSearch
            it.updateKeyWord(keyword)
        }
    }

    private fun showFragment(fragment: BaseMainSearchFragment<out SearchModelInterface>?){
        fragment?:return
        val transaction = supportFragmentManager.beginTransaction()
        // Hides each fragment whose tag differs from currentFragment's tag. Both callers set
        // currentFragment to the argument before calling.
        fragments.filter { currentFragment?.getMFragmentTagName()!=it.getMFragmentTagName() }.forEach {
            transaction.hide(it)
        }
        transaction.show(fragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than OK return before super is called. An OK result for
        // REQUEST_CODE_FINISH also closes this screen.
        if (resultCode != RESULT_OK) return
        if (requestCode == REQUEST_CODE_FINISH) finish()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Drops any pending search once the back press has been handled.
        searchHandle.removeCallbacks(searchRunnable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_search)
        toolbarContainer = findViewById(R.id.toolbarContainer)
        cancelText = findViewById(R.id.tvCancel)
        clearInputIcon = findViewById(R.id.ivClearInput)
        searchInput = findViewById(R.id.etSearchInput)
        searchTabLayout = findViewById(R.id.tabSearchLayout)

        // initView creates the fragments before initEvent attaches the watcher, so every dispatch
        // finds all three.
        initView()
        initEvent()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the watcher and the pending Runnable keeps a delayed search from reaching the
        // fragments after destroy.
        searchInput.removeTextChangedListener(textWatcher)
        searchHandle.removeCallbacks(searchRunnable)
    }


    /**
     * Debounces input. The first change after an idle gap searches at once, and later changes
     * restart a 500 ms timer.
     */
    inner class InputTextWatch : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            if (!watchEnabled) return

            // Example: a search ran at t=0. A key at t=200 gives an interval of 200, so
            // firstSearch stays false and the search is posted for t=700. Another key at t=400
            // cancels that post and reposts for t=900. A key at t=1500 gives 1500-900=600, which
            // is over 500, so the search runs immediately.
            val searchTimeInterval = System.currentTimeMillis() - lastSearchTime
            if (searchTimeInterval>SEARCH_INTERVAL_THRESHOLD){
                firstSearch = true
            }
            searchKeyword = searchInput.text.toString()
            searchHandle.removeCallbacks(searchRunnable)
            searchHandle.postDelayed(searchRunnable,if (firstSearch) 0 else SEARCH_INTERVAL_THRESHOLD.toLong())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This runs even while watchEnabled is false, so the clear icon follows the text on
            // every change, including the reset.
            val isNotEmpty: Boolean = searchInput.text?.isNotEmpty() ?: false
            clearInputIcon.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
        }
    }
}
