/*
 * Shows a bottom dialog listing group grades and reports the row the user picks. The dialog keeps
 * its own list, which setData fills and the adapter built in bindView reads by position. Each row
 * shows the grade's image, its name coloured by GroupGradeManager according to the grade, and the
 * grade number. Tapping a row passes that item to selectCallBack and then closes the dialog, while
 * the cancel text only closes it.
 */
package zenmeto.cn.xiaohui.im.groupchat.grade

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class GroupGradeSelectDialog:BaseBottomDialog() {
    /**
     * The adapter is given this same list instance, so the rows it binds follow whatever setData
     * last put here.
     */
    private val dataList = arrayListOf<GroupGradeInfo>()
    private lateinit var recyclerAdapter: BaseRecyclerAdapter<GroupGradeInfo>
    /**
     * When this is null, tapping a row still closes the dialog.
     */
    var selectCallBack:((GroupGradeInfo)->Unit)?=null
    override fun bindView(v: View?) {
        val recyclerView = v!!.findViewById<RecyclerView>(R.id.recyclerView)
        val tvCancel = v.findViewById<AppCompatTextView>(R.id.tvCancel)
        recyclerAdapter = object : BaseRecyclerAdapter<GroupGradeInfo>(activity, R.layout.item_group_grade_select, dataList){
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, position: Int) {
                val ivGrade = recViewHolder.getImageView(R.id.ivGrade)
                val tvGrade = recViewHolder.getTextView(R.id.tvGrade)
                GroupGradeManager.getInstance().resetTextColor(tvGrade,dataList[position].grade)
                Glide.with(recViewHolder.convertView).asBitmap().load(dataList[position].imageUrl).into(ivGrade)
                tvGrade.text = dataList[position].name
                // For example, grade 3 shows as "(3级)".
                recViewHolder.getTextView(R.id.tvGroupGrade).text = "(${dataList[position].grade}级)"
            }
        }
        recyclerAdapter.setOnItemClickListener(object :NoDoubleOnItemClickListener(){
            override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                // The callback runs before dismiss, so it gets the item while the dialog is still
                // open.
                selectCallBack?.invoke(dataList[position])
                this@GroupGradeSelectDialog.dismiss()
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        recyclerView.adapter = recyclerAdapter
        tvCancel.clickWithTrigger {
            dismiss()
        }
    }

    /**
     * The old entries are always cleared first, so passing null leaves the list empty. The items
     * are copied into the dialog's own list, so later changes to the caller's list do not reach
     * it.
     */
    fun setData(data:ArrayList<GroupGradeInfo>?){
        dataList.clear()
        data?.let {
            dataList.addAll(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_group_grade_select
}
