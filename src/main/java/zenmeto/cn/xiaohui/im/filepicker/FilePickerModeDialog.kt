/*
 * Shows a bottom sheet with two choices, the in-app file source and local files, each built from
 * string resources. Tapping an item passes its ContentWrapper to selectCallBack and then closes
 * the dialog. The cancel text only closes it. bindView fills the list, builds the adapter and
 * attaches both click handlers.
 */
package zenmeto.cn.xiaohui.im.filepicker

import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class FilePickerModeDialog : BaseBottomDialog() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvCancel: AppCompatTextView

    /**
     * Shared by initData, the adapter and the item listener, which all index it by adapter
     * position.
     */
    private val data = ArrayList<ContentWrapper>()
    private lateinit var recyclerAdapter: RecyclerView.Adapter<BaseRecViewHolder>
    /**
     * Set this before the user taps; while it is null, a tap only dismisses the dialog.
     */
    var selectCallBack: ((contentWrapper: ContentWrapper) -> Unit)? = null

    private fun initData() {
        // Clearing first keeps the list at exactly two entries if bindView runs again.
        data.clear()
        data.add(ContentWrapper(Cxt.getStr(R.string.file_picker_select_xiaohui_file), ContentWrapper.TYPE.XIAOHUI_FILE))
        data.add(ContentWrapper(Cxt.getStr(R.string.file_picker_select_local_file), ContentWrapper.TYPE.LOCAL_FILE))
    }

    override fun bindView(view: View?) {
        recyclerView = view!!.findViewById(R.id.recyclerView)
        tvCancel = view.findViewById(R.id.tvCancel)

        initData()

        recyclerAdapter = object : BaseRecyclerAdapter<ContentWrapper>(activity, R.layout.item_simple_text_select, data) {
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, i: Int) {
                recViewHolder.getTextView(R.id.tvContent).text = data[i].content
            }
        }
        (recyclerAdapter as BaseRecyclerAdapter<*>).setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(holder: BaseRecViewHolder?, i: Int) {
                // The callback runs before dismiss, so it receives the choice while the dialog is
                // still attached.
                selectCallBack?.invoke(data[i])
                dismiss()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = recyclerAdapter

        tvCancel.clickWithTrigger {
            dismiss()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_ios_bottom_select
    }

    data class ContentWrapper(val content: String = "", @TYPE val callBackType: Int = TYPE.LOCAL_FILE) {
        @IntDef(ContentWrapper.TYPE.LOCAL_FILE, ContentWrapper.TYPE.XIAOHUI_FILE)
        annotation class TYPE {
            companion object {
                const val LOCAL_FILE = 0x001
                const val XIAOHUI_FILE = 0x002
            }
        }
    }

}
