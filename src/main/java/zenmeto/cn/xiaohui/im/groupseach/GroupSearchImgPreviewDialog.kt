/*
 * A full-screen dialog that pages through image messages, growing the pager out of a thumbnail's
 * on-screen rectangle and shrinking it back before closing. initView finds the pager and
 * container, fills the pager through setupImagePager, then calls animateZoomIn on the given
 * ImageView. animateZoomIn works out the start bounds and scale and installs a tap listener that
 * hands them to animateBackToThumb, which reverses the transform, fades the thumbnail and closes
 * through dismissAfterZoomOut. currentAnimator holds the running AnimatorSet, so each new
 * animation first cancels the previous one. A page can also forward its message to a share screen.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.lanvalor.xhcommonlib.utils.doOnCancel
import com.lanvalor.xhcommonlib.utils.doOnEnd
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.ChatImageFragment
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker
import zenmeto.cn.xiaohui.im.adapter.SearchImgAdapter
import zenmeto.cn.xiaohui.system.ViewPagerFixed
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory

/**
 * position is the index of the first page to show, and imageView is the thumbnail the zoom starts
 * from and returns to.
 */
class GroupSearchImgPreviewDialog constructor(var position:Int,var imageList: List<AbstractIMMessage> = ArrayList(),var imageView: ImageView) : BaseBottomDialog(Gravity.CENTER, false, -1, -1) {

   /**
    * When non-null, notified with the underlying dialog right after dismiss() in
    * dismissAfterZoomOut.
    */
   private var onDismissListener: DialogInterface.OnDismissListener? = null


    /**
     * Holds one fragment per message, in list order, so a pager position indexes both this list
     * and the messages.
     */
    private val fragments = ArrayList<ChatImageFragment>()

    private lateinit var clImgPreviewContainer: ConstraintLayout

    private var anchorView: View? = null


    /**
     * Only the zoom-out uses this value; the zoom-in sets its own 200 ms duration.
     */
    private var duration = 200

    private lateinit var vpImgPreview: ViewPagerFixed


    /**
     * Set just after an animation starts and cleared when it ends, is cancelled, or the dialog
     * closes.
     */
    private var currentAnimator: Animator? = null//用来缓存动画


    private fun cancelCurrentAnimation() {

        currentAnimator?.cancel()
    }

    private fun shareMessageImage(message: AbstractIMMessage?) {
        // A null message does nothing.
        message ?: return

        val chatData = IMChatDataDao.getInstance().getById(message.historyId)
        // For sticker content, the chat record's localImagePath is replaced with the sticker's
        // local file before it is forwarded.
        if (message.content != null && message.content is IMComplexChatletSticker) {
            val stickerBean = message.content as IMComplexChatletSticker
            chatData!!.localImagePath = stickerBean.localImageFile
        }
        val forwardList = mutableListOf<ChatHistory?>()
        forwardList.add(chatData)
        ShareConversationListActivity.startFromChat(getActivity(), forwardList, 3)
    }

    /**
     * 缩小下滑
     */
    internal fun dismissAfterZoomOut(view: View) {
        // Restores the thumbnail's alpha, which animateBackToThumb faded toward 0.
        view.alpha = 1f

        vpImgPreview.visibility = View.GONE
        clImgPreviewContainer.visibility = View.GONE
        // Cleared before dismiss() so a later cancelCurrentAnimation call finds nothing to cancel.
        currentAnimator = null
        dismiss()
        onDismissListener?.onDismiss(dialog)
    }

    private fun animateZoomIn(view: View) {
        vpImgPreview.visibility = View.VISIBLE
        clImgPreviewContainer.visibility = View.VISIBLE
        cancelCurrentAnimation()
        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()

        // The start bounds are the global visible rectangle of the thumbnail, and the
        // final bounds cover the whole screen. Both are shifted by the global offset,
        // the origin for the positioning animation properties (X, Y).
        view.getGlobalVisibleRect(startBounds)
        // globalOffset receives the container's top-left corner in screen coordinates; subtracting
        // it puts both rectangles in the container's space, which View.X and View.Y use.
        clImgPreviewContainer.getGlobalVisibleRect(Rect(), globalOffset)
        finalBounds.left = 0
        finalBounds.right = ScreenUtils.getScreenWidth()
        finalBounds.top = 0
        finalBounds.bottom = ScreenUtils.getScreenHeight()

        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        val startScale: Float
        // Gives the start bounds the screen's aspect ratio. Example: screen 1080x1920 (ratio
        // 0.5625) and thumbnail 200x200 (ratio 1) take the else branch, so startScale = 200/1080 ≈
        // 0.185, startHeight ≈ 356, deltaHeight ≈ 78, and top and bottom each move out by 77 px.
        if (finalBounds.width().toFloat() / finalBounds.height()
                > startBounds.width().toFloat() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = startBounds.height().toFloat() / finalBounds.height()
            val startWidth = startScale * finalBounds.width()
            val deltaWidth = (startWidth - startBounds.width()) / 2
            startBounds.left -= deltaWidth.toInt()
            startBounds.right += deltaWidth.toInt()
        } else {
            // Extend start bounds vertically
            startScale = startBounds.width().toFloat() / finalBounds.width()
            val startHeight = startScale * finalBounds.height()
            val deltaHeight = (startHeight - startBounds.height()) / 2
            startBounds.top -= deltaHeight.toInt()
            startBounds.bottom += deltaHeight.toInt()
        }
        vpImgPreview.visibility = View.VISIBLE

        // A top-left pivot makes scaling grow from the corner that X and Y place at
        // startBounds.left/top.
        vpImgPreview.pivotX = 0f
        vpImgPreview.pivotY = 0f

        val imgAnim = AnimatorSet()
        imgAnim.play(ObjectAnimator.ofFloat(vpImgPreview, View.X, startBounds.left.toFloat(), finalBounds.left.toFloat())).with(ObjectAnimator.ofFloat(vpImgPreview, View.Y, startBounds.top.toFloat(), finalBounds.top.toFloat())).with(ObjectAnimator.ofFloat(vpImgPreview, View.SCALE_X, startScale, 1f)).with(ObjectAnimator.ofFloat(vpImgPreview, View.SCALE_Y, startScale, 1f))
        // 使用非线性插值器对动画进行修饰，以增强动画效果.
        imgAnim.duration = 200
        imgAnim.interpolator = DecelerateInterpolator()


       imgAnim.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator) {
                currentAnimator = null
            }

            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null
            }
        })
        imgAnim.start()
        currentAnimator = imgAnim

        // Scale the image back down to its original bounds. If there was already an animation in
       // progress, skip it and set the current value to the final value.
        // This prevents strange image scaling after (for example) zooming into the image
        // while the original zoom-in animation was still in progress.
        val onClickListener = View.OnClickListener {
            animateBackToThumb(this, startBounds, startScale, view, it)
        }
        // Tapping either the pager or the backdrop closes the preview; a page's own tap callback
        // reaches this listener through performClick.
        vpImgPreview.setOnClickListener(onClickListener)
        clImgPreviewContainer.setOnClickListener(onClickListener)
    }

    /**
     * Animates to absolute targets from the current values, so a tap during the zoom-in reverses
     * from wherever the pager has reached.
     */
    private fun animateBackToThumb(dialog: GroupSearchImgPreviewDialog, startBounds: Rect, startScale: Float, view: View, it: View?) {
        dialog.cancelCurrentAnimation()

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        val set = AnimatorSet()
        val viewAnimX = ObjectAnimator.ofFloat(dialog.vpImgPreview, View.X, startBounds.left.toFloat())
        set.play(viewAnimX).with(ObjectAnimator.ofFloat(dialog.vpImgPreview, View.Y, startBounds.top.toFloat())).with(ObjectAnimator.ofFloat(dialog.vpImgPreview, View.SCALE_X, startScale)).with(ObjectAnimator.ofFloat(dialog.vpImgPreview, View.SCALE_Y, startScale))
        set.duration = dialog.duration.toLong()
        set.interpolator = DecelerateInterpolator()
        // Both ending and cancelling close the dialog, so interrupting the zoom-out still
        // dismisses it.
        set.doOnEnd {
            dialog.dismissAfterZoomOut(view)
        }
        set.doOnCancel {
            dialog.dismissAfterZoomOut(view)
        }
        // The four animators share one duration and interpolator, so X's fraction tracks the whole
        // set: at fraction 0.5 the thumbnail is at alpha 0.5.
        viewAnimX.addUpdateListener {
            view.apply {
                alpha = 1 - (viewAnimX.animatedFraction)
            }
        }
        set.start()
        dialog.currentAnimator = set
    }

    private fun setupImagePager(startIndex: Int, messages: List<AbstractIMMessage>) {
        // Clears earlier listeners and fragments so that a repeated call does not stack pages or
        // callbacks.
        vpImgPreview.clearOnPageChangeListeners()
        fragments.clear()
           val size= messages.size
            for (i in 0 until size) {
                // The first callback turns a tap on the image into a tap on the container (the
                // zoom-out), and the second forwards the shown message.
                val chatImageFragment = ChatImageFragment.newInstance(messages[i], false, { things: View ->
                    clImgPreviewContainer.performClick()
                }, { message ->
                    shareMessageImage(message)
                })
                fragments.add(chatImageFragment)
            }
            val adapter = SearchImgAdapter(childFragmentManager, fragments as List<androidx.fragment.app.Fragment>)
            vpImgPreview.adapter = adapter
            val pagerListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                // Each selected page is asked to show its original image.
                override fun onPageSelected(position: Int) {
                    fragments[position].showOriginImage()
                }
            }
            vpImgPreview.addOnPageChangeListener(pagerListener)
            // The start page may not fire onPageSelected, for example when startIndex is 0 and
            // matches the pager's default item, so the listener is called by hand on a later
            // main-thread pass.
            vpImgPreview.currentItem = startIndex
            adapter.notifyDataSetChanged()
            vpImgPreview.post {
                pagerListener.onPageSelected(vpImgPreview.currentItem)
            }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_group_search_img_preview
    }

    override fun initView(view: View?) {
            // The pager must be filled before animateZoomIn, which moves and scales vpImgPreview
            // itself.
            vpImgPreview = view!!.findViewById(R.id.vpImgPreview)
            clImgPreviewContainer = view!!.findViewById(R.id.clImgPreviewContainer)
            setupImagePager(position, imageList)
            animateZoomIn(imageView)
    }


}
