/*
 * Shows ExtraFunction entries as a vertical list in a popup 150 dp wide. bindView creates the
 * list, builds the adapter on that same list, and sets up the layout manager, divider and an
 * optional fixed height. Tapping a row runs that entry's callback and then closes the popup. Items
 * added while mFunctionList is still null are dropped.
 */
package com.lanvalor.xhcommonlib.widget.popup

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.R
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.BasePopupWindow
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.GenericViewHolder

/**
 * 额外功能的弹窗
 */
open class ExtraFunctionPopupWindow(
    activity: Activity,
) : BasePopupWindow(activity, DensityUtils.dp2px(150f), ViewGroup.LayoutParams.WRAP_CONTENT, -1) {

    var mFunctionList: ArrayList<ExtraFunction>? = null
    var mAdapter: ExtraFunctionListAdapter? = null
    var mMaxHeight = 0
    /**
     * 数据列表
     */
    private lateinit var rvFunctionList: RecyclerView

    /**
     * 上下左右内侧图标距离比图标外的四周长度,默认取值 [DEFAULT_IMAGE_PADDING]
     */
    open fun getImagePadding():Int{
        return DEFAULT_IMAGE_PADDING
    }

    /**
     * 添加数据并刷新列表
     */
    fun addItemsAndUpdate(items: List<ExtraFunction>) {
        // The adapter holds this same ArrayList, so appending here and then notifying is enough to
        // show the new rows.
        mFunctionList?.addAll(items)
        mAdapter?.notifyDataSetChanged()
    }


    override fun bindView(holder: GenericViewHolder?) {
        holder?.rootView?.let {
            rvFunctionList = it.findViewById(R.id.rvFunctionList) as RecyclerView
        }
        this.mFunctionList = ArrayList()
        // mFunctionList was just assigned, so the fallback is not taken and the popup and adapter
        // share one list. getImagePadding is read only here, once per adapter.
        mAdapter = ExtraFunctionListAdapter(mActivity,mFunctionList?:ArrayList(),getImagePadding())
        if (holder != null) {
            rvFunctionList.layoutManager = LinearLayoutManager(mActivity)
            val dividerItemDecoration = DividerItemDecoration.Builder(mActivity, LinearLayout.VERTICAL)
                .setDividerLeft(DensityUtils.dp2px(16f))
                .setDividerDrawable(Cxt.getRes().getDrawable(R.drawable.default_list_divider)).build()
            rvFunctionList.addItemDecoration(dividerItemDecoration) //间隔线
            rvFunctionList.adapter = mAdapter

            // Only a positive value takes effect, and it must be set before bindView runs. For
            // example, 600 fixes the list at 600 px and lets it scroll.
            if (mMaxHeight > 0) {
                rvFunctionList.layoutParams.height = mMaxHeight
            }

            mAdapter?.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
                override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                    mFunctionList?.let { list ->
                        if (list.isNotEmpty()) {
                            // getOrNull ignores a position outside the list instead of throwing.
                            list.getOrNull(position)?.functionCallBack?.invoke()
                        }
                    }
                    // The popup closes after every tap, even when no callback was found.
                    dismiss()
                }
            })
        }
    }

    /**
     * 更新列表
     */
    fun updateList() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_function_more
    }

    /**
     * The adapter also treats this value as meaning "don't override padding".
     */
    companion object {
        /**
         * 默认图标内部 4 个方向的 Padding 为 2
         */
        const val DEFAULT_IMAGE_PADDING = 2
    }
}
