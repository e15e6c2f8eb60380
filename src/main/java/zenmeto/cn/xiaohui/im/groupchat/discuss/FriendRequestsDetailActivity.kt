/*
 * Shows one group join request: the inviter, the reason, the applicants in a five-column grid, and
 * agree and disagree buttons. The presenter loads the details for the apply id taken from the
 * Intent and answers through the View callbacks. On approve or reject success, the screen returns
 * RESULT_OK with the caller's list position and the decision, then finishes; failures only show a
 * toast. Start it with goActivityForResult, which supplies both extras.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.adapter.FriendRequestApplicantItemViewModel
import zenmeto.cn.xiaohui.databinding.ActivityFriendRequestsDetailBinding
import zenmeto.cn.xiaohui.presenter.FriendRequestDetailPresenter
import zenmeto.cn.xiaohui.presenter.FriendRequestDetailViewModel
import zenmeto.cn.xiaohui.presenter.FriendRequestsDetailProtocol
import zenmeto.cn.xiaohui.utils.GlideApp

@Route(path = "/im/friend_request")
class FriendRequestsDetailActivity : BaseXiaoHuiMvpActivity<FriendRequestsDetailProtocol.Presenter>(), FriendRequestsDetailProtocol.View {
    private lateinit var binding: ActivityFriendRequestsDetailBinding
    /**
     * Read on first use; a missing extra gives 0.
     */
    private val applyId by lazy { intent.getLongExtra(EXTRA_APPLY_ID, 0L) }
    private val itemAdapter = ItemAdapter<FriendRequestApplicantItemViewModel>()

    /**
     * Returns 0 here; initData sets the content view from the binding itself.
     */
    override fun getLayoutId(): Int = 0

    override fun initPresenter(): FriendRequestsDetailProtocol.Presenter = FriendRequestDetailPresenter(this)

    override fun initData() {
        binding = ActivityFriendRequestsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvList.layoutManager = GridLayoutManager(this, 5)
        binding.rvList.adapter = FastAdapter.with<FriendRequestApplicantItemViewModel, ItemAdapter<FriendRequestApplicantItemViewModel>>(itemAdapter)
        // Both buttons send the same apply id; the screen changes only when the presenter calls
        // back.
        binding.tvAgree.setOnClickListener { presenter.approveRequest(applyId) }
        binding.tvDisagree.setOnClickListener { presenter.rejectRequest(applyId) }
        presenter.loadFriendRequestsDetails(applyId)
    }

    override fun onLoadingFriendRequestDetailSuccess(vm: FriendRequestDetailViewModel) {
        GlideApp.with(this).load(vm.inviterAvatar).placeholder(R.drawable.default_normal_avator)
            .error(R.drawable.default_normal_avator).into(binding.ivParticipant)
        binding.tvParticipantName.text = vm.inviterName
        // The tip embeds the applicant count reported by the presenter.
        binding.tvTip.text = "邀请${vm.numberOfApplicant}人加入群聊"
        binding.tvRemark.text = vm.applyReason
        // Replaces the whole applicant list with the loaded one.
        itemAdapter.set(vm.applicants)
        showStatus(vm.status)
    }

    private fun showStatus(status: Int) {
        // A request counts as handled only when its status equals the approve or reject action.
        // Handled requests hide the buttons and show the tip. The tip text falls to the rejected
        // wording for any status but approve, but it is visible only when the request is handled.
        val dealt = status == FriendRequestDetailPresenter.ACTION_APPROVE || status == FriendRequestDetailPresenter.ACTION_REJECT
        binding.tvAgree.visibility = if (dealt) View.GONE else View.VISIBLE
        binding.tvDisagree.visibility = if (dealt) View.GONE else View.VISIBLE
        binding.tvStatusTip.visibility = if (dealt) View.VISIBLE else View.GONE
        binding.tvStatusTip.text = if (status == FriendRequestDetailPresenter.ACTION_APPROVE) "已同意" else "已拒绝"
    }

    private fun finishDealt(agree: Boolean) {
        showToast(R.string.handle_apply_suc)
        // The caller reads "adapterPosition", which is -1 when the extra was missing, and
        // "isAgree", the decision, to update its row.
        setResult(Activity.RESULT_OK, Intent().putExtra("adapterPosition", intent.getIntExtra(EXTRA_POSITION, -1)).putExtra("isAgree", agree))
        finish()
    }

    override fun onLoadingFriendRequestDetailsFailed(msg: String) = showToastMsg(msg)

    override fun onApproveRequestSuccess() = finishDealt(true)

    override fun onApproveRequestFailed(msg: String) = showToastMsg(msg)

    override fun onDisapproveRequestSuccess() = finishDealt(false)

    override fun onDisapproveRequestFailed(msg: String) = showToastMsg(msg)

    companion object {
        private const val EXTRA_APPLY_ID = "apply_id"
        private const val EXTRA_POSITION = "adapterPosition"

        @JvmStatic
        fun goActivityForResult(applyId: Long, activity: Activity, position: Int) {
            // Request code 100; the calling activity's onActivityResult has to match it to read
            // the result.
            activity.startActivityForResult(Intent(activity, FriendRequestsDetailActivity::class.java)
                .putExtra(EXTRA_APPLY_ID, applyId).putExtra(EXTRA_POSITION, position), 100)
        }
    }
}
