/*
 * Shows the user's tags as a tappable list and links to the screens that create and edit tags.
 * initData binds the views, sets up the list and buttons, then asks the presenter to load. The
 * presenter answers through the success or failure callbacks, which fill the ItemAdapter and
 * switch between the list and the empty layout. Tapping a row opens the editor for that tag, and
 * the header action opens an empty editor. The add button goes through member selection first, and
 * onActivityResult forwards the chosen users to the editor, while request code 10011 triggers a
 * fresh load.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserTagSummaryItemViewModel
import zenmeto.cn.xiaohui.databinding.ActivityUserTagSummaryListBinding
import zenmeto.cn.xiaohui.databinding.IncludeNewTitleBarBinding
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity
import zenmeto.cn.xiaohui.presenter.UserTagSummaryListPresenter
import zenmeto.cn.xiaohui.presenter.UserTagSummaryListProtocol
import zenmeto.cn.xiaohui.skin.SkinService

@Route(path = "/tag/summary_list")
class UserTagSummaryListActivity : BaseXiaoHuiMvpActivity<UserTagSummaryListProtocol.Presenter>(), UserTagSummaryListProtocol.View {

    /**
     * Null until initRecyclerView builds it. It wraps userTagSummaryAdapter, so changes to that
     * adapter are what the list shows.
     */
    private var fastAdapter: FastAdapter<UserTagSummaryItemViewModel>? = null

    private val userTagSummaryAdapter: ItemAdapter<UserTagSummaryItemViewModel> by lazy {
        ItemAdapter<UserTagSummaryItemViewModel>()
    }

    override fun getLayoutId(): Int = R.layout.activity_user_tag_summary_list

    /**
     * Both bindings are set in initData and are read by every other view method, so none of those
     * may run before it.
     */
    private lateinit var binding: ActivityUserTagSummaryListBinding
    private lateinit var titleBarBinding: IncludeNewTitleBarBinding

    override fun hideEmptyView() {
        binding.listRecyclerView.visibility = View.VISIBLE
        binding.emptyLayout.visibility = View.GONE
    }

    /**
     * Both bindings attach to the same inflated content root, so the title bar views are found
     * there next to the list views. Binding must happen first because initRecyclerView and
     * initListener read binding and titleBarBinding.
     */
    override fun initData() {
        val contentRootView = findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0)

        binding = ActivityUserTagSummaryListBinding.bind(contentRootView)
        titleBarBinding = IncludeNewTitleBarBinding.bind(contentRootView)

        titleBarBinding.tvSubAction.apply {
            visibility = View.VISIBLE
            text = Cxt.getStr(R.string.create_tag)
        }
        titleBarBinding.tvTitle.text = Cxt.getStr(R.string.tag_manager)

        initRecyclerView()
        initListener()
        // Loading starts only after the adapter exists, so the success callback has somewhere to
        // put the items.
        presenter.loadUserTagSummaryList()
    }

    companion object {
        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, UserTagSummaryListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initListener() {
        val skinEntity = SkinService.getSkinEntity()
        // The add button takes its background from the current skin's title bar colour, read once
        // here.
        binding.addNewUserTagButton.setBackgroundColor(CommonUtils.parseColor(skinEntity.titleBarColor))
        binding.addNewUserTagButton.setOnClickListener {
            startSelectChatMember()
        }
        titleBarBinding.tvSubAction.setOnClickListener {
            EditUserTagActivity.goActivityWithUsers(this, null)
        }
        titleBarBinding.llBack.setOnClickListener {
            finish()
        }
    }

    private fun startSelectChatMember() {
        val intent = Intent(iContext, SelectComChatMemberActivity::class.java)
        intent.putExtra("fromType", 5)
        // onActivityResult matches request code 10077 to receive the selected members.
        startActivityForResult(intent, 10077)
    }

    private fun initRecyclerView() {
        binding.listRecyclerView.layoutManager = LinearLayoutManager(iContext)
        fastAdapter = FastAdapter.with(userTagSummaryAdapter)
        // The hook attaches to the whole row view of each UserTagSummaryItemViewModel holder. A
        // tap anywhere in the row opens the editor for that item's tag and tagId.
        fastAdapter?.withEventHook(object : ClickEventHook<UserTagSummaryItemViewModel>() {

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is UserTagSummaryItemViewModel.ViewHolder) {
                    viewHolder.itemView
                } else null

            }

            override fun onClick(v: View, pos: Int, fastAdapter: FastAdapter<UserTagSummaryItemViewModel>, item: UserTagSummaryItemViewModel) {
                EditUserTagActivity.goActivityForResult(this@UserTagSummaryListActivity, item.tag, item.tagId)
            }
        })
        binding.listRecyclerView.adapter = fastAdapter
    }

    override fun initPresenter(): UserTagSummaryListProtocol.Presenter = UserTagSummaryListPresenter(this)

    override fun onLoadingUserTagSummaryListFailure(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        showEmptyView()
    }

    /**
     * An empty result only switches to the empty layout and leaves the adapter as it was. A
     * non-empty result replaces every item, so reloading never duplicates rows.
     */
    override fun onLoadingUserTagSummaryListSuccess(userTags: List<UserTagSummaryItemViewModel>) {
        if (userTags.isEmpty()) {
            showEmptyView()
        } else {
            userTagSummaryAdapter.clear()
            userTagSummaryAdapter.add(userTags)
            hideEmptyView()
        }
    }

    override fun showEmptyView() {
        binding.listRecyclerView.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            10011 -> {
                presenter.loadUserTagSummaryList()
            }
            // members picked in startSelectChatMember(), used to create a new tag
            10077 -> {
                // If the extra is missing, nothing happens and the editor is not opened.
                val users = data?.getSerializableExtra("KEY_OF_USER_VIEW_MODEL")
                users?.let {
                    EditUserTagActivity.goActivityWithUsers(this, it)
                }
            }
        }
    }

}
