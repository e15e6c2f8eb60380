/*
 * Edits the current user's personal card. The screen binds its views and asks the presenter to
 * load card data from the network or from the launching intent. On success it fills the fields and
 * only then attaches listeners that write each edit back into the presenter's
 * PersonalCardViewModel. Avatar changes go either through an album pick, a crop screen and
 * onActivityResult, or through the presenter's random avatar, and both reach
 * onSettingAvatarUrlSuccess. Confirm runs a censor check on address and remark before the
 * presenter submits, and the submit callbacks close the screen, while toolbar, status bar and
 * chips take the skin's title bar color with alpha driven by the app bar's scroll offset.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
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
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.mikepenz.fastadapter.select.SelectExtension
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil

import kotlin.jvm.JvmStatic

import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.activity.NoticeShareMailActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.PersonalCardBgViewModel
import zenmeto.cn.xiaohui.cof.util.StatusBarUtil
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.dialog.UploadUserAvatarOptionDialog
import zenmeto.cn.xiaohui.dialog.UploadUserAvatarOptionDialogListener
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.censor.CensorManager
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
import zenmeto.cn.xiaohui.view.PersonalCardNewItem

import org.greenrobot.eventbus.EventBus

/**
 * MVP view for the edit card screen: the presenter from initPresenter does loading, avatar setting
 * and submission, and reports back through the View callbacks overridden below.
 */
class EditPersonalCardActivity : BaseXiaoHuiMvpActivity<EditPersonalCardProtocol.Presenter>(),
    EditPersonalCardProtocol.View {

    private var selectExtension: SelectExtension<PersonalCardBgViewModel>? = null
    /**
     * Built once in initUploadAvatarDialog and shown from the avatar row click; it stays null
     * until initData has run.
     */
    private var uploadAvatarDialog: UploadUserAvatarOptionDialog? = null
    /**
     * Set only after an avatar change succeeds, carrying resetQrCode=true;
     * onSubmitMyPersonalCardSucceed returns it so the flag survives a later submit, and when it is
     * null that callback reports a bare RESULT_OK.
     */
    private var resultIntent: Intent? = null

    /**
     * All these views are bound by findViewById at the start of initData, so touching any of them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var vPersonalCard: PersonalCardNewItem
    private lateinit var tvPublicInfoOptionNickName: CheckedTextView
    private lateinit var tvPublicInfoOptionCompany: CheckedTextView
    private lateinit var tvPublicInfoOptionBranch: CheckedTextView
    private lateinit var tvPublicInfoOptionTitle: CheckedTextView
    private lateinit var tvPublicInfoOptionEmail: CheckedTextView
    private lateinit var tvPublicInfoOptionAddress: CheckedTextView
    private lateinit var llAvatarItem: LinearLayout
    private lateinit var ivUserAvatar: ImageView
    private lateinit var etName: EditText
    private lateinit var etCompanyName: EditText
    /**
     * A plain TextView with no watcher: it only displays data.branches, so branch text is never
     * written back to the view model from this screen.
     */
    private lateinit var etBranch: TextView
    private lateinit var etTitle: EditText
    private lateinit var clNickName: ConstraintLayout
    /**
     * Shows all nicknames and is not typed into; clicking it or clNickName opens
     * EditUserNicknameActivity instead.
     */
    private lateinit var etNickName: TextView
    private lateinit var etMobile: EditText
    private lateinit var etEmail: EditText
    private lateinit var tvSelectEmail: TextView
    private lateinit var etAddress: EditText
    private lateinit var etRemark: EditText
    private lateinit var clToolbar: ConstraintLayout
    private lateinit var ivBack: ImageView
    private lateinit var tvConfirm: TextView

    // RGB components of the skin's title bar color
    private val toolBarRgbColorArray: IntArray by lazy {
        // Parsed once, on first use by updateToolbarColor; any alpha in the skin color is dropped
        // because each call supplies its own.
        val color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor())
        intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Null or empty email shows the R.string.no_caosong text; the etEmail watcher maps that exact
     * text back to "" so it never lands in viewModel.email.
     */
    private fun showEmail(email: String?) {
        if (TextUtils.isEmpty(email)) {
            etEmail.setText(getString(R.string.no_caosong))
            return
        }
        etEmail.setText(email)
    }

    /**
     * Forwards the picked image's Uri under "avatar_path"; CropActivity's answer comes back as
     * AVATAR_DONE, where the same key is read as a String.
     */
    private fun startCropActivity(intent: Intent) {
        val data = intent.data
        val cropIntent = Intent(mContext, CropActivity::class.java)
        cropIntent.putExtra("avatar_path", data)
        startActivityForResult(cropIntent, AVATAR_DONE)
    }

    private fun initToolbar() {
        // fitsSystemWindows(false) lets the layout draw under the status bar, which is why
        // updateToolbarColor recolors the status bar together with the toolbar.
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val threshold = DensityUtil.dp2px(TOOLBAR_SCROLL_THRESHOLD)
            var alpha = 255
            // Below the threshold alpha grows linearly up to about 70% opacity, then jumps to
            // fully opaque. Example: if the threshold comes to 255 px and verticalOffset is -100,
            // alpha = 100 * 0.7 / 255 * 255 = 70; at -255 or beyond alpha is 255.
            if (Math.abs(verticalOffset) < threshold) {
                alpha = (Math.abs(verticalOffset) * 0.7f / threshold * 255).toInt()
            }
            LogUtils.v(
                TAG,
                "[toolbar color] 1. recycler view onScroll , threshold: $threshold , verticalOffset: $verticalOffset , alpha: $alpha"
            )
            updateToolbarColor(alpha)
        })
    }

    private fun initUploadAvatarDialog() {
        // Album goes through pickPictureFromAlbum, CHOOSE_PICTURE and CropActivity; the random
        // avatar is left entirely to the presenter.
        uploadAvatarDialog = UploadUserAvatarOptionDialog.build(this, object : UploadUserAvatarOptionDialogListener {
            override fun onSelectAlbumClicked() {
                pickPictureFromAlbum()
            }

            override fun onSelectRandomAvatarClicked() {
                presenter.setRandomAvatar()
            }
        })
    }

    /**
     * Called from onFetchPersonalCardDataFromNetworkOrIntentSucceed after the fields have been
     * filled, so the setText calls there do not fire these watchers.
     */
    private fun initViewListener() {
        // Captured once; every chip and watcher below mutates this same object.
        val viewModel = presenter.getPersonalCardViewModel()
        tvConfirm.setOnClickListener {
            // Address and remark are joined for a single censor call. When both are empty no check
            // runs and the card is submitted at once; otherwise submission waits for the callback,
            // and a failed check only shows its message.
            if (TextUtils.isEmpty("${etAddress.text}${etRemark.text}")) {
                presenter.submitPersonalCard()
            } else {
                CensorManager().checkCensorText("${etAddress.text}${etRemark.text}") { pass, msg ->
                    if (pass) {
                        presenter.submitPersonalCard()
                    } else {
                        showToast(msg)
                    }
                }
            }
        }
        // Each chip flips its own checked state and copies it into the matching public flag; the
        // StateListDrawable from initPublicInfoOptionBackground repaints it.
        tvPublicInfoOptionCompany.setOnClickListener {
            tvPublicInfoOptionCompany.isChecked = !tvPublicInfoOptionCompany.isChecked
            viewModel.publicCompany = tvPublicInfoOptionCompany.isChecked
        }
        tvPublicInfoOptionTitle.setOnClickListener {
            tvPublicInfoOptionTitle.isChecked = !tvPublicInfoOptionTitle.isChecked
            viewModel.publicPosition = tvPublicInfoOptionTitle.isChecked
        }
        tvPublicInfoOptionNickName.setOnClickListener {
            tvPublicInfoOptionNickName.isChecked = !tvPublicInfoOptionNickName.isChecked
            viewModel.publicNickName = tvPublicInfoOptionNickName.isChecked
        }
        tvPublicInfoOptionEmail.setOnClickListener {
            tvPublicInfoOptionEmail.isChecked = !tvPublicInfoOptionEmail.isChecked
            viewModel.publicEmail = tvPublicInfoOptionEmail.isChecked
        }
        tvPublicInfoOptionAddress.setOnClickListener {
            tvPublicInfoOptionAddress.isChecked = !tvPublicInfoOptionAddress.isChecked
            viewModel.publicLocation = tvPublicInfoOptionAddress.isChecked
        }
        tvPublicInfoOptionBranch.setOnClickListener {
            tvPublicInfoOptionBranch.isChecked = !tvPublicInfoOptionBranch.isChecked
            viewModel.publicBranch = tvPublicInfoOptionBranch.isChecked
        }
        // Null text is stored as "" so the view model's text fields never receive null from these
        // watchers.
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.name = s?.toString() ?: ""
            }
        })
        etCompanyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.companyName = s?.toString() ?: ""
            }
        })
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.position = s?.toString() ?: ""
            }
        })
        etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.mobile = s?.toString() ?: ""
            }
        })
        // When the current chat server's mail API is an http or https URL, the email is chosen
        // from a mail account and typing is disabled; with a null or non-URL API the select link
        // is hidden and the field is editable.
        LogUtils.v(TAG, "mail api : " + (ChatServerService.getInstance().currentChatServer.mailApi ?: ""))
        if (URLUtil.isNetworkUrl(ChatServerService.getInstance().currentChatServer.mailApi ?: "")) {
            tvSelectEmail.visibility = View.VISIBLE
            etEmail.isEnabled = false
        } else {
            tvSelectEmail.visibility = View.GONE
            etEmail.isEnabled = true
        }
        tvSelectEmail.setTextColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        // Looks up the user's default mail account on the current chat server. With none, the mail
        // prepare route opens with showType 1; otherwise NoticeShareMailActivity opens for
        // EDIT_PERSONAL_EMAIL_REQUEST_CODE, whose "email" extra onActivityResult applies.
        tvSelectEmail.setOnClickListener {
            MailPresenter(ArtUtils.obtainAppComponentFromContext(this))
                .checkUserDefaultEmail(
                    ChatServerService.getInstance().currentChatServer.chatServerId,
                    UserService.getInstance().currentUser.imUser
                ) { mail: Mail? ->
                    if (mail == null) {
                        ARouter.getInstance().build("/mail/prepare/send").withInt("showType", 1).navigation()
                    } else {
                        val intent = Intent(this, NoticeShareMailActivity::class.java)
                        intent.putExtra("needBack", true)
                        startActivityForResult(intent, EDIT_PERSONAL_EMAIL_REQUEST_CODE)
                    }
                }
        }
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // the placeholder text shown for an empty email is not an address
                viewModel.email = if (text == getString(R.string.no_caosong)) "" else text
            }
        })
        etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.location = s?.toString() ?: ""
            }
        })
        etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.introduction = s?.toString() ?: ""
            }
        })
        etNickName.setOnClickListener {
            EditUserNicknameActivity.goActivityForResult(this)
        }
        clNickName.setOnClickListener {
            EditUserNicknameActivity.goActivityForResult(this)
        }
        llAvatarItem.setOnClickListener {
            uploadAvatarDialog?.show()
        }
        // Name input passes UserNameInputFilter and is capped at 10 characters. The filters are
        // set after the loaded name was put in, and TextView.setText runs filters, so a longer
        // stored name is not cut on load; only further typing is limited.
        val filters = arrayOf(UserNameInputFilter(), InputFilter.LengthFilter(10))
        etName.filters = filters
    }

    private fun pickPictureFromAlbum() {
        // Generic PICK intent for any image type; the chosen Uri returns in onActivityResult under
        // CHOOSE_PICTURE.
        val intent = Intent("android.intent.action.PICK")
        intent.type = "image/*"
        startActivityForResult(intent, CHOOSE_PICTURE)
    }

    private fun setStatusBarColor(color: Int) {
        // The status bar is tinted only on API 23 and above; lower versions keep the system color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, color)
        }
    }

    /**
     * Each chip gets its own StateListDrawable: the checked state uses the rounded border drawable
     * tinted with the skin color, and the unchecked state uses a freshly loaded neutral drawable.
     */
    private fun initPublicInfoOptionBackground() {
        val nickNameBackground = StateListDrawable()
        val companyBackground = StateListDrawable()
        val branchBackground = StateListDrawable()
        val titleBackground = StateListDrawable()
        val unusedBackground = StateListDrawable()
        val emailBackground = StateListDrawable()
        val addressBackground = StateListDrawable()
        val checkedDrawable =
            resources.getDrawable(R.drawable.bg_white_radius_dp4_border_10c5b7, null) as GradientDrawable
        checkedDrawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()))
        // newDrawable from the constant state gives each chip a separate instance, so bounds and
        // state are not shared between chips.
        nickNameBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable.constantState!!.newDrawable(resources))
        nickNameBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        companyBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable.constantState!!.newDrawable(resources))
        companyBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        branchBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable.constantState!!.newDrawable(resources))
        branchBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        titleBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable.constantState!!.newDrawable(resources))
        titleBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        unusedBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        unusedBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        emailBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable.constantState!!.newDrawable(resources))
        emailBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        addressBackground.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable.constantState!!.newDrawable(resources))
        addressBackground.addState(
            intArrayOf(-android.R.attr.state_checked),
            resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable
        )
        tvPublicInfoOptionNickName.background = nickNameBackground
        tvPublicInfoOptionCompany.background = companyBackground
        tvPublicInfoOptionBranch.background = branchBackground
        tvPublicInfoOptionTitle.background = titleBackground
        tvPublicInfoOptionEmail.background = emailBackground
        tvPublicInfoOptionAddress.background = addressBackground
    }

    /**
     * The same ARGB goes to toolbar, status bar and coordinator background so all three fade
     * together; alpha ranges 0–255 as computed in initToolbar.
     */
    private fun updateToolbarColor(alpha: Int) {
        val rgb = Color.argb(alpha, toolBarRgbColorArray[0], toolBarRgbColorArray[1], toolBarRgbColorArray[2])
        clToolbar.setBackgroundColor(rgb)
        setStatusBarColor(rgb)
        coordinatorLayout.setBackgroundColor(rgb)
    }

    /**
     * Views are bound first because every init step below touches them. Toolbar, dialog and chip
     * backgrounds are set up before the presenter fetch whose callback fills the form.
     */
    override fun initData() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout)
        appBarLayout = findViewById(R.id.appBarLayout)
        vPersonalCard = findViewById(R.id.vPersonalCard)
        tvPublicInfoOptionNickName = findViewById(R.id.tvPublicInfoOptionNickName)
        tvPublicInfoOptionCompany = findViewById(R.id.tvPublicInfoOptionCompany)
        tvPublicInfoOptionBranch = findViewById(R.id.tvPublicInfoOptionBranch)
        tvPublicInfoOptionTitle = findViewById(R.id.tvPublicInfoOptionTitle)
        tvPublicInfoOptionEmail = findViewById(R.id.tvPublicInfoOptionEmail)
        tvPublicInfoOptionAddress = findViewById(R.id.tvPublicInfoOptionAddress)
        llAvatarItem = findViewById(R.id.llAvatarItem)
        ivUserAvatar = findViewById(R.id.ivUserAvatar)
        etName = findViewById(R.id.etName)
        etCompanyName = findViewById(R.id.etCompanyName)
        etBranch = findViewById(R.id.etBranch)
        etTitle = findViewById(R.id.etTitle)
        clNickName = findViewById(R.id.clNickName)
        etNickName = findViewById(R.id.etNickName)
        etMobile = findViewById(R.id.etMobile)
        etEmail = findViewById(R.id.etEmail)
        tvSelectEmail = findViewById(R.id.tvSelectEmail)
        etAddress = findViewById(R.id.etAddress)
        etRemark = findViewById(R.id.etRemark)
        clToolbar = findViewById(R.id.clToolbar)
        ivBack = findViewById(R.id.ivBack)
        tvConfirm = findViewById(R.id.tvConfirm)
        initToolbar()
        ivBack.setOnClickListener { finish() }
        (tvConfirm.background as? GradientDrawable)?.setColor(
            CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor())
        )
        initUploadAvatarDialog()
        initPublicInfoOptionBackground()
        // Nothing is filled here: the outcome comes back through
        // onFetchPersonalCardDataFromNetworkOrIntentSucceed or ...Failed.
        presenter.fetchPersonalCardDataFromNetworkOrIntent(intent)
        // When the current chat server id is 2, the name is locked and greyed out.
        if (ChatServerService.getInstance().currentChatServerId.toInt() == 2) {
            etName.isEnabled = false
            etName.setTextColor(Cxt.getColor(R.color.color_999999))
        }
        // The title is read-only on every server; its text still comes from data.position.
        etTitle.isEnabled = false
    }

    /**
     * Only RESULT_OK results are acted on; cancelled or failed results fall through without
     * effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CHOOSE_PICTURE -> {
                    // A pick that returns no data intent is ignored.
                    if (data != null) {
                        startCropActivity(data)
                    }
                }
                AVATAR_DONE -> {
                    // A missing or empty path leaves the avatar unchanged; otherwise the path goes
                    // through the same View callback as a presenter-set avatar.
                    val avatarPath = data?.getStringExtra("avatar_path")
                    if (!avatarPath.isNullOrEmpty()) {
                        onSettingAvatarUrlSuccess(avatarPath)
                    }
                }
                // Reloads nicknames from UserService: the card shows only the first nickname, or
                // "" when there is none, the field shows allNickNames, and RESULT_OK is set
                // without data.
                701 -> {
                    val allNickNames = UserService.getInstance().currentUser.allNickNames ?: ""
                    val nickName = UserService.getInstance().currentUser.nicknames.firstOrNull() ?: ""
                    vPersonalCard.updateNickName(nickName)
                    etNickName.text = allNickNames
                    setResult(Activity.RESULT_OK)
                }
                EDIT_PERSONAL_EMAIL_REQUEST_CODE -> {
                    // A missing or non-Mail extra gives null, which empties the field and is still
                    // passed to presenter.setEmail.
                    val mail = data?.getSerializableExtra("email") as? Mail
                    etEmail.setText(mail?.mailAccount)
                    presenter.setEmail(mail)
                }
            }
        }
    }

    /**
     * Only a long toast is shown; the form stays unfilled and no edit listeners are attached.
     */
    override fun onFetchPersonalCardDataFromNetworkOrIntentFailed(errMsg: String) {
        ToastUtils.showLong("$errMsg")
    }

    /**
     * The model is handed to the presenter before initViewListener reads the presenter's view
     * model back, so edits are meant to land in this same data.
     */
    override fun onFetchPersonalCardDataFromNetworkOrIntentSucceed(data: PersonalCardViewModel) {
        presenter.setPersonalCardViewModel(data)
        vPersonalCard.isDisplayAllMode = true
        vPersonalCard.setViewModel(data)
        // Here the avatar is always circle-cropped; only onSettingAvatarUrlSuccess looks at
        // isUserHeadShape.
        val options = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(R.drawable.default_rounded_avator)
            .error(R.drawable.default_rounded_avator)
            .placeholder(R.drawable.default_rounded_avator)
        GlideApp.with(this).load(data.avatarUrl).apply(options).into(ivUserAvatar)
        // Blank values leave the field as the layout defines it rather than writing empty text.
        if (data.name.isNotBlank()) {
            etName.setText(data.name)
        }
        if (data.companyName.isNotBlank()) {
            etCompanyName.setText(data.companyName)
        }
        if (data.position.isNotBlank()) {
            etTitle.setText(data.position)
        }
        if (data.mobile.isNotBlank()) {
            etMobile.setText(data.mobile)
        }
        if (data.email.isNotBlank()) {
            showEmail(data.email)
        }
        if (data.location.isNotBlank()) {
            etAddress.setText(data.location)
        }
        if (data.introduction.isNotBlank()) {
            etRemark.setText(data.introduction)
        }
        // Presence is tested on nickName, but the field shows allNickNames.
        if (data.nickName.isNotBlank()) {
            etNickName.text = data.allNickNames
        }
        if (data.branches.isNotBlank()) {
            etBranch.text = data.branches
        }
        // Checked state comes straight from the model's public flags; setting isChecked does not
        // fire the chips' click listeners.
        tvPublicInfoOptionCompany.isChecked = data.publicCompany
        tvPublicInfoOptionTitle.isChecked = data.publicPosition
        tvPublicInfoOptionNickName.isChecked = data.publicNickName
        tvPublicInfoOptionEmail.isChecked = data.publicEmail
        tvPublicInfoOptionAddress.isChecked = data.publicLocation
        tvPublicInfoOptionBranch.isChecked = data.publicBranch
        // Kept last so that the programmatic fills above do not pass through the text watchers.
        initViewListener()
    }

    override fun onSettingAvatarFailure(errMsg: String) {
        LogUtils.v(TAG, "onSettingAvatarFailure, onError: $errMsg")
    }

    /**
     * Saves the URL as the current user's avatar, keyed by "" when there is no current user id,
     * and posts UpdateUserAvatarEvent on the default EventBus before redrawing.
     */
    override fun onSettingAvatarUrlSuccess(avatarUrl: String) {
        val userService = UserService.getInstance()
        userService.saveAvatarUrl(userService.currentUserId ?: "", avatarUrl)
        EventBus.getDefault().post(UpdateUserAvatarEvent())
        // isUserHeadShape true gives a square avatar with default_avatar placeholders; false
        // circle-crops with the rounded placeholder.
        val isSquare = UserService.getInstance().currentUser.isUserHeadShape
        val options = if (isSquare)
        {
            RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
        } else {
            RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(R.drawable.default_rounded_avator)
                .error(R.drawable.default_rounded_avator)
                .placeholder(R.drawable.default_rounded_avator)
        }
        GlideApp.with(this).load(avatarUrl).apply(options).into(ivUserAvatar)
        // RESULT_OK with resetQrCode is set right away, so leaving by back after an avatar change
        // still reports it; resultIntent keeps it for the submit path.
        resultIntent = Intent().apply { putExtra("resetQrCode", true) }
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onSubmitMyPersonalCardFailure(errMsg: String) {
        // Prefixes a fixed message to errMsg; the screen stays open so the user can submit again.
        ToastUtil.getInstance().showToast("更新名片信息失败: $errMsg")
    }

    override fun onSubmitMyPersonalCardSucceed() {
        // Calls IntegralToolRouteServiceImpl with two fixed codes, then reports RESULT_OK, with
        // resultIntent if an avatar change set one, and closes.
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1503")
        val intent = resultIntent
        if (intent == null) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun initPresenter(): EditPersonalCardProtocol.Presenter {
        return EditPersonalCardPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_edit_personal_card
    }

    companion object {
        /**
         * CHOOSE_PICTURE, AVATAR_DONE and EDIT_PERSONAL_EMAIL_REQUEST_CODE are request codes
         * onActivityResult dispatches on, so they must stay distinct from each other and from 701.
         */
        const val AVATAR_DONE = 2
        const val CHOOSE_PICTURE = 1
        const val EDIT_PERSONAL_CARD_KEY = "EDIT_PERSONAL_CARD_KEY"
        const val EDIT_PERSONAL_CARD_REQUEST_CODE = 1000
        const val EDIT_PERSONAL_EMAIL_REQUEST_CODE = 1001
        private const val EDIT_USER_EMAIL = "EDIT_USER_EMAIL"
        const val TAG = "EditPersonalCardAct"
        const val TOOLBAR_SCROLL_THRESHOLD = 85.0f

        /**
         * Static launcher for Java callers; the model is put under EDIT_PERSONAL_CARD_KEY only
         * when non-null, so a null model sends an intent with no card extra to the presenter's
         * fetch.
         */
        @JvmStatic
        fun goActivityForResult(context: Activity, requestCode: Int, model: PersonalCardViewModel?) {
            val intent = Intent(context, EditPersonalCardActivity::class.java)
            if (model != null) {
                intent.putExtra(EDIT_PERSONAL_CARD_KEY, model)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
