/*
 * Shows the user agreement text, read from a bundled asset, in a scrollable TextView, and closes
 * the screen when the toolbar back area is tapped.
 */
package zenmeto.cn.xiaohui.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.ResourceUtils

class UserAgreementActivity : BaseNeedLoginBizActivity(){

    private lateinit var tvContent:TextView
    private lateinit var toolbar_back: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)
        tvContent = findViewById(R.id.tvContent)
        toolbar_back=findViewById(R.id.toolbar_back)
        val content = ResourceUtils.getAssetText("text/user_agreement.txt")
        tvContent.text = content
        // This movement method lets the TextView scroll long text on its own, with no ScrollView
        // around it.
        tvContent.movementMethod= ScrollingMovementMethod.getInstance()
        toolbar_back.setOnClickListener(::onBackClicked)
    }
    private fun onBackClicked(view: View){
        finish()
    }
}
