/*
 * Builds the parameter map the recorder reads, including where each message's PCM recording is
 * written.
 */
package zenmeto.cn.xiaohui.recog;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {
    private String samplePath;

    /**
     * Prefers app-specific external storage and falls back to internal files when it is
     * unavailable; must run before fetch, which builds paths from it.
     */
    public void initSamplePath(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "speech");
        dir.mkdirs();
        samplePath = dir.getAbsolutePath();
    }

    public Map<String, Object> fetch(SharedPreferences preferences, String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accept-audio-volume", true);
        params.put("accept-audio-data", true);
        params.put("sample-rate", 16000);
        // One file per message: message id "42" gives speech/speech_42.pcm.
        params.put("outfile", samplePath + File.separator + "speech_" + messageId + ".pcm");
        return params;
    }
}
