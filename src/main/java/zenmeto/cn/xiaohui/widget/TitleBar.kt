/*
 * Builds a navigation bar by inflating R.layout.title_bar into this RelativeLayout and wiring up
 * its child views: a left item L0 (icon or text), a right text item R0, right icon items R1 and
 * R2, and a title area. Construction first inflates the layout and then runs initViews to cache
 * the children and register this view as their click listener. Only after that may the setters
 * run, because each one dereferences those cached views with !!. The XML constructor reads the
 * TitleBar styled attributes with -1 as the default, and most setters treat -1 as "leave
 * unchanged". onClick maps the clicked container to an ITEM_ constant and passes it to the
 * listener set with setMuneItemClickListenter.
 */
package zenmeto.cn.xiaohui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DisplayUtil

/*
* 头部导航条。
* 1、包含多个MenuItem,对应各自的点击事件，可灵活配置。支持图片、文字两种menuItem。
* 2、支持前景图片、文字，后景图片。
* 3、支持自定义标题文字属性##支持标题图片
* 4、标题文字较长时可限制最大长度,超过15时截断为14个字。
*/

class TitleBar : RelativeLayout, View.OnClickListener {

    /**
     * Shadows View.getContext inside this class; both constructors assign it before inflating.
     */
    private lateinit var context: Context

    private var rootView: View? = null
    var mMenuItemL0: LinearLayout? = null

    var mMenuItemIconL0: ImageView? = null
    var mMenuItemTextL0: TextView? = null
    var mMenuItemR0: LinearLayout? = null

    var mMenuItemTextR0: TextView? = null

    var mMenuItemR2: LinearLayout? = null
    private var containerL2: ViewGroup? = null

    var mMenuItemR1: LinearLayout? = null
    var mMenuItemIconR1: ImageView? = null
    var mMenuItemIconR2: ImageView? = null
    var mTitleItem: LinearLayout? = null
    var mTitle: TextView? = null
    var mNoShotBtn: ImageButton? = null
    private var clickListener: TitleBarLinstener? = null

    constructor(context: Context) : super(context) {
        this.context = context
        // Passing this as the root attaches the layout's views directly to the bar, so initViews
        // can find them with findViewById.
        View.inflate(context, R.layout.title_bar, this)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        View.inflate(context, R.layout.title_bar, this)
        initViews()
        // Each index below is a position within the R.styleable.TitleBar array, so reordering that
        // styleable changes which setter receives which value. An absent attribute yields the -1
        // default, which the resource and visibility setters skip.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)

        setIconL1(typedArray.getResourceId(1, -1))
        setIconR1(typedArray.getResourceId(2, -1))
        setIconR2(typedArray.getResourceId(3, -1))
        setVisibiltyL0Text(typedArray.getInt(13, -1))
        setL0Text(typedArray.getResourceId(5, -1))
        setRightText(typedArray.getResourceId(4, -1))
        setVisibilityL0(typedArray.getInt(10, -1))
        setVisibilityR1(typedArray.getInt(11, -1))
        setVisibilityR2(typedArray.getInt(12, -1))
        setVisibiltyR0(typedArray.getInt(14, -1))

        setTitle(typedArray.getResourceId(7, -1))
        // Calls the class's own Int overload, which styles rootView rather than the TitleBar
        // itself.
        setBackground(typedArray.getResourceId(0, -1))
        if (typedArray.hasValue(8)) {
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time as sp.
            val textSize = typedArray.getDimensionPixelSize(8, DisplayUtil.sp2px(getContext(), 17f))
            mTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        if (typedArray.hasValue(6))
            // The XML value goes through setMaxEms, so it is clamped. For example, 20 becomes 14
            // ems.
            setMaxEms(typedArray.getInteger(6, 7))
        // An absent color returns -1, which is 0xFFFFFFFF (opaque white), and it is applied
        // unconditionally.
        setTitleTextColor(typedArray.getColor(9, -1))

        typedArray.recycle()
    }

    /**
     * Each lookup is guarded by a null check, so calling this again neither repeats the
     * findViewById calls nor re-registers listeners.
     */
    private fun initViews() {

        if (rootView == null)
            rootView = findViewById(R.id.title_root)//控件
        if (mTitle == null)
            mTitle = findViewById<View>(R.id.title_bar_title) as TextView//控件
        if (mMenuItemL0 == null) {
            mMenuItemL0 = findViewById<View>(R.id.title_bar_L0) as LinearLayout//控件
            mMenuItemL0!!.isClickable = true
            mMenuItemL0!!.setOnClickListener(this)
        }
        if (mMenuItemR1 == null) {
            mMenuItemR1 = findViewById<View>(R.id.title_bar_r1_img) as LinearLayout//控件
            mMenuItemR1!!.isClickable = true
            mMenuItemR1!!.setOnClickListener(this)
        }
        if (mMenuItemR2 == null) {
            mMenuItemR2 = findViewById<View>(R.id.title_bar_r2_img) as LinearLayout//控件
            mMenuItemR2!!.isClickable = true
            mMenuItemR2!!.setOnClickListener(this)
        }
        if (mMenuItemIconL0 == null)
            mMenuItemIconL0 = findViewById<View>(R.id.title_bar_img_L0) as ImageView//控件

        if (mMenuItemIconR1 == null)
            mMenuItemIconR1 = findViewById<View>(R.id.title_bar_img_r1) as ImageView//控件

        if (mMenuItemIconR2 == null)
            mMenuItemIconR2 = findViewById<View>(R.id.title_bar_img_r2) as ImageView//控件

        if (mTitleItem == null) {
            mTitleItem = findViewById<View>(R.id.title_bar_title_view) as LinearLayout//控件
            // The title receives clicks from here on; setVisibilityTitleImg can later switch its
            // clickability off, and then onClick no longer sees it.
            mTitleItem!!.setOnClickListener(this)
        }
        if (mMenuItemR0 == null) {
            mMenuItemR0 = findViewById<View>(R.id.title_bar_r0_tv) as LinearLayout//控件
            mMenuItemR0!!.setOnClickListener(this)
        }
        if (mMenuItemTextR0 == null) {
            mMenuItemTextR0 = findViewById<View>(R.id.title_bar_text_r0) as TextView//控件
        }
        if (mMenuItemTextL0 == null) {
            mMenuItemTextL0 = findViewById<View>(R.id.title_bar_text_l0) as TextView//控件
        }
    }

    /**
     * -1 不处理
     * 0 显示文字
     * 其他值 显示图片
     */
    fun setVisibiltyL0Text(visibility: Int) {
        // Text and icon are mutually exclusive. For example, 0 shows the text and hides the icon,
        // while 1 or 8 hides the text and shows the icon.
        if (visibility == -1) return
        mMenuItemTextL0!!.visibility = if (visibility == 0) View.VISIBLE else View.GONE
        mMenuItemIconL0!!.visibility = if (visibility == 0) View.GONE else View.VISIBLE
    }

    /**
     * -1 不处理，其他值作为 visibility 设置
     */
    fun setVisibiltyR0(visibility: Int) {
        if (visibility == -1) return
        // The value is used directly as a View visibility constant (0 VISIBLE, 4 INVISIBLE, 8
        // GONE).
        mMenuItemR0!!.visibility = visibility
    }

    /**
     * Changes no visibility at all and only toggles clickability: the title is clickable only for
     * View.VISIBLE, while -1 or any other value makes it unclickable.
     */
    fun setVisibilityTitleImg(visibility: Int) {
        if (visibility == -1) {
            mTitleItem!!.isClickable = false
        } else {
            mTitleItem!!.isClickable = visibility == View.VISIBLE
        }
    }


    /**
     * Here 0 means "no drawable", unlike the -1 sentinel used elsewhere. Each loaded drawable is
     * given fixed 64x64 pixel bounds, because setCompoundDrawables draws with the bounds already
     * set on each drawable. Since all four sides are replaced together, each single-side wrapper
     * below clears the other three sides.
     */
    private fun setCompoundIcons(left: Int, top: Int, right: Int, bottom: Int) {

        var leftDrawable: Drawable? = null
        var topDrawable: Drawable? = null
        var rightDrawable: Drawable? = null
        var bottomDrawable: Drawable? = null
        if (left != 0) {
            leftDrawable = resources.getDrawable(left)
            leftDrawable!!.bounds = Rect(0, 0, 64, 64)
        }
        if (top != 0) {
            topDrawable = resources.getDrawable(top)
            topDrawable!!.bounds = Rect(0, 0, 64, 64)
        }
        if (right != 0) {
            rightDrawable = resources.getDrawable(right)
            rightDrawable!!.bounds = Rect(0, 0, 64, 64)
        }
        if (bottom != 0) {
            bottomDrawable = resources.getDrawable(bottom)
            bottomDrawable!!.bounds = Rect(0, 0, 64, 64)
        }

        mTitle!!.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable)

    }

    fun setTitleIconLeft(leftResId: Int) {
        setCompoundIcons(leftResId, 0, 0, 0)
    }

    fun setTitleIconTop(rightResId: Int) {
        setCompoundIcons(0, rightResId, 0, 0)
    }

    fun setTitleIconRight(rightResId: Int) {
        setCompoundIcons(0, 0, rightResId, 0)
    }

    fun setTitleIconBottom(bottomResId: Int) {
        setCompoundIcons(0, 0, 0, bottomResId)
    }

    fun setIsNoShot(isNoShot: Boolean) {
        if (isNoShot)
            mNoShotBtn?.isSelected = true
        else
            mNoShotBtn?.isSelected = false
    }

    fun setNoShotVisibilty(visibilty: Int) {
        if (visibilty == -1)
            return
        mNoShotBtn?.visibility = visibilty
    }

    /**
     * 设置头部左边1第图片
     */
    fun setIconL1(left: Int) {
        if (left == -1) return
        // Despite the L1 name, this sets the image of the L0 icon.
        mMenuItemIconL0!!.setImageResource(left)
    }

    fun setIconR1(right: Int) {
        if (right == -1) return
        mMenuItemIconR1!!.setImageResource(right)
    }

    fun setIconR2(right: Int) {
        if (right == -1) return
        mMenuItemIconR2!!.setImageResource(right)
    }

    fun setIconR1(iconR1: View?) {
        // Removes every child, including the view held in mMenuItemIconR1, so the image setters no
        // longer change what is shown afterwards.
        mMenuItemR1!!.removeAllViews()
        mMenuItemR1!!.addView(iconR1)
    }

    fun setIconR2(iconR2: View?) {
        // As with R1, the container's children are replaced, so mMenuItemIconR2 is detached and
        // the R2 image setters stop affecting the bar.
        mMenuItemR2!!.removeAllViews()
        mMenuItemR2!!.addView(iconR2)
    }

    fun setL0Text(leftText: String) {
        // Unlike the Int overload, there is no sentinel here, so every string including an empty
        // one is applied.
        mMenuItemTextL0!!.text = leftText
    }

    fun setVisibilityL0(visibility: Int) {
        if (visibility == -1) return
        mMenuItemL0!!.visibility = visibility
    }

    fun setVisibilityR1(visibility: Int) {
        if (visibility == -1) return
        mMenuItemR1!!.visibility = visibility
    }

    fun setVisibilityR2(visibility: Int) {
        if (visibility == -1) return
        mMenuItemR2!!.visibility = visibility
    }

    /**
     * 设置Menu上的文字
     *
     * @param leftText 左边菜单文字
     */
    fun setL0Text(leftText: Int) {
        // -1 is the default from the XML constructor and is skipped; any other value is treated as
        // a string resource id.
        if (leftText != -1)
            mMenuItemTextL0!!.setText(leftText)
    }


    fun setVisibilityL2(visibility: Int) {
        if (visibility == -1) return
        containerL2?.visibility = visibility
    }

    /**
     * 右侧按钮文字设置
     */
    fun setRightText(text: String?) {
        mMenuItemTextR0!!.text = text
    }

    fun setRightText(text: Int) {
        if (text != -1) {
            mMenuItemTextR0!!.setText(text)
        }
    }

    /**
     * 标题文本
     */
    fun setTitle(title: String?) {
        mTitle!!.text = title
    }

    /**
     * 标题字体大小(单位：sp)
     *
     * @param size TextView 字体大小
     */
    fun setTitleTextSize(size: Int) {
        if (size > 0)
            // The value is interpreted as sp via TextView.setTextSize; zero or negative sizes
            // leave the current size unchanged.
            mTitle!!.textSize = size.toFloat()
    }

    /**
     * xml 属性 maxEms
     */
    fun setMaxEms(maxEm: Int) {
        // Values above 15 are capped at 14, for example 20 becomes 14. Values from 11 to 15 drop
        // by one, so 12 becomes 11 and 15 becomes 14. Values from 1 to 10 are used as given, and 0
        // or negative values change nothing.
        if (maxEm > 15) {
            mTitle!!.maxEms = 14//14个汉字, 14英文
            return
        }
        if (maxEm > 10) {
            mTitle!!.maxEms = maxEm - 1
            return
        }
        if (maxEm > 0)
            mTitle!!.maxEms = maxEm
    }

    fun setTitle(title: Int) {
        if (title != -1) {
            this.mTitle!!.setText(title)
        }
    }

    /**
     * 设置标题字体颜色
     */
    fun setTitleTextColor(colorResId: Int) {
        // The argument is applied as an ARGB color int and is not resolved as a resource.
        this.mTitle!!.setTextColor(colorResId)
    }


    fun setMuneItemClickListenter(clickListener: TitleBarLinstener?) {
        // Passing null detaches the listener; onClick checks for null before every dispatch.
        this.clickListener = clickListener
    }

    fun setBackground(background: Int) {
        if (background != -1)
            // Applies to the inner title_root view, not to the TitleBar itself.
            rootView!!.setBackgroundResource(background)
    }


    override fun onClick(v: View) {
        // The ids are distinct, so at most one branch fires. For example, a click on the R0
        // container reports ITEM_R0 (5) together with that container view.
        val viewId = v.id
        if (viewId == R.id.title_bar_L0 && clickListener != null)
            clickListener!!.onTitleMenuItemClick(TitleBarLinstener.ITEM_L0, v)
        if (viewId == R.id.title_bar_r1_img && clickListener != null)
            clickListener!!.onTitleMenuItemClick(TitleBarLinstener.ITEM_R1, v)
        if (viewId == R.id.title_bar_r2_img && clickListener != null)
            clickListener!!.onTitleMenuItemClick(TitleBarLinstener.ITEM_R2, v)
        if (viewId == R.id.title_bar_title_view && clickListener != null)
            clickListener!!.onTitleMenuItemClick(TitleBarLinstener.ITEM_TITLE, v)
        if (viewId == R.id.title_bar_r0_tv && clickListener != null)
            clickListener!!.onTitleMenuItemClick(TitleBarLinstener.ITEM_R0, v)
    }

    fun setIconL1(drawable: Drawable?) {
        // The drawable overloads have no sentinel, so null clears the image.
        mMenuItemIconL0!!.setImageDrawable(drawable)
    }

    fun setIconR1(drawable: Drawable?) {
        mMenuItemIconR1!!.setImageDrawable(drawable)
    }

    fun setIconR2(drawable: Drawable?) {
        mMenuItemIconR2!!.setImageDrawable(drawable)
    }

    /**
     * The listener receives one of the ITEM_ constants identifying the clicked area, plus the
     * container view that was clicked.
     */
    interface TitleBarLinstener {
        fun onTitleMenuItemClick(itemId: Int, itemView: View?)
        companion object {
            const val ITEM_L0 = 1
            const val ITEM_R1 = 2
            const val ITEM_R2 = 3
            const val ITEM_TITLE = 4
            const val ITEM_R0 = 5
        }
    }

}
