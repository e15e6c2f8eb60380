/*
 * Logs microphone loudness in decibels. Start and stop messages on a Handler tied to the
 * constructing thread's Looper open an 8 kHz 16-bit AudioRecord and run readVoiceLoop on a
 * single-thread pool. That loop reads a buffer, logs its mean power and pauses 400 ms. Reads and
 * stopRecording both lock this instance; the pause locks mLock instead, so stopping never waits on
 * it.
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

class AudioRecordDemo {
    companion object {
        private const val TAG = "AudioRecord"

        // 音频采样率
        const val SAMPLE_RATE = 8000

        const val MSG_START = 101
        const val MSG_STOP = 100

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
    var isGetVoiceRun = false

    /**
     * Returning false lets the Handler's own handleMessage run as well; other what values do
     * nothing.
     */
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
            // The flag and recorder change inside one block on this, so the reader sees both at
            // once at its next locked read.
            synchronized(this) {
                isGetVoiceRun = false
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
            // A recorder that fails to initialize is released and dropped, so the null check below
            // ends the start without setting the flag.
            if (mAudioRecord!!.state == AudioRecord.STATE_INITIALIZED) {
                mAudioRecord!!.startRecording()
            } else {
                mAudioRecord!!.release()
                mAudioRecord = null
            }
        }

        if (mAudioRecord == null) {
            Log.e("sound", "mAudioRecord初始化失败")
            return
        }

        // The flag is set before the task is queued, so the loop's first test passes; a repeated
        // MSG_START is refused by the check at the top.
        isGetVoiceRun = true
        ThreadExecutorUtil.getInstance().singlePool.execute(Runnable {
            readVoiceLoop()
        })

    }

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
            val readSize = synchronized(this) {
                // This return leaves readVoiceLoop itself, not only the lock block, once
                // stopRecording has nulled the recorder.
                val record = mAudioRecord ?: return
                record.read(shorts, 0, BUFFER_SIZE)
            }

            //计算当前读出的数据的分贝值
            sum = 0
            // Each product is computed in Int and fits: the largest, 32768 squared, is
            // 1,073,741,824, below Int's maximum of 2,147,483,647.
            for (j in 0 until bufferSize) {
                sum += (shorts[j] * shorts[j]).toLong()
            }

            // 10·log10 of the mean square. Samples all at 1000 give sum / readSize = 1,000,000, which is
            // 60 dB.
            Log.d(TAG, "分贝值:" + 10 * log10(sum.toDouble() / readSize))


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
