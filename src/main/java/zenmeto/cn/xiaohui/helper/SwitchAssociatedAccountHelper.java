/*
 * Routes taps on chat pushes and calls to the matching one-to-one or group chat screen, switching
 * the signed-in account first when the push belongs to another chat server. The public entry
 * points compare the push's chat server id and IM user name with the current User. On a match they
 * load the contact or room data and open the chat. On a server mismatch they fetch the associated
 * accounts, switch silently to the one on that server, and retry the load. Any failure falls back
 * to the main screen. Background launches go through MainActivity with extras naming the tab and
 * the chat, while foreground launches start the chat activity directly; tab positions come from
 * the shared MainActivityChameleonTabs state, where -1 means no conversation tab.
 */
package zenmeto.cn.xiaohui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.AppUtils;
import com.lanvalor.xhbase.helper.ActivityHelper;
import com.lanvalor.xhcommonlib.utils.ActivityUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.UtilsActivityLifecycleImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationInterface;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.ChatUser;
import zenmeto.cn.xiaohui.im.ChatUserService;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhbizlib.model.call.CallExtra;

/**
 * Holds no per-call state: each entry point reads the current user from UserService at call time,
 * so it always acts for whichever account is active at that moment.
 */
public class SwitchAssociatedAccountHelper {

    /**
     * Private so the class is only reached through its static methods or getInstance.
     */
    private SwitchAssociatedAccountHelper() {
    }
    private static final String TAG = "SwitchAssociatedAccountHelper";

    /**
     * Fetches the contact's profile asynchronously, then opens the chat or falls back; the push
     * server id is used only by the fallback path.
     */
    public static void getCoupleInfoAndJumpChat(final Context context, long pushChatServerId, String pushImUserName) {
        fetchChatUser(pushImUserName, chatUser -> {
                String targetUserName = pushImUserName + "@im.example";
                LogUtils.i(TAG, "getCoupleInfoAndJumpChat  get chat user info success");
                // The title prefers the remark the user set; a null or empty remark falls back to
                // the contact's true name.
                openCoupleChat(context, targetUserName, TextUtils.isEmpty(chatUser.getRemark()) ? chatUser.getTrueName() : chatUser.getRemark(), chatUser.getAvatarURL());
        }, (errorCode, errorMsg) -> {
                    //获取用户信息失败时进入主页面
                    LogUtils.i(TAG, "getCoupleInfoAndJumpChat  get chat user info fail..:" + errorMsg);
                    // Profile lookup failed, so instead of a chat screen with no data the user
                    // lands on the main or conversation screen.
                    goToMainOrConversationActivity(context, pushChatServerId);
                });
    }

    /**
     * Lazily created by getInstance and shared by all callers.
     */
    private static SwitchAssociatedAccountHelper instance;

    /**
     * Fast path returns the existing instance without locking; only the first callers pay for the
     * synchronized block.
     */
    public static SwitchAssociatedAccountHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SwitchAssociatedAccountHelper.class) {
            // Checked again inside the lock because another thread may have created the instance
            // between the first check and acquiring the lock.
            if (instance == null) {
                instance = new SwitchAssociatedAccountHelper();
            }
        }
        return instance;
    }

    public static void goToCoupleChatActivity(final Context context, long pushChatServerId, String pushImUserName, String receiverImUserName) {
        // Assumes a signed-in user, since both the domain check and the server comparison
        // dereference it.
        User currentUser = UserService.getInstance().getCurrentUser();
        //不同域时，先切换到对应的域
        if (isSameDomain(currentUser, pushChatServerId, receiverImUserName)) {
            LogUtils.i(TAG, "goToCoupleChatActivity isSameDomain, try get user info");
            // The receiver decides the domain match, but the chat opens with the sender named by
            // pushImUserName.
            getCoupleInfoAndJumpChat(context, pushChatServerId, pushImUserName);
        } else if (pushChatServerId != currentUser.getChatServerId()) {
            //会去切换domain
            listAssociatedAccounts(pushChatServerId, (switchSuccess, failMessage) -> {
                LogUtils.i(TAG, "goToCoupleChatActivity not sameDomain, switch domain success=" + switchSuccess);
                //切换成功
                if (switchSuccess) {
                    // After the switch the current user is the account on the push's server, so
                    // the profile is fetched under that account.
                    getCoupleInfoAndJumpChat(context, pushChatServerId, pushImUserName);
                } else {
                    LogUtils.i(TAG, "goToCoupleChatActivity not sameDomain, switch domain failMessage:" + failMessage);
                    //切换失败
                    goToMainOrConversationActivity(context, pushChatServerId);
                }
            });
        } else {
            goToMainOrConversationActivity(context, pushChatServerId);
        }
    }

    /**
     * Uses a fixed identity with empty title and avatar; openCoupleChat recognises the same
     * literal and sets the isYesPMPAssistant extra.
     */
    public static void goToYesPMPAssistantChatActivity(Context context) {
        openCoupleChat(context, "YesPMPAssistantIdentity", "","");
    }
    /**
     * Same three-way decision as the one-to-one case, except the domain check compares
     * pushImUserName itself with the current IM user. conversationIdName is the bare room name.
     */
    public static void goToGroupChatActivity(final Context context, long pushChatServerId, String pushImUserName, String conversationIdName) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (isSameDomain(currentUser, pushChatServerId, pushImUserName)) {
            LogUtils.i(TAG,"goToGroupChatActivity...isSameDomain");
            loadGroupChatRoom(context, pushChatServerId, conversationIdName);
        } else if (pushChatServerId != currentUser.getChatServerId()) {
            //会去切换domain
            listAssociatedAccounts(pushChatServerId, (switchSuccess, failMessage) -> {
                LogUtils.i(TAG, "goToGroupChatActivity not sameDomain, switch domain success=" + switchSuccess);
                if (switchSuccess) {
                    loadGroupChatRoom(context, pushChatServerId, conversationIdName);
                } else {
                    LogUtils.i(TAG, "goToGroupChatActivity not sameDomain, switch domain failMessage:" + failMessage);
                    goToMainOrConversationActivity(context, pushChatServerId);
                }
            });
        } else {
            // Same server but a different IM user: no switch is attempted.
            goToMainOrConversationActivity(context, pushChatServerId);
        }
    }

    /**
     * Besides listing, this picks the associated account on the requested server and switches to
     * it. The listener reports the switch result, or false with a message when the list fails or
     * has no match.
     */
    private static void listAssociatedAccounts(long pushChatServerId, AssociateAccountService.ResultListener resultListener) {
        User currentUser = UserService.getInstance().getCurrentUser();
        AssociateAccountService associateAccountService = AssociateAccountService.getInstance();
        associateAccountService.list(currentUser, (associatedUserPos, timestamp) -> {
            AssociatedUserPo destUser = null;
            // The loop has no break, so when several accounts share the server id the last one in
            // the list wins.
            for (AssociatedUserPo associatedUserPo : associatedUserPos) {
                if (pushChatServerId == associatedUserPo.getChatServerId()) {
                    destUser = associatedUserPo;
                }
            }
            if (destUser != null) {
                // The switch service reports its outcome through the caller's listener directly;
                // the null second argument is passed through unchanged.
                associateAccountService.switchAssociatedAccountSilently(destUser, null, resultListener);
            } else {
                // An empty list or one with no matching server reports failure, and callers then
                // fall back to the main screen.
                resultListener.callback(false, "destUser == null");
            }
        }, (code, msg) -> {
            LogUtils.e(TAG, "code:" + code + " msg:" + msg);
            resultListener.callback(false, msg);
        });
    }

    //域不同的时候会先切到对应的域
    public static void switchAssociateAccountAndGoToOtherCoupleChat(Context context, CallExtra callExt, AssociateAccountService.ResultListener resultListener) {
        // Unlike listAssociatedAccounts, the target account is matched by the IM user name in the
        // call extra, not by server id. resultListener is called only on the two failure paths;
        // after a switch, this method itself opens the chat or falls back.
        User currentUser = UserService.getInstance().getCurrentUser();
        String currentImUserName = callExt.getCurrentImUserName();
        String targetUserName = callExt.getTargetUserName();
        String targetAvatar = callExt.getTargetAvatar();
        String targetNickName = callExt.getTargetNickName();
        AssociateAccountService associateAccountService = AssociateAccountService.getInstance();
        associateAccountService.list(currentUser, (associatedUserPos, timestamp) -> {
            AssociatedUserPo destUser = null;
            for (AssociatedUserPo associatedUserPo : associatedUserPos) {
                // TextUtils.equals treats two nulls as equal, so a null name in the extra matches
                // an entry whose IM user is also null.
                if (TextUtils.equals(currentImUserName, associatedUserPo.getImUser())) {
                    destUser = associatedUserPo;
                }
            }
            if (destUser != null) {
                // The lambda does not read the switch outcome. It fetches the profile of whichever
                // account is current afterwards, and only a failed fetch leads to the main-screen
                // fallback.
                associateAccountService.switchAssociatedAccountSilently(destUser, null, (success, msg) -> fetchChatUser(UserService.getInstance().getCurrentUser().getImUser(), chatUser -> {
                    // Builds the full address from the bare target name from the call extra, in
                    // the same way as the push path.
                    String targetAtDomain = targetUserName + "@im.example";
                    LogUtils.i(TAG, "getCoupleChatUserInfo  success");
                    // Always takes the MainActivity route, whatever the foreground state, and uses
                    // the nickname and avatar from the call extra rather than the fetched profile.
                    openCoupleChatFromBackground(context, targetAtDomain, targetNickName, targetAvatar);
                }, (errorCode, errorMsg) -> {
                    goToMainOrConversationActivity(context, callExt.getChatServerId());
                    LogUtils.i(TAG, "getCoupleChatUserInfo info fail..:" + errorMsg);
                }));
            } else {
                resultListener.callback(false, "AssociatedUserPo user not found");
            }
        }, (code, msg) -> {
            LogUtils.e(TAG, "code:" + code + " msg:" + msg);
            resultListener.callback(false, "associatedService get list fail");
        });

    }

    /**
     * Four outcomes. In the background: with no known conversation tab the cached tabs are loaded
     * first, otherwise MainActivity opens on the conversation tab. In the foreground: if
     * MainActivity is not in the stack it is started after a skin reload, otherwise the
     * conversation fragment is refreshed and MainActivity is brought forward. If no such fragment
     * is found, nothing happens.
     */
    public static void goToMainOrConversationActivity(Context context, long pushChatServerId) {
        if (!AppUtils.isAppForeground()) {
            MainActivityChameleonTabs instance = MainActivityChameleonTabs.INSTANCE;
            // -1 means the tab model has no conversation tab or has not been built yet, so the
            // cached tabs are loaded to get real positions.
            if (instance.getConversationPosition() == -1) {
                loadAppTabsThenGoToMain(context, pushChatServerId);
            } else {
                Intent intentMain = new Intent(context, MainActivity.class);
                // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP reuses an
                // existing MainActivity and removes the activities above it.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intentMain.putExtra("zenmeto.xiaohui.main.changetab", instance.getConversationPosition());
                context.startActivity(intentMain);
                LogUtils.i(TAG, "start activity for MainActivity.0");
            }
        } else {
            if (!ActivityUtils.isActivityInStack(MainActivity.class)) {
                // Skins are reloaded before MainActivity starts so it comes up with the
                // conversation styling.
                XiaohuiApp.getApp().reloadAllTabsSkin("zenmeto.xiaohui.main.conversation");
                LogUtils.i(TAG, "start activity for MainActivity.1");
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentMain);
            } else {
                ConversationInterface oldFragment = findConversationFragment();
                if (oldFragment != null) {
                    // reloadMainActivity runs as the completion callback, so MainActivity is shown
                    // only after the conversation list has fully updated.
                    oldFragment.updateConversationCompletely(()->reloadMainActivity(oldFragment, context));
                }
            }
        }
    }

    /**
     * Reads the tab configuration from cache on an IO thread, rebuilds the shared tab model on the
     * main thread, and then picks which screens to start.
     */
    private static void   loadAppTabsThenGoToMain(Context context, long chatServerId) {
        ResourcePanelsRepository repository = ResourcePanelsRepository.get(context);
        CompositeDisposable mLoadBottomTabDisposable = new CompositeDisposable();
        // subscribeOn moves the cache read off the main thread; observeOn brings the build and
        // startActivity calls back to it.
        mLoadBottomTabDisposable.add(
                repository.loadAppTabsFromCacheByRx()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tabViewModels -> {
                                    LogUtils.i(TAG, "loadBottomTabStyle from cache , tabs view model : " + tabViewModels);
                                    MainActivityChameleonTabs instance = MainActivityChameleonTabs.INSTANCE;
                                    // build updates the shared singleton, so later position
                                    // lookups here and in other methods see the rebuilt tabs.
                                    instance.build(tabViewModels);
                                    // Still -1 after building means the configuration has no
                                    // conversation tab. The home tab is opened, and
                                    // ConversationActivity is stacked on top unless chatServerId
                                    // equals 2.
                                    if (instance.getConversationPosition() == -1) {
                                        if (chatServerId == 2) {
                                            Intent intentMain = new Intent(context, MainActivity.class);
                                            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentMain.putExtra("zenmeto.xiaohui.main.changetab", instance.getHomeTabPosition());
                                            context.startActivity(intentMain);
                                            LogUtils.i(TAG, "start activity for MainActivity.6");
                                        } else {
                                            Intent intentMain = new Intent(context, MainActivity.class);
                                            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentMain.putExtra("zenmeto.xiaohui.main.changetab", instance.getHomeTabPosition());
                                            Intent intentConversation = new Intent(context, ConversationActivity.class);
                                            intentConversation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // startActivities launches them in order, so
                                            // ConversationActivity sits above MainActivity and
                                            // back returns to the home tab.
                                            context.startActivities(new Intent[]{intentMain,intentConversation});
                                            LogUtils.i(TAG, "start activities for MainActivity and ConversationActivity.");
                                        }
                                    } else {
                                        Intent intentMain = new Intent(context, MainActivity.class);
                                        intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intentMain.putExtra("zenmeto.xiaohui.main.changetab", instance.getConversationPosition());
                                        context.startActivity(intentMain);
                                        LogUtils.i(TAG, "start activity for MainActivity.5");
                                    }
                                }
                                , e -> {
                                    // If the cache cannot be read, MainActivity still opens on the
                                    // home tab from whatever the tab model currently holds.
                                    LogUtils.i(TAG, "loadBottomTabStyle from cache onError and start MainActivity.7");
                                    Intent intentMain = new Intent(context, MainActivity.class);
                                    intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentMain.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getHomeTabPosition());
                                    context.startActivity(intentMain);
                                }
                        )
        );
    }

    /**
     * Reapplies skins, refreshes the fragment's colour only while MainActivity is alive, and then
     * starts MainActivity in either case.
     */
    private static void reloadMainActivity(ConversationInterface conversationFragment, Context context) {
        XiaohuiApp.getApp().reloadAllTabsSkin("zenmeto.xiaohui.main.conversation");
        // The lookup can return null when MainActivity is not tracked; that case is logged and the
        // colour refresh is skipped.
        Activity mainActivity = ActivityHelper.getActivity(MainActivity.class);
        if (mainActivity != null && !mainActivity.isDestroyed()) {
            conversationFragment.reloadPrimaryColor();
        } else {
            LogUtils.w(TAG, "activity is destroyed without loading dialog close.");
        }
        LogUtils.i(TAG, "start activity for MainActivity.2");
        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentMain);
    }

    /**
     * Walks the tracked activities in the order the lifecycle tracker returns them and checks the
     * top-level fragments of each FragmentActivity. It returns the first fragment that implements
     * ConversationInterface, or null if none does. Child fragments are not searched.
     */
    private static ConversationInterface findConversationFragment() {
        UtilsActivityLifecycleImpl utilsActivityLifecycleImpl = UtilsActivityLifecycleImpl.INSTANCE;
        List<Activity> activityList = utilsActivityLifecycleImpl.getActivityList();
        if (activityList != null && !activityList.isEmpty()) {
            for (int i = 0; i < activityList.size(); i++) {
                Activity activity = activityList.get(i);
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    List<Fragment> fragments = supportFragmentManager.getFragments();
                    if (CommonUtils.isListNotEmpty(fragments)) {
                        for (int j = 0; j < fragments.size(); j++) {
                            if (fragments.get(j) instanceof ConversationInterface) {
                                return (ConversationInterface) fragments.get(j);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when userId is non-null, the server ids are equal, and userId equals the current
     * IM user exactly, case included. With a current user on (5, "u1"): (5, "u1") is true, (5,
     * "U1") is false, and (7, "u1") is false.
     */
    private static boolean isSameDomain(User currentUser, long chatServerId, String userId) {
        // A missing user name never counts as a match, so callers go on to the server comparison.
        if (userId == null) {
            return false;
        }
        String currentIdentityName = currentUser.getImUser();
        return chatServerId == currentUser.getChatServerId() && userId.equals(currentIdentityName);
    }

    /**
     * Thin pass-through; the callbacks run however ChatUserService delivers them.
     */
    private static void fetchChatUser(String conversationIdentityName, ChatUserService.ChatUserListener success, BizFailListener fail) {
        ChatUserService.getInstance().getChatUser(conversationIdentityName, success, fail);
    }

    private static void loadGroupChatRoom(final Context context, long chatServerId, String conversationIdentityName) {
        // Fetches room data from the network, passing the false flag through unchanged. Success
        // opens the room; failure falls back using the push's server id.
        GroupChatService.getInstance().getChatRoomFromNet(conversationIdentityName, chatRooms -> onGroupChatInfoLoaded(conversationIdentityName, context, chatRooms), false, (errorCode, errorMsg) -> onGroupChatInfoFailed(context, chatServerId, errorCode, errorMsg));
    }

    private static void onGroupChatInfoLoaded(String targetRoomName, Context context, HashMap<String, ChatRoom> chatRooms) {
        String targetRoomAtDomain = targetRoomName + "@conference.im.example";
        // Sends a fixed request through the route service before opening the chat; its result is
        // not used here.
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1509");
        // Stays empty when the map is null or has no entry for the room, and the background path
        // then sends no conTitle extra.
        String topicName = "";
        if (chatRooms != null) {
            ChatRoom chatRoom = chatRooms.get(targetRoomAtDomain);
            if (chatRoom != null) {
                topicName = chatRoom.getNatural_name();
            }
        }
        LogUtils.i(TAG, "getGroupInfoAndJumpChat get group info success");
        openGroupChat(context, topicName, targetRoomAtDomain);

    }

    /**
     * Both error values are dropped except for logging nothing beyond a fixed line; the user still
     * reaches the main screen.
     */
    private static void onGroupChatInfoFailed(Context context, long pushChatServerId, int errorCode, String errorMsg) {
        LogUtils.i(TAG, "getGroupInfoAndJumpChat get group info fail");
        goToMainOrConversationActivity(context, pushChatServerId);
    }

    private static void openCoupleChat(Context context, String targetUserName, String targetNickName, String targetAvatar) {
        // Compares the full target address with the current user's robot address; the robot gets a
        // localized title instead of the nickname.
        boolean targetUserNameIsRobot = targetUserName.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain());
        boolean isToYesPMPAssistantIdentity = "YesPMPAssistantIdentity".equals(targetUserName);
        // 处在后台
        if (!AppUtils.isAppForeground()) {
            LogUtils.i(TAG, "App is running background.... switch the main tab");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivityChameleonTabs instance = MainActivityChameleonTabs.INSTANCE;
            // Prefers the conversation tab and falls back to the home tab when the tab model has
            // none.
            if (instance.getConversationPosition()==-1){
                intent.putExtra("zenmeto.xiaohui.main.changetab", instance.getHomeTabPosition());
            }else{
                intent.putExtra("zenmeto.xiaohui.main.changetab", instance.getConversationPosition());
            }

            intent.putExtra("isClickFromPush", true);
            intent.putExtra("isToCoupleChat", true);
            intent.putExtra("username", targetUserName);
            if (targetUserNameIsRobot) {
                intent.putExtra("conTitle", XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
            } else {
                intent.putExtra("conTitle", targetNickName);
            }
            intent.putExtra("conIcon", targetAvatar);

            // Read after any account switch, so it reflects the server now active.
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            intent.putExtra("isXiaohuiAssistant", targetUserNameIsRobot);
            intent.putExtra("isYesPMPAssistant", isToYesPMPAssistantIdentity);

            LogUtils.i(TAG, "toCoupleChat go to couple chat activity while app is running in background");
            context.startActivity(intent);
            LogUtils.i(TAG, "start activity for MainActivity.3");
            //否则为前台
        } else {
            // An open chat is closed first so the new one starts with this target's extras rather
            // than reusing the old screen.
            if (ActivityUtils.isActivityInStack(CoupleChatActivity.class)) {
                AppManager.getInstance().finishActivity(CoupleChatActivity.class);
            }
            Intent intent = new Intent(context, CoupleChatActivity.class);
            intent.putExtra("username", targetUserName);
            if (targetUserNameIsRobot) {
                intent.putExtra("conTitle",  XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
            } else {
                intent.putExtra("conTitle", targetNickName);
            }

            intent.putExtra("conIcon", targetAvatar);
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            intent.putExtra("isXiaohuiAssistant", targetUserNameIsRobot);
            intent.putExtra("isFromNotification", true);

            context.startActivity(intent);
            LogUtils.i(TAG, "go to couple chat activity while app is running in foreground");
            LogUtils.i(TAG, "start activity for CoupleChatActivity.");
            // When launched from an Activity, that Activity is finished so pressing back from the
            // chat does not return to it.
            if (context instanceof Activity){
                ((Activity) context).finish();
            }


        }
    }

    /**
     * Always routes through MainActivity whatever the foreground state. It sends no
     * isYesPMPAssistant extra.
     */
    private static void openCoupleChatFromBackground(Context context, String targetUserName, String targetNickName, String targetAvatar) {
        boolean targetUserNameIsRobot = targetUserName.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain());
        LogUtils.i(TAG, "App is running background.... switch the main tab");
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK wipes the whole existing task, unlike the CLEAR_TOP used elsewhere, so
        // MainActivity becomes the only screen before it opens the chat.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainActivityChameleonTabs instance = MainActivityChameleonTabs.INSTANCE;
        if (instance.getConversationPosition()==-1){
            intent.putExtra("zenmeto.xiaohui.main.changetab", instance.getHomeTabPosition());
        }else{
            intent.putExtra("zenmeto.xiaohui.main.changetab", instance.getConversationPosition());
        }
        intent.putExtra("isClickFromPush", true);
        intent.putExtra("isToCoupleChat", true);
        intent.putExtra("username", targetUserName);
        if (targetUserNameIsRobot) {
            intent.putExtra("conTitle",  XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
        } else {
            intent.putExtra("conTitle", targetNickName);
        }
        intent.putExtra("conIcon", targetAvatar);

        intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        intent.putExtra("isXiaohuiAssistant", targetUserNameIsRobot);

        LogUtils.i(TAG, "toCoupleChat go to couple chat activity while app is running in background");
        context.startActivity(intent);
        LogUtils.i(TAG, "start activity for MainActivity.3");
    }

    /**
     * In the background, MainActivity is started with group extras for the room. In the
     * foreground, ChatGroupActivity opens directly through its own launcher.
     */
    private static void openGroupChat(Context context, String topicName, String targetRoomAtDomain) {
        if (!AppUtils.isAppForeground()) {
            LogUtils.i(TAG, "go to group...App is running and is in background status");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivityChameleonTabs instance = MainActivityChameleonTabs.INSTANCE;
            if (instance.getConversationPosition()==-1){
                intent.putExtra("zenmeto.xiaohui.main.changetab", instance.getHomeTabPosition());
            }else{
                intent.putExtra("zenmeto.xiaohui.main.changetab", instance.getConversationPosition());
            }

            intent.putExtra("isClickFromPush", true);
            intent.putExtra("isToGroupChat", true);
            // The title extra is added only when a topic was found, so MainActivity never receives
            // an empty title.
            if (!TextUtils.isEmpty(topicName)) {
                intent.putExtra("conTitle", topicName);
            }
            intent.putExtra("username", targetRoomAtDomain);
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());

            context.startActivity(intent);
            LogUtils.i(TAG, "start activity for MainActivity.4");
        } else {
            LogUtils.i(TAG, "go to group...App is running and stay foreground, go to group chat activity directly");
            // The foreground path takes the company id from the current user, while the background
            // path reads it from ChatServerService.
            long companyId = UserService.getInstance().getCurrentUser().getChatServerId();
            ChatGroupActivity.goActivity(context, targetRoomAtDomain, topicName, null, companyId, null,null);
            LogUtils.i(TAG, "start activity for ChatGroupActivity.");
        }
    }

    /**
     * In the background, MainActivity on the home tab is stacked under AssociateAccountActivity so
     * back lands on the home tab. In the foreground, only AssociateAccountActivity is started.
     */
    private static void goToAssociateAccountActivity(Context context) {
        if (!AppUtils.isAppForeground()) {
            LogUtils.i(TAG,"start activities for MainActivity and AssociateAccountActivity");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getHomeTabPosition());
            Intent associateIntent = new Intent(context, AssociateAccountActivity.class);
            associateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{mainIntent, associateIntent});
        }else {
            LogUtils.i(TAG,"start activity AssociateAccountActivity");
            Intent associateIntent = new Intent(context, AssociateAccountActivity.class);
            associateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(associateIntent);
        }
    }
}
