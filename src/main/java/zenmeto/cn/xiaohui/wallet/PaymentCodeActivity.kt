/*
 * Shows the signed-in user's payment QR code and lets them save it as an image. onCreate and every
 * onRestart call getData, which fetches the code text off the main thread and passes it to
 * onQrCodeLoaded. That prefixes it with NDB_PRE and calls show. show encodes a QR matrix, scales
 * it to the image view's layout size and asks Glide for the avatar to draw in the centre. Only
 * after a Glide callback sets hasQrCode can saveQrCode render imageLayout to a bitmap and write it
 * on a pool thread, and the media scanner then indexes the file.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.RGB_565
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil
import com.lanvalor.xhcommonlib.utils.ViewToImageUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class PaymentCodeActivity : BaseNeedLoginBizActivity() {
    private lateinit var qrcodeSave: TextView
    private lateinit var toolbarBack: View
    private lateinit var imageLayout: RelativeLayout
    private lateinit var paymentCodeImage:ImageView
    private lateinit var nicknameView:TextView
    val dataSource = ChatServerDataSourceImpl()
    /**
     * Gate for saving. It starts false and is set true only by the Glide callbacks in show, so it
     * stays true across later reloads.
     */
    var hasQrCode = false
    companion object {
        val TAG = "PaymentCodeActivity"
        val NDB_PRE = "ndb://"
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PaymentCodeActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_paymentcode_detail)
        qrcodeSave = findViewById(R.id.qrcode_save)
        toolbarBack = findViewById(R.id.toolbar_back)
        imageLayout = findViewById(R.id.rl_image_layout)
        paymentCodeImage = findViewById(R.id.iv_payment_code)
        nicknameView = findViewById(R.id.tv_payment_code_nickname)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        getData()

        qrcodeSave.setOnClickListener {
            onSaveClick(it)
        }


        toolbarBack.setOnClickListener {
            onBackClick(it)
        }
    }

    /**
     * Fetches again on return to the activity so the code shown follows the current server data.
     */
    override fun onRestart() {
        super.onRestart()
        getData()
    }

    private fun onSaveClick(view: View?) {
        saveQrCode()
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun saveQrCode() {
        if (!hasQrCode) {
            ToastUtil.getInstance().showToast("还未生成收款码")
            return
        }

        // Renders the whole layout, nickname and QR image together, on the main thread where views
        // are drawn. Only the file work below moves to the pool.
        imageLayout.buildDrawingCache()
        val bitmap = ViewToImageUtil.loadBitmapFromView(imageLayout)

        ThreadExecutorUtil.getInstance().fixedPool.execute {
            saveBitmapToGallery(bitmap)
        }
    }

    /**
     * Runs on a pool thread. The file name carries the time to the second in the pattern
     * qrcode_yyyyMMdd_HHmmss, and any exception ends in a failure toast.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap) {
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val file = FileUtil.createImageFile(mContext, "qrcode_$timeStamp")
            val filePath = file.absolutePath

            FileUtil.compressBitmapToFile(bitmap, filePath)

            // Tells the media scanner about the new file so gallery apps can list it.
            MediaScannerConnection.scanFile(mContext.applicationContext, arrayOf(filePath),
                    null, null)

            ToastUtil.getInstance().showToast("保存成功")
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.getInstance().showToast("保存失败")
        }
    }

    fun getData() {
        // Returns before showLoadingDialog, so no dialog is left open when offline.
        if (!NetworkStateUtils.isConnected(mContext.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }


        // Without a token nothing is requested and no message is shown.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }

        showLoadingDialog()

        val map = HashMap<String, String>()
        map.put("token", UserService.getInstance().currentUserToken)

        // The subscription is held in compositeDisposable. Results and errors are observed on the
        // main thread because both callbacks touch views.
        compositeDisposable.add(
                RxRetrofitEnhancer.Builder.newBuilder(mContext)
                        .onlyReadNetwork()
                        .dontWriteCache()
                        .errorToastShown(true)
                        .build()
                        .loadData(dataSource.instance.getQrCodeData(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onTerminateDetach()
                        .subscribe({ onQrCodeLoaded(it) }, { onQrCodeError(it) })
        )
    }

    private fun onQrCodeLoaded(data: String?) {
        val ndbDesc = NDB_PRE + data;
        show(ndbDesc, paymentCodeImage)
        // The Glide callbacks in show also call dismissLoadingDialog, so on success it is called
        // twice.
        dismissLoadingDialog()
    }

    private fun onQrCodeError(it:Throwable) {
        ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
        dismissLoadingDialog()
    }


    /**
     * Encodes txt, colours each set module dark and each unset one white, and fills img
     * asynchronously.
     */
    fun show(txt: String?, img: ImageView) {
        nicknameView.setText(UserService.getInstance().getCurrentUser().getTrueName());
        val params = img.layoutParams
        try {
            val hst = HashMap<EncodeHintType, Any>()
            hst[EncodeHintType.MARGIN] = 0
            // A width and height of 0 with MARGIN 0 return the bare module grid, e.g. 21x21 for a
            // version-1 code, with no quiet zone.
            val result = QRCodeWriter().encode(txt, BarcodeFormat.QR_CODE, 0, 0, hst)
            val w = result.width
            val h = result.height
            val matrix_qr_code = Bitmap.createBitmap(w, h, RGB_565)
            for (x in 0..(w - 1)) {
                for (y in 0..(h - 1)) {
                    matrix_qr_code.setPixel(x, y, if (result[x, y]) resources.getColor(R.color.black_overlay) else Color.WHITE)
                }
            }
            // Filtering is off so each module stays a sharp block when, say, 21 modules are
            // stretched to 300 px. Layout sizes of 0 or below, such as MATCH_PARENT, make this
            // throw, which the catch only logs.
            val want_qr_code = Bitmap.createScaledBitmap(matrix_qr_code, params.width, params.height,
                    false)
            // With memory and disk caching skipped, a changed avatar is fetched fresh on each
            // reload.
            GlideApp.with(mContext).asBitmap().load(UserService.getInstance().getCurrentUser().getAvatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(object  : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                    val bitmap = overlayAvatar(want_qr_code, resource, 0.2f);
                    img.setImageBitmap(bitmap)
                    // Saving is allowed once the code is drawn, with the avatar here or without it
                    // in onLoadFailed when there is none or it cannot be loaded.
                    hasQrCode = true
                    dismissLoadingDialog()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // With no avatar, overlayAvatar returns the plain QR bitmap.
                    img.setImageBitmap(overlayAvatar(want_qr_code, null, 0.2f))
                    hasQrCode = true
                    dismissLoadingDialog()
                }
            })

        } catch (e: Exception) {
            Log.e(TAG, "generate sharing qrcode fail! ", e);
        }

    }


    /**
     * 覆盖头像显示
     *
     * @param scalePercentage 头像的大小对于二维码的百分比，范围[0~1]，0最小，1最大
     */
    private fun overlayAvatar(square_result: Bitmap?, headBitmap: Bitmap?, scalePercentage: Float): Bitmap? {
        // A null QR gives null, and a null avatar returns the QR bitmap unchanged.
        if (square_result == null) {
            return null
        }
        if (headBitmap == null) {
            return square_result
        }


        var scalePercentage_ = scalePercentage
        // Values outside [0,1] fall back to 0.2.
        if (scalePercentage < 0 || scalePercentage > 1) {
            scalePercentage_ = 0.2f
        }

        val q_width = square_result.width
        val q_height = square_result.height

        val s_width = headBitmap.width
        val s_height = headBitmap.height

        val q_width_f = q_width.toFloat()
        val s_width_f = s_width.toFloat()
        val q_height_f = q_height.toFloat()
        val s_height_f = s_height.toFloat()

        val res = Bitmap.createBitmap(q_width, q_height, RGB_565)
        val canvas = Canvas(res)
        canvas.drawBitmap(square_result, 0f, 0f, null)
        // Scales about the centre so the avatar becomes scalePercentage of the QR on each axis.
        // For example, a 300x300 QR and 100x100 avatar at 0.2 give a factor of 0.6. The avatar
        // drawn at (100,100) then spans 120 to 180. X and Y scale separately, so a 200x100 avatar
        // is also squeezed to 60x60.
        canvas.scale(q_width.toFloat() * scalePercentage_ / s_width.toFloat(), q_height.toFloat() * scalePercentage_ / s_height.toFloat(), q_width_f / 2, q_height_f / 2)
        canvas.drawBitmap(headBitmap, q_width_f / 2 - s_width_f / 2, q_height_f / 2 - s_height_f / 2, null)

        return res
    }

}
