/*
 * Records microphone audio as raw 16-bit mono PCM at 8000 Hz into a file, on a single background
 * thread. The app shares one instance through getInstance. start stops any earlier recording
 * first, then launches a worker that loops reading from AudioRecord into the file while
 * isRecording is true. stop clears the flag and waits briefly for the worker, which releases the
 * recorder and closes the file. The written file has no header.
 */
package zenmeto.cn.xiaohui.widget.js

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import zenmeto.cn.xiaohui.log.LogUtils
import java.io.FileOutputStream
import java.io.IOException

class Recorder private constructor() {
    /**
     * Volatile so the worker thread sees the flag cleared by stop on another thread.
     */
    @Volatile
    var isRecording = false
        private set
    private var worker: Thread? = null

    @SuppressLint("MissingPermission")
    @Synchronized
    fun start(path: String) {
        // Ends any current recording first, so only one worker writes at a time.
        stop()
        isRecording = true
        worker = Thread({
            // Minimum buffer size for this format. AudioRecord gets twice that size to tolerate
            // slower reads.
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            var record: AudioRecord? = null
            try {
                FileOutputStream(path).use { out ->
                    record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2)
                    record!!.startRecording()
                    val buffer = ByteArray(bufferSize)
                    // The loop only checks the flag between reads, so after stop it ends once the
                    // current read returns.
                    while (isRecording) {
                        val read = record!!.read(buffer, 0, bufferSize)
                        // Zero or negative results (error codes) are not written, so the file
                        // holds only captured samples.
                        if (read > 0) out.write(buffer, 0, read)
                    }
                }
            } catch (e: IOException) {
                // A failure clears the flag so isRecording reports that capture ended.
                isRecording = false
                LogUtils.e(TAG, "record failed: ${e.message}")
            } catch (e: RuntimeException) {
                isRecording = false
                LogUtils.e(TAG, "record failed: ${e.message}")
            } finally {
                // Runs on success and failure alike. If the file could not be opened, no recorder
                // exists and nothing is released.
                record?.release()
            }
        }, "chatlet-recorder").also { it.start() }
    }

    @Synchronized
    fun stop() {
        isRecording = false
        // Waits at most one second, so the worker may still be finishing when this returns.
        worker?.join(1000)
        worker = null
    }

    companion object {
        private const val TAG = "Recorder"
        private const val SAMPLE_RATE = 8000
        private val instance = Recorder()

        @JvmStatic
        fun getInstance(): Recorder = instance
    }
}
