/*
 * Shows a sectioned picker of meeting material (cloud desktops, screens and files) and lets the
 * user share or stop sharing each entry. The presenter loads one folder level at a time through
 * getFiles(code, mode). It answers with setData2View or showEmpthView, which rebuild the whole row
 * list and push that listing's code onto preCodeStack. Folder, public-folder and back taps call
 * getFiles again; a back tap pops the stack to find the parent. Share toggles wait in
 * pendingSwitchItems until showOpenSuccess or showCloseSuccess updates the item's isShare flag.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import java.util.Stack
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.bean.VideoMeetingScanInfo
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.Meeting1025Adapter
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.Meeting1025Adapter.MeetingInfo
import zenmeto.cn.xiaohui.cloudaccount.desktop.presenter.Meeting1025Protocol
import zenmeto.cn.xiaohui.cloudaccount.desktop.presenter.MeetingPresenter

class VideoMeetingScanListActivity : BaseXiaoHuiMvpActivity<Meeting1025Protocol.Presenter>(),Meeting1025Protocol.View {

    companion object{
        const val TYPE_DESKTOP = "desktop"
        const val TYPE_FILE = "file"
        const val TYPE_ALL = "all"
    }

    private lateinit var titleView : TextView
    private lateinit var backButton: LinearLayout
    private lateinit var recyclerView :RecyclerView
    private lateinit var tipText :TextView

    var adapter :Meeting1025Adapter ?= null

    var isShowShareTip = false

    var mImUserName :String ?= null

    /**
     * Holds one code per loaded listing, with the current listing on top. Example: loading root
     * "0" and then folder "A" gives [0, A]; a back tap pops A and 0 and reloads "0", which pushes
     * "0" again.
     */
    var preCodeStack : Stack<String> = Stack()

    /**
     * Keyed by the adapter index at tap time; a second tap on the same index before the reply
     * arrives replaces the entry.
     */
    private val pendingSwitchItems = HashMap<Int, MeetingInfo>()

    override fun getLayoutId() = R.layout.activity_meeting1025

    override fun initData() {
        titleView = findViewById(R.id.tv_title)
        backButton = findViewById(R.id.toolbar_back)
        recyclerView = findViewById(R.id.recycler_view)
        tipText = findViewById(R.id.tvTipInfo)

        titleView.text = "选择素材"
        backButton.setOnClickListener {
            finish()
        }

        // initAdapter must run after the findViewById calls because it sets the adapter on the
        // lateinit recyclerView; the first request asks for root code "0" in mode 1.
        initAdapter()
        presenter.getFiles("0",1)
    }

    override fun initPresenter(): Meeting1025Protocol.Presenter {
        // Missing extras fall back to 0 and to an empty user name.
        val imId = intent.getLongExtra("subject_id",0L)
        val userName = intent.getStringExtra("username")?:""
        this.mImUserName = userName
        val meetingId = intent.getLongExtra("id",0L)
        return MeetingPresenter(this,imId,userName,meetingId)
    }

    override fun setData2View(info: VideoMeetingScanInfo, parCode: String?, filePrivate: Int) {
        // Row types used here: 10 is a titled section header, 11 an entry, 13 sits between
        // entries, 14 stands in for an empty section and 12 ends each section.
        val list = ArrayList<MeetingInfo>()
        list.add(MeetingInfo(10,"云桌面",null))
        if (!CommonUtils.isListEmpty(info.desktops)) {
            for (desktop in info.desktops) {
                list.add(MeetingInfo(11,desktop))
                list.add(MeetingInfo(13,null))
            }
            // Drops the type 13 row after the last desktop, so separators appear only between
            // entries.
            list.removeAt(list.size-1)
        }else{
            list.add(MeetingInfo(14,null))
        }
        list.add(MeetingInfo(12,null))
        list.add(MeetingInfo(10,"投屏管理",null))
        if (!CommonUtils.isListEmpty(info.screens)) {
            for (screen in info.screens){
                list.add(MeetingInfo(11,screen))
                list.add(MeetingInfo(13,null))
            }
            list.removeAt(list.size-1)
        }else{
            list.add(MeetingInfo(14,null))
        }
        list.add(MeetingInfo(12,null))
        preCodeStack.push(parCode)
        list.add(MeetingInfo(10,"智慧空间",null))
        if (!CommonUtils.isListEmpty(info.files)) {
            // Becomes true when any file has parCode "0", that is, when the files sit directly
            // under code "0".
            var hasAddPublicItem = false
            for (file in info.files) {
                if ("0" == file.parCode && !hasAddPublicItem) {
                    hasAddPublicItem = true
                }
                file.filePrivate = filePrivate
            }

            // A blank File goes in front of the files. Under "0" it becomes a type 15 row.
            // Otherwise it carries the current parCode and filePrivate and becomes a type 16 row,
            // so the back handler can read them from its tag.
            if (hasAddPublicItem){
                val publicFold = VideoMeetingScanInfo.File()
                info.files.add(0,publicFold)
            }else{
                val publicFold = VideoMeetingScanInfo.File()
                publicFold.parCode = parCode
                publicFold.filePrivate = filePrivate
                info.files.add(0,publicFold)
            }

            var index = 0
            for (file in info.files){
                if(index == 0) {
                    if (hasAddPublicItem){
                        list.add(MeetingInfo(15,file))
                    }else {
                        list.add(MeetingInfo(16, file))
                    }
                }else{
                    list.add(MeetingInfo(11, file))
                }
                list.add(MeetingInfo(13,null))
                index++
            }
            list.removeAt(list.size-1)
        }else{
            addFileEntry(parCode,filePrivate,list)
        }

        list.add(MeetingInfo(12,null))
        adapter?.replace(list)
    }

    /**
     * Used when a listing has no files. Example: parCode "0" with mode 1 adds a type 15 row with
     * no info; parCode "0" with mode 2, or any other code, adds a type 16 row holding that code
     * and mode.
     */
    private fun addFileEntry(parCode: String?, all: Int, list: ArrayList<MeetingInfo>) {
        if("0" == parCode && all != 2) {
            list.add(MeetingInfo(15,  null))
        }else{
            val file = VideoMeetingScanInfo.File()
            file.parCode = parCode
            file.filePrivate = all
            list.add(MeetingInfo(16,  file))
        }
    }

    override fun showOpenSuccess(position: Int) {
        // position identifies the row that was toggled when the request was sent.
        val item = pendingSwitchItems.remove(position) ?: return
        item.info?.isShare = true
        // Finds the item again with indexOf; -1, meaning the item is no longer listed, skips the
        // refresh.
        val current = adapter?.list?.indexOf(item) ?: -1
        if (current >= 0) adapter?.notifyItemChanged(current)
    }

    override fun showCloseSuccess(position: Int) {
        val item = pendingSwitchItems.remove(position) ?: return
        item.info?.isShare = false
        val current = adapter?.list?.indexOf(item) ?: -1
        if (current >= 0) adapter?.notifyItemChanged(current)
    }

    override fun showTip(isMine: Boolean) {
        tipText.text = if (isMine) "您共享的素材将直接展示在主视频窗口，请注意！" else  "您共享的素材将由主持人按需展示给其他参会人。"
    }

    override fun showEmpthView(parCode :String ?,fileType: Int) {
        val list = ArrayList<MeetingInfo>()
        list.add(MeetingInfo(10,"云桌面",null))
        list.add(MeetingInfo(14,null))
        list.add(MeetingInfo(12,null))
        preCodeStack.push(parCode)
        list.add(MeetingInfo(10,"智慧空间",null))
        addFileEntry(parCode,fileType,list)
        list.add(MeetingInfo(12,null))
        adapter?.replace(list)
    }

    fun initAdapter(){
        adapter = Meeting1025Adapter(mContext,null).apply {
            setOnSwichCLicklistener {
                val index = it.tag.toString().toInt()
                val selectItem = adapter?.list?.get(index) as Meeting1025Adapter.MeetingInfo?
                val targetId = selectItem?.info?.getType()
                val filePath = selectItem?.info?.id
                // Stored before the null checks, so an entry is kept even when no request is sent.
                selectItem?.let { pendingSwitchItems[index] = it }
                // A shared item gets a close request and any other item an open request; opening
                // also needs mImUserName.
                if(selectItem?.info?.isShare == true) {
                    if (targetId!=null&&filePath!=null){
                        presenter.closeDeskOrFile(index,targetId,filePath)
                    }
                }else{
                    if (targetId!=null&&filePath!=null&&mImUserName!=null) {
                        presenter.openDeskOrFile(index,targetId,mImUserName!!,filePath)
                    }
                }
            }
            setOnPublicFoldClickListener{
                // The public folder is requested with an empty code in mode 2.
                presenter.getFiles("",2)
            }
            setOnBackFoldClickListener{
                val selectInfo = it.tag as MeetingInfo
                // The first pop discards the current listing's code and the second gives its
                // parent; reloading pushes the parent back.
                preCodeStack.pop()
                val preCode = preCodeStack.pop()
                // Going back from mode 2 to root "0" reloads the root in mode 1 instead.
                if ("0" == preCode && selectInfo.info.all() == 2){
                    presenter.getFiles("0",1)
                }else{
                    presenter.getFiles(preCode,selectInfo.info.all())
                }
            }
            setOnFoldClickListener {
                val selectInfo = it.tag as MeetingInfo
                // Folders without a code are ignored.
                if (TextUtils.isEmpty(selectInfo.info.getCode(true))){
                    return@setOnFoldClickListener
                }
                presenter.getFiles(selectInfo.info.getCode(true)!!,selectInfo.info.all())
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
    }
}
