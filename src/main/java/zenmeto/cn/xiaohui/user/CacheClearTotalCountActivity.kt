/*
 * Shows a storage page that measures the app's own files, other used space and free space, draws
 * them as a pie chart with a legend, and offers two ways to clear data. onCreate builds the views,
 * wires the clicks, puts the page into its scanning state and starts scanCacheSize. The scan task
 * posts ACTION_SCANNING_FILE when it starts and MSG_GET_MEM half a second after it finishes, and
 * handleMessage turns these into the scrolling path text and then the final chart. The `scanning`
 * flag is set by resetScanUi and cleared by showClearReadyState, and it keeps the clear buttons
 * and the account page inert until a result has been drawn. Clearing runs on an IO pool and
 * reports back with what codes 10 (cache only, followed by a rescan) or 11 (chats and cache).
 */
package zenmeto.cn.xiaohui.user

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.MyPieChart
import com.lanvalor.xhcommonlib.widget.MyPieChart.PieEntry
import kotlin.math.roundToInt
import zenmeto.cn.xiaohui.bean.event.ResetBadgeEvent
import zenmeto.cn.xiaohui.bean.event.UpdateConversationFromClearCache
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.QuitOrDismissGroupEvent
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.CleanDataUtils
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import org.greenrobot.eventbus.EventBus

/**
 * 存储空间
 * 需要统计 图片/文件/视频
 */
@Route(path = "/me/cache_clear")
class CacheClearTotalCountActivity : BaseNeedLoginBizActivity(){
    /**
     * Message what codes for handleMessage; the clear results use the literals 10 and 11 instead,
     * so new codes must not reuse those values.
     */
    companion object {
        const val MSG_GET_MEM = 100
        const val ACTION_SCANNING_FILE = 1024
    }
    private lateinit var tvTitle:TextView
    private lateinit var tvClear:TextView
    private lateinit var llBack:View
    private lateinit var clClearFile:View
    private lateinit var clClearHistory:View
    private lateinit var pbCache:ImageView
    private lateinit var llClearFunction:View
    private lateinit var tvUsage:TextView
    private lateinit var pieChart:MyPieChart
    private lateinit var clUse:View
    private lateinit var llContentUser:LinearLayout
    private var loadingDialog: LoadingDialog? = null
    private var clearDialog: CacheClearDialog? = null
    private var clearAllDialog: CacheClearAllDialog? = null
    /**
     * Subfolders of getExternalFilesDir that getExternalFilesSize measures and clearCacheFiles
     * empties, so editing this list changes both what is counted and what is deleted; only each
     * folder's direct entries are visited.
     */
    private val scanDirNames = arrayOf("image", "files", "video")
    private var cacheAnimation: AnimationDrawable? = null
    /**
     * While true, showClearDialog, showClearAllDialog and openDfAccounts return at once without
     * doing anything.
     */
    private var scanning = true//当前是否扫描中
    /**
     * Passed to CleanDataUtils.getTotalCacheSizeWithBytePath during a scan; onPathLoadUpdate shows
     * its entries one by one as the scanning text, and scanCacheSize empties it before each new
     * scan.
     */
    private val pathList = ArrayList<String>()
    /**
     * Built only once, by the first startPathLoadAnimation call; handleMessage cancels it when a
     * scan result arrives.
     */
    private lateinit var pathLoadAnimator: ValueAnimator
    /**
     * Index of the last path shown, used as the animator's start value so that later runs continue
     * from there.
     */
    private var lastAnimatorIndex = 0
    //是否第一次加载
    private var firstLoad = true
    /**
     * Size labels of the legend rows, which onPathLoadUpdate overwrites with a running counter;
     * fillLegend appends to it on every call.
     */
    private val sizeViews = mutableListOf<TextView>()
    private var scanTask: ThreadUtils.SimpleTask<List<PieEntry>>? = null
    private fun initData() {

    }

    /**
     * initView must run first because every later step touches the lateinit views; resetScanUi
     * comes before scanCacheSize so the chart shows zero-sized slices until the result arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_clear_total_count)
        initView()
        initEvent()
        initData()
        resetScanUi()
        scanCacheSize()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 点击清理文件
     */
    private fun onClearFileClick(v: View) {
        openDfAccounts()
    }

    /**
     * 点击批量清理
     */
    private fun onClearHistoryClick(v: View) {
        showClearAllDialog()
    }

    //初始化view为扫描UI
    private fun resetScanUi() {
        // A null drawable leaves cacheAnimation null, so no spinner starts and the later stop is
        // skipped.
        cacheAnimation = pbCache.drawable as AnimationDrawable?
        cacheAnimation?.start()
        scanning = true
        // Dims the clearing options while scanning; showClearReadyState restores full opacity.
        llClearFunction.alpha = 0.3f
        tvClear.setBackgroundResource(R.drawable.btn_round_rectangle_22_f1f2f4)
        tvClear.setTextColor(Cxt.getColor(R.color.colorPrimary))
        tvUsage.text ="0"
        // Placeholder slices with the same titles, colours, order and trailing arguments as the
        // scan result, so the legend already lists all three categories, each sized 0.
        val pieEntries = mutableListOf<PieEntry>()
        //小慧数据-蓝色
        pieEntries.add(
            PieEntry(Cxt.getStr(R.string.cache_clear_xiao_hui_title),
                0F,
                R.color.color_4178ff,
                false,
                0,
                18
            )
        )
        //其他总大小-橙色
        pieEntries.add(PieEntry(Cxt.getStr(R.string.cache_clear_other_title), 0F, R.color.color_faa000, false, 0, 19))
        //使用量-灰色
        pieEntries.add(
            PieEntry(Cxt.getStr(R.string.cache_clear_phone_usage_title),
                0F,
                R.color.color_dddddd,
                false,
                0,
                17
            )
        )
        pieChart.setPieEntries(pieEntries, false)
        fillLegend(pieEntries)
    }

    /**
     * 将扫描的状态清空掉
     */
    private fun showClearReadyState(){
        scanning = false
        llClearFunction.alpha = 1F
        // Replaces the scanning path text that onPathLoadUpdate wrote into tvClear.
        tvClear.text = Cxt.getStr(R.string.cache_clear_xiao_hui)
        tvClear.setBackgroundResource(R.drawable.btn_round_rectangle_4_4178ff)
        tvClear.setTextColor(Cxt.getColor(R.color.white))
    }
    /**
     * A single LoadingDialog is created on first use and reused; handleMessage closes it for codes
     * 10 and 11.
     */
    private fun showClearLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.setMessage(getString(R.string.loading))
        }
        loadingDialog!!.show()
    }


    /**
     * The first call builds an animator from lastAnimatorIndex to the current pathList size that
     * repeats every 2 seconds without end. Later calls restart it with whatever range
     * onPathLoadUpdate last set.
     */
    private fun startPathLoadAnimation() {
        if (!::pathLoadAnimator.isInitialized) {
            pathLoadAnimator = ValueAnimator.ofInt(lastAnimatorIndex, pathList.size)
            pathLoadAnimator.duration = 2000
            pathLoadAnimator.repeatMode = ValueAnimator.RESTART
            pathLoadAnimator.repeatCount = ValueAnimator.INFINITE
            pathLoadAnimator.interpolator = AccelerateInterpolator()
            pathLoadAnimator.addUpdateListener(this::onPathLoadUpdate)
        }
        pathLoadAnimator.start()
    }

    /**
     * 文件加载中回调
     */
    private fun onPathLoadUpdate(animator: ValueAnimator) {
        // ACTION_SCANNING_FILE is posted before the size computation starts, so early frames can
        // arrive before any path has been collected.
        if (pathList.isEmpty()) {
            return
        }
        // The final value equals pathList.size, which is not a valid index, so it is skipped. With
        // 40 paths, values 0 to 39 each show pathList[value], and 40 shows nothing.
        if ((animator.animatedValue as Int) < pathList.size) {
            lastAnimatorIndex = animator.animatedValue as Int
            tvClear.text  = Cxt.getStr(R.string.scaning) + pathList[lastAnimatorIndex]
            // Narrows the next repeat to start at the path just shown and to reach any paths added
            // since, so the text moves forward instead of jumping back to the first path.
            pathLoadAnimator.setIntValues(lastAnimatorIndex, pathList.size)

            // Every legend size label shows the index divided by 10 followed by "k", so index 25
            // shows "2k"; index 0 leaves the label as it was.
            for (view in sizeViews) {
                //10 代表1k
                if ((animator.animatedValue as Int) != 0){
                    view.text ="" + (animator.animatedValue as Int)/10 + "k"
                }
            }
        }
    }

    /**
     * 加载数字
     */
    private fun updateUsageChart(entries: List<PieEntry>?) {
        // An empty or null result leaves the scanning UI as it is.
        if (entries.isNullOrEmpty()){
            return
        }
        // Stops and hides the spinner once, then reveals the usage area.
        if (cacheAnimation?.isRunning!!) {
            cacheAnimation?.stop()
            pbCache.visibility = View.GONE
        }
        clUse.visibility = View.VISIBLE
        //刷新使用量
        updateUsagePercent()
        pieChart.setPieEntries(entries)
        fillLegend(entries)
    }



    /**
     * 扫描数据,根据文件模拟其扫描中
     */
    private fun scanCacheSize(){
        // Emptied before the new task starts so the path text reflects only this scan.
        pathList.clear()
        //向扫描队列添加数据
        scanTask = object : ThreadUtils.SimpleTask<List<PieEntry>>() {
            override fun doInBackground(): List<PieEntry>? {
                // Posted first so the path animation runs while the sizes are being computed.
                mUiHandler.sendEmptyMessage(ACTION_SCANNING_FILE)
                //小慧数据
                val totalCacheSize = getExternalFilesSize() + CleanDataUtils.getTotalCacheSizeWithBytePath(Cxt.get(), pathList)
                //可用内存
                val availableInternalMemSize = CleanDataUtils.getAvailableInternalMemSize()
                //其他
                val otherSize = CleanDataUtils.getTotalInternalMemSize()-availableInternalMemSize-totalCacheSize
                // Slices are own data (scanDirNames contents plus the CleanDataUtils total), other
                // (total internal space minus free minus own), and free space. For example, 128 GB
                // total, 40 GB free and 2 GB own gives other = 86 GB.
                val entries = mutableListOf<PieEntry>()
                entries.add(PieEntry(Cxt.getStr(R.string.cache_clear_xiao_hui_title),totalCacheSize.toFloat(), R.color.color_4178ff, false, 0, 18))
                entries.add(PieEntry(Cxt.getStr(R.string.cache_clear_other_title),otherSize.toFloat(), R.color.color_faa000, false, 0, 19))
                entries.add(PieEntry(Cxt.getStr(R.string.cache_clear_phone_usage_title),availableInternalMemSize.toFloat(), R.color.color_dddddd, false, 0, 17))
                return entries
            }

            override fun onSuccess(result: List<PieEntry>?) {
                val message = Message.obtain()
                message.what = MSG_GET_MEM
                // A null result becomes an empty list, which updateUsageChart ignores.
                message.obj = result ?: emptyList<PieEntry>()

                // The 500 ms delay keeps the scanning animation on screen a little longer after
                // the work ends.
                mUiHandler.sendMessageDelayed(message,500)
            }
        }
        ThreadPoolUtils.executeOnShortTask(10,scanTask)
    }


    private fun initEvent() {
        llBack.clickWithTrigger {
            finish()
        }
        tvClear.clickWithTrigger {
            showClearDialog()
        }
        // tvClear leads to the cache-only dialog and clClearHistory to the clear-all dialog;
        // clClearFile opens the per-account page.
        clClearFile.setOnClickListener(this::onClearFileClick)
        clClearHistory.setOnClickListener(this::onClearHistoryClick)
    }

    private fun initView() {
        tvTitle= findViewById<TextView>(R.id.tvTitle)
        tvClear= findViewById(R.id.tvClear)
        llBack= findViewById(R.id.llBack)
        clClearFile= findViewById<View>(R.id.clClearFile)
        clClearHistory= findViewById<View>(R.id.clClearHistory)
        pbCache=findViewById<ImageView>(R.id.pbCache)
        llClearFunction=findViewById<View>(R.id.llClearFunction)
        tvUsage=findViewById<TextView>(R.id.tvUsage)
        pieChart=findViewById<MyPieChart>(R.id.pieChart)
        clUse=findViewById<View>(R.id.clUse)
        llContentUser=findViewById<LinearLayout>(R.id.llContentUser)


        // resetScanUi, which onCreate calls right after this method, sets its own background
        // resource on tvClear.
        val themeDrawable: ShapeDrawable = themeDrawable
        tvTitle.text = Cxt.getStr(R.string.cache_clear_title)
        tvClear.background = themeDrawable
    }


    private fun fillLegend(entries: List<PieEntry>?) {
        if (entries.isNullOrEmpty()){
            return
        }
        // Both parameter objects are shared by every row that the loop adds.
        val layoutParamsLL = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val layoutParamsLL1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The legend is rebuilt from scratch, one row per entry in list order.
        llContentUser.removeAllViews()
        for (entry in entries) {
            val ll = LinearLayout(this)
            ll.orientation = LinearLayout.VERTICAL

            layoutParamsLL1.leftMargin = DensityUtils.dp2px(this.applicationContext, 5f)

            // Each row gets a colour swatch from entry.colorRes, the entry title, and its size
            // formatted by CleanDataUtils.getFormatSize.
            val contain = this.layoutInflater.inflate(R.layout.item_part_percent, null)
            contain.findViewById<View>(R.id.view_bg).setBackgroundColor(this.resources.getColor(entry.colorRes))

            val titleView: TextView = contain.findViewById<View>(R.id.tv_title) as TextView
            titleView.text = entry.des

            val size: TextView = contain.findViewById<View>(R.id.tv_size) as TextView
            size.text = CleanDataUtils.getFormatSize(entry.number)
            ll.addView(contain, layoutParamsLL1)

            llContentUser.addView(ll,layoutParamsLL)

            sizeViews.add(size)
        }
    }
    /**
     * 清空缓存文件
     * @param isClearHistory true 同时清除聊天记录中的本地文件路径
     */
    private fun clearCacheFiles(isClearHistory:Boolean):Boolean{
        //删除
        val baseApp: Application = BaseApplication.getBaseApp()
        // Becomes true as soon as any single entry in the scanned folders is deleted successfully;
        // entries that fail to delete are skipped silently.
        var deleted = false
        for (dirName in scanDirNames) {
            baseApp.getExternalFilesDir(dirName)?.listFiles()?.forEach { file ->
                if (file.delete()) deleted = true
            }
        }
        // The scan counts the cache folders too, so anything in them is a file to clear.
        if (!baseApp.cacheDir?.list().isNullOrEmpty() || !baseApp.externalCacheDir?.list().isNullOrEmpty()) deleted = true
        // Both cache folders are wiped whether or not the folder loop deleted anything.
        CleanDataUtils.cleanInternalCache(baseApp)
        CleanDataUtils.cleanExternalCache(baseApp)
        // The cache-only path passes true so chat records lose their local file paths; the
        // clear-all path passes false because it deletes chat history itself.
        if (isClearHistory)
            IMChatDataDao.getInstance().removeAllChatHistoryLocalFilePath()
        // Returns true only when a file was deleted or a cache folder held something.
        return deleted
    }

    /**
     * 打开账号缓存清理页面
     */
    private fun openDfAccounts() {
        // Request code 10000 is the one onActivityResult checks to trigger a rescan.
        if (scanning)
            return
        startActivityForResult(Intent(this,CacheClearDFAccountsActivity::class.java),10000)
    }

    /**
     * 请求结果
     */
    override fun onActivityResult(requestCode:Int,resultCode:Int,data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000) {
            // Only Activity.RESULT_OK, a confirmed result from the account page, triggers
            // a rescan.
            if (resultCode == Activity.RESULT_OK) {
                //重新扫描
                scanCacheSize()
            }
        }
    }

    /**
     * 清空所有聊天，和缓存
     */
    private fun showClearAllDialog() {
        // Ignored until a scan result has been shown.
        if (scanning)
            return
        // The dialog and its listener are created once and reused on later taps.
        if (clearAllDialog == null) {
            clearAllDialog = CacheClearAllDialog()
            clearAllDialog?.setClearListener(this::onClearAllDialogClick)
        }
        clearAllDialog?.show(supportFragmentManager, "")
    }
    /**
     * Runs on the IO pool in this order: files, chat history, conversations or unread counts,
     * robot tip, robot check and Glide's disk cache. Glide requires clearDiskCache to run off the
     * main thread.
     */
    private fun clearChatAndCache(clearConversations:Boolean,handler: Handler){
        ThreadPoolUtils.executeOnIo(10, object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                //删除
                val clearCacheFiles = clearCacheFiles(isClearHistory =false)
                //删除本地数据库
                IMChatDataDao.getInstance().deleteAllChatHistoryData()
                // True deletes conversations outright; false keeps them but resets their unread
                // counts to zero.
                if (clearConversations) {
                    IMChatDataDao.getInstance().deleteAllConversationData()
                } else {
                    IMChatDataDao.getInstance().resetChatConversationUnreadCountToZero()
                }
                // 小慧初始化
                if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany) {
                    // Saved when isPublicVersionAndHaveNoCompany holds: the shorter of the two
                    // fixed HTML tips, titled user_im_robot_title.
                    IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\uff0c\u52a0\u5165\u4f01\u4e1a\u4f7f\u7528\u5b8c\u6574\u529f\u80fd\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u5982\u4f55\u521b\u5efa</p>\n<p style=\"font-size: 14px; color: #666666\"><small><a href=\"xiaohui://schemas.zenmeto.cn/me/joinEnterprise\">\u70b9\u51fb\u8fd9\u91cc\u524d\u5f80 </a>\uff0c\u521b\u5efa\u65b0\u516c\u53f8\u6216\u52a0\u5165\u5df2\u6709\u4f01\u4e1a\u3002</small></p>",
                        Cxt.getStr(R.string.user_im_robot_title), 2, false)
                } else {
                    // Every other user gets the longer fixed HTML tip; both calls pass 2 and
                    // false.
                    IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\u52a9\u624b\uff0c\u8bf7\u6309\u7167\u6307\u5f15\u5b8c\u6210\u5de5\u4f5c\u5427\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u521b\u5efa\u7fa4\u804a</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> \u7fa4\u804a</a>\uff0c\u4e0e\u5c0f\u4f19\u4f34\u5728\u4e0d\u540c\u7684\u8ba8\u8bba\u7ec4\u4e2d\u8ddf\u8fdb\u5de5\u4f5c\u5185\u5bb9\u6216\u9879\u76ee\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> \u521b\u5efa\u89c6\u9891\u4f1a\u8bae</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> \u89c6\u9891\u4f1a\u8bae</a> \u8fdc\u7a0b\u9762\u5bf9\u9762\u6c9f\u901a\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> \u524d\u5f80\u4e91\u684c\u9762</p>\n<div style=\"font-size: 14px; color: #666666\"><small>\u524d\u5f80<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> \u4e91\u684c\u9762</a> \u968f\u65f6\u8fdb\u5165\u8fdc\u7a0b\u4e91\u684c\u9762\u529e\u516c\u3002</small></div>\n<div style=\"font-size: 14px; color: #666666\"><small>\u8bf7\u53c2\u8003<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://help.example/html/help/zhiyin.html\"> \u4e91\u684c\u9762\u767b\u5f55\u6307\u5f15 </a></small></div>",
                        Cxt.getStr(R.string.user_im_robot_title), 2, false)
                }
                IMChatDataDao.getInstance().checkIsNeedImCobot()
                //清除glide磁盘缓存
                Glide.get(Cxt.get()).clearDiskCache()
                // The result reflects only the file deletion; the database clearing does not
                // affect which toast is shown.
                return clearCacheFiles
            }

            // Runs after the background work, posts the badge, conversation and linked-account
            // unread updates, then hands code 11 to the handler.
            override fun onSuccess(result: Boolean?) {
                val message = Message.obtain()
                message.obj = result ?: false

                message.what = 11
                ResetBadgeEvent.postUpdateEvent()
                EventBus.getDefault().post(UpdateConversationFromClearCache(clearConversations))
                AssociateUnReadMsgChangedEvent.updateAssociateUnReadMsgCntConversation()
                handler.sendMessage(message)
            }
        })

    }

    /**
     * Tapping the view with id tvBoth also deletes conversations; any other button in the dialog
     * only resets unread counts.
     */
    private fun onClearAllDialogClick(v: View) {
        showClearLoading()
        clearChatAndCache(v.id==R.id.tvBoth,mUiHandler)
    }

    private fun clearCacheOnly(handler:Handler){
        ThreadPoolUtils.executeOnIo(10,object : ThreadUtils.SimpleTask<Boolean>(){
            override fun doInBackground(): Boolean {
                return clearCacheFiles(isClearHistory = true)
            }

            override fun onSuccess(result: Boolean?) {
                val message = Message.obtain()
                // Code 10 makes handleMessage show the result toast and then rescan.
                message.what = 10
                message.obj = result ?: false
                handler.sendMessage(message)
            }
        })
    }

    /**
     * 打开弹窗
     */
    private fun showClearDialog() {
        // Like the clear-all path, this does nothing until scanning has finished.
        if (scanning)
            return
        if (clearDialog == null) {
            clearDialog = CacheClearDialog()
            clearDialog?.setClearListener(this::onClearDialogConfirm)
        }
        clearDialog?.show(supportFragmentManager, "")
    }

    private fun onClearDialogConfirm(v: View) {
        showClearLoading()
        clearCacheOnly(mUiHandler)
    }


    /**
     * 获取扫描目录的总长度
     */
    private fun getExternalFilesSize(): Long {
        // Sums the lengths of the direct entries in each scanned folder; a folder that
        // getExternalFilesDir cannot provide adds 0.
        val baseApp: Application = BaseApplication.getBaseApp()
        var total = 0L
        for (dirName in scanDirNames) {
            baseApp.getExternalFilesDir(dirName)?.listFiles()?.forEach { file ->
                total+=file.length()
            }
        }
        return total
    }



    private fun updateUsagePercent(){
        try {
            val totalInternalMemSize = CleanDataUtils.getTotalInternalMemSize()
            val availableInternalMemSize = CleanDataUtils.getAvailableInternalMemSize()
            // Used fraction of internal storage: 128 GB total with 32 GB free gives 0.75, shown as
            // "75". A zero total gives NaN, so roundToInt throws and the catch shows "0".
            val buttonUsage:Float = (totalInternalMemSize-availableInternalMemSize)*1F/totalInternalMemSize
            val progress =(buttonUsage*100).roundToInt()
            tvUsage.text = progress.toString()
        }catch (e:Exception){
            tvUsage.text = "0"
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Draws the result, re-enables the clear controls and stops the path animation; any
            // exception, including a failed cast of msg.obj, is printed and ignored.
            MSG_GET_MEM -> {
                try {
                    if (firstLoad) {
                        firstLoad = false
                        updateUsageChart(msg.obj as List<PieEntry>?)
                        showClearReadyState()
                        pathLoadAnimator.cancel()
                    }else{
                        updateUsageChart(msg.obj as List<PieEntry>?)
                        showClearReadyState()
                        pathLoadAnimator.cancel()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Sent from the scan thread at the start of doInBackground.
            ACTION_SCANNING_FILE ->{
                startPathLoadAnimation()
            }
            // msg.obj is clearCacheFiles' result, and it picks between the "cleared" and "nothing
            // to clear" toasts.
            10 -> {
                loadingDialog?.close()
                ToastUtil.getInstance().showToast(Cxt.getStr(if (msg.obj as Boolean) R.string.cache_clear_finish else R.string.no_file_to_clear))
                // Marks the page's result as RESULT_OK for the activity that started it, then
                // measures the storage again.
                setResult(Activity.RESULT_OK)
                scanCacheSize()
            }
            11 -> {
                    // Posted before the toast, and this branch does not start a rescan.
                    val quitOrDismissGroupEvent = QuitOrDismissGroupEvent()
                    EventBus.getDefault().post(quitOrDismissGroupEvent)
                loadingDialog?.close()
                ToastUtil.getInstance().showToast(Cxt.getStr(if (msg.obj as Boolean) R.string.cache_history_clear_finish else R.string.alread_clear_all))
                setResult(Activity.RESULT_OK)
            }
        }
    }




}
