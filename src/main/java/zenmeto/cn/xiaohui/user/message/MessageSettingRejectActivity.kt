/*
 * Shows the reply texts used when rejecting a call and lets the user edit each one. On creation
 * the list is read as JSON from the "msg_setting_media" key-value store under an
 * account-associated key. If nothing is stored yet, the default replies are used and saved. The
 * list is then bound to the recycler adapter. Tapping a row opens an edit dialog. A non-empty edit
 * replaces that entry, re-saves the whole list as JSON under the same key, and redraws only that
 * row.
 */
package zenmeto.cn.xiaohui.user.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.adapter.CallRingBackMsgAdapter
import zenmeto.com.xhbizlib.utils.BizConstants
import zenmeto.com.xhbizlib.widget.SimpleUpdateDialog

/**
 * Registered with the router under "/setting/notification_reject"; goActivity also starts it
 * directly by class.
 */
@Route(path = "/setting/notification_reject")
class MessageSettingRejectActivity : BaseNeedLoginBizActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    /**
     * Settings store shared with other media settings screens; the reply list is one JSON value in
     * it, keyed per account.
     */
    private lateinit var mediaSetting: KeyValueDao
    private lateinit var mediaRejectWithMsgAdapter: CallRingBackMsgAdapter
    /**
     * Reply texts in display order; the positions from item clicks index into this list when an
     * edit is written back.
     */
    private lateinit var ringBackList: MutableList<String>
    private lateinit var recyclerRejectMsg: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting_voice1video_reject)
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        recyclerRejectMsg = findViewById(R.id.recyclerRejectMsg)
        mediaSetting = KeyValueDao.getDao("msg_setting_media")
        tvTitle.text = Cxt.getStr(R.string.setting_system_new_msg_reject)
        // Runs after mediaSetting and the views are assigned, because initRejectList reads the
        // store and fills the recycler view.
        initRejectList()
        initEvent()
    }

    companion object{
        @JvmStatic
        fun goActivity(context: Context){
            context.startActivity(Intent(context,MessageSettingRejectActivity::class.java))
        }
    }
    private fun initEvent() {
        llBack.setOnClickListener { finish() }
    }
    private fun initRejectList() {
        val rejectlist = mediaSetting.get(
                BizConstants.generateAssositeAccountKey("msg_setting_media_reject_back"))
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty stored
        // value both fall back to the defaults.
        if (TextUtils.isEmpty(rejectlist)) {
            ringBackList = BizConstants.getDefaultRejectWithReplys()
            // 如果首次获取的信息为空，那么存储这些数据
            mediaSetting.save(
                    BizConstants.generateAssositeAccountKey("msg_setting_media_reject_back"), GsonUtil.objToJsonStr(ringBackList))
        } else {
            // The TypeToken carries the generic List<String> type, so Gson can build a list of
            // strings from the stored JSON array.
            ringBackList = GsonUtil.jsonToList(rejectlist,
                    object : TypeToken<List<String>>() {}.type)
        }
        mediaRejectWithMsgAdapter = CallRingBackMsgAdapter(mContext, ringBackList as ArrayList<String>)
        mediaRejectWithMsgAdapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                // Hands the dialog the adapter's current text at that position, so it opens
                // prefilled with the reply being edited.
                showRejectEditDialog(mediaRejectWithMsgAdapter.list[position], position)
            }
        })
        recyclerRejectMsg.layoutManager = LinearLayoutManager(mContext)
        recyclerRejectMsg.adapter = mediaRejectWithMsgAdapter
    }
    /**
     * isIntercept answers true for null or empty text after showing a toast, and false otherwise.
     */
    private fun showRejectEditDialog(content: String, pos: Int) {
        val dialog = SimpleUpdateDialog.newInstance("消息设置", content, "")
        val listener: SimpleUpdateDialog.OnUpdateCallBack = object : SimpleUpdateDialog.OnUpdateCallBack {
            override fun onUpdate(content: String?) {
                // Replaces the entry by position, so the list keeps its size and order. The whole
                // list is then serialized again and overwrites the stored JSON.
                ringBackList[pos] = content!!
                mediaSetting.save(
                        BizConstants.generateAssositeAccountKey("msg_setting_media_reject_back"),
                        GsonUtil.objToJsonStr(ringBackList))
                mediaRejectWithMsgAdapter.notifyItemChanged(pos)
            }

            override fun isIntercept(content: String?): Boolean {
                if (TextUtils.isEmpty(content)) {
                    showToast("不能设置为空")
                    return true
                }
                return false
            }
        }
        dialog.setOnUpdateCallBack(listener).show(supportFragmentManager, "")
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
