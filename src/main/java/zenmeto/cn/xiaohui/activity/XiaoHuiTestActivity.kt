/*
 * Builds a developer test screen whose buttons each run one feature by hand: routed navigation, a
 * disk-cache round trip, a large-file download with progress logging, and a bulk send of instant
 * messages. A pull-to-refresh layout carries a two-level header from ChameleonTwoLevelFacade.
 * Buttons can reset that header, switch its two-level mode, open it or close it, while listeners
 * move and fade the facade's images as the header is dragged. onCreate binds every view first,
 * then builds the facade, then installs the listeners, because the listeners read both the facade
 * and the layout. A shared running flag lets only one message batch run at a time.
 */
package zenmeto.cn.xiaohui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.utils.disklrucache.DiskCacheProcessor
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.http.NetworkManager
import zenmeto.cn.xiaohui.crashreport.BuglyManager
import zenmeto.cn.xiaohui.downloader.ProgressDownloader
import zenmeto.cn.xiaohui.downloader.ProgressResponseBody
import zenmeto.cn.xiaohui.im.CoupleMessageService
import zenmeto.cn.xiaohui.im.enterprisecontact.model.ContactBookModel
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushManager
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.ui.XiaoHuiCommonRefreshHeader
import zenmeto.cn.xiaohui.user.ChangelogActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.SystemTimeService
import zenmeto.cn.xiaohui.view.ChameleonTwoLevelFacade
import zenmeto.cn.xiaohui.view.ChameleonTwoLevelHeaderViewModel
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy
import org.json.JSONObject

class XiaoHuiTestActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiaohui_dummy_test)
        refreshLayout = findViewById(R.id.vRefreshLayout)
        conversationBtn = findViewById(R.id.tvConversationBtn)
        openTwoLevelBtn = findViewById(R.id.tvBtn0)
        refreshHeaderBtn = findViewById(R.id.tvBtn1)
        enableTwoLevelBtn = findViewById(R.id.tvBtn2)
        halfOpenTwoLevelBtn = findViewById(R.id.tvBtn3)
        finishTwoLevelBtn = findViewById(R.id.tvBtn4)
        personalCardBtn = findViewById(R.id.tvBtn5)
        panelBtn = findViewById(R.id.tvBtn6)
        saveCacheBtn = findViewById(R.id.tvBtn7)
        readCacheBtn = findViewById(R.id.tvBtn8)
        userTagBtn = findViewById(R.id.tvBtn9)
        userTagSummaryBtn = findViewById(R.id.tvBtn10)
        downloadBtn = findViewById(R.id.tvBtn11)
        pushTokenText = findViewById(R.id.tvBtn12)
        videoBtn = findViewById(R.id.tvBtn13)
        emptyBtn = findViewById(R.id.tvBtn14)
        userInspectionBtn = findViewById(R.id.tvBtn15)
        scaleVideoBtn = findViewById(R.id.tvBtn16)
        sendMessagesBtn = findViewById(R.id.tvBtn17)
        buglyVersionText = findViewById(R.id.tvBuglyVersion)
        routeBtn = findViewById(R.id.tvRouteBtn)
        routeInput = findViewById(R.id.etRoute)
        conversationInput = findViewById(R.id.etConversation)
        urlInput = findViewById(R.id.et1)
        secondInput = findViewById(R.id.et2)
        openWebButton = findViewById(R.id.btn1)
        changelogButton = findViewById(R.id.btn2)
        layoutOne = findViewById(R.id.li1)
        layoutTwo = findViewById(R.id.li2)
        svgaImage = findViewById(R.id.ivSvga)
        // The token is read once here and shown at the end of onCreate, so the label does not
        // change if the token changes while the screen is open.
        val pushToken = PushManager.getInstance().pushToken
        // The facade starts in the Close status. Its view model keeps the image URL and a player
        // route, and the two-level callback in setupListeners later reads that route back through
        // viewModel.route.
        twoLevelHeaderFacade = ChameleonTwoLevelFacade.build(this, ChameleonTwoLevelHeaderViewModel(
                ChameleonTwoLevelHeaderViewModel.TwoLevelHeaderStatus.Close,
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3081803966,4242333053&fm=26&gp=0.jpg",
                "xiaohui://schemas.zenmeto.cn/player/video?url=http%3a%2f%2f200024424.vod.myqcloud.com%2f200024424_709ae516bdf811e6ad39991f76a4df69.f20.mp4&land=true"),refreshLayout)
        // With fitsSystemWindows(false), the layout is not padded for the system bars, so content
        // can draw under the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init()
        setupListeners()
        // 会话列表
        conversationBtn.setOnClickListener {
            ARouter.getInstance().build("/im/conversation").navigation()
        }

        // 重置 刷新头
        refreshHeaderBtn.setOnClickListener {
            resetRefreshHeader()
        }

        // 二楼模式设置为：打开状态
        enableTwoLevelBtn.setOnClickListener {
            setTwoLevelEnabled(true)
        }

        // 二楼模式设置为：半打开状态
        halfOpenTwoLevelBtn.setOnClickListener {
            setTwoLevelEnabled(false)
        }

        // 收回二楼
        finishTwoLevelBtn.setOnClickListener {
            // The safe call does nothing when the facade has no two-level header.
            twoLevelHeaderFacade.twoLevelHeader?.finishTwoLevel()
        }

        // 个人名片
        personalCardBtn.setOnClickListener {
            MyPersonalCardActivity.goActivity(this)
        }

        // 快捷面板
        panelBtn.setOnClickListener {
            // Builds three PanelPojo entries that hold placeholder titles, icon texts and routes;
            // the list is not stored or passed anywhere.
            mutableListOf(
                    PanelPojo("").apply{title = "云桌面"; image1 = "云桌面 icon url"; route = "xiaohui://xxxxxxx"},
                    PanelPojo("").apply{title = "同屏桌面"; image1 = "同屏桌面 icon url"; route = "xiaohui://xxxxxxx"},
                    PanelPojo("").apply{title = "云块组"; image1 = "云块组 icon url"; route = "xiaohui://xxxxxxx"})
        }
        // Prefills the route box so one tap on the route button navigates without typing.
        routeInput.setText("xiaohui://schemas.zenmeto.cn/meeting/summary")
        // 路由跳转框
        routeBtn.setOnClickListener {
            val routeText = routeInput.text.toString()
            // Rejects blank input and the bare scheme prefix, which is what remains after the user
            // clears only the path.
            if (routeText.isBlank() || routeText == "xiaohui://") {
                ToastUtils.showShort("请输入路由...")
            } else {
                RouteProxy.navigate(routeText, this)
            }
        }
        // 测试缓存
        saveCacheBtn.setOnClickListener {
            val value = System.currentTimeMillis()
            // Stores the current time in milliseconds under the key "ABC", so each save overwrites
            // the previous value.
            DiskCacheProcessor.getInstance(this).put("ABC", value)
            Lmsg.i(TAG, "保存ABC对象, value = $value")
        }
        readCacheBtn.setOnClickListener {
            // The safe cast turns a missing entry or a value of another type into null, which the
            // log then prints as 0; after a save of 1700000000000, a read logs that same number.
            val value = DiskCacheProcessor.getInstance(this).get("ABC") as? Long
            Lmsg.i(TAG, "读取ABC对象, value = ${value ?: 0L}")
        }

        // 添加用户标签界面
        userTagBtn.setOnClickListener {
            AddUserTagToSomeoneActivity.goActivity(this, "")
        }

        // 标签汇总列表
        userTagSummaryBtn.setOnClickListener {
            UserTagSummaryListActivity.goActivity(this)
        }

        // 测试大文件下载
        downloadBtn.setOnClickListener {
            val uploadDirectory = FileUtil.getDownloadPath()
            // The download path is joined to the name with no separator, so it must already end
            // with one. Each tap creates a new file, for example <path>1700000000000_sample.apk.
            val file = File("${uploadDirectory}${System.currentTimeMillis()}_sample.apk")
            // The variable named reqUrl holds the current user's token, and it is passed as the
            // second constructor argument.
            val reqUrl = UserService.getInstance().currentUserToken
            val downloader = ProgressDownloader(this, reqUrl, "https://update.vendor.example/api/update/android/download", -1, file, object : ProgressResponseBody.ProgressListener{
                // Holds -1 until onPreExecute stores the content length; the percentage below
                // depends on that call having come first.
                private var fileLength: Long = -1
                override fun update(totalBytes: Long, finished: Boolean) {
                    if (!finished) {
                        // The percentage is totalBytes * 100 / fileLength in Long arithmetic. For
                        // example, 512000 bytes of 2048000 gives 25, and the fraction is
                        // truncated.
                        LogUtils.v("[SPACE_DOWNLOAD]", "update, totalBytes: $totalBytes, progress: ${(totalBytes * 100 / fileLength)}%")
                        // On every unfinished update, the file is announced to the media scanner
                        // twice: once through the scan broadcast and once through
                        // MediaScannerConnection.
                        XiaohuiApp.getApp().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .parse("file://" + file.absolutePath)))
                        MediaScannerConnection.scanFile(XiaohuiApp.getApp().applicationContext, arrayOf(file.absolutePath), null, null)
                    } else {
                        LogUtils.v("[SPACE_DOWNLOAD]", "update, 下载完成 ，${file.absolutePath}")
                    }
                }
                override fun onPreExecute(contentLength: Long) {
                    fileLength = contentLength
                    LogUtils.v("[SPACE_DOWNLOAD]", "onPreExecute, fileLength: $fileLength")
                }
                override fun onError(errorMsg: String?) {
                    LogUtils.v("[SPACE_DOWNLOAD]", "onError, 下载失败： $errorMsg")
                }
            })
            downloader.download(0)
        }

        // 视频播放文件
        videoBtn.setOnClickListener {
            RouteProxy.navigate("xiaohui://schemas.zenmeto.cn/player/video?url=http%3a%2f%2f200024424.vod.myqcloud.com%2f200024424_709ae516bdf811e6ad39991f76a4df69.f20.mp4&land=true", this)

        }

        openWebButton.setOnClickListener {
            val build = ARouter.getInstance().build("/h5/webview")
            // The URL text is passed exactly as typed, with no check for blank input or the
            // scheme.
            build.withString("url",urlInput.text.toString()).navigation()
        }

        // 显示bugly正确版本号
        buglyVersionText.setOnClickListener {
            ToastUtils.showShort("真正版本号: ${BuglyManager.getInstance().appVersion}")
        }

        // 空按钮
        emptyBtn.setOnClickListener {
        }
        pushTokenText.text = "pushToken：${pushToken}"
        // 用户巡检
        userInspectionBtn.setOnClickListener {
            startActivity(Intent(this, UserInspectionActivity::class.java))
        }
        // 测试 scale 组件
        scaleVideoBtn.setOnClickListener {
            ARouter.getInstance().build("/scale/player/video").withString("url", "http://vjs.zencdn.net/v/oceans.mp4").navigation()
        }
        sendMessagesBtn.setOnClickListener {
            // Creates 100 users with 2 messages each, so a full batch makes 200 send calls.
            sendTestMessages(100, 2)
        }
        changelogButton.setOnClickListener {
            startActivity(Intent(this, ChangelogActivity::class.java))
        }
    }

    /**
     * Replaces the two-level header with a plain common header. setTwoLevelEnabled puts the
     * facade's header back.
     */
    private fun resetRefreshHeader() {
        ToastUtils.showShort("二楼设置为关闭")
        refreshLayout.setRefreshHeader(XiaoHuiCommonRefreshHeader(this))
    }

    private lateinit var layoutOne: LinearLayout
    private lateinit var layoutTwo: LinearLayout

    // 测试会话列表使用
    var running: Boolean = false

    /**
     * Only one batch runs at a time. The flag is set on the main thread before the request starts
     * and cleared on the main thread once the chain emits or fails, so a second tap while sending
     * only logs an error.
     */
    private fun sendTestMessages(userCount: Int, messageCount: Int) {
        if (running) {
            LogUtils.e(TAG, "create conversation is running")
        } else {
            running = true
            ContactBookModel().getAllContactListFromNet()
                    .map {
                        // If the server returns fewer than userCount contacts, subList throws, and
                        // the error callback logs the failure and clears running.
                        it.subList(0, userCount)
                    }.map {
                        // Turns each contact into an IM address by appending the fixed domain to
                        // its imUserName.
                        it.map { it.imUserName + "@im.example" }
                    }.map {
                        // A CoupleMessageService is created for each address, and it sends
                        // messageCount texts named "测试数据index--i". For example, index 3 sends
                        // 测试数据3--0 and 测试数据3--1, and each send result is logged through its
                        // callback.
                        it.forEachIndexed { index, imUserId ->
                            val imService: AbstractIMMessageService = CoupleMessageService(imUserId)
                            for (i in 0 until messageCount) {
                                imService.sendTextMessageWithCensor("测试数据$index--$i", HashMap(), JSONObject()) { resId, imMessage ->
                                    LogUtils.i(TAG, "发送数据完毕:$index--imUserName:$imUserId\nresId:$resId\n--imMessage:$imMessage")
                                }
                            }
                        }
                        // The emitted false is ignored by the success callback; it only marks the
                        // end of the chain so that running can be cleared.
                        false
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        running = false
                    }, {
                        LogUtils.e(TAG, "send test messages failed: ${it.message}")
                        running = false
                    })
        }
    }

    /**
     * Builds a template body with type, title, content and URL, then wraps it with create_time,
     * data-type "template" and data. The wrapper is sent as a JSON string.
     */
    private fun publishTemplateMessage(imUserName: String, templateType: String) {
        val body = JSONConstructor.builder().put("type", templateType).put("template_title", "测试用户： $imUserName").put("template_content", "type : $templateType").put("template_url", "https://www.baidu.com").build()
        val systemTime = SystemTimeService.getInstance().getAppccSystemTime()
                val contentObject =  JSONConstructor.builder()
                        .put("create_time", systemTime)
                        .put("data-type","template")
                        .put("data",body)
                        .build()
        NetworkManager.getApiService(false).publishToXhAssistant(false, imUserName, 3, contentObject.toString(), "模板消息", 7)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    println("")
                }, {
                    println("")
                })
    }

    private fun setupListeners() {
// 监听器
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            // The floor image follows the drag, and its offset is clamped so it never goes below
            // the layout. With an image height of 300 and a layout height of 1000, an offset of
            // 200 gives -100, and an offset of 1500 gives min(1200, 700) = 700.
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                twoLevelHeaderFacade.ivFloorImage?.let {
                    it.translationY = Math.min((offset - it.height).toFloat(), (refreshLayout.height - it.height).toFloat())
                }
            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                // The content image fades out over 1000 ms whenever the state leaves TwoLevel,
                // whatever the new state is.
                if (oldState == RefreshState.TwoLevel) {
                    twoLevelHeaderFacade.ivContentImage?.animate()?.alpha(0f)?.duration = 1000
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                ToastUtils.showShort("触发刷新事件 YES")
                // The refresh ends 2000 ms after it starts, because no data is loaded.
                refreshLayout.finishRefresh(2000)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore(2000)
            }
        })

        openTwoLevelBtn.setOnClickListener {
            twoLevelHeaderFacade.twoLevelHeader?.openTwoLevel(true)
        }
        // When the two-level event fires, a toast shows. Two seconds later, the header closes, the
        // content image fades out and the view model's route is opened. The setMaxRate and
        // listener calls are skipped if the facade has no header.
        twoLevelHeaderFacade.twoLevelHeader?.setMaxRate(4.5f)?.setOnTwoLevelListener {
            ToastUtils.showShort("触发二楼事件")
            // The Handler is created on the main thread and takes its looper, so the delayed
            // runnable also runs there.
            Handler().postDelayed(Runnable {
                twoLevelHeaderFacade.twoLevelHeader?.finishTwoLevel()
                twoLevelHeaderFacade.ivContentImage?.animate()?.alpha(0f)?.duration = 1000
                val route = twoLevelHeaderFacade.viewModel.route
                RouteProxy.navigate(route, this)
            },2000)
            true
        }
    }

    /**
     * true enables two-level mode, and false disables it; the toast calls the false case
     * half-open. The header is installed again because resetRefreshHeader may have replaced it.
     */
    private fun setTwoLevelEnabled(enableState: Boolean) {
        ToastUtils.showShort("二楼设置为${if (enableState) "打开" else "半打开"}")
        twoLevelHeaderFacade.twoLevelHeader?.let {
            it.setEnableTwoLevel(enableState)
            refreshLayout.setRefreshHeader(it)
        }
    }

    companion object {

        private const val TAG = "XiaoHuiTestActivity"

        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, XiaoHuiTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 会话列表
     */
    private lateinit var conversationBtn: TextView
    /**
     * 打开二楼
     */
    private lateinit var openTwoLevelBtn: TextView
    /**
     * 参考二楼
     */
    lateinit var twoLevelHeaderFacade: ChameleonTwoLevelFacade
    /**
     * 重置刷新头
     */
    private lateinit var refreshHeaderBtn: TextView
    /**
     * 二楼设置为：打开 状态
     */
    private lateinit var enableTwoLevelBtn: TextView
    /**
     * 二楼设置为：半开 状态
     */
    private lateinit var halfOpenTwoLevelBtn: TextView
    /**
     * 收回
     */
    private lateinit var finishTwoLevelBtn: TextView
    /**
     * 个人名片
     */
    private lateinit var personalCardBtn: TextView
    /**
     * 快捷面板
     */
    private lateinit var panelBtn: TextView
    /**
     * 存储缓存
     */
    private lateinit var saveCacheBtn: TextView
    /**
     * 读取缓存
     */
    private lateinit var readCacheBtn: TextView
    /**
     * 用户标签
     */
    private lateinit var userTagBtn: TextView
    /**
     * 用户标签汇总
     */
    private lateinit var userTagSummaryBtn: TextView
    /**
     * 测试大文件下载
     */
    private lateinit var downloadBtn: TextView
    /**
     * 获取推送token
     */
    private lateinit var pushTokenText: TextView
    /**
     * 视频播放
     */
    private lateinit var videoBtn: TextView
    /**
     * 空按钮
     */
    private lateinit var emptyBtn: TextView
    /**
     * 用户巡检
     */
    private lateinit var userInspectionBtn: TextView
    /**
     * scale
     */
    private lateinit var scaleVideoBtn: TextView
    /**
     * 发送消息，测试会话列表使用
     */
    private lateinit var sendMessagesBtn: TextView
    /**
     * 显示bugly正确版本号
     */
    private lateinit var buglyVersionText: TextView

    /**
     * Launches RouteProxy.navigate with the text of routeInput.
     */
    private lateinit var routeBtn: TextView

    /**
     * Its text is checked for blank input or the bare scheme before navigation.
     */
    private lateinit var routeInput: EditText

    private lateinit var conversationInput: EditText

    /**
     * Its raw text becomes the url extra for the /h5/webview route.
     */
    private lateinit var urlInput: EditText

    private lateinit var secondInput: EditText

    private lateinit var openWebButton: Button

    private lateinit var changelogButton: Button

    private lateinit var svgaImage: SVGAImageView


    /**
     * Hosts both the common header and the facade's two-level header, and the multi-listener in
     * setupListeners watches its drag and state changes.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
}
