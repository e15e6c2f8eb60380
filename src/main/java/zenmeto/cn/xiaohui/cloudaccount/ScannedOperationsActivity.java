/*
 * Shows the menu of actions offered after a code is scanned and routes each choice to a follow-up
 * screen or to a scan login call. onCreate picks one of four layouts from the commercial-version
 * flag and the incoming T extra, then binds only the action views that layout contains and loads
 * their icons from the current skin. Most actions forward this activity's own intent, with its k
 * and T extras, to another activity. Sending a file goes through a bottom popup, a permission
 * request, a picker and then SendingFile2XiaoZhiActivity. Leaving by back sends a cancelScan
 * message for the same key before finishing.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.CodeDiggerActivity;
import zenmeto.cn.xiaohui.im.FileSizeUnitDisplay;
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;
import zenmeto.cn.xiaohui.im.filepicker.Utils;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.scan.deallogin.VisitLocationResult;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.ImageGridActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhbizlib.utils.BizConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**!
 * 扫码后操作
 */
public class ScannedOperationsActivity extends BaseNeedLoginBizActivity {
    private String logTag = "ScannedOperationsActivity";


    //通用登录
    @Nullable
    ImageView sendFileView;
    /**
     * Each of these action views is null when the chosen layout lacks its id, so every use in
     * onCreate checks for null first.
     */
    @Nullable
    ImageView loginDesktopView;
    @Nullable
    ImageView loginDesktopGroupView;
    @Nullable
    ImageView loginSiteAccountView;
    @Nullable
    ImageView openDeskFileView;
    @Nullable
    ImageView accessDesktopLiveView;
    @Nullable
    ImageView loginSshView;
    @Nullable
    ImageView loginVncView;
    @Nullable
    ImageView loginH5View;
    @Nullable
    ImageView loginVideoMeetingView;
    @Nullable
    ImageView loginYiyunNewSpaceView;
    @Nullable
    ImageView codeDiggerView;

    /**
     * A new popup is built on each showSendPopup call, and the four layout fields below are
     * reassigned from its content view at the same time; hidePopup acts on whichever popup is
     * current.
     */
    private PopupWindow popupWindow;
    private LinearLayout sendFileLayout;//发送文件
    private LinearLayout sendImageLayout;//发送图片
    private LinearLayout emptyLayout;//空白
    private LinearLayout cancelLayout;//取消选择
    private View rootView;
    /**
     * Created in onCreate and released in onDestroy, where finishActivity is called and the
     * reference cleared.
     */
    private VisitLocationResult visitLocationResult;
    /**
     * Assigned by resolveLayoutId from the T extra; the send and login paths read T from the
     * intent again instead of using this field.
     */
    private String scanType;

    /**
     * 登录场景编码
     */
    private final String normalSceneCode = "15";
    /**
     * 移云登录场景编码
     */
    private final String yiyunSceneCode = "19";

    /**
     * When isLimited is true, T is set to "36", which makes resolveLayoutId choose one of the
     * limited layouts. The new intent carries no other extras.
     */
    public static void goActivity(Context context, boolean isLimited) {
        Intent intent = new Intent(context, ScannedOperationsActivity.class);
        if (isLimited) {
            intent.putExtra("T", "36");
        }
        context.startActivity(intent);
    }

    /**
     * Completes the login observable with true; onLoginResult then shows the success toast.
     */
    private static void notifySuccess(Observer<? super Boolean> emitter) {
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Reports the error through handleBizError first, then emits false and completes, so
     * onLoginResult still dismisses the loading dialog but shows no success toast.
     */
    private void notifyFailure(Observer<? super Boolean> emitter, int code, String message) {
        handleBizError(code, message,true);
        emitter.onNext(false);
        emitter.onComplete();
    }

    /**
     * Empty callbacks for the cancelScan message, so its outcome is not shown to the user.
     */
    private static void onCancelSuccess() {
    }

    private static void onCancelError(int code, String msg) {
    }

    /**
     * Bridges the callback-style login1 call to the RxJava emitter: the success callback and the
     * failure callback each emit one value and complete. The sceneCode comes from
     * loginWithBusinessType.
     */
    private void loginForScan(String scanType, String key, String sceneCode, String currentChatServerId, Observer<? super Boolean> emitter) {
        SendScanDataService.getInstance().login1(true, scanType, key, sceneCode, currentChatServerId, null, null, () -> notifySuccess(emitter), (code, msg) -> notifyFailure(emitter, code, msg));
    }

    /**
     * Runs on the main thread through observeOn. The loading dialog is dismissed on both outcomes,
     * and only true shows a toast, because failures were already reported in notifyFailure.
     */
    private void onLoginResult(Boolean success) throws Exception {
        dismissLoadingDialog();
        if (success) {
            displayToast(R.string.login_success);
        }
    }

    /**
     * Asks the picker for one file with folder creation off, starting at the external storage
     * root. Request code 2 routes the result to onFileSelected. The size limit is 5 * 1024 * 1024
     * = 5242880 bytes, the same cap onImageSelected checks for itself.
     */
    private void openFilePicker() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
        intent.putExtra("nononsense.intent.MODE", 0);
        intent.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.putExtra("nononsense.intent.SIZE_LIMIT", Long.valueOf(5 * 1024 * 1024L));
        startActivityForResult(intent, 2);
    }

    /**
     * Switches the shared ImagePicker singleton to single selection before opening the grid.
     * Request code 1 routes the picked image to onImageSelected.
     */
    private void openImagePicker() {
        ImagePicker.getInstance().setMultiMode(false);//设置为单选模式
        Intent intent = new Intent(this, ImageGridActivity.class);
        ImageGridActivity.start(this, intent, 1);
    }

    /**
     * setClass changes the stored intent itself, so LoginH5XiaoHuiActivity receives the same k and
     * T extras, and later getIntent calls here see the changed class but the same extras. The
     * result under code 9 is ignored.
     */
    private void openLoginH5() {
        Intent intent = getIntent();
        intent.setClass(this, LoginH5XiaoHuiActivity.class);
        startActivityForResult(intent, 9);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code: 1 for images and 2 for files. Codes 311, 9 and 6 are
        // consumed without action, and any other code goes to the base class.
        switch (requestCode) {
            case 1://图片请求
                // The image list is read only when the result code is 1004; any other result
                // leaves the request without effect.
                if (resultCode == 1004) {
                    List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        // Only the first picked item is used.
                        String filePath = images.get(0).path;
                        onImageSelected(filePath);
                    } else {
                        Log.e(logTag, "no image selected");
                    }
                }
                break;
            case 2//文件请求
                    :
                if (resultCode == RESULT_OK && data != null) {
                    LogUtils.v(logTag, "data:" + data);
                    // Each returned Uri is resolved to a File and sent on its own; onFileSelected
                    // drops null or missing files.
                    List<Uri> uris = Utils.getSelectedFilesFromResult(data);
                    for (Uri uri : uris) {
                        File file = Utils.getFileForUri(uri);
                        onFileSelected(file);
                    }
                }
                break;
            case 311:
            case 9://登录H5小会需要的扫码
            case 6://云盘登录需要的扫码请求
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends cancelScan for the k key before closing; the llBack button also ends up here through
     * onViewClicked.
     */
    @Override
    public void onBackPressed() {
        sendCancelScan();
        finish();
    }

    /**
     * Assigns scanType as a side effect, so it must run before anything reads that field.
     * Examples: commercial version with T "36" gives the limited stable layout; commercial with
     * any other T gives the stable layout; otherwise T "36" gives the limited layout and any other
     * T, including a missing one, gives the revision layout.
     */
    private int resolveLayoutId() {//页面资源解析
        scanType = getIntent().getStringExtra("T");
        if (isSalableVersion()) {//商业化版本
            // 36:受限版本
            if("36".equals(scanType)){
                return R.layout.activity_scan_limited_stable_operations;
            } else {
                return R.layout.activity_scan_stable_operations;
            }
        }
        // 36:受限版本
        if("36".equals(scanType)){
            return R.layout.activity_scan_limited_operations;

        }
        else {
            return R.layout.activity_scan_operations_revision;
        }

    }

    /**
     * A null or nonexistent file is logged and dropped, and the popup stays open; otherwise the
     * send screen starts and the popup closes.
     */
    private void onFileSelected(File file) {
        if (file == null || !file.exists()) {
            Log.e(logTag, "file no found after selected:" + file);
            return;
        }
        sendFileToXiaozhi(file);
        hidePopup();
    }

    private void onImageSelected(String filePath) {
        File file = new File(filePath);
        Log.d(logTag, "is file exist::" + file.exists());
        if (!file.exists()) {
            Log.e(logTag, "image no found after selected:" + filePath);
            return;
        }
        // 5242880 bytes is 5 * 1024 * 1024. A larger image shows the quota toast with that limit
        // formatted for display and is not sent, and the popup stays open.
        if (file.length() > 5242880L) {
            displayToast(getString(R.string.user_im_send_file_quota, FileSizeUnitDisplay.fixFileSizeToDisplayMax2Scale(5242880L)));
            return;
        }
        sendFileToXiaozhi(file);
        hidePopup();
    }

    /**
     * Must run after showSendPopup has assigned the four layouts, or these calls hit null fields.
     * The file and image choices each request their storage permission and open the picker from
     * the callback passed to that request; the empty area and cancel only hide the popup.
     */
    private void bindPopupClicks() {
        sendFileLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                requestStorageFilePermission(this::runAfterPermission);
            }

            private void runAfterPermission() {
                openFilePicker();
            }
        });
        sendImageLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                requestStoragePermission(this::runAfterPermission);
            }

            private void runAfterPermission() {
                openImagePicker();
            }
        });
        cancelLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                hidePopup();
            }
        });
        emptyLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                hidePopup();
            }
        });
    }

    /**
     * Does nothing when no popup has been created yet or when it is already hidden.
     */
    private void hidePopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Read from the current user on each call.
     */
    private boolean isSalableVersion() {
        return UserService.getInstance().getCurrentUser().isSalableVersionEnable();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // rootView is kept as a field because showSendPopup anchors the popup to it.
        rootView = inflater.inflate(resolveLayoutId(),null,false);
        setContentView(rootView);
        // findViewById returns null for ids that are absent from the chosen layout, which is why
        // these fields are nullable.
        sendFileView = rootView.findViewById(R.id.send_file);
        loginDesktopView = rootView.findViewById(R.id.login_desktop);
        loginDesktopGroupView = rootView.findViewById(R.id.login_desktop_group);
        loginSiteAccountView = rootView.findViewById(R.id.login_siteaccount);
        openDeskFileView = rootView.findViewById(R.id.open_deskfile);
        accessDesktopLiveView = rootView.findViewById(R.id.access_desktop_live);
        loginSshView = rootView.findViewById(R.id.login_ssh);
        loginVncView = rootView.findViewById(R.id.login_vnc);
        loginH5View = rootView.findViewById(R.id.login_h5_xiao_hui);
        loginVideoMeetingView = rootView.findViewById(R.id.login_video_meeting);
        loginYiyunNewSpaceView = rootView.findViewById(R.id.login_yiyun_new_space);
        codeDiggerView = rootView.findViewById(R.id.iv_login_codedigger);

        //点击监听
        for(int id : new int[]{R.id.llBack,R.id.send_file, R.id.login_desktop, R.id.login_desktop_group, R.id.login_siteaccount, R.id.open_deskfile, R.id.access_desktop_live,
                R.id.login_ssh, R.id.login_vnc, R.id.login_h5_xiao_hui, R.id.login_video_meeting, R.id.login_yiyun_new_space, R.id.iv_login_codedigger}){
            // Ids missing from the current layout give null and get no listener, so one id list
            // serves all four layouts.
            View view = rootView.findViewById(id);
            if(view!=null){
                view.setOnClickListener(this::onViewClicked);
            }
        }
        // Paired with finishActivity in onDestroy.
        visitLocationResult = new VisitLocationResult(this);
        // The title bar takes the skin's title bar color; the title bar and the title view may
        // both be absent from a layout, so each is checked before use.
        View toolbarContainer = findViewById(R.id.llHead);
        if(toolbarContainer!=null){
            toolbarContainer.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        }
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        if(titleView!=null){
            titleView.setText(R.string.cloud_account_choose_one_operation);
        }


        //设置内容
        SkinEntity.LoginFunctionTheme loginFunctionTheme = SkinService.getSkinEntity().getLoginFunctionTheme();
        // Each present action view loads its icon from the skin's login function theme, using the
        // application context.
        if(sendFileView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_send_file()).into(sendFileView);
        }
        if(loginDesktopView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_cloud_desktop()).into(loginDesktopView);
        }
        if(loginDesktopGroupView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_desktop_group()).into(loginDesktopGroupView);
        }
        if(loginSiteAccountView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_browser()).into(loginSiteAccountView);
        }
        if(openDeskFileView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_open_cloud_file()).into(openDeskFileView);
        }
        if(accessDesktopLiveView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_same_screen()).into(accessDesktopLiveView);
        }
        if(loginSshView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_ssh()).into(loginSshView);
        }
        if(loginVncView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_vnc()).into(loginVncView);
        }
        if(loginH5View!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_webchat()).into(loginH5View);
        }
        if(loginVideoMeetingView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_video_conference()).into(loginVideoMeetingView);
        }
        if(loginYiyunNewSpaceView!=null){
            Glide.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_new_space()).into(loginYiyunNewSpaceView);
        }
        if(codeDiggerView!=null){
            // Only the code digger icon falls back to a bundled drawable when loading fails,
            // through the GlideApp API.
            GlideApp.with(XiaohuiApp.getApp()).load(loginFunctionTheme.getFunction_codedigger()).error(R.drawable.icon_codedigger).into(codeDiggerView);
        }

    }

    /**
     * 打开发送文件给小智的页面
     *
     * @param file
     */
    private void sendFileToXiaozhi(File file) {
        // Passes the file with the k extra renamed to key and T under the same name;
        // SendingFile2XiaoZhiActivity reads these names. The local scanType hides the field but is
        // read from the same extra.
        Intent intent = getIntent();
        String key = intent.getStringExtra("k");
        String scanType = intent.getStringExtra("T");
        Intent sendIntent = new Intent(this, SendingFile2XiaoZhiActivity.class);
        sendIntent.putExtra(SendingFile2XiaoZhiActivity.FILE, file);
        sendIntent.putExtra("key", key);
        sendIntent.putExtra("T", scanType);

        startActivity(sendIntent);
    }

    @Override
    protected void onDestroy() {
        // Clears the reference after finishing it.
        visitLocationResult.finishActivity();
        visitLocationResult = null;
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Every id bound in onCreate has a case. The cloud account cases differ only in the tab
        // tag that CloudAccountLoginActivity receives.
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.send_file: {//发送文件
                showSendPopup();
                break;
            }
            case R.id.login_desktop: {//登录云盘
                openCloudAccountLogin("desktop");
                break;
            }
            case R.id.login_desktop_group: {//登录云盘
                openCloudAccountLogin("desktop_group");
                break;
            }
            case R.id.login_siteaccount: {//站点账号
                openCloudAccountLogin("site_account");
                break;
            }
            case R.id.open_deskfile: {//打开文件
                openCloudAccountLogin("desktop_file");
                break;
            }
            case R.id.access_desktop_live: {//同屏
                openCloudAccountLogin("same_screen");
                break;
            }
            case R.id.login_ssh: {//ssh
                openCloudAccountLogin("ssh_account");
                break;
            }
            case R.id.login_vnc: {//vnc
                openCloudAccountLogin("vnc_account");
                break;
            }
            case R.id.login_h5_xiao_hui: {//H5小会
                openLoginH5();
                break;
            }
            case R.id.login_video_meeting: {//视频会议
                openCloudAccountLogin("video_meeting");
                break;
            }
            case R.id.login_yiyun_new_space: {//移云登录
                // This is the only action that logs in from this screen, using the yiyun scene
                // code, instead of opening another screen.
                loginWithBusinessType(yiyunSceneCode);
                break;
            }
            case R.id.iv_login_codedigger://登录码仓
                openCodeDigger();
                break;
        }
    }

    /**
     * Like openLoginH5, this adds the tab tag to this activity's own intent and retargets it, so
     * the k and T extras are carried along. The result under code 6 is ignored.
     */
    private void openCloudAccountLogin(String tabTag) {
        Intent intent = getIntent();
        intent.putExtra(BizConstants.SELECT_TAB_TAG, tabTag);
        intent.setClass(this, CloudAccountLoginActivity.class);
        startActivityForResult(intent, 6);
    }

    private void openCodeDigger() {
        String key = getIntent().getStringExtra("k");
        String type = getIntent().getStringExtra("T");
        // Nothing happens when the k extra is missing or empty.
        if (!TextUtils.isEmpty(key)) {
            CodeDiggerActivity.toCodeDiggerActivity(this, key, type);

        }

    }

    /**
     * Shows the loading dialog, then runs loginForScan on the io scheduler and delivers its single
     * Boolean to onLoginResult on the main thread. The disposable is added to the inherited
     * compositeDisposable. Example: the yiyun action passes "19", which becomes the sceneCode
     * argument of login1.
     */
    private void loginWithBusinessType(String businessType) {
        Intent intent = getIntent();
        String key = intent.getStringExtra("k");
        String type = intent.getStringExtra("T");
        String currentChatServerId = String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        showLoadingDialog();
        Disposable disposable = Observable.<Boolean>unsafeCreate(emitter -> loginForScan(type, key, businessType, currentChatServerId, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLoginResult);
        compositeDisposable.add(disposable);
    }

    @Override
    protected void handleOtherError(int code, String msg) {
        // Falls back to a fixed login failure message when msg is null or empty.
        showToast(TextUtils.isEmpty(msg) ? "登录失败" : msg);

    }

    /**
     * Sends {"action":"cancelScan"} for the k key. Both callbacks are empty, so the caller
     * finishes without waiting for a reply. A JSONException while building the object is caught
     * and ignored.
     */
    private void sendCancelScan() {
        Intent intent = getIntent();
        String key = intent.getStringExtra("k");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "cancelScan");
            SendScanDataService.getInstance().send(key, jsonObject.toString(), ScannedOperationsActivity::onCancelSuccess, ScannedOperationsActivity::onCancelError);

        } catch (JSONException e) {

        }

    }

    /**
     * 显示发送文件
     */
    private void showSendPopup() {
        // Builds a new popup and rebinds the layout fields on every call. Being focusable and
        // outside-touchable lets a touch outside or the back key dismiss it. It is shown full
        // width at the bottom of rootView.
        popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_send_file_to_xiaozhi, null, false);
        sendFileLayout = (LinearLayout) popView.findViewById(R.id.li_send_file);
        sendImageLayout = (LinearLayout) popView.findViewById(R.id.li_send_image);
        emptyLayout = (LinearLayout) popView.findViewById(R.id.li_null);
        cancelLayout = (LinearLayout) popView.findViewById(R.id.li_cancel);
        bindPopupClicks();
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
