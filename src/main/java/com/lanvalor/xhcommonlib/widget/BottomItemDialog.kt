/*
 * Bottom dialog that lists strings and reports the one tapped. newInstance stores the list under
 * "items", and bindView reads it back, fills a vertical RecyclerView and wires the buttons.
 * Tapping Cancel only dismisses. Tapping a row dismisses and then passes the row's text and index
 * to onItemClickCommonListener, which must be set before a row is tapped, because reading an unset
 * lateinit throws.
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

open class BottomItemDialog : BaseBottomDialog() {

    companion object {
        @JvmStatic
        fun newInstance(items: ArrayList<String>): BottomItemDialog {
            val args = Bundle()
            args.putStringArrayList("items", items)
            val fragment = BottomItemDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_item
    }

    private lateinit var tvCancel: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the same list the adapter shows, so changing it changes the rows.
     */
    lateinit var options: ArrayList<String>
    open lateinit var onItemClickCommonListener: OnItemClickCommonListener<String>

    override fun bindView(view: View?) {
        view?.apply {
            tvCancel = findViewById(R.id.tvCancel)
            recyclerView = findViewById(R.id.recyclerView)
        }
        // With no arguments or no "items" entry the list is empty and no rows appear.
        arguments?.getStringArrayList("items")?.also {
            options = it
        } ?: run {
            options = arrayListOf()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        val recyclerAdapter = object : BaseRecyclerAdapter<String>(activity, R.layout.item_bottom_options, options) {
            override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
                holder.setTextView(R.id.tvItem, getItem(position))
            }
        }
        recyclerAdapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(viewHolder: BaseRecViewHolder?, position: Int) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing, e.g. tapping row 1 of ["A","B"] calls onClick("B", 1).
                dismiss()
                onItemClickCommonListener.onClick(recyclerAdapter.getItem(position), position)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = recyclerAdapter
    }
}
