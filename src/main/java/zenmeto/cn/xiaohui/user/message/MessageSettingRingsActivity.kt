/*
 * Lets the user pick the message notification ring from a list passed in as JSON through the
 * "info" intent extra, or pick silence instead. The saved ring id is read from the
 * "msg_setting_media" store. RING_QUIT checks the silent box; any other id selects the list index
 * whose resId matches it. Tapping a row moves the single selection, unchecks silent and plays a
 * preview through MediaPlayUtil. Tapping the silent row clears the selection and stops playback.
 * The pending choice is kept in currentRingBean and is saved and posted on EventBus only when OK
 * is pressed; the back button finishes without saving.
 */
package zenmeto.cn.xiaohui.user.message

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.adapter.ReceiverRingsSettingAdapter
import zenmeto.com.xhbizlib.utils.BizConstants
import zenmeto.org.jitsi.meet.mysdk.MediaPlayUtil

import org.greenrobot.eventbus.EventBus

class MessageSettingRingsActivity : BaseNeedLoginBizActivity() {
    /**
     * Pairs a ring id with its display name; Gson fills these from the intent extra, and the
     * chosen one is posted as the event on save.
     */
    class RingBean(var resId: Int, var mediaName: String) {
    }

    lateinit var adapter: ReceiverRingsSettingAdapter
    lateinit var mediaDao: KeyValueDao
    lateinit var mediaPlay: MediaPlayUtil
    /**
     * Pending choice. It stays uninitialized when the saved id matches no row and the user taps
     * nothing; OK then saves nothing.
     */
    lateinit var currentRingBean: RingBean
    /**
     * Display name given to the silent choice.
     */
    private var silentMediaName: String = "静音"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting_rings)
        val radlRingQuit: LinearLayout = findViewById(R.id.llQuiteRing)
        val cbtnRingQuit: CheckBox = findViewById(R.id.cbtnRingQuit)
        val btn_ok: Button = findViewById(zenmeto.cn.xiaohui.user.R.id.btn_ok)
        val recyclerRing: RecyclerView = findViewById(R.id.recyclerRing)
        mediaDao = KeyValueDao.getDao("msg_setting_media")
        mediaPlay = MediaPlayUtil()
        findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                this@MessageSettingRingsActivity.finish()
            }

        })

        var ringid: String? = mediaDao.get(BizConstants.generateAssositeAccountKey("msg_setting_media_ring"))
        // A missing or empty stored value falls back to this fixed id. Integer.parseInt throws
        // NumberFormatException if the stored text is not an integer.
        if (TextUtils.isEmpty(ringid)) ringid = "2131755067"
        val defaultRingId = Integer.parseInt(ringid)
        radlRingQuit.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                mediaPlay.stopPlay()
                // A selectPos of -1 means no list row is selected. The previously selected row is
                // redrawn so that its mark clears.
                if (adapter.selectPos >= 0) {
                    val preSelect = adapter.selectPos
                    adapter.selectPos = -1
                    adapter.notifyItemChanged(preSelect)
                }
                cbtnRingQuit.isChecked = true
                currentRingBean = RingBean(RING_QUIT, silentMediaName)
            }

        })
        var index = 0
        val ringBeans: List<RingBean> = GsonUtil.gsonToBean<List<RingBean>>(
                intent.getStringExtra("info"),
                object : TypeToken<List<RingBean?>?>() {}.type)
        // Stays -1 when the saved id is RING_QUIT or matches no bean, so no row starts selected.
        var vPos = -1
        if(defaultRingId == RING_QUIT){
            cbtnRingQuit.isChecked = true
            currentRingBean = RingBean(RING_QUIT, silentMediaName)
        }else{
            // The loop does not stop early, so the last match wins. For ids [5, 7, 7] with a saved
            // id of 7, vPos ends at 2.
            for (bean in ringBeans) {
                if (bean.resId == defaultRingId){
                    vPos = index
                }
                ++index
            }
        }

        btn_ok.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // Skips saving when neither a saved match nor a tap has set the choice; reading it
                // unset would throw UninitializedPropertyAccessException.
                if (this@MessageSettingRingsActivity::currentRingBean.isInitialized) saveRingSelection(currentRingBean)
                this@MessageSettingRingsActivity.finish()
            }

        })
        // Built only after vPos is known, and vPos is passed to the adapter at construction.
        adapter = ReceiverRingsSettingAdapter(vPos, mContext, ringBeans as ArrayList<RingBean>)
        adapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                val preSelect = adapter.selectPos
                adapter.selectPos = position
                // The -1 check skips the redraw when nothing was selected. Moving the selection
                // from row 2 to row 4 redraws rows 2 and 4.
                if (preSelect >= 0) {
                    adapter.notifyItemChanged(preSelect)
                }
                adapter.notifyItemChanged(adapter.selectPos)
                cbtnRingQuit.isChecked = false
                currentRingBean = adapter.list[position]
                // Stops any running preview before starting the new one, so two rings never play
                // at once.
                mediaPlay.stopPlay()
                mediaPlay.startPlay(mContext, adapter.list[position].resId, false,
                        true)
            }

        })
        recyclerRing.layoutManager = LinearLayoutManager(mContext)
        recyclerRing.adapter = adapter
        // Starts with the saved ring as the pending choice, so pressing OK without tapping
        // re-saves it.
        if(vPos!=-1)currentRingBean = adapter.list[vPos]
    }

    /**
     * 保存信息，并更新
     */
    private fun saveRingSelection(currentRingBean: RingBean) {
        // Stored as decimal text, the same form that parseInt reads back in onCreate.
        mediaDao.save(BizConstants.generateAssositeAccountKey("msg_setting_media_ring"),
                "${currentRingBean.resId}")
        EventBus.getDefault().post(currentRingBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any preview still playing when the screen is destroyed.
        mediaPlay.stopPlay()
    }
    companion object{
        /**
         * Ring id that stands for silence, both as the stored value and in currentRingBean.
         */
        const val RING_QUIT = -1
    }


}
