/*
 * Shows the outcome of changing the bound mobile number. A caller passes a success flag through
 * goActivity, and onCreate reads it back from the intent to pick the icon and the two tip texts.
 * onCreate also tints the toolbar with the current skin's title bar color, and the Finish button
 * just closes the screen.
 */
package zenmeto.cn.xiaohui.user.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lanvalor.xhcommonlib.utils.CommonUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class BindMobileResultActivity : BaseNeedLoginBizActivity(){

    companion object {

        /**
         * Intent extra key that goActivity writes and successLazy reads for the boolean result.
         */
        const val KEY_OF_RESULT = "KEY_OF_RESULT"


        @JvmStatic
        fun goActivity(context: Context,success:Boolean){
            val intent = Intent(context, BindMobileResultActivity::class.java)
            intent.putExtra(KEY_OF_RESULT,success)
            context.startActivity(intent)
        }
    }

    /**
     * Evaluated on first use, which happens in onCreate; a missing extra defaults to true, so the
     * screen then shows the success state.
     */
    private val successLazy = lazy {
        intent.getBooleanExtra(KEY_OF_RESULT,true)
    }

    private val isSuccess : Boolean by successLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_mobile_result)
        val tvFinish = findViewById<TextView>(R.id.tvFinish)
        val ivImage = findViewById<ImageView>(R.id.ivImage)
        val tvTip1 = findViewById<TextView>(R.id.tvTip1)
        val tvTip2 = findViewById<TextView>(R.id.tvTip2)
        // The toolbar id comes from the user module's R class, unlike the other view ids here.
        val toolbar = findViewById<Toolbar>(zenmeto.cn.xiaohui.user.R.id.toolbar)
        tvFinish.setOnClickListener {
            finish()
        }
        ivImage.setImageResource(if(isSuccess)R.drawable.icon_big_tick else R.drawable.item_big_cross)
        tvTip1.text = if(isSuccess)"修改成功" else "修改失败"
        tvTip2.text = if(isSuccess)"绑定手机号已修改\n下次请使用新手机号登录" else "手机验证码错误"
        toolbar.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
    }
}
