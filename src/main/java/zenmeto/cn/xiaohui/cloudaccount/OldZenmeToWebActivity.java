/*
 * Hosts a web page for a space inside the app's common web activity. The start URL is rebuilt so
 * the original address travels as a callback parameter together with the user's token. After each
 * page load it asks the page for share information through evaluateJavascript, parses the returned
 * string as JSON, stores the fields that the base class's share getters return, and downloads the
 * thumbnail to a local file. The scan menu item asks the page for scan data and opens ScanActivity
 * after a camera check. A JavaScript interface lets the page open a link in an external browser.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.ValueCallback;

import java.net.URI;
import java.net.URISyntaxException;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.user.OneSpaceService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/cloudaccount/ZenmeToWebActivity")
public class OldZenmeToWebActivity extends AbstractCommonWebActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_common_system_web;
    }
    /**
     * These share fields stay null until parseShareInfo receives data from the page, and are
     * overwritten on each page load.
     */
    private String title;
    private String description;
    private String thumbUrl;
    private String shareOuterUrl;
    private String shareInnerUrl;
    private String localThumbPath;
    private String url;
    private String spaceUrl;

    @Override
    protected String getShareDesc() {
        // Never returns null: a blank description becomes "".
        if (StringUtils.isNotBlank(description))
            return description;
        else
            return "";
    }

    @Override
    protected String getForwardImagePath() {
        return thumbUrl;
    }

    @Override
    protected String getShareImagePath() {
        return localThumbPath;
    }

    @Override
    protected String getShareTitle() {
        return title;
    }

    @Override
    protected String getShareUrl(boolean isChat) {
        // Chat targets get the inner URL; every other target gets the outer one.
        if (isChat) {
            return shareInnerUrl;
        } else return shareOuterUrl;

    }
    @Override
    protected void onPageLoadFinished() {
        // Posting to the WebView queue runs the script after the current load callback has
        // returned.
        webView.post(()-> fetchShareInfo());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
       // spaceUrl is only assigned when the "url" extra is non-blank.
       if (StringUtils.isNotBlank(url)) {
           buildSpaceUrl(url);
       }
        titleText.setText(R.string.zenmeto_space);
        // The interface is registered before loadUrl so the page can call it from its first load.
        webView.addJavascriptInterface(new JsObject(),"$xiaohui");


        webView.loadUrl(spaceUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      return   super.onKeyDown( keyCode,  event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.scanplay:
                fetchScanInfo();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void downloadThumb() {
        // Asynchronous: localThumbPath changes only on success. On failure the earlier value
        // stays, which is what getShareImagePath returns.
        OneSpaceService.getInstance().downloadImg(thumbUrl, new OneSpaceService.ImageDownLoadListener() {
            @Override
            public void onComplete(String imagesPath) {
                LogUtils.v("mike","download: suc"+imagesPath);
                localThumbPath = imagesPath;
            }

            @Override
            public void onFail(String msg) {
                LogUtils.v("mike","download: fail"+msg);
            }
        });
    }

    private void handleScanInfo(String value) {
        // A blank result or the literal string "null" means the page returned nothing, so nothing
        // happens.
        if (StringUtils.isBlank(value) || "null".equals(value)) {
            return;
        }
        LogUtils.v("mike", "onReceiveValue: scaneinfo");
        try {
            //特殊字符串处理
            String substring = value.replaceAll("\\\\", "");
            substring = substring.replaceFirst("\"", "");
            LogUtils.v("mike substring", substring);
            JSONObject json = new JSONObject(substring);
            String fileId = json.optString("fileId");

            // chatServerApi is read only for the log line. Only fileId is passed on.
            String chatserverId = json.optString("chatServerApi");
            LogUtils.v("mike", "onReceiveValue: fileId " + fileId + "chatserverId " + chatserverId);

            // The scanner opens only after the camera-status check runs the callback.
            checkMeetingAndVideoCallCameraStatusBridge(()->openScanActivity(fileId));

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.v("mike", "onReceiveValue: fileId " + e);

        }
    }


    private void parseShareInfo(String value) {
        // Uses the same empty-result rule and string clean-up as handleScanInfo. A successful
        // parse replaces all five share fields and starts the thumbnail download.
        if (StringUtils.isBlank(value) || "null".equals(value)) {
            return;
        }
        try {
            //特殊字符串处理
            String substring = value.replaceAll("\\\\", "");
            substring = substring.replaceFirst("\"", "");
            LogUtils.v("mike substring", substring);
            JSONObject json = new JSONObject(substring);
            title = json.optString("title");
            description = json.optString("description");
            thumbUrl = json.optString("thumbUrl");
            shareOuterUrl = json.optString("shareOuterUrl");
            shareInnerUrl = json.optString("shareInnerUrl");
            downloadThumb();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.v("mike", "onReceiveValue: " + e);
        }

    }

    /**
     * 转换为 apiurl ,join 动态token
     * @param orignal 原始地址，作为 callback 参数
     */
    private void buildSpaceUrl(String orignal) {
        try {
            URI uri = new URI(orignal);
            String scheme = uri.getScheme();
            String host = uri.getAuthority();
          String path = getString(R.string.shareSpaceUrlPath);
            String query= "callback="+Uri.encode(orignal)+getString(R.string.contain_tokenurl_str, UserService.getInstance().getCurrentUserToken());
            String fragment = uri.getFragment();
            spaceUrl = Uri.parse(StringUtils.getSandAppendUri(scheme, host, path, null, fragment)).buildUpon().encodedQuery(query).build().toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void openScanActivity(String fileId) {
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("fileid",fileId);
        // The "type" extra tells ScanActivity that the file id comes from the old space.
        intent.putExtra("type","old_space");//老空间
        startActivity(intent);
    }

    private void fetchShareInfo() {
        webView.evaluateJavascript(getShareInfoScript(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.v("mike","zenmeto  web onReceiveValue: "+value);
                parseShareInfo(value);
            }
        });
    }

private void fetchScanInfo() {
    // Relies on the page defining getScanInfo on its window object; the result goes through
    // handleScanInfo.
    webView.evaluateJavascript("javascript:window.xiaohui.getScanInfo();", new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            handleScanInfo(value);
        }
    });
}
    @NonNull
    private String getShareInfoScript() {
        return "javascript:window.xiaohui.getShareInfo();";
    }
    public class JsObject {


        @JavascriptInterface
        @Keep
        public void download(String start,String end){
            LogUtils.v("mike","videoDownloadUrl: "+start);
            // Opens the first argument with ACTION_VIEW in the browsable category, so the system
            // chooses the app that handles the link.
            Uri uri=Uri.parse(start);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }


    }
}
