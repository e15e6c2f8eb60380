/*
 * Shows the screen after a call ends. onCreate reads the peer's name, avatar, target name, call
 * type and duration from the launching Intent, fills the views and gives the buttons rounded
 * backgrounds. The companion start method writes the same extra keys that onCreate reads, so the
 * two must change together. One click listener dispatches by view id to redial, open contacts or
 * close, and each of those three branches finishes the activity.
 */
package org.jitsi.meet.mysdk

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.StatusBarUtils
import com.lanvalor.xhcommonlib.utils.TimeFormatUtil

import kotlinx.android.synthetic.main.activity_after_call.*

import zenmeto.com.xhbizlib.route.ActionJumpService
import zenmeto.com.xhbizlib.route.IntegralInfo
import zenmeto.com.xhbizlib.route.RouteConstants
import zenmeto.com.xhbizlib.route.UserRouteService

class AfterCallActivity : BaseActivity() {
    /**
     * These lateinit fields are set in onCreate with an empty-string fallback, so they are always
     * initialized before the click listener can read them.
     */
    lateinit var targetTrueName: String
    lateinit var targetAvaUrl: String
    lateinit var targetName: String
    var isAudio = true

    /**
     * This single listener is shared by all three buttons; a null view or any other id falls
     * through the when and does nothing.
     */
    val noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View?) {
            when (v?.id) {
                R.id.btnRecall -> {
                    (ARouter.getInstance().build(RouteConstants.SERVICE_APPJUMP).navigation() as ActionJumpService).doCall(this@AfterCallActivity, isAudio, targetName, targetAvaUrl, targetTrueName)
                    finish()
                }
                R.id.btnContacts -> {
                    (ARouter.getInstance().build(RouteConstants.SERVICE_APPJUMP).navigation() as ActionJumpService).toContacts(this@AfterCallActivity)
                    finish()
                }
                R.id.btnClose -> {
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_call)
        StatusBarUtils.setColor(this, Color.parseColor("#2a3a4b"), 0)
        val serviceV = ARouter.getInstance().build(RouteConstants.SERVICE_USER).navigation()
        val service = serviceV as? UserRouteService
        // 重拨和联系人按钮共用同一个主题色背景
        val themeDrawable = getThemeDrawable(Color.parseColor(service?.getAppThemeColor()))
        btnRecall.background = themeDrawable
        btnContacts.background = themeDrawable
        btnClose.background = getThemeDrawable(ContextCompat.getColor(this, R.color.white))
        // The duration is treated as milliseconds, as the /1000 check below shows, and is 0 when
        // the extra is missing.
        val time = intent.getLongExtra("last_time", 0L)
        val timeFormat = TimeFormatUtil.getTimeStr(time)
        tvLastTime.text = "本次通话已结束，通话时长：" + timeFormat;
        targetTrueName = intent?.getStringExtra("senderName") ?: ""
        targetAvaUrl = intent?.getStringExtra("senderAvata") ?: ""
        isAudio = intent.getBooleanExtra("isAudio", true)
        targetName = intent?.getStringExtra("targetName") ?: ""
        Glide.with(this@AfterCallActivity).load(targetAvaUrl).into(ivUser)
        tvUserName.text = targetTrueName
        btnRecall.setOnClickListener(noDoubleClickListener)
        btnContacts.setOnClickListener(noDoubleClickListener)
        btnClose.setOnClickListener(noDoubleClickListener)
        // Integer division: 61000 ms gives 61 > 60 and triggers the call below, while 60999 ms
        // gives 60 and does not, so the call must last more than a full minute.
        if (intent.getLongExtra("last_time", 0L) / 1000 > 60) {
            if (isAudio) IntegralInfo.go("P1500", "T1515") else IntegralInfo.go("P1500", "T1516")
        }
    }

    private fun getThemeDrawable(themeColor: Int): ShapeDrawable {
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, used as raw pixels without density scaling.
        var outerRadii = arrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f).toFloatArray()
        var rectF = RectF(0f, 0f, 0f, 0f)
         var innerRadii = arrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f).toFloatArray()
        val roundRectShape = RoundRectShape(outerRadii, rectF, innerRadii)
        val shapeDrawable = ShapeDrawable(roundRectShape)
        shapeDrawable.paint.color = themeColor
        shapeDrawable.paint.style = Paint.Style.FILL
        return shapeDrawable
    }

    companion object {
        @JvmStatic
        fun start(context: Context, lastTime: Long, friendAvata: String?, frendRealName: String?, isAudio: Boolean, targetName: String?) {
            val intent = Intent(context, AfterCallActivity::class.java)
            intent.putExtra("last_time", lastTime)
            intent.putExtra("senderName", frendRealName)
            intent.putExtra("senderAvata", friendAvata)
            intent.putExtra("targetName", targetName)
            intent.putExtra("isAudio", isAudio)
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
