/*
 * Keeps the group-chat member grade feature in one process-wide singleton: it fetches the grade
 * definition list from the chat server, caches each member's grade for the room last loaded, and
 * paints grade badges on chat rows and on the user detail card. A caller first runs
 * getGroupGradeInfo, directly or through initGroupGradeListByRoomId, so that currentUser,
 * groupGradePojo and gradeInfoLoaded are set; most other entry points check gradeInfoLoaded and
 * return early otherwise. memberGradeMap holds the grades of the loaded room, while localGradeMap
 * holds default grades filled in for unknown members and lasts until release. Grade changes go to
 * the server, then to the in-memory maps on the UI thread and to the local database through
 * IMChatDataDao.
 */
package zenmeto.cn.xiaohui.im.groupchat.grade;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.view.PersonalCardNewItem;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public final class GroupGradeManager {

    public final static String TAG = "GroupGradeManager";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static GroupGradeManager instance ;


    /**
     * Grade definitions returned by the server; set by onGroupGradeInfoLoaded and set back to null
     * when a request fails.
     */
    private GroupGradePojo groupGradePojo;
    /**
     * True only after initGradeViews found an item view; initGroupGradeData stops when it is
     * false.
     */
    private boolean viewInitialized = false;
    /**
     * True only when the last grade request returned a non-empty grade list; while it is false,
     * getGradeInfo returns null and most public methods return early.
     */
    private boolean gradeInfoLoaded  = false;

    /**
     * Reused between openings of the grade picker; clearViewReferences drops it, so the next room
     * load starts with a new dialog.
     */
    private GroupGradeSelectDialog selectDialog;

    /**
     * Grade per IM user name for the room last loaded by initGradeMapByRoom; rebuilt from the
     * room's members on each load, then overlaid with localGradeMap.
     */
    private HashMap<String,Integer> memberGradeMap = new HashMap<>() ;
    /**
     * Default grades that bindMemberGradeView gives to users with no known grade. It is kept
     * across room loads, merged into memberGradeMap on each load and cleared only by release;
     * grade updates change it only for users already in it.
     */
    private HashMap<String,Integer> localGradeMap = new HashMap<>();

    /**
     * Set from UserService only in getGroupGradeInfo, so the feature checks in initGroupGradeData
     * and initGroupGradeListByRoomId fail until that has run.
     */
    private User currentUser;

    /**
     * 缓存中的群成员等级，没有则为 0
     */
    private int getCachedGrade(String imUserName) {
        // A key may map to null, so the null check guards the unboxing on return.
        if (memberGradeMap.containsKey(imUserName) && memberGradeMap.get(imUserName) != null) {
            return memberGradeMap.get(imUserName);
        }
        return 0;
    }

    /**
     * Reads the stored member row from the local database by room address (name@domain) and user
     * name; null when no row exists.
     */
    private RoomMember queryRoomMember(String imUserName, String roomAtDomain) {
        return IMChatDataDao.getInstance().getRoomMember(roomAtDomain,imUserName);
    }

    private LinearLayoutCompat leftGradeContainer;
    private TextView leftGradeText;
    private ImageView leftGradeIcon;

    private LinearLayoutCompat rightGradeContainer;
    private ImageView rightGradeIcon;
    private TextView rightGradeText;

    /**
     * Rebuilds memberGradeMap for one room. The view references and the map are cleared before the
     * null and group-type checks, so a rejected room leaves the map empty and bindMemberGradeView
     * then hides every badge.
     */
    private void initGradeMapByRoom(ChatRoomEntity chatRoomEntity) {
        clearViewReferences();
        memberGradeMap.clear();

        if (chatRoomEntity == null) {
            LogUtils.e(TAG, "initGroupGradeListByRoomId error, chatRoomEntity can not be null");
            return;
        }

        if (!chatRoomEntity.isNormalGroup()) {
            LogUtils.e(TAG, "initGroupGradeListByRoomId error, only normal group can init");
            return;
        }

        // Each member's stored grade is copied as is; a repeated user name keeps the last value.
        List<RoomMember> roomMemberList = chatRoomEntity.getMembers();

        for (RoomMember roomMember : roomMemberList) {
            memberGradeMap.put(roomMember.getImUserName(),roomMember.getGrade());
        }

        // Filled-in defaults win over the room's stored grades; for example, a user at 2 in the
        // room but at 0 in localGradeMap ends up at 0.
        if (!localGradeMap.isEmpty()) {
            memberGradeMap.putAll(localGradeMap);
        }

        dumpMemberGradeMap("initGroupGradeList");
    }


    /**
     * Looks up both badge containers of a chat row and the icon and text inside each. The children
     * are found within their own container, which is why the same child ids serve both sides; both
     * containers must exist in the row layout.
     */
    private void initGradeViews(View itemView) {
        if (itemView == null) {
            viewInitialized = false;
            LogUtils.e(TAG, "initGroupGradeView error, itemView can not be null");
            return;
        }

        leftGradeContainer = itemView.findViewById(R.id.llLeftGrade);
        leftGradeIcon = leftGradeContainer.findViewById(R.id.ivGrade);
        leftGradeText = leftGradeContainer.findViewById(R.id.tvGrade);

        rightGradeContainer = itemView.findViewById(R.id.llRightGrade);
        rightGradeIcon = rightGradeContainer.findViewById(R.id.ivGrade);
        rightGradeText = rightGradeContainer.findViewById(R.id.tvGrade);

        viewInitialized = true;
    }

    /**
     * Binds the left badge, the one initGroupGradeData uses for messages from other members.
     */
    private void refreshLeftGradeView(String imUserName,ChatRoomEntity chatRoomEntity) {
        bindMemberGradeView(imUserName, chatRoomEntity,leftGradeContainer, leftGradeText, leftGradeIcon);
    }

    /**
     * Drops the row views and the picker dialog so the singleton keeps no views from an earlier
     * screen.
     */
    private void clearViewReferences() {
        leftGradeContainer = null;
        leftGradeText = null;
        leftGradeIcon = null;

        rightGradeContainer = null;
        rightGradeText = null;
        rightGradeIcon = null;

        selectDialog = null;
    }


    /**
     * Shows or hides one badge. The grade comes from memberGradeMap; if the user is not there or
     * the grade has no definition, the local database row is tried; if that also fails, grade 0 is
     * used and stored in both maps so the next bind for that user is served from memory. For
     * example, a user found in neither place gets grade 0's name, icon and colors.
     */
    private void bindMemberGradeView(String imUserName, ChatRoomEntity chatRoomEntity, LinearLayoutCompat gradeLayout, TextView gradeTextView, ImageView gradeImageView) {
        // An empty map means no room has been loaded, so no badge is shown at all.
        if (memberGradeMap.isEmpty() || TextUtils.isEmpty(imUserName)) {
            gradeLayout.setVisibility(View.GONE);
            return;
        }

        GroupGradeInfo gradeInfo = null;
        if (memberGradeMap.containsKey(imUserName) && memberGradeMap.get(imUserName) != null) {
            Integer grade = memberGradeMap.get(imUserName);
            gradeInfo = getGradeInfo(grade);
        }

        if (gradeInfo == null) {
            // Room address in name@MUC-domain form, the key the database uses for member rows.
            String roomAtDomain = chatRoomEntity.getImRoomName() + "@" + chatRoomEntity.getMucName();
            RoomMember roomMember = queryRoomMember(imUserName, roomAtDomain);

            if (roomMember == null) {
                LogUtils.i(TAG, "initView-local member is also null, member not exist:" + imUserName);
            } else {
                gradeInfo = getGradeInfo(roomMember.getGrade());
            }
        }

        if (gradeInfo == null) {
            // Assumes the loaded grade list contains an entry for grade 0; getGradeInfo returns
            // null otherwise.
            gradeInfo = getGradeInfo(0);

            // 把补充的默认等级放到本地 map 和群成员等级 map 中
            localGradeMap.put(imUserName, gradeInfo.getGrade());
            memberGradeMap.put(imUserName, gradeInfo.getGrade());
        }

        LogUtils.i(TAG, "update group grade list:" + imUserName + "--grade:" + gradeInfo.getGrade());

        gradeLayout.setVisibility(View.VISIBLE);
        // Icon size and text colors come from the grade definition before the name and icon are
        // set.
        resetIconAndTextSize(gradeImageView, gradeTextView, gradeInfo.getGrade());
        gradeTextView.setText(gradeInfo.getName());
        // The icon is loaded as a bitmap from the grade's image URL.
        Glide.with(gradeImageView.getContext()).asBitmap().load(gradeInfo.getImageUrl()).into(gradeImageView);
    }

    private boolean isGroupMessage(AbstractIMMessage imMessage) {
        return imMessage.getChatType() == ChatType.group;
    }


    /**
     * The outer check skips the lock once the instance exists; the inner one stops two threads
     * that both saw null from each creating an instance.
     */
    public static GroupGradeManager getInstance() {
        if (instance == null) {
            synchronized (GroupGradeManager.class) {
                if (instance == null) {
                    instance = new GroupGradeManager();
                }
            }
        }
        return instance;
    }

    private GroupGradeManager() {}

    /**
     * Binds the grade badge for one chat row. It returns early unless the message exists, the user
     * has the feature on, definitions are loaded, the room exists and the row has badge
     * containers. Only left-side messages get a badge, and the sender's IM name is taken from the
     * target address.
     */
    public void initGroupGradeData(View itemView, GroupChatMessage imMessage, ChatRoomEntity chatRoomEntity) {

        if (imMessage == null) {
            LogUtils.e(TAG, "initGroupGradeData error, imMessage is null");
            return;
        }

        if (currentUser==null ||!currentUser.isEnableGroupGrade()) {
            LogUtils.e(TAG, "initGroupGradeData error, group grade is disable");
            return;
        }

        if (!gradeInfoLoaded) {
            LogUtils.e(TAG, "initGroupGradeData error, init group grade data failure");
            return;
        }

        if (chatRoomEntity == null) {
            LogUtils.e(TAG, "initGroupGradeData error, chatRoomEntity is null");
            return;
        }

        initGradeViews(itemView);
        if (!viewInitialized) {
            LogUtils.e(TAG, "initGroupGradeData error, cant set data before initView");
            return;
        }

        if (imMessage.isLeftMsg()) {
            String targetUserAtDomain = imMessage.getTargetUserAtDomain();

            // indexOf > 0 needs at least one character before the first @, so an address with no @
            // or starting with @ is rejected; for example, "u1@host" gives "u1".
            if (targetUserAtDomain.indexOf("@") > 0) {
                if (imMessage.getContent() instanceof IMTextContent) {
                    LogUtils.i(TAG, "content:" + ((IMTextContent) imMessage.getContent()).getText());
                }

                String userImName = targetUserAtDomain.substring(0, targetUserAtDomain.indexOf("@"));

                refreshLeftGradeView(userImName,chatRoomEntity);

            } else {
                LogUtils.e(TAG, "initGroupGradeData error, user imUserName is error");
            }
        }
    }

    /**
     * Prepares the member grade map for a room. When definitions are not loaded they are requested
     * first and the map is built in the callback, which runs only when the server returned a
     * non-empty grade list, so a failed load leaves the map as it was.
     */
    public void initGroupGradeListByRoomId(ChatRoomEntity chatRoomEntity) {

        if (currentUser==null ||!currentUser.isEnableGroupGrade()) {
            LogUtils.e(TAG, "initGroupGradeListByRoomId error: group grade is disable");
            return;
        }

        if (!gradeInfoLoaded) {
            getGroupGradeInfo(data -> onGradeInfoLoadedForRoom(chatRoomEntity,data));
        } else {
            initGradeMapByRoom(chatRoomEntity);
        }
    }

    /**
     * The loaded data is not read here; getGradeInfo later reads it from groupGradePojo.
     */
    private void onGradeInfoLoadedForRoom(ChatRoomEntity chatRoomEntity,GroupGradePojo data) {
        initGradeMapByRoom(chatRoomEntity);
    }

    /**
     * Clears only the filled-in defaults; memberGradeMap, the definitions and the user stay until
     * the next room load or grade request.
     */
    public void release() {
        localGradeMap.clear();
    }

    /**
     * Sizes the icon from the grade definition, then applies the grade's text colors. Does nothing
     * when a view is null or the grade has no definition.
     */
    public void resetIconAndTextSize(ImageView imageView, TextView textView, int grade) {
        if (imageView == null || textView == null) {
            LogUtils.e(TAG, "resetIconAndTextSize-imageView or textView isNull:"+imageView + "-" + textView);
            return;
        }
        GroupGradeInfo gradeInfo = getGradeInfo(grade);

        if (gradeInfo == null) {
            LogUtils.e(TAG, "resetIconAndTextSize-gradeInfo is Null");
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width and height use the same value, so the icon is square; an image size of 16 becomes
        // 16dp converted to pixels for the device density.
        layoutParams.width = DensityUtils.dp2px(gradeInfo.getImageSize());
        layoutParams.height = DensityUtils.dp2px(gradeInfo.getImageSize());
        imageView.setLayoutParams(layoutParams);

        resetTextColor(textView, grade);
    }

    /**
     * Linear search of the loaded list for an exact grade number; returns the first match, so a
     * repeated number resolves to the earliest entry, and null when nothing is loaded or nothing
     * matches.
     */
    public GroupGradeInfo getGradeInfo(int grade) {
        if (gradeInfoLoaded && groupGradePojo != null && !CommonUtils.isListEmpty(groupGradePojo.getGrades())) {
            for (GroupGradeInfo item : groupGradePojo.getGrades()) {
                if (item.getGrade() == grade) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Writes each user name and grade in memberGradeMap to the info log under the given title.
     */
    private void dumpMemberGradeMap(String title) {
        if (memberGradeMap == null) {
            return;
        }

        StringBuilder msgSb = new StringBuilder(title + ":\n");

        Set<Map.Entry<String,Integer>> gradeSets = memberGradeMap.entrySet();

        for (Map.Entry<String,Integer> item : gradeSets) {
            msgSb.append("\nimUserName:");
            msgSb.append(item.getKey());
            msgSb.append("\ngrade:");
            msgSb.append(item.getValue());
        }
        LogUtils.i(TAG, msgSb.toString());
    }

    /**
     * Applies a grade change received for a room. The cache and database are updated first, even
     * when definitions are not loaded; the screen is refreshed only when definitions are loaded
     * and the top activity is a group chat showing the same normal group.
     */
    public void updateMemberGradeAndUI(String userImName, String roomImName,long targetRoomId, int grade) {
        if (TextUtils.isEmpty(userImName)) {
            LogUtils.e(TAG, "updateMemberGradeAndUI error: imUserName is empty");
            return;
        }
        // The room address here is built from the room name and a fixed domain string rather than
        // from a ChatRoomEntity.
        String targetRoomAtDomain = roomImName + "@" + "conference.im.example";
        updateRoomMemberGradeByRoomAtDomain(userImName,targetRoomAtDomain, grade);

        if (!gradeInfoLoaded) {
            LogUtils.e(TAG, "updateMemberGradeAndUI failure, cause data is error");
            return;
        }

        LogUtils.i(TAG, "updateMemberGradeAndUI from headline--imUserName:" + userImName + "-roomImName:" + roomImName + "-roomId:" + targetRoomId + "-grade:" + grade);

        // The top activity is read on the UI thread; any other activity, a null or non-normal
        // room, or a different room id leaves the screen unchanged.
        HandlerThreadUtils.runOnUIThread(() -> {
            Activity activity = TopActivityUtils.getTopActivity();
            if (activity instanceof ChatGroupActivity) {
                ChatGroupActivity chatGroupActivity = (ChatGroupActivity)activity;
                if (chatGroupActivity.chatRoom == null) {
                    LogUtils.e(TAG, "updateMemberGradeAndUI error, chat room is empty");
                    return;
                }

                if (!chatGroupActivity.chatRoom.isNormalGroup()) {
                    LogUtils.e(TAG, "updateMemberGradeAndUI error, chat room is not normal group");
                    return;
                }

                if (chatGroupActivity.chatRoom.getImRoomId() != targetRoomId) {
                    LogUtils.e(TAG, "updateMemberGradeAndUI error, chat room is not the same room--curRoom:"+chatGroupActivity.chatRoom.getImRoomId()+"--updateTargetRoomId:"+targetRoomId);
                    return;
                }

                chatGroupActivity.updateMemberGradeUI(userImName);
            }
        });
    }

    /**
     * Puts the new grade into memberGradeMap on the UI thread, the thread on which rows are bound,
     * and writes the database on the calling thread. localGradeMap is changed only for users
     * already in it, so a later room load does not replace the new grade with an old default.
     */
    private void updateRoomMemberGradeByRoomAtDomain(String imUserName, String imRoomAtDomain, int grade) {
        HandlerThreadUtils.runOnUIThread(() -> {
         if (memberGradeMap != null) {
           memberGradeMap.put(imUserName, grade);
           if (localGradeMap.containsKey(imUserName)) {
               localGradeMap.put(imUserName,grade);
           }
           dumpMemberGradeMap("updateRoomMemberGrade by roomAtDomain");
        }
        });
        // Runs at once on the caller's thread, without waiting for the posted map update.
        IMChatDataDao.getInstance().updateGroupMemberGrade(imUserName, imRoomAtDomain, grade);
    }

    /**
     * Same as the address-based variant, but the database row is selected by numeric room id.
     */
    private void updateRoomMemberGradeByRoomId(String imUserName, long roomId, int grade) {
        HandlerThreadUtils.runOnUIThread(() -> {
         if (memberGradeMap != null) {
           memberGradeMap.put(imUserName, grade);
           if (localGradeMap.containsKey(imUserName)) {
               localGradeMap.put(imUserName,grade);
           }
           dumpMemberGradeMap("updateRoomMemberGrade by roomId");
        }
        });
        IMChatDataDao.getInstance().updateGroupMemberGrade(imUserName, roomId, grade);
    }

    /**
     * Sets the grade's text color and tints the text background with its background color; each is
     * skipped when its color string is empty, leaving the view's current value.
     */
    public void resetTextColor(TextView textView,int grade) {
        if (textView == null) {
            LogUtils.e(TAG, "resetTextColor--textView isNull");
            return;
        }

        GroupGradeInfo gradeInfo = getGradeInfo(grade);

        if (gradeInfo == null) {
            LogUtils.e(TAG, "resetIconAndTextSize-gradeInfo is Null");
            return;
        }

        if (!TextUtils.isEmpty(gradeInfo.getTextColor())) {
            textView.setTextColor(CommonUtils.parseColor(gradeInfo.getTextColor()));
        }

        if (!TextUtils.isEmpty(gradeInfo.getTextBackColor())) {
            textView.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.parseColor(gradeInfo.getTextBackColor())));
        }
    }

    /**
     * Reloads the current user and requests the grade definitions with the user's token. Nothing
     * is sent when there is no user or the feature is off, and the callback is then never called.
     */
    public void getGroupGradeInfo(CallBack<GroupGradePojo> data) {
        currentUser = UserService.getInstance().getCurrentUser();
        if (currentUser == null || !currentUser.isEnableGroupGrade()) {
            LogUtils.e(TAG, "getGroupGradeInfo error: group grade is disable");
            return;
        }
        ChatServerRequest.build()
                .url("/business/user/chat/room/grade/enable")
                .param("token", currentUser.getToken())
                .success(response -> onGroupGradeInfoLoaded(data, response))
                .fail(response -> onGroupGradeInfoError(response))
                .get();
    }

    /**
     * Parses the whole response body into the wrapper type and keeps its data part.
     * gradeInfoLoaded becomes true only for a non-null result with at least one grade, and only
     * then is the callback run.
     */
    private void onGroupGradeInfoLoaded(CallBack<GroupGradePojo> data, JsonRestResponse response) {
        GroupGradePojo.GroupGradeResponse groupGrade = GsonUtils.fromJson(response.toString(), GroupGradePojo.GroupGradeResponse.class);
        groupGradePojo = groupGrade.getData();
        gradeInfoLoaded = groupGradePojo != null && CommonUtils.isListNotEmpty(groupGradePojo.getGrades());
        LogUtils.i(TAG, "getGroupGradeInfo status:" + gradeInfoLoaded);

        if (gradeInfoLoaded && data!=null) {
            data.onCallBack(groupGradePojo);
        }

        if (groupGradePojo != null) {
            LogUtils.i(TAG, "getGroupGradeInfo-data:" + groupGradePojo.toString());
        }
    }

    /**
     * A failed request discards earlier definitions, so grade-dependent methods return early until
     * a later request succeeds.
     */
    private void onGroupGradeInfoError(JsonRestResponse response) {
        groupGradePojo = null;
        gradeInfoLoaded = false;
        LogUtils.e(TAG, "get group grade info error:" + response.code() + "--msg:" + response.message());
    }

    /**
     * Sends the chosen grade for one member of a room. Success is delivered on the main thread;
     * with no current user the callback gets null at once.
     */
    private void requestModifyMemberGrade(String imUserName, long targetRoomId, GroupGradeInfo gradeInfo, CallBack<GroupGradeInfo> data) {
        if (currentUser == null) {
            if (data != null) {
                data.onCallBack(null);
            }
            LogUtils.e(TAG, "setMemberGrade error--user is null");
            return;
        }
        ChatServerRequest.build()
                .url("/business/user/chat/room/grade/modify")
                .param("imUserName", imUserName)
                .param("roomId", targetRoomId)
                .param("grade", gradeInfo.getGrade())
                .param("token", currentUser.getToken())
                .successOnMainThread(true)
                .success(response -> onSetGradeSuccess(imUserName, gradeInfo, targetRoomId, data, response))
                .fail(response -> onSetGradeError(data, response))
                .get();
    }

    /**
     * The new grade is written to the cache and database on an IO thread while the caller is told
     * of the chosen grade right away.
     */
    private void onSetGradeSuccess(String imUserName, GroupGradeInfo gradeInfo, long targetRoomId, CallBack<GroupGradeInfo> data, JsonRestResponse response) {
        ThreadPoolUtils.executeOnIo(() -> applyMemberGrade(imUserName, gradeInfo, targetRoomId));

        data.onCallBack(gradeInfo);
    }

    /**
     * Reports failure to the caller as a null grade.
     */
    private static void onSetGradeError(CallBack<GroupGradeInfo> data, JsonRestResponse response) {
        data.onCallBack(null);
        LogUtils.e(TAG, "set group member grade error:" + response.code() + "--msg:" + response.message());
    }

    /**
     * Logs the cached grade (0 when unknown) next to the one just set, then stores the new grade
     * by room id.
     */
    private void applyMemberGrade(String imUserName, GroupGradeInfo gradeInfo, long targetRoomId) {
        LogUtils.i(TAG, "setMemberGrade --local:" + getCachedGrade(imUserName) + "--remote:" + gradeInfo.getGrade());

        updateRoomMemberGradeByRoomId(imUserName, targetRoomId, gradeInfo.getGrade());
    }

    /**
     * Matches the Kotlin function type the dialog expects; null is returned in place of Unit.
     */
    private Unit onGradeSelected(String imUserName, long roomId, CallBack<GroupGradeInfo> data, GroupGradeInfo gradeInfo) {
        requestModifyMemberGrade(imUserName, roomId, gradeInfo, data);
        return null;
    }

    /**
     * Opens the grade picker with the full grade list. It needs an activity and loaded
     * definitions; the dialog is created once and reused until clearViewReferences drops it.
     */
    private void showGradeSelectDialog(AppCompatActivity activity, String imUserName, long roomId, CallBack<GroupGradeInfo> data) {
        if (activity == null) {
            LogUtils.e(TAG, "showGradeInfoDialog error, activity can not be null");
            return;
        }

        if (!gradeInfoLoaded) {
            LogUtils.e(TAG, "showGradeInfoDialog error, grade info list not load");
            return;
        }

        if (selectDialog == null) {
            selectDialog = new GroupGradeSelectDialog();
        }
        // 每次打开都绑定当前成员，避免复用的对话框修改到上一个成员
        selectDialog.setSelectCallBack(gradeInfo -> onGradeSelected(imUserName, roomId, data, gradeInfo));

        selectDialog.setData(groupGradePojo.getGrades());
        // Shown on the activity's fragment manager under the tag "SelectGradeDialog".
        selectDialog.show(activity.getSupportFragmentManager(),"SelectGradeDialog");
    }

    /**
     * Builds a click listener that opens the picker for one member of the given room and turns the
     * server result into a toast.
     */
    public NoDoubleClickListener initClickListener(AppCompatActivity activity, String imUserName, ChatRoomEntity chatRoom, CallBack<GroupGradeInfo> data) {
        return new NoDoubleClickListener() {

            @Override
            public void noDoubleClick(View v) {
                showGradeSelectDialog(activity, imUserName, chatRoom.getImRoomId(), gradeInfo -> handleSetResult(data, gradeInfo));
            }

            // A null grade means the request failed or there was no user; on success the toast and
            // the caller's callback happen only when a callback was passed.
            private static void handleSetResult(CallBack<GroupGradeInfo> data, GroupGradeInfo gradeInfo) {
                if (gradeInfo == null) {
                    LogUtils.e(TAG, "showGradeInfoDialog error, gradeInfo isError");
                    ToastUtils.showShort(Cxt.getStr(R.string.user_im_notify_setting_failed));
                } else {
                    if (data != null) {
                        ToastUtils.showShort(Cxt.getStr(R.string.user_im_notify_setting_success));
                        data.onCallBack(gradeInfo);
                    }
                }
            }
        };
    }

    /**
     * Loads the shown member's grade and role for the user detail screen. The room address is
     * built the same way as for chat rows, so a failed request can fall back to the stored member
     * row.
     */
    public void setUserDetailGroupGradeView(String imUserName, ChatRoomEntity chatRoomEntity, CallBack<MemberGradeWrapperBo> data) {
        if (!gradeInfoLoaded) {
            LogUtils.e(TAG, "setGroupGradeView failure, cause group grade info is null");
            return;
        }

        String roomAtDomain = chatRoomEntity.getImRoomName() + "@" + chatRoomEntity.getMucName();

        queryMemberGradeCapacity(imUserName, chatRoomEntity.getImRoomId(), roomAtDomain, memberGroupGradeBo -> onMemberGradeReady(roomAtDomain, chatRoomEntity, data, memberGroupGradeBo));
    }

    /**
     * Combines the member result with whether the current user owns the room or is an admin in it.
     * The current user's member row must exist in the local database for the admin flag. The
     * wrapper is built and delivered on the UI thread.
     */
    private void onMemberGradeReady(String roomAtDomain, ChatRoomEntity chatRoomEntity, CallBack<MemberGradeWrapperBo> data, MemberGroupGradeBo memberGroupGradeBo) {
        RoomMember roomMember = queryRoomMember(currentUser.getImUser(), roomAtDomain);

        boolean isOwner = chatRoomEntity.getOwnerIMName().equals(currentUser.getImUser());

        boolean isGroupManager = roomMember.getIsAdmin();

        LogUtils.i(TAG, "queryMemberType--isOwner:" + isOwner + "-isGroupManager:" + isGroupManager + "-memberGroupGradeBo:" + memberGroupGradeBo);

        // The caller's callback is not called; only a log is written.
        if (memberGroupGradeBo == null) {
            LogUtils.e(TAG, "queryMemberType error, data is error");
            return;
        }

        if (data != null) {
            HandlerThreadUtils.runOnUIThread(()-> dispatchMemberGradeWrapper(isOwner,isGroupManager,memberGroupGradeBo,data));
        }
    }

    private static void dispatchMemberGradeWrapper(boolean isOwner, boolean isGroupManager, MemberGroupGradeBo memberGroupGradeBo, CallBack<MemberGradeWrapperBo> data) {
        MemberGradeWrapperBo wrapperBo = new MemberGradeWrapperBo(isOwner, isGroupManager, memberGroupGradeBo);
        data.onCallBack(wrapperBo);
    }

    /**
     * Asks the server, with a POST, for the member's grade and role in the room. With no current
     * user the callback gets null at once.
     */
    private void queryMemberGradeCapacity(String imUserName, long roomId, String chatRoomAtDomain, CallBack<MemberGroupGradeBo> data) {
        if (currentUser == null) {
            if (data != null) {
                data.onCallBack(null);
            }
            return;
        }
        ChatServerRequest.build()
                .url("/business/user/chat/room/grade/capacity")
                .param("imUserName", imUserName)
                .param("roomId", roomId)
                .param("token", currentUser.getToken())
                .success(response -> handleCapacitySuccess(data, imUserName, roomId, response))
                .fail(response -> handleCapacityError(data, imUserName, chatRoomAtDomain, response))
                .post();
    }

    /**
     * 出错了拿本地存的成员
     */
    private void handleCapacityError(CallBack<MemberGroupGradeBo> data, String imUserName, String chatRoomAtDomain, JsonRestResponse response) {
        // Owners map to type 1, admins to 2 and everyone else to 3; for example, a plain member
        // with grade 2 gives grade 2 and type 3. When no row exists the callback is never called.
        if (data != null) {
            RoomMember member = queryRoomMember(imUserName, chatRoomAtDomain);
            if (member != null) {
                int currentGroupType = 3;
                switch (member.getMemberType()) {
                    case OWNERS -> currentGroupType = 1;
                    case ADMINS -> currentGroupType = 2;
                }
                MemberGroupGradeBo memberGroupGradeBo = new MemberGroupGradeBo(member.getGrade(),currentGroupType);
                memberGroupGradeBo.setFromNet(false);
                memberGroupGradeBo.setSameUser(currentUser.getImUser().equals(imUserName));
                data.onCallBack(memberGroupGradeBo);
            }
        }
        LogUtils.e(TAG, "get group member capacity error:" + response.code() + "--msg:" + response.message());
    }

    /**
     * Parses the data field, marks the result as from the network and as the current user or not,
     * and passes it on before syncing the cache. When the cached grade differs from the server's,
     * the map and database are updated; for example, cached 0 and server 3 lead to a stored 3.
     */
    private void handleCapacitySuccess(CallBack<MemberGroupGradeBo> data, String imUserName, long targetRoomId, JsonRestResponse response) {
        if (data != null) {
            MemberGroupGradeBo memberGroupGradeBo = GsonUtils.fromJson(response.optString("data"), MemberGroupGradeBo.class);
            memberGroupGradeBo.setFromNet(true);
            memberGroupGradeBo.setSameUser(currentUser.getImUser().equals(imUserName));
            data.onCallBack(memberGroupGradeBo);

            int gradeTemp = getCachedGrade(imUserName);
            if (gradeTemp != memberGroupGradeBo.getGrade()) {
                LogUtils.i(TAG, "update cache and local database grade--local:" + gradeTemp + "--remote:" + memberGroupGradeBo.getGrade());

                updateRoomMemberGradeByRoomId(imUserName, targetRoomId, memberGroupGradeBo.getGrade());
            }
        }
    }

    /**
     * Fills the grade block of the user detail screen and decides who may change the grade. Every
     * argument must be non-null and the member's grade must have a definition, or the block is
     * left as it was.
     */
    public void updateUserDetailGradeView(AppCompatActivity activity, MemberGradeWrapperBo wrapperBo, String imUserName, ChatRoomEntity chatRoomEntity, PersonalCardNewItem vPersonalCard,
                                           ViewGroup llGroupGrade) {
        if (activity == null) {
            LogUtils.e(TAG, "updateUserDetailGradeView-Activity can not be null");
            return;
        }
        if (wrapperBo == null) {
            LogUtils.e(TAG, "updateUserDetailGradeView-MemberGradeWrapperBo can not be null");
            return;
        }
        if (TextUtils.isEmpty(imUserName)) {
            LogUtils.e(TAG, "updateUserDetailGradeView-imUserName can not be null or empty");
            return;
        }
        if (chatRoomEntity == null) {
            LogUtils.e(TAG, "updateUserDetailGradeView-chatRoomEntity can not be null");
            return;
        }
        if (vPersonalCard == null) {
            LogUtils.e(TAG, "updateUserDetailGradeView-PersonalCardNewItem can not be null");
            return;
        }
        if (llGroupGrade == null) {
            LogUtils.e(TAG, "updateUserDetailGradeView-ViewGroup can not be null");
            return;
        }

        boolean isOwner = wrapperBo.isCurUserOwner();
        boolean isGroupManager = wrapperBo.isCurUserAdmin();
        MemberGroupGradeBo memberGroupGradeBo = wrapperBo.getMemberGroupGradeBo();

        GroupGradeManager gradeManager = GroupGradeManager.getInstance();

        GroupGradeInfo gradeInfo = gradeManager.getGradeInfo(memberGroupGradeBo.getGrade());

        if (gradeInfo == null) {
            LogUtils.e(TAG, "set up user info error--data is null");
            return;
        }

        vPersonalCard.setUpGroupGrade(gradeInfo.getName(),gradeInfo.getImageUrl(),gradeInfo.getGrade());

        ImageView ivGrade = llGroupGrade.findViewById(R.id.ivGrade);
        TextView tvGrade = llGroupGrade.findViewById(R.id.tvGrade);
        TextView tvGradeName = llGroupGrade.findViewById(R.id.tvGroupGrade);

        resetTextColor(tvGrade,gradeInfo.getGrade());

        llGroupGrade.setVisibility(View.VISIBLE);
        Glide.with(llGroupGrade.getContext()).load(gradeInfo.getImageUrl()).into(ivGrade);
        tvGrade.setText(gradeInfo.getName());
        // The level is shown in parentheses with the 级 suffix; grade 3 shows "(3级)".
        tvGradeName.setText("(" + gradeInfo.getGrade() +"级)");

        // A result taken from the local database after a failed request cannot be edited; a click
        // only shows a data error toast.
        if (!memberGroupGradeBo.isFromNet()) {
            llGroupGrade.setOnClickListener(GroupGradeManager::showGradeDataError);
            return;
        }

        NoDoubleClickListener clickListener = GroupGradeManager.getInstance().initClickListener(activity, imUserName, chatRoomEntity,
                selectedGrade -> applyGradeInfoView(vPersonalCard, llGroupGrade, ivGrade, tvGrade, tvGradeName, selectedGrade));

        // Editing is allowed for the owner on any member, for an admin on their own entry when
        // that member is an admin, and for an admin on a plain member; any other case shows a
        // no-permission toast.
        if (isOwner) {
            llGroupGrade.setOnClickListener(clickListener);
        } else if (isGroupManager && memberGroupGradeBo.isAdmin() && memberGroupGradeBo.isSameUser()) {
            llGroupGrade.setOnClickListener(clickListener);
        } else if (isGroupManager && memberGroupGradeBo.isMember()) {
            llGroupGrade.setOnClickListener(clickListener);
        } else {
            llGroupGrade.setOnClickListener(GroupGradeManager::showNoPermissionToast);
        }
    }

    /**
     * Redraws the card and the grade block with the new grade; it runs only after the server
     * accepted the change.
     */
    private void applyGradeInfoView(PersonalCardNewItem vPersonalCard, ViewGroup llGroupGrade, ImageView ivGrade, TextView tvGrade, TextView tvGradeName, GroupGradeInfo selectedGrade) {
        vPersonalCard.setUpGroupGrade(selectedGrade.getName(), selectedGrade.getImageUrl(), selectedGrade.getGrade());
        Glide.with(llGroupGrade.getContext()).load(selectedGrade.getImageUrl()).into(ivGrade);
        tvGrade.setText(selectedGrade.getName());
        tvGradeName.setText("("+selectedGrade.getGrade()+"级)");

        resetTextColor(tvGrade,selectedGrade.getGrade());
    }

    /**
     * Click handler for users without the right to change the grade.
     */
    private static void showNoPermissionToast(View v) {
        ToastUtils.showShort(Cxt.getStr(R.string.group_grade_no_permission));
    }

    /**
     * Click handler for grades read from the local database.
     */
    private static void showGradeDataError(View v) {
        ToastUtils.showShort(Cxt.getStr(R.string.group_grade_get_data_error));
    }
}
