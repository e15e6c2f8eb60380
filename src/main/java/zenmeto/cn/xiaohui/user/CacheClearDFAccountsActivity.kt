/*
 * Shows the cached accounts that have linked conversation files, lets the user select some, and
 * deletes those files in the background. onCreate binds the views, wires the clicks, then asks
 * cacheDataUtils to load data through mUiHandler. When handleMessage receives what 12, it sorts
 * and displays the list. A delete goes from the confirm dialog to deleteSelected, then to
 * deleteFilesInBackground on an IO thread, then back as message 10000, which removes the entries
 * and sets RESULT_OK. Tapping an account opens the conversation screen with request 10000, and an
 * OK result from it re-sorts the stored list.
 */
package zenmeto.cn.xiaohui.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.adapter.CacheClearDFAccountsAdapter
import zenmeto.cn.xiaohui.user.model.DFAccountTotalInfo
import zenmeto.cn.xiaohui.utils.CacheDataUtils
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils

class CacheClearDFAccountsActivity : BaseNeedLoginBizActivity() {

    companion object {

        /**
         * Walks account, then conversation, then file, skipping nulls at each level, and deletes
         * each file path. It then posts the same list object to the UI handler, so the UI removes
         * exactly the accounts that were passed in.
         */
        private fun deleteFilesInBackground(
            waitRemoveList: List<DFAccountTotalInfo?>,
            activity: CacheClearDFAccountsActivity
        ) {
            waitRemoveList.filterNotNull().forEach { accountInfo ->
                for (dfacInfo in accountInfo.associationConversations.filterNotNull()) {
                    for (file in dfacInfo.fileInfos.filterNotNull()) {
                        CleanDataUtils.deleteFile(file.filePath)
                    }
                }
            }
            // Message.obtain takes a message from the shared pool instead of allocating one, and
            // what 10000 is matched in handleMessage.
            val message = Message.obtain()
            message.what = 10000
            message.obj = waitRemoveList
            activity.mUiHandler.sendMessage(message)
        }
    }

    /**
     * These lateinit views are assigned in initView and throw if used before it runs.
     */
    private lateinit var rvAccountList: RecyclerView
    private lateinit var tvDelete : TextView
    private lateinit var checkAll : TextView
    private lateinit var toolbar_back : View
    /**
     * The dialog is created on the first delete tap and reused after that.
     */
    private var confirmDialog: CommonConfirmDialog? = null

    private var adapter: CacheClearDFAccountsAdapter? = null
    private val cacheDataUtils = CacheDataUtils()
    /**
     * Holds the last sorted list from message 12, which onActivityResult re-sorts.
     */
    private var accountInfoList: ArrayList<DFAccountTotalInfo>?  =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_df_account)
        // Order matters: initEvent uses the views bound by initView, and loading starts last so
        // its result finds the views ready.
        initView()
        initEvent()
        initData()
    }

    private fun initData(){
        cacheDataUtils.initAssociationList(mUiHandler)
    }

    private fun initEvent() {
        setDefaultBack(toolbar_back)
        checkAll.setOnClickListener { v->
            toggleCheckAll(v)
        }
        tvDelete.clickWithTrigger {
            showConfirmDialog()
        }

    }
    private fun initView(){
        rvAccountList =findViewById(R.id.rvAccountList)
        tvDelete =findViewById(R.id.tvDelete)
        checkAll =findViewById(R.id.checkAll)
        toolbar_back =findViewById(R.id.toolbar_back)

        rvAccountList.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The button stays disabled until the adapter's check listener reports a selection.
        tvDelete.isEnabled = false
    }

    /**
     * The view's tag stores whether everything is currently checked, and null counts as false.
     * First tap: tag null, so false, so focusAll(true) and the tag becomes true. The second tap
     * calls focusAll(false).
     */
    private fun toggleCheckAll(view: View) {
            var tag = view.tag
            if (tag == null) {
                tag = false
                view.tag = tag
            }
            val toCheckAll = tag as Boolean
            adapter?.focusAll(!toCheckAll)
            view.tag = !toCheckAll

    }

    private fun deleteSelected() {
        // Without an adapter there is nothing to select, and an empty selection only shows a
        // toast.
        adapter?:return
        val toDeleteFileList = adapter?.getSelectTotalInfoList() ?: ArrayList<DFAccountTotalInfo>()
        if (toDeleteFileList.isEmpty()){
            showToast(Cxt.getStr(R.string.cache_clear_file_not_choose))
            return
        }
        // Passing this lets the background function post its result to this activity's handler.
        ThreadPoolUtils.executeOnIo { deleteFilesInBackground(toDeleteFileList,this) }
    }

    /**
     * A null or empty list leaves the screen as it is. The adapter and its listeners are created
     * once, and later calls only replace its data.
     */
    private fun showAccountList(list: List<DFAccountTotalInfo?>?) {
        list?:return
        if (list.isNullOrEmpty()) {
            return
        }
        if (adapter == null) {
            adapter = CacheClearDFAccountsAdapter(this, null)
            adapter?.setOnNextClickListener { v ->
                val tag = v.tag as DFAccountTotalInfo
                // The conversations are stored as JSON in the "cache" key-value store under this
                // class's simple name, while the intent carries only the display name and param.
                KeyValueDao.getDao("cache").save(CacheClearDFAccountsActivity::class.java.simpleName,GsonUtil.objToJsonStr(tag.associationConversations))
                startActivityForResult(
                    Intent(this, CacheClearAccountConversationActivity::class.java)
                        .putExtra("username","${tag.name}（${tag.enterpriseType}）")
                        .putExtra("param",tag.param)
                    , 10000
                )
            }
            adapter?.setOnCheckAccountListener {checked ->
                tvDelete.isEnabled = checked
            }
            rvAccountList.adapter = adapter
        }
        // The read-only List type is cast to MutableList for the adapter.
        adapter?.replace(list as MutableList<DFAccountTotalInfo?>)
    }

    private fun showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = CommonConfirmDialog()
            confirmDialog?.title =
                Cxt.getStr(R.string.cache_clear_file_confirm_hint)
            confirmDialog?.negativeStr =
                Cxt.getStr(zenmeto.cn.xiaohui.user.R.string.cancel)
            confirmDialog?.positiveStr =
                Cxt.getStr(R.string.ok)
            // Only a positive answer deletes, and cancel just closes the dialog.
            confirmDialog?.clickCallBack = {
                if (it) {
                    deleteSelected()
                }
            }
        }
        confirmDialog?.show(supportFragmentManager,"ClearConfirmDialog")
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        when(message.what){
            12 -> {
                // sortFileList() with no argument supplies the full list, which is kept for later
                // re-sorting.
                accountInfoList =  cacheDataUtils.sortFileList()
                showAccountList(accountInfoList)
            }
            // posted by deleteFilesInBackground with the removed accounts
            10000 -> {
                try {
                    // obj is the list sent by deleteFilesInBackground, and a failed cast is caught
                    // below and only printed.
                    val removeAll = message.obj as ArrayList<DFAccountTotalInfo?>
                    if (removeAll.isEmpty()) {
                        showToast(
                            Cxt.getStr(R.string.cache_clear_file_delete_fail))
                        return
                    }
                    // removeAll matches entries by equals against the removed accounts.
                    adapter?.list?.removeAll(removeAll)
                    adapter?.notifyDataSetChanged()
                    setResult(Activity.RESULT_OK)
                    showToast(
                        Cxt.getStr(
                            R.string.cache_clear_file_delete_success))
                    // The selected rows are gone, so delete is disabled again.
                    tvDelete.isEnabled = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A change made in the conversation screen is passed on to this screen's caller as
        // RESULT_OK. The stored list is re-sorted, and replace gets null if accountInfoList was
        // never loaded.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            adapter?.apply {
                replace(accountInfoList?.let { cacheDataUtils.sortFileList(it) } as MutableList<DFAccountTotalInfo?>?)
            }
        }
    }

}
