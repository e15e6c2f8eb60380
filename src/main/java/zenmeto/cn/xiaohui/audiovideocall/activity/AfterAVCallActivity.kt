/*
 * Shows the screen after an audio or video call ends, with the other party's avatar, name, domain
 * text and call length, plus buttons to call again, open chat, open contacts or close. start packs
 * the call extra, the duration and the domain string into an Intent. onCreate then runs initData,
 * initView and initEvent in that order. initData fills mCallExtra, lastTime and domainInfo and
 * sends the end-of-call reports, which initView needs before it fills the views. initEvent must
 * come last because it uses the button fields that initView assigns.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt

import de.hdodenhof.circleimageview.CircleImageView

import zenmeto.cn.xiaohui.audiovideocall.CallingUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.call.CallExtra
import zenmeto.com.xhbizlib.route.ActionJumpService
import zenmeto.com.xhbizlib.route.IntegralInfo
import zenmeto.com.xhbizlib.route.XHEventTrackerRouter
import zenmeto.org.jitsi.meet.mysdk.CallingRequest

import org.jitsi.meet.mysdk.R

import unnamed.dp2px

/**
 *功能描述：通话完成后的页面
 */
class AfterAVCallActivity : BaseActivity() {

    companion object {
        const val TAG = "AfterAVCallActivity"

        /**
         * [CallExtra]标识
         */
        const val CALL_EXTRA = "CallExtra"

        /**
         * [Long]标识
         */
        const val LAST_TIME = "LastTime"

        /**
         * [String]标识
         */
        const val DOMAIN_INFO = "DomainInfo"

        @JvmStatic
        fun start(context: Context, callExtra: CallExtra, lastTime: Long, domainInfo: String) {
            val intent = Intent(context, AfterAVCallActivity::class.java)
            intent.putExtra(CALL_EXTRA, callExtra)
            intent.putExtra(LAST_TIME, lastTime)
            intent.putExtra(DOMAIN_INFO, domainInfo)
            // NEW_TASK lets this be started from a context that is not an Activity, where Android
            // otherwise refuses startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var mCallExtra: CallExtra//通话的用户信息

    /**
     * 通话持续时间
     */
    private var lastTime = 0L
    private var domainInfo = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_out, R.anim.no_anim)
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_after_av_call)
        ImmersionBar.with(this)
                .navigationBarColor(SkinService.getSkinEntity().bgColor, 0.5f)
                .init()
        initData()
        initView()
        initEvent()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The extra comes back as a Serializable, and the type check keeps anything that is not a
        // CallExtra out of mCallExtra.
        val extra = intent.getSerializableExtra(CALL_EXTRA)
        if (null != extra && extra is CallExtra) {
            mCallExtra = extra
        }
        lastTime = intent.getLongExtra(LAST_TIME, 0L)
        // A missing DOMAIN_INFO extra falls back to the call extra's domainName, so mCallExtra
        // must already be assigned above.
        domainInfo = intent.getStringExtra(DOMAIN_INFO) ?: mCallExtra.domainName
        //是否为语音通话
        val isAudio = mCallExtra.isAudio
        // Integer division on the duration: 61000 gives 61 and sends an integral event, while
        // 60999 gives 60 and sends none.
        if (lastTime / 1000 > 60) {
            if (isAudio) {
                IntegralInfo.go("P1500", "T1515")
            } else {
                IntegralInfo.go("P1500", "T1516")
            }
        }
        // The end time is taken now and the start time comes from CallingRequest, so this report
        // does not depend on lastTime.
        XHEventTrackerRouter.reportCallEnd(isAudio, CallingRequest.lastCallStartTime.get(), System.currentTimeMillis())
    }

    private fun initEvent() {
        btnRecall.setOnClickListener(noDoubleClickListener)
        btnContacts.setOnClickListener(noDoubleClickListener)
        btnClose.setOnClickListener(noDoubleClickListener)
        btnToChat.setOnClickListener(noDoubleClickListener)
    }

    private lateinit var tvUserName: TextView
    private lateinit var tvDomainInfo: TextView
    private lateinit var ivUser: CircleImageView
    private lateinit var btnContacts: View
    private lateinit var btnRecall: View
    private lateinit var btnClose: View
    private lateinit var btnToChat: View
    private lateinit var tvLastTime: TextView

    @SuppressLint("SetTextI18n")
    private fun initView() {
        tvUserName = findViewById(R.id.tvUserName)
        tvDomainInfo = findViewById(R.id.tvDomainInfo)
        ivUser = findViewById(R.id.ivUser)
        btnToChat = findViewById(R.id.btnToChat)
        btnRecall = findViewById(R.id.btnRecall)
        btnContacts = findViewById(R.id.btnContacts)
        btnClose = findViewById(R.id.btnClose)
        tvLastTime = findViewById(R.id.tvLastTime)

        Glide.with(this)
                .load(mCallExtra.targetAvatar)
                .circleCrop()
                .placeholder(R.drawable.default_normal_avator)
                .fallback(R.drawable.default_normal_avator)
                .into(ivUser)
        val targetTrueName = mCallExtra.targetNickName
        // Keeps only the text before the first "#", trimmed: "Amy # 2" shows "Amy", and a name
        // starting with "#" shows empty. A null name passes through unchanged.
        tvUserName.text = if (targetTrueName != null && targetTrueName.contains("#")) {
            val indexOf = targetTrueName.indexOf("#")
            targetTrueName.substring(0, indexOf).trim()
        } else {
            targetTrueName
        }
        tvUserName.isSelected = true
        tvDomainInfo.text = domainInfo
        // A duration of zero or less, which is also the default when the extra is missing, shows
        // the plain ended text with no time.
        tvLastTime.text = if (lastTime > 0) {
            "通话已结束：${CallingUtils.getCallingTime(lastTime)}"
        } else {
            "通话已结束"
        }
        // The safe cast gives null when the route does not resolve to a UserRouteService, and that
        // null is handed on to parseColor.
        val service = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
        val drawable = getThemeDrawable(CommonUtils.parseColor(service?.getAppThemeColor()))
        // The same drawable instance is set as the background of all three themed buttons.
        btnRecall.background = drawable
        btnContacts.background = drawable
        btnToChat.background = drawable
    }

    /**
     * One listener serves all four buttons and picks the action by view id; unknown ids do
     * nothing.
     */
    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View?) {
            when (v?.id) {
                // The session type is 2 when the call's chat server matches the current user's,
                // otherwise 1. jumpToCouple receives true only for type 1.
                R.id.btnToChat -> {//跳转会话
                    val currentUser = UserService.getInstance().currentUser
                    //1多人会话   2单点会话
                    val sessionType = if (mCallExtra.chatServerId == currentUser.chatServerId) {
                        //聊天服务器id和当前用户聊天服务器id相等，则是单聊
                        2
                    } else {
                        //多聊
                        1
                    }
                    (ARouter.getInstance().build("/service/appjump")
                            .navigation() as ActionJumpService)
                            .jumpToCouple(this@AfterAVCallActivity, sessionType == 1, mCallExtra)

                }
                R.id.btnRecall -> {//直接重新拨打
                    // A different chat server is treated as a multi-party call and gets an invite
                    // text; the same server dials the target user directly. Both paths then finish
                    // this screen.
                    if (mCallExtra.chatServerId != UserService.getInstance().currentUser.chatServerId) {
                        //多人通话，需要发送邀请信息
                        val origin = buildInviteMessage()
                        (ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService)
                                .doCall(this@AfterAVCallActivity, mCallExtra, origin)
                    } else {
                        //单聊
                        (ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService)
                                .doCall(this@AfterAVCallActivity, mCallExtra.isAudio
                                        , mCallExtra.targetUserName, mCallExtra.targetAvatar, mCallExtra.targetNickName)
                    }

                    finish()
                }
                R.id.btnContacts -> {//跳转到联系人
                    (ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService)
                            .toContacts(this@AfterAVCallActivity)
                    finish()
                }
                R.id.btnClose -> {//关闭
                    // Unlike the other buttons, close goes through finishSelfDelay instead of
                    // calling finish directly.
                    finishSelfDelay()
                }
            }
        }
    }

    /**
     * 拼接邀请信息
     */
    private fun buildInviteMessage(): String {
        // For example, an audio call with currentNickName "A" produces "A邀请你语音通话".
        val mediaType = if (mCallExtra.isAudio) "语音" else "视频"
        return "${mCallExtra.currentNickName}邀请你${mediaType}通话"
    }

    /**
     * 获取当前主题圆角
     */
    private fun getThemeDrawable(color: Int): ShapeDrawable? {
        val context = Cxt.get()
        // The 30 dp radius is converted to pixels. The eight entries give an x and y radius for
        // each of the four corners.
        val cornerRadius = 30f.dp2px(context).toFloat()
        val cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        val startInnerRect = RectF(0f, 0f, 0f, 0f)
        val cornerRadii1 = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        // With no inset rect or inner radii, the shape is a solid rounded rectangle, which the
        // FILL style paints in the theme color.
        val roundRectShape = RoundRectShape(cornerRadii, null, null)
        val shapeDrawable = ShapeDrawable(roundRectShape)
        shapeDrawable.paint.color = color
        shapeDrawable.paint.style = Paint.Style.FILL
        return shapeDrawable
    }
}
