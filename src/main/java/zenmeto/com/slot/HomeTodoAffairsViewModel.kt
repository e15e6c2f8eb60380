package zenmeto.com.slot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.getFullLink
import com.opensource.svgaplayer.SVGAImageView
import java.text.SimpleDateFormat
import java.util.Date
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.model.TodoAffairsItemPojo
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class HomeTodoAffairsViewModel(
        pojo: PanelPojo,
        val fastAdapterListener: FastAdapterItemChildClickListener?)
    : MultiAdapterModelWrapper<PanelPojo, HomeTodoAffairsViewModel, HomeTodoAffairsViewModel.ViewHolder>(pojo) {
    companion object {
        const val TAG = "HomeTodoAffairsViewModel"
    }

    override fun getLayoutRes(): Int = R.layout.item_panel_home_todo_affairs
    override fun getType(): Int = R.id.fastadapter_panel_home_todo_affairs_id
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    /**
     * Set by transform(), never null after it runs: a non-empty pojo.title, otherwise the fixed
     * default label.
     */
    var title: String? = null
    /**
     * Full icon URL built in transform() from pojo.image1 and the chameleon API base.
     */
    var icon: String? = null
    val todoList: MutableList<TodoAffairsItemPojo> = arrayListOf()
    /**
     * Parsed from pojo.imageLoop1, or 0 when that is null.
     */
    var loops = 0

    override fun transform() {
        // Both null and "" take the default label, so bindView never shows a blank title for a
        // missing one.
        title = if (pojo.title.isNullOrEmpty()) {
            "[待办事项]"
        } else {
            pojo.title ?: ""
        }

        // If ARouter finds no UserRouteService at "/service/user", or the result is another type,
        // the safe cast yields null and the base becomes "".
        val chameleonApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.getChameleonApi() ?: ""
        // A null image1 is passed on as "", so getFullLink always gets a non-null string.
        icon = (pojo.image1 ?: "").getFullLink(chameleonApi)

        loops = pojo.imageLoop1?.toInt() ?: 0
    }


    /**
     * Declared inner so the click dispatchers can reach fastAdapterListener, type and the
     * enclosing model.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HomeTodoAffairsViewModel>(view) {
        private val context: Context = view.context
        /**
         * One formatter per holder, reused on every bind; it uses the device's default locale and
         * time zone.
         */
        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        private val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val timeView = itemView.findViewById<TextView>(R.id.tvTime)
        private val contentView = itemView.findViewById<TextView>(R.id.tvContent)
        private val companyNameView = itemView.findViewById<TextView>(R.id.tvCompanyName)
        private val rootView = itemView.findViewById<View>(R.id.rootView)
        private val dummyIconView = itemView.findViewById<View>(R.id.vIconDummy)
        /**
         * Keeps the target from the last non-SVGA load so the next bind can cancel it.
         */
        private var iconTarget: SimpleTarget<Drawable>? = null

        override fun bindView(item: HomeTodoAffairsViewModel, payloads: MutableList<Any>) {
            titleView.text = item.title
            // A rebound holder first cancels the loads it started for its earlier entry, so their
            // icons never land on this one.
            Glide.with(context).clear(iconTarget)
            // Both are cleared because the earlier bind may have taken either icon path.
            Glide.with(context).clear(ivIcon)
            // The SVGA path needs both an SVGA link (a null icon is checked as "") and an
            // SVGAImageView in the layout; otherwise the plain path runs.
            if (SvgaLoader.isSvga(item.icon ?: "") && ivIcon is SVGAImageView) {
                ivIcon.scaleType = ImageView.ScaleType.FIT_XY
                // Decodes into a PictureDrawable instead of a bitmap and skips the disk cache;
                // SvgSoftwareLayerSetter is attached as the request listener.
                Glide.with(context)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(item.icon)
                    .into(ivIcon)
            } else {
                // Looked up on each bind before the load starts, and captured by onLoadFailed
                // below; it is "" when the service is missing.
                val fallbackIcon = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.getHomeTodoDefaultIcon() ?: ""
                // A custom target is used instead of into(ivIcon) so a failure can start a second
                // request; the returned target is saved for clearing.
                iconTarget = Glide.with(context)
                    .load(item.icon)
                    .apply(RequestOptions.placeholderOf(R.drawable.shape_gray_oval).error(R.drawable.shape_gray_oval))
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onLoadStarted(placeholder: Drawable?) {
                            // Shows the gray oval placeholder while the first request runs.
                            ivIcon.setImageDrawable(placeholder)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            ivIcon.setImageDrawable(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // The target does not set the error drawable on ivIcon; the default
                            // icon load below goes straight into ivIcon, so clear(ivIcon) on the
                            // next bind cancels it.
                            super.onLoadFailed(errorDrawable)
                            // fall back to the default todo icon
                            Glide.with(context)
                                .load(fallbackIcon)
                                .into(ivIcon)
                        }
                    })
            }

            // The icon area reports the bound item and this holder's adapter position.
            dummyIconView.setOnClickListener {view ->
                dispatchItemClick(item, this, view)
            }

            // Only the first to-do entry is shown. With an empty list this block is skipped, and
            // only the visibility line below runs.
            item.todoList.getOrNull(0)?.let {
                // alarm is taken as epoch milliseconds, and 0 means no time: 0 gives "", while
                // 86400000 gives "1970-01-02 00:00" under a UTC zone.
                if (it.alarm == 0L) {
                    timeView.text = ""
                } else {
                    timeView.text = dateFormat.format(Date(it.alarm))
                }

                contentView.text = it.content ?: ""
                // The listener sits on the whole itemView, but dispatchRootClick reports rootView
                // as the clicked view.
                itemView.setOnClickListener {view ->
                    dispatchRootClick(this, it, view)
                }

                companyNameView.text = it.chatserverName ?: ""
                companyNameView.setOnClickListener {view ->
                    dispatchCompanyClick(this, it, view)
                }
            }
            // Worked out apart from the block above, so an empty list or a blank chatserverName
            // hides the company name.
            companyNameView.visibility = if (item.todoList.getOrNull(0)?.chatserverName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        private fun dispatchItemClick(item: HomeTodoAffairsViewModel, holder: HomeTodoAffairsViewModel.ViewHolder, view: View) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not attached to
            // an adapter position; no extras are sent.
            fastAdapterListener?.onItemChildClick(item.type, holder.adapterPosition, item, view, holder.itemView, null)
        }

        private fun dispatchRootClick(holder: ViewHolder, it: TodoAffairsItemPojo, view: View) {
            fastAdapterListener?.onItemChildClick(
                type,
                -1,
                this@HomeTodoAffairsViewModel,
                holder.rootView,
                holder.itemView,
                Bundle().also {bundle ->
                    bundle.putSerializable("todo",it)
                }
            )
        }

        /**
         * Sends the entry's chatserverId, converted with toLong(), under "chatServerId", with
         * rootView replaced by companyNameView.
         */
        private fun dispatchCompanyClick(holder: ViewHolder, it: TodoAffairsItemPojo, view: View) {
            fastAdapterListener?.onItemChildClick(
                type,
                -1,
                this@HomeTodoAffairsViewModel,
                holder.companyNameView,
                holder.itemView,
                Bundle().also {bundle ->
                    bundle.putLong("chatServerId", it.chatserverId.toLong())
                }
            )
        }

        /**
         * Nothing is released here; pending Glide requests are cancelled by the clear calls at the
         * start of the next bindView.
         */
        override fun unbindView(item: HomeTodoAffairsViewModel) {
        }
    }
}
