/*
 * Two entry points take a file-chooser request: one for the single-Uri callback and one for the
 * Uri-array callback used with FileChooserParams. Each accepts only when FACE_ACCEPT_TYPE is asked
 * for and the context is an Activity; it then stores the callback in the shared singleton and
 * launches video capture. The host Activity must pass its onActivityResult into
 * receiveH5FaceVerifyResult. That method hands the captured Uri, or null on cancel, to whichever
 * callback is pending and then clears it.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Arrays;

/**
 * Lets an H5 face-verification page record a front-camera video through the WebView file chooser.
 */
public class WBH5FaceVerifySDK {
    private static final int VIDEO_REQUEST = 0x11;
    private static final String FACE_ACCEPT_TYPE = "video/webank";
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();
    private ValueCallback<Uri> uploadMsg;
    private ValueCallback<Uri[]> filePathCallback;

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /**
     * Turns on JavaScript, DOM storage and file access, and allows media to play without a user
     * gesture.
     */
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Context context) {
        if (FACE_ACCEPT_TYPE.equals(acceptType) && context instanceof Activity) {
            this.uploadMsg = uploadMsg;
            recordVideo((Activity) context);
            return true;
        }
        return false;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Context context,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // Accept types are matched exactly against FACE_ACCEPT_TYPE; a null params object declines
        // the request.
        if (fileChooserParams != null && Arrays.asList(fileChooserParams.getAcceptTypes()).contains(FACE_ACCEPT_TYPE)
                && context instanceof Activity) {
            this.filePathCallback = filePathCallback;
            recordVideo((Activity) context);
            return true;
        }
        return false;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY 1 requests high quality, and EXTRA_DURATION_LIMIT is in seconds, so
        // capture stops at 10.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }

    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left for the caller to handle.
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancelled capture or missing data yields null, and null is still delivered so the
        // pending callback is answered.
        Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(result);
            uploadMsg = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallback = null;
        }
        // True for every VIDEO_REQUEST result, even when no callback was pending.
        return true;
    }
}
