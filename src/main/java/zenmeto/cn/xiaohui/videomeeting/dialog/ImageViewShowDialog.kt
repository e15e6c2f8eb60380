/*
 * Full-screen image preview that loads the URL passed to newInstance into a zoomable PhotoView
 * with Glide. A tap on the background or on the photo closes it. It replaces the base
 * onCreateView, so the base gravity, content view and outside-touch setup do not apply here.
 * onStart runs after onActivityCreated and resizes the window to match its parent, replacing the
 * EnvironmentUtils size set earlier.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.QrCodeSharePresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.QrCodeShareProtocol

class ImageViewShowDialog : BaseMeetingDialog<QrCodeShareProtocol.Presenter>(), QrCodeShareProtocol.View {
    companion object {
        @JvmStatic
        fun newInstance(imgUrl:String): ImageViewShowDialog {
            val args = Bundle().apply {
                putString("key", imgUrl)
            }
            return ImageViewShowDialog().apply {
                arguments = args
            }
        }
    }
    var imgUrl : String? = null
    override fun initPresenter(): QrCodeShareProtocol.Presenter {
        return QrCodeSharePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activty_image_preview
    }

    override fun initData(view: View) {
        // Reads the same "key" that newInstance writes.
        imgUrl = arguments?.getString("key")

        val itemImg = view.findViewById<PhotoView>(R.id.ivImage)

        view.setOnClickListener {
            dismiss()
        }

        //点击大图后关闭
        itemImg.setOnPhotoTapListener { _: ImageView?, _: Float, _: Float ->
            dismiss()
        }

        // Glide ties the request to the view, so the load is dropped when the view is detached.
        Glide.with(itemImg).load(imgUrl).into(itemImg)


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog?.window?.setLayout(EnvironmentUtils.getWidth(context),EnvironmentUtils.getHeight(context))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NO_TITLE,R.style.MeetingDialog)
    }

    /**
     * Only inflates the layout; it does not call the base version, so the window keeps its default
     * gravity and no second content view is set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(getLayoutId(), null)
        inflate.isClickable = true
        return inflate
    }

    override fun onStart() {
        super.onStart()
        // This size replaces the one set in onActivityCreated, because onStart runs later.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
