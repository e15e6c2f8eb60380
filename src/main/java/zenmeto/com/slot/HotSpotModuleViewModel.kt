/*
 * Renders one panel as a single image card with tappable hot-spot regions inside a FastAdapter
 * list. At construction, transformPojoToVm reads the pojo into an image URL, aspect ratio, scale
 * type and per-corner radii. On bind, the ViewHolder sizes the card from the display width and
 * ratio, then shapes its corners and loads the image with Glide. Once the drawable is set, a
 * posted callback turns each child's "hot_spot_spec" fractions into rectangles that navigate
 * through RouteProxy. boundItem ties every async callback to the bind that started it, so a
 * recycled holder ignores stale results.
 */
package zenmeto.com.slot

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.google.android.material.card.MaterialCardView
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.widget.HotSpotImageView
import zenmeto.com.widget.HotSpotRect
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy

class HotSpotModuleViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, HotSpotModuleViewModel, HotSpotModuleViewModel.ViewHolder>(pojo) {

    private lateinit var imageUrl: String
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    private var aspectRatio: Float = 1.0f
    private var cornerRadius: Float=0F
    /**
     * One flag per corner in the order top-left, top-right, bottom-right, bottom-left; a missing
     * or false entry leaves that corner square.
     */
    private var roundedRectFlags = mutableListOf<Boolean>()
    private var topLeftRadius=0F
    private var topRightRadius=0F
    private var bottomRightRadius=0F
    private var bottomLeftRadius=0F

    init {
        // Runs after the property initializers above, so the defaults exist before being
        // overwritten, and the lateinit imageUrl is assigned before any bind can read it.
        transformPojoToVm(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_hot_spot_module
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_hot_spot_module_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {
    }

   inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HotSpotModuleViewModel>(view) {
       private  val context=itemView.context
       private val imageView=itemView.findViewById<HotSpotImageView>(R.id.ivHotSpotImageView)
       private val bgView=view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)
       private val cardView=view.findViewById<MaterialCardView>(R.id.cardView)
       // The item this holder currently shows; image loads for any other item are ignored.
       private var boundItem: HotSpotModuleViewModel? = null

        /**
         * Clears the background view's old configuration before applying this item's properties,
         * because the holder may be recycled from another item.
         */
        private fun bindLayout(panelVm:HotSpotModuleViewModel){
            bgView.clearProperties()
            bgView.updateProperties(panelVm.pojo.properties)
            val margins=bgView.bgConfigMargins
            val paddings=bgView.bgConfigPaddings
            if(margins!=null&&paddings!=null){
                margins.mapIndexed { index, i ->  i+paddings[index] }
            }
            // Both lists are read in the order top, left, bottom, right, and any missing entry
            // counts as 0.
            val top=margins?.getOrNull(0)?:0
            val left=margins?.getOrNull(1)?:0
            val bottom=margins?.getOrNull(2)?:0
            val right=margins?.getOrNull(3)?:0
            val marginTop =paddings?.getOrNull(0)?:0
            val marginLeft=paddings?.getOrNull(1)?:0
            val marginBottom=paddings?.getOrNull(2)?:0
            val marginRight=paddings?.getOrNull(3)?:0

            // The background paddings become the image's margins inside the card, but only when
            // the list has entries.
            if(!paddings.isNullOrEmpty()){
                (imageView.layoutParams as? FrameLayout.LayoutParams)?.setMargins(marginLeft, marginTop,marginRight, marginBottom)
            }

            // Example: display width 1080 with side margins 16 and 16 gives width 1048; at the
            // 16/9 default, 1048 / 1.777… = 589.5, which truncates to 589. aspectRatio is never
            // zero because the companion falls back to DEFAULT_RATIO.
            val width=DensityUtils.getDisplayWidth(context)-left-right
            val height=(width/panelVm.aspectRatio).toInt()
            setCardSize(cardView,width,height)



        }
        /**
         * Drawable bounds right and bottom serve as the image width and height, and each spec is
         * read as "x,y,w,h" fractions of them. Example: bounds 800×400 with "0.1,0.2,0.3,0.4" give
         * left 80, top 80, right 800×0.4=320 and bottom 400×0.6=240.
         */
        private fun bindHotSpots(panelVm:HotSpotModuleViewModel){
            val left=imageView.drawable.bounds.left
            val top=imageView.drawable.bounds.top
            val right=imageView.drawable.bounds.right
            val bottom=imageView.drawable.bounds.bottom
            val hotSpots= panelVm.pojo.children?.map {
                val route=it.route?:""
                val hotSpot=it.properties.getIgnoreKeyCase(Companion.hotSpotSpec)?:""
                val list= hotSpot.split(",")
                // A blank spec, or one without exactly four parts, yields null and is dropped
                // below; a non-numeric part inside a four-part spec counts as 0.
                if(hotSpot.isBlank()||list.size!=4){
                    return@map null
                }

                //获取边界
                val hotSpotRectLeft=(right) * (( list.getOrNull(0)?.toFloatOrNull()?:0.0f)) //乘以图片宽度
                val hotSpotRectTop=(bottom) * (( list.getOrNull(1)?.toFloatOrNull()?:0.0f))//乘以图片高度
                val hotSpotRectRight=(right) * (( list.getOrNull(2)?.toFloatOrNull()?:0.0f)+(list.getOrNull(0)?.toFloatOrNull()?:0.0f))//乘以图片宽度
                val hotSpotRectBottom=(bottom) * (( list.getOrNull(3)?.toFloatOrNull()?:0.0f)+(list.getOrNull(1)?.toFloatOrNull()?:0.0f))//乘以图片高度
                // Read here, inside the posted callback after the drawable and scale type are set,
                // so it reflects the current image.
                val matrix=imageView.imageMatrix
                HotSpotRect(hotSpotRectLeft, hotSpotRectTop, hotSpotRectRight, hotSpotRectBottom,null,       route, matrix)
            }?: listOf()
            // Drops the skipped children and reverses the order, so the last child is first in the
            // list handed to the image view.
            val origin=hotSpots.filterNotNull().reversed()
            if(origin.isNotEmpty()){
                LogUtils.v(TAG,"hot spots : $origin")
                // Cleared before adding so regions from a previously bound item do not remain.
                imageView.clearAllHotSpotRects()
                imageView.addHotSpotRects(origin)
                // 刷新视图
                imageView.postInvalidate()
                imageView.onHotSpotZoneListener = object : HotSpotImageView.OnHotSpotZoneListener {
                    override fun onHotSpotClicked(hotSpotRect: HotSpotRect, route: String) {
                      // Navigates with the rectangle's own route rather than the route argument of
                      // the callback.
                      RouteProxy.navigate(hotSpotRect.route,context)
                    }
                }
            }else {
                // The regions are still cleared when the list is empty, so a recycled holder shows
                // no stale targets.
                LogUtils.v(TAG,"hot spot 为空: $origin")
                imageView.clearAllHotSpotRects()
                // 刷新视图
                imageView.postInvalidate()
            }

        }

        /**
         * A null dimension leaves that side as it was; assigning the params back makes the view
         * apply the change.
         */
        private fun setCardSize(view: View, width: Int?, height: Int?) {
            val layoutParams = view.layoutParams
            if (width != null) {
                layoutParams.width = width
            }
            if (height != null) {
                layoutParams.height = height
            }
            view.layoutParams = layoutParams
        }

        /**
         * Layout and corner shape are applied first, so the card has its final size before the
         * image arrives.
         */
        override fun bindView(item: HotSpotModuleViewModel, payloads: MutableList<Any>) {
            LogUtils.d(TAG, "bindView position=$position item=${item.pojo} payload=$payloads")
            bindLayout(item)
            cardView.shapeAppearanceModel = cardView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCornerSize(item.topLeftRadius)
                .setTopRightCornerSize(item.topRightRadius)
                .setBottomRightCornerSize(item.bottomRightRadius)
                .setBottomLeftCornerSize(item.bottomLeftRadius)
                .build()
            // Recorded before the load starts, so the callback's identity check compares against
            // the most recent bind.
            boundItem = item
            Glide.with(context).load(item.imageUrl).into(object :SimpleTarget<Drawable>(){
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The holder was rebound while this load was in flight, so this result belongs
                    // to another item.
                    if (boundItem !== item) return
                    imageView.scaleType=item.scaleType
                    imageView.setImageDrawable(resource)
                    // Posting waits for the view to handle the new drawable, and the identity
                    // check is repeated because a rebind can happen in between.
                    imageView.post {
                        //等待imageview加载好后绘制热点区域
                        if (boundItem === item) bindHotSpots(item)
                    }
                }

            })
        }

        /**
         * Nothing is released here; boundItem keeps the old item until the next bind replaces it.
         */
        override fun unbindView(item: HotSpotModuleViewModel) {}

    }



    companion object{
        const val TAG: String ="HotSpotModuleViewModel"
        private const val hotSpotSpec="hot_spot_spec"

        private const val DEFAULT_RATIO=16f/9f
        fun transformPojoToVm(vm: HotSpotModuleViewModel) {
            val pojo=vm.pojo

            // Falls back to the background URL property when image1 is null or empty, and to an
            // empty string when that is also missing.
            val image1=pojo.image1?.takeIf { it.isNotEmpty() } ?:
            pojo.properties.getIgnoreKeyCase("common_module_background_url")?:""
            vm.imageUrl=image1

            val wRatio=pojo.properties.getIgnoreKeyCase("image_module_ratio_width")?:""
            val hRatio=pojo.properties.getIgnoreKeyCase("image_module_ratio_height") ?:""
            val wr=wRatio.toFloatOrNull()
            val hr=hRatio.toFloatOrNull()
            // Example: width "3" and height "2" give 1.5; a missing, non-numeric or zero value on
            // either side gives 16/9.
            vm.aspectRatio=if(hr==null|| wr==null||hr==0f||wr==0f) DEFAULT_RATIO else wr/hr


            val type=pojo. properties.getIgnoreKeyCase("common_module_background_url_type") ?:""
            // "1" gives crop, "2" gives fit-center, and "3" or any other value gives fit-XY, so
            // the CENTER_CROP default is always replaced.
            vm.scaleType=when(type){
                "1"->ImageView.ScaleType.CENTER_CROP
                "2"->ImageView.ScaleType.FIT_CENTER
                "3"->ImageView.ScaleType.FIT_XY
                else->ImageView.ScaleType.FIT_XY
            }

            // Runs only when the radius parses as an Int in dp, and it is converted to pixels;
            // this lookup uses an exact key, unlike the case-ignoring reads above.
            pojo.properties?.get("common_module_item_corner_radius")?.toIntOrNull()?.let {
                val context=Cxt.get()

                vm.cornerRadius= it.dp2px(context).toFloat()
                vm.roundedRectFlags.clear()
                // Example: "1,0,0,1" rounds the top-left and bottom-left corners; a missing value
                // splits into one false flag.
                vm.roundedRectFlags = (pojo.properties?.get("common_module_item_radius_rect")?:"")?.split(",")?.map { it == "1" }?.toMutableList()!!
            }
            //获取各角的圆角
           vm. topLeftRadius     = if (vm.roundedRectFlags.getOrNull(0) == true) vm.cornerRadius else 0f
           vm. topRightRadius    = if (vm.roundedRectFlags.getOrNull(1) == true) vm.cornerRadius else 0f
           vm. bottomRightRadius = if (vm.roundedRectFlags.getOrNull(2) == true) vm.cornerRadius else 0f
           vm. bottomLeftRadius  = if (vm.roundedRectFlags.getOrNull(3) == true) vm.cornerRadius else 0f

        }
    }


}
