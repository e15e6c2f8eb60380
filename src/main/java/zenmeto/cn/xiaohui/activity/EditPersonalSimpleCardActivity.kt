/*
 * Drives the screen where the current user edits a personal card: avatar, name, nickname, mobile,
 * email, remark, and whether the nickname and email are shown publicly. initData binds the views,
 * paints the toolbar, status bar and confirm button in the skin's title bar color, prepares the
 * avatar dialog and checked backgrounds, then asks the presenter to load the card from the network
 * or the launch intent. Only when that load succeeds are the fields filled and the edit listeners
 * attached, and those listeners write straight into the presenter's PersonalCardViewModel, which
 * submitPersonalCard later sends. Avatar, nickname and email changes go through other screens and
 * come back through onActivityResult.
 */
package zenmeto.cn.xiaohui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.CommonUtils
import me.jessyan.art.utils.ArtUtils
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.activity.NoticeShareMailActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ColorUtil
import zenmeto.cn.xiaohui.cof.util.StatusBarUtil
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.dialog.UploadUserAvatarOptionDialog
import zenmeto.cn.xiaohui.dialog.UploadUserAvatarOptionDialogListener
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.presenter.EditPersonalCardPresenter
import zenmeto.cn.xiaohui.presenter.EditPersonalCardProtocol
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.CropActivity
import zenmeto.cn.xiaohui.user.EditUserNicknameActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.filter.UserNameInputFilter
import org.greenrobot.eventbus.EventBus

/**
 * View half of EditPersonalCardProtocol: the presenter calls back into the onXxxSucceed and
 * onXxxFailure methods below, and the activity reads and writes its model through
 * presenter.getPersonalCardViewModel.
 */
class EditPersonalSimpleCardActivity : BaseXiaoHuiMvpActivity<EditPersonalCardProtocol.Presenter>(), EditPersonalCardProtocol.View {

    private lateinit var toolbarLayout: ConstraintLayout
    private lateinit var backIcon: ImageView
    private lateinit var coordinatorView: CoordinatorLayout
    private lateinit var nicknameOptionView: CheckedTextView
    private lateinit var emailOptionView: CheckedTextView
    private lateinit var avatarItemLayout: LinearLayout
    private lateinit var avatarImageView: ImageView
    private lateinit var nameEditText: EditText
    private lateinit var nicknameTextView: TextView
    private lateinit var nicknameLayout: ConstraintLayout
    private lateinit var mobileEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var selectEmailTextView: TextView
    private lateinit var remarkEditText: EditText
    private lateinit var confirmTextView: TextView

    private var avatarOptionDialog: UploadUserAvatarOptionDialog? = null

    /**
     * Holds the result to return once the avatar has changed, so that a later successful submit
     * reports resetQrCode instead of a bare RESULT_OK.
     */
    private var resultIntent: Intent? = null

    /**
     * Parsed once, on first use, from the skin's title bar color; applyThemeColor reads indexes 0
     * to 2, so hex2Rgb must return at least three channel values.
     */
    private val toolBarRgbColors: IntArray by lazy {
        val skinType = SkinService.getSkinEntity().titleBarColor
        ColorUtil.hex2Rgb(skinType)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_edit_personal_simple_card
    }

    override fun initPresenter(): EditPersonalCardProtocol.Presenter {
        return EditPersonalCardPresenter(this)
    }

    /**
     * Every view must be bound before initImmersionBar, because applyThemeColor paints
     * toolbarLayout and coordinatorView. Field listeners are not attached here but in
     * initViewListener, once the card data has arrived.
     */
    override fun initData() {
        toolbarLayout = findViewById(R.id.clToolbar)
        backIcon = findViewById(R.id.ivBack)
        coordinatorView = findViewById(R.id.coordinatorLayout)
        nicknameOptionView = findViewById(R.id.tvPublicInfoOptionNickName)
        emailOptionView = findViewById(R.id.tvPublicInfoOptionEmail)
        avatarItemLayout = findViewById(R.id.llAvatarItem)
        avatarImageView = findViewById(R.id.ivUserAvatar)
        nameEditText = findViewById(R.id.etName)
        nicknameTextView = findViewById(R.id.etNickName)
        nicknameLayout = findViewById(R.id.clNickName)
        mobileEditText = findViewById(R.id.etMobile)
        emailEditText = findViewById(R.id.etEmail)
        selectEmailTextView = findViewById(R.id.tvSelectEmail)
        remarkEditText = findViewById(R.id.etRemark)
        confirmTextView = findViewById(R.id.tvConfirm)

        initImmersionBar()

        backIcon.setOnClickListener {
            onBackClicked()
        }

        // The background is tinted only when it is a GradientDrawable; for any other drawable the
        // as? cast gives null and the button keeps its layout color.
        confirmTextView.background.let {
            (it as? GradientDrawable)?.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        }

        initAvatarOptionDialog()
        initCheckedBackgrounds()

        // The answer arrives later in onFetchPersonalCardDataFromNetworkOrIntentSucceed or
        // onFetchPersonalCardDataFromNetworkOrIntentFailed.
        presenter.fetchPersonalCardDataFromNetworkOrIntent(intent)
    }

    private fun applyThemeColor() {
        // Color.rgb builds an opaque color, so channels such as 255, 0, 0 give 0xFFFF0000 for the
        // toolbar, the status bar and the coordinator background alike.
        val color = Color.rgb(toolBarRgbColors[0], toolBarRgbColors[1], toolBarRgbColors[2])
        toolbarLayout.setBackgroundColor(color)
        applyStatusBarColor(color)
        coordinatorView.setBackgroundColor(color)
    }

    private fun applyStatusBarColor(color: Int) {
        // Below API 23 (M) the status bar keeps its current color and only the toolbar and
        // background are painted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, color)
        }
    }

    private fun initImmersionBar() {
        // The window is told not to fit system windows; the theme color is then applied on top of
        // that setup.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init()

        applyThemeColor()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled picker, crop, nickname editor or
        // email selector leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The picked image is not used directly but sent to CropActivity, whose answer
                // comes back as AVATAR_DONE.
                CHOOSE_PICTURE -> {
                    data?.let {
                        startCropActivity(it)
                    }
                }
                AVATAR_DONE -> {
                    // The crop screen returns the final avatar as a string under "avatar_path"; a
                    // null or empty value is dropped and the avatar stays as it was.
                    val avatarPath = data?.getStringExtra("avatar_path")
                    if (!avatarPath.isNullOrEmpty()) {
                        onSettingAvatarUrlSuccess(avatarPath)
                    }
                }
                // result of the nickname editor
                701 -> {
                    // The nicknames are read again from the current user in UserService rather
                    // than from the returned intent; a null list text becomes an empty string.
                    val allNickNames = UserService.getInstance().currentUser.allNickNames ?: ""
                    val firstNickName = UserService.getInstance().currentUser.nicknames.firstOrNull()
                    nicknameTextView.text = allNickNames
                    setResult(Activity.RESULT_OK)
                }
                // The chosen Mail comes back as a Serializable extra; if it is missing or of
                // another type, email is null, the field is cleared and the presenter receives
                // null.
                EDIT_PERSONAL_EMAIL_REQUEST_CODE -> {
                    val email = data?.getSerializableExtra("email") as? Mail
                    emailEditText.setText(email?.mailAccount)
                    presenter.setEmail(email)
                }
            }
        }
    }

    private fun onBackClicked() {
        finish()
    }

    /**
     * The model is fetched once and captured by every watcher and click handler, so each edit
     * lands in the same object the presenter submits. This must run after
     * setPersonalCardViewModel, and after the fields have been filled, so that the initial setText
     * calls do not go through the watchers.
     */
    private fun initViewListener() {
        val data = presenter.getPersonalCardViewModel()

        confirmTextView.setOnClickListener { this.onConfirmClicked() }
        nicknameOptionView.setOnClickListener {
            this.onPublicNickNameClicked(data)
        }
        emailOptionView.setOnClickListener {
            this.onPublicEmailClicked(data)
        }
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                data.name = editable.toString()
            }
        })
        mobileEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                data.mobile = editable.toString()
            }
        })

        LogUtils.v(TAG, "mail api : ${ChatServerService.getInstance().currentChatServer.mailApi ?: ""}")
        // When the chat server's mail API is an http or https URL, the email can only be chosen
        // through the selector and typing is disabled. A null API is treated as an empty string,
        // which is not a network URL, so manual entry stays on.
        if (URLUtil.isNetworkUrl(ChatServerService.getInstance().currentChatServer.mailApi ?: "")) {
            selectEmailTextView.visibility = View.VISIBLE
            emailEditText.isEnabled = false
        } else {
            selectEmailTextView.visibility = View.GONE
            emailEditText.isEnabled = true
        }

        selectEmailTextView.setTextColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        selectEmailTextView.setOnClickListener {
            onSelectEmailClicked()
        }

        remarkEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                data.introduction = editable.toString()
            }
        })

        nicknameTextView.setOnClickListener {
            onNicknameEditClicked()
        }
        nicknameLayout.setOnClickListener {
            onNicknameLayoutClicked()
        }
        avatarItemLayout.setOnClickListener {
            onAvatarItemClicked()
        }
        // The assigned array replaces any input filters the field already had.
        nameEditText.filters = arrayOf(UserNameInputFilter())
    }

    /**
     * Each StateListDrawable pairs a skin-tinted drawable for the checked state with a plain
     * drawable for the unchecked state, where -state_checked matches views that are not checked.
     * The first matching entry wins, so the checked entry is added first.
     */
    private fun initCheckedBackgrounds() {
        val nickNameStateListDrawable = StateListDrawable()
        val emailStateListDrawable = StateListDrawable()
        val phoneStateListDrawable = StateListDrawable()
        val phone2StateListDrawable = StateListDrawable()
        val nameStateListDrawable = StateListDrawable()
        val remarkStateListDrawable = StateListDrawable()
        val addNewStateListDrawable = StateListDrawable()
        val skinType = SkinService.getSkinEntity().titleBarColor
        val tempNickNameDrawable = resources.getDrawable(R.drawable.bg_white_radius_dp4_border_10c5b7,
                null) as GradientDrawable
        tempNickNameDrawable.setColor(CommonUtils.parseColor(skinType))
        nickNameStateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        nickNameStateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        emailStateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        emailStateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        phoneStateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        phoneStateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        phone2StateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        phone2StateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        nameStateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        nameStateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        remarkStateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        remarkStateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        addNewStateListDrawable.addState(intArrayOf(android.R.attr.state_checked), tempNickNameDrawable)
        addNewStateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        nicknameOptionView.background = nickNameStateListDrawable
        emailOptionView.background = remarkStateListDrawable
    }

    private fun initAvatarOptionDialog() {
        // The album option starts the pick, crop and AVATAR_DONE chain, while the random option
        // leaves the choice of avatar to the presenter.
        avatarOptionDialog = UploadUserAvatarOptionDialog.build(this, object : UploadUserAvatarOptionDialogListener {
            override fun onSelectAlbumClicked() {
                this@EditPersonalSimpleCardActivity.pickAvatarFromAlbum()
            }

            override fun onSelectRandomAvatarClicked() {
                this@EditPersonalSimpleCardActivity.presenter.setRandomAvatar()
            }
        })
    }

    private fun onConfirmClicked() {
        presenter.submitPersonalCard()
    }

    private fun onPublicNickNameClicked(model: PersonalCardViewModel) {
        // The view is toggled first and the model copies the view's new state, so the checkbox and
        // publicNickName always agree after a click.
        nicknameOptionView.isChecked = !nicknameOptionView.isChecked
        model.publicNickName = nicknameOptionView.isChecked
    }

    private fun onPublicEmailClicked(model: PersonalCardViewModel) {
        emailOptionView.isChecked = !emailOptionView.isChecked
        model.publicEmail = emailOptionView.isChecked
    }

    private fun onSelectEmailClicked() {
        // Asks for the user's default mailbox on the current chat server. With none, the user is
        // routed to the mail preparation screen with showType 1 and no result is expected.
        // Otherwise NoticeShareMailActivity is opened for a result under
        // EDIT_PERSONAL_EMAIL_REQUEST_CODE.
        MailPresenter(ArtUtils.obtainAppComponentFromContext(this)).checkUserDefaultEmail(ChatServerService.getInstance().currentChatServer.chatServerId, UserService.getInstance().currentUser.imUser
        ) { mail ->
            if (mail == null) {
                ARouter.getInstance().build("/mail/prepare/send").withInt("showType", 1).navigation()
            } else {
                val intent = Intent(this, NoticeShareMailActivity::class.java)
                intent.putExtra("needBack", true)
                startActivityForResult(intent, EDIT_PERSONAL_EMAIL_REQUEST_CODE)
            }
        }
    }

    private fun onNicknameEditClicked() {
        // The nickname text and its whole row both open the same editor, and its result is handled
        // in onActivityResult.
        EditUserNicknameActivity.goActivityForResult(this)
    }

    private fun onNicknameLayoutClicked() {
        EditUserNicknameActivity.goActivityForResult(this)
    }

    private fun onAvatarItemClicked() {
        avatarOptionDialog?.show()
    }

    private fun startCropActivity(data: Intent) {
        val uri = data.data
        // The picked URI is sent as a Parcelable under "avatar_path", but the crop screen answers
        // with a string under the same key.
        val cropIntent = Intent(mContext, CropActivity::class.java)
        cropIntent.putExtra("avatar_path", uri)
        startActivityForResult(cropIntent, AVATAR_DONE)
    }

    private fun pickAvatarFromAlbum() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        startActivityForResult(pickIntent, CHOOSE_PICTURE)
    }


    /**
     * Stores the new URL for the current user, or under an empty id when none is set, and posts
     * UpdateUserAvatarEvent so other screens can refresh. The avatar is then reloaded here.
     */
    override fun onSettingAvatarUrlSuccess(avatarUrl: String) {
        UserService.getInstance().apply {
            this.saveAvatarUrl(this.currentUserId ?: "", avatarUrl)
        }
        EventBus.getDefault().post(UpdateUserAvatarEvent())
        // A square head shape leaves the avatar uncropped; otherwise it is cropped to a circle.
        val options: RequestOptions = if (UserService.getInstance().currentUser.isUserHeadShape) {
            RequestOptions()
                .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
        } else {
            RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(R.drawable.default_rounded_avator).error(R.drawable.default_rounded_avator)
                .placeholder(R.drawable.default_rounded_avator)
        }
        GlideApp.with(this).load(avatarUrl).apply(options).into(avatarImageView)
        // setResult is called right away, so even leaving with the back button reports
        // resetQrCode=true to the caller. The same intent is kept in resultIntent for the submit
        // path.
        resultIntent = Intent().putExtra("resetQrCode", true)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Fires the integral tool request before closing the screen. Afterwards the stored avatar
     * result is returned if one exists, or a plain RESULT_OK otherwise.
     */
    override fun onSubmitMyPersonalCardSucceed() {
        IntegralToolRouteServiceImpl.newInstance()
                .doRequest( "P1500","T1503")
        resultIntent?.let {
            setResult(Activity.RESULT_OK, it)
        } ?: setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSubmitMyPersonalCardFailure(errMsg: String) {
        // The server's message is appended to the fixed failure text so the user sees why the
        // update was rejected.
        ToastUtil.getInstance().showToast("更新名片信息失败: $errMsg")
    }

    override fun onSettingAvatarFailure(errMsg: String) {
        // An avatar failure is only logged: no toast is shown and the old avatar stays in place.
        LogUtils.v(TAG, "onSettingAvatarFailure, onError: $errMsg")
    }

    override fun onFetchPersonalCardDataFromNetworkOrIntentFailed(errMsg: String) {
        ToastUtils.showLong(errMsg)
    }

    /**
     * The model is handed to the presenter first, because initViewListener at the end reads it
     * back through getPersonalCardViewModel. Here the avatar is always cropped to a circle,
     * whatever the user's head shape is.
     */
    override fun onFetchPersonalCardDataFromNetworkOrIntentSucceed(data: PersonalCardViewModel) {
        presenter.setPersonalCardViewModel(data)
        val options: RequestOptions = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(R.drawable.default_rounded_avator).error(R.drawable.default_rounded_avator)
            .placeholder(R.drawable.default_rounded_avator)
        GlideApp.with(this).load(data.avatarUrl).apply(options).into(avatarImageView)
        // Blank values are skipped so that the fields keep their layout hints instead of showing
        // empty text.
        if (data.name.isNotBlank()) {
            nameEditText.setText(data.name)
        }
        if (data.mobile.isNotBlank()) {
            mobileEditText.setText(data.mobile)
        }
        if (data.email.isNotBlank()) {
            emailEditText.setText(data.email)
        }
        if (data.introduction.isNotBlank()) {
            remarkEditText.setText(data.introduction)
        }
        // The field shows allNickNames, but only when the first nickName is not blank.
        if (data.nickName.isNotBlank()) {
            nicknameTextView.text = data.allNickNames
        }
        // The checked states are set before the click listeners exist, so setting them does not
        // write back into the model.
        nicknameOptionView.isChecked = data.publicNickName
        emailOptionView.isChecked = data.publicEmail

        initViewListener()
    }

    companion object {
        const val TAG = "EditPersonalCardAct"
        /**
         * The request codes 1, 2, 1001 and the literal 701 in onActivityResult must stay distinct,
         * because one when block dispatches on all of them.
         */
        const val CHOOSE_PICTURE = 1
        const val AVATAR_DONE = 2
        const val EDIT_PERSONAL_EMAIL_REQUEST_CODE = 1001
        /**
         * This is the extra key under which a PersonalCardViewModel travels in the launch intent.
         * Because putExtra accepts the model, it must be Serializable or Parcelable.
         */
        const val EDIT_PERSONAL_CARD_KEY = "EDIT_PERSONAL_CARD_KEY"
        @JvmStatic
        fun goActivityForResult(context: Activity, requestCode: Int, model: PersonalCardViewModel?) {
            val intent = Intent(context, EditPersonalSimpleCardActivity::class.java)
            model?.let {
                intent.putExtra(EDIT_PERSONAL_CARD_KEY, model)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
