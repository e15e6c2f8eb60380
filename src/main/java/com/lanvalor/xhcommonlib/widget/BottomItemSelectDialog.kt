/*
 * Bottom dialog with a title that lists strings, marks one row as currently selected and reports
 * the row tapped. newInstance puts the title, the list and the preselected index into arguments,
 * and bindView reads them into fields before building the adapter. Tapping Cancel only dismisses.
 * Tapping a row dismisses and then sends its text and index to onItemClickCommonListener, which
 * must be set first, because reading an unset lateinit throws.
 */
package com.lanvalor.xhcommonlib.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.R
import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener

open class BottomItemSelectDialog : BaseBottomDialog() {

    companion object {
        fun newInstance(title: String, items: ArrayList<String>, defaultPos: Int): BottomItemSelectDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putStringArrayList("items", items)
            args.putInt("defaultPos", defaultPos)
            val fragment = BottomItemSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_item_select
    }

    private lateinit var tvTitle: TextView
    private lateinit var tvCancel: TextView
    private lateinit var recyclerView: RecyclerView
    lateinit var options: ArrayList<String>
    open lateinit var onItemClickCommonListener: OnItemClickCommonListener<String>
    var mTitle: String=""
    /**
     * Index of the checked row; -1 matches no position, so no row is checked.
     */
    var defaultPos: Int =-1

    override fun bindView(view: View?) {
        view?.apply {
            tvTitle = findViewById(R.id.tvTitle)
            tvCancel = findViewById(R.id.tvCancel)
            recyclerView = findViewById(R.id.recyclerView)
        }
        mTitle = arguments?.getString("title")?:""
        options = arguments?.getStringArrayList("items")?: arrayListOf()
        // -1 applies only when arguments is null. Bundle.getInt returns 0 for a missing key, so a
        // bundle without "defaultPos" checks the first row. newInstance always sets the key.
        defaultPos = arguments?.getInt("defaultPos")?:-1

        tvTitle.text=mTitle
        tvCancel.setOnClickListener {
            dismiss()
        }
        val adapter = object : BaseRecyclerAdapter<String>(activity, R.layout.item_bottom_options_select, options) {
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, position: Int) {
                // Only the row equal to defaultPos is checked. With defaultPos 2, only the third
                // row is checked. Tapping a row does not move the check, since the dialog closes
                // instead.
                recViewHolder.getCheckBox(R.id.cb_select).isChecked=position==defaultPos
                recViewHolder.setTextView(R.id.tvItem, getItem(position))
            }
        }
        adapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(viewHolder: BaseRecViewHolder?, position: Int) {
                dismiss()
                onItemClickCommonListener.onClick(adapter.getItem(position), position)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }
}
