/*
 * Shows a bottom sheet listing recommended chat server domains, grouped under the first pinyin
 * letter of each domain, with a keyword search box and a side letter index. bindView wires the
 * views, then loads the domain list and the user's associated accounts asynchronously. The loaded
 * groups are cached in localDataList, and every search result is rebuilt from that cache before
 * updateTitleAndAdapter refreshes the count hint and the adapter. An adapter data observer keeps
 * the letter index matched to the shown groups, while scrolling and index taps keep the list and
 * the index in step. Picking a domain that has an associated account asks for confirmation and
 * switches accounts; any other pick goes straight to the caller's ItemSelectListener.
 */
package zenmeto.cn.xiaohui.main.widget

import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView
import zenmeto.cn.xiaohui.main.adapter.SimpleSortDomainsAdapter
import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.Nil
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.utils.OcPinYinUtil

/**
 * itemSelectListener receives plain picks directly, and finishSwitch after an account switch or
 * after a confirmed pick of the current server.
 */
open class BottomAllDomainDialog(val itemSelectListener:ItemSelectListener):BaseBottomDialog() {

    /**
     * 本地缓存数据
     */
    private var localDataList:List<DomainAdapterInfo> = emptyList()

    /**
     * Created on first use without locking, so it must be read from one thread; it is handed to
     * switchAssociatedAccount.
     */
    protected val loadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(context) }
    /**
     * Stays null until the association request answers. While it is null, or when no entry has the
     * picked server id, a pick is forwarded without the confirmation dialog.
     */
    private var associatedUserList:List<AssociatedUserPo>? = null

    /**
     * Because of requireContext, the first access must come after the dialog is attached; bindView
     * is the first place that touches it.
     */
    private val domainsAdapter by lazy {
        SimpleSortDomainsAdapter(requireContext(), mutableListOf(), localItemSelectListener, this)
    }

    private val adapterDataObserver by lazy {
        MAdapterDataObserver()
    }

    /**
     * Kept so that dismiss can dispose the search subscription.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Created inside the Observable's subscribe block in observeSearchInput; the emitter it
     * captures pushes non-null text into the throttled stream.
     */
    private var editTextWatcherListener: EditTextWatcherListener? = null

    /**
     * Sits between the adapter and the caller's listener and decides whether a pick needs an
     * account switch first.
     */
    private val localItemSelectListener = object : ItemSelectListener {
        override fun selectItem(chatServerInfo: ChatServerInfo) {
            // Only the first matching association is used below, even if several share the server
            // id.
            val associatedList = associatedUserList?.filter {
                it.chatServerId == chatServerInfo.chatServerId
            }
            if (!associatedList.isNullOrEmpty()) {
                val dialog = CommonConfirmDialog()
                dialog.title = Cxt.getStr(R.string.app_tip)
                dialog.content = Cxt.getStr(R.string.string_switch_domain_hint, chatServerInfo.domain)
                dialog.negativeStr = Cxt.getStr(R.string.string_wait_a_moment)
                dialog.positiveStr = Cxt.getStr(R.string.string_swtich_now)
                dialog.clickCallBack = { isCommit ->
                    if (isCommit) {
                        // Confirming the server that is already current skips the switch and just
                        // closes this sheet.
                        if (associatedList[0].chatServerId == ChatServerService.getInstance()
                                .getCurrentChatServerId()
                        ) {//切换到当前域名
                            dismissAllowingStateLoss()
                            itemSelectListener.finishSwitch()
                        } else {
                            // This sheet closes and finishSwitch fires from the completion
                            // callback, not straight after this call returns.
                            AssociateAccountService.getInstance().switchAssociatedAccount(loadingDialog,
                                associatedList[0],"zenmeto.xiaohui.main.conversation",{chatServerInfo,updateCode ->
                                    dismissAllowingStateLoss()
                                    itemSelectListener.finishSwitch()
                                })
                        }
                    } else {
                        // Declining closes only the confirmation dialog; the domain sheet stays
                        // open.
                        dialog.dismissAllowingStateLoss()
                    }
                }
                // The cast requires the host context to be an AppCompatActivity.
                dialog.show((context as AppCompatActivity).supportFragmentManager, "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG")
            } else {
                // With no association the pick goes straight to the caller, and this sheet is not
                // dismissed here.
                itemSelectListener.selectItem(chatServerInfo)
            }
        }
    }

    private lateinit var ivClose: ImageView
    private lateinit var ivClear: ImageView
    private lateinit var etKeyword: EditText
    private lateinit var recyclerDomains: RecyclerView
    private lateinit var llEmpty: LinearLayout
    private lateinit var tvHint: TextView

    private lateinit var letterIndex: LetterIndexView
    private lateinit var tvLetterToast: TextView

    override fun getLayoutId() = R.layout.dialog_bottom_letter_sort_domains

    override fun bindView(rootView: View) {
        ivClose = rootView.findViewById(R.id.ivClose)
        ivClear = rootView.findViewById(R.id.ivClear)
        etKeyword = rootView.findViewById(R.id.etKeyword)
        recyclerDomains = rootView.findViewById(R.id.recyclerDomains)
        llEmpty = rootView.findViewById(R.id.llEmpty)
        tvHint = rootView.findViewById(R.id.tvHint)
        letterIndex = rootView.findViewById<LetterIndexView>(R.id.letterIndex)
        tvLetterToast = rootView.findViewById<TextView>(R.id.tvLetterToast)


        ivClose.setOnClickListener(noDoubleClickListener)
        ivClear.setOnClickListener(noDoubleClickListener)
        etKeyword.setTextColor(Cxt.getColor(R.color.black))
        etKeyword.isCursorVisible = true
        etKeyword.addTextChangedListener(textWatcher)
        // The adapter is attached before initLetterIndex registers its observer. Both loads below
        // are asynchronous, so the list starts empty and fills when the recommend request answers.
        recyclerDomains.adapter = domainsAdapter


        initLetterIndex()
        loadRecommendDomains()
        getAssociationList()

        //监听搜索框输入
        observeSearchInput()
    }

    override fun dismiss() {
        // Cleanup runs after the base dismissal. The observer is removed first, so clearing the
        // adapter does not push an empty section list into the letter index; then the search
        // stream is disposed.
        super.dismiss()
        domainsAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        domainsAdapter.replace(emptyList())
        if (searchDisposable != null && !searchDisposable!!.isDisposed) {
            searchDisposable!!.dispose()
        }
    }

    private fun initLetterIndex() {
        letterIndex.setTextViewDialog(tvLetterToast)
        // A tapped letter code is mapped to the first adapter position of its section and scrolled
        // to with zero offset, so the section header lands at the top.
        letterIndex.setUpdateListView { firstCase ->
            val position: Int = domainsAdapter.getPositionForSection(firstCase)
            val mLayoutManager: LinearLayoutManager = recyclerDomains.layoutManager as LinearLayoutManager

            mLayoutManager.scrollToPositionWithOffset(position, 0)//通过这个方法来滚动到指定位置。这个是根据标头来的

        }
        recyclerDomains.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // On each scroll, the section of the first visible row highlights its letter. The
            // section is a character code, so 97 becomes 'a' and is shown as "A".
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition: Int = mLayoutManager.findFirstVisibleItemPosition()
                val firstCase: Int = domainsAdapter.getSectionForPosition(firstVisiblePosition)
                letterIndex.updateLetterIndexView(firstCase)
                tvLetterToast.setText(firstCase.toChar().toString().uppercase(Locale.getDefault()))
            }
        })
        domainsAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    /**
     * A null Editable restores the full cached list. Otherwise the filtered groups drive the empty
     * view, the adapter's keyword and the hint.
     */
    private fun filterDomains(editable: Editable?) {
        editable?.let {
            // Reads localDataList, which stays empty until loadRecommendDomains assigns it,
            // on success or failure.
            val filterList = filterLocalData(editable.toString())
            showEmptyView(filterList)
            // Set before updateTitleAndAdapter replaces the data, so the new rows see the current
            // keyword.
            domainsAdapter.searchKeyWord = editable.toString()
            updateTitleAndAdapter(filterList)
        } ?: run {
            domainsAdapter.replace(localDataList)
            updateTitleAndAdapter(localDataList)
        }
    }

    private fun observeSearchInput() {
        // Text reaches filterDomains only after 500 ms pass with no newer value
        // (throttleWithTimeout), and the filter then runs on the main thread.
        searchDisposable = Observable.create<Editable> { emitter ->
            if (editTextWatcherListener == null) {
                editTextWatcherListener = object : EditTextWatcherListener {
                    override fun userInputText(editable: Editable?) {
                        editable?.let {
                            emitter.onNext(it)
                        }
                    }
                }
            }
        }.throttleWithTimeout(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                filterDomains(it)
            }
    }

    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {
            when (v.id) {
                R.id.ivClose -> {
                    dismiss()
                }
                R.id.ivClear -> {
                    // Setting empty text fires textWatcher, which hides this button and filters
                    // with an empty keyword. Every domain contains the empty string, so the full
                    // list comes back.
                    etKeyword.setText("")
                }
            }
        }
    }

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // Runs synchronously on each edit, so filtering here is immediate rather than
            // throttled.
            ivClear.visibility = if (p0 == null || p0.isEmpty()) View.GONE else View.VISIBLE
            filterDomains(p0)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

    }

    fun getAssociationList(){
        // Errors are ignored, leaving associatedUserList as it was, which is null on the first
        // load.
        AssociateAccountService.getInstance().list(UserService.getInstance().currentUser,true,true,{list,_ ->
            associatedUserList = list
        },{_,_ -> Nil.doNothing()})
    }

    /**
     * Matching is a case-insensitive substring test on the domain, using the default locale, and
     * matches keep their original letter group. For example, keyword "AB" keeps "xab.com" in its
     * group, drops "xyz.com", and any group with no match disappears.
     */
    private fun filterLocalData(keyword: String): List<DomainAdapterInfo> {
        // An empty cache, before loading or after a failed load, yields an empty result and so
        // shows the empty view.
        if (localDataList.isEmpty()) return mutableListOf()
        val filterInfoList = mutableListOf<DomainAdapterInfo>()
        localDataList.forEach {
            if (it.infos.isNotEmpty()) {
                it.infos.forEach { info ->
                    if (info.domain.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) {
                        if (filterInfoList.isEmpty()) {
                            // New DomainAdapterInfo objects are built, so adding matches never
                            // changes the cached groups in localDataList.
                            filterInfoList.add(DomainAdapterInfo().apply {
                                firstDomainLetter = it.firstDomainLetter
                                infos = mutableListOf()
                                infos.add(info)
                            })
                        } else {
                            var isFindLetterInList = false
                            // Each letter is added to filterInfoList only once, so at most one
                            // group matches; return@forEach just moves on to the next group.
                            filterInfoList.forEach { adapterInfo ->
                                if (adapterInfo.firstDomainLetter == it.firstDomainLetter) {
                                    isFindLetterInList = true
                                    adapterInfo.infos.add(info)
                                    return@forEach
                                }
                            }
                            if (!isFindLetterInList) {
                                filterInfoList.add(DomainAdapterInfo().apply {
                                    firstDomainLetter = it.firstDomainLetter
                                    infos = mutableListOf()
                                    infos.add(info)
                                })
                            }

                        }
                    }
                }
            }
        }
        return filterInfoList
    }

    private fun showEmptyView(dataList: List<DomainAdapterInfo>?) {
        llEmpty.visibility = if (dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateTitleAndAdapter(domains: List<DomainAdapterInfo>) {
        var titleBarColor = SkinService.getSkinEntity().getTitleBarColor()
        // Normalises the skin colour to #RRGGBB. Longer values keep their last six characters
        // ("FF3366CC" becomes "#3366CC"), exactly six characters get a '#', and shorter values
        // fall back to the colorPrimary resource read as a string.
        titleBarColor = if (titleBarColor.length > 6) "#" + titleBarColor.drop(titleBarColor.length - 6) else if (titleBarColor.length < 6) Cxt.getStr(R.color.colorPrimary) else "#" + titleBarColor
        // The total counts domains, not groups: groups of 3 and 2 give 5.
        var total = 0
        domains.forEach {
            total += it.infos.size
        }
        // An empty box shows the plain total; otherwise the text quotes the keyword.
        if (TextUtils.isEmpty(etKeyword.text)) {
            tvHint.text = Html.fromHtml(String.format("共有: <b><font color=\"%s\">%d</font></b> 家", titleBarColor, total))
        } else {
            // 关键字作为参数传入，避免被当作格式串或 HTML 解析
            tvHint.text = Html.fromHtml(String.format("有关“%s”的企业共有: <b><font color=\"%s\">%d</font></b> 家", TextUtils.htmlEncode(etKeyword.text.toString()), titleBarColor, total))
        }
        domainsAdapter.replace(domains)
    }

    private fun loadRecommendDomains(){
        // On success the converted groups become the cache and are shown. On failure the cache is
        // emptied, the empty view shows and the message is toasted, but the hint and the adapter
        // are left as they were.
        ChatServerService.getInstance().getRecommandDomain(-1,1,{list ->
            val listConvert = convertToDomainInfos(list)
            localDataList = listConvert
            showEmptyView(localDataList)
            updateTitleAndAdapter(listConvert)
        },{_,msg ->
            localDataList = mutableListOf()
            showEmptyView(localDataList)
            ToastUtil.getInstance().showToast(msg)
        })
    }

    /**
     * Mutates the passed list: stamps each server's first letter, using '#' for an empty domain,
     * and sorts the list in place with the pinyin comparator.
     */
    private fun convertToDomainInfos(list:MutableList<ChatServerInfo>):List<DomainAdapterInfo> {
        list.forEach {
            it.firstDomainLetter = if (TextUtils.isEmpty(it.domain)) "#" else OcPinYinUtil.getOnePinyinFirstCase(it.domain)
        }
        list.sortWith(Comparator { o1, o2 ->
            OcPinYinUtil.ocPinYinCompare(o1.domain, o2.domain)
        })
        // Groups by a linear scan of the existing groups. Group order therefore follows the first
        // appearance of each letter after sorting, and a repeated letter joins its existing group
        // even when the entries are not adjacent.
        val infos = mutableListOf<DomainAdapterInfo>()
        list.forEach {
            var isFindLetterInList = false
            infos.forEach info@{ info ->
                if (it.firstDomainLetter == info.firstDomainLetter) {
                    isFindLetterInList = true
                    info.infos.add(it)
                    return@info
                }
            }
            if (!isFindLetterInList) {
                infos.add(DomainAdapterInfo().apply {
                    firstDomainLetter = it.firstDomainLetter
                    this.infos = mutableListOf()
                    this.infos.add(it)
                })
            }
        }
        return infos
    }

    private inner class MAdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // Only whole-data change notifications rebuild the index letters from the adapter's
            // sections; other notification kinds leave the index unchanged.
            letterIndex.updateLettersAndIndexView(domainsAdapter.getSections())
        }
    }

    interface ItemSelectListener {
        fun selectItem(domain: ChatServerInfo)
        /**
         * The default body is empty, so callers override it only if they need to know about
         * completed switches or confirmed picks of the current server.
         */
        fun finishSwitch(){}
    }

    interface EditTextWatcherListener {
        /**
         * Bridge from text changes into the Observable built in observeSearchInput.
         */
        fun userInputText(editable: Editable?)
    }
}
