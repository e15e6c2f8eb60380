/*
 * Lets a user pick chat room members to make admins (TYPE_ADMIN true) or to put under a speak
 * limit (false). onCreate finds views, loads the room with all its members from IMChatDataDao by
 * the roomAtDomain extra, then fills a CommonOriginAllContactFragment with eligible members sorted
 * by pinyin first letter. The fragment reports the selected count through onCalculateChange, which
 * enables the action button and updates the title. The action sends the selected IM user names,
 * joined by commas, to GroupChatService. On success it flags those members in the cached room
 * entity, writes the cache back and finishes.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.common.CalculateSelectContactListener;
import zenmeto.cn.xiaohui.common.CommonOriginAllContactFragment;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class GroupControlMangerMemberActivity extends BaseNeedLoginBizActivity implements CalculateSelectContactListener {

    public final static String ROOMATDOMAIN = "roomAtDomain";
    public final static String TYPE_ADMIN = "type_admin";
    private String roomAtDomain;
    private ChatRoom chatRoom;
    private boolean isAdminMode;

    private CommonOriginAllContactFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_control_manger_member);
        // initViews has to run before initView and buildContactList, because both write to
        // totalCountView and actionButton.
        initViews();
        initData();
        initView();
    }

    private void initData() {
        roomAtDomain = getIntent().getStringExtra(ROOMATDOMAIN);
        isAdminMode = getIntent().getBooleanExtra(TYPE_ADMIN, false);
        // A missing room id leaves chatRoom null, so initView sets only the title and adds no
        // fragment.
        if (TextUtils.isEmpty(roomAtDomain))
            return;
        chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(roomAtDomain);
    }

    private void initView() {
        totalCountView.setText(R.string.group_control_membertotal);
        if (null == chatRoom)
            return;

        actionButton.setVisibility(View.VISIBLE);
        // The button stays disabled until onCalculateChange reports at least one selected contact.
        actionButton.setEnabled(false);
        actionButton.setText(R.string.add);
        contactFragment = CommonOriginAllContactFragment.newInstance();
        contactFragment.setUnCheckableUserList(new ArrayList<>())
                .setDefaultCheckUserList(new ArrayList<>())
                .fromGroupControl(true)
                .setContactUserList(buildContactList(chatRoom.getMembers()));
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.flContainer, contactFragment, "allcontactfragment").commit();
    }


    TextView totalCountView;
    TextView actionButton;

    private void initViews() {
        totalCountView = findViewById(R.id.tvTitle);
        actionButton = findViewById(R.id.tvSubAction);

        findViewById(R.id.llBack).setOnClickListener(this::ClickBackIv);
        actionButton.setOnClickListener(this::tvSubAction);
    }


    /**
     * Reachable only after initView has created contactFragment, since the button is made visible
     * only in that branch.
     */
    public void tvSubAction(View view) {
        String imUserNames = getSelectedImUserNames();
        if (isAdminMode) {
            addGroupAdmins(imUserNames);
        } else {
            applySpeakLimit(imUserNames);
        }
    }

    // comma-separated im user names of the selected contacts
    private String getSelectedImUserNames() {
        List<BranchUser> selectedList = contactFragment.getSelectedList(true);
        StringBuilder builder = new StringBuilder();
        if (selectedList != null && selectedList.size() >= 1) {
            for (BranchUser user : selectedList) {
                builder.append(user.getImUserName());
                builder.append(",");
            }
            // Removes the trailing comma, so users "a" and "b" give "a,b". An empty or null
            // selection returns "".
            return builder.deleteCharAt(builder.lastIndexOf(",")).toString();
        }
        return "";
    }

    private void addGroupAdmins(String imUserNames) {
        showLoadingDialog();
        GroupChatService.getInstance().mangerGroupAdmin(true, chatRoom.getImRoomId(), imUserNames, () -> {
            onAddAdminSuccess(imUserNames);
        }, (resultCode, resultMessage) -> {
            onAddAdminFailure(resultCode, resultMessage);
        });
    }

    private void applySpeakLimit(String imUserNames) {
        showLoadingDialog();
        GroupChatService.getInstance().mangerSpeakLitmit(true, chatRoom.getImRoomId(), imUserNames, () -> {
            onSpeakLimitSuccess(imUserNames);
        }, (resultCode, resultMessage) -> {
            onSpeakLimitFailure(resultCode, resultMessage);
        });
    }

    private void onAddAdminSuccess(String imUserNames) {
        // The request is asynchronous, so the activity may have closed by the time this callback
        // arrives.
        if (isFinishing() || isDestroyed())
            return;
        updateLocalMembers(imUserNames, true);
    }

    private void onSpeakLimitSuccess(String imUserNames) {
        if (isFinishing() || isDestroyed())
            return;
        updateLocalMembers(imUserNames, false);
    }

    private void onAddAdminFailure(int resultCode, String resultMessage) {
        if (isFinishing() || isDestroyed())
            return;
        // An empty server message is replaced by the generic network error string. Only this path
        // dismisses the dialog without finishing, so the user can retry.
        if (TextUtils.isEmpty(resultMessage)) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
        } else {
            ToastUtil.getInstance().showToast(resultMessage);
        }
        dismissLoadingDialog();
    }

    private void onSpeakLimitFailure(int resultCode, String resultMessage) {
        if (isFinishing() || isDestroyed())
            return;
        if (TextUtils.isEmpty(resultMessage)) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
        } else {
            ToastUtil.getInstance().showToast(resultMessage);
        }
        dismissLoadingDialog();
    }

    /**
     * Re-reads the room entity from the DAO instead of using chatRoom, then flags each member
     * whose IM user name matches a requested id. If the entity is gone, the screen just closes.
     */
    private void updateLocalMembers(String imUserNames, boolean adminMode) {
        if (TextUtils.isEmpty(imUserNames))
            return;
        String[] reqIds = imUserNames.split(",");
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain);
        if (null == chatRoomEntity) {
            dismissLoadingDialog();
            finish();
            return;
        }
        for (RoomMember member : chatRoomEntity.getMembers()) {
            for (String reqId : reqIds) {
                // Comparison is exact and case-sensitive, and split(",") produces no trimmed or
                // empty tokens from a string built by getSelectedImUserNames.
                if (member.getImUserName().equals(reqId)) {
                    if (adminMode)
                        member.setIsAdmin(true);
                    else
                        member.setEnableSpeakLimit(true);
                }
            }
        }
        // The updated entity is written back under the current user's userAtDomain.
        IMChatDataDao.getInstance().updateChatRoomCache(UserService.getInstance().getCurrentUser().getUserAtDomain(), chatRoomEntity);
        dismissLoadingDialog();
        finish();
    }

    public void ClickBackIv(View v) {
        finish();
    }


    private BranchUser toBranchUser(ChatRoom.MembersBean chatRoomBean) {
        BranchUser user = new BranchUser();
        user.setAvatarUrl(chatRoomBean.getAvatar());
        user.setName(chatRoomBean.getTrueName());
        user.setImUserName(chatRoomBean.getIm_user_name());
        // firstLetter drives the sort comparator in buildContactList.
        user.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(chatRoomBean.getTrueName()));
        return user;
    }

    private List<BranchUser> buildContactList(List<ChatRoom.MembersBean> originList) {
        if (originList == null) {
            return new ArrayList<>();
        }
        List<BranchUser> selectList = new ArrayList<>();
        for (ChatRoom.MembersBean originMember : originList) {
            // Admins are always excluded. Silenced members are excluded only in speak-limit mode,
            // so they can still be chosen as admins.
            if (originMember.isAdmin())
                continue;
            if (!isAdminMode) {
                if (originMember.isSilence())
                    continue;
            }
            selectList.add(toBranchUser(originMember));
        }
        //排序
        Comparator<BranchUser> comparator = (l, r) -> {
            // Only the first char of each firstLetter is compared, so the order among names with
            // the same initial is whatever Collections.sort's stable ordering keeps from the
            // input.
            return OcPinYinUtil.ocPinYinFirstLetterCompare(l.getFirstLetter().toCharArray()[0],
                    r.getFirstLetter().toCharArray()[0]);
        };
        //设置标题
        totalCountView.setText(String.format(getResources().getString(R.string.group_control_membertotal), "0"));

        Collections.sort(selectList, comparator);
        return selectList;
    }

    @Override
    public void onCalculateChange(boolean isEnterprise, int number) {
        if (number > 0) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
        // The title's format argument is the count as text, for example 3 becomes "3".
        totalCountView.setText(String.format(getResources().getString(R.string.group_control_membertotal), number + ""));
    }
}
