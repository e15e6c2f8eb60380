/*
 * Backs an enterprise picker. The adapter holds a caller-supplied list of LoginDomainInfo and
 * inflates item_select_enterprises for each entry. It shows the domain only after passing it
 * through CommonUtils.replaceAllYiYun2OC, and shows the recommend_image picture through GlideApp.
 * The first row carries the recently-login markers. A row tap forwards the bound LoginDomainInfo
 * to the registered ItemClickListener, so the caller must assign mDataList and the listener before
 * items appear or respond.
 */
package zenmeto.cn.xiaohui.main.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.LoginDomainInfo
import zenmeto.cn.xiaohui.utils.GlideApp

/**
 * 企业列表
 */
class SelectEnterprisesAdapter:RecyclerAdapterSafe<SelectEnterprisesAdapter.ViewHolder>() {
    private var itemClickListener:ItemClickListener?=null
    /**
     * Starts empty, so getItemCount is 0 until the caller assigns a list. The caller must also
     * notify the adapter itself.
     */
    var mDataList: List<LoginDomainInfo>  = emptyList()
    fun setItemClickListener(itemClickListener:ItemClickListener?){
        this.itemClickListener=itemClickListener
    }

    override fun getItemCount(): Int {
        return if (CommonUtils.isListEmpty(mDataList)) 0 else mDataList.size
    }

    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        val context: Context = holder.itemView.context
        if (context is Activity) {
            // Returns before touching any view or Glide when the host Activity is going away. The
            // row then keeps whatever content it had before.
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // The domain is displayed only after CommonUtils.replaceAllYiYun2OC converts it. The
        // stored LoginDomainInfo keeps the unconverted value.
        holder.tvEnterprisesName.text= CommonUtils.replaceAllYiYun2OC(mDataList?.get(position)?.domain)
        // Only position 0 shows both recently-login views. Other positions hide them with GONE,
        // which removes their space from the layout.
        if (position==0){
            holder.ivRecentlyLogin.visibility=View.VISIBLE
            holder.tvRecentlyLogin.visibility=View.VISIBLE
        }else{
            holder.ivRecentlyLogin.visibility=View.GONE
            holder.tvRecentlyLogin.visibility=View.GONE
        }
        GlideApp.with(context).load(mDataList?.get(position)?.recommend_image).into(holder.ivEnterprises)
        // Tapping looks up the item by the position captured when the row was bound. The item
        // reaches callBack only when a listener is registered.
        holder.itemView.setOnClickListener { v ->
            if (itemClickListener != null) {
                val dataInfo: LoginDomainInfo? = mDataList?.get(position)
                if (dataInfo != null) {
                    itemClickListener?.callBack(dataInfo)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val viewHolder = inflater.inflate(R.layout.item_select_enterprises, parent, false)
        return ViewHolder(viewHolder)
    }

    interface ItemClickListener {
        fun callBack(iDomainListInfo: LoginDomainInfo)
    }
    /**
     * Holds the row's child views by id from item_select_enterprises. Those ids must exist in the
     * layout, or the lookup fails at construction.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvEnterprisesName: TextView = itemView.findViewById(R.id.tvEnterprisesName)
        var ivEnterprises:ImageView=itemView.findViewById(R.id.ivEnterprises)
        var ivRecentlyLogin:ImageView=itemView.findViewById(R.id.ivRecentlyLogin)
        var tvRecentlyLogin:TextView=itemView.findViewById(R.id.tvRecentlyLogin)
    }
}
