/*
 * Shows a QR code image loaded from a URL, with an optional refresh button, and swaps in a new
 * image whenever a QrCodeEvent with a non-empty image arrives. newInstance packs the URL and the
 * refresh flag into the arguments, and getLayoutId unpacks them and picks a portrait or landscape
 * layout. onCreateView registers with the EventBus and sizes the QR image, and onDestroyView
 * unregisters. initData binds the views, loads the image and wires the buttons to listeners the
 * caller must assign.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.QrCodeSharePresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.QrCodeShareProtocol

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QrCodeShareDialog : BaseMeetingDialog<QrCodeShareProtocol.Presenter>(), QrCodeShareProtocol.View {

    private lateinit var ivClose: ImageView
    private lateinit var tvRefresh: TextView

    private lateinit var ivQrCode: ImageView

    /**
     * Read from the arguments in getLayoutId; refreshView shows tvRefresh only when this is true.
     */
    var isShowRefreshButton = false
    var imgUrl: String? = null
    var dialogView: View? = null
    /**
     * Neither listener has a default, so a tap on tvRefresh or ivClose before the caller assigns
     * the matching listener throws UninitializedPropertyAccessException.
     */
    lateinit var onRefreshClickListener: View.OnClickListener
    lateinit var onCloseDialogClickListener: View.OnClickListener
    /**
     * Set when refresh is tapped, and cleared on dismiss or on any QrCodeEvent, even one whose
     * image is empty.
     */
    var isClickRefresh = false

    override fun getLayoutId(): Int {
        // Throws if the dialog has no arguments, so instances should come from newInstance. This
        // call also fills imgUrl and isShowRefreshButton, which initData later reads.
        val args = arguments!!
        imgUrl = args.getString(KEY)
        isShowRefreshButton = args.getBoolean(Action)
        // A null activity or any orientation other than SCREEN_ORIENTATION_PORTRAIT, including
        // unspecified, selects the landscape layout.
        return if (activity != null && activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            R.layout.dialog_share_qrcode
        } else R.layout.dialog_share_qrcode_horizontal
    }

    override fun dismiss() {
        super.dismiss()
        isClickRefresh = false
    }

    override fun initData(view: View) {
        dialogView = view
        ivClose = view.findViewById(R.id.ivClose)
        tvRefresh = view.findViewById(R.id.tvRefresh)
        ivQrCode = view.findViewById(R.id.ivQrCode)
        refreshCode(imgUrl)
        refreshView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        EventBus.getDefault().register(this)
        val layoutId = getLayoutId()
        val dialogView = inflater.inflate(layoutId, null)
        val ivQrCode = dialogView.findViewById<ImageView>(R.id.ivQrCode)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(layoutId)
        dialog!!.setCanceledOnTouchOutside(true)
        if (activity != null && activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Portrait uses 40% of the app screen width, so 1080 px gives a 432 px square;
            // landscape uses 32% of the height, so 1080 px gives 345 px after truncation.
            val qrSize = (ScreenUtils.getAppScreenWidth() * 0.4).toInt()
            ivQrCode.layoutParams.width = qrSize
            ivQrCode.layoutParams.height = qrSize
        } else {
            val qrSize = (ScreenUtils.getAppScreenHeight() * 0.32).toInt()
            ivQrCode.layoutParams.width = qrSize
            ivQrCode.layoutParams.height = qrSize
        }
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    /**
     * MAIN_ORDERED always queues delivery on the main thread, even for posts made from the main
     * thread, so refreshCode touches views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onShowQrCodeEvent(event: QrCodeEvent) {
        isClickRefresh = false
        if (TextUtils.isEmpty(event.img)) {
            return
        }
        refreshCode(event.img)
    }

    fun refreshCode(imgUrl: String?) {
        this.imgUrl = imgUrl
        // Glide loads asynchronously; ivQrCode must already be bound by initData, or the lateinit
        // access throws.
        Glide.with(iContext).load(this.imgUrl).into(ivQrCode)
    }

    fun refreshView() {
        // dialogView is set only in initData, so this returns early until the views are bound.
        if (dialogView == null) {
            return
        }
        ivClose.visibility = View.VISIBLE

        if (isShowRefreshButton) {
            tvRefresh.visibility = View.VISIBLE
            tvRefresh.setOnClickListener {
                isClickRefresh = true
                onRefreshClickListener.onClick(it)
            }
        } else {
            tvRefresh.visibility = View.GONE
        }

        ivClose.setOnClickListener {
            onCloseDialogClickListener.onClick(it)
        }


    }

    override fun initPresenter(): QrCodeShareProtocol.Presenter {
        return QrCodeSharePresenter(this)
    }

    companion object {
        private const val KEY = "key"
        private const val Action = "action"
        @JvmStatic
        fun newInstance(imgUrl: String, refreshable: Boolean): QrCodeShareDialog {
            val args = Bundle()
            args.putString(KEY, imgUrl)
            args.putBoolean(Action, refreshable)
            val dialog = QrCodeShareDialog()
            // Turns off cancelling with the back key.
            dialog.isCancelable = false
            dialog.arguments = args
            return dialog
        }
    }


}
