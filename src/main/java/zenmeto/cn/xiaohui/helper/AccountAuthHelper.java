/*
 * Wraps the e-sign SDK and the app's cached account-authentication flags for the current user. The
 * single instance is created when the class loads, and its constructor runs register, so the SDK
 * is initialized before any other call. The flags are stored in the "system" KeyValueDao under
 * keys made from the current chat server id, the IM user name and a fixed suffix, so each account
 * on the device keeps its own values. gotoAccountAuth asks the view model for a start URL and
 * opens it in the SDK's H5 page. showAccountAuthDialog offers that flow and can force a logout
 * when authentication is mandatory.
 */
package zenmeto.cn.xiaohui.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belretra.esignsdk.EsignSdk;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.mvvm.bean.AccountAuthBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.SmartCloudBossViewModel;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;

public class AccountAuthHelper {
    private static final String TAG       = "AccountAuthHelper";
    /**
     * sdk 接入相关
     */
    public static final String  appId     = "YOUR_ESIGN_APP_ID";
    public static final String  secretKey = "YOUR_ESIGN_SECRET_KEY";
    public static final String  cipherText = "YOUR_ESIGN_CIPHER_TEXT";
    public static final String  publicKey = "YOUR_ESIGN_PUBLIC_KEY";

    /**
     * These suffixes are appended to the per-user prefix by the key getters below.
     */
    public static final String NEED_AUTH_KEY = "account_is_need_auth_key";
    public static final String IS_OPEN_KEY = "account_auth_is_open_key";
    public static final String STATE_KEY = "account_auth_state_key";
    public static final String TOTAL_PERSON_KEY = "account_auth_total_person_key";
    /**
     * Kept between calls so that a dialog that is already showing is reused instead of a second
     * one being stacked.
     */
    private CommonConfirmDialog confirmDialog;


    private static AccountAuthHelper instance = new AccountAuthHelper();

    private KeyValueDao keyValueDao = KeyValueDao.getDao("system");

    public AccountAuthHelper(){
        register();
    }

    /**
     * When the user presses positive, the authentication flow starts. When they press negative and
     * authentication is mandatory, the user is logged out. When they press negative and it is
     * optional, nothing else happens. The method returns null to satisfy the Kotlin Unit return
     * type the dialog callback expects.
     */
    private Unit onAuthDialogClick(FragmentActivity activity, boolean isMustAuth, Boolean result) {
        if(result){
            gotoAccountAuth(activity);
        }else{
            if(isMustAuth){
                logoutToMain(activity);
            }
        }
        return null;
    }

    /**
     * Logs out through the API service, then asks AppManager to finish activities, handing it an
     * intent with the extra RESULT set to LOGOUT and MainActivity as the target class.
     */
    private void logoutToMain(Activity activity) {
        UserApiService.getInstance().logout();
        Intent logoutIntent=new Intent();
        logoutIntent.putExtra("RESULT","LOGOUT");
        AppManager.getInstance().finishAllActivity(-1,logoutIntent, MainActivity.class);
    }
    /**
     * For example, chat server id 3 and IM user alice give "3_alice_AccountAuthkey". There must be
     * a current user, because getImUser is called on it directly.
     */
    public static String getAccountAuthkey() {
        return ChatServerService.getInstance().getCurrentChatServerId()+"_"+ UserService.getInstance().getCurrentUser().getImUser()+"_AccountAuthkey";
    }

    public static AccountAuthHelper getHelper() {
        return instance;
    }

    //打开账户认证页
    public static void gotoAccountAuth(Activity activity) {
        User user= UserService.getInstance().getCurrentUser();

        // The request is asynchronous, so this method returns before any page opens.
        SmartCloudBossViewModel smartCloudBossViewModel = new SmartCloudBossViewModel();
        Map<String, String> map = new HashMap<>();

        map.put("token",user.getToken());
        // Appending "" turns the chat server id into a String, because the request map holds only
        // strings.
        map.put("chatserverId",user.getChatServerId()+"");
        map.put("mobile",user.getMobile());
        map.put("imUserName",user.getImUser());
        smartCloudBossViewModel.getAccountAuthStart(map, new Consumer<AccountAuthBean>() {
            @Override
            public void accept(AccountAuthBean authBean) throws Exception {
                // A null response is only logged and the user sees nothing. A non-null one opens
                // the data string of its result as the page URL.
                if(authBean==null){
                    LogUtils.e(TAG, "gotoAccountAuth error  authBean==null");
                    return;
                }
                AccountAuthHelper.openAccountAuthPage(activity,authBean.getResult().getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only printed and logged and never reported to the user.
                throwable.printStackTrace();
                LogUtils.e(TAG, "gotoAccountAuth error " + throwable.getMessage());
            }
        });
    }

    public static void openAccountAuthPage(Activity activity,String url){
        EsignSdk.getInstance().startH5Activity(activity,url);
    }

    public String getAccountAuthOpenKey() {
        // With the same example user, this gives "3_alice_account_auth_is_open_key". The state,
        // total-person and need-auth keys below follow the same pattern with their own suffix.
        return ChatServerService.getInstance().getCurrentChatServerId()+"_"+ UserService.getInstance().getCurrentUser().getImUser()+"_"+IS_OPEN_KEY;
    }

    public String getAccountAuthStateKey() {
        return ChatServerService.getInstance().getCurrentChatServerId()+"_"+ UserService.getInstance().getCurrentUser().getImUser()+"_"+STATE_KEY;
    }

    //认证人数缓存
    public long getAccountAuthTotalPerson() {
        return keyValueDao.getLong(getAccountAuthTotalPersonKey());
    }

    public String getAccountAuthTotalPersonKey() {
        return ChatServerService.getInstance().getCurrentChatServerId()+"_"+ UserService.getInstance().getCurrentUser().getImUser()+"_"+TOTAL_PERSON_KEY;
    }

    public String getAccountNeedAuthKey() {
        return ChatServerService.getInstance().getCurrentChatServerId()+"_"+ UserService.getInstance().getCurrentUser().getImUser()+"_"+NEED_AUTH_KEY;
    }

    //认证是否完成
    public boolean isAccountAuthFinish(){
        return keyValueDao.getBoolean(getAccountAuthStateKey());
    }

    public boolean isAccountAuthOpen(){
        return keyValueDao.getBoolean(getAccountAuthOpenKey());
    }

    //是否必须认证
    public int isMustAccountAuth(){
        // Reads the int saved by setAccountAuthState under the need-auth key.
        return keyValueDao.getInt(getAccountNeedAuthKey());
    }

    //注册初始化实名服务
    public void register() {
        // This runs from the constructor, so every use of the shared instance comes after SDK
        // initialization.
        EsignSdk.getInstance().init(appId, publicKey);
    }

    public void setAccountAuthFinishState(boolean isFinishAuth){
        keyValueDao.save(getAccountAuthStateKey(),isFinishAuth);
    }


    public void setAccountAuthIsOpen(boolean isOpen){
        keyValueDao.save(getAccountAuthOpenKey(),isOpen);
    }

    //设置是否必须认证
    public void setAccountAuthState(int authState){
        keyValueDao.save(getAccountNeedAuthKey(),authState);
    }

    //设置认证人数
    public void setAccountAuthTotalPerson(long totalPerson){
        // The count is boxed to a Long before it is saved under the total-person key that
        // getAccountAuthTotalPerson reads.
        keyValueDao.save(getAccountAuthTotalPersonKey(),Long.valueOf(totalPerson));
    }

    //展示认证弹框
    public void showAccountAuthDialog(FragmentActivity activity,boolean isMustAuth){
        // A dialog fragment cannot be shown on an activity that is missing, finishing or
        // destroyed, so the call returns silently in those cases.
        if(null==activity||activity.isFinishing()||activity.isDestroyed()){
            return;
        }

        // Rebuilt whenever it is not showing, so its buttons, cancelability and click handler
        // use the activity and isMustAuth of the current call.
        if(null==confirmDialog||!confirmDialog.isShowing()){
            confirmDialog =new CommonConfirmDialog();
            confirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            confirmDialog.setContent(Cxt.getStr(R.string.account_auth_content_tx));
            if(isMustAuth){
                // In mandatory mode the dialog cannot be dismissed, and the negative button
                // becomes logout. The user must either authenticate or sign out.
                confirmDialog.setCancelable(false);
                confirmDialog.setNegativeStr(Cxt.getStr(R.string.setting_login_out));
            }else{
                confirmDialog.setNegativeStr(Cxt.getStr(R.string.i_known));
            }
            confirmDialog.setPositiveStr(Cxt.getStr(R.string.account_auth_tip_btn_goto_auth));
            confirmDialog.setClickCallBack(result->onAuthDialogClick(activity,isMustAuth,result));
        }
        // If the dialog is already showing, this call does nothing, so repeated calls never stack
        // dialogs under the "accountAuthDialog" tag.
        if(!confirmDialog.isShowing()){
            confirmDialog.show(activity.getSupportFragmentManager(),"accountAuthDialog");
        }
    }
}
