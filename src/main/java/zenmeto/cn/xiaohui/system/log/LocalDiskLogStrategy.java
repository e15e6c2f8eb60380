/*
 * Writes log messages to daily CSV files on a looper thread. log posts each message to the given
 * Handler, with the priority as the message code and the text as its object, and drops the tag.
 * WriteHandler then handles it on its own looper: it picks today's file and appends the text. Once
 * the newest numbered file reaches maxFileSize bytes, writing moves on to a new numbered file. For
 * messages to reach disk, the handler passed in must be a WriteHandler or another handler that
 * expects a String object.
 */
package zenmeto.cn.xiaohui.system.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalDiskLogStrategy implements LogStrategy {
    @NonNull
    private final Handler handler;

    public LocalDiskLogStrategy(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    static class WriteHandler extends Handler {

        @NonNull
        private final String folder;
        private final int maxFileSize;

        WriteHandler(@NonNull Looper looper, @NonNull String folder, int maxFileSize) {
            super(looper);
            this.folder = folder;
            this.maxFileSize = maxFileSize;
        }

        /**
         * Probes yyyyMMdd_0.csv, _1.csv and so on until a name does not exist; maxFile ends as the
         * last existing file, or _0 when none exist. Numbering must be contiguous from 0: if _0 is
         * missing, _0 is chosen even when _1 exists.
         */
        private File findLogFile(@NonNull String folder, @NonNull String yyyyMMdd) {
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File result = null;
            File maxFile = null;
            int counter = 0;
            do {
                result = new File(dir, String.format("%s_%s.csv", yyyyMMdd, counter++));
                if (maxFile == null || result.exists()) {
                    maxFile = result;
                }
            } while (result.exists());
            if (maxFile == null)
                return result;
            // Example: _0 and _1 exist, _1 is 600 bytes and maxFileSize is 500, so the unused _2
            // is returned; at 400 bytes, appending continues in _1.
            if (maxFile.length() >= maxFileSize) {
                return result;
            } else return maxFile;
        }

        private void writeContent(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            if (fileWriter != null && content != null) {
                fileWriter.append(content);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            // The date is taken when the message is handled, not when it was logged, so a message
            // queued just before midnight can land in the next day's file.
            String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(new Date());
            File logfile = findLogFile(folder, yyyyMMdd);
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(logfile, true);
                writeContent(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }
        }
    }


}
