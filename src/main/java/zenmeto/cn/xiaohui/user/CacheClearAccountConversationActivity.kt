/*
 * Loads the saved conversation list from the key-value store, shows it in a checkable adapter, and
 * wires two actions. A row click opens CacheClearFilesActivity under request code 10000. Delete
 * removes the files of the checked rows on an IO thread and then posts message 10000 to the UI
 * handler. The handler drops those rows and marks the result OK. A result of OK from the files
 * screen is passed on to this screen's caller as well.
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
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.adapter.CacheClearACAdapter
import zenmeto.cn.xiaohui.user.model.DFACInfo
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * The conversations of one account that hold cached files. The list comes from the "cache" store
 * written by CacheClearDFAccountsActivity; a row opens its files, the delete button removes every
 * file of the checked conversations.
 */
class CacheClearAccountConversationActivity : BaseNeedLoginBizActivity() {
    private lateinit var deleteView: TextView
    private var adapter: CacheClearACAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_df_account_conversation)
        // Falls back to a generic title when no "username" extra is given.
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("username") ?: Cxt.getStr(R.string.cache_clear_file_title)
        setDefaultBack(findViewById(R.id.llBack))
        deleteView = findViewById(R.id.tvDelete)
        // Stays disabled until the adapter reports that at least one row is checked.
        deleteView.isEnabled = false
        val json = KeyValueDao.getDao("cache").get(CacheClearDFAccountsActivity::class.java.simpleName)
        // A missing or empty entry yields no list, and the adapter then starts empty;
        // filterNotNull drops null elements that Gson can produce from JSON nulls.
        val list: List<DFACInfo>? = if (json.isNullOrEmpty()) null
        else GsonUtil.gsonToBean(json, object : TypeToken<List<DFACInfo>>() {}.type)
        val listView = findViewById<RecyclerView>(R.id.rvList)
        listView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = CacheClearACAdapter(this, list?.filterNotNull() ?: emptyList()).apply {
            setOnCheckAccountListener { deleteView.isEnabled = it }
            setOnItemClickListener(object : NoDoubleOnItemClickListener() {
                override fun onItemClick(baseViewHolder: BaseRecViewHolder, position: Int) {
                    getItem(position)?.let { openFiles(it) }
                }
            })
        }
        listView.adapter = adapter
        deleteView.clickWithTrigger { deleteSelected() }
    }

    private fun openFiles(info: DFACInfo) {
        // The request code 10000 is matched in onActivityResult. A null fileInfos list is sent as
        // an empty ArrayList, which putParcelableArrayListExtra requires.
        startActivityForResult(Intent(this, CacheClearFilesActivity::class.java)
                .putExtra("username", info.name)
                .putExtra("current_username", info.userAtDomain)
                .putExtra("param", info.userDomain)
                .putParcelableArrayListExtra("info", ArrayList(info.fileInfos?.filterNotNull() ?: emptyList())), 10000)
    }

    private fun deleteSelected() {
        // Nothing happens if the adapter does not exist yet.
        val selected = adapter?.getSelectInfoList() ?: return
        if (selected.isEmpty()) {
            showToast(Cxt.getStr(R.string.cache_clear_file_not_choose))
            return
        }
        // File deletion runs off the main thread. The message carries the same selected list so
        // the handler removes exactly those rows.
        ThreadPoolUtils.executeOnIo {
            selected.forEach { info -> info.fileInfos?.filterNotNull()?.forEach { CleanDataUtils.deleteFile(it.filePath) } }
            mUiHandler.sendMessage(Message.obtain().apply { what = 10000; obj = selected })
        }
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        if (message.what == 10000) {
            @Suppress("UNCHECKED_CAST")
            adapter?.list?.removeAll(message.obj as List<DFACInfo>)
            adapter?.notifyDataSetChanged()
            // No rows remain checked after removal, so delete is disabled again.
            deleteView.isEnabled = false
            // Tells the caller that something was deleted so it can refresh.
            setResult(Activity.RESULT_OK)
            showToast(Cxt.getStr(R.string.cache_clear_file_delete_success))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Deletions made on the files screen are reported upward even if nothing was deleted here.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        }
    }
}
