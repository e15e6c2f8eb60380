/*
 * Turns a panel's string property map into a header row for a FastAdapter list, with a title and
 * an optional tappable subtitle. The init block reads every value once and falls back to defaults
 * when a key is missing or unparsable, and the ViewHolder only reads those fields. Binding runs in
 * a fixed order: title, then subtitle, then margins. The title's gravity depends on whether the
 * subtitle is blank. The margins come from the background view only after it has been given the
 * panel properties.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.calculateColor
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.px2dpIn750pEnv

class CommonHeaderViewModel(pojo: PanelPojo): MultiAdapterModelWrapper<PanelPojo,CommonHeaderViewModel,CommonHeaderViewModel.ViewHolder>(pojo) {

    private var title: String
    private var titleAlign: Int
    private var titleColor: Int
    private  var titleTextSize:Float

    private  var subTitle: String
    private  var subTitleColor: Int
    private  var subTitleTextSize:Float
    private  var subTitleRoute: String

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_common_header
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_common_header_id
    }


    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {}

    inner class ViewHolder(view: View): FastAdapter.ViewHolder<CommonHeaderViewModel>(view){

        val view=view
        private val context=view.context
        private val titleView=view.findViewById<TextView>(R.id.tvTitle)
        private val subTitleView=view.findViewById<TextView>(R.id.tvSubTitle)

        private val bgView=view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)
        private val rootLayout=view.findViewById<ConstraintLayout>(R.id.clRoot)

        /**
         * Adds the background view's configured margins and paddings index by index and applies
         * the result as margins on both text views. Each margin is added to the padding at the
         * same index, so paddings must have at least as many entries as margins. When only one
         * list exists it is used as is, and when neither exists or the result is empty the text
         * margins stay untouched.
         */
        private fun layoutTexts(model: CommonHeaderViewModel){
            // The background view is reset and refilled before its margins and paddings are read,
            // so values from a previously bound panel do not carry over.
            bgView.clearProperties()
            bgView.isHeader=true
            bgView.updateProperties(model.pojo.properties)

            var margins=bgView.bgConfigMargins
            val paddings=bgView.bgConfigPaddings
            val resultParams:List<Int>? =if(margins!=null && paddings!=null){
                margins.mapIndexed{ index, i ->
                   i+paddings[index]
                }
            }else if(margins!=null && paddings==null){
                margins
            }else {
                paddings
            }
            resultParams?.let {
                if(resultParams.isNotEmpty()) {
                    // Config values are ordered top, left, bottom, right
                    val top= it.getOrNull(0)?:0
                    var left= it.getOrNull(1)?:0
                    val bottom=it.getOrNull(2)?:0
                    var right=it.getOrNull(3)?:0

                    val minTextMarginLeftRightDp=15f
                    val offsetLeftDp=8f
                    val offsetBottomDp=10f

                    val minTextMarginLeftRightPx=DensityUtils.dp2px(minTextMarginLeftRightDp)
                    val offsetLeftPx=DensityUtils.dp2px(offsetLeftDp)
                    val offsetBottomPx=DensityUtils.dp2px(offsetBottomDp)

                    // Left and right are raised to at least 15dp. For example, at a density of 2
                    // the floor is 30px, so a combined left of 25px becomes 30px and the title's
                    // left margin ends up 30 + 16 = 46px.
                    if(left<=minTextMarginLeftRightPx){
                        left=minTextMarginLeftRightPx
                    }
                    if(right<=minTextMarginLeftRightPx){
                        right=minTextMarginLeftRightPx
                    }

                    val titleParams=titleView.layoutParams as? ConstraintLayout.LayoutParams
                    titleParams?.setMargins(left+offsetLeftPx,top+offsetBottomPx,offsetLeftPx+right,bottom+offsetBottomPx)
                    titleView.layoutParams=titleParams

                    val subTitleParams=subTitleView.layoutParams as? ConstraintLayout.LayoutParams
                    // The subtitle gets no left margin, and its right margin adds the 10dp offset
                    // rather than the 8dp one used by the title.
                    subTitleParams?.setMargins(0,top+offsetBottomPx,right+offsetBottomPx,bottom+offsetBottomPx)
                    subTitleView.layoutParams=subTitleParams
                }
            }

        }

        private fun bindSubTitle(model: CommonHeaderViewModel){
            // A blank subtitle hides the view, but its text, color, size and click listener are
            // still set.
            if(model.subTitle.isNotBlank()){
                subTitleView.visibility= View.VISIBLE
            }else{
                subTitleView.visibility= View.GONE
            }
            subTitleView.text=model.subTitle
            subTitleView.setTextColor(model.subTitleColor)
            subTitleView.textSize=model.subTitleTextSize

            subTitleView.setOnClickListener { view->
                onSubTitleClick(model,this,view)
            }
        }

        private fun onSubTitleClick(item:CommonHeaderViewModel,holder: ViewHolder,view: View) {
            RouteProxy.navigate(item.subTitleRoute,holder.context)
        }

        private fun bindTitle(model: CommonHeaderViewModel){

            titleView.text=model.title
            titleView.setTextColor(model.titleColor)
            // Configured sizes are shrunk before use: 24 becomes 19, 16 becomes 14, and 20 itself
            // becomes 18.
            if(model.titleTextSize>20){
                titleView.textSize=model.titleTextSize-5
            }else{
                titleView.textSize=model.titleTextSize-2
            }

            val alignTag=model.titleAlign
            var gravity= Gravity.LEFT
            // Any value other than 1, 2 or 3 keeps the LEFT default.
            when(alignTag){
                1 -> gravity= Gravity.LEFT
                2 -> gravity= Gravity.CENTER
                3 -> gravity= Gravity.RIGHT
            }
            // A non-blank subtitle forces the title to the left whatever alignment was configured.
            if(model.subTitle.isNotBlank()){
                gravity= Gravity.LEFT
            }
            titleView.gravity=gravity
        }

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: CommonHeaderViewModel, payloads: List<Any>) {

            // Title and subtitle are bound before layoutTexts, which only changes margins and
            // resets the background view from the same properties.
            bindTitle(item)
            bindSubTitle(item)
            layoutTexts(item)
        }

        override fun unbindView(item: CommonHeaderViewModel) {}

    }

    companion object{
        const val TAG="CommonHeaderViewModel"
    }

    init {

        val properties=pojo.properties

        // Each key has a fallback when it is missing: an empty title, alignment 1, and 16 or 14
        // for the sizes when the text is not a number. Sizes that do parse are passed through
        // px2dpIn750pEnv.
        title=properties?.get("common_module_title")?:""
        titleAlign=properties?.get("common_module_title_align")?.toIntOrNull()?:1
        var tempColor=properties?.get("common_module_text_color")?:""
        titleColor=tempColor.calculateColor(R.color.color_333333)

        tempColor=properties?.get("common_module_title_text_size")?:""
        titleTextSize= tempColor.toFloatOrNull()?.px2dpIn750pEnv()?:16f

        subTitle=properties?.get("common_module_sub_title")?:""
        tempColor=properties?.get("common_module_sub_title_text_color")?:""
        subTitleColor=tempColor.calculateColor(R.color.color_999999)

        tempColor=properties?.get("common_module_sub_title_text_size")?:""
        subTitleTextSize= tempColor.toFloatOrNull()?.px2dpIn750pEnv()?:14f

        subTitleRoute=properties?.get("common_module_sub_title_route")?:""
    }

}
