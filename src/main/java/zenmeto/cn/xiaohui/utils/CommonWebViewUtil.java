/*
 * Helpers for embedded web pages: cache-busting URLs, wiping browser state, sorting files by
 * extension and handing a video to another app. Both clearCache overloads end in
 * clearSystemWebViewCache, so platform cookies and storage are wiped whichever engine ran. The
 * is*File checks compare the text after the last dot, lowercased, against fixed extension lists.
 * handleRecordVideo wraps the recording handle in an Observable that emits one true and completes,
 * subscribed on the io scheduler and delivered on the main thread.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.lanvalor.xhcommonlib.recordhandle.RecordVideoHandle;
import com.lanvalor.xhcommonlib.recordhandle.RecordVideoHandleFactory;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zenmeto.cn.xiaohui.log.LogUtils;

public class CommonWebViewUtil {
    /**
     * 15 * 1000 = 15000 and 8 * 1000 = 8000; both values are milliseconds, not seconds.
     */
    public static final int LOAD_TIMEOUT_MS = 15 * 1000;
    public static final int CONNECT_TIMEOUT_MS = 8 * 1000;

    public static final int DELAY_MS = 2000;
    public static final int ZERO = 0;
    public static final int MAX_COUNT_SEVEN = 7;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final String BLANK_PAGE_URL = "about:blank";
    /**
     * Entries keep their leading dot and are joined by ";" because isImageOrCssFile looks for the
     * URL's ".ext" as a whole ";"-delimited entry of this string. ".js" and ".css" sit alongside the images.
     */
    public static final String IMAGE_CSS_SUFFIXES = ".jpg;.png;.jpeg;.gif;.bmp;.ico;.js;.css";

    private static final String LOG_TAG = "CommonWebViewUtil";

    public static final String OVERTIME_KEY = "overtime";
    public static final String IS_CACHE_KEY = "isCache";
    public static final String URL_KEY = "url";

    /**
     * Entries are lowercase and dotless because only the input is lowercased and it is compared
     * without its dot.
     */
    private final static String[] VIDEO_EXTENSIONS = {"mp3", "mp4", "flv", "avi", "3gp", "webm", "ts", "ogv", "m3u8", "asf", "wmv", "rm", "rmvb", "mov", "mkv",};

    /**
     * IMAGE_CSS_SUFFIXES repeats these with dots, so adding a type here does not add it there.
     */
    private final static String[] IMAGE_EXTENSIONS = {"jpg", "png", "jpeg", "gif", "bmp", "ico"};
    /**
     * 给URL后边拼接时间戳
     */
    public static String appendTimestampIfNotExist(String originUrl) {
        // A null URL comes back unchanged, and the check ignores case, so "a.html?TimeStamp=5" is
        // left alone.
        if(originUrl != null && !originUrl.toLowerCase().contains("timestamp" + '=')){
            // An existing query gets "&", otherwise "?" starts one: "a.html?x=1" becomes
            // "a.html?x=1&timestamp=<current millis>".
            if(originUrl.contains("?")){
                originUrl = originUrl + String.format("&%s=%d", "timestamp", System.currentTimeMillis());
            }else {
                originUrl = originUrl + String.format("?%s=%d", "timestamp", System.currentTimeMillis());
            }
        }
        return originUrl;
    }


    /**
     * The single value every handleRecordVideo subscriber receives, followed by completion.
     */
    private static void signalSuccess(Observer observer) {
        observer.onNext(true);
        observer.onComplete();
    }


    /**
     * Passing true also removes disk cache files; the process-wide wipe called afterwards affects
     * every WebView in the app, not only this one.
     */
    public static void clearCache(WebView webView) {
        if (webView != null) {
            LogUtils.i(LOG_TAG, "clear system webview local cache. ");
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearSslPreferences();
            clearSystemWebViewCache(webView.getContext());
        }
    }


    /*
     * 清楚缓存
     */
    public static void clearSystemWebViewCache(Context context){
        // From API 21 the asynchronous remove calls take a null callback and flush writes the
        // emptied cookie store out; web storage and geolocation grants are cleared only on this
        // branch.
        if (Build.VERSION.SDK_INT >= 21) {
            WebStorage.getInstance().deleteAllData();
            GeolocationPermissions.getInstance().clearAll();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            // Below API 21 cookie changes go through CookieSyncManager, so it is created, started,
            // and after removal stopped and synced to persist the empty store.
            CookieSyncManager systemCookieManager = CookieSyncManager.createInstance(context);
            systemCookieManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            //移除
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            //移除
            systemCookieManager.stopSync();
            systemCookieManager.sync();
        }
    }
    /**
     * 执行录像处理；已执行时延迟 1500ms 再通知，否则立即通知
     */
    private static void recordVideoThenSignal(Context context, Observer observer) {
        // Without a handle, or when execRecordVideo returns false, true is emitted at once;
        // otherwise signalSuccess is handed to ThreadPoolUtils.executeOnIo with 1500L.
        RecordVideoHandle recordVideoHandle = RecordVideoHandleFactory.INSTANCE.provide();
        if (recordVideoHandle == null || !recordVideoHandle.execRecordVideo(context)) {
            observer.onNext(true);
            observer.onComplete();
            return;
        }
        ThreadPoolUtils.executeOnIo(() -> signalSuccess(observer), 1500L);
    }

    public static Observable<Boolean> handleRecordVideo(Context context) {
        // Nothing runs until subscription; execRecordVideo then runs on the io scheduler, and
        // observeOn moves the true and the completion to the main thread.
        return Observable.<Boolean>unsafeCreate(observer -> recordVideoThenSignal(context, observer)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isImageFile(String fileName){
        // "IMG.JPG" gives "jpg" and matches; "a.tar.gz" gives "gz" and fails; "v1.2/clip" gives
        // "2/clip" and fails. Empty or dotless names return false.
        if(!TextUtils.isEmpty(fileName) && fileName.lastIndexOf('.') > -1){
            String fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
            for(int i= 0;i < IMAGE_EXTENSIONS.length;i++){
                if(IMAGE_EXTENSIONS[i].equals(fileExtension.toLowerCase())){
                    return true;
                }
            }
           return false;
        }else {
           return false;
        }
    }
    public static  boolean isImageFileExtension(String imageExtension) {
        // Takes a bare extension: "PNG" matches, ".png" does not.
        if (TextUtils.isEmpty(imageExtension)) {
            return false;
        }
        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
            if (IMAGE_EXTENSIONS[i].equals(imageExtension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImageOrCssFile(String url) {
        if (url == null) {
            return false;
        }
        // The substring keeps the dot and everything after it, so a query defeats the match:
        // "a.png" gives ".png" and is found, "a.png?v=1" gives ".png?v=1" and is not.
        int pos = url.lastIndexOf(".");
        if(pos > -1){
            String  extension = url.substring(pos).toLowerCase().trim();
            // Wrapping both sides in ";" forces a whole-entry match, so ".pn" cannot hit inside
            // ".png".
            if((";" + IMAGE_CSS_SUFFIXES + ";").contains(";" + extension + ";")){
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFile(String fileName){
        // "movie.MKV" gives "mkv" and matches; "movie.mkv.part" gives "part" and fails.
        if(!TextUtils.isEmpty(fileName) && fileName.lastIndexOf('.') > -1){
            String fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
            for(int i= 0;i < VIDEO_EXTENSIONS.length;i++){
                if(VIDEO_EXTENSIONS[i].equals(fileExtension.toLowerCase())){
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }
    public static  boolean isVideoFileExtension(String videoExtension) {
        // "M3U8" matches, ".m3u8" does not.
        if (TextUtils.isEmpty(videoExtension)) {
            return false;
        }
        for (int i = 0; i < VIDEO_EXTENSIONS.length; i++) {
            if (VIDEO_EXTENSIONS[i].equals(videoExtension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static void openVideoFile(Activity activity, String file) {
        LogUtils.i("CommonWebViewUtil", "file:" + file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File realFile = new File(file);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", realFile);
            intent.setDataAndType(contentUri, "video/*");
        }else{
            Uri uri = Uri.fromFile(realFile);
            // setFlags replaces rather than adds, so this branch carries only
            // FLAG_ACTIVITY_NEW_TASK and no read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "video/*");
        }
        activity.startActivity(intent);
    }

    public  static  void clearCache(com.tencent.smtt.sdk.WebView  qtWebView) {
        if(qtWebView != null){
            //清除缓存
            boolean canLoadX5 = QbSdk.canLoadX5(qtWebView.getContext());
            IX5WebViewExtension x5WebViewExtension = qtWebView.getX5WebViewExtension();
            boolean hasX5WebViewExtension = x5WebViewExtension != null;
            boolean isTbsInited = QbSdk.isTbsCoreInited();
            LogUtils.i(LOG_TAG, "clear x5webview local cache and reset. canLoadX5="+canLoadX5+" isX5Web="+hasX5WebViewExtension+" isTbsInited="+isTbsInited);
            qtWebView.clearCache(true);
            qtWebView.clearHistory();
            qtWebView.clearFormData();
            qtWebView.clearSslPreferences();
            com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
            com.tencent.smtt.sdk.GeolocationPermissions.getInstance().clearAll();
            //清除所有的缓存，包括浏览器，  图片缓存，离线，  cookies， 加载状态等相关信息
            // 清除 多进程内核 存储的 数据
            QbSdk.clearAllDefaultBrowser(qtWebView.getContext());
            QbSdk.clearAllWebViewCache(qtWebView.getContext(), true);
            QbSdk.reset(qtWebView.getContext(), true);
            QbSdk.clear(qtWebView.getContext());

            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();


            // Runs last so the system WebView's cookies and storage are cleared too, even when
            // this view ran on the X5 core.
            clearSystemWebViewCache(qtWebView.getContext());
        }
    }



}
