/*
 * Lets a logged-in user start and end inspection records with a photo and browse earlier records.
 * initView binds the views and attaches a FastAdapter over one lazily created ItemAdapter.
 * initData and pull-to-refresh ask the presenter for records, and getInspectionDataSuccess refills
 * the adapter and sets the action label. The action either opens the camera page or shows a dialog
 * offering a photo or an immediate end based on location. The camera result is compressed and
 * uploaded as a start or end message, and each success reloads the list, so the adapter's first
 * item drives every start/end decision.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.io.File

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserInspectionItemViewModel
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.presenter.UserInspectionPresenter
import zenmeto.cn.xiaohui.presenter.UserInspectionProtocol
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.AbstractNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.PhotoUtils

/**
 * Registered under this ARouter path so the screen can be opened by path rather than by class.
 */
@Route(path = "/me/inspection")
class UserInspectionActivity : AbstractNeedLoginBizActivity<UserInspectionProtocol.Presenter>(), UserInspectionProtocol.View {

    /**
     * Each lateinit view is assigned in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startInspectionLayout: LinearLayout
    private lateinit var backLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var emptyGroup: Group
    /**
     * Its text also acts as state: the click handler compares it with the start string to choose
     * between the camera page and the end dialog.
     */
    private lateinit var statusClickView: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until setupRecyclerView wraps itemAdapter.
     */
    private var fastAdapter: FastAdapter<UserInspectionItemViewModel>? = null
    /**
     * Created on first access; itemAdapter always returns this same instance, so rendering and the
     * start/end checks share one data source.
     */
    private val userInspectionAdapterLazy by lazy {
        ItemAdapter<UserInspectionItemViewModel>()
    }

    private val itemAdapter get() = userInspectionAdapterLazy

    /**
     * One dialog instance is reused, with its texts and callback reset on each showCommonDialog
     * call.
     */
    private val commonConfirmDialogLazy by lazy {
        CommonConfirmDialog()
    }

    private val commonConfirmDialog get() = commonConfirmDialogLazy

    override fun getLayoutId(): Int = R.layout.activity_user_inspection

    override fun initPresenter(): UserInspectionProtocol.Presenter {
        return UserInspectionPresenter(this)
    }

    override fun initView() {
        startInspectionLayout = findViewById(R.id.llStartInspection)
        backLayout = findViewById(R.id.llBack)
        titleView = findViewById(R.id.tvTitle)
        refreshLayout = findViewById(R.id.SRLUserRefresh)
        statusClickView = findViewById(R.id.tvStatusClick)
        emptyGroup = findViewById(R.id.emptyGroup)
        recyclerView = findViewById(R.id.rvUserInspectionData)
        super.initView()
        titleView.text = getString(R.string.string_inspection_content)
        // The empty state shows until the first result arrives and decides otherwise.
        emptyGroup.apply {
            visibility = View.VISIBLE
        }
        (startInspectionLayout.background as? GradientDrawable)?.apply {
            setColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        }
        recyclerView.apply {
            setHasFixedSize(true)
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        fastAdapter = FastAdapter.with(itemAdapter)
        recyclerView.apply {
            adapter = fastAdapter
        }
    }

    override fun initListener() {
        super.initListener()
        startInspectionLayout.setOnClickListener {
            // The label comes from getInspectionDataSuccess, so before the first load finishes the
            // text may match neither string and the dialog path is taken.
            if (statusClickView.text == getString(R.string.string_inspection_start)) {
                // The camera page is opened from inside nested callbacks, asking for storage first
                // and then media.
                requestStoragePermission {
                    requestMediaPermission {
                        presenter.userOpenInspectionTakeCameraPage(this@UserInspectionActivity)
                    }
                }
            } else {
                showCommonDialog()
            }
        }
        refreshLayout.apply {
            // Only pull-to-refresh is used, so onLoadMore is left empty; the presenter ends the
            // spinner through finishRefresh.
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    presenter.userGetInspectionData(UserService.getInstance().currentUserToken)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {

                }
            })
        }
        backLayout.setOnClickListener { finish() }
    }

    override fun initData() {
        presenter.userGetInspectionData(UserService.getInstance().currentUserToken)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both RESULT_OK and 102 are accepted, and only request code 23 is handled.
        if ((resultCode == Activity.RESULT_OK || resultCode == 102)) {
            when (requestCode) {
                23 -> {
                    val filePath = data?.getStringExtra("photo_filepath") ?: ""
                    val location = data?.getStringExtra("photo_location")
                    val latitude = data?.getStringExtra("photo_latitude")
                    val longitude = data?.getStringExtra("photo_longitude")
                    // A missing or empty path ends the handling with no compression and no upload.
                    if (TextUtils.isEmpty(filePath)) {
                        return
                    }
                    PhotoUtils.compressPicture(mContext, filePath, object : PhotoUtils.OnPictureCompressListener {
                        override fun onSuccess(file: File) {
                            //根据数据源里的第一条数据来看是上班打卡还是下班打卡，如果status==1的话就是已下班
                            if (itemAdapter.adapterItemCount == 0 || itemAdapter.getAdapterItem(0).status == 1) {
                                val map = hashMapOf<String, Any>("token" to UserService.getInstance().currentUserToken)
                                map["startLongitude"] = longitude ?: ""
                                map["startLatitude"] = latitude ?: ""
                                map["startLocal"] = location ?: ""
                                presenter.userUploadInspectionStartMessage(map, Utils.filesToBodyPart(file))
                            } else {
                                val map = hashMapOf<String, Any>("token" to UserService.getInstance().currentUserToken)
                                // A null startId is sent as "0".
                                map["id"] = itemAdapter.getAdapterItem(0).startId?.toString() ?: "0"
                                map["endLongitude"] = longitude ?: ""
                                map["endLatitude"] = latitude ?: ""
                                map["endLocal"] = location ?: ""
                                presenter.userUploadInspectionEndMessage(map, Utils.filesToBodyPart(file))
                            }
                        }

                        // Compression failures only show a toast, and nothing is uploaded.
                        override fun onError(e: Throwable) {
                            showToast(e.message)
                        }
                    })
                }
            }
        }
    }

    /**
     * The positive button follows the same permission path to the camera. The negative button asks
     * for location, and the result comes back through getUserLocationSuccess.
     */
    fun showCommonDialog() {
        commonConfirmDialog.title = Cxt.getStr(R.string.string_inspection_end)
        commonConfirmDialog.negativeStr = getString(R.string.string_inspection_end_now)
        commonConfirmDialog.positiveStr = getString(R.string.string_inspection_take_photo)
        commonConfirmDialog.clickCallBack = {
            if (it) {//调起拍照
                requestStoragePermission {
                    requestMediaPermission {
                        presenter.userOpenInspectionTakeCameraPage(this)
                    }
                }
            } else {
                requestLocationPermission {
                    //调取用户的定位信息
                    presenter.getUserLocationInfo()
                }
            }
        }
        // The tag identifies the dialog fragment in supportFragmentManager.
        commonConfirmDialog.show(supportFragmentManager, "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG")
    }

    override fun getUserLocationSuccess(param: Map<String, Any>) {
        //获取到数据之后紧接着就应该调用接口
        val map = param as? HashMap<String, Any>
        // getAdapterItem(0) expects the list to hold at least one record here.
        map?.put("id", itemAdapter.getAdapterItem(0).startId?.toString() ?: "0")
        presenter.userUploadInspectionEndMessage(param)
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    /**
     * Reloading puts the new record first, which changes both the label and the next start/end
     * choice.
     */
    override fun userInspectionStartSuccess() {
        //任务成功之后再重新拉取一次接口
        presenter.userGetInspectionData(UserService.getInstance().currentUserToken)
    }

    override fun userInspectionEndSuccess() {
        //任务结束成功之后在重新拉去一次数据接口
        presenter.userGetInspectionData(UserService.getInstance().currentUserToken)
    }

    override fun userInspectionStartFailed() {

    }

    override fun userInspectionEndFailed() {

    }

    /**
     * Status 0 on the first record shows the end label; any other value, or an empty list, shows
     * the start label.
     */
    override fun getInspectionDataSuccess(data: List<UserInspectionItemViewModel>) {
        if (data.isEmpty()) {
            emptyGroup.visibility = View.VISIBLE
            statusClickView.apply {
                text = getString(R.string.string_inspection_start)
            }
        } else {
            emptyGroup.visibility = View.GONE
            statusClickView.apply {
                text = if (data[0].status == 0) {
                    getString(R.string.string_inspection_end)
                } else {
                    getString(R.string.string_inspection_start)
                }
            }
        }
        // The clear runs before the empty check, so an empty result also clears records already
        // shown.
        itemAdapter.clear()
        //根据上下班卡情况来给定position
        if (data.isEmpty()) return
        // For example, one record gets dataPosition 3. With four records, the first gets 1 and the
        // fourth gets 2, while the middle two keep whatever value they already had.
        if (data.size == 1) {
            data[0].dataPosition = 3
        } else {
            data[0].dataPosition = 1
            data[data.size - 1].dataPosition = 2
        }
        // Adds the whole list in server order, so index 0 stays the record used by the start/end
        // logic.
        itemAdapter.add(data)
    }
}
