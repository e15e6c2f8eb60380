/*
 * Shows the signed-in user's chat groups in a searchable list and returns the chosen ones as
 * GroupConversation objects in the result intent. onCreate reads intent extras (rooms to
 * preselect, rooms that stay checked, rooms that select-all skips, video-meeting flags), builds
 * the views and adapter, then loadData fills the room lists. Rooms come from the local DAO or,
 * when the intent carries cross-domain server info, from a token request followed by a remote room
 * listing. Rooms are kept in two SortedLists: allRooms and filteredRooms for search matches.
 * Select-all, deselect and count updates all read and change the adapter's shared check list,
 * which is what the result returns.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.AcrossDomainTokenResponse;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AcrossChatServerInfo;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OriginSelectChatGroupActivity extends BaseNeedLoginBizActivity {
    /**
     * Options read once by initView during onCreate, so they must be set before that to change the
     * screen.
     */
    public static class SelectGroupConfig {
        public boolean showSelectAll = true;

        /**
         * 只能选一个
         */
        public boolean onlySelectOne = false;


        /**
         * Sets single-selection mode, which initView passes to the adapter, and returns this for
         * chaining.
         */
        public SelectGroupConfig setOnlyShelectOne(boolean onlyShelectOne) {
            onlySelectOne = onlyShelectOne;
            return this;
        }

        public SelectGroupConfig setShowSelectAll(boolean showSelectAll) {
            this.showSelectAll = showSelectAll;
            return this;
        }
    }


    /**
     * Holds default values from construction; a subclass that replaces or edits it must do so
     * before initView runs in onCreate.
     */
    protected SelectGroupConfig config = new SelectGroupConfig();
    private static final String TAG = "OriginSelectChatGroupActivity";


    /**
     * Room ids to check once rooms load; may be null when the extra is absent, which onRoomsLoaded
     * treats as empty.
     */
    public List<Integer> defaultSelectTargetDomains;
    /**
     * Room ids that start checked and that deselectRooms keeps checked; also passed to the adapter
     * as its check-unenable list.
     */
    public List<Integer> selectUnEnableTargetDomains;
    /**
     * Room ids that selectAllRooms never adds; replaced with an empty list in onCreate, so it is
     * not null afterwards.
     */
    public List<Integer> unSelectUnEnableTargetDomains;
    /**
     * Cleared while updateSelectAllState sets the checkbox from code, so onSelectAllToggled
     * ignores that change instead of reselecting or clearing rooms.
     */
    private boolean listenCheckChanges;
    private OriginSelectChatGroupAdapter adapter;
    protected boolean createVideoMeeting;
    protected boolean sendVideoMeeting;
    /**
     * Added to the adapter's count in the video-meeting labels, so the labels count participants
     * chosen before this screen opened.
     */
    private int defaultSelectCount;
    /**
     * 是否需要强制选择
     */
    protected boolean hasSelectionRequired = false;
    /**
     * Every non-quit room loaded so far; created in loadData before any load starts.
     */
    private SortedList<ChatRoomEntity> allRooms;
    /**
     * Rooms whose natural name contains the current search text; rebuilt on each filter.
     */
    private SortedList<ChatRoomEntity> filteredRooms;
    /**
     * True while the adapter shows filteredRooms; decides which list select-all and the checkbox
     * state use.
     */
    private boolean searching;
    private boolean fromForwarding = false;
    private AcrossChatServerInfo chatServerInfo;
    /**
     * True only when the intent carried server info; rooms then come from the remote server and
     * reloadRooms does nothing.
     */
    private boolean acrossDomain = false;
    private AcrossDomainTokenResponse acrossDomainToken;

    public OriginSelectChatGroupActivity() {
    }

    LinearLayout backLayout;
    TextView titleView;
    protected TextView subActionView;
    EditText searchEditText;
    CheckBox selectAllCheckBox;
    RecyclerView groupListView;
    ImageView clearImageView;
    LinearLayout emptyGroupsView;
    LinearLayout selectAllLayout;

    /**
     * Both lists pass the adapter to their callback, so it must exist first. Order is rooms
     * created by me first, then the latest join time first, where meLastJoinAt of 0 falls back to
     * meJoinAt.
     */
    private SortedList<ChatRoomEntity> createRoomSortedList() {
        return new SortedList<ChatRoomEntity>(ChatRoomEntity.class, new SortedListAdapterCallback<ChatRoomEntity>(adapter) {
            @Override
            public boolean areContentsTheSame(ChatRoomEntity oldItem, ChatRoomEntity newItem) {
                return (oldItem.getMeJoinAt() == newItem.getMeJoinAt()) && (oldItem.isCreatedByMe() == newItem.isCreatedByMe());
            }

            @Override
            public boolean areItemsTheSame(ChatRoomEntity item1, ChatRoomEntity item2) {
                // Identity is the room id alone, so two entries with the same id count as the same
                // room.
                return (item1.getImRoomId() == item2.getImRoomId());
            }

            @Override
            public int compare(ChatRoomEntity o1, ChatRoomEntity o2) {
                if (areItemsTheSame(o1, o2)) return 0;
                long joinTime1 = o1.getMeLastJoinAt();
                if (joinTime1 == 0) joinTime1 = o1.getMeJoinAt();
                long joinTime2 = o2.getMeLastJoinAt();
                if (joinTime2 == 0) joinTime2 = o2.getMeJoinAt();
                boolean createdByMe1 = o1.isCreatedByMe();
                boolean createdByMe2 = o2.isCreatedByMe();
                // Example: two rooms not created by me with join times 300 and 200 give -1, so the
                // 300 room comes first; a created-by-me room joined at 100 still sorts before a
                // room of someone else joined at 500.
                if (createdByMe1 == createdByMe2 && joinTime1 == joinTime2) return 0;
                if (createdByMe1 == createdByMe2 && joinTime1 > joinTime2) return -1;
                if (createdByMe1 == createdByMe2 && joinTime1 < joinTime2) return 1;
                if (createdByMe1 && !createdByMe2) return -1;
                return 1;
            }
        });
    }

    @Override
    public void onBackPressed() {
        List<GroupConversation> selectedConversations = getSelectedConversations();
        if (null != selectedConversations && selectedConversations.size() > 0) {
            Intent i = getIntent();
            // getSelectedConversations returns an ArrayList, so the cast to Serializable holds.
            i.putExtra("list", (Serializable) selectedConversations);
            i.putExtra("totalSize", allRooms.size());
            setResult(1, i);
        }
        super.onBackPressed();
    }

    /**
     * Both the back layout and subActionView are routed here, but only the back layout id is
     * handled.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_origin_select_chat_group);
        defaultSelectTargetDomains = getIntent().getIntegerArrayListExtra("default_select");
        selectUnEnableTargetDomains = getIntent().getIntegerArrayListExtra("selectedImList");
        unSelectUnEnableTargetDomains = getIntent().getIntegerArrayListExtra("key_unselect_uncheckbox_group");
        if (unSelectUnEnableTargetDomains == null) {
            unSelectUnEnableTargetDomains = new ArrayList<>();
        }
        defaultSelectCount = getIntent().getIntExtra("key_video_meeting_default_select_user", 0);
        fromForwarding = getIntent().getBooleanExtra("isFromForwarding", false);
        // Assigns chatServerInfo and sets acrossDomain in one expression.
        acrossDomain = (chatServerInfo = (AcrossChatServerInfo) getIntent().getSerializableExtra("key_serializable_across_domain")) != null;
        initView();
        initListener();
        loadData();
        // Subscribes this activity to quit and dismiss events; onDestroy unregisters it.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        if (getIntent().getExtras() != null) {
            // The load posts its result to the main thread, so it arrives after onCreate returns
            // and these flags are already set when labels are drawn.
            createVideoMeeting = getIntent().getExtras().getBoolean("key_boolean_create_video_meeting", false);
            sendVideoMeeting = getIntent().getExtras().getBoolean("key_boolean_send_video_meeting", false);
        }
        updateSelectedText(adapter.getCheckList().size());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
        // Drops pending requests tagged with this activity's name.
        JsonRestRequest.cancelRequests("OriginSelectChatGroupActivity");
    }

    protected void finishWithSelection() {
        // With a required selection and nothing checked, shows a toast and re-enables
        // subActionView instead of finishing.
        if (hasSelectionRequired && getSelectedConversations().size() == 0) {
            showToast("请选择邀请人员！");
            subActionView.setEnabled(true);
        } else {
            final Intent i = getIntent();
            i.putExtra("list", (Serializable) getSelectedConversations());
            setResult(RESULT_OK, i);
            // The send flag is true only when a selection is required and the screen was opened
            // for sending a video meeting.
            i.putExtra("key_boolean_send_video_meeting", hasSelectionRequired && sendVideoMeeting);
            finish();
        }
    }

    /**
     * Builds a new list each call from the adapter's check list; room ids are narrowed to int.
     */
    protected List<GroupConversation> getSelectedConversations() {
        LogUtils.d("OriginSelectChatGroupActivity", "getSelectedList ");
        List<GroupConversation> result = new ArrayList<GroupConversation>();
        List<ChatRoomEntity> selectedList = adapter.getCheckList();
        if (selectedList != null) {
            for (ChatRoomEntity chatGroup : selectedList) {
                int imRoomId = (int) chatGroup.getImRoomId();
                GroupConversation groupConversation = new GroupConversation();
                groupConversation.imRoomId = imRoomId;
                groupConversation.setChatType(ChatType.group);
                // Target is room name, "@", muc name; a room named r1 on muc conf gives r1@conf,
                // the same form indexOfRoom matches against.
                groupConversation.setTargetAtDomain(chatGroup.getImRoomName()+"@"+chatGroup.getMucName());
                groupConversation.setTitle(chatGroup.getNaturalName());
                groupConversation.setSubjectId(chatGroup.getSubjectId());
                result.add(groupConversation);
            }
        }
        return result;
    }


    private static void emitRooms(ObservableEmitter emitter) throws Exception {
        // Runs on the io scheduler from loadData; emits one list of local rooms and completes.
        emitter.onNext(IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly());
        emitter.onComplete();
    }

    private ObservableSource requestChatRooms(AcrossDomainTokenResponse acrossDomainTokenResponse) throws Exception {
        // Keeps the token in a field, then lists rooms on the cross-domain server using its api,
        // id and that token.
        acrossDomainToken = acrossDomainTokenResponse;
        return GroupChatService.getInstance().listChatRoomByHost(chatServerInfo.getChatServerApi(),chatServerInfo.getChatServerId(),acrossDomainToken.getToken());
    }

    /**
     * Runs on the main thread. Preselection goes first so the adapter's check list is in place
     * when the list is shown.
     */
    private void onRoomsLoaded(List cachedGroups) throws Exception {
        if (!CommonUtils.isListEmpty(defaultSelectTargetDomains)) {
            List<ChatRoomEntity> defaultSelectGroups = new ArrayList<>();
            for (Integer defaultSelectTargetDomain : defaultSelectTargetDomains) {
                for (ChatRoomEntity cachedGroup : (List<ChatRoomEntity>) cachedGroups) {
                    // The Integer is unboxed, so ids compare by value; the first matching room is
                    // taken for each id.
                    if (defaultSelectTargetDomain == cachedGroup.getImRoomId()) {
                        defaultSelectGroups.add(cachedGroup);
                        break;
                    }
                }
            }
            adapter.setCheckItemList(defaultSelectGroups);

        }
        if (!CommonUtils.isListEmpty(selectUnEnableTargetDomains)) {
            List<ChatRoomEntity> selectGroups = adapter.getCheckList();
            if (selectGroups == null) {
                selectGroups = new ArrayList<>();
            }
            for (ChatRoomEntity cachedGroup : (List<ChatRoomEntity>) cachedGroups) {
                for (Integer selectUnEnableTargetDomain : selectUnEnableTargetDomains) {
                    if (selectUnEnableTargetDomain == cachedGroup.getImRoomId()) {
                        // Rooms already checked by the default ids are not added twice.
                        if (!selectGroups.contains(cachedGroup)) {
                            selectGroups.add(cachedGroup);
                        }
                        break;
                    }
                }
            }
            adapter.setCheckItemList(selectGroups);
        }
        // Check lists are built from the raw loaded list, before setList drops quit rooms.
        setList(cachedGroups);
        refreshListVisibility();
    }

    private void initListener() {
        adapter.setCaculateTotalListener(this::onCountChanged);
        selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllToggled);
        searchEditText.setOnEditorActionListener(this::onSearchAction);
        searchEditText.addTextChangedListener(new TextWatcher() {
            // Counts consecutive blank edits, so only the first one after typing refilters and
            // restores the full list; later blank edits return early.
            int emptyCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (StringUtils.isBlank(str)) {
                    clearImageView.setVisibility(View.GONE);
                    emptyCount++;
                    if (emptyCount > 1) {
                        return;
                    }
                } else {
                    clearImageView.setVisibility(View.VISIBLE);
                    emptyCount = 0;
                }
                filterRooms(str);
            }
        });
        clearImageView.setOnClickListener(this::onClearClicked);
        // Enabled last so no checkbox event fires select-all before all listeners are set.
        listenCheckChanges = true;
    }

    /**
     * Called by the adapter when its checked count changes.
     */
    private void onCountChanged(int count) {
        updateSelectAllState();
        updateSelectedText(count);
    }

    private void onSelectAllToggled(CompoundButton buttonView, boolean isChecked) {
        LogUtils.d(TAG, "flag = " + listenCheckChanges + "   isChecked = " + isChecked);
        // Skips checkbox changes made by updateSelectAllState.
        if (!listenCheckChanges) return;
        if (isChecked) {
            selectAllRooms();
        } else {
            deselectRooms();
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action hides the keyboard and filters; returning true consumes it, other
        // actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtils.closeSoftInput(mContext, v);
            filterRooms(searchEditText.getText().toString());
            return true;
        }
        return false;
    }

    private void onClearClicked(View v) {
        LogUtils.d(TAG, "ivClear setOnClickListener  setList notifyDataSetChanged");
        // Clearing the text also runs afterTextChanged, which filters with an empty string; the
        // lines below then reset the adapter to allRooms anyway.
        searchEditText.setText("");
        clearImageView.setVisibility(View.GONE);
        adapter.setList(allRooms);
        adapter.notifyDataSetChanged();
        searching = false;
        updateSelectAllState();
    }

    private void showRooms(List cachedGroups) {
        // Adds to allRooms without clearing it; SortedList replaces an item it finds to be the
        // same room at an unchanged sort position.
        setList(cachedGroups);
        refreshListVisibility();
    }

    private void loadRoomsOnUi() {
        // Cross-domain rooms are not stored locally, so a reload there is skipped.
        if (acrossDomain) return;
        List cachedGroups = IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly();
        // The DAO read happens on the io thread from reloadRooms; only the list update is posted
        // back to the UI thread.
        runOnUiThread(() -> showRooms(cachedGroups));
    }

    private void reloadRooms() {
        ThreadPoolUtils.executeOnIo(this::loadRoomsOnUi);
    }

    private void filterRooms(String name) {
        LogUtils.d(TAG, "searchGroup");
        // With no rooms loaded the adapter list is left as it is.
        if (allRooms == null || allRooms.size() == 0) return;
        filteredRooms.clear();
        for (int i = 0; i < allRooms.size(); i++) {
            ChatRoomEntity current = allRooms.get(i);
            // Case-sensitive substring match: "Team" matches "Dev Team" but not "dev team"; an
            // empty name matches every room.
            if (current.getNaturalName().contains(name)) {
                filteredRooms.add(current);
            }
        }
        // An empty name shows allRooms instead of filteredRooms, and searching goes back to false.
        if (TextUtils.isEmpty(name)) {
            searching = false;
            adapter.setList(allRooms);
            adapter.notifyDataSetChanged();
            updateSelectAllState();
        } else {
            searching = true;
            adapter.setList(filteredRooms);
            adapter.notifyDataSetChanged();
            updateSelectAllState();
        }
    }

    private void updateSelectedText(int selectedCount) {
        if (createVideoMeeting) {
            // Video labels count both lists: 2 checked plus a default count of 1 shows 3; with 0
            // in total the complete label shows instead.
            if (selectedCount + defaultSelectCount > 0) {
                subActionView.setText(getString(R.string.video_meeting_create_select, selectedCount + defaultSelectCount));
            } else
                subActionView.setText(getString(R.string.string_meeting_complete_select));
            titleView.setText(getString(R.string.video_meeting_selected));
        } else if (sendVideoMeeting) {
            if (selectedCount + defaultSelectCount > 0) {
                subActionView.setText(getString(R.string.video_meeting_transfer_select, selectedCount + defaultSelectCount));
            } else
                subActionView.setText(getString(R.string.ip_complete));
            titleView.setText(getString(R.string.video_meeting_selected));
        } else {
            // The plain title shows only the adapter's count, without defaultSelectCount.
            titleView.setText(getString(R.string.comselectmember_selected, selectedCount));
        }
    }


    /**
     * Edits the adapter's check list in place, over all checked rooms even while a search is
     * showing.
     */
    private void deselectRooms() {
        List<ChatRoomEntity> chatRoomEntities = adapter.getCheckList();
        if (!CommonUtils.isListEmpty(selectUnEnableTargetDomains)) {
            List<ChatRoomEntity> removes = new ArrayList<>();
            for (ChatRoomEntity chatRoomEntity : chatRoomEntities) {
                // rooms that can't be unchecked stay selected
                boolean locked = false;
                for (Integer i : selectUnEnableTargetDomains) {
                    if (i == chatRoomEntity.getImRoomId()) {
                        locked = true;
                        break;
                    }
                }
                // Example: checked ids 1, 2, 3 with locked ids [2] removes 1 and 3, leaving 2 and
                // a count of 1.
                if (!locked) removes.add(chatRoomEntity);
            }
            chatRoomEntities.removeAll(removes);
        } else {
            // With no locked ids every checked room is cleared.
            chatRoomEntities.clear();
        }
        adapter.notifyDataSetChanged();
        updateSelectedText(chatRoomEntities.size());
    }


    /**
     * Compares counts only: the box is checked when the visible list is non-empty and the checked
     * count equals its size.
     */
    private void updateSelectAllState() {
        LogUtils.d(TAG, "updateCbAllState");
        // Cleared around setChecked so the checkbox listener does not act on these calls.
        listenCheckChanges = false;
        List<ChatRoomEntity> selectedList = adapter.getCheckList();
        if (searching) {
            if (filteredRooms.size() > 0 && selectedList.size() == filteredRooms.size()) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        } else {
            if (allRooms.size() > 0 && selectedList.size() == allRooms.size()) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        }
        listenCheckChanges = true;
    }

    private void refreshListVisibility() {
        // Shows the empty view when no rooms are loaded; otherwise rebinds the adapter to
        // allRooms, which also leaves any search view.
        if (allRooms == null || allRooms.size() == 0) {
            emptyGroupsView.setVisibility(View.VISIBLE);
            groupListView.setVisibility(View.GONE);
        } else {
            emptyGroupsView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);
            adapter.setList(allRooms);
            adapter.notifyDataSetChanged();
        }
        updateSelectedText(adapter.getCheckList().size());
    }

    private void initView() {
        backLayout = findViewById(R.id.llBack);
        titleView = findViewById(R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        searchEditText = findViewById(R.id.et_searchchatgroup);
        selectAllCheckBox = findViewById(R.id.cb_allSelect);
        groupListView = findViewById(R.id.rv_chatgroupList);
        clearImageView = findViewById(R.id.iv_clear);
        emptyGroupsView = findViewById(R.id.no_groups);
        selectAllLayout = findViewById(R.id.li_select_all);
        backLayout.setOnClickListener(this::onClicks);
        subActionView.setOnClickListener(this::onClicks);

        selectAllLayout.setVisibility(config.showSelectAll ? View.VISIBLE : View.GONE);
        // The adapter is created here, before loadData builds the SortedLists whose callbacks need
        // it.
        adapter = new OriginSelectChatGroupAdapter();
        adapter.setForward(fromForwarding);
        adapter.setCheckUnEnableList(selectUnEnableTargetDomains);
        adapter.setUnCheckUnEnableList(unSelectUnEnableTargetDomains);
        adapter.setOnlySelectSigle(config.onlySelectOne);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        groupListView.setLayoutManager(layoutManager);
        groupListView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        groupListView.addItemDecoration(dividerItemDecoration);
    }

    private void setList(List cachedGroups) {
        for (Object o : cachedGroups) {
            ChatRoomEntity cachedGroup = (ChatRoomEntity) o;
            // Quit rooms are skipped; createdByMe is set before adding because compare sorts on
            // it.
            if (!cachedGroup.getIsQuit()) {
                if (GroupChatService.getInstance().isCreatedByMe(cachedGroup)) {
                    cachedGroup.setCreatedByMe(true);
                } else {
                    cachedGroup.setCreatedByMe(false);
                }
                allRooms.add(cachedGroup);
            }
        }
    }

    private void selectAllRooms() {
        List<ChatRoomEntity> selectedList = adapter.getCheckList();
        // Clears the whole check list first, so rooms checked outside the current search are
        // dropped before the visible list is added.
        selectedList.clear();
        if (searching) {
            collectSelectable(filteredRooms, selectedList);
        } else {
            collectSelectable(allRooms, selectedList);
        }
        adapter.notifyDataSetChanged();
        updateSelectedText(adapter.getCheckList().size());
    }

    private void collectSelectable(SortedList<ChatRoomEntity> groupList, List<ChatRoomEntity> checkedList) {
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                ChatRoomEntity current = groupList.get(i);
                // The id is cast to int so the boxed Integer equals list elements; rooms in the
                // unselectable list are left out.
                if (unSelectUnEnableTargetDomains != null && !unSelectUnEnableTargetDomains.contains((int) current.getImRoomId())) {
                    checkedList.add(current);
                }
            }
        }
    }

    /**
     * Returns the position of the first room whose name@muc equals targetDomain, or -1 when none
     * matches or the list is null.
     */
    private int indexOfRoom(SortedList<ChatRoomEntity> roomList, String targetDomain) {
        if (roomList != null) {
            for (int i = 0; i < roomList.size(); i++) {
                ChatRoomEntity current = roomList.get(i);
                if (Objects.equals(targetDomain, current.getImRoomName() + "@" + current.getMucName())) {
                    return i;
                }
            }
        }
        return -1;
    }



    private void loadData() {
        // Both lists exist before the load starts, since onRoomsLoaded and filterRooms add to
        // them.
        allRooms = createRoomSortedList();
        filteredRooms = createRoomSortedList();
        Observable chatRoomObservable;
        if (!acrossDomain) {
            chatRoomObservable = Observable.create(OriginSelectChatGroupActivity::emitRooms);
        } else {
            // Cross-domain path: fetches a user token for the server id, then flatMaps into the
            // remote room listing.
            chatRoomObservable = EnterpriseContactService.getInstance().getUserTokenByDomain(chatServerInfo.getChatServerId())
                    .flatMap(this::requestChatRooms);
        }
        // Work runs on io and the result is handled on the main thread; a failure is only logged,
        // leaving the lists empty.
        chatRoomObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onRoomsLoaded((List) list),
                        throwable -> LogUtils.d(TAG, "loadData failed: " + throwable));
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kickOrDismissUpdateList(QuitOrDismissGroupEvent quitOrDismissGroupEvent) {
        String targetDomain = quitOrDismissGroupEvent.getTargetAtDomain();
        if (allRooms != null) {
            int idx = indexOfRoom(allRooms, targetDomain);
            if (idx != -1) {
                allRooms.removeItemAt(idx);
                adapter.notifyItemRemoved(idx);
            }
        }
        reloadRooms();
    }
}
