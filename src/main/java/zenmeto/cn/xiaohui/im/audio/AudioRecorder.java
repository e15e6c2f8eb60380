/*
 * Records mono 16-bit PCM audio at 8000 Hz from the microphone into a raw file, through one shared
 * instance. startRecording ends any earlier session, creates and starts an AudioRecord, and hands
 * file writing to a pool thread. That worker reads sample blocks, writes them to the file and
 * passes each full block to the callback. stopRecording sets the stop flag, then stops, releases
 * and nulls the record, which ends the worker loop. The volatile stopped and audioRecord fields
 * are what the two threads share.
 */
package zenmeto.cn.xiaohui.im.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.blankj.utilcode.util.FileUtils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * 录音类
 */

public class AudioRecorder {
   private static final String TAG ="AudioRecorder";
    //音频输入-麦克风
    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    //采用频率
    //44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    //采样频率一般共分为22.05KHz、44.1KHz、48KHz三个等级
    public final static int SAMPLE_RATE = 8000;
    //声道 单声道
    private final static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    //编码
    private final static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static AudioRecorder instance;

    /**
     * Set by stopRecording on the caller's thread and polled by the worker loop, so it is
     * volatile.
     */
    private volatile boolean stopped = false;

    //获取最小buffer大小
    //数据块长度，采集音频数据进行保存，填写自己想要的采样点数
    private static int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
    /**
     * Not volatile; only startRecording and stopRecording set it.
     */
    private boolean recording;//true表示正在录音
    /**
     * The worker compares this against its own snapshot, so nulling or replacing it ends that
     * worker.
     */
    private volatile AudioRecord audioRecord;
    private RecordCallBack callBack;
    /**
     * Allocated anew on each writePcmFile run and reused for every read, so the callback gets the
     * same array that the next read overwrites.
     */
    private short[] shortBuffer;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        if(instance == null){
            instance = new AudioRecorder();
        }
        return instance;
    }

    protected boolean isRecording(){
        return recording;
    }

    protected void startRecording(String filepath) {
        // Tearing down an active session first makes the old worker see its record nulled and
        // exit.
        if(isRecording() || audioRecord != null){
            stopRecording();
        }
        // Must be reset after stopRecording set it, or the new worker would exit at once.
        stopped = false;
        //用AudioRecord创建录音对象
        //创建AudioRecord，AudioRecord类是管理android音频资源的主要类，使用buffer传输数据到java层
        audioRecord = new AudioRecord(AUDIO_INPUT, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize*2);
        audioRecord.startRecording();//开始录音
        ThreadExecutorUtil.getInstance().getFixedPool().execute(()-> writePcmFile(filepath));
        recording = true;
    }

    private void writePcmFile(String filepath){
        File file = new File(filepath);
        if(file.exists()){
            file.delete();
        }
        OutputStream os = null;
        try {
            file.createNewFile();
            os = new FileOutputStream(file);
            byte[] bytes = new byte[bufferSize];
            shortBuffer = new short[bufferSize];
            // Snapshot that lets the loop detect when stopRecording nulls or replaces the shared
            // field.
            final AudioRecord record = audioRecord;
            // The loop ends once stopped is set or stopRecording has nulled or replaced audioRecord.
            while (!stopped && record != null && record == audioRecord){
                try {
                    // Returns the number of shorts read, or zero or a negative error code.
                    int read = record.read(shortBuffer, 0, bufferSize);
                    if(read > 0){
                        bytes = XhFileUtils.shorts2Bytes(shortBuffer);
                        // Each 16-bit sample takes two bytes, so 320 samples write 640 bytes.
                        os.write(bytes, 0, read * 2);
                    }else {
                        // A non-positive read sleeps 10 ms instead of spinning.
                        Thread.sleep(10);
                    }
                    // Only completely filled blocks reach the callback; partial reads are written
                    // but not passed on.
                    if (read == shortBuffer.length && callBack!= null){
                        callBack.onRecordCallBack(shortBuffer);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG,"Audio record write to file error:"+e.getMessage());
                    e.printStackTrace();
                }
            }
            // 停止后再读取并写入最后一块数据
            int last = record != null ? record.read(bytes, 0, bufferSize) : 0;
            if (last > 0) {
                try {
                    os.write(bytes, 0, last);
                } catch (Exception e) {
                    LogUtils.e(TAG,"Audio record write the last buffer error:"+e.getMessage());
                    e.printStackTrace();
                }
            }
            os.flush();
        }catch (IOException e){
            e.printStackTrace();
            LogUtils.e(TAG,"event callback not found:"+e.getMessage());
        }finally {
            if(os!= null){
                try {
                    os.close();
                }catch (Exception e){
                    LogUtils.e(TAG,"close pcm file error:"+e.getMessage());
                }
            }
        }
    }

    /**
     * Setting stopped before releasing lets the worker stop on the flag even before it sees the
     * null record.
     */
    protected void stopRecording(){
        stopped = true;
        recording = false;
        if(audioRecord != null){
            audioRecord.stop();//停止录制
            audioRecord.release();
            audioRecord = null;
        }
        recording = false;
    }

    /**
     * 设置录制音频数据回调函数，用于保存短波
     * @param recordCallBack 回调函数
     */
    public void setRecordCallBack(RecordCallBack recordCallBack){
        // Read on the worker thread at each full block, so it may be set or changed while
        // recording.
        callBack = recordCallBack;
    }

    /**
     * 录制短波回调接口
     */
    public interface RecordCallBack{
        void onRecordCallBack( short[] data);
    }
}
