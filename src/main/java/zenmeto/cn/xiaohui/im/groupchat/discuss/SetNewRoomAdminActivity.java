/*
 * Screen for handing a chat room's ownership to another member, where the room is loaded from
 * IMChatDataDao by the roomAtDomain intent extra. It shows two lists. One holds every member
 * except the current owner, sorted by pinyin first letter and paired with a letter index. The
 * other holds search hits on trueName over all members. The user can check a member and press
 * finish, or tap a search hit, to open a confirm dialog. Confirming calls
 * GroupChatService.changeRoomOwner, then refetches the room and closes the screen. onCreate must
 * create both adapters before initListener runs, because the listener setup uses searchAdapter.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.bean.RoomOriginMember;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.im.groupchat.widget.SureAndCancelDialog;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

/**
 * 设置新群主列表，此类管理群主，非群管理员
 */
@Route(path = "/im/SetNewGroupAdminActivity")
public class SetNewRoomAdminActivity extends BaseNeedLoginBizActivity {
    private String tag = "SetServantOnDutyActivity";
    EditText searchEdit;
    ImageView clearButton;
    RecyclerView consulterList;
    LetterIndexBubbleView letterIndexView;

    long lastInputTime = 0;

    protected String searchKeyword;

    private boolean textWatchEnabled;
    private Handler searchHandler;
    private Runnable searchRunnable = null;
    private boolean firstSearch = true;

    private List<RoomOriginMember> originMembers = new ArrayList<>();
    private List<RoomMember> searchMembers = new ArrayList();
    private NewGroupAdminOriginAdapter originAdapter;
    private NewGroupAdminAdapter searchAdapter;
    RecyclerView searchResultList;
    /**
     * Intent extra key carrying the room identifier; onCreate reads it and passes the same value
     * to the dialog and refresh calls.
     */
    public static final String ROOM_AT_DOMAIN = "roomAtDomain";

    RelativeLayout consulterContainer;
    LinearLayout searchContainerReal;
    LinearLayout searchContainer;

    TextView titleTxt;
    TextView tvFinish;
    LinearLayout llToolbar;
    private SureAndCancelDialog dialog;

    /**
     * Index into the sorted originMembers list of the checked row; -1 means no member has been
     * chosen yet.
     */
    private int selectPosition = -1;
    private RoomOriginMember selectMember;

    private ChatRoomEntity chatRoomEntity;

    private void initViews() {
        consulterList = (RecyclerView) findViewById(R.id.consulter_list);
        searchResultList = (RecyclerView) findViewById(R.id.rv_search_group_admin);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search);
        searchContainerReal = (LinearLayout) findViewById(R.id.ll_search_real);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        letterIndexView = (LetterIndexBubbleView) findViewById(R.id.letter_index_view);
        consulterContainer = (RelativeLayout) findViewById(R.id.rl_consulter);
        tvFinish = (TextView) findViewById(R.id.tv_toolbar_finish);
        llToolbar = (LinearLayout) findViewById(R.id.ll_bg_tab);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        searchContainer.setOnClickListener(this::onClicks);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onClicks);
    }

    private void initListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Lets code switch the watcher off so a programmatic change does not start a
                // search.
                if (!textWatchEnabled) {
                    return;
                }
                long now = System.currentTimeMillis();
                // Debounce: after more than 800 ms without a search the next edit runs at once,
                // otherwise it waits 400 ms. For example, a first keystroke after a pause searches
                // immediately, and a second one 200 ms later is scheduled 400 ms out.
                if (now - lastInputTime > 800) {
                    firstSearch = true;
                }
                if (searchHandler == null) {
                    searchHandler = new Handler();
                }
                // Cancels any pending search so only the latest text is searched.
                searchHandler.removeCallbacks(searchRunnable);
                searchRunnable = () -> {
                    searchKeyword = searchEdit.getText().toString();

                    if (StringUtils.isNotBlank(searchKeyword)) {
                        clearButton.setVisibility(View.VISIBLE);
                        searchKeyword = searchKeyword.toLowerCase();
                        // lastInputTime is updated only when a non-blank search actually runs, so
                        // the 800 ms window is measured from the last search, not from the last
                        // keystroke.
                        lastInputTime = System.currentTimeMillis();
                        searchMembers(searchKeyword);
                    } else {
                        // Keeps the watcher off while the results are cleared for blank input.
                        textWatchEnabled = false;
                        clearSearchResults();
                        textWatchEnabled = true;
                    }
                };

                searchHandler.postDelayed(searchRunnable, firstSearch ? 0 : 400);
                firstSearch = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        searchEdit.setOnEditorActionListener((view, i, keyEvent) -> {
            // Handles only the key-down of Enter; a null keyEvent or other actions return false so
            // the system handles them.
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                searchKeyword = searchEdit.getText().toString();
                if (StringUtils.isBlank(searchKeyword)) {
                    displayToast(getString(R.string.please_printsearchkey));
                    return true;
                }
                // The keyword is passed as typed here; searchMembers lowercases it itself.
                searchMembers(searchKeyword);
                return true;
            }
            return false;
        });
        clearButton.setOnClickListener(view -> {
            // Emptying the field also fires the text watcher, which then schedules a blank-input
            // clear of the results.
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);
            if (searchMembers != null) {
                searchMembers.clear();
                searchAdapter.notifyDataSetChanged();
            }
        });
        textWatchEnabled = true;
        searchAdapter.setItemClickListener(member -> SetNewRoomAdminActivity.this.hideSoftKeyboard());
    }

    /**
     * 清空搜索结果
     */
    private void clearSearchResults() {
        clearButton.setVisibility(View.GONE);
        searchMembers.clear();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on trueName over every member, the owner included. Members
     * with a null name never match. An empty result still refreshes the list so old rows
     * disappear.
     */
    private void searchMembers(String keyword) {
        searchMembers.clear();
        for (int i = 0; i < chatRoomEntity.getMembers().size(); i++) {
            String trueName = ((RoomMember)chatRoomEntity.getMembers().get(i)).getTrueName();
            if (trueName != null && trueName.toLowerCase().contains(keyword.toLowerCase())) {
                searchMembers.add((RoomMember)chatRoomEntity.getMembers().get(i));
            }
        }
        if (searchMembers.size() == 0) {
            displayToast(getString(R.string.group_search_not_data));
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between browse mode (letter-indexed list) and search mode (search field and
     * results) by swapping the visibility of the two pairs of containers.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.ll_search:
                searchContainer.setVisibility(View.GONE);
                searchContainerReal.setVisibility(View.VISIBLE);
                consulterContainer.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                searchContainer.setVisibility(View.VISIBLE);
                searchContainerReal.setVisibility(View.GONE);
                consulterContainer.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_group_admin);
        initViews();
        titleTxt.setText(getString(R.string.group_super_admin_select));
        tvFinish.setVisibility(View.VISIBLE);
        // The toolbar takes its color from the current skin's title bar color.
        int titleColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        llToolbar.setBackgroundColor(titleColor);
        String roomAtDomain = getIntent().getStringExtra(ROOM_AT_DOMAIN);
        // chatRoomEntity is used by loading, searching and the owner change, so the rest of
        // onCreate depends on this lookup.
        chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        consulterList.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        consulterList.addItemDecoration(itemDecoration);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        originAdapter = new NewGroupAdminOriginAdapter(this, R.layout.item_set_new_group_admin_origin, originMembers);
        consulterList.setAdapter(originAdapter);
        // Binds the letter index to the browse list so tapping a letter can move through the
        // sorted members.
        letterIndexView.bindRecyclerView(consulterList);

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new NewGroupAdminAdapter(this, R.layout.listitem_select_servant_member, searchMembers);
        searchResultList.setAdapter(searchAdapter);
        // Fills originMembers only after originAdapter exists, because loadOriginMembers notifies
        // that adapter.
        loadOriginMembers();
        initListener();
        tvFinish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The finish button acts only on a member checked in the browse list; search hits
                // open the confirm dialog directly.
                if (selectMember == null) {
                    displayToast("请选择新群主");
                    return;
                }
                showConfirmDialog(selectMember.getTrueName(), selectMember.getImUserName(), roomAtDomain);
            }
        });
        searchAdapter.setItemClickListener(member -> {
            //显示确认取消框
            showConfirmDialog(member.getTrueName(), member.getImUserName(), roomAtDomain);
        });
        originAdapter.setItemClickListener(((position, member) -> {
            // Tapping the already-checked row does nothing. Otherwise the previous row is
            // unchecked, the new one is checked, and the whole list is redrawn.
            if (selectPosition != position) {
                selectMember = member;
                if (selectPosition != -1) {
                    originMembers.get(selectPosition).setCheckUser(false);
                }
                originMembers.get(position).setCheckUser(true);
                selectPosition = position;
                originAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hides the keyboard through the decor view's window token, then drops focus so the
            // field stops editing.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        searchEdit.clearFocus();
    }

    /**
     * 载入全部成员
     */
    private void loadOriginMembers() {
        originMembers.clear();
        String ownerId = chatRoomEntity.getOwnerIMName();
        for (int i = 0; i < chatRoomEntity.getMembers().size(); i++) {
            RoomOriginMember roomOriginMember = new RoomOriginMember();
            RoomMember roomMember = (RoomMember) chatRoomEntity.getMembers().get(i);
            // The current owner is left out, since ownership cannot be handed to the person who
            // already holds it. When ownerId is empty, every member is kept.
            if (!TextUtils.isEmpty(ownerId) && ownerId.equals(roomMember.getImUserName())) {
                continue;
            }
            roomOriginMember.setAvatar(roomMember.getAvatar());
            roomOriginMember.setTrueName(roomMember.getTrueName());
            roomOriginMember.setImUserName(roomMember.getImUserName());
            String prefix = "";
            if (!TextUtils.isEmpty(roomMember.getTrueName())) {
                // Only the first character of trueName feeds the pinyin lookup; a member with no
                // name passes an empty string.
                prefix = prefix + roomMember.getTrueName().charAt(0);
            }
            String letter = OcPinYinUtil.getOnePinyinFirstCase(prefix);
            // A "*" from the pinyin helper is shown as "#" in the list and index.
            if ("*".equals(letter)) {
                letter = "#";
            }
            roomOriginMember.setFirstLetter(letter);
            originMembers.add(roomOriginMember);
        }
        // Sorting uses only the first letter, and Collections.sort is stable, so members sharing a
        // letter keep their order from the room's member list.
        Collections.sort(originMembers, (o1, o2) -> ocPinYinCompare(o1.getFirstLetter(), o2.getFirstLetter()));
        consulterList.scrollToPosition(0);
        originAdapter.notifyDataSetChanged();
    }

    private static int ocPinYinCompare(String o1, String o2) {
        return OcPinYinUtil.ocPinYinCompare(o1, o2);
    }

    /**
     * 显示确认更换群主的弹框
     */
    private void showConfirmDialog(String userName, String imUserId, String roomAtDomain) {
        // One dialog is created lazily and reused; its text and confirm action are replaced on
        // every call.
        if (dialog == null) {
            dialog = new SureAndCancelDialog();
        }
        dialog.setContent(String.format(getString(R.string.dialog_is_change_owner_new), userName));
        dialog.show(getSupportFragmentManager(), "NewGroupAdminDialog");
        // The confirm listener is set again on each call, so it captures the most recently chosen
        // member's imUserId.
        dialog.setOnSureClickListener(() -> changeOwner(imUserId, roomAtDomain));
    }

    /**
     * 更改群主
     */
    private void changeOwner(String imUserId, String roomAtDomain) {
        // The loading dialog cannot be cancelled, so the user waits until the service reports
        // success or an error.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("设置中...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        GroupChatService.getInstance().changeRoomOwner(chatRoomEntity.getImRoomId(), imUserId,
                () -> transferRoomAndFinish(roomAtDomain, loadingDialog),
                ((code, message) -> showChangeOwnerError(loadingDialog, code, message)));
    }

    /**
     * On failure, the loading dialog is closed and the server message is shown, and the screen
     * stays open so the user can try again.
     */
    private void showChangeOwnerError(LoadingDialog loadingDialog, int code, String message) {
        loadingDialog.close();
        displayToast(message);
    }

    /**
     * Used when the room refresh fails after ownership already changed, so the screen still
     * closes, just without the success toast.
     */
    private void finishWithError(LoadingDialog loadingDialog, int code, String message) {
        loadingDialog.close();
        finish();
    }

    /**
     * 群主变更成功后，更新房间信息
     */
    private void transferRoomAndFinish(String roomAtDomain, LoadingDialog loadingDialog) {
        // After the owner change succeeds, the room is fetched again by roomAtDomain with the true
        // flag before closing. The returned map is not read here; the callback only confirms
        // success and closes the screen.
        GroupChatService.getInstance().getChatRoomByRoomAtDomain(roomAtDomain, new GroupChatService.ChatRoomsMapListener() {
            @Override
            public void callback(HashMap<String, ChatRoom> chatRoomHashMap) {
                displayToast("转让成功");
                loadingDialog.close();
                finish();
            }
        }, true, (code, message) -> finishWithError(loadingDialog, code, message));
    }
}
