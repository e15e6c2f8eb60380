/*
 * Records 8 kHz mono 16-bit PCM from the microphone into a file through one shared instance.
 * startRecording ends any running session, creates and starts an AudioRecord, and hands
 * writeToFile to a pool thread. That thread copies the raw PCM bytes it reads into the file. The
 * loop ends when the stopped flag is set or the record is gone, after one last read and a flush.
 * stopRecording sets the flag, stops the record and releases it while holding the record's lock,
 * the same lock the writer holds during each read. This keeps the release from landing in the
 * middle of a read.
 */
package zenmeto.cn.xiaohui.im;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import zenmeto.cn.xiaohui.log.LogUtils;

//录音
class Recorder {

    /**
     * Minimum buffer for the same format; it is also the chunk size for each read, and the
     * AudioRecord gets twice this size.
     */
    private static int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Volatile because the writer thread reads it while stopRecording replaces it with null.
     */
    private volatile AudioRecord audioRecord;
    private static Recorder instance;
    public static final int SAMPLE_RATE = 8000;
    /**
     * Volatile stop signal that the writer loop polls.
     */
    private volatile boolean stopped = false;
    /**
     * True between startRecording and stopRecording; startRecording checks it before opening a new
     * session.
     */
    private boolean recording;

    private Recorder() {

    }

    /**
     * 循环读取录音数据并写入文件
     */
    private void writeToFile(String wavPath) {
        // Any earlier file at the path is deleted and created again, so each recording starts with
        // an empty file.
        File wavFile = new File(wavPath);
        if (wavFile.exists()) {
            wavFile.delete();
        }
        OutputStream outputStream = null;
        try {
            wavFile.createNewFile();
            outputStream = new FileOutputStream(wavFile);
            byte[] buffer = new byte[bufferSize];
            while (true) {
                // Copies the field once so a concurrent null from stopRecording cannot slip in
                // between the check and the read.
                AudioRecord record = audioRecord;
                if (stopped || record == null) {
                    // If the record has not been released yet, one final read collects the samples
                    // still buffered. A read of zero or a negative error code is skipped.
                    AudioRecord lastRecord = audioRecord;
                    if (lastRecord != null) {
                        int read;
                        synchronized (lastRecord) {
                            read = lastRecord.read(buffer,0,bufferSize);
                        }
                        if (read > 0) {
                            try {
                                outputStream.write(buffer, 0, read);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                        }
                    }
                    // Flushes before leaving the loop; the stream itself is closed in finally.
                    outputStream.flush();
                    break;
                }
                try {
                    int read;
                    synchronized (record) {
                        read = record.read(buffer, 0, bufferSize);
                    }
                    if (read > 0) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        // With no data ready, sleeps briefly instead of spinning.
                        Thread.sleep(10L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            LogUtils.e("ComplexChatletJsObject", "event callback not found");
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    LogUtils.e("ComplexChatletJsObject", "event callback not found");
                }
            }
        }
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static Recorder getInstance() {
        if (instance == null) {
            instance = new Recorder();
        }
        return instance;
    }

    protected boolean isRecording() {
        return recording;
    }

    protected void startRecording(final String filePath) {
        // Restarting first ends any previous session, so only one AudioRecord is ever held.
        if (isRecording() || audioRecord != null) {
            stopRecording();
        }
        stopped = false;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        audioRecord.startRecording();
        // The write loop runs on a pool thread; this method returns right after starting capture.
        ThreadExecutorUtil.getInstance().getFixedPool().execute(() -> writeToFile(filePath));
        recording = true;
    }

    protected void stopRecording() {
        // The flag is set before the record is released, so the writer exits on its next pass.
        stopped = true;
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            // Holding the record's lock makes the release wait for any read already in progress.
            synchronized (audioRecord) {
                audioRecord.release();
            }
            audioRecord = null;
        }
        recording = false;
    }

}
