/*
 * Shows a full-screen page with the nickname passed in its intent and a back icon that closes it.
 * Creating it also reports a personal-page stay through XhChatReporter. goActivity is the entry
 * point that puts the nickname under KEY_OF_NICK_NAME.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.report.biz.XhChatReporter
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class UnavailableUserDetailActivity : BaseNeedLoginBizActivity() {

    /**
     * A missing extra shows as an empty name.
     */
    private val nickName by lazy { intent.getStringExtra(KEY_OF_NICK_NAME) ?: "" }
    companion object {
        const val KEY_OF_NICK_NAME = "KEY_OF_NICK_NAME"

        @JvmStatic
        fun goActivity(context: Context, nickName: String) {
            val intent = Intent(context, UnavailableUserDetailActivity::class.java)
            intent.putExtra(KEY_OF_NICK_NAME, nickName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unavailble_user_detail)
        init()
        XhChatReporter.stayPersonalPage(this)

    }

    private fun init() {
        val tvReturn: ImageView = findViewById(R.id.ivBack)
        val tvName: TextView = findViewById(R.id.tvNickName)
        // Hides the system bars for full screen, and titleBarMarginTop adds top margin to the back
        // icon so it sits below the status-bar area.
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).titleBarMarginTop(tvReturn).init()
        tvName.text = nickName
        tvReturn.setOnClickListener { view -> onBackClicked(this, view) }
    }


    private fun onBackClicked(activity: UnavailableUserDetailActivity, view: View) {
        activity.finish()
    }
}
