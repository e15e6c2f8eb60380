/*
 * Shows a list of files handed in through the launching intent, lets the user select some or all
 * of them, and deletes the selected ones after a confirmation dialog. The adapter tracks the
 * selection and reports whether anything is selected, which enables or disables the delete button.
 * Deletion runs through ThreadPoolUtils and sends its results back as a message with what 10000.
 * handleMessage then removes the deleted rows from the adapter and sets RESULT_OK for the caller.
 */
package zenmeto.cn.xiaohui.user

import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog

import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.adapter.CacheClearFileAdapter
import zenmeto.cn.xiaohui.user.model.DFFileInfo
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class CacheClearFilesActivity : BaseNeedLoginBizActivity() {

    /**
     * Missing extras fall back to an empty string, and this value is passed straight to the
     * adapter.
     */
    private val currentDomain by lazy {
        intent.extras?.getString("param") ?: ""
    }
    private val currentUserName by lazy {
        intent.extras?.getString("current_username") ?: ""
    }
    /**
     * An empty value makes the title fall back to the generic cache-clear title string.
     */
    private val targetUserName by lazy {
        intent.extras?.getString("username") ?: ""
    }
    /**
     * The "info" extra must be present, or the `!!` throws the first time initView reads this
     * list.
     */
    private val infoList:ArrayList<DFFileInfo> by lazy {
        intent.extras?.getParcelableArrayList<DFFileInfo>("info")!!
    }

    private lateinit var titleView: TextView
    private lateinit var subActionView: TextView
    private lateinit var backView: View
    private lateinit var listView: RecyclerView
    private lateinit var deleteView: TextView

    private var adapter:CacheClearFileAdapter? = null
    /**
     * Holds the list of successfully deleted files from the most recent result message.
     */
    private var fileInfoList:ArrayList<DFFileInfo>? = null
    private var confirmDialog: CommonConfirmDialog? = null

    private fun initEvent() {
        setDefaultBack(backView)
        subActionView.setOnClickListener {
            toggleSelectAll(it)
        }
        deleteView.clickWithTrigger{
            showDeleteConfirmDialog()
        }
    }

    private fun initView() {
        titleView = findViewById<TextView>(R.id.tvTitle)
        subActionView = findViewById<TextView>(R.id.tvSubAction)
        backView = findViewById<View>(R.id.llBack)
        listView = findViewById<RecyclerView>(R.id.rvList)
        deleteView = findViewById<TextView>(R.id.tvDelete)

        titleView.text = if (targetUserName.isEmpty()) {
            Cxt.getStr(R.string.cache_clear_file_title)
        } else targetUserName

        subActionView.visibility = View.VISIBLE
        subActionView.text = Cxt.getStr(R.string.cache_clear_file_check_all)

        listView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        setupAdapter(infoList)
        // Starts disabled and is only enabled by the adapter's selection listener.
        deleteView.isEnabled = false
    }

    private fun initData() {
    }

    /**
     * The view's tag stores the current select-all state: on the first tap the tag is null,
     * becomes false, focusAll(true) runs, and the tag is then true; the next tap calls
     * focusAll(false).
     */
    private fun toggleSelectAll(view:View) {
        if (view.tag == null) {
            view.tag = false
        }
        val checkAll = view.tag as Boolean
        (adapter)?.focusAll(!checkAll)
        view.tag = !checkAll
    }

    private fun deleteSelectedFiles() {
        // Without an adapter there is nothing selected, so the method returns quietly.
        val ada = adapter ?: return
        val deleteList = ada.getSelectFileInfoList()
        if (null == deleteList || deleteList.isEmpty()) {
            showToast(Cxt.getStr(R.string.cache_clear_file_not_choose))
            return
        }

        // Only items whose deleteFile call returned true are collected, so after a partial failure
        // only the removed files are reported back.
        ThreadPoolUtils.executeOnIo {
            var success =ArrayList<DFFileInfo>()
            for (item in deleteList) {
                if (item != null && CleanDataUtils.deleteFile(item.filePath)) {
                    success.add(item)
                }
            }
            // Hand the successfully deleted files to the UI thread
            val msg = Message.obtain()
            // 10000 is the code that handleMessage matches to recognise a deletion result.
            msg.what= 10000
            msg.obj = success
            mUiHandler.sendMessage(msg)
        }
    }

    private fun setupAdapter (fileInfos:List<DFFileInfo>){
        // Entries with a null or empty filePath are dropped before display.
        val list = ArrayList<DFFileInfo>()
        for (item in fileInfos) {
            if (!item.filePath.isNullOrEmpty()) {
                list.add(item)
            }
        }
        val ada = adapter
        if (ada == null) {
            adapter = CacheClearFileAdapter(this, targetUserName, currentUserName, currentDomain,
                list)
            // The delete button stays enabled only while the adapter reports at least one selected
            // item.
            adapter?.setOnCheckAccountListener { hasItem: Boolean ->
                deleteView.isEnabled = hasItem
            }
            listView.adapter = adapter
        } else {
            ada.replace(list)
        }

    }

    private fun showDeleteConfirmDialog() {
            // The dialog is built once and reused on later taps, and its callback deletes only
            // when OK is pressed.
            if (confirmDialog == null) {
                confirmDialog = CommonConfirmDialog()
                confirmDialog?.title = Cxt.getStr(R.string.cache_clear_file_confirm_hint)
                confirmDialog?.negativeStr = Cxt.getStr(R.string.cancel)
                confirmDialog?.positiveStr = Cxt.getStr(R.string.ok)
                confirmDialog?.clickCallBack = { isOkBtn: Boolean ->
                    if (isOkBtn) {
                        deleteSelectedFiles()
                    }
                }
            }
            confirmDialog?.show(getSupportFragmentManager(), "ClearConfirmDialog")
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if(msg.what == 10000) {
            // An empty list means no file was deleted: a failure toast is shown and the method
            // returns before setting a result or changing the list.
            fileInfoList = msg.obj as ArrayList<DFFileInfo>
            if (fileInfoList?.isEmpty() == true) {
                showToast(Cxt.getStr(R.string.cache_clear_file_delete_fail))
                return
            }
            // Tells the caller that at least one file was removed.
            setResult(RESULT_OK)
            showToast(Cxt.getStr(R.string.cache_clear_file_delete_success))
            adapter?.notifyItemDelete(fileInfoList)
            deleteView.isEnabled = false
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_df_account_conversation)
        initView()
        initEvent()
        initData()
    }
}
