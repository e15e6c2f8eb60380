/*
 * Caches the current user's block list and answers membership queries against it. updateData
 * fetches the list for the current IM user and stores the returned bean under one key in a named
 * KeyValueDao. When asked, it then checks the open CoupleChatActivity and posts
 * MemberSetToBlackListCoupleEvent. checkUserBlackStatus reads only the cache, so its result
 * reflects the last successful fetch; before any fetch, or after clearCatch, it returns false and
 * getUserBlackList returns null.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.util.List;

import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.MemberSetToBlackListCoupleEvent;
import zenmeto.cn.xiaohui.im.bean.UserBlackListBean;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.EventBus;

public class UserBlackListService {

    private final static String TAG = UserBlackListService.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserBlackListService instance = null;
    private final static String CACHE_NAME = "UserBlackList";
    private final static String DATA_KEY = "data";
    private final KeyValueDao cache = KeyValueDao.getDao(CACHE_NAME);

    public static UserBlackListService getInstance() {
        if (instance == null) {
            synchronized (UserBlackListService.class) {
                if (instance == null) {
                    instance = new UserBlackListService();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the cache; lookups then return false until the next successful fetch.
     */
    public void clearCatch(){
        cache.clear();
    }

    /**
     * Returns the cached bean only when the stored object is a UserBlackListBean; otherwise
     * returns null.
     */
    public UserBlackListBean getUserBlackList(){
        if (cache.has(DATA_KEY)
                && cache.getObject(DATA_KEY)!=null
                && cache.getObject(DATA_KEY) instanceof UserBlackListBean) {
            return (UserBlackListBean) cache.getObject(DATA_KEY);
        }
        return null;
    }
    /**
     * isNotify true also checks the open chat screen once the new data is stored.
     */
    public void updateData(boolean isNotify){
        fetchBlackList(isNotify);
    }

    public boolean checkUserBlackStatus(String currentDomain){
       return checkUserBlackStatus(true,currentDomain);
    }

    /**
     * isCouple selects the list: IM user names when true, groups when false. Returns false when
     * nothing is cached or the chosen list is null or empty.
     */
    public boolean checkUserBlackStatus(boolean isCouple,String currentDomain) {
        if (cache.has(DATA_KEY)
                && cache.getObject(DATA_KEY)!=null
                && cache.getObject(DATA_KEY) instanceof UserBlackListBean) {
            UserBlackListBean userBlackListBean = (UserBlackListBean) cache.getObject(DATA_KEY);
            if (userBlackListBean!=null){
                List<String> imUserNameList;
                if (isCouple){
                    imUserNameList = userBlackListBean.getImUserNames();
                }else {
                    imUserNameList = userBlackListBean.getGroups();
                }
                if (imUserNameList!=null&&imUserNameList.size()>0) {
                    // 去掉 @ 之后的域名部分
                    if (currentDomain.indexOf('@') > -1) {
                        currentDomain = currentDomain.substring(0, currentDomain.indexOf('@'));
                    }
                    return imUserNameList.contains(currentDomain);
                }
            }
        }
        return false;
    }

    /**
     * Success overwrites the cached bean with the server's answer; failure is ignored and the
     * previous cache stays.
     */
    private void fetchBlackList(boolean isNotify) {
        ChatServerRequest.build()
                .url("business/user/black/get")
                .param("im_user_name", UserService.getInstance().getCurrentUser().getImUser())
                .successOnMainThread(false)
                .success(new AbstractReqCallBackWithCommonBean<UserBlackListBean>(new TypeToken<UserBlackListBean>() {}) {
                    @Override
                    public void callBack(int code, String msg, UserBlackListBean dataBean) {
                        KeyValueDao.getDao(CACHE_NAME).putObject(DATA_KEY, dataBean);
                        if (isNotify) {
                            UserBlackListService.this.postBlackListEventIfNeeded();
                        }
                    }
                })
                .fail(o -> Nil.doNothing(o))
                .post();
    }

    /**
     * 当前处于单聊界面且对方或群在黑名单中时，发送拉黑事件
     */
    private void postBlackListEventIfNeeded() {
        // Acts only when the top activity is a CoupleChatActivity that is not finishing.
        Activity topActivity = TopActivityUtils.getTopActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            if (topActivity instanceof CoupleChatActivity) {
                CoupleChatActivity activity = (CoupleChatActivity) topActivity;
                ChatRoomEntity chatRoomEntity = activity.getMessageService()
                        .getChatRoomEntity();
                // The activity's own block flag triggers the event even when the cached list does
                // not contain the target.
                boolean isCurrentSetBlack = activity.isUserBlackStatus();
                if (chatRoomEntity != null) {
                    // Room type 4 checks the room's ref IM user name against the user name list,
                    // and type 5 checks the room name against the group list; any other type posts
                    // nothing.
                    if (chatRoomEntity.getRoomType() == 4){
                        boolean isCoupleChatStatusBlack =  checkUserBlackStatus(true,chatRoomEntity.getRefImUserName());
                        if (isCoupleChatStatusBlack || isCurrentSetBlack){
                            EventBus.getDefault()
                                    .post(new MemberSetToBlackListCoupleEvent());
                        }
                    }else if (chatRoomEntity.getRoomType() == 5){
                        boolean isGroupChatStatusBlack =  checkUserBlackStatus(false,chatRoomEntity.getImRoomName());
                        if (isGroupChatStatusBlack || isCurrentSetBlack){
                            EventBus.getDefault()
                                    .post(new MemberSetToBlackListCoupleEvent());
                        }
                    }
                } else if (activity.isGroupConvertCoupleFromConversation) {
                    boolean isCurrentCoupleBlack =  checkUserBlackStatus(true,activity.getMessageService().getTargetAtDomain());
                    if (isCurrentCoupleBlack || isCurrentSetBlack){
                        EventBus.getDefault()
                                .post(new MemberSetToBlackListCoupleEvent());
                    }
                } else {
                    boolean isCurrentCoupleBlack =  checkUserBlackStatus(true,activity.getMessageService().getTargetAtDomain());
                    if (isCurrentCoupleBlack || isCurrentSetBlack){
                        EventBus.getDefault()
                                .post(new MemberSetToBlackListCoupleEvent());
                    }
                }
            }
        }
    }


}
