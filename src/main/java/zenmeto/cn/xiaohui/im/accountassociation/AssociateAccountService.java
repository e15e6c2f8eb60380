package zenmeto.cn.xiaohui.im.accountassociation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation;
import zenmeto.cn.xiaohui.im.ConversationService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.util.Async;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociateAccountService {
    private String tag=AssociateAccountService.class.getSimpleName();

    public final static int CHECK_INTERVAL = 10 * 1000;
    public static final int MULTIPLE_MATCH_ERROR = -10;
    public static final int NOT_FOUND_ERROR = -11;
    private static AssociateAccountService instance;
    private AtomicBoolean checkerRunning = new AtomicBoolean(false);
    private boolean paused = false;
    private Handler handler;
    private long lastBadgeUpdateTime = 0;
    private Runnable checkerTask = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                if (checkerRunning.get()) {
                    handler.postDelayed(checkerTask, CHECK_INTERVAL);
                }
                return;
            }
            UserService userService = UserService.getInstance();
            if (TextUtils.isEmpty(userService.getCurrentUserToken())) {
                handler.removeCallbacks(checkerTask);
                checkerRunning.set(false);
            } else {
                hasUnReadMessageCountChanged(userService.getCurrentUser(), this::onCheckResult, this::onCheckError);
            }
        }

        private void onCheckResult(boolean hasNewMessage) {

            if (hasNewMessage) {
                EventBus.getDefault().post(new AssociateUnReadMsgChanged());
            }
            if (checkerRunning.get()) {
                handler.postDelayed(checkerTask, CHECK_INTERVAL);
            }
        }

        private void onCheckError(int code, String err) {
            if (checkerRunning.get()) {
                handler.postDelayed(checkerTask, CHECK_INTERVAL);
            }
        }
    };
    private KeyValueDao cacheDao;

    private AssociateAccountService() {
        cacheDao = KeyValueDao.getDao("associateAccount");
        cachePrefix = "ASSOCIATE_ACCOUNT_CACHE_PRE_";
    }

    private String cachePrefix;
    private volatile boolean switchingAccount;

    public static AssociateAccountService getInstance() {
        if (instance == null) {
            synchronized (AssociateAccountService.class) {
                if (instance == null) {
                    instance = new AssociateAccountService();
                }
            }
        }
        return instance;
    }

    public void startChecker() {
        if (TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            Log.i(tag, "start schedule timer failed because the user has not logined");
            return;
        }
        if (checkerRunning.compareAndSet(false, true)) {
            if (handler != null) {
                handler.post(checkerTask);
            } else {
                Async.go(this::runCheckerThread);
            }
        } else {
            Log.e(tag, "schedule checker has been started");
        }

    }

    private void runCheckerThread() {
        Looper.prepare();
        handler = new Handler();
        handler.post(checkerTask);
        Looper.loop();
    }

    public void cancelChecker() {
        checkerRunning.set(false);
        if (handler != null) {
            handler.removeCallbacks(checkerTask);
        }
    }

    public void add(User currentUser, User targetUser, BizIgnoreResultListener success, BizFailListener fail) {
        HotTubRestRequest.build().url("hottub/user/group/add")
                .param("chatserver_id_src", currentUser.getChatServerId())
                .param("im_user_name_src", currentUser.getImUser())
                .param("im_user_pwd_src", currentUser.getImPwd())
                .param("avatar_url_src", currentUser.getAvatarURL())
                .param("user_name_src", currentUser.getXiaohuiHao())
                .param("nick_name_src", currentUser.getTrueName())

                .param("chatserver_id_dest", targetUser.getChatServerId())
                .param("im_user_name_dest", targetUser.getImUser())
                .param("im_user_pwd_dest", targetUser.getImPwd())
                .param("avatar_url_dest", targetUser.getAvatarURL())
                .param("user_name_dest", targetUser.getXiaohuiHao())
                .param("nick_name_dest", targetUser.getTrueName())
                .success(response -> onAddGroupSuccess(success, response))
                .fail(response -> onAddGroupFailed(fail, response))
                .post();

    }

    private static void onAddGroupSuccess(BizIgnoreResultListener success, JsonRestResponse response) {
        success.callback();
    }


    private static void onAddGroupFailed(BizFailListener fail, JsonRestResponse response) {
        fail.callback(response.code(), response.message());
    }

    public void del(User currentUser, List<User> targetUsers, BizIgnoreResultListener success, BizFailListener fail) {
        if (targetUsers.isEmpty()) {
            success.callback();
            return;
        }
        del(currentUser, targetUsers.get(0), () -> del(currentUser, targetUsers.subList(1, targetUsers.size()), success, fail), fail);
    }

    private void del(User currentUser, User targetUser, BizIgnoreResultListener success, BizFailListener fail) {
        HotTubRestRequest.build().url("hottub/user/group/delete")
                .param("chatserver_id_src", currentUser.getChatServerId())
                .param("im_user_name_src", currentUser.getImUser())
                .param("chatserver_id_dest", targetUser.getChatServerId())
                .param("im_user_name_dest", targetUser.getImUser())
                .success(response -> onDelGroupSuccess(targetUser, success, response))
                .fail(response -> onDelGroupFailed(fail, response))
                .get();
    }

    private static void onDelGroupSuccess(User unloadUser, BizIgnoreResultListener success, JsonRestResponse response) {
        //删除群组成功，把被删除的用户从userService中删除
        String unloadKey = unloadUser.getChatServerId()+"_"+unloadUser.getImUser();
        UserService.getInstance().unloadUser(unloadKey);
        success.callback();
    }


    private static void onDelGroupFailed(BizFailListener fail, JsonRestResponse response) {
        fail.callback(response.code(), response.message());
    }

    public void setTacit(User currentUser, User targetUser, BizIgnoreResultListener success, BizFailListener fail) {
        HotTubRestRequest.build().url("hottub/user/group/settacit")
                .param("chatserver_id_src", currentUser.getChatServerId())
                .param("im_user_name_src", currentUser.getImUser())
                .param("chatserver_id_dest", targetUser.getChatServerId())
                .param("im_user_name_dest", targetUser.getImUser())
                .success(response -> success.callback())
                .fail(response -> fail.callback(response.code(), response.message()))
                .get();
    }

    public void sort(User currentUser, List<AssociatedUserPo> sortedUsers, BizIgnoreResultListener success, BizFailListener fail) {
        StringBuilder order = new StringBuilder();
        for (AssociatedUserPo user : sortedUsers) {
            if (order.length() > 0) order.append(',');
            order.append(user.getChatServerId()).append('_').append(user.getImUser());
        }
        HotTubRestRequest.build().url("hottub/user/group/sort")
                .param("chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", currentUser.getImUser())
                .param("sort", order.toString())
                .success(response -> success.callback())
                .fail(response -> fail.callback(response.code(), response.message()))
                .get();
    }

    public void list(User currentUser, JobList success, BizFailListener fail) {
        list(currentUser, true, false, success, fail);
    }

    public void list(User currentUser, boolean notifyOnMainThread, boolean include, JobList success, BizFailListener fail) {

        HotTubRestRequest.build().url("hottub/user/group/list")
                .param("chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", currentUser.getImUser())
                .param("include", include)
                .successOnMainThread(notifyOnMainThread)
                .success(response -> onListResponse(success, response))
                .fail(response -> onListFailed(fail, response))
                .get();
    }

    private void onListResponse(JobList success, JsonRestResponse response) {
        long groupId = response.optLong("group_id");
        List<AssociatedUserPo> users = parseAssociatedUsers(response, groupId);
        success.callback(users, groupId);
    }


    private static void onListFailed(BizFailListener fail, JsonRestResponse response) {
        fail.callback(response.code(), response.message());
    }

    @NonNull
    private List<AssociatedUserPo> parseAssociatedUsers(JSONObject response, long groupId) {
        JSONArray datas = response.optJSONArray("data");
        List<AssociatedUserPo> users = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.length(); i++) {
                try {
                    AssociatedUserPo associateUser = new AssociatedUserPo();
                    JSONObject user = (JSONObject) datas.get(i);

                    associateUser.setXiaohuiHao(user.optString("user_name"));
                    associateUser.setTrueName(user.optString("nick_name"));
                    associateUser.setImUser(user.optString("im_user_name"));
                    associateUser.setImPwd(user.optString("im_user_pwd"));
                    associateUser.setAvatarURL(user.optString("avatar_url"));
                    associateUser.setChatServerId(user.optLong("chatserver_id", 0));
                    associateUser.setHasMsg(user.optBoolean("has_message", false));
                    associateUser.setUpdateTime(new Date(user.optLong("update_time", 0)));
                    associateUser.setUnReadMsgCount(user.optLong("message_num", 0));
                    associateUser.setCompanyName(user.optString("company_name"));
                    associateUser.setChatServerApi(user.optString("chatserver_api"));
                    associateUser.setCompanyLogo(user.optString("company_logo"));
                    associateUser.setTacit(user.optBoolean("tacit")); // the default-account flag the screens read was set nowhere
                    associateUser.setGroupId(groupId);
                    users.add(associateUser);

                } catch (JSONException e) {
                    Log.e(tag, e.getMessage(), e);
                }
            }
        }
        return users;
    }

    public interface JobList {
        void callback(@NonNull List<AssociatedUserPo> list, long groupId);
    }

    public long getAssociateUnReadCountFromCache() {
        List<AssociatedAccountConversation> cacheList =
                LatestAssociatedAccountConversation.getInstance().getCacheList();
        long sum = 0;
        for (AssociatedAccountConversation conv : cacheList) {
            if (conv.isVisible()) {
                sum += conv.getUnReadNum();
            }
        }
        return sum;
    }


    public void setCurrentBadgeForOtherAssociationAccount(long chatServerId,
                                                          String targetImUser,
                                                          long unReadCount) {
        long now = System.currentTimeMillis();
        if (now - lastBadgeUpdateTime < CHECK_INTERVAL) {
            return;
        }
        lastBadgeUpdateTime = now;
        HotTubRestRequest.build().url("hottub/chatserver/user/setmessagenum")
                .param("platform_type", 1)
                .param("chatserver_id", chatServerId)
                .param("im_user_name", targetImUser)
                .param("value", unReadCount)
                .post();
    }


    public void setCurrentBadgeForOtherAssociationAccount() {
        ThreadPoolUtils.executeOnCalculation(this::refreshCurrentBadge);
    }

    private void refreshCurrentBadge() {
        long currentUserUnReadCount = ConversationService.getInstance().getCurrentUserUnReadCount();
        setCurrentBadgeForOtherAssociationAccount(currentUserUnReadCount);
    }

    public void setCurrentBadgeForOtherAssociationAccount(long newNumber) {
        if (newNumber >= 0) {
            AssociateAccountService instance = AssociateAccountService.getInstance();
            User user = UserService.getInstance().getCurrentUser();
            String currentUserName = user.getImUser();
            instance.setCurrentBadgeForOtherAssociationAccount(user.getChatServerId(), currentUserName, newNumber);
        }
    }

    public interface HasNewMessageListener {
        void callback(boolean hasNewMessage);
    }

    public void hasUnReadMessageCountChanged(User currentUser, HasNewMessageListener newMsgCheckerCallback, BizFailListener onFailed) {
        list(currentUser, false, true,
                (list, groupId) -> onUnReadListLoaded(currentUser, newMsgCheckerCallback, list, groupId),
                onFailed);
    }

    private void onUnReadListLoaded(User currentUser, HasNewMessageListener listener, List list, long groupId) {
        boolean hasNewMessage = hasUnReadMessageCountChanged(list, currentUser);

        updateAssociateAccountStatus(list, groupId, currentUser);
        listener.callback(hasNewMessage);
    }

    public interface UnReadCheckListener {
        void callback(List<Conversation> result, long accountId);
    }

    public void checkUnReadMessageCountChangedFromNet(User currentUser, UnReadCheckListener listener, BizFailListener onFailed) {
        list(currentUser, false, true, (list, groupId) -> {
            updateAssociateAccountStatus(list, groupId, currentUser);
            listener.callback(new ArrayList<>(zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation.getInstance().getCacheList()), groupId);
        }, onFailed);
    }

    public void checkUnReadMessageCountChangedFromNet(User currentUser) {
        hasUnReadMessageCountChanged(currentUser, this::onRefreshCacheSuccess, this::onRefreshCacheFailed);

    }

    private void onRefreshCacheSuccess(boolean hasNewMessage) {
        Log.i(tag, "refresh associate account cache success");
        if (hasNewMessage) {
            EventBus.getDefault().post(new AssociateUnReadMsgChanged());
        }
    }

    private void onRefreshCacheFailed(int code, String err) {
        Log.e(tag, "refresh associate account cache failed");

    }

    public void clear(User currentUser, BizIgnoreResultListener success, BizFailListener fail) {
        HotTubRestRequest.build().url("hottub/user/group/deletemessage")
                .param("chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", currentUser.getImUser())

                .success(response -> onClearSuccess(success, response))
                .fail(response -> onClearFailed(fail, response))
                .get();
    }

    private static void onClearSuccess(BizIgnoreResultListener success, JsonRestResponse response) {
        success.callback();
    }


    private static void onClearFailed(BizFailListener fail, JsonRestResponse response) {
        fail.callback(response.code(), response.message());
    }


    public boolean hasUnReadMessageCountChanged(@NonNull List<AssociatedUserPo> list, User currentUser) {
        List<AssociatedAccountConversation> cacheList = LatestAssociatedAccountConversation.getInstance().getCacheList();

        //检测未读消息数变化的逻辑，先检测关联账号数量是不是变化了，没变化再查看时间和未读数是不是有变化
        boolean hasMsgNumberChanged = true;

        if (cacheList.size() == list.size()) {

            BigInteger newListTimeSum = BigInteger.valueOf(0);
            long newListUnReadSum = 0;
            for (AssociatedUserPo po : list) {
                //当前账号的就别算在内了
                if (Objects.equals(po.getImUser(), currentUser.getImUser())) {
                    continue;
                }
                BigInteger add = newListTimeSum.add(BigInteger.valueOf(po.getUpdateTime().getTime()));
                newListTimeSum = add;
                newListUnReadSum = newListUnReadSum + po.getUnReadMsgCount();
            }
            BigInteger cacheListTimeSum = BigInteger.valueOf(0);
            long cacheListUnReadSum = 0;
            for (AssociatedAccountConversation conv : cacheList) {
                //当前账号的就别算在内了
                if (Objects.equals(conv.getUser().getImUser(), currentUser.getImUser())) {
                    continue;
                }
                BigInteger add = cacheListTimeSum.add(BigInteger.valueOf(conv.getTime().getTime()));
                cacheListTimeSum = add;
                cacheListUnReadSum = cacheListUnReadSum + conv.getUnReadNum();
            }

            //如果时间没有变化，未读消息数有没有变化
            if (newListTimeSum.equals(cacheListTimeSum)) {
                hasMsgNumberChanged = newListUnReadSum != cacheListUnReadSum;
            }

        }
        return hasMsgNumberChanged;
    }


    public void updateAssociateAccountStatus(List<AssociatedUserPo> list, long groupId, User currentUser) {
        if (list != null && list.size() > 0) {

            IMChatDataDao.getInstance().saveAssociateAccountList(list);
        }
    }

    public interface ResultListener {
        void callback(boolean success, String msg);
    }

    public void switchAssociatedAccountSilently(AssociatedUserPo user, String skin, final ResultListener resultListener) {
        final CommonMessageService imService = CommonMessageService.getInstance();
        final SmackClient smackClientOrNull = imService.getSmackClientOrNull();
        UserApiService userApiService = UserApiService.getInstance();
        userApiService.associatedLogin(UserService.getInstance().getCurrentUser(), user, (currentUserResume) -> {
                    imService.logout(smackClientOrNull);
                    imService.tryLogin();
                    userApiService.clearCloudAccountCache();
                    XiaohuiApp.getApp().postMain(() -> {
                        XiaohuiApp.getApp().reloadAllTabsSkin(skin);
                        resultListener.callback(true, null);
                    });
                },
                (code, err) -> XiaohuiApp.getApp().postMain(() -> resultListener.callback(false, err)));
    }

    public void switchAssociatedAccount(LoadingDialog loadingDialog, AssociatedUserPo user,String skin, final ResultListener resultListener) {
        Context context = XiaohuiApp.getApp();
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1SwitchAccount");
        final CommonMessageService imService = CommonMessageService.getInstance();
        final SmackClient smackClientOrNull = imService.getSmackClientOrNull();
        loadingDialog.show();

        Log.i(tag, "---->" + System.currentTimeMillis());
        final UserService userService = UserService.getInstance();
        UserApiService userApiService = UserApiService.getInstance();
        User currentUser = userService.getCurrentUser();
        Log.i(tag, "---->" + System.currentTimeMillis());


        userApiService.associatedLogin(currentUser, user,
                (currentUserResume) -> completeAccountSwitch(imService, smackClientOrNull,  userApiService,  loadingDialog, context,skin, resultListener,currentUserResume),
                (code, err) -> onSwitchFailed( loadingDialog, context, resultListener,code, err));
    }

    private static void completeAccountSwitch(CommonMessageService imService, SmackClient smackClientOrNull, UserApiService userApiService, LoadingDialog loadingDialog, Context context,String skin, ResultListener resultListener,User currentUserResume) {
        imService.logout(smackClientOrNull);
        imService.tryLogin();
        userApiService.clearCloudAccountCache();

        XiaohuiApp.getApp().postMain(()->onSwitchSuccess(loadingDialog, context,skin, resultListener));
    }

    private static void onSwitchSuccess( LoadingDialog loadingDialog, Context context, String skin, ResultListener resultListener) {
        loadingDialog.close();
        Toast.makeText(context, R.string.associate_account_switch_user_success, Toast.LENGTH_SHORT).show();
        XiaohuiApp.getApp().reloadAllTabsSkin(skin);
        resultListener.callback(true, null);
    }

    private static void onSwitchFailed( LoadingDialog loadingDialog, Context context, ResultListener resultListener,int code, String err) {
        loadingDialog.close();
        Toast.makeText(context, R.string.associate_account_switch_user_failed, Toast.LENGTH_SHORT).show();
        resultListener.callback(false, err);
    }


    public interface SwitchAccountResultListener {
        void callback(int code, String err);
    }

    //根据chatServerId和mobile来通知是否切换
    public void switchAssociatedAccount(long chatServerId, String mobile, LoadingDialog loadingDialog,
                                        String skin, SwitchAccountResultListener result) {
        if (!switchingAccount) {
            switchingAccount = true;
            AssociateAccountService instance = AssociateAccountService.getInstance();
            instance.list(UserService.getInstance().getCurrentUser(),
                    (list, groupId) -> switchMatchingMobile(chatServerId, mobile, instance, loadingDialog, skin, result, list, groupId),
                    (code, err) -> onSwitchMobileError(result, code, err));
        }
    }

    private void switchMatchingMobile(long chatServerId, String mobile, AssociateAccountService instance, LoadingDialog loadingDialog, String skin, SwitchAccountResultListener result, List list, long groupId) {
        //优先取手机号一致的账号，否则取最后一个同服务器的账号
        AssociatedUserPo matchedUser = null;
        for (Object o : list) {
            AssociatedUserPo user = (AssociatedUserPo) o;
            if (chatServerId == user.getChatServerId()) {
                matchedUser = user;
                if (Objects.equals(mobile, user.getMobile())) {
                    break;
                }
            }
        }

        if (matchedUser != null) {
            instance.switchAssociatedAccount(loadingDialog, matchedUser, skin,
                    (success, msg) -> onSwitchMobileResult(result, success)
            );
        } else {
            switchingAccount = false;
            result.callback(NOT_FOUND_ERROR, "切换关联账号失败");

        }
    }

    private void onSwitchMobileResult(SwitchAccountResultListener result, boolean success) {
        switchingAccount = false;
        if (success) {

            result.callback(0, "切换关联账号成功");

        } else {
            result.callback(-111, "切换关联账号失败");
        }
    }

    private void onSwitchMobileError(SwitchAccountResultListener result, int code, String error) {
        switchingAccount = false;
        Logger.e("code:" + code + " msg:" + error);
        result.callback(-111, error);
    }


    //根据服务器端ID来切换
    public void switchAssociatedAccount(long chatServerId, LoadingDialog loadingDialog, SwitchAccountResultListener result) {
        if (!switchingAccount) {
            switchingAccount = true;
            AssociateAccountService instance = AssociateAccountService.getInstance();
            instance.list(UserService.getInstance().getCurrentUser(),
                    (list, groupId) -> switchByChatServerId(chatServerId, instance, loadingDialog, result, list, groupId),
                    (code, err) -> onSwitchIdError(result, code, err));
        }
    }

    private void switchByChatServerId(long chatServerId, AssociateAccountService instance, LoadingDialog loadingDialog, SwitchAccountResultListener result, List list, long groupId) {
        AssociatedUserPo matchedUser = null;
        int matchedCount =0;
        for (Object o : list) {
            AssociatedUserPo user = (AssociatedUserPo) o;
            if (chatServerId == user.getChatServerId()) {
                matchedCount++;
                matchedUser = user;
            }
        }
        if (matchedCount==1) {
            instance.switchAssociatedAccount(loadingDialog, matchedUser, null,
                    (success, msg) -> onSwitchIdResult(result, success)
            );
        } else {
            switchingAccount = false;
            if (matchedCount>1){
                result.callback(MULTIPLE_MATCH_ERROR, "切换关联账号失败");
            }else{
                result.callback(NOT_FOUND_ERROR, "切换关联账号失败");

            }


        }
    }

    private void onSwitchIdResult(SwitchAccountResultListener result, boolean success) {
        switchingAccount = false;
        if (success) {

            result.callback(0, "切换关联账号成功");

        } else {
            result.callback(-111, "切换关联账号失败");
        }
    }

    private void onSwitchIdError(SwitchAccountResultListener result, int code, String error) {
        switchingAccount = false;
        Logger.e("code:" + code + " msg:" + error);
        result.callback(-111, error);
    }


    public void resumeAssociateAccountService(){
        paused = false;
    }

    public void pauseAssociateAccountService(){
        paused = true;

    }
    public boolean isAssociateAccountServiceRunning(){
        return !paused;
    }
}
