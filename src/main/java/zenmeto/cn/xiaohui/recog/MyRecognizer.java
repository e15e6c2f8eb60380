/*
 * Runs one recording session at a time on a background thread. start cancels any earlier session,
 * then the worker streams 16 kHz mono 16-bit microphone samples to the file and reports volume to
 * the listener until stop or cancel clears the recording flag. Ending with stop sends a final
 * callback; ending with cancel suppresses it.
 */
package zenmeto.cn.xiaohui.recog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.recog.listener.MessageStatusRecordListener;

// Records push-to-talk speech to the "outfile" PCM; no speech-to-text engine is bundled, so results carry no text.
public class MyRecognizer {
    private static final String TAG = "MyRecognizer";
    private static final int SAMPLE_RATE = 16000;
    private static final MyRecognizer INSTANCE = new MyRecognizer();
    private MessageStatusRecordListener listener;
    /**
     * Volatile so the worker thread sees stop and cancel made from the caller's thread.
     */
    private volatile boolean recording;
    private volatile boolean cancelled;
    private Thread worker;

    public static MyRecognizer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MessageStatusRecordListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start(Map<String, Object> params) {
        // Ends any previous session before starting, even when params turns out to have no
        // outfile.
        cancel();
        Object outfile = params.get("outfile");
        // No output path means no recording, though the earlier session is still cancelled.
        if (outfile == null) return;
        recording = true;
        // Reset after cancel() so this session's normal stop delivers a final result.
        cancelled = false;
        worker = new Thread(() -> record(outfile.toString()), "speech-recorder");
        worker.start();
    }

    @SuppressLint("MissingPermission")
    private void record(String outfile) {
        // At least 3200 bytes, which is 100 ms of 16 kHz 16-bit mono audio (16000 × 2 × 0.1).
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audioRecord = null;
        try (FileOutputStream out = new FileOutputStream(outfile)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // Two bytes per 16-bit sample, so the short buffer holds half the byte size.
            short[] samples = new short[bufferSize / 2];
            byte[] bytes = new byte[samples.length * 2];
            while (recording) {
                int read = audioRecord.read(samples, 0, samples.length);
                // Empty or error reads are skipped and the loop polls again.
                if (read <= 0) continue;
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    // Sum of squares for the RMS volume; long keeps up to 32768² per sample from
                    // overflowing int across a whole buffer.
                    sum += (long) samples[i] * samples[i];
                    // Little-endian PCM: low byte first, then high byte.
                    bytes[i * 2] = (byte) samples[i];
                    bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
                }
                out.write(bytes, 0, read * 2);
                // RMS amplitude; the percentage is taken against full scale 32768, so RMS 16384
                // gives 50, capped at 100.
                int volume = (int) Math.sqrt((double) sum / read);
                if (listener != null) listener.onAsrVolume(Math.min(100, volume * 100 / 32768), volume);
            }
        } catch (IOException | RuntimeException e) {
            // Open, permission or device failures end the session here; the final callback below
            // still runs unless cancelled.
            LogUtils.e(TAG, "record failed: " + e.getMessage());
        } finally {
            // Releases the microphone on every exit path.
            if (audioRecord != null) audioRecord.release();
        }
        // Null text: a normal stop or a failure reports completion with no transcript.
        if (!cancelled && listener != null) listener.onAsrFinalResult(null);
    }

    /**
     * Lets the loop finish its current read and exit; the worker then sends the final result.
     */
    public void stop() {
        recording = false;
    }

    public synchronized void cancel() {
        // Set before clearing recording so the exiting worker already sees cancelled and skips the
        // final callback.
        cancelled = true;
        recording = false;
        if (worker != null) {
            try {
                // Waits at most 500 ms for the worker to finish and release the microphone.
                worker.join(500);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    /**
     * Cancels, then drops the listener; init must set one again before a later session can report
     * anything.
     */
    public void release() {
        cancel();
        listener = null;
    }
}
