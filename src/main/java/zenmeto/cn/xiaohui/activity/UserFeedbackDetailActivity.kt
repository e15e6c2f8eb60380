/*
 * Screen that asks its presenter for one feedback entry and renders the result. The request sends
 * the current user token and the sn extra. On success, the texts are filled and three lists (image
 * grid, basic fields, progress timeline) each get a SimpleAdapter that builds finished rows. On
 * failure a toast shows the message.
 */
package zenmeto.cn.xiaohui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserFeedbackDetailViewModel
import zenmeto.cn.xiaohui.databinding.FragmentFeedbackDetailBinding
import zenmeto.cn.xiaohui.databinding.ItemUserFeedbackBaiscBinding
import zenmeto.cn.xiaohui.databinding.ItemUserFeedbackProgressBinding
import zenmeto.cn.xiaohui.presenter.FeedBackDetailProtocol
import zenmeto.cn.xiaohui.presenter.FeedbackDetailPresenter
import zenmeto.cn.xiaohui.user.UserService

/**
 * Detail of one user feedback (route extra "sn"): type, status, content, images, basic data and
 * the progress time line.
 */
@Route(path = "/feedback/detail")
class UserFeedbackDetailActivity : BaseXhMvpActivity<FeedBackDetailProtocol.Presenter>(), FeedBackDetailProtocol.View {
    private lateinit var binding: FragmentFeedbackDetailBinding

    override fun getLayoutId(): Int
        = R.layout.fragment_feedback_detail

    override fun initPresenter(): FeedBackDetailProtocol.Presenter = FeedbackDetailPresenter(this)

    override fun initView() {
        // Binds the first child of the content frame, so the layout must already be set when this
        // runs.
        binding = FragmentFeedbackDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    override fun initData() {
        // A missing token or sn is sent as an empty string, not null.
        presenter.loadFeedbackDetail(mapOf("token" to (UserService.getInstance().currentUserToken ?: ""), "sn" to (intent.getStringExtra("sn") ?: "")))
    }

    override fun loadFeedbackDetailSuccess(detail: UserFeedbackDetailViewModel) {
        binding.tvFeedbackTime.text = detail.feedbackTime
        binding.tvFeedbackType.text = detail.feedbackTypeContent
        binding.tvFeedbackStatus.text = detail.feedbackStatus
        // feedbackColor is a colour resource id, resolved here to a colour value.
        binding.tvFeedbackStatus.setTextColor(resources.getColor(detail.feedbackColor))
        binding.tvFeedbackContent.text = detail.feedbackContent
        binding.rvData.layoutManager = GridLayoutManager(this, 3)
        // Each cell inflates the image layout and loads one image entry with Glide.
        binding.rvData.adapter = SimpleAdapter(detail.feedbackImageList.size) { parent, position ->
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_feedback_image, parent, false)
            Glide.with(view).load(detail.feedbackImageList[position]).into(view.findViewById(R.id.iv_cover))
            view
        }
        binding.rvBasicData.layoutManager = LinearLayoutManager(this)
        binding.rvBasicData.adapter = SimpleAdapter(detail.feedbackDetailInfo.size) { parent, position ->
            val item = ItemUserFeedbackBaiscBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            item.title.text = detail.feedbackDetailInfo[position].name
            item.value.text = detail.feedbackDetailInfo[position].value
            item.root
        }
        binding.rvFeedbackProgress.layoutManager = LinearLayoutManager(this)
        binding.rvFeedbackProgress.adapter = SimpleAdapter(detail.feedbackProgress.size) { parent, position ->
            val item = ItemUserFeedbackProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val progress = detail.feedbackProgress[position]
            item.tvProgressContent.text = progress.description
            // Formats the millisecond timestamp as year/month/day hour:minute.
            item.tvProgressTime.text = TimeUtils.millis2String(progress.time, "yyyy/MM/dd HH:mm")
            // Timeline connectors: the first entry hides its top line and the last hides its
            // bottom one. With 3 entries the middle one shows both, and a single entry shows
            // neither.
            item.ivProgressTop.visibility = if (position == 0) android.view.View.INVISIBLE else android.view.View.VISIBLE
            item.ivProgressBottom.visibility = if (position == detail.feedbackProgress.size - 1) android.view.View.INVISIBLE else android.view.View.VISIBLE
            item.root
        }
    }

    override fun loadFeedbackDetailFailed(msg: String) {
        showToastMsg(msg)
    }

    /**
     * Rows are built once in onCreateViewHolder from the position and never rebound.
     */
    private class SimpleAdapter(private val count: Int, private val create: (ViewGroup, Int) -> android.view.View) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Using the position as the view type gives each row its own type, so a recycled holder
         * only returns to its own position and its content stays correct.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(create(parent, viewType)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        /**
         * Fixed at construction; a new adapter is made for each success callback.
         */
        override fun getItemCount() = count
    }
}
