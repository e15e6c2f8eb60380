/*
 * Adds a temporary participant to a video meeting by mobile number and name, and can also send
 * them an SMS invitation. initView binds the views, reads the meeting id and VideoMeetingBean from
 * the launching intent, and builds the invite text that is both shown and copied. initListener
 * wires the switch, the two input watchers and the confirm button. Confirming checks the account,
 * then adds it, and may send the SMS; each success path sets RESULT_OK and finishes.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

class VideoMeetingAddTemporaryMemberActivity : CreateVideoMeetingBaseActivity() {

    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var messageSwitch: SwitchCompat
    private lateinit var sendMessageGroup: Group
    private lateinit var mobileInput: EditText
    private lateinit var userNameInput: EditText
    private lateinit var confirmView: TextView
    private lateinit var copyIcon: ImageView
    private lateinit var inviteMessageView: TextView

    /**
     * Read from the "id" intent extra and passed unchanged to both addTemporaryAccount calls; it
     * is null if the extra is absent.
     */
    var meetingId: String? = ""
    /**
     * Read from the "Bean" intent extra; if the cast fails it stays null, and then no SMS request
     * is ever made.
     */
    var videoMeetingBean: VideoMeetingBean? = null
    /**
     * Built once in initView; the copy icon copies this string rather than the TextView's current
     * text.
     */
    var content: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_meeting_add_temporary_member)
        initView()
        initListener()
    }

    private fun initView() {
        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        messageSwitch = findViewById(R.id.switchMessageEnable)
        sendMessageGroup = findViewById(R.id.groupSendMessage)
        mobileInput = findViewById(R.id.etTemporaryMobile)
        userNameInput = findViewById(R.id.etTemporaryUserName)
        confirmView = findViewById(R.id.tvConfirm)
        copyIcon = findViewById(R.id.ivContentCopy)
        inviteMessageView = findViewById(R.id.tvInviteMessage)
        meetingId = intent?.getStringExtra("id")
        videoMeetingBean = intent?.getSerializableExtra("Bean") as? VideoMeetingBean
        titleView.text = "添加临时用户"
        // The start time is formatted from preStartAt through StringUtils.longToDateStr only when
        // the bean is non-null.
        content = "【小智会议系统】您好！“${videoMeetingBean?.subject}”在${videoMeetingBean?.let { StringUtils.longToDateStr(it.preStartAt) }}开始，请在电脑浏览器打开 ${videoMeetingBean?.meetingLink}，验证手机号即可参会。"
        inviteMessageView.text = content
    }

    private fun initListener() {
        backLayout.setOnClickListener {
            finish()
        }

        // The switch state matters again only after the add succeeds, where it decides whether the
        // SMS request is made.
        messageSwitch.setOnCheckedChangeListener { _, isChecked ->
            sendMessageGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
            confirmView.text = if (isChecked) "确认添加并发送短信" else "确认添加"
        }

        mobileInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Both watchers compute the same condition, a mobile accepted by
                // StringUtils.isMobile and a non-empty name, because whichever field is edited
                // last must re-evaluate the button. Example: with the name "Li" typed, completing
                // a valid mobile enables the button here; clearing the name later disables it in
                // the other watcher.
                confirmView.isEnabled = StringUtils.isMobile(editable?.toString()) && userNameInput.text.isNotEmpty()
            }

        })
        // Drops a lone space typed into the user name
        val spaceFilter = InputFilter { source, _, _, _, _, _ ->
            if (source != null && source == " ") ""
            else null
        }
        // Overwrites index 0 of the existing filter array instead of appending, so any filter
        // previously in that slot no longer applies.
        userNameInput.filters?.set(0, spaceFilter)
        userNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                confirmView.isEnabled = editable?.isNotEmpty() == true && StringUtils.isMobile(mobileInput.text?.toString())
            }

        })
        // Copies content, then always shows the copy toast.
        copyIcon.setOnClickListener { CommonUtils.copy(this, content);ToastUtil.getInstance().showToast("复制成功") }
        confirmView.setOnClickListener {
            // The click is aborted for a blank name even when the button is enabled, since the
            // enable check only uses isNotEmpty; the toast appears only if StringUtils.isBlank
            // also reports blank.
            if (userNameInput.text.isNullOrBlank()) {
                if (StringUtils.isBlank(userNameInput.text)) {
                    showToast("请输入姓名")
                }
                return@setOnClickListener
            }
            // Only emptiness is checked here; the mobile format is enforced by the enable
            // condition.
            if (mobileInput.text.isNullOrEmpty()) {
                showToast("手机号有误")
                return@setOnClickListener
            }
            // The account is checked before it is added. On success the add is sent with
            // false, and the SMS goes out as a separate request only when the switch
            // is on and videoMeetingBean is not null. The screen closes once that SMS request
            // reports its result (on the network thread, so the close is posted to the UI thread).
            VideoMeetingService.getInstance().checkTemporaryAccount(mobileInput.text.toString(), userNameInput.text.toString(), { data ->
                VideoMeetingService.getInstance().addTemporaryAccount(meetingId, mobileInput.text.toString(), userNameInput.text.toString(), false, { data ->
                    val bean = if (messageSwitch.isChecked) videoMeetingBean else null
                    // A null bean here means the switch was off or no bean came from the intent;
                    // both close with a plain success toast.
                    if (bean == null) {
                        showToast("添加成功")
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // The SMS request is built from the bean's meeting code, subject and start
                        // time plus the current mobile text, not from the content string.
                        MeetingService.getInstance().sendMessageToTemporaryUser(bean.meetingCode, bean.subject, bean.preStartAt, mobileInput.text.toString(), object : ICallback<String?> {
                            override fun onSuccess(code: Int, message: String?, data: String?) {
                                runOnUiThread {
                                    showToast("添加成功并已通知")
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }

                            // A failed SMS still reports RESULT_OK and closes, because the member
                            // has already been added.
                            override fun onError(code: Int, message: String?) {
                                runOnUiThread {
                                    showToast("添加成功，短信发送失败")
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }

                        })
                    }
                }, { code, message ->
                    showToast(message)
                })

            }, { code, message ->
                when (code) {
                    // Code 1 from the check opens a Yes/No dialog showing the server message; only
                    // the right button has a listener, and it retries the add with true.
                    1 -> {
                        AlertsDialog.newInstance(this, "提示", message).setLeftButtonText("否")
                            .setRightButtonText("是").setRightButtonClickAutoDismiss(true).setRightListener {
                                // This add never sends an SMS, whatever the switch says, and
                                // finishes with RESULT_OK on success.
                                VideoMeetingService.getInstance().addTemporaryAccount(meetingId, mobileInput.text.toString(), userNameInput.text.toString(), true, { data ->
                                    showToast("添加成功")
                                    setResult(RESULT_OK)
                                    finish()
                                }, { code, message ->
                                    showToast(message)
                                })
                            }.show()
                    }
                    // Code 2 and every other code are handled alike: the message is shown and the
                    // screen stays open.
                    2 -> {
                        showToast(message)
                    }
                    else -> {
                        showToast(message)
                    }
                }
            })
        }
    }
}
