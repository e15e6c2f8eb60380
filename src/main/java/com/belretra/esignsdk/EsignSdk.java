/*
 * Stores process-wide settings for a verification flow and its H5 web screen, and decides whether
 * the app is licensed before reporting to a ResultListener. Callers get the shared instance from
 * getInstance, call init with the app id and secret, set any appearance values, then call verify.
 * verify decrypts the secret with the app id into LocalData and checks it against the app id and
 * package name. It then reads a cached license file through checkLicense, or asks the server
 * through requestCheck when no file exists. Outcomes reach the caller through notifySuccess or
 * notifyFail.
 */
package com.belretra.esignsdk;

import sdk.core.common.util.CryptoUtil;
import sdk.core.common.util.DeviceUtil;
import sdk.core.common.util.DigestUtil;
import sdk.core.common.util.FileUtil;
import sdk.core.common.util.HexUtil;
import sdk.core.ui.ThemeManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belretra.base.net.RetrofitManager;
import com.belretra.base.net.request.CheckRequest;
import com.belretra.esignsdk.data.CheckResult;
import com.belretra.esignsdk.data.CloseEvent;
import com.belretra.esignsdk.data.LocalData;
import com.belretra.esignsdk.h5.H5Activity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class EsignSdk {

    /**
     * Request code that startH5Activity passes to startActivityForResult, so the calling Activity
     * can match the result in onActivityResult.
     */
    public static int REQUEST_CODE_H5 = 0x0011;

    /**
     * Set by init; verify fails at once while this or appSecret is null. It is also the decryption
     * key for the secret, the cached license and the server reply.
     */
    public String appId = null;

    public String appSecret = null;

    public String realScheme = "esign://facesdk";

    public String signScheme = "esign://facesdk";

    /**
     * Replaced on every verify call; after clearListener, later asynchronous results are dropped
     * because the notify methods skip a null listener.
     */
    public ResultListener listener = null;

    public int titleHeight = 0;

    public int closeSize = 0;

    public int titleSize = 0;

    public int backIconSize = 0;

    /**
     * Defaults to a color resource id; setTitleColor also forwards the value to ThemeManager.
     */
    public int titleColor = R.color.color_fafafa;

    public int titleTextColor = 0;

    public int closeTextColor = 0;

    public int circleColor = 0;

    public int circleSize = 200;

    public int circleWidth = 8;

    public String title = "";

    /**
     * Filled by verify from the decrypted secret; requestCheck dereferences it without a null
     * check, so it must be set before a server check runs.
     */
    public LocalData localData;


    public boolean showLoading = true;


    /**
     * Created on the first getInstance call with double-checked locking; being public, direct
     * assignment replaces the shared instance for every caller.
     */
    public static EsignSdk instance;

    /**
     * Static accessor the anonymous consumer in requestCheck uses to reach appId.
     */
    public static String getAppId(EsignSdk sdk) {
        return sdk.appId;
    }

    public static EsignSdk getInstance() {
        if (instance == null) {
            synchronized (EsignSdk.class) {
                if (instance == null) {
                    instance = new EsignSdk();
                }
            }
        }
        return instance;
    }


    public String getSignScheme() {
        return signScheme;
    }

    public int getCloseTextColor() {
        return closeTextColor;
    }

    public String getRealScheme() {
        return realScheme;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /**
     * Returns the whole text with "\n" after each line, so a file holding lines a and b gives
     * "a\nb\n". Returns "" for a directory or when reading throws, after printing the exception.
     */
    public String readFile(String path) {
        String content = "";
        File file = new File(path);
        if (!file.isDirectory()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(
                        instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
                instream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }


    /**
     * Static and shared: verify sets it to the pituLicense file in the app's external files
     * directory, and requestCheck writes to this path with appId appended.
     */
    public static String licenseFilePath = "";

    public void clearListener() {
        this.listener = null;
    }


    public void verify(Context context, ResultListener listener) {
        this.listener = listener;
        if (this.appId == null || this.appSecret == null) {
            notifyFail();
            return;
        }
        this.listener = listener;

        // The license file lives in the app-specific external files directory, which is created if
        // it does not exist.
        File file = context.getExternalFilesDir(null);
        if (!file.exists()) {
            file.mkdirs();
        }
        licenseFilePath = file + "/pituLicense";
        File licenseFile = new File(licenseFilePath);

        String info = null;
        try {
            // The secret is decrypted with the app id; any exception ends verification with
            // notifyFail.
            info = CryptoUtil.getInstance().decrypt(appId, appSecret);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFail();
            return;
        }
        // When decryption yields null, the identity check is skipped and localData keeps whatever
        // value it already held.
        if (info != null) {
            Gson gson = new Gson();
            localData = gson.fromJson(info, LocalData.class);
            if (localData == null || localData.getAppDate() == null) {
                notifyFail();
                return;
            }
            // The decoded feature must equal appId and the bundle id must equal the running
            // package name, so a secret issued for another package fails here.
            if (!appId.equals(localData.getAppDate().getFeature()) || !localData.getAppDate().getBundleId().equals(context.getPackageName())) {
                notifyFail();
                return;
            }
        }
        // A cached license takes precedence over a server check; if checkLicense throws, control
        // falls through to notifyFail.
        if (licenseFile.exists()) {
            String licenseInfo = readFile(licenseFile.getAbsolutePath());
            try {
                checkLicense(context, licenseInfo,false);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (localData != null) {
            requestCheck(context, true);
            return;
        }
        notifyFail();
    }

    /**
     * Decrypts the stored license with appId into a CheckResult. Status 1 succeeds at once without
     * looking at the expiry. Any other status asks the server again while the current time is
     * before expiredTime and fails after it, so status 0 with a future expiry leads to
     * requestCheck.
     */
    public void checkLicense(Context context, String licenseInfo,boolean writeFile) throws Exception {
        Gson gson = new Gson();
        String localInfo = CryptoUtil.getInstance().decrypt(appId, licenseInfo);
        CheckResult checkResult = gson.fromJson(localInfo, CheckResult.class);
        if (checkResult == null) {
            notifyFail();
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (checkResult.getStatus() == 1) {
            notifySuccess();
            return;

        } else {
            if (currentTime < checkResult.getExpiredTime()) {
                requestCheck(context, true);
                return;
            } else {
                notifyFail();
            }
        }
    }

    /**
     * Signs the request with the hex MD5 of pituLicense, bundle id, platform, timestamp and device
     * id concatenated in that order. For example, values L, p, android, 1000 and D hash the string
     * "Lpandroid1000D". The same timestamp is sent as a string so the server can rebuild the
     * signature.
     */
    public final void requestCheck(Context context, boolean writeFile) {
        String pituLicense = localData.getPituLicense();
        String bundleId = localData.getAppDate().getBundleId();
        String platform = localData.getAppDate().getPlatform();
        String deviceId = DeviceUtil.getDeviceId(context);
        long currentTime = System.currentTimeMillis();
        String pramsMd5 = pituLicense + bundleId + platform + currentTime + deviceId;
        String sign = HexUtil.toHexString(DigestUtil.md5(pramsMd5.getBytes()));
        CheckRequest checkRequest = new CheckRequest(pituLicense, bundleId, platform, currentTime + "", deviceId, sign);
        URL url = null;
        // A missing or malformed URL from the decoded data ends with notifyFail before any request
        // is made.
        String urlPath = localData.getAppDate().getUrl();
        if (urlPath == null) {
            notifyFail();
            return;
        }
        try {
            url = new URL(urlPath);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            notifyFail();
            return;
        }

        String host = url.getHost();
        String basrUrl = url.getProtocol() + "://" + host;
        // Reinitialized with this base on every check, since the URL comes from the decoded data.
        RetrofitManager.INSTANCE.init(context, basrUrl);
        // The request runs on the IO scheduler and the result is observed on the main thread, so
        // listener callbacks from a server check run on the main thread.
        RetrofitManager.INSTANCE
                .getService().checkLicense(localData.getAppDate().getUrl(), checkRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The reply is ciphertext decrypted with appId; only status 1 counts as
                        // success.
                        String info = CryptoUtil.getInstance().decrypt(getAppId(EsignSdk.this), s);

                        Gson gson = new Gson();

                        CheckResult checkResult = gson.fromJson(info, CheckResult.class);

                        if (checkResult == null || checkResult.getStatus() != 1) {
                            notifyFail();
                        } else {
                            // Stores the raw encrypted reply, not the decrypted JSON, so a later
                            // read must decrypt it again.
                            FileUtil.writeFile(licenseFilePath + getAppId(EsignSdk.this), s.toString());
                            notifySuccess();
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Any network or conversion error is reported as a failure.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        notifyFail();
                    }
                });
    }

    public int getBackIconSize() {
        return backIconSize;
    }

    public int getCloseSize() {
        return closeSize;
    }


    public int getCircleSize() {
        return circleSize;
    }

    public int getCircleWidth() {
        return circleWidth;
    }

    /**
     * Does nothing when no listener is set, for example after clearListener.
     */
    public void notifyFail() {
        if (listener != null) {
            listener.onFail();
        }
    }

    public void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }


    public int getTitleHeight() {
        return titleHeight;
    }


    public String getTitle() {
        return title;
    }


    public int getTitleColor() {
        return titleColor;
    }

    public boolean isShowLoading() {
        return showLoading;
    }


    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Posts a CloseEvent on the default EventBus; any effect depends on a subscriber being
     * registered for that event.
     */
    public void finishH5Activity() {
        EventBus.getDefault().post(new CloseEvent());
    }


    /**
     * Only stores the credentials; no check happens until verify.
     */
    public void init(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setBackIconSize(int backIconSize) {
        this.backIconSize = backIconSize;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setCloseSize(int closeSize) {
        this.closeSize = closeSize;
    }

    public void setCloseTextColor(int closeTextColor) {
        this.closeTextColor = closeTextColor;
    }

    public void setRealScheme(String realScheme) {
        this.realScheme = realScheme;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setSignScheme(String signScheme) {
        this.signScheme = signScheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        // The title color is also pushed to ThemeManager, so it reaches code that reads the theme
        // rather than this field.
        ThemeManager.getInstance().setTitleColor(titleColor);
    }


    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }


    /**
     * Opens H5Activity with the page address in the "url" extra; the outcome returns to the given
     * Activity under REQUEST_CODE_H5.
     */
    public void startH5Activity(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, H5Activity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_CODE_H5);
    }

    /**
     * Synchronous failures call back on the caller's thread, while server-check outcomes arrive on
     * the main thread.
     */
    public interface ResultListener {
        void onSuccess();

        void onFail();
    }
}
