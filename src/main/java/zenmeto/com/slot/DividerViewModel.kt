/*
 * Builds a configurable horizontal divider row for a FastAdapter list from a panel's string
 * properties. The init block parses visibility, length fraction, alignment, colors and top and
 * bottom spacing, keeping the defaults for missing or unparsable keys. The ViewHolder then applies
 * them to a divider view inside a container that sits between two spacer views. The divider stays
 * hidden unless divider_module_model is 1.
 */
package zenmeto.com.slot

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import unnamed.dp2px

class DividerViewModel(pojo: PanelPojo):MultiAdapterModelWrapper<PanelPojo,DividerViewModel,DividerViewModel.ViewHolder>(pojo) {

    private var showDivider=0
    /**
     * Fraction of the screen width, multiplied by it at bind time; the default of 1 means the full
     * width.
     */
    private var length:Float=1f
    private var alignMode=0
    private var backgroundColor:String?=null
    private var containerBackgroundColor:String?=null
    private var marginTop:Float=0f
    private var marginBottom:Float=0f

    override fun getLayoutRes(): Int {
        return  R.layout.item_panel_divider
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_divider_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {

    }

    inner class ViewHolder(view: View): FastAdapter.ViewHolder<DividerViewModel>(view){

        val view=view
        private val context=view.context
        private val topView=view.findViewById<View>(R.id.vTop)
        private val bottomView=view.findViewById<View>(R.id.vBottom)
        private val dividerView=view.findViewById<View>(R.id.vDivider)

        private val containerView=view.findViewById<View>(R.id.llContainer)
        /**
         * Read once per holder and used as the base for the divider length.
         */
        val screenWidth=DensityUtils.getDisplayWidth(context)

        override fun bindView(item: DividerViewModel, payloads: List<Any>) {

            // For example, 0.5 on a 1080px screen gives 540px, and any length of 1 or more is
            // capped at the screen width.
            var lengthValue=item.length*screenWidth

            if(lengthValue>=screenWidth){
                lengthValue=screenWidth.toFloat()
            }

            val params=dividerView.layoutParams as? LinearLayout.LayoutParams
            params?.width=lengthValue.toInt()

            // Colors are applied only when set. A string that CommonUtils.parseColor rejects is
            // logged, and the previous background stays.
            item.backgroundColor?.let {
                try {
                    val colorDrawable=ColorDrawable(CommonUtils.parseColor(it))
                    dividerView.background=colorDrawable
                }catch (exc:Exception){
                    LogUtils.v(TAG, "parse color error!")
                }
            }

            // 0 centers the divider, and 1 and 2 pin it to the left or right. Other values leave
            // the gravity from the layout unchanged.
            when(item.alignMode){
                0 -> {
                    params?.gravity=Gravity.CENTER
                }
                1 -> {
                    params?.gravity=Gravity.LEFT
                }
                2 -> {
                    params?.gravity=Gravity.RIGHT
                }
            }

            dividerView.layoutParams=params

            if(item.showDivider==1){
                dividerView.visibility=View.VISIBLE
            }else{
                dividerView.visibility=View.GONE
            }

            item.containerBackgroundColor?.let {
                try {
                    val colorDrawable= ColorDrawable(CommonUtils.parseColor(it))
                    containerView.background=colorDrawable
                }catch (exc:Exception){
                    LogUtils.v(TAG, "parse color error!")
                }
            }

            // Spacer heights come from the dp values of marginTop and marginBottom, which are 0 by
            // default.
            val paramsTop=topView.layoutParams
            val paramsBottom=bottomView.layoutParams

            paramsTop.height=item.marginTop.dp2px(context)
            paramsBottom.height=item.marginBottom.dp2px(context)

        }

        override fun unbindView(item: DividerViewModel) {}

    }

    companion object{
        const val TAG="DividerViewModel"
    }

    init {
        val properties=pojo.properties
        //显示或隐藏  1-显示，0-隐藏
        properties?.get("divider_module_model")?.toIntOrNull()?.let {
            showDivider=it
        }

        //分割线颜色
        if(!properties?.get("divider_module_background_color").isNullOrBlank()){
            backgroundColor=(properties?.get("divider_module_background_color")?:"").startWithPoundSign()
        }

        if(!properties?.get("common_module_background_color").isNullOrBlank()){
            containerBackgroundColor=(properties?.get("common_module_background_color")?:"").startWithPoundSign()
        }
        //分割线长度,百分比，0-1
        properties?.get("divider_module_length")?.toFloatOrNull()?.let {
            length=it
        }
        //对齐方式
        properties?.get("divider_module_align_mode")?.toIntOrNull()?.let {
            alignMode=it
        }
        //顶部空白区域
        properties?.get("divider_module_margin_top")?.toFloatOrNull()?.let {
            marginTop=it
        }
        //底部空白区域
        properties?.get("divider_module_margin_bottom")?.toFloatOrNull()?.let {
            marginBottom=it
        }

    }

}
