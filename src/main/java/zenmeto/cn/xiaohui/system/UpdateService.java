/*
 * Singleton that decides whether a newer app build is available and stores update data in the
 * key-value store named "system". checkForUpdate picks a path by the current chat server id. For
 * listed ids it queries the chat server endpoint and falls back to the HotTub endpoint when that
 * yields false or fails; for any other id it goes through requestLegacyUpdate. Both paths compare
 * the response's versionCode and versionName with the built-in version. When an update is found,
 * they save the changelog URL, the raw response, the latest version and the description under keys
 * that end with the chat server id. The same store also holds first-run, user-protocol and
 * assistant-tip flags.
 */
package zenmeto.cn.xiaohui.system;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.Lmsg;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class UpdateService {
    private static final String TAG = "UpdateService";
    private static final String CURRENT_VER_KEY = "CURRENT_VER";
    private static final String CURRENT_VER_NUM_KEY = "CURRENT_VER_NUM";
    private static final String SHOWED_ASSISTANT_TIPS_KEY = "SHOWED_ASSISTANT_TIPS";
    private static final String HAS_SHOWED_USER_PROTOCOL_DIALOG_KEY = "HAS_SHOWED_USER_PROTOCOL_DIALOG";
    /**
     * volatile makes a thread that sees a non-null ins also see a fully built instance, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile UpdateService ins;
    private KeyValueDao dao = KeyValueDao.getDao("system");

    private UpdateService() {
    }

    //获取第一个点前面的字符串
    public static String getFirstSegment(String version){
        // With no dot or a null input the value is returned unchanged. For example, "4.9.31" gives
        // "4" and "5" gives "5".
        if (version!=null &&version.contains(".")) {
            version = version.substring(0, version.indexOf("."));
        }
       return version;
    }
    public static UpdateService getInstance() {
        if (ins == null) {
            synchronized (UserService.class) {
                if (ins == null) {
                    ins = new UpdateService();
                }
            }
        }
        return ins;
    }

    //获取第一个点和第二个点中间的字符串
    public static String getSecondSegment(String version){
        String str_r_value="";
        // With two or more dots, this returns the text between the first and last dot, padding a
        // one-character result with a leading 0. So "4.9.31" gives "09" and "4.10.5" gives "10",
        // which keeps 4.10 above 4.9 once segments are joined. With exactly one dot, everything
        // after it is returned unpadded ("4.9" gives "9"). No dot gives "".
        if (version!=null &&version.contains(".")) {
            int firstIndexOf = version.indexOf(".");
            int lastIndexOf = version.lastIndexOf(".");
            if(!(firstIndexOf==lastIndexOf)){
                str_r_value = version.substring(firstIndexOf + 1, lastIndexOf);
                if (str_r_value.length()==1){
                    str_r_value="0"+str_r_value;
                }
            }else{
                str_r_value=version.substring(firstIndexOf+1);
            }
        }
        return  str_r_value;
    }

    private void requestLegacyUpdate(CheckForUpdateListener listener, BizFailListener fail) {
        String block = "";

        JsonRestRequest.RequestWrapper requestWrapper;
        if (StringUtils.isNotBlank(block)){
            requestWrapper = ChatServerRequest.build().url("/business/sys/promotion/app/latest");
        }else{
            requestWrapper = HotTubRestRequest.build().url("/api/update/android/latest");
        }

        // On success, the response goes through the version comparison and the listener always
        // gets a result. A failed request instead goes to fail with the response's code and
        // message.
        requestWrapper.success(response -> handleLatestResponse(listener, response))
                .fail(response -> handleFailure(fail, response))
                .get();
    }

    public interface GetDownLoadUrlListener {
        void callback1(String downLoadUrl);
    }

    public interface CheckForUpdateListener {
        void callback(CheckForUpdateResult result);
    }

    /**
     * The request runs each time the observable is subscribed. The success and fail handlers each
     * emit one Boolean and then complete, so a failed request becomes false rather than an error.
     */
    private Observable<Boolean> createUpdateObservable(JsonRestRequest.RequestWrapper request) {
        return Observable.unsafeCreate(new ObservableSource<Boolean>() {
            @Override
            public void subscribe(Observer<? super Boolean> observer) {
                requestLatestObservable(request, observer);
            }
        });
    }

    /**
     * Only the current chat server's changelog keys are removed; entries for other servers stay.
     */
    private void clearCachedChangelog() {
        dao.remove(getChangelogUrlKey());
        dao.remove(getChangelogBeanKey());
    }

    private static String getPatchSuffix(String version) {
        // Needs at least two dots. It returns the last segment minus its first character, so
        // "4.9.31" gives "1". It returns "" when that segment is a single character or there are
        // fewer dots. Callers compare the result as a string, so ordering is lexicographic.
        if (version!=null &&version.contains(".")) {
            int firstIndexOf = version.indexOf(".");
            int lastIndexOf = version.lastIndexOf(".");
            if (!(firstIndexOf == lastIndexOf)) {
               String str_r_value = version.substring(lastIndexOf + 1);
               if(str_r_value.length()>1){
                   return str_r_value.substring(1);
               }
            }
        }
        return "";
    }

    private String getChangelogBeanKey() {
        return "CHANGELOG_Bean_" + ChatServerService.getInstance().getCurrentChatServerId();
    }

    private String getChangelogUrlKey() {
        return "CHANGELOG_URL_" + ChatServerService.getInstance().getCurrentChatServerId();
    }

    private static String getPatchDigit(String version) {
        // Under the same two-dot rule, this returns the first character of the last segment, so
        // "4.9.31" gives "3". With one dot or none it returns "".
        if (version!=null &&version.contains(".")) {
            int firstIndexOf = version.indexOf(".");
            int lastIndexOf = version.lastIndexOf(".");
            if (!(firstIndexOf == lastIndexOf)) {
                String str_r_value = version.substring(lastIndexOf + 1);
                if(str_r_value.length()>0){
                    return str_r_value.substring(0,1);
                }
            }
        }
        return "";
    }
    /**
     * A true from the chat server is passed straight on. A false starts a second check against the
     * HotTub endpoint, and that check's Boolean becomes the final result.
     */
    private ObservableSource<Boolean> onChatServerResult(Boolean chatServerResult) throws Exception {
        Lmsg.i(TAG, "checkForUpdate in Rx 1 chat server result: " + chatServerResult);
        if (chatServerResult){
            return Observable.just(Boolean.TRUE);
        }else{
            return createUpdateObservable(HotTubRestRequest.build().url("/api/update/android/latest"));
        }
    }

    /**
     * 检测是否有最新版本。
     */
    @SuppressLint("CheckResult")
    public void checkForUpdate(CheckForUpdateListener listener, BizFailListener fail) {
        // Only these chat server ids take the Rx path through the chat server endpoint; every
        // other id uses requestLegacyUpdate.
        long currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        boolean result =
                currentChatServerId == 2
                || currentChatServerId == 4
                || currentChatServerId == 6
                || currentChatServerId == 8
                || currentChatServerId == 126;

        if (result){
            // The final Boolean, or any error raised along the chain, reaches the subscriber on
            // the Android main thread.
            createUpdateObservable(ChatServerRequest.build().url("/business/sys/promotion/app/latest"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::onChatServerResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> deliverCheckResult(listener, aBoolean), throwable -> deliverError(fail, throwable));
        }else{
            requestLegacyUpdate(listener, fail);
        }
    }

    /**
     * Wraps the Boolean in a CheckForUpdateResult. Unlike handleLatestResponse, this sets no
     * changelog URL on the result.
     */
    private static void deliverCheckResult(CheckForUpdateListener listener, Boolean aBoolean) throws Exception {
        Lmsg.i(TAG, "checkForUpdate in Rx , 3 final result: " + aBoolean);
        CheckForUpdateResult checkForUpdateResult = new CheckForUpdateResult();
        checkForUpdateResult.setUpdateAvailable(aBoolean);
        listener.callback(checkForUpdateResult);
    }

    private static void deliverError(BizFailListener failListener, Throwable throwable) throws Exception {
        // Errors from the Rx chain are reported with the fixed code -999 and the throwable's
        // localized message.
        failListener.callback(-999, throwable.getLocalizedMessage());
    }

    private void handleLatestResponse(CheckForUpdateListener listener, JsonRestResponse response) {
        // A missing versionCode defaults to 1, so a response without it reports no update.
        long versionCode = response.optLong("versionCode", 1);
        String versionName = response.optString("versionName", "");
        String description = response.optString("description", "");
        CheckForUpdateResult cfur = new CheckForUpdateResult();
        // A remote code below 4126, or a name equal to the built-in one, means no update. A code
        // above 4126 always means an update. At exactly 4126 the names decide: there is an update
        // if the remote number is higher, or if it is equal and the remote patch suffix sorts
        // after the built-in one. For example, "4.9.75" gives 4097, the same number as the
        // built-in name, and its suffix "5" sorts after "261008", so it counts as an update.
        if (versionCode < 4126L){
            cfur.setUpdateAvailable(false);
        }else{
            boolean areEquals = TextUtils.equals(versionName, "4.9.7261008");
            if (areEquals){
                cfur.setUpdateAvailable(false);
            }else{
                long currentVersion = getVersionName2Num("4.9.7261008");
                long remoteVersion =  getVersionName2Num(versionName);

                //如果拿到的是临时版，需要比较补丁版本
                if (versionCode <= 4126L
                        && remoteVersion <= currentVersion
                        && (remoteVersion != currentVersion
                            || getPatchSuffix(versionName).compareTo(getPatchSuffix("4.9.7261008")) <= 0)) {
                    cfur.setUpdateAvailable(false);
                }else{
                    cfur.setUpdateAvailable(true);

                    // The URL defaults to null. It is returned on the result and also cached,
                    // where getChangelogUrl, getDownloadApkUrl and isUpdateAvailable read it
                    // later.
                    String changeLogUrlVal = response.optString("changeLogUrl", null);

                    cfur.setChangelogUrl(changeLogUrlVal);

                    if (!TextUtils.isEmpty(changeLogUrlVal)){
                        Uri changeLogUri = Uri.parse(changeLogUrlVal);
                        changeLogUri.getHost();
                    }

                    // The four values are staged in one ContentValues and written together by a
                    // single commit.
                    ContentValues cv = dao.getContentValues();
                    dao.saveWithoutCommit(cv, getChangelogUrlKey(), cfur.getChangelogUrl());
                    dao.saveWithoutCommit(cv, getChangelogBeanKey(), response.toString());
                    dao.saveWithoutCommit(cv, getVersionKeyForLatestVersion(), versionName);
                    dao.saveWithoutCommit(cv, getVersionKeyForUpdateDescription(), description);
                    dao.commit(cv);
                }
            }
        }
        // Every branch reaches this call, so the listener gets exactly one result for each
        // successful response.
        listener.callback(cfur);
    }
    private static void handleFailure(BizFailListener fail, JsonRestResponse response) {
        fail.callback(response.code(), response.message());
    }
    /**
     * Same decision as handleLatestResponse, but the outcome is emitted to an Rx observer and the
     * changelog URL is only cached, not returned.
     */
    private void handleLatestResponseObservable(Observer observer, JsonRestResponse response) {
        long versionCode = response.optLong("versionCode", 1);
        String versionName = response.optString("versionName", "");
        String description = response.optString("description", "");

        if (versionCode < 4126L){
            observer.onNext(false);
        }else{
            boolean areEquals = TextUtils.equals(versionName, "4.9.7261008");
            if (areEquals){
                observer.onNext(false);
            }else{
                long currentVersion = getVersionName2Num("4.9.7261008");
                long remoteVersion =  getVersionName2Num(versionName);

                //如果拿到的是临时版，需要比较补丁版本
                if (versionCode <= 4126L
                        && remoteVersion <= currentVersion
                        && (remoteVersion != currentVersion
                            || getPatchSuffix(versionName).compareTo(getPatchSuffix("4.9.7261008")) <= 0)) {
                    observer.onNext(false);
                }else{
                    ContentValues cv = dao.getContentValues();
                    String changelogUrlVal = response.optString("changeLogUrl", null);
                    dao.saveWithoutCommit(cv, getChangelogUrlKey(),changelogUrlVal);
                    dao.saveWithoutCommit(cv, getChangelogBeanKey(), response.toString());
                    dao.saveWithoutCommit(cv, getVersionKeyForLatestVersion(), versionName);
                    dao.saveWithoutCommit(cv, getVersionKeyForUpdateDescription(), description);
                    dao.commit(cv);

                    observer.onNext(true);
                }
            }
        }
        // Completing after the single onNext ends the sequence, so flatMap and the subscriber can
        // finish.
        observer.onComplete();
    }
    private static void handleFailureObservable(Observer observer, JsonRestResponse response) {
        Lmsg.i(TAG, "chatServerUpdateObservable fail, onError");
        // A failure becomes false, which makes onChatServerResult go on to try the HotTub
        // endpoint.
        observer.onNext(false);
        observer.onComplete();
    }
    private void requestLatestObservable(JsonRestRequest.RequestWrapper requestWrapper, Observer observer) {
        requestWrapper
                .success(response -> handleLatestResponseObservable(observer, response))
                .fail(response -> handleFailureObservable(observer, response))
                .get();
    }

    public void cacheShowedAssistTips() {
        dao.save(SHOWED_ASSISTANT_TIPS_KEY, true);
    }

    /**
     * 清除以前版本留下的数据。
     */
    @Deprecated
    public void clearDataAfterFirstRunOfTheNewVersion() {
        // If the stored version name differs from the built-in one, including when nothing is
        // stored yet, the current name is recorded. The current chat server's cached changelog is
        // then dropped.
        String currentVersion = dao.get(CURRENT_VER_KEY);
        if (!TextUtils.equals("4.9.7261008", currentVersion)){
            dao.save(CURRENT_VER_KEY, "4.9.7261008");
            clearCachedChangelog();
        }
    }

    /**
     * 缓存当前的版本号
     */
    public void cacheVerNum() {
        // After this write, isFirstRun returns false until the built-in number changes.
        dao.save(CURRENT_VER_NUM_KEY, "4126");
    }

    /**
     * 确认用户协议
     */
    public void confirmUserProtocol(){
        dao.save(HAS_SHOWED_USER_PROTOCOL_DIALOG_KEY, true);
    }

    /**
     * 不同意用户协议
     */
    public void disagreeUserProtocol(){
        dao.save(HAS_SHOWED_USER_PROTOCOL_DIALOG_KEY, false);
    }

    public String getChangelogBean() {
        return dao.get(getChangelogBeanKey());
    }

    public String getChangelogUrl() {
        return dao.get(getChangelogUrlKey());
    }
    /**
     * 根据缓存的更新日志地址返回apk下载地址
     */
    public String  getDownloadApkUrl(){
        // The download location is chosen by how the cached changelog URL ends. No cached URL, or
        // an ending that matches neither case, gives null.
        String changelogUrl = getChangelogUrl();
        if (TextUtils.isEmpty(changelogUrl)){
            return null;
        }
        if (changelogUrl.endsWith("/app/show")){
            return NetReqInitHelp.getInstance().chatServerApi.getCurrentChatServerApi()+
                    "/file/promotion/app/xiaohui.apk";
        } else if(changelogUrl.endsWith("/android/show")){
            return "https://downloads.example/api/update/android/download";

        }else{
            return null;
        }
    }
    /***
     * 返回key需要加上聊天服务器id,这样每一台服务器里都有这个标志
     */
    public String getVersionKeyForLatestVersion() {
        return "VERSION_KEY_FOR_LATEST_VERSION_"+ChatServerService.getInstance().getCurrentChatServerId();
    }
    public String getVersionKeyForUpdateDescription() {
        return "VERSION_KEY_FOR_UPDATE_DESCRIPTION_"+ChatServerService.getInstance().getCurrentChatServerId();
    }
    public String getVersionKeyForUpdateUsage() {
        return "VERSION_KEY_FOR_UPDATE_USAGE_"+ChatServerService.getInstance().getCurrentChatServerId();
    }

    public long getVersionName2Num(String versionName){
        // Joins the first segment, the padded second segment and the first patch digit, then
        // parses the result. For example, "4.9.31" becomes "4"+"09"+"3" = 4093 and "4.10.5"
        // becomes 4105. An empty name produces an empty string and so returns 0.
        String namestr=getFirstSegment(versionName)+ getSecondSegment(versionName)+getPatchDigit(versionName);
        if(StringUtils.isNotBlank(namestr)){
            return Long.parseLong(namestr);
        }
        return 0;
    }

    public boolean hasConfirmUserProtocol(){
        // Defaults to false when the flag was never saved, so the protocol counts as unconfirmed
        // until confirmUserProtocol runs.
        return dao.getBoolean(HAS_SHOWED_USER_PROTOCOL_DIALOG_KEY, false);
    }

    public boolean hasShowedAssistTips() {
        return dao.getBoolean(SHOWED_ASSISTANT_TIPS_KEY, false);
    }

    public boolean isFirstRun() {
        String cachedVerNum = dao.get(CURRENT_VER_NUM_KEY);
        // True when no number is cached or the cached one differs from the built-in number.
        // cacheVerNum turns it false.
        return TextUtils.isEmpty(cachedVerNum) || !"4126".equals(cachedVerNum);
    }

    /**
     * 是否有新版本。
     */
    @Deprecated
    public boolean isUpdateAvailable() {
        // Checks only whether a changelog URL key exists for the current server. Both response
        // handlers write that key when they find an update, and clearCachedChangelog removes it.
        return dao.has(getChangelogUrlKey());
    }
}
