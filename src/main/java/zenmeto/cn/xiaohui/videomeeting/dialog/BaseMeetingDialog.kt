/*
 * Base for meeting dialogs: a transparent window sized from EnvironmentUtils, pinned to the bottom
 * in portrait and to the end edge in landscape. The lifecycle runs onCreate (style), then
 * onCreateDialog (not-focusable flag), then onCreateView (gravity and content), then
 * onActivityCreated (background and size). show() copies the activity's system UI visibility onto
 * the dialog window and only then clears the not-focusable flag. Subclasses supply getLayoutId and
 * may override these steps.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.lanvalor.xhcommonlib.activity.AbstractMvpDialog
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils

abstract class BaseMeetingDialog<P : BasePresenter> : AbstractMvpDialog<P>() {
    companion object {
        const val TAG = "BaseMeetingDialog"
    }


    /**
     * Any exception from super.dismiss, for example when state has already been saved, is logged
     * instead of rethrown.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, e.message, e);
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog!!.window!!.setLayout(
            EnvironmentUtils.getWidth(context),
            EnvironmentUtils.getHeight(context)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because setStyle only takes effect before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NO_TITLE,R.style.MeetingDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window starts not focusable; show() clears this flag after it copies the activity's
        // system UI flags.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val id = getLayoutId()
        val view = inflater.inflate(id, null)
        val window = dialog!!.window
        val lp = window!!.attributes
        // Portrait gives the bottom-sheet position; landscape docks the panel on the end side.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.gravity = Gravity.BOTTOM
        } else {
            lp.gravity = Gravity.END
        }
        window.attributes = lp
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(id)
        dialog!!.setCanceledOnTouchOutside(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Layout resource that onCreateView inflates and also sets as the dialog content.
     */
    protected abstract fun getLayoutId(): Int

    open fun show(activity: FragmentActivity, tag: String?) {
        try {
            super.show(activity.supportFragmentManager, tag)
            // show() only schedules the fragment transaction; running it now creates the dialog
            // and view, so the dialog!! and view lines below have something to act on.
            fragmentManager!!.executePendingTransactions()
            val curWindow = activity.window
            val uiOptions = curWindow.decorView.systemUiVisibility
            dialog!!.window!!.decorView.systemUiVisibility = uiOptions
            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            // Portrait uses the 12dp rounded drawable to match the bottom position; landscape uses
            // plain white.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                view?.setBackgroundResource(R.drawable.corners_radius_ffffff_12dp)
            } else {
                view?.setBackgroundResource(R.color.white)
            }
        } catch (e: Exception) {
            Log.e(TAG,e.message,e)
        }

    }


}
