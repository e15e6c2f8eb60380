/*
 * Runs a pre-recording self-check: checkAsr gathers problems into the shared buffer, then posts
 * message 100 carrying this object to the handler, whose receiver reads obtainErrorMessage.
 */
package zenmeto.cn.xiaohui.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Map;

public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final StringBuilder problems = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        // Clearing first means each run reports only its own findings.
        problems.setLength(0);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            problems.append("缺少录音权限 RECORD_AUDIO\n");
        }
        Object outfile = params.get("outfile");
        // A path with no parent, such as "out.pcm", or a missing outfile key gives null and is
        // reported.
        File dir = outfile == null ? null : new File(outfile.toString()).getParentFile();
        if (dir == null || !(dir.exists() || dir.mkdirs()) || !dir.canWrite()) {
            problems.append("录音文件目录不可写: ").append(dir).append('\n');
        }
        if (handler != null) handler.sendMessage(handler.obtainMessage(100, this));
    }

    public String obtainErrorMessage() {
        // An empty buffer means every check passed.
        return problems.length() == 0 ? "自检通过" : problems.toString();
    }
}
