/*
 * Lets a logged-in user choose which chatlets go in a custom list, shown as three lists by scope,
 * and saves the choice to the chat server. The intent supplies the full cached list, the prior
 * selection and a chat type. Prior picks are mapped onto cached instances and kept in one
 * selectedList that all three adapters share and that updateSelection edits. Finishing posts the
 * ids, then refetches the user's chatlet list, stores it in the access-descriptor cache and
 * returns RESULT_OK.
 */
package zenmeto.cn.xiaohui.im

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CacheServerRequest

class UserDefineChatListActivity : BaseNeedLoginBizActivity() {

    /**
     * Overwritten in onCreate from the chat_type extra, which gives -1 when that extra is absent;
     * sent as chat_type when saving.
     */
    private var chatType = 1

    private lateinit var cacheList: ArrayList<ChatkitViewBean>
    private lateinit var selectedList: ArrayList<ChatkitViewBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_define_chat_list)

        //获取缓存
        val xCacheList = intent.getSerializableExtra("cacheList") as ArrayList<ChatkitViewBean>
        cacheList = xCacheList

        //获取已选择的数据
        val sList = intent.getSerializableExtra("selectList") as ArrayList<ChatkitViewBean>
        //获取聊天类型
        chatType = intent.getIntExtra("chat_type", -1)

        //去掉第一项
        sList.removeAt(0)

        //校验下已选择的
        selectedList = ArrayList()
        // The first entry of selectList has already been dropped, so that extra needs at least one
        // element or removeAt throws. Each remaining pick is swapped for the cacheList object with
        // the same id, so the adapters and updateSelection work on the same instances; picks with
        // no cached match are dropped and are not counted.
        for (b in sList) {
            for (b1 in cacheList) {
                if (b1.id == b.id) {
                    selectedList.add(b1)
                    break
                }
            }
        }

        //显示已选择数
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        // %S upper-cases its argument, which leaves a number unchanged; three picks show 已选择(3).
        tvTitle.text = String.format("已选择(%S)", selectedList.size)

        // Scopes 1, 2 and 3 each get their own RecyclerView; cached items of any other scope are
        // shown nowhere, yet a carried-over pick of such an item stays in selectedList and is
        // saved.
        val data1 = filterByScope(1)
        val adapter1 = UserDefineChatListAdapter(data1, selectedList)
        adapter1.setItemSelectLister(object : UserDefineChatListListener {
            override fun notifySelect(isSelect: Boolean, bean: ChatkitViewBean) {
                updateSelection(isSelect, bean)
            }
        })
        findViewById<RecyclerView>(R.id.rvData1).adapter = adapter1

        val data2 = filterByScope(2)
        val adapter2 = UserDefineChatListAdapter(data2, selectedList)
        adapter2.setItemSelectLister(object : UserDefineChatListListener {
            override fun notifySelect(isSelect: Boolean, bean: ChatkitViewBean) {
                updateSelection(isSelect, bean)
            }
        })

        findViewById<RecyclerView>(R.id.rvData2).adapter = adapter2

        val data3 = filterByScope(3)
        val adapter3 = UserDefineChatListAdapter(data3, selectedList)
        adapter3.setItemSelectLister(object : UserDefineChatListListener {
            override fun notifySelect(isSelect: Boolean, bean: ChatkitViewBean) {
                updateSelection(isSelect, bean)
            }
        })
        findViewById<RecyclerView>(R.id.rvData3).adapter = adapter3

        findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            //保存自定义
            saveSelection()
        }

        findViewById<ConstraintLayout>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 保存选中的聊天室到服务器
     */
    private fun saveSelection() {
        val ids: StringBuilder = StringBuilder()
        // Ids are joined with a trailing comma, so ids 7 and 9 give "7,9,"; empty ids are skipped,
        // and no picks send an empty string.
        for (b in selectedList) {
            if (TextUtils.isEmpty(b.id)) continue
            ids.append(b.id)
            ids.append(",")
        }

        CacheServerRequest.build(ChatServerService.getInstance().currentChatServerApi)?.url("/business/chatlet/user/saveOrUpdate")
            ?.param("token", UserService.getInstance().currentUser.token)
            ?.param("chatlet_ids", ids)
            ?.param("chat_type", chatType)
            ?.failOnMainThread(true)
            ?.success {
                //重新加载数据
                fetchChatletList()
            }
            ?.fail {
                ArtUtils.makeText(this, it.message())
            }?.get()
    }

    /**
     * 重新获取聊天室列表
     */
    private fun fetchChatletList() {
        // Success runs off the main thread, so the toast, the result and the close are posted with
        // runOnUiThread after the cache write.
        CacheServerRequest.build(ChatServerService.getInstance().currentChatServerApi)?.url("/business/chatlet/user/list")
            ?.param("token", UserService.getInstance().currentUser.token)
            ?.successOnMainThread(false)
            ?.failOnMainThread(true)
            ?.success {
                val data = it.optJSONObject("data")
                // Only the data object is stored, as a string, under the current user.
                AccessDescriptorService.getInstance().saveChatletxCache(UserService.getInstance().currentUser, data.toString())
                runOnUiThread {
                    ArtUtils.makeText(this, "成功")
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                }
            }
            ?.fail {
                ArtUtils.makeText(this, it.message())
            }?.get()
    }

    /**
     * 选中状态的变动
     */
    private fun updateSelection(isSelect: Boolean, bean: ChatkitViewBean) {
        // The contains checks keep the shared list free of duplicates and make a repeated deselect
        // do nothing.
        if (isSelect) {
            if (!selectedList.contains(bean)) {
                selectedList.add(bean)
            }
        } else {
            if (selectedList.contains(bean)) {
                selectedList.remove(bean)
            }
        }

        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = String.format("已选择(%S)", selectedList.size)
    }

    /**
     * Keeps cacheList order and matches chatScope exactly.
     */
    private fun filterByScope(scope: Int): List<ChatkitViewBean> {
        val ret = mutableListOf<ChatkitViewBean>()
        for (b in cacheList) {
            if (b.chatScope == scope) ret.add(b)
        }
        return ret
    }

}
