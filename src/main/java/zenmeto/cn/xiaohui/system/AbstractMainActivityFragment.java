/*
 * Base for the main screen's tab fragments. onViewCreated binds the toolbar and two quick-button
 * views; setupQuickButtons later wires them to a camera-checked QR scan and a template-built popup
 * menu. reloadPrimaryColor and initImmersionBar colour the bars and views from the skin colour
 * cached in themeColor. Public load-state fields, WebTimeoutHandler and the network receiver
 * follow a subclass's WebView through success, timeout, limited retry and error. Business error
 * codes are moved to the main thread and become update prompts, a token refresh, a logout or
 * toasts. The one live toast and the disposables are released in onDestroy.
 */
package zenmeto.cn.xiaohui.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.fragment.ChameleonSlideMenuFragment;
import zenmeto.cn.xiaohui.fragment.ChatSlideBarFragment;
import zenmeto.cn.xiaohui.fragment.NoticeBoardFragment;
import zenmeto.cn.xiaohui.home.CommonHomeFragment;
import zenmeto.cn.xiaohui.home.CompanyHomeFragment;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.BackgroundPushSettingActivity;
import zenmeto.cn.xiaohui.user.ChangelogActivity;
import zenmeto.cn.xiaohui.user.NetworkStatusActivity;
import zenmeto.cn.xiaohui.user.TemplateFunction;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.CalendarUtil;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils;

public abstract class AbstractMainActivityFragment extends SimpleImmersionFragment {
    private static final String LOG_TAG = "AbstractMainActivityFragment";
    protected Toolbar toolbar;
    protected ImageView quickLeftIcon;
    protected ImageView quickRightIcon;
    protected View quickLeftView;
    protected View quickRightView;


    /**
     * Synchronized with cancelToast on this fragment, so cancelling the old toast and storing the
     * new one happen as one step. At most one toast from this fragment stays referenced.
     */
    private synchronized void replaceToast(Toast toast){
        cancelToast();
        this.toast = toast;
    }

    /**
     * The scan screen opens only through the host's camera-status check, which receives
     * startScanFromMain as its callback. A null, finishing or destroyed activity drops the click.
     * The cast requires the host to be a BaseActivity.
     */
    private void checkCameraAndScan(){
        Activity activity = getActivity();
        if(activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                ((BaseActivity) activity).checkMeetingAndVideoCallCameraStatusBridge(this::startScanFromMain);
            }
        }
    }


    private void startScanFromMain() {
        launchScanActivity();
    }

    private void launchScanActivity() {
        startActivity(new Intent(getActivity(), ScanActivity.class));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupQuickButtons and initImmersionBar use these fields, so this method must run first.
        // If the layout lacks an id, that field is left null.
        toolbar =  view.findViewById(R.id.toolbar);
        quickLeftIcon = view.findViewById(R.id.home_quick_left);
        quickRightIcon = view.findViewById(R.id.home_quick_right);
        quickLeftView = view.findViewById(R.id.li_home_quick_left);
        quickRightView = view.findViewById(R.id.li_home_quick_right);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * The current template's deprecated-skin flag chooses between the two home implementations.
     * Each call creates a new instance.
     */
    public static AbstractMainActivityFragment getHomeFragment() {
        if(TemplateService.getInstance().getCurrentTemplate().isDeprecatedSkin()) {
            return new CommonHomeFragment();
        }
        return new CompanyHomeFragment();
    }

    protected void setupQuickButtons(FragmentActivity activity){
        if(null==activity){
            return;
        }
        // Scan position 0 puts scan on the left and the more menu on the right; any other value
        // swaps them.
        if(TemplateService.getInstance().getCurrentTemplate().getScanPosition() == 0) {
            quickLeftIcon.setImageResource(R.drawable.scan_btn);
            quickLeftView.setOnClickListener(this::onScanViewClick);
            quickRightIcon.setImageResource(R.drawable.toolbar_more);
            quickRightView.setOnClickListener(this::showMoreMenu);
        }else {
            quickRightIcon.setImageResource(R.drawable.scan_btn);
            quickRightView.setOnClickListener(this::onScanViewClick);
            quickLeftIcon.setImageResource(R.drawable.toolbar_more);
            quickLeftView.setOnClickListener(this::showMoreMenu);
        }
    }
    /**
     * Cancels and drops the toast kept by replaceToast. If cancel throws, the exception is
     * swallowed and the field keeps the old toast.
     */
    private synchronized void cancelToast() {
        if (toast == null) return;
        try {
            toast.cancel();
            toast = null;
        } catch (Exception e) {
            Nil.doNothing(e);
        }
    }
    /**
     * Shows item icons in the popup, first through the public MenuBuilder call and then again by
     * reflection; a reflection failure is only logged. Menus that are not a MenuBuilder are left
     * as they are.
     */
    @SuppressLint("RestrictedApi")
    protected void forceOptionalIconsVisible(Menu menu) {
        if(menu instanceof MenuBuilder){
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            menuBuilder.setOptionalIconsVisible(true);

            Class<?>[] type = {boolean.class};

            Boolean[] argValue = {true};
            try {
                JavaReflectionUtils.invoke(menu, "setOptionalIconsVisible", type, argValue);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * These menu listeners each return true, so the click counts as handled and goes no further.
     */
    private static boolean openConversation(MenuItem item) {
        ARouter.getInstance().build("/im/conversation").navigation();
        return true;
    }

    private static boolean openContacts(MenuItem item) {
        // Public users open one contacts route; all other users open the enterprise route.
        if(UserService.getInstance().getCurrentUser().isPublic()){
            ARouter.getInstance().build("/im/contact").navigation();
        }else{
            ARouter.getInstance().build("/enterprise/contact").navigation();
        }
        return true;
    }

    private static boolean openAddCloudAccount(MenuItem item) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1TopAddCloudAccount");
        ARouter.getInstance().build("/cloud/add").navigation();
        return true;
    }

    private static boolean openAssociateAccount(MenuItem item) {
        ARouter.getInstance().build("/cloud/associate_account").navigation();
        return true;
    }


    /**
     * Logs the click and reports an analytics event before the camera check. onScanViewClick below
     * does the same, but as a View click listener for setupQuickButtons.
     */
    protected void onScanClick(){
        LogUtils.v("home","qr code scan button click");
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1TopScanQR");
        checkCameraAndScan();
    }


    protected void onScanViewClick(View v){
        LogUtils.v("home","qr code scan button click");
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1TopScanQR");
        checkCameraAndScan();
    }

    protected void showMoreMenu(View view){
        FragmentActivity activity = getActivity();
        if(null!=activity) {
            String title = null;
            try {
                // The first main tab's tag decides below whether the menu may open. Any failure,
                // such as a host that is not MainActivity or an empty tag list, leaves title null,
                // which does not block the menu.
                title = ((MainActivity)activity).getMainActivityTabs().getTabTagList().get(0);
            }catch (Exception e){
                LogUtils.e(LOG_TAG, e);
            }

            // The menu opens only when the fragment is both visible and user-visible, and only if
            // the first tab's tag differs from the string checked here.
            if(this.getUserVisibleHint() && this.isVisible() && !"聊一聊".equals(title)) {
                PopupMenu popupMenu = new PopupMenu(activity,view, Gravity.CENTER, 0, R.style.ToolbarMenuOffset);
                Menu menu = popupMenu.getMenu();
                forceOptionalIconsVisible(menu);
                TemplateService service = TemplateService.getInstance();
                TemplateFunction[] templateFunctions = service.getCurrentTemplate().getFunctionList();
                if (templateFunctions != null) {
                    for (int i = 0; i < templateFunctions.length; i++) {
                        TemplateFunction templateFunction = templateFunctions[i];
                        // Items follow the template's function order. Type 1 opens conversations,
                        // 2 adds a cloud account, 5 associates an account, and 4 opens contacts
                        // only when the user's relation book is enabled. Other types add nothing,
                        // and a null or empty list still shows an empty popup.
                        switch (templateFunction.getType()) {
                            case 1: {
                                MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, templateFunction.getName());
                                item.setIcon(R.drawable.chatgroupicon);
                                item.setOnMenuItemClickListener(AbstractMainActivityFragment::openConversation);
                            }
                            break;
                            case 2: {
                                MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, templateFunction.getName());
                                item.setIcon(R.drawable.toolbar_im_addaccount);
                                item.setOnMenuItemClickListener(AbstractMainActivityFragment::openAddCloudAccount);

                            }
                            break;
                            case 5: {
                                MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, templateFunction.getName());
                                item.setIcon(R.drawable.associate_account_gray);
                                item.setOnMenuItemClickListener(AbstractMainActivityFragment::openAssociateAccount);
                            }
                            break;
                            case 4: {
                                if(UserService.getInstance().getCurrentUser().isRelationBookEnable()) {
                                    MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, templateFunction.getName());
                                    item.setIcon(R.drawable.toolbar_im_contacts);
                                    item.setOnMenuItemClickListener(AbstractMainActivityFragment::openContacts);
                                }
                            }
                            break;
                        }
                    }
                }
                popupMenu.show();
            }
        }
    }

    /**
     * Set by setFirstPageUrl. onWebLoadedError uses it to choose between reloadFirstPageUrl and a
     * plain webView.reload().
     */
    public String firstPageUrl = null;
    public Map<String,String> firstPageHeaderParams = null;

    public void setFirstPageUrl(String url, Map<String,String> headerParams){
        firstPageUrl = url;
        firstPageHeaderParams = headerParams;
    }

    public void reloadData(){

    }

    public String lastLoadedUrl = null;

    /**
     * Load state shared by the WebView callbacks, the timeout handler and the network receiver.
     * pageLoaded lets onWebLoadedSuccess act once per load, loadSucceeded and loadFailed are set
     * opposite to each other, and reloadCount limits retries in onWebLoadedError.
     */
    public boolean pageLoaded = false;
    public int retryCount = 0;
    public int loadAttempts = 0;
    public boolean redirecting = false;
    public int reloadCount = 0;
    public int pendingCount = 0;
    public int errorCode = -1;
    public boolean loadSucceeded = false;
    public boolean loadFailed = false;

    public boolean isErrorPage(String url){
        return false;
    }


    /**
     * Cancels message 2, which onWebLoadedSuccess queues two seconds after a success; the handler
     * does nothing with that message when it arrives.
     */
    public void checkBlankScreen() {

        webTimeoutHandler.removeMessages(2);

    }

    /**
     * Holds the activity and WebView weakly so delayed messages do not keep them alive. A message
     * is dropped if either has been collected or the activity is finishing or destroyed. As an
     * inner class it still refers to this fragment. Message 1 is the load timeout.
     */
    public class WebTimeoutHandler extends Handler {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<WebView> webViewRef;

        public WebTimeoutHandler(Activity activity, WebView webView) {
            this.activityRef = new WeakReference<>(activity);
            this.webViewRef = new WeakReference<>(webView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            WebView webView = webViewRef.get();
            if (activity != null && webView != null) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    switch (msg.what) {
                        case 1: // load timeout
                            // Posted to the WebView so the error handling runs on the view's
                            // thread after its current work.
                            webView.post(() -> handleLoadError(webView));
                            break;
                        case 2:
                            break;
                    }
                }
            }
        }

        private void handleLoadError(WebView webView) {

            onWebLoadedError(webView);
        }
    }

    /**
     * Clears the per-load flags so the next success or error callback starts fresh. pageLoaded is
     * not reset here; onWebLoadedError clears it.
     */
    public void reloadFirstPageUrl(WebView webView){
        loadFailed = false;
        loadSucceeded = false;
        loadAttempts = 0;
        redirecting = false;
        webView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(firstPageUrl), firstPageHeaderParams);
    }
    private Toast toast;

    /**
     * A subclass must assign this before any load callback. onWebLoadedSuccess, checkBlankScreen
     * and the network receiver use it directly; only onWebLoadedError returns early while it is
     * null.
     */
    public WebTimeoutHandler webTimeoutHandler = null;

    /**
     * Only the first success after pageLoaded was cleared counts. It cancels timeout message 1
     * and, unless an error was already recorded, marks success and restarts the two-second message
     * 2.
     */
    public void onWebLoadedSuccess(WebView view){
        if(!pageLoaded) {
            pageLoaded = true;
            webTimeoutHandler.removeMessages(1);

            if(!loadFailed){
                loadSucceeded = true;
                loadFailed = false;
                LogUtils.i(LOG_TAG, "onWebLoadedSuccess is called. url:" + view.getUrl());
                webTimeoutHandler.removeMessages(2);
                webTimeoutHandler.sendEmptyMessageDelayed(2,2000);
            }
        }
    }
    /**
     * Records failure, cancels both pending messages and clears the WebView cache. A retry happens
     * only while reloadCount is negative. Each retry increments it, reloads firstPageUrl or the
     * current page, and re-arms the eight-second timeout, so a start value of -2 allows two
     * retries. At the initial value of 0 the error path runs at once.
     */
    public void onWebLoadedError(WebView webView){
        if(webView==null||webTimeoutHandler == null){
            return ;
        }
        LogUtils.i(LOG_TAG, "onWebLoadedError is called." + "url=" + webView.getUrl());
        errorCode = -1;
        loadSucceeded = false;
        loadFailed = true;
        pageLoaded = false;
        webTimeoutHandler.removeMessages(1);
        webTimeoutHandler.removeMessages(2);

        CommonWebViewUtil.clearCache(webView);

        if(reloadCount < 0) {
            reloadCount++;
            if(firstPageUrl!=null){
                reloadFirstPageUrl(webView);
            }else {
                // A plain reload skips the flag reset done by reloadFirstPageUrl, so loadFailed is
                // cleared by hand to let the next success register.
                loadFailed = false;
                webView.reload();
            }
            webTimeoutHandler.sendEmptyMessageDelayed(1, 8 * 1000);
        } else {
            // error info
            displayWebErrorInfo();
        }
    }

    /**
     * Only records the failed state; subclasses can override it to show the error.
     */
    public void displayWebErrorInfo(){
        errorCode = -1;
        loadSucceeded = false;
        loadFailed = true;
        pageLoaded = false;
    }

    /**
     * Returns if detached. Otherwise the toast is built on the UI thread, where the context is
     * checked again because the fragment may detach before the runnable runs.
     */
    protected void displayToast(final String msg) {
        if (getActivity() == null) return;
        HandlerThreadUtils.runOnUIThread(() -> {
            Context context = getContext();
            if (context != null) {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                replaceToast(toast);
                toast.show();
            }
        });
    }

    /**
     * The string is resolved through the application, so only the attached-context check is needed
     * before delegating.
     */
    protected void displayToast(final int msgResId) {
        if (getContext() == null) return;
        displayToast(XiaohuiApp.getApp().getString(msgResId));
    }

    public int themeColor;


    /**
     * 0 means the colour has not been read yet, so the skin's title-bar colour is parsed once and
     * cached. A parsed value of 0 (transparent black) is never treated as cached and is read again
     * on each call.
     */
    public int getThemeColor(){
        if(themeColor == 0) {
            String color = SkinService.getSkinEntity().getTitleBarColor();
            themeColor = CommonUtils.parseColor(color);
            LogUtils.i("SkinService", "get theme color from MainActivity fragment:" + color);
            setThemeColor(themeColor);
        }
        return themeColor;
    }

    protected View getBackgroundView(){
        return null;
    }

    public void statusBarDarkFont(ImmersionBar bar){
        // The status bar gets dark icons only for pure white; any other colour, however light,
        // gets light icons.
        if(Color.WHITE == getThemeColor()) {
            bar.statusBarDarkFont(true);
        } else {
            bar.statusBarDarkFont(false);
        }
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Collects this fragment's subscriptions, which are disposed in onDestroy. Anything added
     * after that is disposed at once.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        cancelToast();
        disposables.dispose();

    }



    /**
     * Unmatched codes are toasted with msg here but dropped by the variant below. Both variants
     * process the error on the main thread.
     */
    public void handleBizError(int code,String msg){
        dispatchBizError(code,msg,true);
    }


    public void handleBizErrorWithoutToastCommonErr(int code,String msg){
        dispatchBizError(code,msg,false);

    }

    private void dispatchBizError(int code,String msg,boolean toastCommonError){
        if (Looper.getMainLooper() == Looper.myLooper()) {
            processBizError(code,msg,toastCommonError);
        } else {
            XiaohuiApp.getApp().postMain(() -> runBizErrorOnMain(code,msg,toastCommonError));
        }
    }

    private void runBizErrorOnMain(int code,String msg,boolean toastCommonError){
        processBizError(code,msg,toastCommonError);
    }

    /**
     * Codes are checked in order. 210 asks to update and 112 refreshes the token. Any other code
     * from 100 to 199 toasts a login-invalid message and logs out, so 112 never reaches logout.
     * Anything else is toasted only when toastCommonError is set.
     */
    private void processBizError(int code,String msg,boolean toastCommonError){
        if (code == 210) {
            DialogAlertUtil.alert(getContext(), R.string.update_notification, R.string.needAutoUpdate, (dialog, which) -> checkForUpdate(dialog,which));
        } else if (code == 112) {
            UserApiService.getInstance().refreshToken();
        } else if (code >= 100 && code < 200) {
            displayToast(XiaohuiApp.getApp().getString(R.string.login_token_invalid_for_another_login2));
            logout();
        }else if (toastCommonError) {
            displayToast(msg);
        }
    }

    private void checkForUpdate(DialogInterface dialog, int which) {
        // The changelog screen opens when the update check succeeds; on failure its error message
        // is toasted.
        UpdateService.getInstance().checkForUpdate(this::openChangelog,this::showUpdateError);
    }

    private void openChangelog(CheckForUpdateResult result) {
        startActivity(new Intent(getContext(), ChangelogActivity.class));
    }

    private void showUpdateError(int code, String errorMsg) {
        displayToast(errorMsg);
    }

    /**
     * Chameleon slide-menu fragments keep their own colours. On Lollipop and later the status bar
     * is made translucent and tinted. The toolbar is recoloured except on the two home fragments,
     * and a subclass's background view, if it has one, follows.
     */
    public void reloadPrimaryColor(final View rootView) {
        if (this instanceof ChameleonSlideMenuFragment) return;

        final Activity activity = getActivity();
        if(null != activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int color = getThemeColor();
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(color);
            }
        }
        int primaryColor = getThemeColor();
        LogUtils.i("SkinService", "main activity fragment reload primary color:" + this + "\n" + "color:" + primaryColor);
        if(rootView != null) {
            if(!(this instanceof CommonHomeFragment) && !(this instanceof CompanyHomeFragment)) {
                Toolbar toolbarView = rootView.findViewById(R.id.toolbar);
                if (null != toolbarView) {
                    toolbarView.setBackground(new ColorDrawable(primaryColor));
                }
            }
        }
        if(getBackgroundView()!=null){
            getBackgroundView().setBackground(new ColorDrawable(primaryColor));
        }

    }

    protected void loadSysPropertySetting() {
        IMContactsService.getInstance().getSysPropertySetting();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each resume syncs the error bar with the app's connection state.
        if(XiaohuiApp.getApp().isConnected()) {
            hideErrorMsgBar();
        }else {
            showErrorMsgBar(XiaohuiApp.getApp().getString(R.string.sys_network_not_connected2));
        }
        // System property settings load at most once per calendar day. Today's date is saved under
        // a key in the "transfer_data" store and compared on each resume, and it is saved right
        // after the load is triggered.
        final String today = CalendarUtil.getTodayInString();
        if (!isTodayRecorded(today)) {
            loadSysPropertySetting();
            KeyValueDao.getDao("transfer_data").save(BackgroundPushSettingActivity.Companion.getTODAY_KEY(), today);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    private boolean isTodayRecorded(String today) {
        final String cache = KeyValueDao.getDao("transfer_data").get(BackgroundPushSettingActivity.Companion.getTODAY_KEY());
        return today.equals(cache);
    }

    /**
     * The toolbar gets a top margin for the status bar, and the navigation bar uses the theme
     * colour with 0.5 transparency. The home, notice-board and chat slide-bar fragments keep their
     * own status bar colour. Any exception is only logged.
     */
    @Override
    public void initImmersionBar() {
        try {
            ImmersionBar bar = ImmersionBar.with(this)
                    .titleBarMarginTop(toolbar).navigationBarColorInt(getThemeColor(), 0.5f);
            if(!((this instanceof CommonHomeFragment) || (this instanceof CompanyHomeFragment) || (this instanceof NoticeBoardFragment) || (this instanceof ChatSlideBarFragment))) {
                bar.statusBarColorInt(getThemeColor());
            }
            bar.init();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * The subclass hook runs before the view check, so it fires even after the view is gone.
     */
    public void hideErrorMsgBar(){
        onHideErrorMsgBar();
        if(getView()==null){
            return;
        }
        View viewById = getView().findViewById(R.id.error_msg_bar);
        if(viewById != null){
            viewById.setVisibility(View.GONE);
        }
    }

    protected void onHideErrorMsgBar(){

    }


    protected void onShowErrorMsgBar(){

    }

    private void openNetworkStatus(final View view){
        startActivity(new Intent(getActivity(), NetworkStatusActivity.class));
    }

    /**
     * The hook fires even without a view. The bar is shown only when the layout has error_msg_bar,
     * and error_msg_bar_txt must then exist too. Tapping the bar opens the network status screen.
     */
    public void showErrorMsgBar(String errMsg){
        onShowErrorMsgBar();
        if(getView()==null){
            return;
        }
        View viewById = getView().findViewById(R.id.error_msg_bar);
        if(viewById == null){
         return;
        }
        TextView viewById2 = getView().findViewById(R.id.error_msg_bar_txt);
        viewById2.setText(errMsg);
        viewById.setVisibility(View.VISIBLE);
        viewById.setOnClickListener(this::openNetworkStatus);
    }

    /**
     * Does nothing while detached. When offline it only shows a toast and the session stays.
     * Otherwise it logs out and finishes activities through AppManager with RESULT_OK and a LOGOUT
     * extra.
     */
    public void logout(){
        if (getActivity() == null) return;
        if (!NetworkStateUtils.isConnected(getContext())) {
            ToastUtil.getInstance().showToast(XiaohuiApp.getApp().getString(R.string.sys_network_not_connected));
            return ;
        }
        UserApiService.getInstance().logout();
        AppManager.getInstance().finishAllActivity(Activity.RESULT_OK, new Intent().putExtra("RESULT", "LOGOUT"), MainActivity.class);
    }

    /**
     * On a broadcast that finds the device offline, it cancels the pending load timeout and,
     * unless the page already loaded, records the failed state. It relies on webTimeoutHandler
     * having been set.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");

            boolean netState = NetworkUtils.isConnected();// 当前网络是否连接
            if (!netState) {
                webTimeoutHandler.removeMessages(1);
               if(!loadSucceeded){
                   displayWebErrorInfo();
               }
            }

        }

    }


    public NetWorkStateReceiver netWorkStateReceiver;





}
