/*
 * Records microphone audio into timestamped PCM files through the shared AudioRecorder, turns a
 * finished recording into a WAV file, and plays it back through MediaManager while replaying the
 * captured waveform chunks. A single CountDownTimer drives both kinds of progress. While
 * recording, it reports elapsed time up to the 60 s limit. During playback, it advances
 * playDuration one second per tick until it reaches recordDuration. Recorder chunks are stored
 * with the gap since the previous chunk, and a pool task later sleeps by those gaps to re-emit
 * them. The expected order is recorderStart, then recorderStop, then the play methods, and finally
 * release.
 */
package zenmeto.cn.xiaohui.im.audio

import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.CountDownTimer
import android.text.TextUtils

import com.blankj.utilcode.util.ThreadUtils
import com.lanvalor.xhcommonlib.utils.CommonUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import zenmeto.cn.xiaohui.im.widget.audio_record.AudioRecordWave
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.MediaManager
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils

class XmppAudioRecordUtils  {
    companion object {
        private const val TAG = "AudioRecordUtils"
        /**
         * recordStatus starts at 0, which matches none of these values, until recorderStart sets
         * it to START.
         */
        private const val RECORD_STATUS_START = 1
        private const val RECORD_STATUS_PAUSE = 2
        private const val RECORD_STATUS_RESUME = 3
        private const val RECORD_STATUS_STOP = 4
        private const val PLAY_STATUS_START = 1
        private const val PLAY_STATUS_PAUSE = 2
        private const val PLAY_STATUS_RESUME = 3
        private const val PLAY_STATUS_STOP = 4
        /**
         * In milliseconds. The timer below runs 50 ms longer than this, so its last tick arrives
         * with less than one second remaining.
         */
        const val MAX_RECORD_DURATION = 60*1000L //最大录制时间
    }

    /**
     * Holds the .pcm path while recording and is replaced by the .wav path in recorderStop.
     * playStart and getAudioFile use whichever path it holds at that moment.
     */
    private var filePath:String? = null
    private var recordStartTime = 0L
    /**
     * Wall-clock length of the last recording, set only when recorderStop runs from START.
     * getAudioDuration falls back to it.
     */
    private var recordDurationTmp = 0L
    /**
     * Set only by recorderStop from getAudioDuration. It is also the bound that ends playback
     * ticking.
     */
    var recordDuration =  0L//实际
        private set
    private var recordStatus = 0
    private var playStatus = 0
    /**
     * Grows in whole seconds on each playback tick. playStart and playStop reset it, but pause and
     * resume keep it.
     */
    var playDuration =  0L//实际
        private set

    private var callBack: AudioRecordCallBack? = null

    /**
     * A value of 0 marks the first chunk of a recording, so that chunk's gap is stored as 0.
     */
    private var lastWaveTime = 0L

    /**
     * The timer runs for 60050 ms with 1 s ticks. The recording branch is checked first, so
     * playback ticks only count while recordStatus is not START.
     */
    private val progressTimer = object : CountDownTimer(MAX_RECORD_DURATION+50, 1000) {
        override fun onFinish() {

        }

        override fun onTick(millisUntilFinished: Long) {
            //录制中
            when {
                recordStatus == RECORD_STATUS_START -> {
                    callBack?.let {
                        LogUtils.v(TAG, "record time:$millisUntilFinished")
                        //终止录制。则不取最后一秒的时间
                        if(millisUntilFinished<1000){
                            HandlerThreadUtils.runOnUIThreadDelay(Runnable { callBack?.onRecordEnd(MAX_RECORD_DURATION) },millisUntilFinished)
                        }else {
                            // For example, a tick with 45050 ms left reports 60000 - 45050 = 14950
                            // ms elapsed.
                            val duration =  MAX_RECORD_DURATION - millisUntilFinished
                            it.onRecordDuration(duration)
                        }
                    }
                }
                (playStatus == PLAY_STATUS_START||playStatus == PLAY_STATUS_RESUME) -> {
                    //未播放完成
                    if(playDuration/1000<recordDuration/1000) {
                        // This compares whole seconds. With recordDuration 3400 (3 s), ticks give
                        // 1000, 2000 and 3000, and the next tick ends playback.
                        playDuration += 1000
                        callBack?.onPlayDuration(playDuration)
                    }else{
                        // This ends the timer and notifies the callback. The MediaManager player
                        // is not stopped here.
                        playStatus = PLAY_STATUS_STOP
                        callBack?.onPlayEnd()
                        cancel()
                    }

                }
            }
        }
    }
    //录制类 单例
    private val recorder = AudioRecorder.getInstance()
    /**
     * Each recorderStart appends its new PCM path here. The list is never cleared in this class,
     * and mergeRecordFiles reads it.
     */
    private val recordedFilePaths = mutableListOf<String>()//已录制完成文件(因为是分段录制)

    /**
     * Holds at most one incoming chunk at a time, because it is reset to empty right after each
     * chunk is stored.
     */
    private var pendingSamples: ShortArray? = ShortArray(0)
    /**
     * Each entry pairs the milliseconds since the previous chunk with that chunk's samples.
     * playWaveRunnable replays them with those delays.
     */
    private var recordSampleWaveList: ArrayList<AudioRecordWave>? = ArrayList() //每次循环 休眠时间 录制时间


    init {
        recorder.setRecordCallBack(object : AudioRecorder.RecordCallBack {
            override fun onRecordCallBack(b: ShortArray?) {
                // concatSamples makes a copy, so the stored entry does not share the recorder's
                // array. The !! here throws if release has already nulled these fields.
                pendingSamples = concatSamples(pendingSamples!!, b!!)
                /** 分离播放音频波形 时间间隔与数组 **/
                var i = (System.currentTimeMillis() - lastWaveTime).toInt()
                if (lastWaveTime == 0L) i = 0
                recordSampleWaveList!!.add(AudioRecordWave(i, pendingSamples))
                pendingSamples = ShortArray(0)
                lastWaveTime = System.currentTimeMillis()

                // The callback is posted to the UI thread, so onRecordData runs there rather than
                // on the recorder's thread.
                ThreadUtils.runOnUiThread {
                    callBack?.onRecordData(b,b.size)

                }
            }

        })
    }

    /**
     * Every call starts a new segment file named by the current millisecond. The wave list is
     * cleared and lastWaveTime reset before the recorder starts, so chunks from an earlier take
     * are not replayed. mkdir creates only the last directory level.
     */
    fun recorderStart() {
        val dirs = "${XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)!!.path}/audio/"
        val dir = File(dirs)
        if (!dir.exists()) {
            dir.mkdir()
        }
        filePath = "$dirs" + "audio_" + System.currentTimeMillis() + ".pcm"
        recordedFilePaths.add(filePath!!)
        recordSampleWaveList?.clear()
        lastWaveTime = 0L

        // The recorder starts before recordStartTime is taken, so the wall-clock duration excludes
        // the recorder's startup.
        recorder.startRecording(filePath!!)

        recordStartTime = System.currentTimeMillis()
        recordStatus = RECORD_STATUS_START
        progressTimer.start()
        callBack?.onRecordStart()
        LogUtils.v(TAG, "recording start--time:$recordStartTime\tfilePath:$filePath")
    }

    /**
     * File.deleteOnExit only schedules deletion for when the JVM exits. recordStatus and filePath
     * stay as they are.
     */
    fun recorderCancel() {
        recorder.stopRecording()
        if(!TextUtils.isEmpty(filePath)) {
            val file = File(filePath!!)
            file.deleteOnExit()
        }
        progressTimer.cancel()
        LogUtils.v(TAG, "record cancel:$filePath")
    }

    /**
     * The early return makes a second stop a no-op after the first has set STOP.
     */
    fun recorderStop() {
        if(recordStatus == RECORD_STATUS_STOP){
            return
        }
        recorder.stopRecording()
        if(recordStatus == RECORD_STATUS_START) {
            recordDurationTmp = System.currentTimeMillis() - recordStartTime
            recordStatus = RECORD_STATUS_STOP
        }
        //转wav播放可根据时间计算播放进度
        val newFilePath = "${filePath!!.substring(0, filePath!!.lastIndexOf("."))}.wav"

        // The Boolean result is not checked, and filePath moves to the .wav path either way.
        convertPcmToWav(filePath!!,newFilePath,false)
        filePath = newFilePath
        recordDuration = getAudioDuration(filePath!!)

        progressTimer.cancel()
        callBack?.onRecordStop(recordDuration,filePath)


        LogUtils.v(TAG, """
     recording stop--preparing data callback --duration:$recordDurationTmp--StartTime:$recordStartTime
     FilePath:$filePath--real duration:$recordDuration
     """.trimIndent())
    }

    /**
     * playDuration is reset and the timer restarted from its full count. The waveform replay is
     * launched only after a finished recording that produced chunks. playWaveGeneration is bumped
     * before submitting, so any earlier replay task stops after its current sleep.
     */
    fun playStart() {
        playStatus = PLAY_STATUS_START
        MediaManager.getInstance().playSound(filePath, AudioManager.STREAM_MUSIC) {
        }

        playDuration = 0L
        progressTimer.cancel()
        progressTimer.start()
        if(callBack!=null &&recordStatus == RECORD_STATUS_STOP) {
            LogUtils.i(TAG, "recordSampleWaveList:" + recordSampleWaveList!!.size)

            if(recordSampleWaveList!!.isNotEmpty()) {

                playWaveGeneration++
                ThreadPoolUtils.executeOnShortTask(playWaveRunnable)

            }
        }
        LogUtils.v(TAG, "playing start:$filePath")
    }
    @Volatile
    private var playWaveGeneration = 0

    /**
     * Reads the generation once and checks playStatus only at the start. Each chunk waits its
     * recorded gap before being posted to the UI thread. The UI-side status check means chunks
     * that fall during a pause or stop are dropped, not delayed, while the loop keeps sleeping.
     */
    private var playWaveRunnable:Runnable? = Runnable {
        val generation = playWaveGeneration
        if(playStatus == PLAY_STATUS_START||playStatus == PLAY_STATUS_RESUME){
            for (b in recordSampleWaveList!!) {
                try {
                    if (b.waveData != null) {
                        Thread.sleep(b.timeDiff.toLong())
                        if (generation != playWaveGeneration) break
                        ThreadUtils.runOnUiThread {
                            if (callBack != null && (playStatus == PLAY_STATUS_START || playStatus == PLAY_STATUS_RESUME)) {
                                callBack!!.onPlayData(b.waveData, b.waveData?.size ?: 0)
                            }
                        }
                    }

                }catch (e:InterruptedException){
                    // An interrupted sleep is logged, and the loop continues with the next chunk
                    // without waiting.
                    e.printStackTrace()
                }
            }

        }
    }


    /**
     * Only the timer is cancelled. playDuration keeps its value so resume continues from it.
     */
    fun playPause() {
        playStatus = PLAY_STATUS_PAUSE
        MediaManager.getInstance().pause()
        progressTimer.cancel()
        LogUtils.v(TAG, "playing pause:$filePath")
    }

    /**
     * The timer restarts from a full 60 s count. Progress still continues from the retained
     * playDuration and ends at recordDuration.
     */
    fun playResume() {
        playStatus = PLAY_STATUS_RESUME
        MediaManager.getInstance().resume()
        progressTimer.cancel()
        progressTimer.start()
        LogUtils.v(TAG, "playing resume:$filePath")
    }

    /**
     * playWaveGeneration is not changed here, so a running replay task keeps sleeping, but its UI
     * check drops every chunk.
     */
    fun playStop() {
        playDuration = 0L
        playStatus = PLAY_STATUS_STOP
        MediaManager.getInstance().stop()
        progressTimer.cancel()
        LogUtils.v(TAG, "playing stop:$filePath")
    }

    fun playStopAndRelease() {
        playStop()
        MediaManager.getInstance().release()
        LogUtils.v(TAG, "playing stop and release:$filePath")
    }




    /**
     * Concatenates the raw bytes of the segment files in list order into a new audio_final PCM
     * file and points filePath at it. Missing segments are skipped. A segment that fails mid-read
     * is logged and the merge moves on, so the output may hold only part of it. With zero or one
     * segment, nothing happens.
     */
    private fun mergeRecordFiles(){
        //多段录音合并
        if(recordedFilePaths.size>1){
            val dirs = "${XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)!!.path}/audio/"
            filePath = "${dirs}audio_final_${System.currentTimeMillis()}.pcm"
            val outFile = File(filePath!!)
            var outputStream: BufferedOutputStream? = null
            if (outFile.exists()) outFile.delete()
            try {
                outFile.createNewFile()
                outputStream = BufferedOutputStream(FileOutputStream(outFile))
                var i = 0
                // 实例化缓冲数组
                val buffer = ByteArray(1024)
                for (file in recordedFilePaths) {
                    val item = File(file)
                    if(!item.exists()){
                        continue
                    }
                    // 实例化输入流
                    var bis: BufferedInputStream? = null
                    try {
                        bis = BufferedInputStream(FileInputStream(item))

                        // 读取音频文件到缓冲数组,当读取到最末时,返回值为-1
                        while ((bis.read(buffer).also { i = it }) != -1) {
                            // 将缓冲数组里的文件写到OutputStream中
                            outputStream.write(buffer, 0, i)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e(TAG, e.message)
                    } finally {
                        // 关闭声音片段文件的输入流
                        try {
                            bis?.close()
                        } catch (e: IOException) {
                            LogUtils.e(TAG, e.message)
                        }
                    }
                }
                outputStream.flush()

            } catch (e: IOException) {
                LogUtils.e(TAG, e.message)
            } finally {
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                    LogUtils.e(TAG, e.message)
                }
            }
        }
    }
    /**
     * Tries, in order: the metadata duration; a duration derived from the bitrate; the wall-clock
     * recordDurationTmp; then 1000 ms. Finally, a result under one second is replaced by the wall
     * clock when that reached one second.
     */
    private fun getAudioDuration(filePath: String) :Long{
        val fileTmp = File(filePath)
        val fileSize = fileTmp.length()
        var mmr: MediaMetadataRetriever? = null
        var duration = 0L
        var bitRate=0L
        try {
            mmr = MediaMetadataRetriever()
            mmr.setDataSource(filePath)
            val bitRateStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            bitRate = bitRateStr?.toLongOrNull() ?: 0L
            // A null durationStr makes valueOf throw NumberFormatException. That goes to the catch
            // block, where the bitrate estimate is tried.
            duration = java.lang.Long.valueOf(durationStr)
            LogUtils.v(TAG, "获取音频文件长度：" +
                        filePath +
                        "\nduration：" +
                        duration +
                        "\nbitRate：" +
                        bitRate +
                        "\nrecordDurationTmp:$recordDurationTmp"
            )

            if(duration<=0&&bitRate>0){
                // For example, a 16044-byte file at 128000 bit/s gives 8 * 16044 * 1000 / 128000 =
                // 1002 ms in integer division.
                duration = ( 8 * fileSize * 1000 / bitRate )
                LogUtils.v(TAG,"获取音频长度校正：$duration")
            }


        }catch (e: java.lang.Exception){
            LogUtils.e(TAG,"getAudioDurationError",e)
            if(duration<=0&&bitRate>0){
                duration = ( 8 * fileSize * 1000 / bitRate )
                LogUtils.v(TAG,"获取音频长度校正：$duration")
            }
        }finally {
            mmr?.let {
                try{
                    it.release()
                }catch (e:java.lang.Exception){
                    LogUtils.e(TAG,"getAudioDuration--Error",e)
                }
            }
        }
        if(duration<=0){
            duration = if(recordDurationTmp>0){
                LogUtils.v(TAG,"getAudioDurationFileError-Try-Get-Tmp:$recordDurationTmp")
                recordDurationTmp
            }else{
               1000
            }

        }
        LogUtils.v(TAG, "duration:$duration\nrecordDurationTmp:$recordDurationTmp")
        if(duration<1000&&recordDurationTmp>=1000){
            LogUtils.v(TAG, "duration is minus than one second($recordDurationTmp)...try reset the recordDurationTmp:$recordDurationTmp")
            duration = recordDurationTmp
        }
        return duration
    }
    fun getAudioFile() :File{
        return File(filePath!!)
    }

    /**
     * Prefixes the raw PCM bytes with a 44-byte header declaring 8000 Hz, mono, 16-bit linear PCM.
     * It returns false if the input is missing, the header size is wrong, or an IO error occurs.
     * Any existing output file is deleted first.
     */
    private fun convertPcmToWav(inFilename: String, outFilename: String, deleteSource:Boolean):Boolean {
        val inFile = File(inFilename)
        if(!inFile.exists() ){
            return false
        }
        var waveHeader = WaveHeader()
        var fileLength = inFile.length().toInt()
        // The RIFF size excludes the 8 bytes of "RIFF" and the size field. A 16000-byte PCM file
        // gives 16036 here and 16000 in dataHdrLeth.
        waveHeader.fileLength = fileLength + (44 - 8)
        waveHeader.fmtHdrLeth = 16
        waveHeader.bitsPerSample = 16
        waveHeader.channels = 1
        waveHeader.formatTag = 0x0001
        waveHeader.samplesPerSec = 8000
        // For mono 16-bit, this gives 1 * 16 / 8 = 2 bytes per frame, and avgBytesPerSec becomes 2
        // * 8000 = 16000.
        waveHeader.blockAlign = (waveHeader.channels*waveHeader.bitsPerSample/8).toShort()
        waveHeader.avgBytesPerSec = waveHeader.blockAlign * waveHeader.samplesPerSec
        waveHeader.dataHdrLeth = fileLength

        val h: ByteArray
        try {
            h = waveHeader.getHeader()
        } catch (e: IOException) {
            LogUtils.e( "PcmToWav", e.message);
            return false
        }
        // The header adds up to 4+4+4 for RIFF, 4+4+2+2+4+4+2+2 for fmt, and 4+4 for data, which
        // is 44 bytes.
        if (h.size != 44) //WAV标准，头部应该是44字节
        {
            return false
        }

        val delOutFile = File(outFilename)
        if (delOutFile.exists()) delOutFile.delete()

        //WAV文件和源PCM文件大同小异，加入44个字节的头部数据即可
        var input: BufferedInputStream? = null
        var output: BufferedOutputStream? = null
        try {
            val data = ByteArray(1024)
            input = BufferedInputStream(FileInputStream(inFile))
            output = BufferedOutputStream(FileOutputStream(outFilename))
            output.write(h, 0, h.size)     //write WAV file header

            var i = input.read(data)
            while (i != -1) {
                output.write(data, 0, i)
                i = input.read(data)
            }
            // The streams are closed explicitly on success, and closeSafe in finally also covers
            // the error path.
            input.close()
            output.close()
        } catch (e: IOException) {
            LogUtils.e( "PcmToWav", e.message);
            return false
        } finally {
            CommonUtils.closeSafe(input)
            CommonUtils.closeSafe(output)
        }
        if(deleteSource) {
            //删除pcm文件
            inFile.delete()
        }
        LogUtils.v("PcmToWav", "makePCMFileToWAVFile success!" + SimpleDateFormat("yyyy-MM-dd hh:mm").format(Date()));
        return true
    }


    /**
     * this class provides a way to project the contents of the wav file header.
     */
    inner class WaveHeader {
        /**
         * The fields are declared in the order getHeader writes them. Numbers go out
         * little-endian, and each tag character becomes one byte.
         */
        val fileID = charArrayOf('R', 'I', 'F', 'F')
        var fileLength: Int = 0
        var wavTag: CharArray = charArrayOf('W', 'A', 'V', 'E')

        var fmtHdrID = charArrayOf('f', 'm', 't', ' ')
        var fmtHdrLeth: Int = 0
        var formatTag: Short = 0
        var channels: Short = 0
        var samplesPerSec: Int = 0
        var avgBytesPerSec: Int = 0
        var blockAlign: Short = 0
        var bitsPerSample: Short = 0

        var dataHdrID = charArrayOf('d', 'a', 't', 'a')
        var dataHdrLeth: Int = 0

        /**
         * The result is exactly 44 bytes, since every field has a fixed width.
         */
        @Throws(IOException::class)
        fun getHeader():ByteArray {
            val bos =  ByteArrayOutputStream()

            //WAVE_FLAG
            writeChars(bos, fileID)
            writeInt(bos, fileLength);
            writeChars(bos, wavTag);
            //FMT_FLAG
            writeChars(bos, fmtHdrID);
            writeInt(bos, fmtHdrLeth);
            writeShort(bos, formatTag.toInt())
            writeShort(bos, channels.toInt())
            writeInt(bos, samplesPerSec);
            writeInt(bos, avgBytesPerSec);
            writeShort(bos, blockAlign.toInt())
            writeShort(bos, bitsPerSample.toInt())
            //DATA_FLAG
            writeChars(bos, dataHdrID);
            writeInt(bos, dataHdrLeth);
            bos.flush()
            val r = bos.toByteArray()
            bos.close()
            return r
        }
        @Throws(IOException::class)
        private fun writeShort(bos: ByteArrayOutputStream, s:Int) {
            val mybyte = ByteArray(2)
            mybyte[1] = (s shl 16 shr 24).toByte()
            mybyte[0] = (s shl 24 shr 24).toByte()
            bos.write(mybyte)
        }



        @Throws(IOException::class)
        private fun writeInt(bos: ByteArrayOutputStream, n:Int) {
            val buf = ByteArray(4)
            buf[3] = (n shr 24).toByte()
            buf[2] = (n shl 8 shr 24).toByte()
            buf[1] = (n shl 16 shr 24).toByte()
            buf[0] = (n shl 24 shr 24).toByte()
            bos.write(buf)
        }

        /**
         * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so these ASCII tags are
         * written one byte per character.
         */
        private fun writeChars(bos: ByteArrayOutputStream, id:CharArray) {

            for (c in id) {
                bos.write(c.toInt())
            }
        }
    }

    fun setCallBack(callBack: AudioRecordCallBack?) {
        this.callBack = callBack
    }

    /**
     * Copies the arrays in argument order into one new array. With an empty first array, the
     * result is a copy of the second.
     */
    private fun concatSamples(vararg samples: ShortArray): ShortArray {
        var len = 0
        for (x in samples) len += x.size
        val result = ShortArray(len)
        var idx = 0
        for (samp in samples) {
            for (x in samp) {
                result[idx++] = x
            }

        }
        return result
    }
    /**
     * onRecordData and onPlayData arrive on the UI thread through ThreadUtils. onRecordEnd is
     * posted through HandlerThreadUtils. All durations are in milliseconds.
     */
    interface AudioRecordCallBack {
        fun onRecordStart()
        /** 按时间戳 返回波形值 */
        fun onRecordData(b: ShortArray?,size:Int)
        fun onRecordDuration(duration: Long)
        fun onRecordEnd(duration: Long)
        fun onRecordStop(duration: Long,filePath:String?)
        fun onPlayData(b: ShortArray?,size:Int)
        fun onPlayDuration(duration: Long)
        fun onPlayEnd()
    }
    /**
     * Recording is cancelled and the player stopped before references are dropped. The recorder
     * callback and playStart dereference the nulled lists with !!, so they throw if reached after
     * this.
     */
    fun release(){
        recorderCancel()
        playStopAndRelease()
        recordSampleWaveList = null
        playWaveRunnable = null
        pendingSamples = null
        callBack = null
    }

}
