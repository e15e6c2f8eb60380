/*
 * Shows a group's answer board for one question, and lets the user post, delete, search and sort
 * answers. Server pages arrive in renderAnswers, which turns them into AnswerItem rows in the
 * inherited answerItems list, sorts them by answer id and hands them to AnswerListAdapter. When
 * the search box holds text, the adapter shows the reused filteredAnswers list instead. Sorting,
 * deleting and reloading all change whichever list the adapter holds, in place, and then call
 * notifyDataSetChanged. Posting an answer reloads from page one, and both posting and deleting
 * send a tip message to the group.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.AnswerBoardService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.model.AnswerItem;
import zenmeto.cn.xiaohui.model.BoadAnsListResponseObj;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.Alerts;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class AnswerBoardActivity extends AbstractAnswerBoardActivity {
    @BindView(R.id.et_sendanswer)
    EditText etSendanswer;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_totolAnsNum)
    TextView tvTotolAnsNum;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.toolbar_back)
    LinearLayout toolbarBack;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.et_search)
    EditText etSearch;
    private UserService userService= UserService.getInstance();
    private AnswerBoardService answerBoardService = AnswerBoardService.getInstance();
    private AnswerListAdapter answerListAdapter;
    private GroupChatService groupChatService=GroupChatService.getInstance();
    /**
     * Stays true until the first renderAnswers call, which ignores the reSort request and forces
     * descending order once.
     */
    private boolean initialLoad = true;
    /**
     * Remembered so that later reloads with reSort keep the order the user last picked in the
     * popup.
     */
    private boolean ascending = true;//是否升序
    /**
     * One list reused by every search: it is cleared and refilled, then given to the adapter while
     * a keyword is active.
     */
    List<AnswerItem> filteredAnswers = new LinkedList<>();
    /**
     * Records whether the adapter currently holds filteredAnswers rather than answerItems.
     */
    private boolean filtering = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_answerboard;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        answerListAdapter = new AnswerListAdapter(this);
        rvAnswerList.setAdapter(answerListAdapter);
        tvTopic.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The answer count is tinted with the skin's title bar colour string, parsed into an int.
        int i = Color.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tvTotolAnsNum.setTextColor(i);
        etSearch.setHint("请输入关键字进行搜索");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalises the query before filtering: all-whitespace text is cleared, and
                // leading or trailing spaces are trimmed away.
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        etSearch.setText("");
                        return;
                    }
                    // setText fires this watcher again with the trimmed text, so returning here
                    // stops the same query from being filtered twice. The cursor is put back at
                    // the end.
                    if (!s.toString().equals(s.toString().trim())) {
                        etSearch.setText(s.toString().trim());
                        etSearch.setSelection(s.toString().trim().length());
                        return;
                    }
                }
                // An empty query reaches filterAnswers as "", which restores the full list.
                filterAnswers(s.toString().trim());
            }
        });

    }

    @OnClick({R.id.toolbar_back, R.id.btn_send, R.id.iv_sort, R.id.tv2})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_send:
                initData();
                break;
            case R.id.iv_sort:
            case R.id.tv2:
                // Both the sort icon and its label open the same popup, always anchored under tv2.
                showSortPopup(findViewById(R.id.tv2));
                break;
        }
    }

    private void showSortPopup(View sortImg) {
        PopupWindow popupWindow = new PopupWindow();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.popup_answerboad_timesort, null, false);
        popupWindow.setContentView(layout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);

        layout.findViewById(R.id.tv_ace).setOnClickListener(v -> sortAscending(popupWindow,v));
        layout.findViewById(R.id.tv_dsc).setOnClickListener(v -> sortDescending(popupWindow,v));
        // Dropped 12dp below the anchor, converted to pixels for the screen density.
        popupWindow.showAsDropDown(sortImg, 0, DensityUtils.dp2px(mContext, 12.0F));
    }

    private void sortAscending(PopupWindow popupWindow, View v) {
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        ascending = true;
        // Sorts the adapter's current list in place: filteredAnswers while a search is active,
        // otherwise answerItems, so a filtered view is reordered without touching the full list.
        sortAnswers(answerListAdapter.getList(), true);
        answerListAdapter.notifyDataSetChanged();
    }

    private void sortDescending(PopupWindow popupWindow,View v) {
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        ascending = false;
        sortAnswers(answerListAdapter.getList(), false);
        answerListAdapter.notifyDataSetChanged();
    }

    /**
     * 根据输入内容进行检索
     *
     * @param s
     */
    private void filterAnswers(String s) {
        // With no answers loaded, the adapter is left unchanged.
        if (CommonUtils.isListEmpty(answerItems)) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            filtering = false;
            answerListAdapter.setAnswerList(answerItems);
            answerListAdapter.notifyDataSetChanged();
            return;
        }
        filteredAnswers.clear();

        for (AnswerItem answerItem : answerItems) {
            // Case-sensitive substring match. Matches keep their order in answerItems, so the
            // current sort carries over into the results.
            if (answerItem.getAnswerContent().contains(s)) {
                filteredAnswers.add(answerItem);
            }
        }
        filtering = true;
        answerListAdapter.setAnswerList(filteredAnswers);
        answerListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setSubjectTitle(String txt) {
        tvTopic.setText(txt);
    }

    @Override
    protected void showTotalCount(String totalCount) {
        tvTotolAnsNum.setText(totalCount);
    }

    @Override
    protected void initPagination() {
        super.initPagination();

        // Every delete tap on a row goes through a confirmation dialog before any request is sent.
        answerListAdapter.setDeleteOnlickListener(item -> confirmDelete(item));
    }

    private void confirmDelete(AnswerItem item) {
        // Only the dialog's positive button runs deleteAnswer, and the item is captured from the
        // tapped row.
        Alerts.confirm(this, R.string.dialog_deleteatitle,
                getString(R.string.dialog_isdeleteanswer),
                (dialogInterface, i) -> deleteAnswer(item, dialogInterface,i));
    }

    private void deleteAnswer(AnswerItem item, DialogInterface dialogInterface,int i) {
        long answerId = item.getAnswerId();
        // The loading dialog is closed again by onAnswerDeleted on success or by onLoadFailed on
        // error.
        showLoadingDialog();
        answerBoardService.deleteAnswerOnBoard(answerId, () -> onAnswerDeleted(item), this::onLoadFailed);
    }

    private void onAnswerDeleted(AnswerItem item) {
        dismissLoadingDialog();
        // The deleting flag makes a second success callback for the same item a no-op that only
        // shows a warning, so it is never removed twice and the count never drops twice.
        if (!item.isDeleting()) {
            item.setDeleting(true);
            answerItems.remove(item);
            // Removed from both lists, so the row disappears whichever list the adapter holds.
            filteredAnswers.remove(item);
            // A local count, for example 10 becoming 9, with no reload from the server.
            totalSize -= 1;
            tvTotolAnsNum.setText(String.valueOf(totalSize));
            answerListAdapter.notifyDataSetChanged();
            displayToast(getString(R.string.answer_deletesuc));
            // 插入提示消息
            String trueName = userService.getCurrentUser().getTrueName();
            // Posts a removal tip naming the current user to the group. Its result is discarded by
            // consumeRemoveTipResult.
            messageService.removeAnswerTip(getString(R.string.user_im_group_remove_answer_tip, trueName),
                    AnswerBoardActivity::consumeRemoveTipResult);
        } else {
            displayToast(getString(R.string.repeatedly_op_warning));
        }
    }

    /**
     * Callback for the tip message that intentionally ignores both values.
     */
    private static void consumeRemoveTipResult(Object message, Object groupChat) {
        Nil.doNothing(message, groupChat);
    }

    private void onLoadFailed(int errorCode, String msg) {
        dismissLoadingDialog();
        handleBizError(errorCode, msg);
    }

    private void initData() {
        String content = etSendanswer.getText().toString();
        // Blank or whitespace-only input is rejected before any group state check or request.
        if (StringUtils.isBlank(content)) {
            displayToast(getString(R.string.please_inputanswer));
            return;
        }
        // When the group is not in its normal state, posting is refused. Cached state 2 shows the
        // destroyed message, 3 the kicked message and 1 the quit message. Any other state returns
        // with no toast.
        if (!groupChatService.isNormal(roomAtDomain)) {
            int state = groupChatService.getCacheState(roomAtDomain);
            switch (state) {
                case 2:
                    displayToast(getString(R.string.user_im_group_cannot_answer_as_destroy));
                    break;
                case 3:
                    displayToast(getString(R.string.user_im_group_cannot_answer_as_kicked));
                    break;
                case 1:
                    displayToast(getString(R.string.user_im_group_cannot_answer_as_quit));
                    break;
            }
            return;
        }
        // On success loadNextPage refreshes the board. On failure handleBizError receives the
        // error code and message.
        answerBoardService.addAnswerToBoard(subjectId, null, content, this::loadNextPage, this::handleBizError);
    }

    /**
     * 投完答案后，重新加载第一页数据
     */
    private void loadNextPage() {
        // Clears the input only after the server accepted the answer, so a failed post keeps the
        // typed text.
        etSendanswer.setText("");
        displayToast(getString(R.string.answer_sendsuc));
        //允许加载
        isReload = true;
        pageNo = 1;
        loadAnswers(true);

        String trueName = userService.getCurrentUser().getTrueName();
        messageService.addAnswerTip(getString(R.string.user_im_group_add_answer, trueName), null, AnswerBoardActivity::consumeAddTipResult);

    }

    private static void consumeAddTipResult(Object message, Object groupChatBean) {
        Nil.doNothing(message, groupChatBean);
    }

    @Override
    protected void renderAnswers(List<BoadAnsListResponseObj.BoadAnsListItem> boardList, boolean reSort) {
        // Converts each server item into an AnswerItem. addFirst reverses the arrival order, but
        // the sort below sets the final order anyway.
        for (int i = 0; i < boardList.size(); i++) {
            BoadAnsListResponseObj.BoadAnsListItem boardListItem = boardList.get(i);
            AnswerItem answerItem = new AnswerItem();
            answerItem.setName(boardListItem.getAnswerer().getNick_name());
            answerItem.setAnswerTime(StringUtils.longToDateStr(boardListItem.getCreated_at()));
            answerItem.setAnswerContent(boardListItem.getContent());
            answerItem.setHeadUrl(boardListItem.getAnswerer().getAvatar());
            answerItem.setAnswerId(boardListItem.getId());
            answerItem.setIncreId(boardListItem.getIncre_id());
            answerItem.imgUrl = boardListItem.content_url;
            answerItem.thumbImgUrl = boardListItem.content_thumb_url;
            answerItem.type = boardListItem.type;
            String answerImName = boardListItem.getAnswerer().getIm_user_name();
            String currentImName = userService.getCurrentUser().getImUser();
            // Delete buttons appear only while the group is normal. The manager gets one on every
            // answer, and other users only on answers whose IM user name matches their own.
            if (groupChatService.isNormal(roomAtDomain)) {
                //如果是群主登录，都显示删除按钮
                if (currentImName.equals(managerImName)) {
                    answerItem.setShowDelete(true);
                } else {//否则只有答题者自己显示删除按钮
                    if (answerImName.equals(currentImName)) {
                        answerItem.setShowDelete(true);
                    } else {
                        answerItem.setShowDelete(false);
                    }
                }
            } else {
                answerItem.setShowDelete(false);
            }

            answerItems.addFirst(answerItem);
        }
        // With no answers, the list is hidden, the empty view is shown and the count is forced to
        // "0".
        if (answerItems.size() == 0) {
            showTotalCount("0");
            swiperefreshlayout.setVisibility(View.GONE);
            rlNull.setVisibility(View.VISIBLE);
        } else {
            swiperefreshlayout.setVisibility(View.VISIBLE);
            rlNull.setVisibility(View.GONE);
        }

        // Reloads that ask for reSort after the first load keep the user's order. Otherwise, for
        // example ids 3, 7, 5 on the first load, the list becomes 7, 5, 3 and ascending is set
        // false so the popup state matches.
        if (reSort && !initialLoad) {
            sortAnswers(answerItems, ascending);
        } else {
            initialLoad = false;
            ascending = false;
            sortAnswers(answerItems, false);
        }
        // A pending search is reapplied so that newly loaded answers also respect the current
        // keyword.
        if (TextUtils.isEmpty(etSearch.getText())) {
            answerListAdapter.setAnswerList(answerItems);
            answerListAdapter.notifyDataSetChanged();
        } else {
            filterAnswers(etSearch.getText().toString());
        }
    }

    /**
     * if "asc"
     *      asc by answerId
     * else
     *      dsc by answerId
     *
     * @param answerList
     * @param asc true asc
     */
    private void sortAnswers(List<AnswerItem> answerList, boolean asc) {
        if (CommonUtils.isListEmpty(answerList)) {
            return;
        }
        // Sorts the given list in place. Equal ids keep their relative order because
        // Collections.sort is stable.
        Collections.sort(answerList, (o1, o2) -> compareByAnswerId(asc, o1, o2));
    }

    /**
     * The sign of the id comparison orders the pair. Ids 5 and 9 give a negative result ascending
     * and a positive one descending.
     */
    private static int compareByAnswerId(boolean asc, AnswerItem o1, AnswerItem o2) {
        return asc ? Long.compare(o1.getAnswerId(), o2.getAnswerId()) : Long.compare(o2.getAnswerId(), o1.getAnswerId());
    }

}
