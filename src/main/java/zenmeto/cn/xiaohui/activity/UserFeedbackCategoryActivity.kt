/*
 * Shows the feedback categories loaded by the presenter and hands the tapped category back to the
 * calling screen as an activity result. In onCreate, the current user's token and a type value go
 * into a request map for presenter.loadCategoryData. The presenter answers through one of two view
 * callbacks. On success, loadCategoryDataSuccess builds the list. On failure,
 * loadCategoryDataFailed shows a toast. Tapping a row puts the category under the "extra" key with
 * RESULT_OK and closes the screen.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.feedback.FeedbackCategoryPojo
import zenmeto.cn.xiaohui.presenter.FeedBackCategoryProtocol
import zenmeto.cn.xiaohui.presenter.FeedbackCategoryPresenter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService

class UserFeedbackCategoryActivity : BaseXhMvpActivity<FeedBackCategoryProtocol.Presenter>(), FeedBackCategoryProtocol.View {
    private lateinit var toolbar: Toolbar
    private lateinit var backButton: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * The presenter gets this activity as its view, so the load results come back through the two
     * callback methods below.
     */
    override fun initPresenter(): FeedBackCategoryProtocol.Presenter {
        return FeedbackCategoryPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_category
    }

    override fun initView() {
        toolbar = findViewById(R.id.toolbar)
        backButton = findViewById(R.id.llBack)
        titleView = findViewById(R.id.tvTitle)
        recyclerView = findViewById(R.id.rvData)
        // The toolbar takes the skin's title bar color string, parsed by CommonUtils.
        toolbar.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
    }

    override fun initData() {
    }

    override fun loadCategoryDataSuccess(result: List<FeedbackCategoryPojo>) {
        // Each successful load puts in a new adapter, so a repeated load rebinds from scratch. An
        // empty result shows no rows.
        recyclerView.adapter = object : BaseRecyclerAdapter<FeedbackCategoryPojo>(mContext, R.layout.item_user_feedback_category, result) {
            override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
                val item = getItem(position)
                holder.itemView.findViewById<TextView>(R.id.tvCategoryContent).text = item.value
                // The click listener is set again on each bind, so a recycled row always returns
                // the item it currently shows.
                holder.itemView.setOnClickListener{
                    returnSelectedCategory(item, this@UserFeedbackCategoryActivity, it)
                }
            }

        }
    }

    /**
     * putExtra accepts the pojo only through a Parcelable or Serializable overload. The caller
     * reads it back under the key "extra".
     */
    private fun returnSelectedCategory(pojo: FeedbackCategoryPojo, activity: UserFeedbackCategoryActivity, view:View) {
        val intent = Intent().apply {
            putExtra("extra", pojo)
        }
        // The result must be set before finish(), or the caller never receives it.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * On failure, any list already shown stays in place.
     */
    override fun loadCategoryDataFailed(errorMsg: String) {
        showToast(errorMsg)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // backButton and titleView are lateinit. They must be assigned by initView during
        // super.onCreate, or this access throws UninitializedPropertyAccessException.
        backButton.setOnClickListener {
            onBackClicked(it)
        }
        titleView.text = "所属分类"
        // The map is sent as built: the current token plus type 1.
        val map: MutableMap<String, Any> = HashMap()
        val token = UserService.getInstance().currentUserToken
        map["token"] = token
        map["type"] = 1
        presenter.loadCategoryData(map)
    }


    private fun onBackClicked(view: View?) {
        finish()
    }

    companion object {
        const val TAG = "MeetingSummaryActivity"
        const val FEEDBACK_LIST = "FEEDBACK_LIST"
        const val FEEDBACK_CATEGORY = "FEEDBACK_CATEGORY"
        /**
         * FEEDBACK_DETAIL holds the same string as FEEDBACK_CATEGORY, so comparisons cannot tell
         * them apart.
         */
        const val FEEDBACK_DETAIL = FEEDBACK_CATEGORY
        const val FEEDBACK_ADD = "FEEDBACK_ADD"

        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, UserFeedbackCategoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
