/*
 * Backs the profile header panel on the "my" page, showing the current user's avatar and name over
 * a configurable background. Color, background, text color and sub-icon settings are read from the
 * panel's properties map once, when the model is built. On each bind, the view holder combines the
 * background view's configured margins and paddings into margins for the header. It then sizes the
 * header after layout, loads the avatar and name, and wires both the avatar and the header to the
 * same navigation. Finally, it chooses the header background and the trailing icon.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonCommonConfigBgView
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.xhbizlib.route.RouteProxy

class MyPersonalProfileViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, MyPersonalProfileViewModel, MyPersonalProfileViewModel.ViewHolder>(pojo) {

    inner class ViewHolder(private val view: View) :
        FastAdapter.ViewHolder<MyPersonalProfileViewModel>(view) {
        private val avatar = itemView.findViewById<ImageView>(R.id.ivUserAvatar)
        private val nickName = itemView.findViewById<TextView>(R.id.tvNickName)
        private val header = itemView.findViewById<ConstraintLayout>(R.id.clHeader)
        /**
         * The layout's original header background is kept so it can be restored after an earlier
         * bind replaced it with the skin color.
         */
        private val defaultHeaderBackground = header.background
        private val backgroundView: ChameleonCommonConfigBgView =
            itemView.findViewById(R.id.vCommonBg)
        private val context = itemView.context
        private val department: TextView = itemView.findViewById(R.id.tvDepartment)
        private val qrcodeArrow:ImageView = itemView.findViewById(R.id.ivQrcodeArrow)

        override fun bindView(item: MyPersonalProfileViewModel, payloads: MutableList<Any>) {
            var margins: List<Int>? = null
            backgroundView.clearProperties()
            backgroundView.updateProperties(item.pojo.properties)
            backgroundView.bgConfigMargins?.let {
                margins = it
            }
            backgroundView.bgConfigPaddings?.let {
                if (margins == null) {
                    margins = it
                } else {
                    // When both margins and paddings are configured, they are summed entry by
                    // entry. For example, margins [10,0,10,0] and paddings [4,8,4,8] give
                    // [14,8,14,8]. Paddings must have at least as many entries as margins.
                    margins = margins!!.mapIndexed { index, _margin ->
                        _margin + it[index]
                    }
                }
            }
            // configured order is top, left, bottom, right
            val top = margins?.getOrNull(0) ?: 0
            // Missing entries default to 0.
            val left = margins?.getOrNull(1) ?: 0
            val bottom = margins?.getOrNull(2) ?: 0
            val right = margins?.getOrNull(3) ?: 0

            // The margins are applied only if some were configured and the header sits in a
            // ConstraintLayout; otherwise its existing margins are left untouched.
            if (!margins.isNullOrEmpty()) {
                header.layoutParams.let {
                    it as? ConstraintLayout.LayoutParams
                }?.let {
                    it.setMargins(left, top, right, bottom)
                }
            }


            // Measured sizes are known only after layout, so the header is resized in a one-shot
            // global layout callback.
            backgroundView.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so that it fires once per bind.
                    backgroundView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // For example, a background 360 wide with left and right insets of 8 gives a
                    // header width of 344.
                    val width =
                        (backgroundView.measuredWidth - left - right)
                    val height =
                        (backgroundView.measuredHeight - top - bottom)
                    resizeView(header, width, height)
                }
            })
            //设置头像
            val imageUrl = UserService.getInstance()?.currentUser?.avatarURL?: ""
            // The default rounded avatar is shown while loading and when the load fails.
            val requestOptions: RequestOptions =
                RequestOptions.bitmapTransform(CircleCrop())
                    .placeholder(R.drawable.default_rounded_avator)
                    .error(R.drawable.default_rounded_avator)
                    .placeholder(R.drawable.default_rounded_avator)
            Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(avatar)
            avatar.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(view: View) {
                    //跳转路由
                    val route : String? = item.pojo.route
                    // A null or empty route opens the personal card screen; otherwise, the
                    // configured route is followed with this holder's context.
                    if (TextUtils.isEmpty(route)){
                        MyPersonalCardActivity.goActivity(context)
                    }else{
                        RouteProxy.navigate(route!!,this@ViewHolder.context)
                    }
                }
            })
            //设置姓名
            val name = UserService.getInstance()?.currentUser?.trueName ?: ""
            nickName.text = name
            nickName.setTextColor(item.textColor)
            department.setTextColor(item.textColor)
            //点击跳转
            header.setOnClickListener(object: NoDoubleClickListener(){
                override fun noDoubleClick(view: View) {
                    //跳转详情
                    //跳转路由
                    val route : String? = item.pojo.route
                    // This follows the same rule as the avatar click, so both targets navigate
                    // identically.
                    if (TextUtils.isEmpty(route)){
                        MyPersonalCardActivity.goActivity(context)
                    }else{
                        RouteProxy.navigate(route!!,this@ViewHolder.context)
                    }
                }
            })
            //背景色
            if (item.backgroundColor.isNullOrEmpty() && item.backgroundUrl.isNullOrEmpty()){
                header.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
            } else {
                header.background = defaultHeaderBackground
            }

            // A blank sub-icon falls back to the bundled white right arrow.
            if (item.subIcon.isNullOrBlank()){
                qrcodeArrow.setImageResource(R.drawable.right_arrow_white)
            }else{
                Glide.with(context).load(item.subIcon).into(qrcodeArrow)
            }
        }

        protected fun resizeView(view: View, width: Int?, height: Int?) {
            // A null width or height leaves that dimension as it was. Assigning the params back
            // makes the view pick up the new size.
            var layoutParams = view.layoutParams
            width?.let { layoutParams.width = it }
            height?.let { layoutParams.height = it }
            view.layoutParams = layoutParams
        }

        override fun unbindView(item: MyPersonalProfileViewModel) {

        }
        fun getView(): View {
            return view
        }
    }
    override fun transform() {
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_my_home_personal_profile_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_my_personal_profile
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }
    /**
     * These two values are used only to decide whether the header gets the skin color.
     */
    private val backgroundColor :String? = pojo.properties?.get("common_module_background_color")
    private val backgroundUrl: String? = pojo.properties?.get("common_module_background_url")
    /**
     * Falls back to white when there are no properties or no text color key.
     */
    private val textColor = pojo.properties?.getIgnoreKeyCase("common_module_text_color")?.calculateColor(R.color.white) ?: Color.WHITE
    private val subIcon :String? = pojo.properties?.getIgnoreKeyCase("common_module_sub_icon")
    companion object{
        const val TAG = "MyPersonalProfileViewModel"
    }
}
