/*
 * Lets the user find a domain in one of two panels: a search panel that starts with recommended
 * domains and filters them by keyword, and a letter-sorted list of all domains with a side letter
 * index. SearchDomainsCommonHelp drives the search widgets and calls back through ILetterOrSearch;
 * the presenter returns results through the View methods here. The tag on toNextView records which
 * mode is active and is read on every search. initData must bind the views before building the
 * helper and the list, and domainAction must already be read from the intent.
 */
package zenmeto.cn.xiaohui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView
import zenmeto.cn.xiaohui.main.adapter.SortDomainsAdapter
import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.main.presenter.SortDomainsPresenter
import zenmeto.cn.xiaohui.main.presenter.SortDomainsProtocol
import zenmeto.cn.xiaohui.system.ChatServerInfo

@Route(path = "/main/searchRecommendActivity")
class SortDomainsActivity :
    BaseXiaoHuiMvpActivity<SortDomainsProtocol.Presenter>(),
    SortDomainsProtocol.View,
    SearchDomainsCommonHelp.ILetterOrSearch {
    //region
    private lateinit var domainsRecycler: androidx.recyclerview.widget.RecyclerView
    private lateinit var tvLetterToast: android.widget.TextView
    private lateinit var letterIndexView: LetterIndexView
    lateinit var mSortDomainsAdapter: SortDomainsAdapter
    //endregion
    //region 搜索

    private lateinit var backLayout: android.widget.LinearLayout
    private lateinit var toNextView: android.widget.TextView
    private lateinit var etKeyword: android.widget.EditText
    private lateinit var searchResultTip: android.widget.TextView
    private lateinit var ivClear: android.widget.ImageView
    private lateinit var rvRecommendList: androidx.recyclerview.widget.RecyclerView
    private lateinit var searchOrRecommendView: android.widget.TextView
    private lateinit var llEmpty: android.widget.LinearLayout
    private lateinit var llSearchResult: android.widget.LinearLayout
    private lateinit var rlDomainsSort: android.widget.RelativeLayout
    private lateinit var tvTitle: android.widget.TextView



    /**
     * Built in initData from the search widgets bound there; it owns the recommendation adapter
     * and the result count display.
     */
    lateinit var searchDomainsCommonHelp: SearchDomainsCommonHelp




    /**
     * Releases the helper after the activity is torn down; initData must have run, or this
     * lateinit access throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchDomainsCommonHelp.release()
    }



    /**
     * Called by the helper; the mode comes from toNextView's tag, which is true in the search
     * panel and false in the sort panel.
     */
    override fun searchDomains(keyword: String?) {
        val isShowAllDomain  = toNextView.tag.toString().toBoolean()
        // The keyword must be non-null: the !! throws otherwise.
        presenter.searchDomains(keyword!!, isShowAllDomain)
    }

    override fun setTotalSize(num: Int) {
        searchDomainsCommonHelp.setSearchNumResult(num)
    }

    override fun showAllDomains(allDomains: List<DomainAdapterInfo>) {
        // Clears the keyword left from an earlier search before the unfiltered list is shown.
        mSortDomainsAdapter.searchKeyWord = null
        mSortDomainsAdapter.replace(allDomains)
    }

    override fun showEmptyView() {
        mSortDomainsAdapter.replace(mutableListOf())
    }

    /**
     * Shows the number of recommendations in the result count before refreshing the recommendation
     * list.
     */
    override fun showRecommandDomains(recommendDomains: List<ChatServerInfo>) {
        this.setTotalSize(recommendDomains.size)
        searchDomainsCommonHelp.recommendAdapter.setChatServerInfos(recommendDomains)
        searchDomainsCommonHelp.recommendAdapter.notifyDataSetChanged()
    }

    /**
     * Counts entries across all groups for the result count, e.g. groups holding 3 and 2 infos
     * give 5.
     */
    override fun showSearchAllDomains(allDomains: List<DomainAdapterInfo>) {
        var num = 0
        allDomains.forEach {
            num += it.infos.size
        }
        setTotalSize(num)
        // Gives the adapter the current text of the keyword box along with the matching groups.
        mSortDomainsAdapter.searchKeyWord = etKeyword.text.toString()
        mSortDomainsAdapter.replace(allDomains)
    }

    override fun showSearchResult(searchDomainsResult: List<ChatServerInfo>) {
       searchDomainsCommonHelp.showSearchResult(searchDomainsResult)

    }

    /**
     * Always swaps to the search panel. Only with loadRecommand does it reset the mode tag to
     * true, clear the keyword and request recommendations.
     */
    override fun showSearchView(loadRecommand: Boolean) {
        llSearchResult.visibility = View.VISIBLE
        rlDomainsSort.visibility = View.GONE
        if(loadRecommand){
            toNextView.text = getString(R.string.string_search_all_domain)
            toNextView.tag = true
            etKeyword.setText("")
            presenter.loadRecommandDomains()
        }
    }

    /**
     * Mirror of showSearchView: it shows the sorted list and, with loadAllDomain, sets the tag to
     * false, clears the keyword and reloads all domains.
     */
    override fun showSortView(loadAllDomain: Boolean) {
        llSearchResult.visibility = View.GONE
        rlDomainsSort.visibility = View.VISIBLE
        if(loadAllDomain){
            toNextView.text = "返回推荐域名"
            toNextView.tag = false
            etKeyword.setText("")
            presenter.loadDomains()
        }
    }





    //endregion
    //endregion
    private var  domainAction : DomainAction ? = null
    /**
     * Reads the domain action from the launch intent. setupRecyclerView uses it with !!, so the
     * extra must be present.
     */
    override fun initPresenter(): SortDomainsProtocol.Presenter  {
        domainAction = intent.getSerializableExtra(BaseDomainActivity.DOMAIN_ACTION) as DomainAction?
        return  SortDomainsPresenter(this)
    }

    /**
     * Connects the list, its adapter and the letter index in both directions: a tap on a letter
     * scrolls the list, and scrolling the list moves the highlighted letter.
     */
    private fun setupRecyclerView() {
        domainsRecycler.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)

        letterIndexView.setTextViewDialog(tvLetterToast)
        mSortDomainsAdapter = SortDomainsAdapter(domainAction!!,mContext, arrayListOf())
        domainsRecycler.adapter = mSortDomainsAdapter

        letterIndexView.setUpdateListView {
            scrollToSection(it)
        }

        domainsRecycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePosition =
                    (recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
                // The section is treated as a character code, e.g. 97 becomes 'a' and is shown as
                // "A".
                val section = mSortDomainsAdapter.getSectionForPosition(firstVisiblePosition)
                letterIndexView.updateLetterIndexView(section)
                val letter = section.toChar().toString().uppercase()
                tvLetterToast.text = letter
            }
        })
    }

    /**
     * Offset 0 puts the first item of the chosen section at the top of the list.
     */
    private fun scrollToSection(section: Int) {
        val position = mSortDomainsAdapter.getPositionForSection(section)
        (domainsRecycler.layoutManager as androidx.recyclerview.widget.LinearLayoutManager)
            .scrollToPositionWithOffset(position, 0)
    }

    /**
     * Order matters: views first, then the helper that uses them, then the list, and last
     * showSearchView(true), which starts the first load of recommendations.
     */
    override fun initData() {
        backLayout = findViewById(R.id.llBack)
        tvTitle = findViewById(R.id.tvTitle)
        etKeyword = findViewById(R.id.etKeyword)
        ivClear = findViewById(R.id.ivClear)
        rvRecommendList = findViewById(R.id.rvRecommendList)
        searchResultTip = findViewById(R.id.tvSearchResultTip)
        toNextView= findViewById(R.id.tvToNext)
        searchOrRecommendView = findViewById(R.id.tvSearchOrRecommendDomain)
        llSearchResult = findViewById(R.id.llSearchResult)
        rlDomainsSort = findViewById(R.id.rlDomainsSort)

        llEmpty = findViewById(R.id.llEmpty)
        domainsRecycler = findViewById(R.id.recyclerDomains)
        letterIndexView = findViewById(R.id.letterIndex)
        tvLetterToast = findViewById(R.id.tvLetterToast)

        searchDomainsCommonHelp = SearchDomainsCommonHelp(mContext, backLayout, etKeyword, ivClear, rvRecommendList,
            searchResultTip, toNextView, searchOrRecommendView,domainAction,llEmpty)

        searchDomainsCommonHelp.setLetterOrSearch(this)
        setupRecyclerView()
        tvTitle.text = "查找域名"
        showSearchView(true)

    }

    override fun loadAllDomains() {
        presenter.loadDomains()
    }

    override fun loadRecommend() {
        presenter.loadRecommandDomains()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_letter_sort_domains

    }

    /**
     * For request 13, a RESULT_OK reply whose LOGIN_RESULT flag is true is passed back to this
     * activity's caller and the activity closes. Any other reply to 13 is ignored, and other
     * request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getBooleanExtra("LOGIN_RESULT", false)
                if (result) {
                    this.setResult(Activity.RESULT_OK, data)
                    this.finish()
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
