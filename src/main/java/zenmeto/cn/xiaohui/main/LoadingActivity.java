/*
 * Launch gate that decides where the app goes after start. It shows the user protocol dialog until
 * the protocol is accepted, then runs the startup work in initApp and routes to the first-run
 * intro, the login screen or MainActivity, staying underneath them to react to their results. With
 * a stored token the path is loadChatServerOrLogin, then the chat server load, the template skin
 * load and the skin refresh callbacks, ending in onAccountChecked. Each child screen is started
 * for a result, and onActivityResult uses the three request codes to send the app back to login,
 * into MainActivity, through the server load again, or out by finishing.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.OriginContactHandler;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AppBootEventBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.BaseDataAnalystBean;
import zenmeto.cn.xiaohui.report.ReportHelper;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AppInitializer;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.InstallFeekbackService;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ChameleonSkinManager;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.widget.UserNoticeAlertsDialog;
import zenmeto.cn.xiaohui.widget.XhReadViewProxy;

@Route(path = "/main/enter")
public class LoadingActivity extends Activity  {
    /**
     * Request codes that let onActivityResult tell which child screen answered: the login screen,
     * MainActivity or the first-run intro.
     */
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_MAIN = 2;
    public static final int REQUEST_ADS = 3;
    /**
     * Set from the "is_for_share" extra in onCreate; when true, a finished account check or a
     * successful login finishes this activity instead of opening MainActivity.
     */
    private boolean forShare;
    /**
     * Set when onCreate already opened MainActivity early, so the later onAccountChecked clears it
     * once instead of starting a second MainActivity.
     */
    private boolean mainStarted;
    private static final String TAG = LoadingActivity.class.getSimpleName();
    /**
     * Holds what loadTemplateSkin returns; it stays null until the skin load starts, hence the
     * null check in onDestroy.
     */
    private CompositeDisposable disposables;

    /**
     * Runs once the protocol is accepted, either straight from onCreate or from
     * onProtocolConfirmed. startActivityForResult does not block, so the database, contact
     * handler, boot event and reporting setup below still run in this same pass after the routing
     * step is started.
     */
    private void initApp(){
        //初始化阅后即焚不读view
        XhReadViewProxy.Companion.init(XiaohuiApp.getApp());
        if (RomUtils.isXiaomi()) {
            //修复小米适配的问题
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            initImmersionBar();
        }
        // First run opens the intro screen, and its result under REQUEST_ADS later continues to
        // loadChatServerOrLogin, so both branches reach the same routing.
        if (UpdateService.getInstance().isFirstRun()) {//如果是第一次运行，先进入介绍页面
            //反馈安装时间
            InstallFeekbackService.getInstance().feekback();
            Intent intent = new Intent(this, FirstRunAdsActivity.class);
            startActivityForResult(intent, REQUEST_ADS);
        }else {
            loadChatServerOrLogin();
        }
        //创建消息数据库
        IMChatDataDao.getInstance();
        //初始化原始联系人处理
        OriginContactHandler.init();

        //开机事件
        if (BaseDataAnalystBean.isNeedAdd()) {
            AppBootEventBean.addDataAnalystBeanCold();
        }

        ReportHelper.getInstance().startToReport();
    }

    private void exit() {
        finish();
    }

    @Override
    public void onBackPressed() {

        exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //首先判断是否已经登陆成功，如果已经登陆成功直接进入到主界面
        if (!TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()) && !isTaskRoot()) {
            goToMain();
            mainStarted = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        forShare = getIntent().getBooleanExtra("is_for_share",false);
        // Nothing else runs until the protocol is accepted: confirming records it and calls
        // initApp, while refusing finishes with RESULT_CANCELED.
        if(!UpdateService.getInstance().hasConfirmUserProtocol()){
            UserNoticeAlertsDialog.newInstance(this,false,false)
                    .setRightListener((UserNoticeAlertsDialog dialog) -> onProtocolConfirmed(dialog))
                    .setLeftListener((UserNoticeAlertsDialog dialog)-> onProtocolRefused(dialog))
                    .show();
        }else {
            initApp();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the skin load never started, as on the login and first-run paths.
        if (disposables != null){
            disposables.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Session tracking is reported only after the user protocol has been accepted; before that
        // the call is skipped.
        if (UpdateService.getInstance().hasConfirmUserProtocol())
            MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same consent gate as in onPause.
        if (UpdateService.getInstance().hasConfirmUserProtocol())
            MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initImmersionBar(){
        // Skips the bar setup when the activity is already destroyed.
        if(isDestroyed()){
            return;
        }
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    /**
     * Opens the domain login screen with the given server info under REQUEST_LOGIN, so its answer
     * goes through the same login branch of onActivityResult as LoginActivity's.
     */
    private void goToDomainLogin(ChatServerInfo serverInfo) {
        ARouter.getInstance().build("/main/SpecificDomainLoginActivity")
                .withSerializable("chatServerInfo",serverInfo)
                .withSerializable(BaseDomainActivity.DOMAIN_ACTION,new DomainLoginImpl())
                .withBoolean("KEY_IS_CUSTOM_DOMAIN_NAME",true)
                .navigation(this,REQUEST_LOGIN);

    }

    /**
     * Records acceptance first so later launches skip the dialog, and runs AppInitializer.init
     * before initApp so that setup comes before the routing on this first-consent path.
     */
    private void onProtocolConfirmed(UserNoticeAlertsDialog dialog) {
        UpdateService.getInstance().confirmUserProtocol();
        dialog.dismiss();
        AppInitializer.init();
        initApp();
    }

    private void onProtocolRefused(UserNoticeAlertsDialog dialog){
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * Last callback of the token path; the boolean from the skin refresh is ignored and routing
     * continues either way.
     */
    private void onSkinRefreshed(Boolean result){
        onAccountChecked();
    }

    private void refreshSkin(){
        ChameleonSkinManager.INSTANCE.refreshChameleonSkinInfo(true, result -> onSkinRefreshed(result));
    }

    private void onTemplateSkinLoaded(){
        // The returned container is kept so onDestroy can cancel the load if this screen goes away
        // first; on completion the chameleon skin refresh runs next.
        disposables = SkinService.getInstance().loadTemplateSkin(()->refreshSkin());
    }

    /**
     * Any failure to load the chat server, whatever its code, is logged with its message and drops
     * back to the login screen.
     */
    private void onChatServerError(int code,String msg){
        LogUtils.v("login", "loadChatServerAndInit code" + code + " msg:" + msg);
        goToLogin();
    }

    private void loadChatServerOrLogin(){
        // Without a stored token there is no server to load, so login opens directly.
        if (StringUtils.isNotBlank(UserService.getInstance().getCurrentUserToken())) {
            ChatServerService.getInstance().loadChatServerAndInit(()->onTemplateSkinLoaded(),(code,msg)-> onChatServerError(code,msg));
        } else {
            goToLogin();
        }
    }

    /**
     * Three outcomes: a share launch ends here, an early MainActivity start from onCreate is
     * acknowledged by clearing the flag, and otherwise MainActivity opens.
     */
    private void onAccountChecked(){
        if(forShare) {
            this.finish();
        }else if(mainStarted){
            mainStarted = false;
        }else{
            goToMain();
        }
    }

    private void goToLogin() {
        if(!TextUtils.isEmpty("")){
            ChatServerInfo serverInfo = new ChatServerInfo();
            serverInfo.setDomain("");
            goToDomainLogin(serverInfo);
        }else {
            // LoginActivity reports back under REQUEST_LOGIN with a boolean stored under
            // LoginActivity.RESULT.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        }
    }

    /**
     * Checks the current user's token again and falls back to login when it is empty. A share file
     * path from the launch intent is passed on together with is_for_share, so MainActivity
     * receives the shared file.
     */
    private void goToMain() {

        if (TextUtils.isEmpty(UserService.getInstance().getCurrentUser().getToken())) {
            goToLogin();
        } else {
            YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(false);
            Intent intent = new Intent(this, MainActivity.class);
            if (null != getIntent() && null != getIntent().getExtras()
                    && null != getIntent().getStringExtra("extra_share_filepath")) {
                String path = getIntent().getStringExtra("extra_share_filepath");
                intent.putExtra("is_for_share", true);
                intent.putExtra("extra_share_filepath", path);
            }
            // Started for a result so that leaving MainActivity returns here, where the
            // REQUEST_MAIN branch chooses between reloading, finishing and logging out.
            startActivityForResult(intent, REQUEST_MAIN);
        }
    }

    public void logout() {
        goToLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.v("loading", "on result, request code is " + requestCode + " result code is " + resultCode);
        // Login answer: a true result opens MainActivity unless this is a share launch or the user
        // still has no token, and a false result finishes this screen. A cancelled login reopens
        // the login screen.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode != RESULT_CANCELED) {
                boolean result = data.getBooleanExtra(LoginActivity.RESULT, false);
                LogUtils.v("login", "login result is :" + result);
                if (result) {
                    if(forShare) {
                        finish();
                    }else if(TextUtils.isEmpty(UserService.getInstance().getCurrentUser().getToken())){
                        logout();
                    }else {
                        goToMain();
                        SystemTimeService.getInstance().updateAppccTime();
                    }
                } else {
                    //退出整个应用
                    exit();
                }

            } else {
                LogUtils.v("login", "result code is :" + resultCode);
                logout();
            }
        }else if(requestCode == REQUEST_MAIN){
            // A cancelled or empty result from MainActivity restarts the server load, which
            // reopens MainActivity or login; "BACK" finishes, "LOGOUT" goes to login, and any
            // other RESULT string does nothing.
            if (resultCode == RESULT_CANCELED || data == null) {
                loadChatServerOrLogin();
            }else {
                String result = data.getStringExtra("RESULT");
                if ("BACK".equals(result)) {
                    exit();
                } else if("LOGOUT".equals(result)){
                    logout();
                }
            }

        } else if (requestCode == REQUEST_ADS) {
            // Completing the intro caches the version number and logs an analytics event before
            // the normal routing; cancelling it finishes this screen.
            if (resultCode != RESULT_CANCELED) {
                UpdateService.getInstance().cacheVerNum();
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1LoginPage");
                loadChatServerOrLogin();
            } else {
                //退出整个应用
                exit();
            }
        }

    }
}
