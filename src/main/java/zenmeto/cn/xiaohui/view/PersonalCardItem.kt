/*
 * A card view that inflates a fixed layout into itself and fills its labels, avatar and background
 * from a PersonalCardViewModel. Every constructor runs initViews, so the lateinit view fields are
 * bound before any caller can reach setViewModel. Each setViewModel call rebinds all texts, click
 * handlers, the avatar and the background. The avatar is loaded through Glide with a shape picked
 * from the current user's setting. The background goes through a kept SimpleTarget that is cleared
 * on the next bind. The model's public flags decide which rows show, and the company line is built
 * from company name and branches.
 */
package zenmeto.cn.xiaohui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.Zoomer
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp

class PersonalCardItem: ConstraintLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initViews()
    }
    /**
     * Read only when the mobile row is tapped, so it can be set before or after setViewModel;
     * while null, taps do nothing.
     */
    var onMobileClickListener :OnClickListener?= null
    private lateinit var nameView:TextView
    private lateinit var titleView:TextView
    private lateinit var mobileView:TextView
    private lateinit var emailView:TextView
    private lateinit var addressView:TextView
    private lateinit var nickNamesView:TextView
    private lateinit var companyAndDepartmentView:TextView
    private lateinit var avatarView : ImageView
    private lateinit var personalInfoBlock: ConstraintLayout
    /**
     * Holds the pending background request so the next bind can clear it; it stays null whenever
     * the default background is used.
     */
    private var backgroundTarget: SimpleTarget<Drawable>? = null

    /**
     * The text is chosen by the two public flags: both set gives the combined form, one set shows
     * that value as is (even if blank), and neither set empties the line.
     */
    private fun bindCompanyAndDepartment(model: PersonalCardViewModel) {
        if (model.publicCompany&&model.publicBranch){
            bindCompanyAndBranches(model)
        }else if(model.publicCompany){
            companyAndDepartmentView.text = model.companyName

        }else if(model.publicBranch){
            companyAndDepartmentView.text = model.branches
        }else{


            companyAndDepartmentView.text = ""
        }
    }

    /**
     * Company "X" with branches "Y" gives "X(Y)"; blank company with "Y" gives "Y"; both blank
     * give an empty line.
     */
    private fun bindCompanyAndBranches(model: PersonalCardViewModel) {

        var branchTxt = model.companyName
        var orgBranch = model.branches
        if (branchTxt.isNotBlank()){
            if (orgBranch.isNotBlank()){
                branchTxt += "(${orgBranch})"
            }
            this.companyAndDepartmentView.text = branchTxt

        }else{
            if (orgBranch.isNotBlank()){

                this.companyAndDepartmentView.text = orgBranch

            }else{

                this.companyAndDepartmentView.text = ""
            }

        }
    }

    private fun initViews() {
        // Inflating with this as root adds the layout's views as children, which the lookups below
        // depend on.
        LayoutInflater.from(context).inflate(R.layout.item_personal_card,this)
        nameView = this.findViewById<TextView>(R.id.tvName)
        titleView = this.findViewById<TextView>(R.id.tvTitle)
        mobileView = this.findViewById<TextView>(R.id.tvMobile)
        emailView = this.findViewById<TextView>(R.id.tvEmail)
        addressView = this.findViewById<TextView>(R.id.tvAddress)
        nickNamesView = findViewById(R.id.tvNickNames)
        companyAndDepartmentView = findViewById(R.id.tvCompanyAndDepartment)
        avatarView =this.findViewById<ImageView>(R.id.ivAvatar)
        personalInfoBlock = this.findViewById(R.id.clPersonalInfoBlock)
    }

    private fun setDefaultBackground() {
        this.personalInfoBlock.setBackgroundResource(R.drawable.bg_new_personal_card_default)
    }

    /**
     * Passes the tapped view on to the outside listener.
     */
    private fun PersonalCardItem.dispatchMobileClick(it: View) {
        this.onMobileClickListener?.onClick(it)
    }

    /**
     * Zooming needs an Activity, so when the context is not one the avatar tap does nothing.
     */
    private fun PersonalCardItem.zoomAvatar(viewModel: PersonalCardViewModel, it: View) {
        var activity: Activity? = null
        if (context is Activity) {
            activity = context as Activity

        }
        if (activity != null) {
            Zoomer.zoomPhoto(activity,it,viewModel.avatarUrl)
        }
    }

    private fun setupPublicDataVisible(model: PersonalCardViewModel) {
        // The title uses INVISIBLE and keeps its space, while the other rows use GONE and collapse
        // out of the layout.
        this.titleView.visibility = if (model.publicPosition) View.VISIBLE else View.INVISIBLE
        this.nickNamesView.visibility = if (model.publicNickName) View.VISIBLE else View.GONE
        this.mobileView.visibility = if (model.publicMobile) View.VISIBLE else View.GONE
        this.emailView.visibility = if (model.publicEmail) View.VISIBLE else View.GONE
        this.addressView.visibility = if (model.publicLocation) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun setEmailAddress(emailAddress:String){
        // Only the email text changes; a later setViewModel overwrites it with the model's email.
        this.emailView.text = "邮箱: $emailAddress"
    }
    @SuppressLint("SetTextI18n")
    fun setViewModel(viewModel: PersonalCardViewModel){
        this.nameView.text = viewModel.name
        // Position "X" shows as "(X)"; a blank position leaves the title empty.
        this.titleView.text = if (viewModel.position.isBlank()) "" else "(${viewModel.position})"
        this.mobileView.text = "手机: ${viewModel.mobile}"
        this.mobileView.setOnClickListener { dispatchMobileClick(it) }
        this.emailView.text = "邮箱: ${viewModel.email}"
        this.addressView.text = "地址: ${viewModel.location}"

        // When the user's head-shape setting is on, the avatar is not cropped; otherwise it is cut
        // to a circle with rounded fallback images.
        var options = if (UserService.getInstance().currentUser.isUserHeadShape) {
            RequestOptions.placeholderOf(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
        }else{
            RequestOptions.bitmapTransform(
                CircleCrop())
                .placeholder(R.drawable.default_rounded_avator)
                .error(R.drawable.default_rounded_avator)
                .placeholder(R.drawable.default_rounded_avator)
        }

        // Glide binds the request to this view and drops any earlier request on the same
        // ImageView.
        GlideApp.with(this)
            .load(viewModel.avatarUrl)
            .apply(options)
            .into(this.avatarView)
        // Clearing the old target stops a late background for the previous model from landing on
        // this one; onLoadCleared then resets to the default.
        backgroundTarget?.let { Glide.with(this).clear(it) }
        backgroundTarget = null
        // The default background is used when the model asks for it or gives a blank URL.
        if (viewModel.useDefaultBackground){
            setDefaultBackground()
        }else{

            if (viewModel.backgroundUrl.isBlank()){
                setDefaultBackground()
            }else{

                backgroundTarget = Glide.with(this)
                    .load(viewModel.backgroundUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        // On a failed load the block falls back to the default drawable.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            this@PersonalCardItem.personalInfoBlock.setBackgroundResource(R.drawable.bg_new_personal_card_default)

                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            this@PersonalCardItem.personalInfoBlock.background = resource
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Glide may reuse a cleared image, so the card stops drawing it.
                            this@PersonalCardItem.personalInfoBlock.setBackgroundResource(R.drawable.bg_new_personal_card_default)
                        }
                    })

            }
        }
        // Visibility is set after the texts, so hidden rows still hold the current model's values.
        setupPublicDataVisible(viewModel)


         // A blank nickname shows the fixed placeholder text without the label prefix.
         this.nickNamesView.text =  if(viewModel.nickName.isBlank()) "未设置昵称" else "昵称: ${viewModel.nickName}"


        // The handler captures this call's model and is replaced on the next bind.
        avatarView.setOnClickListener {
            zoomAvatar(viewModel,it)
        }
        bindCompanyAndDepartment(viewModel)
    }

}
