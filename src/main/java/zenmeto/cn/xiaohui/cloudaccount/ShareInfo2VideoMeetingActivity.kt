/*
 * Lets the user pick one video meeting and forward a material to it. The material fields come from
 * the launching intent. The meeting list is requested from the presenter, which calls back
 * setData2View to show the list or showErrorView to show the empty layout. The nested adapter
 * holds the single selected position. The finish button reads that selection and passes the
 * meeting id with the material fields back to the presenter.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cloudaccount.presenter.ShareInfo2VIdeoMeetingPresenter
import zenmeto.cn.xiaohui.cloudaccount.presenter.ShareInfo2VideoMeetingProtocol
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.model.SkinEntity

/**
 * 选择视频会议并将素材转发至该会议的界面
 */
class ShareInfo2VideoMeetingActivity : BaseXiaoHuiMvpActivity<ShareInfo2VideoMeetingProtocol.Presenter>(), ShareInfo2VideoMeetingProtocol.View {
    private lateinit var toolbarBack: LinearLayout
    private lateinit var finishButton: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: LinearLayout
    lateinit var shareInfo2VMAdapter: ShareInfo2VMAdapter
    var materialType = 0
    var materialRid: String? = ""
    var materialId: String? = ""
    var rType :String?=""
    var rAuthor :String?=""

    override fun getLayoutId(): Int {
        return R.layout.activity_shareinfo2video_meeting
    }

    override fun initData() {
        toolbarBack = findViewById(R.id.toolbar_back)
        finishButton = findViewById(R.id.tv_finish)
        recyclerView = findViewById(R.id.recycler_view)
        emptyLayout = findViewById(R.id.ll_empty)
        materialType = intent.getIntExtra("type", -1)
        materialRid = intent.getStringExtra("uuid")
        materialId = intent.getStringExtra("key_material_id")
        rType = intent.getStringExtra("key_type")
        rAuthor = intent.getStringExtra("key_video")
        // Because && binds tighter than ||, the screen closes when the type is missing, or when
        // both uuid and material id are empty. One of the two ids is enough: for example, type 3
        // with an empty uuid and material id "9" passes.
        if (materialType == -1 || TextUtils.isEmpty(materialRid) && TextUtils.isEmpty(materialId)) {
            showToast("参数错误")
            finish()
            // The return keeps the listeners, the adapter and the list request from being set up
            // on a finishing screen.
            return
        }
        toolbarBack.setOnClickListener {
            finish()
        }
        finishButton.setOnClickListener {
            if (shareInfo2VMAdapter.selectInfo == null) {
                showToast("请选择视频会议")
                return@setOnClickListener
            }
            // A selection whose id is null ends the click quietly, without the toast shown above.
            val meetingId = shareInfo2VMAdapter.selectInfo?.id?.toLong() ?: return@setOnClickListener
            presenter.shareInfo2VideoMeeting(materialType, meetingId, materialRid, materialId,rType,rAuthor)
        }
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts with no data and is filled only when the presenter calls
        // setData2View.
        shareInfo2VMAdapter = ShareInfo2VMAdapter(this, R.layout.item_shareinfo2videomeeting, null)
        shareInfo2VMAdapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(holder: BaseRecViewHolder?, i: Int) {
                shareInfo2VMAdapter.setSelect(i)
            }
        })
        recyclerView.adapter = shareInfo2VMAdapter
        // This request is made after the adapter is created and attached, because the callbacks it
        // triggers use shareInfo2VMAdapter.
        presenter.getVideoMeetingList()
    }

    override fun setData2View(list: MutableList<VideoMeetingBean>) {
        recyclerView.visibility = View.VISIBLE
        emptyLayout.visibility = View.GONE
        shareInfo2VMAdapter.replace(list)
    }

    override fun showErrorView(msg: String) {
        recyclerView.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
    }


    override fun initPresenter(): ShareInfo2VideoMeetingProtocol.Presenter {
        return ShareInfo2VIdeoMeetingPresenter(this)
    }


    /**
     * Tracks a single checked row by its position instead of keeping a flag on each item.
     */
    class ShareInfo2VMAdapter(context: Context, layoutId: Int, list: List<VideoMeetingBean>?) : BaseRecyclerAdapter<VideoMeetingBean>(context, layoutId, list) {
        val skinEntity: SkinEntity = SkinService.getSkinEntity()
        /**
         * -1 means nothing is selected; selectInfo returns null for it.
         */
        var selectPos = -1

        val selectInfo: VideoMeetingBean?
            get() = if (selectPos != -1) mDatas[selectPos] else null

        /**
         * Only the old and new rows are rebound. For example, with row 2 selected, tapping row 5
         * rebinds rows 2 and 5, so row 2 unchecks and row 5 checks. Tapping the selected row again
         * rebinds it and leaves it checked.
         */
        fun setSelect(position: Int) {
            val lastPos = selectPos
            selectPos = position
            if (lastPos >= 0)
                notifyItemChanged(lastPos)
            notifyItemChanged(selectPos)
        }

        override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
            val item: VideoMeetingBean = getItem(position)
            val itemView: View = holder.itemView
            val imageView = holder.getImageView(R.id.iv_pic)
            // Every row shows the same skin image, not one taken from the meeting item.
            Glide.with(itemView).load(skinEntity.listCloudAccountTheme.list_video_conference_send).into(imageView)
            holder.setTextView(R.id.tv_title, item.subject)
            holder.setTextView(R.id.tv_remark, item.remark)
            // The checkbox is set on every bind from selectPos, so a recycled view never keeps a
            // stale checked state.
            holder.getCheckBox(R.id.cb_item).isChecked = selectPos == position
        }
    }
}
