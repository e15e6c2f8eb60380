/*
 * Shows a screen that displays only a nickname passed in the launching intent. goActivity stores
 * it under NICK_NAME_KEY, onCreate inflates the layout, and initView shows the name and makes the
 * back control close the screen.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class UnavailableUserDetailActivity : BaseNeedLoginBizActivity() {
    /**
     * Read on first use, so a missing extra shows as empty text.
     */
    private val nickName by lazy {
        intent.getStringExtra(NICK_NAME_KEY) ?: ""
    }

    companion object {
        const val NICK_NAME_KEY = "KEY_OF_NICK_NAME"

        @JvmStatic
        fun goActivity(context: Context, nickName: String) {
            val intent = Intent(context, UnavailableUserDetailActivity::class.java)
            intent.putExtra(NICK_NAME_KEY, nickName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unavailble_user_detail)
        // Must follow setContentView, because the lookups need the inflated layout.
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvNickName).text = nickName
        findViewById<LinearLayout>(R.id.toolbarBack).setOnClickListener { finish() }
    }
}
