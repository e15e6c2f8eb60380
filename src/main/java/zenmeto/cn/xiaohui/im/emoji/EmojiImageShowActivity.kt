/*
 * Previews an ImageItem passed as the "image" extra. On confirm it returns the item under the same
 * key with RESULT_OK; cancel finishes with no result set. A GIF is first resized on an IO thread
 * into the cache directory, and the item's path is pointed at the new file before it is returned.
 * On a compression failure, the error is logged, a failure toast appears on the UI thread and the
 * screen stays open.
 */
package zenmeto.cn.xiaohui.im.emoji

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ImageTextToast
import com.bumptech.glide.Glide
import com.lzy.imagepicker.bean.ImageItem

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.Objects

import kotlin.jvm.JvmField

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.giftool.GifUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils

/**
 * 表情显示
 */
class EmojiImageShowActivity : BaseNeedLoginBizActivity() {

    @JvmField
    var imageView: ImageView? = null

    /**
     * Read from the intent in onCreate; clickSure and compressGif dereference it with !!, so it
     * must be set first.
     */
    private var imageItem: ImageItem? = null

    private fun initView() {
        imageView = findViewById<View>(R.id.iv) as ImageView
        findViewById<View>(R.id.cancel).setOnClickListener { v: View? -> clickCancel(v) }
        findViewById<View>(R.id.sure).setOnClickListener { v: View? -> clickSure(v) }
    }

    private fun compressGif(path: String) {
       // The loading dialog is shown on the calling thread before the file work moves to the IO
       // pool.
       showLoadingDialog()
        ThreadPoolUtils.executeOnIo {
            var fileInputStream: FileInputStream? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                val inFile = File(path)
                fileInputStream = FileInputStream(inFile)
                // The name is the cache dir string followed by the input name and ".gif", so input
                // /x/a.gif gives a file ending in a.gif.gif.
                val outFile = File(FileUtil.getCacheDir(this@EmojiImageShowActivity) + inFile.name + ".gif")
                // Any earlier output with the same name is deleted and recreated empty before
                // writing.
                if (outFile.exists()) {
                    outFile.delete()
                }
                outFile.createNewFile()
                fileOutputStream = FileOutputStream(outFile)
                // IMAGE_SIZE, which is 200, is passed for both the width and the height.
                GifUtil.resizeGif(fileInputStream, fileOutputStream, IMAGE_SIZE, IMAGE_SIZE)
                // The path is rewritten only after resizeGif returns, so the caller gets the
                // resized file.
                imageItem!!.path = outFile.path
                val intent = Intent()
                intent.putExtra("image", imageItem as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } catch (e: FileNotFoundException) {
                LogUtils.v("gifCompress",e.message)
                showCompressError()
            } catch (e: IOException) {
                LogUtils.v("gifCompress",e.message)
                showCompressError()
            } finally {
                // The finally block runs on both success and failure, so the loading dialog is
                // always dismissed and both streams are closed.
                dismissLoadingDialog()
                try {
                    fileInputStream?.close()
                    fileOutputStream?.close()
                } catch (e: IOException) {
                    LogUtils.v("gifCompress",e.message)
                }
            }
        }
    }

    private fun showCompressError() {
        // runOnUiThread is needed because compressGif calls this from the IO thread.
        runOnUiThread { ImageTextToast.showFail(this, getString(R.string.user_im_group_add_to_board_failed)) }
    }

    fun clickCancel(v: View?) {
        finish()
    }

    fun clickSure(v: View?) {
        // Only paths that GifUtil.isGif accepts go through compression; other images are returned
        // unchanged.
        if (GifUtil.isGif(imageItem!!.path)) {
            compressGif(imageItem!!.path)
        } else {
            val intent = Intent()
            intent.putExtra("image", imageItem as Serializable)
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emoji_image_show)
        initView()
        val extra = intent.getSerializableExtra("image")
        // A missing extra throws NullPointerException with this message, and a non-ImageItem extra
        // throws ClassCastException.
        imageItem = Objects.requireNonNull(extra, "null cannot be cast to non-null type com.lzy.imagepicker.bean.ImageItem") as ImageItem
        // With an empty path nothing is loaded, and the image view stays blank.
        if (!TextUtils.isEmpty(imageItem!!.path)) {
            Glide.with(this).load(imageItem!!.path).into(imageView!!)
        }
    }

    companion object {
        /**
         * Used as both the width and the height bound for GIF resizing.
         */
        private const val IMAGE_SIZE = 200
    }
}
