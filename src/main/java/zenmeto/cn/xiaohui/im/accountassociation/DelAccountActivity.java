/*
 * Screen for managing linked accounts. It loads the current user's associated accounts into a
 * selectable list that can be reordered by dragging, and lets the user delete a selection, make
 * one selected account the default, or save a new order. Every server call goes through
 * AssociateAccountService with the current user, and each success path either calls update() to
 * reload the list or refreshes the adapter. The adapter's list and each item's select flag are the
 * shared state: button enablement, check-all and every action re-read the selection from it
 * instead of keeping a separate copy. onCreate must run init before initListener, because the
 * listeners need the adapter and the views that init creates.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AssociatedAccountRemovedEvent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.widget.AccountItemTouchCallback;
import zenmeto.cn.xiaohui.im.accountassociation.widget.DelAssociatedAccountDialog;
import zenmeto.cn.xiaohui.im.accountassociation.widget.OnRecyclerItemClickListener;
import zenmeto.cn.xiaohui.im.accountassociation.widget.SetDefaultAccountDialog;
import zenmeto.cn.xiaohui.im.yespmpnotice.activity.YesPMPNoticeActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

import org.greenrobot.eventbus.EventBus;

public class DelAccountActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "DelAccountActivity";
    RecyclerView recyclerView;
    CheckBox checkAllBox;
    TextView deleteButton;
    TextView defaultButton;
    private AssociatedAccountAdapter adapter;
    /**
     * Mirrors the check-all box; onCheckAllClick toggles it, onCheckedChanged recomputes it from
     * the selection, and onListLoaded resets it.
     */
    private boolean checkAll = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last dragged row so the holder and its views are not kept
        // after the screen is destroyed.
        dragViewHolder = null;
    }

    /**
     * Row being dragged, set on long press so onDragEnd can restore its drag icon afterwards.
     */
    private AssociatedAccountAdapter.ViewHolder dragViewHolder;


    /**
     * Sets every item's select flag and redraws all rows; when the list is empty it returns
     * without notifying the adapter.
     */
    private void setAllSelected(boolean selected) {
        boolean listEmpty = CommonUtils.isListEmpty(adapter.getList());
        if (listEmpty) {
            return;
        }
        for (int i = 0; i < adapter.getList().size(); i++) {
            adapter.getList().get(i).setSelect(selected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletion goes ahead only when at least one account is selected and none of them is the
     * signed-in account; otherwise it shows a toast or an explanatory dialog and stops.
     */
    private void deleteSelectedAccounts() {
        List<User> users = getSelectedUsers();
        if (users.isEmpty()) {
            showToast("请选择待删除账户");
            return;
        }

        // 如果当前账户被选中了，展示弹窗提示用户不可以删除当前账户
        User currentUser = UserService.getInstance()
                .getCurrentUser();
        for (int i = 0; i < users.size(); i++) {
            // Accounts are matched on IM user concatenated with chat server id, so the same IM
            // user on another server counts as a different account.
            boolean isCurrentUser = (currentUser.getImUser() + currentUser.getChatServerId())
                    .equals(users.get(i)
                            .getImUser() + users.get(i)
                            .getChatServerId());

            if (isCurrentUser) {
                DelAssociatedAccountDialog delAssociatedAccountDialog = new DelAssociatedAccountDialog();
                SpannableStringBuilder content = new SpannableStringBuilder(String.format(
                        getString(R.string.associate_account_cannot_delete_current_account_desc),
                        currentUser.getCompanyName()));
                // Colours characters 0 up to the company name's length, which assumes the format
                // string puts the company name at its very start.
                content.setSpan(new ForegroundColorSpan(CommonUtils.parseColor("#4178FF")),
                        0,
                        currentUser.getCompanyName()
                                .length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                delAssociatedAccountDialog.setCannotDeleteMsg(content);
                delAssociatedAccountDialog.show(getSupportFragmentManager(), null);
                // Returns on the first match, so no confirmation is offered while the current
                // account is part of the selection.
                return;
            }
        }
        DelAssociatedAccountDialog delAssociatedAccountDialog = new DelAssociatedAccountDialog();
        // Deletion runs only when the user confirms; the dialog is passed along so the result
        // handlers can dismiss it.
        delAssociatedAccountDialog.onConfirmClick(() -> doDelete(users,
                delAssociatedAccountDialog));
        delAssociatedAccountDialog.show(getSupportFragmentManager(), null);
    }

    @NonNull
    private List<User> getSelectedUsers() {
        List<User> users = new ArrayList<>();
        boolean listEmpty = CommonUtils.isListEmpty(adapter.getList());
        if (listEmpty) {
            return users;
        }
        for (int i = 0; i < adapter.getList().size(); i++) {
            boolean selected = adapter.getList().get(i).isSelect();
            if (selected) {
                users.add((User) adapter.getList().get(i));
            }
        }
        return users;
    }

    /**
     * Posts an AssociatedAccountRemovedEvent with the IM user of each deleted account. For an
     * account whose company name equals the fixed string below, it also finishes the notice
     * activity and removes the matching assistant entry through IMChatDataDao.
     */
    private void onDeleteSuccess(List<User> users, DelAssociatedAccountDialog delAssociatedAccountDialog) {
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            AssociatedAccountRemovedEvent associatedAccountRemovedEvent = new AssociatedAccountRemovedEvent();
            associatedAccountRemovedEvent.setImUser(user.getImUser());
            EventBus.getDefault()
                    .post(associatedAccountRemovedEvent);
            if ("YesPMP".equals(user.getCompanyName())) {
                ActivityUtils.finishActivity(YesPMPNoticeActivity.class);
                IMChatDataDao.getInstance()
                        .removeYesPMPAssistant();
            }
        }
        // Reloads from the server; onListLoaded then clears the selection and disables both
        // buttons.
        update();
        delAssociatedAccountDialog.dismiss();
        displayToastMsg(R.drawable.icon_msg_success, mContext.getString(R.string.associate_account_del_account_success));
        Intent intent = new Intent();
        // The result carries action_code 22 but the activity stays open; the caller receives it
        // only once this screen finishes.
        intent.putExtra("action_code", 22);
        setResult(RESULT_OK, intent);
    }

    private void onDeleteFail(DelAssociatedAccountDialog delAssociatedAccountDialog, int errorCode, String message) {
        // Dismisses the dialog and shows a generic failure toast; the selection is left as it was.
        delAssociatedAccountDialog.dismiss();
        displayToastMsg(R.drawable.icon_msg_failed, mContext.getString(R.string.associate_account_del_account_fail));
    }

    private void doDelete(List<User> users, DelAssociatedAccountDialog delAssociatedAccountDialog) {
        // Sends the selection as it stands when the user confirms, while onDeleteSuccess iterates
        // the list captured when the delete button was pressed.
        List<User> selectUserList = getSelectedUsers();
        AssociateAccountService.getInstance()
                .del(UserService.getInstance()
                        .getCurrentUser(),
                        selectUserList,
                        () -> onDeleteSuccess(users, delAssociatedAccountDialog),
                        (errorCode, errorMsg) -> onDeleteFail(delAssociatedAccountDialog,
                                errorCode,
                                errorMsg));
    }

    private void onCheckAllClick(View v) {
        // Toggles from the stored flag rather than from the box's own state, then forces the box
        // to match.
        checkAll = !checkAll;
        setAllSelected(checkAll);
        checkAllBox.setChecked(checkAll);
        // Default is disabled first and enabled again only when check-all leaves exactly one
        // account selected that is not already tacit, e.g. a list holding a single account.
        defaultButton.setEnabled(false);
        deleteButton.setEnabled(checkAll);
        if (checkAll && getSelectedUsers().size() == 1) {
            defaultButton.setEnabled(!getSelectedUsers().get(0)
                    .isTacit());
        }
        LogUtils.v(TAG,
                "check all ---:"
                        + checkAll
                        + "\n---checkAllList:"
                        + Arrays.toString(adapter.getList()
                        .toArray()));
    }

    /**
     * Called by the adapter whenever an item's check changes; rebuilds button state from the full
     * selection. Example: 2 of 3 selected disables default and clears check-all; 3 of 3 sets
     * check-all; a single non-tacit account enables default.
     */
    private void onCheckedChanged(Boolean checked) throws Exception {
        List<User> users = getSelectedUsers();
        int size = users.size();
        if (size == 1) {
            defaultButton.setEnabled(!users.get(0)
                    .isTacit());
        } else {
            defaultButton.setEnabled(false);
        }
        deleteButton.setEnabled(CommonUtils.isListNotEmpty(users));
        // True only for a non-empty list with every item selected, so an empty list never shows as
        // all checked.
        checkAll = CommonUtils.isListNotEmpty(adapter.getList()) && users.size() == adapter.getList()
                .size();
        LogUtils.v(TAG,
                "check all ---:users:"
                        + users.size()
                        + "--dataSize:"
                        + adapter.getList()
                        .size()
                        + "--check"
                        + checkAll);
        checkAllBox.setChecked(checkAll);
    }

    /**
     * Invoked by the adapter when a drag finishes; resets the highlighted drag icon, then sends
     * the new order to the server.
     */
    private void onDragEnd(Boolean b) throws Exception {
        if (dragViewHolder != null && dragViewHolder.dragIcon != null) {
            dragViewHolder.dragIcon.setImageResource(R.drawable.icon_drag);
        }
        sortAccounts();
    }

    private void onTacitSuccess() {
        displayToastMsg(R.drawable.icon_msg_success, mContext.getString(R.string.associate_manage_set_success));
        // Reloads so the tacit flags and button state come from the server again.
        update();
    }

    private void onTacitFail(int errorCode, String message) {
        displayToastMsg(R.drawable.icon_msg_failed, mContext.getString(R.string.associate_manage_set_failed));
    }

    /**
     * Acts only when exactly one account is selected, re-reading the selection at the moment the
     * confirm button fires.
     */
    private void setTacitAccount() {
        List<User> users = getSelectedUsers();
        if (users.size() != 1) {
            return;
        }
        AssociateAccountService.getInstance()
                .setTacit(UserService.getInstance()
                        .getCurrentUser(),
                        users.get(0),
                        this::onTacitSuccess,
                        (errorCode, errorMsg) -> onTacitFail(errorCode,
                                errorMsg));
    }

    private void onSortSuccess() {
        displayToast(mContext.getString(R.string.associate_account_sort_success));
        adapter.notifyDataSetChanged();
    }

    private void onSortFail(int errorCode, String errorMsg) {
        // Only redraws the rows and shows a network error toast.
        adapter.notifyDataSetChanged();
        displayToast(mContext.getString(R.string.net_error));
    }

    private void onListLoaded(List<AssociatedUserPo> users, long timeStamp) {
        // Replaces the adapter list with fresh data and resets every selection-dependent state:
        // both action buttons are disabled and check-all is cleared.
        adapter.setList(users);
        adapter.notifyDataSetChanged();
        defaultButton.setEnabled(false);
        deleteButton.setEnabled(false);
        checkAll = false;
        checkAllBox.setChecked(false);
    }

    /**
     * Shows a confirmation dialog for the single selected account; confirming calls
     * setTacitAccount.
     */
    private void setDefaultAccount() {
        List<User> users = getSelectedUsers();
        if (users.size() != 1) {
            return;
        }
        SetDefaultAccountDialog setDefaultAccountDialog = new SetDefaultAccountDialog();
        setDefaultAccountDialog.onConfirmClick(this::setTacitAccount);
        String companyName = users.get(0)
                .getCompanyName();
        // 公司名在提示文案中的起始位置
        final int companyNameOffset = 2;
        SpannableStringBuilder content = new SpannableStringBuilder(String.format(
                getString(R.string.associate_account_default_account_desc),
                companyName));
        // With a company name of length 4, the span covers characters 2 to 6 of the formatted
        // text.
        content.setSpan(new ForegroundColorSpan(CommonUtils.parseColor("#4178FF")),
                companyNameOffset,
                companyName.length() + companyNameOffset,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setDefaultAccountDialog.setContent(content);
        setDefaultAccountDialog.show(getSupportFragmentManager(), null);
    }

    private void sortAccounts() {
        // A one-item list has no order to change, so no request is sent; a null list still goes to
        // the service.
        if (adapter.getList() != null && adapter.getList()
                .size() == 1) {
            return;
        }
        AssociateAccountService.getInstance()
                .sort(UserService.getInstance()
                        .getCurrentUser(),
                        adapter.getList(),
                        this::onSortSuccess,
                        (errorCode, errorMsg) -> {
                            onSortFail(errorCode, errorMsg);
                        });
    }

    /**
     * Binds the views and routes back, delete and default clicks to onClick, then creates the
     * adapter that every later step relies on.
     */
    private void init() {
        recyclerView = findViewById(R.id.associated_user_list);
        checkAllBox = findViewById(R.id.cbCheckAll);
        deleteButton = findViewById(R.id.tvDelete);
        defaultButton = findViewById(R.id.tvDefault);
        findViewById(R.id.llBack).setOnClickListener(this::onClick);
        deleteButton.setOnClickListener(this::onClick);
        defaultButton.setOnClickListener(this::onClick);

        adapter = new AssociatedAccountAdapter(this, true);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.associate_manage));
    }

    /**
     * A long press starts a drag through ItemTouchHelper, vibrates for 70 ms and highlights the
     * row's drag icon; drag end and check changes come back through the adapter callbacks
     * registered below.
     */
    private void initListener() {
        AccountItemTouchCallback accountItemTouchCallback = new AccountItemTouchCallback(adapter);
        accountItemTouchCallback.setOnDragListener(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(accountItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                if (adapter.getList() != null) {
                    itemTouchHelper.startDrag(vh);
                    VibrateUtils.vibrate(70);
                    // The cast assumes every row is an AssociatedAccountAdapter.ViewHolder.
                    dragViewHolder = (AssociatedAccountAdapter.ViewHolder) vh;
                    dragViewHolder.dragIcon.setImageResource(R.drawable.icon_drag_current);
                }
            }
        });
        checkAllBox.setOnClickListener(this::onCheckAllClick);
        adapter.setOnCheckedChangedListener(this::onCheckedChanged);
        adapter.setDragListener(this::onDragEnd);
    }

    void onClick(View view) {
        // Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tvDelete:
                deleteSelectedAccounts();
                break;
            case R.id.tvDefault:
                setDefaultAccount();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_account_delete_account);
        // init must come before initListener, because the touch helper, the check-box listener and
        // the adapter callbacks need the views and adapter it creates; update then fills the list.
        init();
        initListener();
        update();
    }

    /**
     * Requests the current user's associated accounts and hands them to onListLoaded; failures are
     * ignored, leaving the existing list in place.
     */
    public void update() {
        AssociateAccountService.getInstance()
                .list(UserService.getInstance()
                        .getCurrentUser(),
                        true,
                        true,
                        this::onListLoaded,
                        (errorCode, errorMsg) -> Nil.doNothing(errorCode, errorMsg));
    }

}
