/*
 * Shows the meeting's participant list in a dialog with search, grid or list switching, and mic
 * and camera controls for all members. initData first finds the views, then creates the adapter
 * through setViewType, then asks the presenter to load members. The presenter answers through
 * showMembers or showMembersFail, which update the shared memberList, the self entry and the
 * adapter. EventBus subscriptions are registered in onViewCreated and removed in onDestroyView;
 * they turn meeting events into new loadMembers requests or direct adapter updates. Tapping a
 * member opens a MemberDialog, and later render and network events are forwarded to it while it
 * shows.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.Pinyin4jUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.adapter.members.MembersAdapter;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator;
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo;
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo;
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneSpeakingData;
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.AudioVideoStatusControlEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionCameraEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionStatusHelper;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberAudioVideoChangedEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberCountChanged;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneSpeakEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SwitchHostEvent;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.presenter.members.MembersPresenter;
import zenmeto.cn.xiaohui.videomeeting.presenter.members.MembersProtocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MembersDialog extends BaseMeetingDialog<MembersPresenter> implements MembersProtocol.View {
    private static final String LOG_TAG = "xhmeeting";
    private static final String SUBJECT_INFO_KEY = "subjectInfo";

    private LinearLayout searchBar;
    private RelativeLayout searchLayout;
    private EditText searchInput;
    private ImageView clearButton;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView memberCountText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView micMuteButton;
    private LinearLayout micBarLayout;
    private TextView cameraMuteButton;

    private MembersAdapter adapter;
    private SearchTextWatcher searchWatcher;
    private MemberDialog memberDialog;

    /**
     * Entry of memberList whose getMyself is true, found on every showMembers. It stays null until
     * the first load returns, and null also when no entry is marked.
     */
    private LiveSwitcherInfo myself = null;
    /**
     * Last confirmed all-mic state, set only by initData and by the success callback. A click
     * always asks for the opposite of this value.
     */
    private boolean allMicMuted = false;
    private boolean allCameraMuted = false;
    private boolean inSearchMode = false;
    /**
     * True for view type 0 (two-column grid), false for type 1 (linear list); it decides which
     * icon the view-mode button shows.
     */
    private boolean gridMode = true;
    /**
     * Full, unfiltered list from the last showMembers. Search results are built from it but never
     * stored back into it, so leaving search can restore the whole list.
     */
    private List<LiveSwitcherInfo> memberList = new ArrayList<>();
    private MeetingInfo meetingInfo;
    private String selectedUserName = "";
    /**
     * Most recent render event seen by onFrameRender. It is kept so a MemberDialog opened later
     * for the same user can start with it instead of waiting for the next frame.
     */
    private MeetingConnectionCameraEvent lastRenderEvent;

    /**
     * Builds the dialog with the meeting info stored as a Serializable argument; a null meeting
     * info is stored as is.
     */
    public static MembersDialog newInstance(@Nullable MeetingInfo meetingInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SUBJECT_INFO_KEY, meetingInfo);
        MembersDialog membersDialog = new MembersDialog();
        membersDialog.setCancelable(true);
        membersDialog.setArguments(bundle);
        return membersDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_popupwindow_participants_view;
    }

    @Override
    public void initData(@NotNull View view) {
        // initView must run first: the mute-button setters and disableItemAnimations below use
        // views that only initView looks up.
        initView(view);
        Boolean mkfMutedButtonStatus = presenter.getMkfMutedButtonStatus();
        // A null status from the presenter counts as not muted, so the flag is always a plain true
        // or false.
        allMicMuted = mkfMutedButtonStatus != null && mkfMutedButtonStatus;
        setMkfMutedButtonStatus(allMicMuted);

        // Defaults to 0, the grid layout, when no MeetingContext exists; otherwise the stored list
        // type is reused.
        int viewType = 0;
        if (MeetingContext.getInstanceOrNull() != null){
            viewType = MeetingContext.getInstanceOrNull().getUserListType();
        }

        gridMode = viewType == 0;
        Boolean cameraMutedButtonStatus = presenter.getCameraMutedButtonStatus();
        allCameraMuted = cameraMutedButtonStatus != null && cameraMutedButtonStatus;
        setCameraMutedButtonStatus(allCameraMuted);
        disableItemAnimations();
        // Click listeners are bound only after the fields are set, so a click cannot read
        // half-initialised state.
        bindViews(view);
        // Creates the first adapter. Until this point adapter is null, which is why
        // refreshMemberList in initView changes only visibility.
        setViewType(viewType);
        LogUtils.d(LOG_TAG, "MembersDialog initData loadMembers");
        presenter.loadMembers(true, null);
    }

    /**
     * Sets all item animation durations to zero and turns off change animations. The frequent full
     * reloads and per-item speaking updates then redraw in place rather than cross-fading rows.
     */
    private void disableItemAnimations() {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public boolean isActivityAttachDialog() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * An all-muted event triggers a reload with the flag true and no target user.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onAllMuted(@NotNull AllMutedEvent allMutedEvent) {
        LogUtils.d(LOG_TAG, "MembersDialog onAllMuted loadMembers");
        presenter.loadMembers(true, null);
    }

    /**
     * Runs on an EventBus background thread and only asks the presenter to reload, with the flag
     * false and no target user.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onAudioVideoStatusChanged(AudioVideoStatusControlEvent event) {
        LogUtils.d(LOG_TAG, "MembersDialog onAudioVideoStatusChanged loadMembers");
        presenter.loadMembers(false, null);
    }

    @Override
    public void onDestroy() {
        // Dismisses before the fragment is destroyed. Member video streams are unbound only when
        // the presenter still returns an operation service.
        dismiss();
        super.onDestroy();
        IMeetingOperator service = presenter.getMeetingOperationService();
        if (service != null) {
            service.unbindAllMemberVideoStream();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with register in onViewCreated, so no events reach this dialog after its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the cached event and the open MemberDialog are touched from
     * one thread. The dialog is updated only while it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFrameRender(MeetingConnectionCameraEvent event) {
        lastRenderEvent = event;
        if (memberDialog != null && memberDialog.isShowing()) {
            memberDialog.updateRenderInfo(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onMemberAudioVideoChanged(MemberAudioVideoChangedEvent event) {
        LogUtils.d(LOG_TAG, "MembersDialog onMemberAudioVideoChanged loadMembers");
        presenter.loadMembers(false, null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onMemberCountChanged(MemberCountChanged memberCountChanged) {
        LogUtils.d(LOG_TAG, "MembersDialog onMemberCountChanged loadMembers");
        presenter.loadMembers(false, null);
    }

    /**
     * Holds the adapter's lock so a network status change cannot interleave with showMembers
     * replacing the adapter's list. The open MemberDialog receives the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNetStatusChange(MeetingConnectionEvent event) {
        if (adapter != null) {
            synchronized (adapter) {
                adapter.notifyNetWorkStatusChanged(event);
                if (memberDialog != null && memberDialog.isShowing()) {
                    memberDialog.updateNetStatus(event);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchInput != null) {
            searchInput.setText("");
            refreshMemberList();
            SoftInputUtils.closeSoftInput(getContext(), searchInput);
        }
    }

    /**
     * Drop, join, kick and leave events all reload with the flag false and pass the affected
     * user's name as the target.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onSomeoneDrop(SomeoneDropEvent someoneDropEvent) {
        LogUtils.d(LOG_TAG, "MembersDialog onSomeoneDrop loadMembers");
        presenter.loadMembers(false, someoneDropEvent.getUserName());
    }

    /**
     * Unlike the other reload handlers this runs on the main thread and passes true with no target
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onSomeoneHandup(SomeoneHandupEvent someoneHandupEvent) {
        LogUtils.d(LOG_TAG, "MembersDialog onSomeoneDrop loadMembers");
        presenter.loadMembers(true, null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onSomeoneJoined(SomeoneJoinEvent someoneJoinEvent) {
        LogUtils.d(LOG_TAG, "MembersDialog onSomeoneJoined loadMembers");
        presenter.loadMembers(false, someoneJoinEvent.getUserName());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onSomeoneKicked(SomeoneKickedEvent someoneKickedEvent) {
        LogUtils.d(LOG_TAG, "MembersDialog onSomeoneKicked loadMembers");
        presenter.loadMembers(false, someoneKickedEvent.getUserName());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onSomeoneLeave(SomeoneLeaveEvent someoneLeaveEvent) {
        LogUtils.d(LOG_TAG, "MembersDialog onSomeoneLeave loadMembers");
        presenter.loadMembers(false, someoneLeaveEvent.getUserName());
    }

    /**
     * Updates only the speaking member's row from the event data rather than reloading the whole
     * list. It locks the adapter like the other list writers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onSomeoneSpeak(SomeoneSpeakEvent someoneSpeakEvent) {
        synchronized (adapter) {
            SomeoneSpeakingData someoneSpeakingData = someoneSpeakEvent.getSomeoneSpeakingData();
            adapter.notifyItemChanged(someoneSpeakingData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onSwitchHost(SwitchHostEvent event) {
        if (memberDialog != null) {
            memberDialog.dismiss();
        }
        LogUtils.d(LOG_TAG, "MembersDialog onSwitchHost loadMembers");
        presenter.loadMembers(true, event.getFrom());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, after the views exist, means subscribers never run against unset view
        // fields.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCameraMutedButtonStatus(boolean isMuted) {
        if (isMuted) {
            applyButtonStyle(cameraMuteButton, R.drawable.corners_radius_ee4320_4dp, R.string.meeting_open_camera);
        } else {
            applyButtonStyle(cameraMuteButton, R.drawable.corners_radius_4178ff_4dp, R.string.meeting_disable_camera);
        }
    }

    @Override
    public void setMkfMutedButtonStatus(boolean isMuted) {
        if (isMuted) {
            applyButtonStyle(micMuteButton, R.drawable.corners_radius_ee4320_4dp,R.string.meeting_open_speak);
        } else {
            applyButtonStyle(micMuteButton, R.drawable.corners_radius_4178ff_4dp,R.string.meeting_do_muted);
        }
    }

    @Override
    public void showMemberDialog(@NotNull LiveSwitcherInfo liveSwitcherInfo) {
        selectedUserName = liveSwitcherInfo.getUserName();
        boolean isSelf = liveSwitcherInfo.getMyself();
        // myself is set by an earlier showMembers call; while it is unknown the non-host path is taken.
        if (myself != null && myself.getHost()) {
            // For a host tapping an audience member, an AudienceDialog is shown. Its callback
            // reloads with that user as target.
            if(liveSwitcherInfo.getAudience()){
                AudienceDialog.newInstance(liveSwitcherInfo,() -> reloadMemberAfterAudience(liveSwitcherInfo) ).show( getChildFragmentManager(), "");
            }
            // The host variant gets a dismiss callback that closes this whole list and a reload
            // callback for the tapped user. Other users get a MemberDialog without these
            // callbacks.
            memberDialog = MemberDialog.newInstance(liveSwitcherInfo, isSelf, this::dismiss, () -> reloadMemberAfterDialog(liveSwitcherInfo));
        } else {
            memberDialog = MemberDialog.newInstance(liveSwitcherInfo, isSelf);
        }
        // Seeds the new dialog with the last frame info only when that frame belongs to the tapped
        // user.
        if (lastRenderEvent != null &&lastRenderEvent.getUserName().equals(selectedUserName)) {
            memberDialog.updateRenderInfo(lastRenderEvent);
        }

        // An audience member's MemberDialog is still created and assigned but never shown. Its
        // isShowing stays false, so render and network events skip it.
        if(!liveSwitcherInfo.getAudience()){
            memberDialog.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void showMembers(@NotNull List<LiveSwitcherInfo> liveSwitcherInfos, boolean isSelfInfoRequired, String targetUserName) {
        refreshLayout.finishRefresh();
        MeetingConnectionStatusHelper.INSTANCE.compareAndUpdateNetStatus(liveSwitcherInfos);
        // Recomputed on every load, so host status changes reach the mic bar and the adapter.
        this.myself = findMyself(liveSwitcherInfos);
        synchronized (adapter) {
            LogUtils.d(LOG_TAG, "MembersDialog before isInSearchMode setList");
            // The full list is always replaced, even in search mode, so later searches and exits
            // use the new data.
            memberList = liveSwitcherInfos;
            // 搜索模式下，继续过滤正在搜索的列表
            if (inSearchMode) {
                LogUtils.d(LOG_TAG, "MembersDialog searchMembers");
                filterMembers(searchInput.getText().toString());
            } else {
                LogUtils.d(LOG_TAG,"MembersDialog  !isInSearchMode setList");
                adapter.setList(memberList, myself);
                adapter.notifyDataSetChanged();

            }
        }
        // Runs after myself is updated, so host rights shown match this load.
        updateMicBarVisibility();

        // The count comes from the full list, not the filter. For example, with 5 members and a
        // search matching 2, the header still shows 5.
        int memberCount = memberList.size();
        memberCountText.setText(String.format(getResources().getString(R.string.meeting_participants), memberCount + ""));
    }

    @Override
    public void showMembersFail(@NotNull String message) {
        refreshLayout.finishRefresh();
        showToastMsg(message);
    }

    @Override
    public void toggleAllMembersCameraFail(boolean isMuted) {
        boolean muted = !isMuted;
        String msgResult = muted ? "禁用摄像头" : "开放摄像头";
        showToastMsg(msgResult + "失败");
        setCameraMutedButtonStatus(muted);
    }

    @Override
    public void toggleAllMembersCameraSucc(boolean isMuted) {
        allCameraMuted = isMuted;
        presenter.loadMembers(false, null);
        LogUtils.d(LOG_TAG, "MembersDialog toggleAllMembersCameraSucc loadMembers");
        EventBus.getDefault().post(new SubjectChangedEvent());
    }

    @Override
    public void toggleAllMembersMicroPhoneFail(boolean isMuted) {
        boolean muted = !isMuted;
        String msgResult = muted ? "禁言" : "开放发言";
        showToastMsg( msgResult + "失败");
        setMkfMutedButtonStatus(muted);
    }

    @Override
    public void toggleAllMembersMicroPhoneSucc(boolean isMuted) {
        allMicMuted = isMuted;
        LogUtils.d(LOG_TAG, "MembersDialog toggleAllMembersMicroPhoneSucc loadMembers");
        presenter.loadMembers(false, null);
        EventBus.getDefault().post(new SubjectChangedEvent());
    }

    @NotNull
    @Override
    public MembersPresenter initPresenter() {
        return new MembersPresenter(this);
    }

    @Nullable
    private LiveSwitcherInfo findMyself(@NotNull List<LiveSwitcherInfo> details) {
        LiveSwitcherInfo self = null;
        for (LiveSwitcherInfo detail : details) {
            if (detail.getMyself()) {
                self = detail;
            }
        }
        return self;
    }

    /**
     * Linear search by user name that skips null entries. It returns -1 for a null name or when
     * nobody matches.
     */
    private int indexOfUser(@NotNull List<LiveSwitcherInfo> details, String userId) {
        if (userId == null) {
            return -1;
        }
        int count = details.size();
        for (int i = 0; i < count; i++) {
            LiveSwitcherInfo detail = details.get(i);
            if (detail != null && userId.equals(detail.getUserName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reload requested by the AudienceDialog callback, with the flag false and the audience member
     * as target.
     */
    private void reloadMemberAfterAudience(LiveSwitcherInfo liveSwitcherInfo) {
        LogUtils.d(LOG_TAG, "MembersDialog showMemberDialog loadMembers");
        presenter.loadMembers(false, liveSwitcherInfo.getUserName());
    }

    private void reloadMemberAfterDialog(LiveSwitcherInfo info) {
        LogUtils.d(LOG_TAG, "MembersDialog showMemberDialog loadMembers");
        presenter.loadMembers(false, info.getUserName());
    }

    /**
     * Stores the type in MeetingContext so the next dialog opens in the same layout, then replaces
     * the adapter with one built for that type.
     */
    private void setViewType(int type) {

        if (MeetingContext.getInstanceOrNull() != null) {
            MeetingContext.getInstanceOrNull().setUserListType(type);
        }

        LiveSwitcherInfo selfInfo = null;
        if (adapter != null) {
            // The self entry is read from the old adapter before it is replaced. On the first call
            // there is no adapter, so no list is restored and the grid stays empty until
            // showMembers.
            selfInfo = adapter.getMySelf();
        }
        adapter = new MembersAdapter(type, presenter, this);
        configureLayoutManager(type);
        recyclerView.setAdapter(adapter);
        // The previous list is copied into the new adapter only when the old adapter held a self
        // entry.
        if (memberList != null && selfInfo != null) {
            adapter.setList(memberList, selfInfo);
            adapter.notifyDataSetChanged();
        }
    }

    private void configureLayoutManager(int type) {
        // Fresh layout params each time, so switching from grid to list also drops the grid
        // margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (type == 0) {
            // Type 0 gives two columns with 8dp margins on every side; any other type gives a
            // single vertical list.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            params.setMargins(DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setLayoutParams(params);
    }

    private void refreshMemberList() {
        // Does nothing before the root view exists.
        if (getRootView() == null) {
            return;
        }

        // Restores browse mode: empty view hidden, content and normal bar shown, search box
        // hidden.
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        // The adapter part is skipped during initView, because the adapter is created later in
        // setViewType.
        if (memberList != null && adapter != null) {
            adapter.setList(memberList, myself);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean onSearchAction(TextView textView, int actioId, KeyEvent keyEvent) {
        // An empty box is checked before the action type, so any editor action with no text shows
        // the prompt toast and is not consumed.
        if (searchInput.getText().toString().isEmpty()) {
            searchInput.requestFocus();
            ToastUtil.getInstance().showToast("请输入搜索内容");
            return false;
        }
        // Only the IME search action filters and is consumed; other actions with text fall through
        // unhandled.
        if (actioId == EditorInfo.IME_ACTION_SEARCH) {
            filterMembers(searchInput.getText().toString());
            return true;
        }
        return false;
    }

    private void onSearchIconClick(View searchIcon) {
        // The current visibility of the normal bar decides the direction: when it is visible
        // search mode is entered and the input focused, otherwise search mode is left.
        if (searchBar.getVisibility() == View.VISIBLE) {
            inSearchMode = true;
            searchBar.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
        } else {
            inSearchMode = false;
            searchBar.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            searchInput.clearFocus();
        }
    }

    private void onCameraMuteClick(View cameraMuteButton) {
        // Requests the opposite of the last confirmed state; allCameraMuted changes only in
        // toggleAllMembersCameraSucc.
        presenter.toggleAllMembersCamera(!allCameraMuted);
    }

    private void onMicMuteClick(View micMuteButton) {
        presenter.toggleAllMembersMicroPhone(!allMicMuted);
    }

    private void closeDialog(View view) {
        dismiss();
    }

    /**
     * Keeps search mode on. The emptied text makes the watcher show the full list with the search
     * box still open.
     */
    private void clearSearchInput(View view) {
        inSearchMode = true;
        searchInput.setText("");
    }

    /**
     * The flag is cleared before clearing the text, so the watcher shows the full list.
     * refreshMemberList then brings back the normal bar.
     */
    private void exitSearchMode(View view) {
        inSearchMode = false;
        searchInput.setText("");
        refreshMemberList();
    }

    private void filterMembers(String content) {

        List<LiveSwitcherInfo> filterMembers = new ArrayList<>();
        for (LiveSwitcherInfo liveSwitcherInfo : memberList) {
            String name = liveSwitcherInfo.getNickName();
            String spell = Pinyin4jUtil.getSpellPinYin(name, true);
            if (StringUtils.isNotBlank(name)) {
                if (name.contains(content) || spell.contains(content)) {
                    filterMembers.add(liveSwitcherInfo);
                }
            }
        }
        if (filterMembers.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setList(filterMembers, myself);
            adapter.notifyDataSetChanged();
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets label and background together so both mute buttons always switch as a matched pair.
     */
    private void applyButtonStyle(TextView button, int backgroundDrawable, int textMessage) {
        Drawable drawable = getResources().getDrawable(backgroundDrawable);
        button.setText(textMessage);
        button.setBackground(drawable);
    }

    private void bindCancelButton(View vParent) {
        TextView cancelButton = vParent.findViewById(R.id.tvCancel);
        cancelButton.setOnClickListener(this::exitSearchMode);
    }

    private void bindClearButton(View vParent) {
        clearButton = vParent.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this::clearSearchInput);
    }

    private void bindCloseButton(View vParent) {
        View closeButton = vParent.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this::closeDialog);
    }

    /**
     * bindSearchInput must follow initView, which set searchInput. clearButton is bound last, but
     * the watcher only reads it on a text change, after binding is done.
     */
    private void bindViews(View vParent) {
        bindRefreshLayout(vParent);
        bindCloseButton(vParent);
        bindMuteButtons(vParent);
        bindViewModeButton(vParent);
        bindSearchButton(vParent);
        bindSearchInput();
        bindCancelButton(vParent);
        bindClearButton(vParent);
    }

    /**
     * Hosts see the mic and camera bar and others do not. While the self entry is still unknown
     * the bar stays visible.
     */
    private void updateMicBarVisibility() {
        if (myself != null) {
            if (myself.getHost()) {
                micBarLayout.setVisibility(View.VISIBLE);
            } else {
                micBarLayout.setVisibility(View.GONE);
            }
        } else {
            micBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindMuteButtons(View vParent) {
        // Looks up the same two views initView already stored and adds their click handlers.
        micMuteButton = vParent.findViewById(R.id.tvDisableMicroPhone);
        micMuteButton.setOnClickListener(this::onMicMuteClick);
        cameraMuteButton = vParent.findViewById(R.id.tvDisableCamera);
        cameraMuteButton.setOnClickListener(this::onCameraMuteClick);
    }

    private void bindRefreshLayout(View vParent) {
        refreshLayout = vParent.findViewById(R.id.refresh_layout);
        // Load-more paging is turned off; the refresh indicator is ended by showMembers and
        // showMembersFail.
        refreshLayout.setEnableLoadMore(false);
    }

    private void bindSearchButton(View vParent) {
        ImageView searchButton = vParent.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this::onSearchIconClick);
    }

    private void bindSearchInput() {
        searchWatcher = new SearchTextWatcher();
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(this::onSearchAction);
    }

    private void bindViewModeButton(View vParent) {
        ImageView vmodeButton = vParent.findViewById(R.id.iv_status);
        // The icon reflects gridMode as set in initData, which must run before this.
        if (gridMode) {
            vmodeButton.setImageResource(R.drawable.app_icon_array_p);
        } else {
            vmodeButton.setImageResource(R.drawable.app_icon_list_p);
        }
        vmodeButton.setOnClickListener(view -> onViewModeClick(vmodeButton, view));
    }

    private void initView(View vParent) {
        micMuteButton = vParent.findViewById(R.id.tvDisableMicroPhone);
        cameraMuteButton = vParent.findViewById(R.id.tvDisableCamera);
        recyclerView = vParent.findViewById(R.id.rvLiveList);
        micBarLayout = vParent.findViewById(R.id.liMicroPhoneBar);
        memberCountText = vParent.findViewById(R.id.tv_member);
        // Shows a count of 0 until the first showMembers sets the real number.
        memberCountText.setText(String.format(getResources().getString(R.string.meeting_participants), "0"));

        searchBar = vParent.findViewById(R.id.ll_bar);
        searchLayout = vParent.findViewById(R.id.rl_search);
        searchInput = vParent.findViewById(R.id.et_search);
        contentLayout = vParent.findViewById(R.id.ll_content);
        emptyLayout = vParent.findViewById(R.id.ll_empty);

        // Starts outside search mode. The watcher is not yet attached here, so clearing the text
        // has no side effect.
        inSearchMode = false;
        searchInput.setText("");
        refreshMemberList();
    }

    // Toggles between grid (type 0) and list (type 1) layout
    private void onViewModeClick(ImageView viewModeButton, View viewMode) {
        // Flips the mode and the icon together, then rebuilds the adapter for the new layout.
        gridMode = !gridMode;
        if (gridMode) {
            viewModeButton.setImageResource(R.drawable.app_icon_array_p);
            setViewType(0);
        } else {
            viewModeButton.setImageResource(R.drawable.app_icon_list_p);
            setViewType(1);
        }
    }

    /**
     * Keeps the visible list in step with the search box. Only afterTextChanged does any work; the
     * other two callbacks are empty.
     */
    private class SearchTextWatcher implements  TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skips work before setViewType has created the adapter.
            if (editable == null) {
                return;
            }
            if (adapter == null) {
                return;
            }
            String content = searchInput.getText().toString();
            // Blank text, or any change while not in search mode, shows the full list with the
            // search box open and the clear button hidden. Callers that want the normal bar, such
            // as onResume and exitSearchMode, call refreshMemberList after the text change.
            if (StringUtils.isBlank(content) || !inSearchMode) {
                clearButton.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);

                if (memberList != null && adapter != null) {
                    adapter.setList(memberList, myself);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Non-blank text in search mode shows the clear button and filters. For example,
            // typing "li" shows members whose nickname or spelling contains "li".
            inSearchMode = true;
            clearButton.setVisibility(View.VISIBLE);
            filterMembers(content);
        }
    }

}
