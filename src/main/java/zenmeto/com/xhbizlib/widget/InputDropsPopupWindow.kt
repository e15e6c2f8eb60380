/*
 * Shows a list of named entries in a popup placed below an anchor view. The popup and its adapter
 * are built lazily on the first show call; later show calls only swap the adapter's data, so the
 * width and listeners stay those of the first anchor. Tapping a row dismisses the popup before
 * forwarding the click. The delete icon forwards the item to the delete listener and dismisses the
 * popup when it was the only row. The screen position used by showAtLocation is measured once and
 * cached in mLocation.
 */
package zenmeto.com.xhbizlib.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.com.xhbizlib.R

class InputDropsPopupWindow<T : InputDropsPopupWindow.DropBean>(val context: Context, val onItemClickListener: NoDoubleOnItemClickListener, val onItemDeleteListener: OnItemDeleteListener, val onDismissListener: PopupWindow.OnDismissListener) {
    var mPopupWindow: PopupWindow? = null
    var mDomainsAdapter: BaseRecyclerAdapter<T>? = null
    /**
     * Anchor position on screen. 0,0 means it has not been measured yet, and once filled it is
     * reused on every later showAtLocation.
     */
    var mLocation = intArrayOf(0, 0)

    private fun initPopWindow(datas: List<T>?,anchorView:View) {
        if (mPopupWindow == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_input_drops, null)
            val mRecycler = view.findViewById<RecyclerView>(R.id.recycler)
            mRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mDomainsAdapter = object : BaseRecyclerAdapter<T>(context, R.layout.item_input_drops, datas) {
                override fun onBindViewHolderSafe(recyViewHolder: BaseRecViewHolder, position: Int) {
                    val item = getItem(position)
                    recyViewHolder.setTextView(R.id.tv_name, item.name)
                    recyViewHolder.getView(R.id.iv_delete).setOnClickListener {
                        // Size is checked before the listener runs, so the decision reflects the
                        // list as it was even if the listener removes the item.
                        var isLastItem = false
                        if (list.size == 1) {
                            isLastItem = true
                        }
                        onItemDeleteListener.onItemDelete(item)
                        if (isLastItem) {
                            mPopupWindow?.dismiss()
                        }
                    }
                    // Hides the divider under the final row only.
                    recyViewHolder.getView(R.id.view_divider).visibility = if (position != list.size - 1) View.VISIBLE else View.GONE
                }
            }
            mDomainsAdapter!!.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
                override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                    mPopupWindow?.dismiss()
                    onItemClickListener.onItemClick(holder, position)
                }
            })
            mRecycler.adapter = mDomainsAdapter
            // Width is fixed to the anchor's width at creation time.
            mPopupWindow = PopupWindow(view, anchorView.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            mPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0xffffffff.toInt()))
            mPopupWindow!!.isOutsideTouchable = true
            mPopupWindow!!.isFocusable = true
            mPopupWindow!!.setOnDismissListener(onDismissListener)
        } else {
            mDomainsAdapter!!.replace(datas)
        }
    }

    val datas: List<T>?
        get() = mDomainsAdapter?.list

    /**
     * Finds the first entry with the same name to get the position for the removal notification.
     * Calling this before the first show throws, because the adapter is still null. Example: for
     * names a, b and c, removing b gives index 1.
     */
    fun removeItem(item: DropBean) {
        val size = mDomainsAdapter?.list?.size!!
        var index = 0
        while (index < size) {
            if (mDomainsAdapter?.list?.get(index)?.name == item.name) {
                break
            }
            index++
        }
        mDomainsAdapter?.list?.remove(item)
        mDomainsAdapter?.notifyItemRemoved(index)
    }

    fun replaceData(datas: List<T>) {
        mDomainsAdapter?.replace(datas)
    }

    fun showAtLocation(anchorView: View, activity: Activity, datas: List<T>) {
        initPopWindow(datas,anchorView)
        // The first call waits SHOW_DELAY_MILLIS so the anchor has been laid out before its screen
        // position is read. Example: an anchor top at 300 px and a height of 120 px put the
        // popup's top at 420 px.
        if (mLocation[0] == 0 && mLocation[1] == 0) {
            anchorView.postDelayed({ anchorView.getLocationOnScreen(mLocation)
                mPopupWindow?.showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.TOP, 0, mLocation[1] + anchorView.getHeight()) }, SHOW_DELAY_MILLIS)
            return
        }
        mPopupWindow?.showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.TOP, 0, mLocation[1] + anchorView.getHeight())
    }

    fun showDrop(anchorView: View, datas: List<T>){
        initPopWindow(datas,anchorView)
        mPopupWindow?.showAsDropDown(anchorView, DEFAULT_X_OFFSET, 0, Gravity.CENTER_VERTICAL or Gravity.BOTTOM)
    }
    interface DropBean {
        val name: String
    }

    interface OnItemDeleteListener {
        fun onItemDelete(item: DropBean)
    }

    companion object {
        const val SHOW_DELAY_MILLIS: Long = 100//延迟的毫秒数
        const val DEFAULT_X_OFFSET: Int = 0
    }
}
