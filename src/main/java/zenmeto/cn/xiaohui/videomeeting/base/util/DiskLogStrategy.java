/*
 * log queues a Message whose what is the level and whose obj is the text. WriteHandler, on its
 * looper's thread, appends each message to the first file of this run that is still below the size
 * limit. The tag and level are not written, so only the message text reaches the file.
 */
package zenmeto.cn.xiaohui.videomeeting.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends log lines to files in a folder on the handler's thread. A new file
 * ("meeting-&lt;start millis&gt;_&lt;n&gt;.log") is started when the current one reaches the size limit.
 */
public class DiskLogStrategy {
    private final Handler handler;

    public DiskLogStrategy(Handler handler) {
        this.handler = handler;
    }

    public void log(int level, String tag, String message) {
        // obtainMessage reuses pooled messages. The write happens later on the handler's thread,
        // so this call returns at once.
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    public static class WriteHandler extends Handler {
        private final String folder;
        private final int maxFileSize;
        /**
         * Fixed when the handler is created, so all files of one handler share this prefix and a
         * new handler starts a new series.
         */
        private final long startMillis = System.currentTimeMillis();

        public WriteHandler(Looper looper, String folder, int maxFileSize) {
            super(looper);
            this.folder = folder;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            File file = currentFile();
            // The file is opened in append mode and closed after each message, so no text waits in
            // a buffer. A write error drops that message silently.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append((String) msg.obj);
            } catch (IOException ignored) {
            }
        }

        private File currentFile() {
            int index = 0;
            File file = new File(folder, "meeting-" + startMillis + "_" + index + ".log");
            // Scans from index 0 on every write. With a limit of 1000 bytes, _0 at 1000 and _1 at
            // 300, the message goes to _1. A file can end slightly over the limit because the
            // check comes before the write.
            while (file.exists() && file.length() >= maxFileSize) {
                index++;
                file = new File(folder, "meeting-" + startMillis + "_" + index + ".log");
            }
            return file;
        }
    }
}
