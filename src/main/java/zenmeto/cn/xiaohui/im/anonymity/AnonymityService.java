/*
 * Manages a user's anonymous identity per room. getAnonymity and changeAnonymity send the same
 * chat server request and differ only in the change flag. Each success stores the whole response
 * under a key built from the IM user and the room id. The existence of that entry is what
 * isAnonymityEnabled reports, so a successful fetch also turns anonymity on, while disabling only
 * deletes the entry locally. getCurrentAnonymityInfo reads the entry back with the same parser
 * used for responses.
 */
package zenmeto.cn.xiaohui.im.anonymity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.json.JSONObject;

public class AnonymityService {
    private static final String ID_KEY = "id";
    private static final String ANONYMITY_NAME_KEY = "anonymity_name";
    private static final String ANONYMITY_AVATAR_KEY = "anonymity_avatar";
    private static final AnonymityService instance = new AnonymityService();
    private KeyValueDao dao = KeyValueDao.getDao("anonymity");

    private void requestAnonymity(long imRoomId, Boolean change, AnonymityListener anonymityListener, BizFailListener bizFailListener) {
        UserService userService = UserService.getInstance();
        final String imUser = userService.getCurrentUser().getImUser();
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/chat/room/anonymity/get")
                .param("token", userService.getCurrentUserToken())
                .param("im_room_id", imRoomId);
        // change is a Boolean, so null leaves the parameter out; the public callers shown pass
        // true or false.
        if (change != null) {
            requestWrapper = requestWrapper.param("change", change);
        }
        requestWrapper
                .success(response -> handleAnonymityResponse(imRoomId, imUser, anonymityListener, response))
                .fail(response -> handleAnonymityFailure(bizFailListener, response))
                .get();
    }

    /**
     * Missing fields become 0 or empty strings, so a reply without them still gives a non-null
     * info.
     */
    @NonNull
    private AnonymityInfo parseAnonymityInfo(JSONObject res) {
        AnonymityInfo anonymityInfo = new AnonymityInfo();
        long id = res.optLong(ID_KEY);
        String anonymityName = res.optString(ANONYMITY_NAME_KEY);
        String anonymityAvatar = res.optString(ANONYMITY_AVATAR_KEY);
        anonymityInfo.setId(id);
        anonymityInfo.setAnonymityName(anonymityName);
        anonymityInfo.setAnonymityAvatar(anonymityAvatar);
        return anonymityInfo;
    }


    /**
     * IM user u1 and room 42 give "anonymity_u1_42", one entry per user per room.
     */
    private String buildCacheKey(long imRoomId, String imUser) {
        return "anonymity_" + imUser + "_" + imRoomId;
    }

    private void handleAnonymityResponse(long imRoomId, String imUser, AnonymityListener anonymityListener,
                                         JsonRestResponse response) {
        // The whole response text is stored, and getCurrentAnonymityInfo later parses that same
        // JSON into id, name and avatar.
        dao.save(buildCacheKey(imRoomId, imUser), response.toString());
        anonymityListener.callback(parseAnonymityInfo(response));
    }

    private static void handleAnonymityFailure(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    public static AnonymityService getInstance() {
        return instance;
    }

    public void changeAnonymity(long imRoomId, AnonymityListener anonymityListener,
                                BizFailListener bizFailListener) {
        requestAnonymity(imRoomId, true, anonymityListener, bizFailListener);
    }

    public void disableAnonymity(long imRoomId) {
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        dao.remove(buildCacheKey(imRoomId, imUser));
    }

    public void getAnonymity(long imRoomId, AnonymityListener anonymityListener, BizFailListener bizFailListener) {
        requestAnonymity(imRoomId, false, anonymityListener, bizFailListener);
    }

    /**
     * Returns null when this user has no entry for the room, for example after disableAnonymity.
     */
    @Nullable
    public AnonymityInfo getCurrentAnonymityInfo(long imRoomId) {
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        String anonymityStr = dao.get(buildCacheKey(imRoomId, imUser));
        if (StringUtils.isNotBlank(anonymityStr)) {
            JSONObject res = JSONConstructor.builder(anonymityStr).build();
            return parseAnonymityInfo(res);
        }
        return null;
    }

    /**
     * Only checks that an entry exists; its content is not parsed.
     */
    public boolean isAnonymityEnabled(long imRoomId) {
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        return dao.has(buildCacheKey(imRoomId, imUser));
    }

    public void disableAnonymity(String chattingRoomAtDomain) {
        // Looks up the stored room entity for chattingRoomAtDomain; if none is found, nothing is
        // removed.
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chattingRoomAtDomain);
        if (chatRoomEntity != null) {
            disableAnonymity(chatRoomEntity.getImRoomId());
        }
    }

    /**
     * Receives the parsed alias after a successful request.
     */
    public interface AnonymityListener {
        void callback(AnonymityInfo anonymityInfo);
    }
}
