/*
 * Shows a list of CodeDiggerBean items in a RecyclerView. The first row uses a compact layout with
 * only the project name, and each later row shows project, developer, git, time, iteration and a
 * type icon. Each bind reads mDataList by index, and a click hands the row's bean to the
 * ItemClickListener set through setItemClickListener. Binding is skipped while the hosting
 * Activity is finishing or destroyed.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBean
import zenmeto.cn.xiaohui.cof.util.DateUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.GlideApp

class CodeDiggerAdapter: RecyclerAdapterSafe<RecyclerView.ViewHolder>() {

    /**
     * The caller replaces this list as a whole. The adapter never calls a notify method itself, so
     * the caller must refresh it after assigning a new list.
     */
    var mDataList : List<CodeDiggerBean> = emptyList();
    private var itemClickListener : ItemClickListener? = null;

    private val typeNew = 1;
    private val typeNormal = 2;

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Position 0 always gets typeNew whatever its data is, so a list of 3 yields types 1, 2, 2. An
     * empty list is never asked for a type.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = typeNormal;
        if (position == 0) {
            viewType = typeNew;
        }
        return viewType;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == typeNew) {
            val view : View = LayoutInflater.from(parent.context).inflate(R.layout.item_codedigger_new_content, parent, false)
            return CodeDiggerNewContentItemHolder(view)
        } else {
            val view : View = LayoutInflater.from(parent.context).inflate(R.layout.item_codedigger, parent, false)
            return CodeDiggerContentItemHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Glide rejects loads for a destroyed Activity, so the row is left unbound instead of
        // starting one.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        if (holder is CodeDiggerNewContentItemHolder) {
            bindNewContentItem(context, holder, position);
        } else {
            // onCreateViewHolder builds a CodeDiggerContentItemHolder for every view type other
            // than typeNew, so this cast matches every other holder.
            bindContentItem(context, holder as CodeDiggerContentItemHolder, position)
        }
    }

    private fun bindContentItem(context: Context, holder: CodeDiggerContentItemHolder, position: Int) {
        holder.nameView.text = mDataList[position].project
        holder.accountView.text = mDataList[position].developer
        holder.typeView.text = mDataList[position].git
        // A null last_modified leaves the time text null, which TextView shows as empty. Otherwise
        // the value is converted to a long and formatted by DateUtils.
        holder.timeView.text = mDataList[position].last_modified?.let { DateUtils.getDateTime(it.toLong()) }
        holder.iterationView.text = mDataList[position].iteration
        // The icon is chosen from the git label just written. The first two labels load the skin's
        // search icon and the third loads the overflow icon, each falling back to a bundled mipmap
        // if the load fails.
        when(holder.typeView.text) {
            "研发内网","开发上云" -> {
                GlideApp.with(context)
                    .load(SkinService.getSkinEntity().listCloudAccountTheme.function_codedigger_search)
                    .error(R.mipmap.icon_codedigger_research)
                    .into(holder.itemView.findViewById<ImageView>(R.id.ivCodeDigger))
            }
            "溢出项目" -> {
                GlideApp.with(context)
                    .load(SkinService.getSkinEntity().listCloudAccountTheme.function_codedigger_overflow)
                    .error(R.mipmap.icon_codedigger_overflow)
                    .into(holder.itemView.findViewById<ImageView>(R.id.ivCodeDigger))
            }
            else -> {
                // Rows are recycled, so any other label cancels a pending Glide request and
                // removes the image. Without this the row could keep the icon of an earlier item.
                val iconView = holder.itemView.findViewById<ImageView>(R.id.ivCodeDigger)
                GlideApp.with(context).clear(iconView)
                iconView.setImageDrawable(null)
            }
        }
        // The click reads mDataList at the position captured when the row was bound and passes
        // that bean on. With no listener set, the click does nothing.
        holder.itemView.setOnClickListener(object: NoDoubleClickListener(){
            override fun noDoubleClick(p0: View?) {
                mDataList[position].let { itemClickListener?.callBack(it) };
            }

        })

    }

    private fun bindNewContentItem(context: Context, holder: CodeDiggerNewContentItemHolder, position: Int) {
        holder.nameView.text = mDataList[position].project
        holder.itemView.setOnClickListener(object: NoDoubleClickListener(){
            override fun noDoubleClick(p0: View?) {
                mDataList[position].let { itemClickListener?.callBack(it) };
            }

        })
    }

    private fun bindDefault(context: Context, holder: RecyclerView.ViewHolder, position: Int) {
        GlideApp.with(context)
            .load(SkinService.getSkinEntity().listCloudAccountTheme.list_codedigger_null)
            .error(R.drawable.icon_codedigger)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivCodeDigger))

        holder.itemView.setOnClickListener(object: NoDoubleClickListener(){
            override fun noDoubleClick(p0: View?) {
                mDataList[position].let { itemClickListener?.callBack(it) };
            }

        })
    }

    /**
     * The host implements this to receive the bean of a tapped row.
     */
    interface ItemClickListener{
        fun callBack(codeDiggerBean: CodeDiggerBean)
    }
}
