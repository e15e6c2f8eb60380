/*
 * Records microphone audio into a raw PCM file, converts it on an IO thread into a 16-bit mono 8
 * kHz WAV file, and plays it back while replaying the captured waveform. recorderStart opens a new
 * PCM file and starts a shared CountDownTimer that reports elapsed seconds and ends recording at
 * 60 s. recorderStop runs the conversion and reports through a listener and AudioRecordCallBack.
 * The same timer later counts playback seconds until they reach the converted file's duration.
 * Sample batches from the recorder are stored with their spacing in waveList, so playStart can
 * replay them at the recorded pace once recording has stopped.
 */
package zenmeto.cn.xiaohui.im.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import zenmeto.cn.xiaohui.im.widget.audio_record.AudioRecordWave;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;

public class AudioRecordUtils {
    private static final String TAG = "AudioRecordUtils";

    public static final long RECORD_MAX_DURATION = 60 * 1000L;
    public static final long ONE_SECOND_MILLIS = 1000L;
    private static final long TIMER_INTERVAL = 100L;


    /**
     * onRecordData, onPlayData and onRecordStop are posted to the UI thread; the duration, end and
     * timeout calls come from timer ticks; onRecordStart runs on the thread that calls
     * recorderStart.
     */
    public interface AudioRecordCallBack {
        void onRecordStart();

        void onRecordData(short[] dataBuffer, int length);

        void onRecordStop(long duration, String filePath);

        void onRecordEnd(long duration);

        void onPlayEnd();

        void onPlayData(short[] dataBuffer, int length);

        void onRecordDuration(long duration);

        void onPlayDuration(long duration);
    }

    /**
     * Record and play states reuse the values 1 to 4 but are kept in separate fields, so a
     * comparison only has meaning against its own field.
     */
    private static final int STATE_RECORD_START = 0X1;
    private static final int STATE_RECORD_PAUSE = 0X2;
    private static final int STATE_RECORD_RESUME = 0X3;
    private static final int STATE_RECORD_STOP = 0X4;

    private static final int STATE_PLAY_START = 0X1;
    private static final int STATE_PLAY_PAUSE = 0X2;
    private static final int STATE_PLAY_RESUME = 0X3;
    private static final int STATE_PLAY_STOP = 0X4;

    private AudioRecorder recorder;
    private int recordState;
    private String filePath;
    private long recordStartTime;
    /**
     * Bounds playback length; it is set only when stopAndConvert succeeds, from the WAV file's
     * metadata.
     */
    private long recordDuration;
    private AudioRecordCallBack callBack;
    /**
     * Wall-clock time from recorderStart to the first recorderStop; getAudioDuration falls back to
     * it when the file yields no duration.
     */
    private long recordDurationTmp;
    private int playState;
    /**
     * Advanced by 1000 on each playback tick rather than read from the player.
     */
    private long playDuration;

    /**
     * Every PCM file opened by recorderStart, in start order; mergePcmFiles joins them only when
     * two or more are listed.
     */
    private List<String> pcmFilePaths;

    /**
     * Runs 60100 ms with 1 s ticks, so the last tick lands less than a second before the 60 s cap
     * and can schedule the exact timeout.
     */
    private final CountDownTimer timer = new CountDownTimer(RECORD_MAX_DURATION + TIMER_INTERVAL, ONE_SECOND_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {

            // The recording branch wins while recording, so playback is never counted during a
            // recording.
            if (recordState == STATE_RECORD_START) {
                if (callBack != null) {
                    LogUtils.v(TAG, "record time:" + millisUntilFinished);
                    // With under a second left, the timeout is scheduled for exactly the remaining
                    // time instead of reporting another whole second.
                    if (millisUntilFinished < ONE_SECOND_MILLIS) {
                        HandlerThreadUtils.runOnUIThreadDelay(this::onRecordTimeout, millisUntilFinished);
                    } else {
                        // Elapsed time is rounded to whole seconds: for example, 59100 ms left
                        // gives (60000 - 59100) / 1000 = 0.9, which rounds to 1000 ms.
                        long d = (long) (Math.round((RECORD_MAX_DURATION - millisUntilFinished) / 1000.0) * 1000);
                        callBack.onRecordDuration(d);
                    }
                }

            } else if (playState == STATE_PLAY_START || playState == STATE_PLAY_RESUME) {


                // Compares whole seconds: with recordDuration 2500, ticks report 1000 and 2000,
                // then 2 is no longer below 2 and onPlayEnd fires.
                if (playDuration / 1000 < recordDuration / 1000) {
                    playDuration += 1000;
                    if (callBack != null) {
                        callBack.onPlayDuration(playDuration);
                    }
                } else {
                    playState = STATE_PLAY_STOP;
                    if (callBack != null) {
                        callBack.onPlayEnd();
                    }
                    timer.cancel();
                }
            }

        }

        // Reports the full 60000 ms cap; only the timer is cancelled here, and the recorder is
        // left to whoever handles onRecordEnd.
        private void onRecordTimeout() {
            timer.cancel();
            if (callBack != null) {
                callBack.onRecordEnd(RECORD_MAX_DURATION);
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Holds samples not yet stored as a wave; onRecordSamples empties it after every batch.
     */
    private short[] pendingSamples;
    private ArrayList<AudioRecordWave> waveList;
    private long lastWaveTime = 0;
    /**
     * Volatile because playWaveList reads it on a pool thread; playStart bumps it so an older
     * replay loop stops.
     */
    private volatile int playWaveGeneration;
    private Runnable waveRunnable;

    /**
     * Registers this instance's sample handler on the recorder singleton, so batches flow into
     * onRecordSamples.
     */
    public AudioRecordUtils() {
        pcmFilePaths = new ArrayList<>();
        pendingSamples = new short[0];
        recorder = AudioRecorder.getInstance();
        waveList = new ArrayList<>();
        waveRunnable = this::playWaveList;
        recorder.setRecordCallBack(this::onRecordSamples);
    }

    /**
     * Result of the latest conversion, which a repeated recorderStop reports.
     */
    private boolean converted;

    /**
     * Released once the running conversion has finished.
     */
    private CountDownLatch convertLatch;

    private void notifyConverted(BizResultListener<Boolean> listener) {
        if (listener != null) {
            listener.callback(converted);
        }
    }

    private static void notifySuccess(BizResultListener<Boolean> listener) {
        if (listener != null) {
            listener.callback(true);
        }
    }

    private static void notifyFailure(BizResultListener<Boolean> listener) {
        if (listener != null) {
            listener.callback(false);
        }
    }

    private void notifyRecordStop() {
        if (callBack != null) {
            callBack.onRecordStop(recordDuration, filePath);
        }
    }

    /**
     * Runs on an IO thread. On success it switches filePath to the WAV file and re-measures
     * recordDuration. On failure both keep their earlier values.
     */
    private void stopAndConvert(BizResultListener<Boolean> listener) {
        // Replaces the extension after the last dot, for example audio_17.pcm becomes
        // audio_17.wav.
        String wavFilePath = filePath.substring(0, filePath.lastIndexOf(".")) + ".wav";
        converted = convertPcmToWav(filePath, wavFilePath, false);
        if (converted) {
            filePath = wavFilePath;
            recordDuration = getAudioDuration(filePath);
            timer.cancel();
            HandlerThreadUtils.runOnUIThread(() -> notifySuccess(listener));
        } else {
            LogUtils.e(TAG, "Pcm record file not exist or record error.... can not convert to wav file..." + filePath + "---wav file path:" + wavFilePath);
            HandlerThreadUtils.runOnUIThread(() -> notifyFailure(listener));
        }
        // Posted after the listener result, and posted whether or not conversion succeeded.
        HandlerThreadUtils.runOnUIThread(this::notifyRecordStop);
        LogUtils.i(TAG, "recording stop--preparing data callback --duration:" + recordDurationTmp + "--StartTime:" + recordStartTime + "\nFilePath:" + filePath + "--real duration:" + recordDuration);
    }

    /**
     * Writes a 44-byte RIFF header followed by the PCM bytes unchanged, so the data must already
     * be 16-bit mono at 8000 Hz.
     */
    private boolean convertPcmToWav(String inFilename, String outFilename, boolean sourceDelete) {
        File file = new File(inFilename);
        if (!file.exists()) {
            return false;
        }
        // The file length is cast to int and used both as the data size and inside the RIFF size.
        int pcmAudioByteCount = (int) file.length();
        WaveHeader header = new WaveHeader();
        // RIFF size counts everything after its own 8 bytes: 36 header bytes plus data, for
        // example 32000 data bytes gives 32036.
        header.chunkSize = pcmAudioByteCount + 36;
        header.subchunk1Size = 16;
        header.bitsPerSample = 16;
        header.numChannels = 1;
        header.audioFormat = 1;
        header.sampleRate = 8000;
        // For mono 16-bit at 8000 Hz, blockAlign = 1 * 16 / 8 = 2 and byteRate = 8000 * 16 / 8 =
        // 16000, so 32000 data bytes last 2 s.
        header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
        header.byteRate = header.sampleRate * header.bitsPerSample / 8;
        header.subchunk2Size = pcmAudioByteCount;
        byte[] h;
        try {
            h = header.getHeader();
        } catch (IOException e1) {
            LogUtils.e(TAG, "getWAV header error:" + e1.getMessage());
            return false;
        }

        // 4+4+4+4+4+2+2+4+4+2+2+4+4 fields add to 44; any other length would misplace the audio
        // data.
        if (h.length != 44) {
            LogUtils.e(TAG, "error---WAV header must be 44 byte");
            return false;
        }
        File destFile = new File(outFilename);
        // An earlier WAV file at the same path is removed before writing.
        if (destFile.exists()) {
            destFile.delete();
        }

        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            int temp;
            byte[] bytes = new byte[1024];
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFilename));
            bufferedOutputStream.write(h, 0, h.length);
            while ((temp = bufferedInputStream.read(bytes)) != -1) {
                bufferedOutputStream.write(bytes, 0, temp);
            }
            // Streams are closed here to flush output before returning true; the finally block
            // closes them again on the error path.
            bufferedInputStream.close();
            bufferedOutputStream.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "Error---while converting pcm file to wav file:" + e.getMessage());
            return false;
        } finally {
            CommonUtils.closeSafe(bufferedInputStream);
            CommonUtils.closeSafe(bufferedOutputStream);
        }
        // stopAndConvert passes false, so the PCM source stays on disk.
        if (sourceDelete) {
            file.delete();
        }
        LogUtils.v(TAG, "makePCMFileToWAVFile success!" + new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date()));
        return true;
    }

    /**
     * Concatenates all recorded PCM segments in start order into a new audio_final file and points
     * filePath at it.
     */
    private void mergePcmFiles() {
        if (pcmFilePaths != null && pcmFilePaths.size() > 1) {
            XiaohuiApp app = XiaohuiApp.getApp();
            Context context = app.getBaseContext();
            File path = context.getExternalFilesDir(null);
            filePath = path.getPath() + "/audio/" + "audio_final_" + System.currentTimeMillis() + ".pcm";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream bufferedOutputStream = null;
            try {
                file.createNewFile();
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024];
                int i;
                for (String pcmFilePath : pcmFilePaths) {
                    File pcmFile = new File(pcmFilePath);
                    // Missing segment files are skipped, and a read error in one segment is logged
                    // before moving on to the next.
                    if (pcmFile.exists()) {
                        BufferedInputStream inputStream = null;
                        try {
                            inputStream = new BufferedInputStream(new FileInputStream(pcmFile));
                            while ((i = inputStream.read(buffer)) != -1) {
                                bufferedOutputStream.write(buffer, 0, i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, e.getMessage());
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    LogUtils.e(TAG, e.getMessage());
                                }
                            }
                        }
                    }
                }
                bufferedOutputStream.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                }
            }

        }

    }


    /**
     * Copies the arrays in argument order into one array, for example [1,2] and [3] give [1,2,3].
     */
    private short[] concatSamples(short[]... arrays) {
        int length = 0;
        for (short[] array : arrays) {
            length += array.length;
        }

        short[] result = new short[length];
        int pos = 0;
        for (short[] array : arrays) {
            for (short e : array) {
                result[pos] = e;
                pos++;
            }
        }
        return result;
    }

    /**
     * Prefers the metadata duration, then file size over bit rate, then the measured recording
     * time, and finally 1000 ms, so the result is always positive.
     */
    private long getAudioDuration(String filepath) {
        long fileLength = new File(filepath).length();
        MediaMetadataRetriever retriever = null;
        long bitRate = 0L;
        long duration = 0L;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filepath);
            String bitRateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // bitRate is parsed before duration, so a missing duration still leaves it for the
            // size-based estimate below.
            try {
                bitRate = Long.parseLong(bitRateText);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "getAudioDurationError", e);
            }
            // A missing duration key makes the parse throw; the outer catch leaves duration at 0
            // for the fallbacks.
            duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            LogUtils.v(TAG, "\u83b7\u53d6\u97f3\u9891\u6587\u4ef6\u957f\u5ea6\uff1a" + filepath + "\nduration\uff1a" + duration + "\nbitRate\uff1a" + bitRate + "\nrecordDurationTmp:" + recordDurationTmp);
        } catch (Exception e) {
            LogUtils.e(TAG, "getAudioDurationError", e);
        } finally {
            // No usable duration in the metadata: derive it from file size and bit rate
            if (duration <= 0 && bitRate > 0) {
                // Size over bit rate in ms: 32044 bytes at 128000 bit/s gives 32044 * 8 * 1000 /
                // 128000 = 2002.
                duration = fileLength * 8 * 1000 / bitRate;
                LogUtils.v(TAG, "\u83b7\u53d6\u97f3\u9891\u957f\u5ea6\u6821\u6b63\uff1a" + duration);
            }
        }
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.e(TAG, "getAudioDuration--Error", e);
            }
        }
        // Fall back to the measured recording time, or one second at least
        if (duration <= 0) {
            duration = recordDurationTmp;
            if (duration > 0) {
                LogUtils.v(TAG, "getAudioDurationFileError-Try-Get-Tmp:" + duration);
            } else {
                duration = 1000;
            }
        }
        return duration;
    }

    /**
     * Field values for a canonical RIFF/WAVE PCM header; getHeader serializes them in on-disk
     * order.
     */
    class WaveHeader {

        public final char[] chunkId = new char[]{'R', 'I', 'F', 'F'};
        public int chunkSize;
        public char[] format = new char[]{'W', 'A', 'V', 'E'};
        public char[] subchunk1Id = new char[]{'f', 'm', 't', ' '};
        public int subchunk1Size;
        public short audioFormat;
        public short numChannels;
        public int sampleRate;
        public int byteRate;
        public short blockAlign;
        public short bitsPerSample;
        public char[] subchunk2Id = new char[]{'d', 'a', 't', 'a'};
        public int subchunk2Size;

        /**
         * Field order here is the byte layout of the file: RIFF, size, WAVE, fmt chunk fields,
         * then the data tag and size.
         */
        public byte[] getHeader() throws IOException {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            writeChars(byteArrayOutputStream, chunkId);

            writeInt(byteArrayOutputStream, chunkSize);

            writeChars(byteArrayOutputStream, format);

            writeChars(byteArrayOutputStream, subchunk1Id);

            writeInt(byteArrayOutputStream, subchunk1Size);

            writeShort(byteArrayOutputStream, audioFormat);

            writeShort(byteArrayOutputStream, numChannels);

            writeInt(byteArrayOutputStream, sampleRate);

            writeInt(byteArrayOutputStream, byteRate);

            writeShort(byteArrayOutputStream, blockAlign);

            writeShort(byteArrayOutputStream, bitsPerSample);

            writeChars(byteArrayOutputStream, subchunk2Id);

            writeInt(byteArrayOutputStream, subchunk2Size);

            byteArrayOutputStream.flush();
            byte[] v = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();

            return v;
        }

        /**
         * ByteArrayOutputStream.write(int) keeps the low 8 bits, which hold each ASCII tag
         * character whole.
         */
        private void writeChars(ByteArrayOutputStream byteArrayOutputStream, char[] chunkId) {
            for (char aChunkId : chunkId) {
                byteArrayOutputStream.write(aChunkId);
            }
        }

        /**
         * Little-endian: each shift pair isolates one byte, lowest first, so 32036 (0x7D24) is
         * written as 24 7D 00 00.
         */
        private void writeInt(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException {
            byte[] bytes = new byte[4];
            bytes[3] = (byte) (value >> (8 * 3));
            bytes[2] = (byte) (value << 8 >> (8 * 3));
            bytes[1] = (byte) (value << 16 >> (8 * 3));
            bytes[0] = (byte) (value << 24 >> (8 * 3));

            byteArrayOutputStream.write(bytes);
        }

        /**
         * Writes the low two bytes little-endian, so 16 becomes 10 00.
         */
        private void writeShort(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException {
            byte[] bytes = new byte[2];
            bytes[1] = (byte) (value << 16 >> (8 * 3));
            bytes[0] = (byte) (value << 24 >> (8 * 3));

            byteArrayOutputStream.write(bytes);
        }
    }


    /**
     * filePath is null until recorderStart runs, and File rejects a null path.
     */
    public File getAudioFile() {
        return new File(filePath);
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public long getRecordDuration() {
        return recordDuration;
    }

    /**
     * Cancelling the timer freezes playDuration while the player is paused.
     */
    public void playPause() {
        playState = STATE_PLAY_PAUSE;
        MediaManager.getInstance().pause();
        timer.cancel();
        LogUtils.v(TAG, "playing pause:" + filePath);
    }

    /**
     * The timer restarts from its full span; playback length is judged by playDuration, not by the
     * time left on the timer.
     */
    public void playResume() {
        playState = STATE_PLAY_RESUME;
        MediaManager.getInstance().resume();
        timer.cancel();
        timer.start();
        LogUtils.v(TAG, "playing resume:" + filePath);
    }

    /**
     * Player completion triggers nothing here: the end of playback is reported only by the timer
     * tick that compares playDuration with recordDuration.
     */
    public void playStart() {
        playState = STATE_PLAY_START;
        MediaManager.getInstance().playSound(filePath, AudioManager.STREAM_MUSIC, AudioRecordUtils::onPlayerFinished);
        playDuration = 0;
        timer.cancel();
        timer.start();

        if (callBack != null) {
            // The waveform is replayed only after a recording has stopped and produced at least
            // one wave.
            if (recordState == STATE_RECORD_STOP) {
                LogUtils.i(TAG, "recordSampleWaveList:" + waveList.size());
                if (!waveList.isEmpty()) {
                    // Bumped before the new replay starts, so a replay loop still running breaks
                    // after its current sleep.
                    playWaveGeneration++;
                    ThreadPoolUtils.executeOnShortTask(waveRunnable);
                }
            }
        }

        LogUtils.v(TAG, "playing start:" + filePath);
    }

    private static void onPlayerFinished(MediaPlayer mp) {

    }

    /**
     * The replay thread may keep looping, but playWaveData stops forwarding once the state is
     * STOP.
     */
    public void playStop() {
        playDuration = 0;
        playState = STATE_PLAY_STOP;
        MediaManager.getInstance().stop();
        timer.cancel();
        LogUtils.i(TAG, "playing stop:" + filePath);
    }

    public void playStopAndRelease() {
        playStop();
        MediaManager.getInstance().release();
        LogUtils.i(TAG, "playing stop and release:" + filePath);
    }

    /**
     * deleteOnExit only schedules removal for when the VM exits, so the file remains on disk until
     * then.
     */
    public void recorderCancel() {
        recorder.stopRecording();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            file.deleteOnExit();
        }
        timer.cancel();
        LogUtils.i(TAG, "record cancel:" + filePath);
    }

    /**
     * Each call starts a new PCM segment under the app's external files audio directory and
     * appends it to pcmFilePaths.
     */
    public void recorderStart() {
        XiaohuiApp app = XiaohuiApp.getApp();
        Context context = app.getBaseContext();
        File path = context.getExternalFilesDir(null);
        String audioDirPath = path.getPath() + "/audio/";
        File file = new File(audioDirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = audioDirPath + "audio_" + System.currentTimeMillis() + ".pcm";
        pcmFilePaths.add(filePath);
        // Resetting lastWaveTime gives the first batch of this recording a time gap of 0.
        waveList.clear();
        lastWaveTime = 0;
        recorder.startRecording(filePath);
        recordStartTime = System.currentTimeMillis();
        recordState = STATE_RECORD_START;
        timer.start();
        if (callBack != null) {
            callBack.onRecordStart();
        }
        LogUtils.i(TAG, "recording start--time:" + recordStartTime + "\tfilePath:" + filePath);
    }

    public void recorderStop(BizResultListener<Boolean> listener) {
        // A second stop does not touch the recorder again and reports the conversion result once
        // that conversion has finished.
        if (recordState == STATE_RECORD_STOP) {
            // convertLatch is always set before recordState becomes STOP, so it is non-null here.
            CountDownLatch latch = convertLatch;
            ThreadPoolUtils.executeOnIo(() -> {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                HandlerThreadUtils.runOnUIThread(() -> notifyConverted(listener));
            });
            return;
        }
        // The state is set to STOP only from START; any other state leaves recordDurationTmp and
        // recordState unchanged while conversion still runs.
        recorder.stopRecording();
        CountDownLatch latch = new CountDownLatch(1);
        convertLatch = latch;

        if (recordState == STATE_RECORD_START) {
            recordDurationTmp = System.currentTimeMillis() - recordStartTime;
            recordState = STATE_RECORD_STOP;
        }
        ThreadPoolUtils.executeOnIo(() -> {
            try {
                stopAndConvert(listener);
            } finally {
                // Released in finally, so waiting second stops return even if the conversion
                // throws.
                latch.countDown();
            }
        });
    }

    /**
     * Call this last: the fields it nulls are used again by the recording and wave-replay paths.
     */
    public void release() {
        recorderCancel();
        playStopAndRelease();
        waveList = null;
        waveRunnable = null;
        pendingSamples = null;
        callBack = null;
    }

    public void setCallBack(AudioRecordCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Runs on the UI thread and drops the frame unless playback is active at that moment.
     */
    private void playWaveData(AudioRecordWave waveData) {
        if (callBack != null) {
            if (playState == STATE_PLAY_START || playState == STATE_PLAY_RESUME) {
                callBack.onPlayData(waveData.getWaveData(), waveData.getWaveData().length);
            }
        }
    }

    /**
     * The play state is checked once before the loop, and each wave is delayed by its recorded
     * gap: gaps 0, 100 and 100 are sent at about 0, 100 and 200 ms.
     */
    private void playWaveList() {
        int generation = playWaveGeneration;
        if (playState == STATE_PLAY_START || playState == STATE_PLAY_RESUME) {
            for (AudioRecordWave waveData : waveList) {
                try {
                    if (waveData.getWaveData() != null) {
                        Thread.sleep(waveData.getTimeDiff());
                        // Stops this replay as soon as playStart has begun a newer one.
                        if (generation != playWaveGeneration) break;
                        ThreadUtils.runOnUiThread(() -> playWaveData(waveData));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null batch is reported with length 0.
     */
    private void dispatchRecordData(short[] data) {
        if (callBack != null) {
            callBack.onRecordData(data, data == null ? 0 : data.length);
        }
    }

    /**
     * Stores each batch as one wave together with the milliseconds since the previous batch, then
     * forwards the raw batch to the UI thread.
     */
    private void onRecordSamples(short[] samples) {

        pendingSamples = concatSamples(pendingSamples, samples);
        long now = System.currentTimeMillis();
        // The gap is 0 for the first batch after recorderStart; later gaps are wall-clock
        // milliseconds since the previous batch.
        int timeDiff = lastWaveTime == 0 ? 0 : (int) (now - lastWaveTime);
        waveList.add(new AudioRecordWave(timeDiff, pendingSamples));
        pendingSamples = new short[0];
        lastWaveTime = System.currentTimeMillis();
        ThreadUtils.runOnUiThread(() -> dispatchRecordData(samples));

    }

}
