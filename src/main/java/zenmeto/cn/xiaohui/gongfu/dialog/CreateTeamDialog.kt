/*
 * Shows a dialog with two choices, creating a team or creating a company, plus a close option. All
 * three views share one click listener. The caller's listener for the chosen option runs first,
 * and then the dialog closes. The close option also reports a "closeIKnown" event. When the layout
 * is set up, a fixed number in each option's title text is recoloured.
 */
package zenmeto.cn.xiaohui.gongfu.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvalor.xhcommonlib.NoDoubleClickListener

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.report.biz.CompanyManagerReporter
import zenmeto.cn.xiaohui.widget.SpanText
import zenmeto.com.xhbizlib.widget.BaseDialogFragment

class CreateTeamDialog : BaseDialogFragment() {

    private var personalListener: View.OnClickListener? = null
    private var companyListener: View.OnClickListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_create_team
    /**
     * Stores the callback for the team button and returns this dialog so calls can be chained. Set
     * it before the user clicks; a null listener means the click only dismisses.
     */
    fun setPersonalListener(listener: View.OnClickListener?): CreateTeamDialog {
        personalListener = listener
        return this
    }
    fun setCompanyListener(listener: View.OnClickListener?): CreateTeamDialog {
        companyListener = listener
        return this
    }

    /**
     * initView attaches this object to the buttons, so assigning a new listener afterwards does
     * not change buttons that are already wired.
     */
    var noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {
            when (v.getId()) {
                R.id.createTeamBtn -> {
                    // The caller's callback receives the clicked view before the dialog is
                    // dismissed.
                    personalListener?.onClick(v)
                    dismiss()
                }
                R.id.createCompanyBtn -> {
                    companyListener?.onClick(v)
                    dismiss()
                }else -> {
                    // Any other registered view, here only tvIKnow, dismisses the dialog and sends
                    // the close report instead of calling a caller listener.
                    dismiss()
                CompanyManagerReporter.closeIKnown()
            }
            }
        }

    }
    override fun initView(rootView: View) {
        val createTeamTitleView: TextView? = rootView.findViewById(R.id.createTeamTitleView)
        val createCompanyTitleView: TextView? = rootView.findViewById(R.id.createCompanyTitleView)
        val createTeamBtn = rootView.findViewById<LinearLayout>(R.id.createTeamBtn)
        val createCompanyBtn = rootView.findViewById<LinearLayout>(R.id.createCompanyBtn)
        val tvIKnow = rootView.findViewById<TextView>(R.id.tvIKnow)
        // Builds a span from the title's existing layout text and colours the occurrence of "3" in
        // it.
        val spanText = SpanText(createTeamTitleView?.text.toString())
                .setSpanText("3") //设置需要改变颜色的文字
                .setTextColor(resources.getColor(R.color.color_4178ff)) //设置改变颜色
        createTeamTitleView?.text = spanText

        val spanText2 = SpanText(createCompanyTitleView?.text.toString())
                .setSpanText("25") //设置需要改变颜色的文字
                .setTextColor(resources.getColor(R.color.color_4178ff)) //设置改变颜色
        createCompanyTitleView?.text = spanText2
        // Safe calls leave a view without a listener when the layout lacks that id.
        createTeamBtn?.setOnClickListener(noDoubleClickListener)
        createCompanyBtn?.setOnClickListener(noDoubleClickListener)
        tvIKnow?.setOnClickListener(noDoubleClickListener)
    }

}
