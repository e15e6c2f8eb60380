/*
 * Shows a person's card inside a ConstraintLayout, filled from a PersonalCardViewModel. Each
 * constructor calls initViews, which inflates the layout and binds every child view, so the other
 * methods can use those views from then on. setViewModel loads the name and avatar. For temporary
 * users it then hides the contact fields. For everyone else it fills mobile, email, nickname,
 * title and the company line, and then applies the public* visibility flags, which
 * isDisplayAllMode overrides. The group-grade badge is set on its own through setUpGroupGrade.
 */
package zenmeto.cn.xiaohui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.Zoomer
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp

class PersonalCardNewItem : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Read only when tvMobile is tapped, so it can be assigned before or after setViewModel; when
     * null the tap does nothing.
     */
    var onMobileClickListener: View.OnClickListener? = null
    /**
     * Read during setViewModel, so it must be set before binding; true ignores every public* flag
     * and shows all fields.
     */
    var isDisplayAllMode = false

    companion object {
        /**
         * Converted from 3dp to pixels once, when the companion is initialised, and shared by all
         * instances; the setter changes it for every card.
         */
        private var DEFAULT_PADDING = DensityUtils.dp2px(3f)

        fun getDEFAULT_PADDING(): Int {
            return DEFAULT_PADDING
        }

        fun setDEFAULT_PADDING(DEFAULT_PADDING: Int) {
            this.DEFAULT_PADDING = DEFAULT_PADDING
        }
    }


    private lateinit var groupMask: LinearLayoutCompat
    private lateinit var ivGrade: AppCompatImageView
    private lateinit var tvGrade: AppCompatTextView

    private lateinit var tvName: AppCompatTextView
    private lateinit var tvTitle: TextView
    private lateinit var ivAvatar: ImageView
    private lateinit var tvNickNames: AppCompatTextView
    private lateinit var tvCompanyAndDepartment: TextView

    private lateinit var ivMobile: ImageView
    private lateinit var tvMobile: TextView
    private lateinit var tvMobileLine: View

    private lateinit var ivMail: ImageView
    private lateinit var tvEmail: TextView

    /**
     * Picks the text from the two public flags, e.g. publicCompany true and publicBranch false
     * gives the company name alone; neither flag gives an empty line.
     */
    private fun updateCompanyAndDepartment(personalCardViewModel: PersonalCardViewModel) {
        if (isDisplayAllMode) {
            buildCompanyAndDepartmentText(personalCardViewModel)
        } else if (personalCardViewModel.publicCompany && personalCardViewModel.publicBranch) {
            buildCompanyAndDepartmentText(personalCardViewModel)
        } else if (personalCardViewModel.publicCompany) {
            tvCompanyAndDepartment.text = (personalCardViewModel.companyName)
        } else if (personalCardViewModel.publicBranch) {
            tvCompanyAndDepartment.text = (personalCardViewModel.branches)
        } else {
            tvCompanyAndDepartment.text = ""
        }
    }

    /**
     * Joins the non-empty parts with " / ", adding a separator only after earlier content: company
     * "A", empty department, job number "12" gives "A / 12". Company and department are skipped
     * when blank, but the job number is skipped only when empty.
     */
    private fun buildCompanyAndDepartmentText(personalCardViewModel: PersonalCardViewModel) {
        val companyName = personalCardViewModel.companyName
        val departmentName = personalCardViewModel.branches
        val jobNumber = personalCardViewModel.jobNum
        val position = personalCardViewModel.officialPosition

        val builder = StringBuilder()

        // 添加公司名称到结果中
        if (!companyName.isBlank()) {
            builder.append(companyName)
        }

        // 只有在前面有内容时才添加分隔符
        if (!departmentName.isBlank()) {
            if (builder.isNotEmpty()) {
                builder.append(" / ")
            }
            builder.append(departmentName)
        }

        // 添加工号，同样需要判断前面是否有内容
        if (jobNumber.isNotEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append(" / ")
            }
            builder.append(jobNumber)
        }

        // 更新UI组件
        tvCompanyAndDepartment.text = builder.toString()
    }


    /**
     * Inflates with this as root, so the layout's children attach directly to the card; the
     * lateinit fields below are only usable after this runs.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_personal_card_new, this)
        groupMask = findViewById(R.id.groupMask)
        ivGrade = findViewById(R.id.ivGrade)
        tvGrade = findViewById(R.id.tvGrade)

        tvName = findViewById(R.id.tvName)
        tvTitle = findViewById(R.id.tvTitle)
        ivAvatar = findViewById(R.id.ivAvatar)
        tvNickNames = findViewById(R.id.tvNickNames)
        tvCompanyAndDepartment = findViewById(R.id.tvCompanyAndDepartment)

        ivMobile = findViewById(R.id.ivMobile)
        tvMobile = findViewById(R.id.tvMobile)
        tvMobileLine = findViewById(R.id.tvMobileLine)

        ivMail = findViewById(R.id.ivMail)
        tvEmail = findViewById(R.id.tvEmail)
    }


    private fun setEmail(email: String?) {
        var email = email
        // Null and empty both fall back to the no_caosong string resource.
        if (TextUtils.isEmpty(email)) {
            email = Cxt.get().getString(R.string.no_caosong)
            tvEmail.text = email
        } else {
            tvEmail.text = email
        }
    }

    /**
     * In filtered mode the title becomes INVISIBLE (keeping its space) while the nickname becomes
     * GONE; hidden mobile and email stay visible but their text is replaced with "无".
     */
    private fun setupPublicDataVisible(viewModel: PersonalCardViewModel) {
        if (isDisplayAllMode) {
            // When isYesPMPVersion is true the title is left as setViewModel set it, which is
            // GONE.
            if (!UserService.getInstance().isYesPMPVersion) {
                tvTitle.visibility = View.VISIBLE
            }
            tvNickNames.visibility = View.VISIBLE
            tvMobile.visibility = View.VISIBLE
            tvEmail.visibility = View.VISIBLE
            ivMail.visibility = View.VISIBLE
        } else {
            if (!UserService.getInstance().isYesPMPVersion) {
                tvTitle.visibility = if (viewModel.publicPosition) View.VISIBLE else View.INVISIBLE
            }
            tvNickNames.visibility = if (viewModel.publicNickName) View.VISIBLE else View.GONE
            if (!viewModel.publicMobile) {
                tvMobile.text = "无"
            }
            if (!viewModel.publicEmail) {
                tvEmail.text = "无"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setEmailAddress(emailAddress: String) {
        tvEmail.text = "邮箱: $emailAddress"
    }

    var oldBgMode = false
    fun setOldBg() {
        oldBgMode = true
        CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
    }

    /**
     * 设置群等级
     */
    @SuppressLint("SetTextI18n")
    fun setUpGroupGrade(gradeName: String, gradeIcon: String, showType: Int) {
        // The shown code has no path that hides the badge again once it is shown; showType lets
        // GroupGradeManager size the icon and text.
        groupMask.visibility = View.VISIBLE
        GlideApp.with(this).load(gradeIcon).into(ivGrade)
        tvGrade.text = gradeName
        GroupGradeManager.getInstance().resetIconAndTextSize(ivGrade, tvGrade, showType)
    }


    @SuppressLint("SetTextI18n")
    fun setViewModel(viewModel: PersonalCardViewModel, isTemporaryUser: Boolean = false) {
        tvName.text = viewModel.name

        // The current user's isUserHeadShape setting picks the avatar style: true loads the image
        // untransformed with default_avatar, false applies CircleCrop with default_rounded_avator.
        val options: RequestOptions = if (UserService.getInstance().currentUser.isUserHeadShape) {
            RequestOptions.placeholderOf(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
        } else {
            RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(R.drawable.default_rounded_avator)
                .error(R.drawable.default_rounded_avator)
                .placeholder(R.drawable.default_rounded_avator)
        }
        GlideApp.with(this)
            .load(viewModel.avatarUrl)
            .apply(options)
            .into(ivAvatar)


        // Temporary users get contact fields INVISIBLE, so the layout keeps its spacing; their
        // text and click listeners are not updated in this branch.
        if (isTemporaryUser) {
            tvNickNames.visibility = View.INVISIBLE
            ivMail.visibility = View.INVISIBLE
            tvEmail.visibility = View.INVISIBLE
            ivMobile.visibility = View.INVISIBLE
            tvMobile.visibility = View.INVISIBLE

            if (UserService.getInstance().isYesPMPVersion){
                tvTitle.visibility = View.GONE
                tvCompanyAndDepartment.visibility = View.GONE
            }else{
                tvTitle.visibility = View.INVISIBLE
                tvCompanyAndDepartment.visibility = View.INVISIBLE
            }
        } else {
            if (UserService.getInstance().isYesPMPVersion){
                tvTitle.visibility = View.GONE
                tvCompanyAndDepartment.visibility = View.GONE
            }else{
                tvTitle.visibility = View.VISIBLE
                tvCompanyAndDepartment.visibility = View.VISIBLE
            }

            // These are restored to VISIBLE before setupPublicDataVisible may hide the title and
            // nickname again.
            tvNickNames.visibility = View.VISIBLE
            ivMail.visibility = View.VISIBLE
            tvEmail.visibility = View.VISIBLE
            ivMobile.visibility = View.VISIBLE
            tvMobile.visibility = View.VISIBLE


            // officialPosition wins when it is non-empty; otherwise the plain position is shown.
            if (!TextUtils.isEmpty(viewModel.officialPosition)) {
                updateJobPosition(viewModel.officialPosition)
            } else {
                updateJobPosition(viewModel.position)
            }

            ivMobile.setImageResource(R.drawable.icon_personal_card_mobile)
            // Clears any padding set on the icon earlier.
            ivMobile.setPadding(0, 0, 0, 0)
            // An empty mobile shows "无" and hides the divider line next to it.
            tvMobile.text = if (TextUtils.isEmpty(viewModel.mobile)) "无" else viewModel.mobile
            tvMobileLine.visibility = if (!TextUtils.isEmpty(viewModel.mobile)) View.VISIBLE else View.GONE
            // The lambda reads onMobileClickListener at tap time rather than capturing its current
            // value.
            tvMobile.setOnClickListener { v ->
                onMobileClickListener?.onClick(v)
            }

            setEmail(viewModel.email)

            updateNickName(viewModel.nickName)

            // The listener captures this viewModel, so a rebind replaces it with the new avatar
            // URL.
            ivAvatar.setOnClickListener { zoomAvatar(viewModel, it) }
            // Must run after the mobile and email text are set, so its "无" replacements are not
            // overwritten.
            setupPublicDataVisible(viewModel)

            // Runs last, overwriting the company line; visibility stays as set above.
            updateCompanyAndDepartment(viewModel)
        }
    }

    fun updateJobPosition(position: String) {
        // "Manager" becomes "(Manager)"; a blank position clears the title.
        tvTitle.text = if (position.isBlank()) "" else "(${position})"
    }

    fun updateNickName(nickName: String) {
        // A blank nickname shows the placeholder "未设置昵称".
        tvNickNames.text = (if (nickName.isBlank()) "未设置昵称" else nickName)
    }





    /**
     * 缩放头像
     */
    private fun zoomAvatar(dataViewModel: PersonalCardViewModel, view: View) {
        // Zooms only when the view's context is itself an Activity; any other context, such as a
        // wrapper, makes the tap do nothing.
        val activity: Activity? = context as? Activity
        activity?.also { act ->
            Zoomer.zoomPhoto(act, view, dataViewModel.avatarUrl)
        }
    }

}
