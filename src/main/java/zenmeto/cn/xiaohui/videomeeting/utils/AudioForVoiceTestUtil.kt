/*
 * Logs microphone loudness. Start and stop messages go to a Handler on the thread that built this
 * object. startRecording opens an 8 kHz 16-bit AudioRecord and runs readVoiceLoop on a
 * single-thread pool, which logs each buffer's mean power in decibels every 400 ms. isGetVoiceRun
 * and mLock are shared by the two threads: stopping clears the flag, then releases the recorder
 * under the lock.
 */
package zenmeto.cn.xiaohui.videomeeting.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil
import kotlin.math.log10

class AudioForVoiceTestUtil {
    companion object {
        private const val TAG = "AudioRecord"

        // 音频采样率
        const val SAMPLE_RATE = 8000

        const val MSG_START = 101
        const val MSG_STOP = 100


        /**
         * getMinBufferSize returns a byte count, or a negative error code for unsupported
         * settings. It is computed once and then used as a length in shorts.
         */
        private val bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT
        )

                val BUFFER_SIZE: Int
            get() {
                return bufferSize
            }
    }

    val mLock: Any = Object()
    var mAudioRecord: AudioRecord? = null
    /**
     * Written on the handler thread and read on the pool thread; readVoiceLoop ends when this is
     * false or the recorder is null.
     */
    @Volatile
    var isGetVoiceRun = false

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_START -> startRecording()
            MSG_STOP -> stopRecording()
            else -> {
            }
        }
        return false
    }

    private fun stopRecording() {

        if (mAudioRecord != null) {
            // Cleared before the lock is taken, so the reader stops at its next check instead of
            // reading again.
            isGetVoiceRun = false
            synchronized(mLock) {
                mAudioRecord!!.release()
                mAudioRecord = null
            }

        }
    }

    private fun startRecording() {

        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢")
            return
        }

        if (mAudioRecord == null) {
            mAudioRecord = AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE
            )
            if (mAudioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
                mAudioRecord!!.release()
                mAudioRecord = null
            } else {
                mAudioRecord!!.startRecording()
            }
        }

        if (mAudioRecord == null) {
            Log.e("sound", "mAudioRecord初始化失败")
            return
        }

        isGetVoiceRun = true
        ThreadExecutorUtil.getInstance().singlePool.execute(Runnable {
            readVoiceLoop()
        })

    }

    /**
     * Handler(Callback) binds to the constructing thread's Looper, so construction needs a Looper
     * thread, and both start and stop run there.
     */
    val localHandler: Handler = Handler(Handler.Callback handler@{ msg ->
        return@handler this.handleMessage(msg)
    })

    private fun readVoiceLoop() {
        val bufferSize = BUFFER_SIZE
        //以下是关键，缓冲区，简单说就是要建立一个适当大小的缓存，来存放录入的声音。
        //为了适配 AudioRecord 的参数，所以才是short类型
        //这里必须要留一份 shorts  留作计算分贝的时候必须
        val shorts = ShortArray(bufferSize)

        var sum: Long = 0

        while (isGetVoiceRun) {
            val readSize = synchronized(mLock) {
                // The flag is checked again inside the lock because stopRecording may have
                // released and nulled the recorder since the while test; a null result breaks the
                // loop.
                if (isGetVoiceRun) mAudioRecord?.read(shorts, 0, BUFFER_SIZE) else null
            } ?: break

            //计算当前读出的数据的分贝值
            sum = 0
            for (j in 0 until bufferSize) {
                sum += (shorts[j] * shorts[j]).toLong()
            }

            // Mean power in decibels. If every sample is 100, sum / readSize = 10,000, giving 40;
            // full-scale 32767 gives about 90.3.
            Log.d(TAG, "分贝值:" + 10 * log10(sum.toDouble() / readSize))


            // Because mLock is held while sleeping, a concurrent stopRecording waits up to 400 ms
            // for this pause to end before releasing.
            synchronized(mLock) {
                try {
                    SystemClock.sleep(400)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
