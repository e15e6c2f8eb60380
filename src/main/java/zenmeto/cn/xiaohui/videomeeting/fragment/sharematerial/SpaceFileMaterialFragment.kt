/*
 * Shows a browsable, searchable list of space files in the meeting's share-material panel, where
 * the user can open folders, go back, and switch sharing on or off for single files. Two parallel
 * navigation states are kept: a normal one (cacheDataStack, pathInfoStack, currentParCode,
 * currentViewType) and a search one (the search* fields), chosen by whether searchKeyword is
 * empty. A click pushes a path entry and calls loadFolder, which records the target and asks the
 * presenter to load it. Results come back through the view callbacks showData and
 * showSearchFileData, which push the list onto the matching cache stack and render it. Back pops
 * both stacks, and clearing the search text drops the search state and restores the normal list.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.sharematerial

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Stack
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial.SpaceFileMaterialAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.SpaceFileMaterialPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.SpaceFileMaterialProtocol
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpaceFileMaterialFragment : BaseShareMaterialFragment<SpaceFileMaterialPresenter>(), SpaceFileMaterialProtocol.View {
    private lateinit var rootView: View

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rvShareSpaceFileMaterial: RecyclerView
    private lateinit var clLoading: ConstraintLayout
    private lateinit var ivLoading: ImageView
    private lateinit var clEmptySearch: ConstraintLayout
    private lateinit var clEmptyContent: ConstraintLayout
    private lateinit var tvBack: TextView
    private lateinit var tvPathName: TextView
    private lateinit var etSearch: EditText
    private lateinit var ivResetSearch: ImageView

    private lateinit var spaceFileMaterialAdapter: SpaceFileMaterialAdapter

    /**
     * One list per opened level, with the displayed list on top; pushed in showData, replaced on
     * refresh, popped by back. The bottom entry is the root listing, so it normally holds one more
     * entry than pathInfoStack.
     */
    private var cacheDataStack: Stack<ArrayList<SpaceFileMaterialInfo>> = Stack()
    /**
     * Items clicked to enter each level, pushed before their data arrives; their titles build the
     * path label, and an empty stack hides the back button.
     */
    private var pathInfoStack: Stack<SpaceFileMaterialInfo> = Stack()
    /**
     * Stays -1 until the first loadFolder; initData sets it to 1.
     */
    private var currentViewType: Int = -1
    private var currentParCode: String = ""    //进入文件夹后设置

    //搜索缓存
    private var searchCacheDataStack: Stack<ArrayList<SpaceFileMaterialInfo>> = Stack()
    /**
     * Cleared whenever a new search starts or the search text is emptied, so search navigation
     * never survives into another keyword.
     */
    private var searchPathInfoStack: Stack<SpaceFileMaterialInfo> = Stack()

    //搜索进入时的父节点id
    private var searchViewType: Int = -1
    private var searchParCode: String = ""

    //根节点数据
    private var rootList: ArrayList<SpaceFileMaterialInfo> = arrayListOf()

    //搜索关键词
    private var searchKeyword = ""

    companion object {
        @JvmStatic
        fun newInstance() = SpaceFileMaterialFragment()
    }

    /**
     * Reached only from the back button, which updatePathText shows only while the path stack is
     * non-empty. It pops the current level on both stacks and shows the list beneath, if one
     * remains.
     */
    private fun popFolder(isNormalMode: Boolean) {
        val cacheDataStack = if (isNormalMode) this@SpaceFileMaterialFragment.cacheDataStack else searchCacheDataStack
        val pathInfoStack = if (isNormalMode) this@SpaceFileMaterialFragment.pathInfoStack else searchPathInfoStack
        val isRoot = cacheDataStack.size == 1
        cacheDataStack.pop()
        if (cacheDataStack.size > 0) {
            clEmptyContent.visibility = View.GONE
            clEmptySearch.visibility = View.GONE
            rvShareSpaceFileMaterial.visibility = View.VISIBLE
            spaceFileMaterialAdapter.setList(cacheDataStack.peek(),isRoot)
        }
        // After the pop, the top path entry is the folder now shown; with none left, a synthetic
        // root entry with code "0" and view type 1 is used, matching initData's first load.
        pathInfoStack.pop()
        val pathInfo = if (pathInfoStack.isNotEmpty()) {
            pathInfoStack.peek()
        } else {
            SpaceFileMaterialInfo().also {
                it.isFolder = true
                it.viewType = 1
                it.fileCode = "0"
            }
        }
        // Folder entries reload their own fileCode, and file entries (pushed as they were clicked)
        // reload their parent: a folder with fileCode "A" gives "A", a file with parCode "B" gives
        // "B", and null gives "".
        val tempParCode = (if (pathInfo.isFolder) pathInfo.fileCode else pathInfo.parCode) ?: ""
        // Every view type other than 2 falls back to 1.
        val tempViewType = if (pathInfo.viewType == 2) 2 else 1
        if (isNormalMode) {
            currentParCode = tempParCode
            currentViewType = tempViewType
        } else {
            searchParCode = tempParCode
            searchViewType = tempViewType
        }
        updatePathText(isNormalMode)
        spaceFileMaterialAdapter.notifyDataSetChanged()
    }

    /**
     * Leaving search shows the normal level again: rootList if only the root is cached, otherwise
     * the top cached list. The path label is redrawn before the search state is cleared.
     */
    private fun restoreRootList() {
        updatePathText(true)
        if (cacheDataStack.size == 1) {
            spaceFileMaterialAdapter.setList(rootList,false)
            spaceFileMaterialAdapter.notifyDataSetChanged()
        } else {
            spaceFileMaterialAdapter.setList(cacheDataStack.peek(),false)
            spaceFileMaterialAdapter.notifyDataSetChanged()
        }
        resetSearchStatus()
    }


    /**
     * Acts only while the loading panel is visible, so later calls from showData after a refresh
     * change nothing.
     */
    private fun hideLoading() {
        if (clLoading.visibility == View.VISIBLE) {
            clLoading.visibility = View.GONE
            rvShareSpaceFileMaterial.visibility = View.VISIBLE
            ivLoading.setImageResource(R.drawable.common_header_loading_animation)
            (ivLoading.drawable as? AnimationDrawable)?.stop()
        }
    }

    /**
     * Any non-empty text counts as search mode, including spaces only, since the keyword is not
     * trimmed.
     */
    private fun isNormalMode(): Boolean {
        return searchKeyword.isEmpty()
    }

    /**
     * The target is stored in the current mode's state before the request, so refresh and back
     * reuse it; a null code is sent and stored as "".
     */
    private fun loadFolder(code: String?, viewType: Int) {
        val isNormalMode = isNormalMode()
        if (isNormalMode) {
            currentViewType = viewType
            currentParCode = code ?: ""
        } else {
            searchViewType = viewType
            searchParCode = code ?: ""
        }
        presenter.loadDataByCode(code ?: "", viewType)
    }

    private fun bindBackClick(view: View) {
        tvBack.setOnClickListener {
            // The mode is read at click time, so back works on whichever stack matches the current
            // keyword.
            popFolder(isNormalMode())
        }
    }

    private fun setupLayoutManager(view: View) {
        rvShareSpaceFileMaterial.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Builds "/" plus titles joined by "/": titles Docs and Q1 give "/Docs/Q1". In search mode
     * with keyword plan this becomes "plan" in quotes, then ">Docs/Q1", with the leading slash
     * removed. An empty stack gives "/" and hides back.
     */
    private fun updatePathText(isNormalMode: Boolean) {
        val pathInfoStack = if (isNormalMode) this@SpaceFileMaterialFragment.pathInfoStack else searchPathInfoStack
        var path = "/"
        pathInfoStack.forEachIndexed { index, _path ->
            path += _path.title
            if (index != pathInfoStack.size - 1) {
                path += "/"
            }
        }
        var pathDisplay = path
        if (pathInfoStack.size == 0) {
            tvBack.visibility = View.GONE
        } else {
            tvBack.visibility = View.VISIBLE
            if (isNormalMode) {
                pathDisplay = path
            } else {
                pathDisplay = path.removeRange(0, 1).toString()
                pathDisplay = "\"$searchKeyword\"" + ">" + pathDisplay
            }
        }
        tvPathName.text = getString(R.string.meeting_current_folder).format(pathDisplay)
    }

    private fun setupRecyclerView(view: View) {
        spaceFileMaterialAdapter = SpaceFileMaterialAdapter(presenter)
        // Opening anything is refused with a toast while the meeting activity reports screen
        // sharing.
        spaceFileMaterialAdapter.onItemClickListener = { viewType, item ->
            val screenSharing = (activity as? XhMeetingActivity)?.presenter?.mediaCaptureService?.screenShareStatus == true
            if (screenSharing) {
                showToastMsg(getString(R.string.string_meeting_close_desktop_hint))
            } else {
                when (viewType) {
                    // View type 2 marks the public space entry: it is retitled, given parCode "0",
                    // and opens the root code "0" with the item's fileLocalType. This changes the
                    // item object itself.
                    2 -> {
                        item?.apply {
                            parCode = "0"
                            title = resources.getString(R.string.meeting_public_space)
                            val list = if (isNormalMode()) pathInfoStack else searchPathInfoStack
                            // An item already in the path is not pushed again, so a repeated tap
                            // does not stack the same level twice.
                            if (!list.contains(this)) {
                                list.push(this)
                                loadFolder("0", this.fileLocalType)
                            }
                        }
                    }
                    else -> {
                        val list = if (isNormalMode()) pathInfoStack else searchPathInfoStack
                        item?.let {
                            if (!list.contains(item)) {
                                list.push(item)
                                // A folder lists its own children by fileCode; a file loads its
                                // parent's listing by parCode.
                                if (item.isFolder) {
                                    loadFolder(item.fileCode, it.fileLocalType)
                                } else {
                                    loadFolder(item.parCode, it.fileLocalType)
                                }
                            }
                        }
                    }
                }
            }
        }
        // addShare false means the file is not yet shared, so the switch shares it, else unshares
        // it. When isShowImmediately holds, sharing goes to the presenter, unless screen sharing
        // is active; then the row is redrawn to undo the switch.
        spaceFileMaterialAdapter.shareSwitchListener = { checkedItem, position ->
            if (!checkedItem.addShare) {
                if (isShowImmediately()) {
                    val screenSharing = (activity as? XhMeetingActivity)?.presenter?.mediaCaptureService?.screenShareStatus == true
                    if (screenSharing) {
                        showToastMsg(getString(R.string.string_meeting_close_desktop_hint))
                        notifyItemChanged(position)
                    } else {
                        presenter.shareMaterialToPresenter(checkedItem, position)
                    }
                } else {
                    presenter.shareMyFile(checkedItem, position)
                }
            } else {
                presenter.unShareMyFile(checkedItem, position)
            }
        }

        rvShareSpaceFileMaterial.adapter = spaceFileMaterialAdapter
    }

    /**
     * Load-more is off; a pull reloads the current folder in normal mode or reruns the keyword
     * search, and the result callbacks replace rather than stack data while refreshing.
     */
    private fun setupRefreshLayout(view: View) {
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            if (isNormalMode()) {
                loadFolder(currentParCode, currentViewType)
            } else {
                presenter.searchMyFile(searchKeyword)
            }
        }
    }

    /**
     * Back to the initial search state: no path, no cached results, view type -1.
     */
    private fun resetSearchStatus() {
        searchPathInfoStack.clear()
        searchCacheDataStack.clear()
        searchViewType = -1
        searchParCode = ""
    }

    private fun setupSearchListener(view: View) {
        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Emptying the text fires afterTextChanged with an empty keyword, which restores the
        // normal list.
        ivResetSearch.clickWithTrigger {
            etSearch.setText("")
            it.visibility = View.GONE
        }
        // 为EditText设置TextWatcher监听器
        etSearch.addTextChangedListener(object : TextWatcher {
            // 在EditText中的文本被更改之后调用
            override fun afterTextChanged(s: Editable?) {
                // Each edit reruns the flow: a non-empty keyword starts a fresh search from empty
                // search stacks, and an empty one cancels the search and restores the normal view.
                searchKeyword = etSearch.text.toString()
                ivResetSearch.visibility = if (isNormalMode()) View.GONE else View.VISIBLE
                if (searchKeyword.isNotEmpty()) {
                    resetSearchStatus()
                    presenter.searchMyFile(searchKeyword)
                } else {
                    presenter.cancelSearch()
                    rvShareSpaceFileMaterial.visibility = View.VISIBLE
                    clEmptySearch.visibility = View.GONE
                    restoreRootList()
                }
            }

            // 在EditText中的文本更改之前调用
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // 在EditText中的文本发生更改时调用
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
    }


    /**
     * Hides the list and restarts the frame animation; hideLoading undoes each step.
     */
    private fun showLoading() {
        clLoading.visibility = View.VISIBLE
        ivLoading.setImageResource(R.drawable.common_header_loading_animation)
        rvShareSpaceFileMaterial.visibility = View.GONE
        (ivLoading.drawable as? AnimationDrawable)?.start()
    }


    /**
     * The first load asks for the root, code "0" with view type 1.
     */
    override fun initData() {
        showLoading()
        loadFolder("0", 1)
    }

    override fun notifyItemChanged(position: Int) {
        spaceFileMaterialAdapter.notifyItemChanged(position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_space_file_material, container, false)

        // All views must be bound before the setup calls below, which use these lateinit fields.
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        rvShareSpaceFileMaterial = rootView.findViewById(R.id.rvShareSpaceFileMaterial)
        clLoading = rootView.findViewById(R.id.clLoading)
        ivLoading = rootView.findViewById(R.id.ivLoading)
        clEmptySearch = rootView.findViewById(R.id.clEmptySearch)
        clEmptyContent = rootView.findViewById(R.id.clEmptyContent)
        tvBack = rootView.findViewById(R.id.tvBack)
        tvPathName = rootView.findViewById(R.id.tvPathName)
        etSearch = rootView.findViewById(R.id.etSearch)
        ivResetSearch = rootView.findViewById(R.id.ivResetSearch)

        setupRecyclerView(rootView)
        setupRefreshLayout(rootView)
        setupLayoutManager(rootView)
        bindBackClick(rootView)
        setupSearchListener(rootView)

        // Registered here and unregistered in onDestroyView, so events reach only a fragment with
        // a live view.
        EventBus.getDefault().register(this)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order; only space-file display changes
     * redraw the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onDisplayContent(event: DisplayingEvent) {
        if (event.item is DisplayingSpaceFileInfo) {
            spaceFileMaterialAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitMaterialEvent(event: QuitFileShareMaterialEvent) {
        // Lets the adapter clear its display markers after file-share material is quit.
        spaceFileMaterialAdapter.notifyMarkShowViewDataChange()
    }

    /**
     * While refreshing, the top cached list is replaced instead of stacked; otherwise the list is
     * pushed unless already present, so one result cannot make two levels.
     */
    override fun showData(list: ArrayList<SpaceFileMaterialInfo>, viewType: Int, isRoot: Boolean) {
        val isNormalMode = isNormalMode()
        if (refreshLayout.isRefreshing) {
            if (isNormalMode) {
                this@SpaceFileMaterialFragment.cacheDataStack.pop()
                this@SpaceFileMaterialFragment.cacheDataStack.push(list)
            } else {
                searchCacheDataStack.pop()
                searchCacheDataStack.push(list)
            }
        } else if (isNormalMode) {
            if (!this@SpaceFileMaterialFragment.cacheDataStack.contains(list)) {
                this@SpaceFileMaterialFragment.cacheDataStack.push(list)
            }
        } else {
            if (!searchCacheDataStack.contains(list)) {
                searchCacheDataStack.push(list)
            }
        }
        // 数据为空时，显示空视图
        if (list.isEmpty() and !isRoot) {
            clEmptyContent.visibility = View.VISIBLE
            rvShareSpaceFileMaterial.visibility = View.GONE
        } else {
            clEmptyContent.visibility = View.GONE
            rvShareSpaceFileMaterial.visibility = View.VISIBLE
        }
        updatePathText(isNormalMode())
        // The latest root result is kept for restoreRootList when search mode ends.
        if (isRoot) {
            rootList = list
        }
        spaceFileMaterialAdapter.setList(list,isRoot)
        spaceFileMaterialAdapter.notifyDataSetChanged()
        refreshLayout.finishRefresh()
        hideLoading()
    }

    /**
     * A refreshed search clears all search navigation and restarts from the result list. An empty
     * result only shows the placeholder and leaves the adapter's old items behind the hidden list.
     */
    override fun showSearchFileData(list: ArrayList<SpaceFileMaterialInfo>) {
        if (refreshLayout.isRefreshing) {
            searchCacheDataStack.clear()
            searchPathInfoStack.clear()
            searchCacheDataStack.push(list)
        } else {
            if (!searchCacheDataStack.contains(list)) {
                searchCacheDataStack.push(list)
            }
        }
        // 数据为空时，显示空视图
        if (list.isEmpty()) {
            clEmptySearch.visibility = View.VISIBLE
            rvShareSpaceFileMaterial.visibility = View.GONE
        } else {
            clEmptySearch.visibility = View.GONE
            rvShareSpaceFileMaterial.visibility = View.VISIBLE
            spaceFileMaterialAdapter.setList(list,false)
            spaceFileMaterialAdapter.notifyDataSetChanged()
        }
        updatePathText(isNormalMode())
        refreshLayout.finishRefresh()
        hideLoading()
    }

    override fun initPresenter(): SpaceFileMaterialPresenter {
        return SpaceFileMaterialPresenter(this)
    }
}
