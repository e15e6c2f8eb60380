/*
 * Works out which SkinEntity to show for the current user's chat server and keeps parsed skins in
 * a map keyed by "skin_<chatServerId>". loadTemplateSkin fetches the user's template on an IO
 * thread with a 10-second timeout, and applyTemplateSkin then picks one of three sources: a
 * bundled asset skin, a skin.xml already unpacked under the external files dir, or a server skin
 * info call followed by a zip download, unpack and parse. Once the download path starts, any
 * failure caches the bundled default skin, and the caller's listener is invoked either way.
 * getSkinEntity reads the cache, then disk, then assets, and overlays a provider's base colour on
 * the title bar.
 */
package zenmeto.cn.xiaohui.skin;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AntZipUtil;
import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.route.IChameleonProvider;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.Template;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileReqCallback;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONObject;

public class SkinService {

    /**
     * Last-resort asset folder name: loadAssetSkin("default") reads
     * template/default/skin/skin.xml.
     */
    public static final String DEFAULT_SKIN_TYPE = "default";
    public static final String DEPRECATED_SKIN_TYPE = "deprecated";
    /**
     * Eagerly built singleton returned by getInstance; the static accessors getSkinEntity and
     * getDefaultSkinEntity go through it.
     */
    private static final SkinService INSTANCE = new SkinService();
    /**
     * Store opened under the name "skin". This class only writes to it, saving the latest skin
     * version under buildSkinVersionKey.
     */
    private KeyValueDao keyValueDao;
    /**
     * Current skin per chat server, keyed by buildSkinKey. It is a concurrent map because writes
     * happen in network and Rx callbacks while reads come from getSkinEntity, which may run on
     * different threads.
     */
    private Map<String,SkinEntity> skinEntityCache;
    /**
     * Descriptor expected at the top of each unpacked skin folder and of each asset skin folder.
     */
    private static final String SKIN_FILE_NAME = "skin.xml";
    public static final String TAG = "SkinService";

    /**
     * Separate per-server cache for the plain "default" asset skin, filled lazily by
     * loadCachedDefaultSkin, with no colour overlay.
     */
    private Map<String,SkinEntity> defaultEntityCache;

    public SkinService(){
        keyValueDao = KeyValueDao.getDao("skin");
        skinEntityCache = new ConcurrentHashMap<>();
        defaultEntityCache = new ConcurrentHashMap<>();
    }

    /**
     * Returns the container holding the upstream and downstream subscriptions so the caller can
     * cancel. The terminal handlers dispose it themselves after invoking the listener, so the
     * container cannot be reused.
     */
    public CompositeDisposable loadTemplateSkin(final BizIgnoreResultListener bizIgnoreResultListener){
        User currentUser = UserService.getInstance().getCurrentUser();
        final long chatServerId = currentUser.getChatServerId();
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        // unsafeCreate passes the raw observer to subscribeTemplate, which must call onSubscribe
        // itself. If no template arrives within 10 seconds, timeout raises an error that
        // onTemplateError handles.
        Observable<Template> template = Observable.<Template>unsafeCreate(e -> {
            subscribeTemplate(currentUser, e);
        }).timeout(10,TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> addDisposable(compositeDisposable, disposable));
        // Routes the single emitted template to onTemplateLoaded and any stream error, including
        // the timeout, to onTemplateError.
        compositeDisposable.add(template.subscribe(tmplt -> onTemplateLoaded(chatServerId, bizIgnoreResultListener, currentUser, compositeDisposable, tmplt), throwable -> onTemplateError(chatServerId, bizIgnoreResultListener, compositeDisposable, throwable), () -> onTemplateComplete(), disposable ->onTemplateSubscribe(disposable)));
        return compositeDisposable;
    }

    private void subscribeTemplate(User currentUser, Observer<? super Template> e) {
        // This Disposable only logs. Disposing it does not cancel the TemplateService request
        // already in flight.
        e.onSubscribe(new Disposable() {
            @Override
            public void dispose() {
                LogUtils.v(TAG,"dispose");
            }

            @Override
            public boolean isDisposed() {
                LogUtils.v(TAG,"isDisposed");
                return false;
            }
        });
        TemplateService.getInstance().getTemplate(currentUser, template -> {
            e.onNext(template);
            e.onComplete();
        }, (errorCode, errorDesc) -> {
            e.onNext(Template.INSTANCE);
            e.onComplete();
            LogUtils.e(TAG,"load template failed");
        });
    }

    /**
     * Used from doOnSubscribe so the upstream subscription joins the container that the terminal
     * handlers dispose.
     */
    private static void addDisposable(CompositeDisposable compositeDisposable, Disposable disposable) throws Exception {
        compositeDisposable.add(disposable);
    }

    /**
     * Template.INSTANCE marks the fallback from subscribeTemplate. In that case only the template
     * service is initialised for this server, no skin is cached, and getSkinEntity later falls
     * back to its own lookup.
     */
    private void onTemplateLoaded(long chatServerId, BizIgnoreResultListener bizIgnoreResultListener, User currentUser, CompositeDisposable compositeDisposable, Template tmplt) throws Exception {
            if(tmplt == Template.INSTANCE){
                TemplateService.getInstance().initIfNeed(chatServerId);
                bizIgnoreResultListener.callback();
            }else{
                applyTemplateSkin(bizIgnoreResultListener, currentUser, tmplt);
            }
            // Disposing after the callback also ends the pending timeout.
            compositeDisposable.dispose();
    }

    /**
     * Reached on the 10-second timeout or any other stream error, and handled like the
     * fallback-template case.
     */
    private static void onTemplateError(long chatServerId, BizIgnoreResultListener bizIgnoreResultListener, CompositeDisposable compositeDisposable, Throwable throwable) throws Exception {
        TemplateService.getInstance().initIfNeed(chatServerId);
            bizIgnoreResultListener.callback();
            compositeDisposable.dispose();
    }

    /**
     * Logging only; all real work happens in onNext or onError.
     */
    private static void onTemplateComplete() throws Exception {
        LogUtils.v(TAG,"onComplete...");
    }

    private static void onTemplateSubscribe(Disposable disposable) throws Exception {
        LogUtils.v(TAG,"onSubscribe...");
    }

    /**
     * Versions "1" and "2" use a bundled asset skin named by the template's default skin type. Any
     * other version is treated as a downloadable skin stored under <external files>/<skin
     * folder>/<chatServerId>_<version>.
     */
    private void applyTemplateSkin( BizIgnoreResultListener bizIgnoreResultListener, User currentUser, Template tmplt) {
        long chatServerId = currentUser.getChatServerId();
        String skinKey = buildSkinKey(chatServerId);
        String skinVersion = tmplt.getSkinVersion();
        // A null skin version throws NullPointerException here, because switch on a String
        // dereferences it.
        switch (skinVersion){
            case "1":
            case "2":
                SkinEntity skinEntity = resolveSkinEntity(skinKey, tmplt.getDefaultSkinType());
                skinEntityCache.put(skinKey,skinEntity);
                bizIgnoreResultListener.callback();
                return;
        }
        // The template's version is recorded before any download is tried. For server 7 and
        // template 3 the key is skin_version_7_3, which onSkinInfoReceived later overwrites with
        // the info call's version.
        String versionKey = buildSkinVersionKey(tmplt.getTemplateId(), chatServerId);
        keyValueDao.save(versionKey,skinVersion);
        File file = getAppContext().getExternalFilesDir(null);
        if(file == null || !file.exists()){
            //外部存储文件夹没找到！
            SkinEntity skinEntity = resolveSkinEntity(skinKey, "default");
            skinEntityCache.put(skinKey,skinEntity);
            bizIgnoreResultListener.callback();
            return;
        }
        // For server 7 and version "5" this gives <files>/<skin folder>/7_5.
        String skinDirPath = getSkinDirPath(file, chatServerId, skinVersion);
        // The canonical-path check rejects a version string that would lead outside the skin root,
        // for example one containing ".." segments.
        if(!isInSkinRoot(file, skinDirPath)){
            LogUtils.e(TAG,"skin dir not under skin root, use default skin");
            useDefaultSkin(skinKey, bizIgnoreResultListener);
            return;
        }
        File skinDir = new File(skinDirPath);
        String skinXmlFilePath = skinDirPath + File.separator + SKIN_FILE_NAME;
        File skinXmlFile = new File(skinXmlFilePath);
        // A folder counts as downloaded only if it holds skin.xml at its top level; otherwise the
        // code goes straight to download.
        if(skinDir.exists() && skinDir.isDirectory() && skinXmlFile.exists() && skinXmlFile.isFile()){
            LogUtils.v(TAG,"skin already downloaded, no need to download, begin parsing...");
            SkinEntity skinEntity = SkinXmlParser.getInstance().readLocal(skinXmlFilePath);
            if(skinEntity != null){
                skinEntityCache.put(skinKey,skinEntity);
                bizIgnoreResultListener.callback();
                return;
            }else{
                // The unparseable copy is deleted first, so the download below unpacks into a
                // fresh folder.
                LogUtils.e(TAG,"parse skin xml failed, try to reload skin from api. delete skin dir:" + FileUtils.delete(skinDir));
            }
        }else{
            LogUtils.v(TAG,"skin not exists, try to download the skin...");
        }
        // Every failure in the download chain goes through the error callback to useDefaultSkin,
        // so the listener is still called with the default asset skin cached.
        downloadSkinInfo(tmplt.getTemplateId(), bizIgnoreResultListener, () -> useDefaultSkin(skinKey, bizIgnoreResultListener));
    }

    /**
     * Caches the "default" asset skin, with the colour overlay, under skinKey, then notifies the
     * caller.
     */
    private void useDefaultSkin(String skinKey, BizIgnoreResultListener bizIgnoreResultListener) {
        SkinEntity skinEntity = resolveSkinEntity(skinKey, DEFAULT_SKIN_TYPE);
        skinEntityCache.put(skinKey, skinEntity);
        bizIgnoreResultListener.callback();
    }

    /**
     * Re-reads the current user instead of taking it from the caller, so the cache key and token
     * belong to whoever is current when the download starts.
     */
    private void downloadSkinInfo(long templateId, BizIgnoreResultListener bizIgnoreResultListener, BizIgnoreResultListener errorCallback) {
        User currentUser = UserService.getInstance().getCurrentUser();
        long chatServerId = currentUser.getChatServerId();
        String skinKey = buildSkinKey(chatServerId);
        File file = getAppContext().getExternalFilesDir(null);
        // Only null is checked here, unlike applyTemplateSkin, which also requires the directory
        // to exist.
        if(file == null){
            LogUtils.e(TAG,"files dir not found");
            errorCallback.callback();
            return;
        }
        requestSkinInfo(currentUser, templateId, skinInfo -> loadOrDownloadSkin(file, chatServerId, skinKey, bizIgnoreResultListener, errorCallback, skinInfo), (errorCode, errorDesc) -> onSkinInfoError(errorCallback, errorCode, errorDesc));
    }

    /**
     * The folder is keyed on the version returned by the info call, not the template's.
     */
    private void loadOrDownloadSkin(File file, long chatServerId, String skinKey, BizIgnoreResultListener bizIgnoreResultListener, BizIgnoreResultListener errorCallback, SkinInfo skinInfo) {
        String skinDirPath = getSkinDirPath(file, chatServerId, skinInfo.getVersion());
        if(!isInSkinRoot(file, skinDirPath)){
            LogUtils.e(TAG,"skin dir not under skin root");
            errorCallback.callback();
            return;
        }
        File skinDir = new File(skinDirPath);
        String skinXmlPath = skinDirPath + File.separator + SKIN_FILE_NAME;
        File skinFile = new File(skinXmlPath);
        // A folder that exists without a parseable skin.xml is not deleted here; the downloaded
        // zip is unpacked over it.
        if(skinDir.exists() && skinDir.isDirectory()){
            if(skinFile.exists() && skinFile.isFile()){
                SkinEntity skinEntity = SkinXmlParser.getInstance().readLocal(skinXmlPath);
                if(skinEntity != null){
                    LogUtils.v(TAG,"the skin new skin already exists in " + skinDir.getAbsolutePath() + " ,no need to download.");
                    skinEntityCache.put(skinKey,skinEntity);
                    bizIgnoreResultListener.callback();
                    return;
                }
            }
        }
        downloadSkinFile(skinInfo, skinDir, skinDirPath, skinKey, bizIgnoreResultListener, errorCallback);
    }

    @NonNull
    private String getSkinDirPath(File file, long chatServerId, String version) {
        return String.valueOf(file.getAbsoluteFile()) + File.separator + XiaohuiFolder.SKIN.getName() + File.separator + chatServerId + "_" + version;
    }

    /**
     * Both paths are resolved canonically, which removes "." and ".." and follows symbolic links.
     * The folder must then lie strictly below the root: the root itself fails, since root plus
     * separator is not a prefix of root. Any IOException counts as outside.
     */
    private boolean isInSkinRoot(File file, String skinDirPath) {
        try {
            String root = new File(file.getAbsoluteFile(), XiaohuiFolder.SKIN.getName()).getCanonicalPath();
            String dir = new File(skinDirPath).getCanonicalPath();
            return dir.startsWith(root + File.separator);
        } catch (IOException e) {
            LogUtils.e(TAG,e.getMessage(),e);
            return false;
        }
    }

    /**
     * Downloads the zip at the info's resource path into the SKIN folder; unpacking happens in the
     * success callback.
     */
    private void downloadSkinFile(SkinInfo skinInfo, File skinDir, String skinDirPath, String skinKey, BizIgnoreResultListener successCallback, BizIgnoreResultListener errorCallback) {
        requestFileDownload(skinInfo.getResourcePath(), fileResponse -> onSkinZipDownloaded(skinDir, errorCallback, skinDirPath, skinKey, successCallback, fileResponse), (code, message) -> onSkinFileDownloadFailed(skinInfo, errorCallback, code, message));
    }

    /**
     * Unpacks the zip into the versioned folder and looks for skin.xml first at the top level,
     * then anywhere below it. Each success caches the parsed entity and calls successCallback.
     * Each failure deletes the folder, except when mkdir fails, and calls errorCallback.
     */
    private void onSkinZipDownloaded(File skinDir, BizIgnoreResultListener errorCallback, String skinDirPath, String skinKey, BizIgnoreResultListener successCallback, FileResponse fileResponse) {
        File downloadedFile = fileResponse.getDownloadedFile();
        String skinXmlPath = skinDirPath + File.separator + SKIN_FILE_NAME;
        File skinFile = new File(skinXmlPath);
        boolean mkdir = false;
        // mkdir creates only the last path level, so if the skin root does not already exist this
        // fails and the else branch reports an error.
        if(!skinDir.exists()){
            mkdir = skinDir.mkdir();
        }
        if(mkdir || skinDir.exists()){
            boolean unzipSuccess = false;
            try {
                AntZipUtil.unzipFile(downloadedFile, new File(skinDirPath));
                unzipSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG,e.getMessage(),e);
            }
            if(unzipSuccess){
                // The zip is deleted only after a successful unpack; if unzipping fails it stays
                // where the download put it.
                boolean delete = downloadedFile.delete();
                if(!delete){
                    LogUtils.e(TAG,downloadedFile + " delete failed");
                }
                //check skin.xml, if exists,  put skinEntity to cache, call successCallback else errorCallback

                if(skinFile.exists() && skinFile.isFile()){
                    SkinEntity skinEntity = SkinXmlParser.getInstance().readLocal(skinXmlPath);
                    if(skinEntity != null){
                        skinEntityCache.put(skinKey,skinEntity);
                        successCallback.callback();
                    }else{
                        LogUtils.e(TAG,"skin.xml parse failed");
                        //将skin dir删除
                        boolean deleted = FileUtils.delete(skinDir);
                        if(!deleted){
                            LogUtils.e(TAG,skinDir + " delete failed");
                        }
                        errorCallback.callback();
                    }
                }else{
                    LogUtils.e(TAG,"skin.xml not found in zip from api");
                    //递归寻找skin.xml
                    skinXmlPath = findFileByName(skinDir,SKIN_FILE_NAME);
                    skinFile = new File(skinXmlPath);
                    if(skinFile.exists() && skinFile.isFile()){
                        SkinEntity skinEntity = SkinXmlParser.getInstance().readLocal(skinXmlPath);
                        if(skinEntity != null){
                            skinEntityCache.put(skinKey,skinEntity);
                            successCallback.callback();
                        }else{
                            LogUtils.e(TAG,"skin.xml parse failed");
                            //将skin dir删除
                            boolean deleted = FileUtils.delete(skinDir);
                            if(!deleted){
                                LogUtils.e(TAG,skinDir + " delete failed");
                            }
                            errorCallback.callback();
                        }
                    }else{
                        //将skin dir删除
                        boolean deleted = FileUtils.delete(skinDir);
                        if(!deleted){
                            LogUtils.e(TAG,skinDir + " delete failed");
                        }
                        errorCallback.callback();
                    }
                }
            }else{
                //解压失败，则删除skin Dir
                LogUtils.e(TAG,downloadedFile.getAbsolutePath() + " unzip failed, delete the skinDir:" + skinDir);
                boolean delete = FileUtils.delete(skinDir);
                if(!delete){
                    LogUtils.e(TAG,skinDir + " delete failed");
                }
                errorCallback.callback();
            }
        }else{
            LogUtils.e(TAG,skinDir + " mkdir failed");
            errorCallback.callback();
        }
    }

    /**
     * Depth-first search in listFiles order that skips entries whose names begin with "." or "_".
     * The first file whose name contains the target wins, so "old_skin.xml" would also match, and
     * "" means no match. Recursing on a plain file returns "" immediately.
     */
    private String findFileByName(File dir, String name) {
        if(dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            if(files != null && files.length > 0){
                for (File file : files) {
                    if(file.getName().startsWith(".") || file.getName().startsWith("_")){
                        continue;
                    }
                    LogUtils.v(TAG,"遍历文件：" + file.getAbsolutePath());
                    if(file.isFile() && file.getName().contains(name)){
                        LogUtils.v(TAG,"找到目标文件名-" + name + "--路径：" + file.getAbsolutePath());
                        return file.getAbsolutePath();
                    }else{
                        String foundPath = findFileByName(file, name);
                        if(!TextUtils.isEmpty(foundPath)){
                            return foundPath;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * The code and message are ignored; only the resource path is logged before falling back.
     */
    private static void onSkinFileDownloadFailed(SkinInfo skinInfo, BizIgnoreResultListener errorCallback, int code, String message) {
        LogUtils.e(TAG,"skin download failed:" + skinInfo.getResourcePath());
        errorCallback.callback();
    }

    /**
     * Forwards the download response's code and message to the generic fail listener.
     */
    private static void notifyFileDownloadFailure(BizFailListener bizFailListener, FileResponse fileResponse) {
        bizFailListener.callback(fileResponse.code(),fileResponse.message());
    }

    /**
     * Forwards the skin info response's code and message to the generic fail listener.
     */
    private static void notifySkinInfoFailure(BizFailListener bizFailListener, JsonRestResponse restResponse) {
        bizFailListener.callback(restResponse.code(),restResponse.message());
    }

    /**
     * Copies the response fields name, version, thumb_image_path and resource_path into a
     * SkinInfo. It also saves the version under the same key applyTemplateSkin writes, replacing
     * the template's version with the info call's.
     */
    private void onSkinInfoReceived(long templateId, long chatServerId, SkinListener skinListener, JsonRestResponse restResponse) {
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.setName(restResponse.optString("name"));
        String version = restResponse.optString("version");
        skinInfo.setVersion(version);
        skinInfo.setThumbImagePath(restResponse.optString("thumb_image_path"));
        skinInfo.setResourcePath(restResponse.optString("resource_path"));
        String versionKey = buildSkinVersionKey(templateId, chatServerId);
        keyValueDao.save(versionKey,version);
        skinListener.callback(skinInfo);
    }

    /**
     * Static entry point for the current user's skin. It does no network work and reads only the
     * cache, disk and assets.
     */
    public static SkinEntity getSkinEntity(){
        return getInstance().loadCurrentSkin();
    }

    @NonNull
    public static SkinEntity getDefaultSkinEntity() {
        return getInstance().loadCachedDefaultSkin();
    }

    /**
     * The error code and description are not passed on; the fallback is always useDefaultSkin via
     * errorCallback.
     */
    private static void onSkinInfoError(BizIgnoreResultListener errorCallback, int errorCode, String errorDesc) {
        LogUtils.e(TAG,"get skin info failed");
            errorCallback.callback();
    }

    /**
     * Sends a GET to /business/user/skin/info with the user's token and the template id. Success
     * is not requested on the main thread, so loadOrDownloadSkin and everything after it run in
     * the request library's callback.
     */
    private void requestSkinInfo(User currentUser, long templateId, SkinListener skinListener, BizFailListener bizFailListener) {
        String token = currentUser.getToken();
        long chatServerId = currentUser.getChatServerId();
        ChatServerRequest.build().url("/business/user/skin/info").param("token",token).param("template_id",templateId).successOnMainThread(false).success(restResponse -> onSkinInfoReceived(templateId, chatServerId, skinListener, restResponse)).fail(restResponse -> notifySkinInfoFailure(bizFailListener, restResponse)).get();
    }

    /**
     * Neither outcome is requested on the main thread, so unzipping and parsing in
     * onSkinZipDownloaded run in the library's callback.
     */
    private void requestFileDownload(String resourcePath, FileReqCallback fileReqCallback, BizFailListener bizFailListener) {
        ChatServerRequest.fileReqBuild().url(resourcePath).to(XiaohuiFolder.SKIN).successOnMainThread(false).failOnMainThread(false).success(fileReqCallback).fail(fileResponse -> notifyFileDownloadFailure(bizFailListener, fileResponse)).download();
    }

    @NonNull
    private SkinEntity loadCurrentSkin() {
        User currentUser = zenmeto.cn.xiaohui.user.UserService.getInstance().getCurrentUser();
        long chatServerId = currentUser.getChatServerId();
        String skinKey = buildSkinKey(chatServerId);
        SkinEntity skinEntity = this.skinEntityCache.get(skinKey);
        if(skinEntity != null){
            // 千人千面皮肤 - 更换本地颜色配置
            try {
                // The provider is looked up through ARouter by path on each call. Any exception,
                // including a null provider, leaves the entity's title bar colour unchanged.
                IChameleonProvider chameleonProvider = (IChameleonProvider) ARouter.getInstance().build(
                        "/function/chameleon/skin_manager").navigation();
                if(!TextUtils.isEmpty(chameleonProvider.getBaseColor())){
                    skinEntity.setTitleBarColor(chameleonProvider.getBaseColor());
                    LogUtils.v(TAG,"---set BaseColor from local111:" + chameleonProvider.getBaseColor());
                }
            } catch (Exception e) {
                LogUtils.e(TAG,"千人千面皮肤-颜色配置-替换SkinService异常" + e.getMessage());
                e.printStackTrace();
            }
            return skinEntity;
        }
        File filesRootDir = getAppContext().getExternalFilesDir(null);
        if(filesRootDir != null && filesRootDir.exists()){
            // Uses the user's own skin version, not the one saved in keyValueDao, to find the
            // folder.
            String skinDirPath = getSkinDirPath(filesRootDir, chatServerId, currentUser.getSkinVersion());
            File skinDir = new File(skinDirPath);
            String skinXmlFilePath = skinDirPath + File.separator + SKIN_FILE_NAME;
            File skinXmlFile = new File(skinXmlFilePath);
            if(isInSkinRoot(filesRootDir, skinDirPath) && skinDir.exists() && skinDir.isDirectory() && skinXmlFile.exists() && skinXmlFile.isFile()){
                SkinEntity skinEntity1 = SkinXmlParser.getInstance().readLocal(skinXmlFilePath);
                if(skinEntity1 != null){
                    // 千人千面皮肤 - 更换本地颜色配置
                    try {
                        IChameleonProvider chameleonProvider = (IChameleonProvider) ARouter.getInstance().build(
                                "/function/chameleon/skin_manager").navigation();
                        if(!TextUtils.isEmpty(chameleonProvider.getBaseColor())){
                            skinEntity1.setTitleBarColor(chameleonProvider.getBaseColor());
                            LogUtils.v(TAG,"---set BaseColor from local222:" + chameleonProvider.getBaseColor());
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG,"千人千面皮肤-颜色配置-替换SkinService异常" + e.getMessage());
                        e.printStackTrace();
                    }
                    LogUtils.v(TAG,"the skin new skin already exists in " + skinDir.getAbsolutePath() + " ,no need to download.");
                    // Cached here, so the next call returns at the first branch without touching
                    // the disk.
                    skinEntityCache.put(skinKey,skinEntity1);
                    return skinEntity1;
                }
            }
        }
        //skin not found in cache, load default skin
        LogUtils.e(TAG,"skin not found in cache and load default skin");
        // Reached when nothing is cached and no parseable skin.xml exists. resolveSkinEntity also
        // caches the asset result under skinKey.
        String defaultSkinType = TemplateService.getInstance().getCurrentTemplate().getDefaultSkinType();
        return resolveSkinEntity(skinKey, defaultSkinType);
    }

    @NonNull
    private SkinEntity loadCachedDefaultSkin() {
        User currentUser = UserService.getInstance().getCurrentUser();
        long chatServerId = currentUser.getChatServerId();
        String skinKey = buildSkinKey(chatServerId);
        SkinEntity skinEntity = defaultEntityCache.get(skinKey);
        if(skinEntity != null){
            return skinEntity;
        }
        skinEntity = loadAssetSkin(DEFAULT_SKIN_TYPE);
        defaultEntityCache.put(skinKey, skinEntity);
        return skinEntity;
    }

    @NonNull
    private SkinEntity resolveSkinEntity(String skinKey, String defaultSkinType) {
        SkinEntity skinEntity;
        skinEntity = loadAssetSkin(defaultSkinType);
        if(skinEntity == null){
            skinEntity = loadAssetSkin(DEFAULT_SKIN_TYPE);
        }
        if(skinEntity != null){
            // 千人千面皮肤 - 更换本地颜色配置
            try {
                IChameleonProvider chameleonProvider = (IChameleonProvider) ARouter.getInstance().build(
                        "/function/chameleon/skin_manager").navigation();
                if(!TextUtils.isEmpty(chameleonProvider.getBaseColor())){
                    skinEntity.setTitleBarColor(chameleonProvider.getBaseColor());
                    LogUtils.v(TAG,"---set BaseColor from local3333:" + chameleonProvider.getBaseColor());
                }
            } catch (Exception e) {
                LogUtils.e(TAG,"千人千面皮肤-颜色配置-替换默认SkinService异常" + e.getMessage());
                e.printStackTrace();
            }
        }
        skinEntityCache.put(skinKey,skinEntity);
        return skinEntity;
    }

    @Nullable
    private SkinEntity loadAssetSkin(String skinType) {
        // Assets are laid out as template/<type>/skin/skin.xml.
        String skinPath = "template/" + skinType + "/skin/" + SKIN_FILE_NAME;
        return SkinXmlParser.getInstance().readAsset(skinPath);
    }

    /**
     * Skips the network template fetch: it saves a template built from the given JSON and applies
     * it directly, with no timeout and no disposable to cancel.
     */
    public void saveTemplateAndLoadSkin(BizIgnoreResultListener bizIgnoreResultListener,User currentUser, JSONObject jsonObject){
        Template tmplt = TemplateService.getInstance().saveTemplateAndRet(currentUser.getChatServerId(), jsonObject);
        applyTemplateSkin(bizIgnoreResultListener, currentUser, tmplt);
    }

    /**
     * For chat server 7 this gives "skin_7". Both caches use this key, so each server has one
     * current skin and one default skin.
     */
    private String buildSkinKey(long chatServerId) {
        return "skin_" + chatServerId;
    }

    private String buildSkinVersionKey(long templateId, long chatServerId) {
        return "skin_version_" + chatServerId + "_" + templateId;
    }

    public static final SkinService getInstance() {
        return INSTANCE;
    }

    /**
     * Receives the SkinInfo built by onSkinInfoReceived; loadOrDownloadSkin is its consumer.
     */
    public interface SkinListener {

        void callback(SkinInfo skinInfo);

    }

    /**
     * Application base context; this class only uses it to reach getExternalFilesDir(null).
     */
    private Context getAppContext() {
        return BaseApplication.getBaseApp().getBaseContext();
    }
}
