/*
 * Shows the screen after a call ends: the other party's avatar, name, domain and call length over
 * a blurred copy of the avatar, with buttons to call again, open contacts or close. Callers open
 * it through one of the two start overloads, which pack the call details into Intent extras that
 * the lazy properties read back. onCreate builds the views, reports the call end and then binds
 * the buttons. The recall button chooses a plain call, a call to another chat server, or an
 * across-domain call from the stored AcrossDomainCallBo. A NEW_CALL_RECEIVED_ACTION broadcast
 * closes the page.
 */
package zenmeto.org.jitsi.meet.mysdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.StatusBarUtils
import com.lanvalor.xhcommonlib.utils.TimeFormatUtil

import kotlinx.android.synthetic.main.activity_after_call.*

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.GlideBlurTransformation
import zenmeto.com.xhbizlib.model.AcrossDomainCallBo
import zenmeto.com.xhbizlib.model.call.CallExtra
import zenmeto.com.xhbizlib.route.ActionJumpService
import zenmeto.com.xhbizlib.route.IntegralInfo
import zenmeto.com.xhbizlib.route.XHEventTrackerRouter

import org.jitsi.meet.mysdk.R

class AfterCallActivity : BaseActivity() {

    /**
     * 被呼叫方im账号
     */
    private val senderImUserName: String by lazy {
        // Each lazy property reads its extra on first access; a missing string extra becomes an
        // empty string.
        intent?.getStringExtra("senderImUserName") ?: ""
    }

    /**
     * 我方im账号
     */
    private val currentImUserName : String by lazy {
        intent?.getStringExtra("currentImUserName")?:""
    }

    /**
     * 我方的昵称
     */
    private val currentUserNickName: String by lazy {
        intent?.getStringExtra("currentUserNickName") ?: ""
    }

    /**
     * 被呼叫方头像
     */
    private val targetAvatarUrl: String by lazy {
        intent?.getStringExtra("senderAvatar") ?: ""
    }

    /**
     * 显示的被呼叫方名字
     */
    private var targetTrueName : String = ""

    /**
     * 发送方域名
     */
    private val senderDomainName : String by lazy {
        intent?.getStringExtra("senderDomainName")?:""
    }

    /**
     * 发送方域名logo
     */
    private val senderDomainLogo : String by lazy {
        intent?.getStringExtra("senderDomainLogo")?:""
    }

    /**
     * 是否是音频通话
     */
    private val isAudio: Boolean by lazy {
        // Defaults to audio when the extra is absent, which picks the audio points task and the
        // audio wording in the invite text.
        intent.getBooleanExtra("isAudio", true)
    }

    /**
     * 当前所在聊天室id
     */
    private val currentChatServerId : Long by lazy {
        // Stays -1 when the first start overload was not used; the recall button compares it with
        // senderOriginChatServerId to choose between a plain call and a call carrying a chat
        // server id.
        intent.getLongExtra("currentChatServerId",-1L)
    }

    /**
     * 发送方所在聊天室id
     */
    private val senderOriginChatServerId : Long by lazy {
        intent.getLongExtra("senderOriginChatServerId",-1L)
    }

    /**
     *是否是跨域呼叫
     */
    private val isAcrossDomainCall : Boolean by lazy {
        // Only the AcrossDomainCallBo overload of start writes true here, and that choice decides
        // which recall branch runs.
        intent.getBooleanExtra("isAcrossDomainCall",false)
    }

    /**
     * 通过AcrossDomainCallBo构造时必用
     */
    private var acrossDomainCallBo : AcrossDomainCallBo? = null

    /**
     * The same instance is passed to registerReceiver and unregisterReceiver, so it is created
     * once with the activity.
     */
    private val newCallReceiver = NewCallReceivedBroadCastReceiver()

    companion object {
        const val TAG = "AfterCallActivity"

        @JvmStatic
        fun start(context: Context, lastTime : Long, senderAvatar: String?, targetTrueName: String?, isAudio: Boolean,
                  imUserName: String?, domainName : String?, senderDomainLogo : String,currentChatServerId : Long,senderOriginChatServerId: Long
                  ,currentImUserName : String) {
            val intent = Intent(context, AfterCallActivity::class.java)
            with(intent) {
                // The duration is read in two places, the text label and the points report, and
                // falls back to 0 when missing.
                putExtra(LAST_TIME, lastTime)
                putExtra("senderNickName", targetTrueName)
                putExtra("senderAvatar", senderAvatar)
                putExtra("senderImUserName", imUserName)
                putExtra("isAudio", isAudio)
                // This overload never supplies currentUserNickName or an acrossDomainCallBo extra,
                // so on this path those values stay empty or null.
                putExtra("isAcrossDomainCall", false)
                putExtra("senderDomainName", domainName)
                putExtra("senderDomainLogo", senderDomainLogo)
                putExtra("currentChatServerId", currentChatServerId)
                putExtra("senderOriginChatServerId",senderOriginChatServerId)
                putExtra("currentImUserName",currentImUserName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 发起跨域呼叫的结束通话页面
         */
        @JvmStatic
        fun start(context: Context,lastTime: Long, acrossDomainCallBo: AcrossDomainCallBo) {
            val intent = Intent(context, AfterCallActivity::class.java)
            with(intent) {
                putExtra(LAST_TIME, lastTime)
                putExtra("senderNickName", acrossDomainCallBo.senderNickName)
                putExtra("senderAvatar", acrossDomainCallBo.senderAvatar)
                putExtra("currentImUserName",acrossDomainCallBo.currentImUserName)
                putExtra("senderImUserName", acrossDomainCallBo.senderImUserName)
                putExtra("isAudio", acrossDomainCallBo.isAudio)
                putExtra("isAcrossDomainCall", true)
                putExtra("currentUserNickName",acrossDomainCallBo.currentUserNickName)
                putExtra("senderDomainName", acrossDomainCallBo.senderDomainName)
                putExtra("senderDomainLogo", acrossDomainCallBo.senderDomainLogo)
                // The whole object is stored as well, because the across-domain recall builds its
                // CallExtra from fields that the separate extras above do not carry.
                putExtra("acrossDomainCallBo",acrossDomainCallBo)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private const val LAST_TIME = "last_time"

        const val NEW_CALL_RECEIVED_ACTION = "NEW_CALL_RECEIVED_ACTION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_call)
        StatusBarUtils.setColor(this, CommonUtils.parseColor("#2a3a4b"), 0)

        // reportCallEnd must run before the clicks are bound, because it stores
        // acrossDomainCallBo, and the across-domain recall branch dereferences it with !!.
        initViews()
        reportCallEnd()
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Registration happens in onStart while removal happens in onDestroy.
        registerCallReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterCallReceiver()
    }

    private fun initViews() {
        //加载头像和域logo
        Glide.with(this).load(targetAvatarUrl).into(ivUser)
        Glide.with(this).load(senderDomainLogo).into(ivDomainLogo)

        // The trimmed name is kept in a field, so the recall paths pass the same display name that
        // is shown on screen.
        targetTrueName = intent?.getStringExtra("senderNickName") ?:""

        // Everything from the first "#" on is dropped and the rest trimmed of spaces and control
        // characters, for example "Alice #1024" becomes "Alice".
        if (targetTrueName.contains("#")){
            val index = targetTrueName.indexOf("#")
            targetTrueName = targetTrueName.substring(0,index).trim { it <= ' ' }
        }
        tvUserName.text = targetTrueName

        tvLastTime.text = "本次通话已结束，通话时长：${TimeFormatUtil.getTimeStr(intent.getLongExtra(LAST_TIME,0))}"

        tvDomainInfo.text = senderDomainName

        // The theme color comes from the user route service found through ARouter, and one
        // drawable is shared by the recall and contacts buttons.
        val color = CommonUtils.parseColor((ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.getAppThemeColor())
        val themeDrawable = createRoundDrawable(color)
        btnRecall.background = themeDrawable
        btnContacts.background = themeDrawable
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        btnClose.background = createRoundDrawable(-1)

        //背景高斯模糊
        val defaultDrawable = ColorDrawable(CommonUtils.parseColor("#2a3a4b"))
        // The blur transform also takes a color argument, and the dark default color serves as
        // placeholder, error and fallback drawable alike.
        val options =
            RequestOptions().centerCrop().transform(GlideBlurTransformation(this, CommonUtils.parseColor("#05000000"))).
            error(defaultDrawable).placeholder(defaultDrawable).fallback(defaultDrawable)
        // The avatar is loaded a second time, blurred and set as the whole container's background;
        // the custom target sets the background itself instead of loading into an ImageView.
        Glide.with(this).asDrawable().load(targetAvatarUrl).apply(options).into(object : CustomViewTarget<ConstraintLayout, Drawable>(clAfterCallContainer){
            // Left empty, so a failed load leaves the container with its current background.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                clAfterCallContainer.background = resource
            }

            override fun onResourceCleared(placeholder: Drawable?) {

            }

        })


    }

    /**
     * 上报通话结束事件
     */
    private fun reportCallEnd(){
        // The object is copied into a field only when the extra exists and has the right type;
        // otherwise the field stays null.
        val bo = intent.getSerializableExtra("acrossDomainCallBo")
        if (bo is AcrossDomainCallBo){
            this.acrossDomainCallBo = bo
        }
        // The duration is in milliseconds and integer division gives whole seconds: 65000 ms gives
        // 65 and reports a task, while 60999 ms gives 60 and does not, since the test is strictly
        // greater than 60.
        val time = intent.getLongExtra(LAST_TIME, 0) / 1000
        //通话时长大于60秒时上报积分任务
        if (time > 60) {
            if (isAudio) {
                // The task code differs for audio and video calls; the tracker report after this
                // block runs whatever the length.
                IntegralInfo.go("P1500","T1515")
            } else {
                IntegralInfo.go("P1500","T1516")
            }
        }

        //通话埋点上报
        XHEventTrackerRouter.reportCallEnd(isAudio, CallingRequest.lastCallStartTime.get(),System.currentTimeMillis())
    }

    private fun bindClickListeners() {
        btnRecall.setOnClickListener(noDoubleClickListener)
        btnContacts.setOnClickListener(noDoubleClickListener)
        btnClose.setOnClickListener(noDoubleClickListener)
    }

    /**
     * A single listener serves all three buttons and tells them apart by view id, and every branch
     * ends the activity.
     */
    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(view: View?) {
            when (view?.id) {
                R.id.btnRecall -> {
                    LogUtils.i("TimeAnalyze", "Recall click.")
                    if (!isAcrossDomainCall) {
                        //本域呼叫
                        if (currentChatServerId == senderOriginChatServerId) {
                            val service = ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                            service.doCall(this@AfterCallActivity, isAudio, senderImUserName,
                                    targetAvatarUrl, targetTrueName)
                        } else {
                            //跨域呼叫
                            val notificationBody = "${currentUserNickName}邀请你${if (isAudio) "语音" else "视频"}通话"
                            // On a different chat server the call goes through CallExtra with the
                            // caller's original chat server id and an invite text built from our
                            // nickname.
                            val service = ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                            val extra = CallExtra()
                            extra.isAudio = isAudio; extra.targetUserName = senderImUserName
                            extra.targetAvatar = targetAvatarUrl; extra.targetNickName = targetTrueName; extra.chatServerId = senderOriginChatServerId
                            extra.currentImUserName = currentImUserName; extra.domainName = senderDomainName
                            service.doCall(this@AfterCallActivity, extra, notificationBody)
                        }
                        // The screen closes once the new call has been handed to the jump service.
                        finish()
                    } else {
                        // An across-domain recall uses the stored AcrossDomainCallBo fields rather
                        // than the separate extras, and also carries the do-not-disturb flag.
                        val notificationBody = "${currentUserNickName}邀请你${if (isAudio) "语音" else "视频"}通话"
                        //配置通知内容
                        acrossDomainCallBo?.apply {
                            this.notificationBody = notificationBody
                        }
                        val service = ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                        val extra = CallExtra()
                        // Throws if the activity was opened across-domain without a readable
                        // acrossDomainCallBo extra.
                        acrossDomainCallBo!!.let { extra.isAudio = it.isAudio; extra.targetUserName = it.senderImUserName
                            extra.targetAvatar = it.senderAvatar; extra.targetNickName = it.senderNickName; extra.chatServerId = it.senderChatServerId
                            extra.currentImUserName = it.currentImUserName; extra.currentNickName = it.currentUserNickName
                            extra.domainName = it.senderDomainName; extra.isOpenUnDisturb = it.isOpenUnDisturb }
                        service.doCall(this@AfterCallActivity, extra, notificationBody)
                        finish()
                    }
                }
                // Hands off to the contacts screen and closes this page.
                R.id.btnContacts -> {
                    val service = ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService
                    service.toContacts(this@AfterCallActivity)
                    finish()
                }
                R.id.btnClose -> {
                    finish()
                }
            }
        }
    }

    /**
     * All eight radius values are 20 px, which rounds each corner of the button background the
     * same way.
     */
    private fun createRoundDrawable(color: Int): ShapeDrawable {
        val shape = RoundRectShape(floatArrayOf(20f, 20f, 20f, 20f,
            20f, 20f, 20f, 20f), RectF(0f, 0f, 0f, 0f),
            floatArrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f))
        val shapeDrawable = ShapeDrawable(shape)
        with(shapeDrawable.paint){
            this.color = color
            this.style = Paint.Style.FILL
        }
        return shapeDrawable
    }

    private fun registerCallReceiver(){
        val intentFilter = IntentFilter().apply {
            addAction(NEW_CALL_RECEIVED_ACTION)
        }
        // Once registered, any broadcast with NEW_CALL_RECEIVED_ACTION reaches the receiver below.
        registerReceiver(newCallReceiver,intentFilter)
    }

    private fun unRegisterCallReceiver(){
        unregisterReceiver(newCallReceiver)
    }

    inner class NewCallReceivedBroadCastReceiver : BroadcastReceiver(){
        /**
         * The broadcast's content is ignored; its arrival alone closes this page, so the
         * after-call screen does not stay open once a new call comes in.
         */
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

}
