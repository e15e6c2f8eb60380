/*
 * A press-and-hold speech input view that links its superclass's gesture events to the shared
 * MyRecognizer instance. Pressing starts recognition, releasing stops it, and cancelling cancels
 * it, while the label's text and background show the current state. Recognizer events come back as
 * Messages on a Handler created in initViews. initBaiduSdk wraps that handler in the listener it
 * registers, so it has to run before recognition results can arrive. Volume and final-result
 * events go on to the listener set through setSpeechRecognizerGestureListener, and destroy
 * releases the recognizer.
 */
package zenmeto.cn.xiaohui.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import java.util.HashMap

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mini.AutoCheck
import zenmeto.cn.xiaohui.recog.CommonRecogParams
import zenmeto.cn.xiaohui.recog.MyRecognizer
import zenmeto.cn.xiaohui.recog.listener.MessageStatusRecordListener

open class SpeechButton : SpeechRecognizerGestureView, SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener {
    /**
     * Gets every gesture event plus volume and final-result events; while it is null, they are
     * dropped.
     */
    private var gestureListener2: SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener?=null
    private var textView: TextView? = null
    private var handler: Handler? = null
    private var recogParams: CommonRecogParams? = null
    /**
     * Replaced by the "outfile" entry on each start; it stays empty until the first press.
     */
    var currentPath: String = ""

    var mContext:Context
    constructor(context: Context) : super(context) {
        mContext = context
        View.inflate(context, R.layout.speech_button, this)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        View.inflate(context, R.layout.speech_button, this)
        initViews()
    }

    /**
     * defStyleAttr is not passed on to super.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs) {
        mContext = context
        View.inflate(context, R.layout.speech_button, this)
        initViews()
    }

    private fun initViews() {
        textView = findViewById(R.id.robot_speech_btn) as TextView?
        this.recogParams = CommonRecogParams()
        this.recogParams!!.initSamplePath(context)
        // The view registers itself, so the superclass's gestures arrive at the overrides below.
        this.setOnSpeechRecognizerGestureListener(this)

        // The no-argument Handler binds to the constructing thread's Looper, which is normally the
        // UI thread for a view.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Code 100 carries the AutoCheck posted from startRecognition; its error message
                // is only logged.
                if (msg.what == 100) {
                    val autoCheck = msg.obj as? AutoCheck
                    if (autoCheck != null) {
                        val msg = autoCheck.obtainErrorMessage()
                        LogUtils.d(TAG, msg)
                    }
                } else if (msg.what==4004){
                    // msg.obj must be an Int, or the cast throws.
                    gestureListener2?.onAsrVolume(msg.arg1,msg.obj as Int)
                }else {
                    // All other codes fall through to dispatchFinalResult.
                    dispatchFinalResult(msg)
                }
                super.handleMessage(msg)
            }

        }
    }

    fun destroy() {
        MyRecognizer.getInstance().release()
    }

    private fun dispatchFinalResult(msg: Message) {
        // arg1 为 6 表示识别结束
        if (msg.arg1 == 6) {
            // A null payload forwards nothing.
            val content = msg.obj ?: return
            gestureListener2?.onRecognizedFinished(content.toString())
            return
        }
    }

    /**
     * 发送开始事件，开始识别
     */
    protected fun startRecognition() {
        val tm = System.currentTimeMillis()
        val getMsg = tm.toString()
        val pref = PreferenceManager.getDefaultSharedPreferences(context
                .applicationContext)
        // If recogParams is null, the empty map is used instead.
        var params = this.recogParams?.fetch(pref, getMsg) ?: HashMap<String, Any>()

        // The params must hold a String under "outfile", or this cast throws.
        this.currentPath = params.get("outfile")as String
        LogUtils.d(TAG, "设置的start输入参数：$params")
        // The check reports back through the handler as message 100.
        val autoCheck =AutoCheck(context.applicationContext, handler, false)
        autoCheck.checkAsr(params)
        MyRecognizer.getInstance()
                .start(params)
    }

    fun initBaiduSdk() {
        // 注册监听器，用于接收识别相关消息
        val listener = MessageStatusRecordListener(handler)
        MyRecognizer.getInstance().init(context, listener)
        LogUtils.i(TAG,"初始化百度语音识别SDK")
    }

    /**
     * The label returns to its idle text and background.
     */
    override fun onActionCancel() {
        gestureListener2?.onActionCancel()
        textView?.setBackgroundResource(R.drawable.bg_rectangle_round_18_f1f2f4);
        textView?.setText("按住说话")
        MyRecognizer.getInstance().cancel()

        LogUtils.i(TAG,"取消录音")
    }

    override fun onActionDown() {
        gestureListener2?.onActionDown()
        textView?.setBackgroundResource(R.drawable.bg_rectangle_round_18_f1f2f4_pressed);
        textView?.setText("松开发送")

        startRecognition()

        LogUtils.i(TAG,"点击开始录音")
    }

    override fun onActionUp() {
        LogUtils.i(TAG,"松开停止录音")
        gestureListener2?.onActionUp()
        textView?.setBackgroundResource(R.drawable.bg_rectangle_round_18_f1f2f4);
        textView?.setText("按住说话")
        MyRecognizer.getInstance().stop()

    }

    /**
     * While the finger is held, the label switches between its cancel and send prompts as it moves
     * out of or back into the cancel range.
     */
    override fun onTouchCancelRangeChanged(isOutRange: Boolean) {
        gestureListener2?.onTouchCancelRangeChanged(isOutRange)
        if(isOutRange){
            textView?.setText(context.getString(R.string.release_to_cancel_send))
        }else{
            textView?.setText(context.getString(R.string.release_to_send))
        }
        LogUtils.i(TAG,"onTouchCancelRangeChanged:${isOutRange}")
    }

    fun setSpeechRecognizerGestureListener(OnSpeechRecognizerGestureListener:SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener?){
        gestureListener2 = OnSpeechRecognizerGestureListener
    }

    /**
     * This is left empty because volume reaches gestureListener2 through the handler instead.
     */
    override fun onAsrVolume(voice_process: Int, voice_length: Int) {
    }

    /**
     * This is left empty because results reach gestureListener2 through dispatchFinalResult
     * instead.
     */
    override fun onRecognizedFinished(mString: String?) {
    }

    companion object {
        const val TAG = "SpeechButton"
    }
}
