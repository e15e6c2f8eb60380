/*
 * Opens a file preview screen from a web page: the page passes a JSON string, and the code reads
 * `fileName` and `url` from it and routes to `/nfjg/CommonFilePreviewActivity`, asking that screen
 * to delete the file when it finishes.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.json.JSONObject;

public class FilePrinterJsObjectinjector {
    private static final String TAG = "FilePrinterJsObjectinjector";
    @Keep
    @JavascriptInterface //不可删除
    public void previewFile(String jsonStr){
        JSONObject jsonObject = JSONConstructor.builder(jsonStr).build();
        String fileName=jsonObject.optString("fileName");
        String url=jsonObject.optString("url");

        // The route opens whenever the parsed object has any key at all, even if neither
        // `fileName` nor `url` is present. In that case `optString` passes empty strings to the
        // preview screen.
        if (jsonObject.length() > 0) {
            ARouter.getInstance().build("/nfjg/CommonFilePreviewActivity")
                    .withString("fileName", fileName)
                    .withString("filePath", url)
                    .withBoolean("isNeedFinishDel", true)
                    .navigation();
        } else {
            LogUtils.i(TAG, "previewFile--Empty params");
        }
    }
}
