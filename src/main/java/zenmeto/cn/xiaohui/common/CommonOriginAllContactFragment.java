/*
 * Hosts a searchable, checkable contact list built on CommonOriginAllContactAdapter and keeps a
 * select-all checkbox and the host activity's selected count in step with it. The builder-style
 * setters (contact list, default-checked and locked IM names, group-control flag) must be called
 * before onCreateView, which then reads arguments, builds views, binds listeners and loads data in
 * that order. contactUserList is the master list. Searching points the adapter at
 * searchResultList, which holds the same BranchUser objects, so checks made while filtering
 * persist. Programmatic changes to the select-all box are shielded by lowering
 * suppressCheckCallback around them.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class CommonOriginAllContactFragment extends Fragment{
    private static final String TAG="CommonOriginAllContactFragment";
    /**
     * Bundle key read by readArguments; only newInstanceWithSearchMode puts it.
     */
    private static final String SEARCH_MODE_KEY = "SEARCH_MODE";

    RelativeLayout searchLayout;
    EditText searchEdit;
    ImageView clearButton;
    CheckBox selectAllCheckBox;
    RecyclerView listView;
    LetterIndexBubbleView letterIndexView;
    TextView emptyView;
    LinearLayout selectAllLayout;
    TextView selectRoomMemberView;
    private LinearLayoutManager layoutManager;

    private CommonOriginAllContactAdapter adapter;

    /**
     * 为false时忽略"全选"按钮的选中回调
     */
    private boolean suppressCheckCallback;
    /**
     * Host activity, set in initView; notifySelectionChanged does nothing while it is null.
     */
    private Activity activity;
    private List<String> unCheckableImNames;
    /**
     * IM names checked at load but still toggleable, matched the same two ways.
     */
    private List<String> defaultCheckImNames;
    /**
     * Master list; setContactUserList replaces the reference and setContactData clears and refills
     * it in place, so a list handed in by a caller is itself rewritten.
     */
    private List<BranchUser> contactUserList = new ArrayList<>();
    /**
     * Fallback source, taken from the host activity's static allBranUserList when contactUserList
     * is empty.
     */
    private List<BranchUser> allBranchUsers = new ArrayList<>();
    /**
     * Current filter result; filled by filterUsers and cleared when the search text goes blank.
     */
    private List<BranchUser> searchResultList = new ArrayList<>();
    private boolean fromGroupControl;

    public CommonOriginAllContactFragment() {
    }

    /**
     * Read from arguments before initView, which shows or hides the search bar from it.
     */
    private boolean searchMode = false;
    /**
     * Created on the first search; together with searchRunnable it debounces filtering.
     */
    private Handler handler = null;
    private Runnable searchRunnable = null;
    /**
     * 实现全选功能
     */
    private void selectAllUsers(boolean isAllSelect) {
        //缺省为原逻辑-原列表的全选,isAllSelect为选择全部后的状态,如果为true表示已经点击了全选,那么需要将所有的都选择
        if (StringUtils.isNotBlank(searchEdit.getText().toString())) {
            // With search text present, select-all acts only on the visible matches, otherwise on
            // the whole master list; locked users are left untouched in both cases.
            LogUtils.v(TAG,"全选搜索数据:"+ searchEdit.getText().toString()+"---size:"+searchResultList.size());
            setCheckedForUsers(isAllSelect, searchResultList);
        } else {
            LogUtils.v(TAG,"全选原列表数据:"+ contactUserList.size());
            setCheckedForUsers(isAllSelect, contactUserList);
        }
        // Rows are rebound and the host's count refreshed after the flags change, since neither
        // observes the model.
        adapter.notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Skips locked users so select-all never unchecks them; a null or empty list does nothing. The
     * parameter shadows the field of the same name.
     */
    private void setCheckedForUsers(boolean isAllSelect, List<BranchUser> contactUserList) {
        if (contactUserList == null || contactUserList.size() == 0) {
            return;
        }
        for (BranchUser branchUser : contactUserList) {
            if (branchUser.isNotAbleCheck()) {
                continue;
            }
            branchUser.setChecked(isAllSelect);
        }
    }

    /**
     * 统计已经选中的人数
     */
    private int countCheckedUsers() {
        // Counts over the master list, including locked users, which initData marks checked.
        if (CommonUtils.isListEmpty(contactUserList)) {
            return 0;
        }

        int count = 0;
        for (BranchUser branchUser : contactUserList) {
            if (branchUser.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void initData() {
        List<BranchUser> tempUsers = new ArrayList<>();
        // Takes the static user list of whichever known host activity is attached; any other host
        // leaves allBranchUsers unchanged.
        if (getActivity() instanceof CommonSelectContactPeopleActivity) {
            allBranchUsers = CommonSelectContactPeopleActivity.allBranUserList;
        } else if (getActivity() instanceof SelectOriginContactPeopleActivity) {
            allBranchUsers = SelectOriginContactPeopleActivity.allBranUserList;
        }
        // A caller-supplied contact list wins over the activity's list; either is copied into
        // tempUsers before setContactData clears contactUserList.
        if (CommonUtils.isListEmpty(contactUserList)) {
            if (CommonUtils.isListNotEmpty(allBranchUsers)) {
                tempUsers.addAll(allBranchUsers);
            }
        } else {
            tempUsers.addAll(contactUserList);
        }
        // With no users, the empty view replaces the list and the name marking below is skipped.
        if (CommonUtils.isListEmpty(tempUsers)) {
            //设置数据为空
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // Locked users are also forced checked, so they count as selected and stay that way.
        if (!CommonUtils.isListEmpty(unCheckableImNames)) {
            for (BranchUser user : tempUsers) {
                for (String imName : unCheckableImNames) {
                    if (user.getImUserName().equals(imName) || (user.getImUserName() + "@im.example").equals(imName)) {
                        user.setNotAbleCheck(true);
                        user.setChecked(true);
                        break;
                    }
                }
            }
        }
        // Runs after the locked pass; a name in both lists ends up locked and checked.
        if (!CommonUtils.isListEmpty(defaultCheckImNames)) {
            for (BranchUser user : tempUsers) {
                for (String imName : defaultCheckImNames) {
                    if ((user.getImUserName() + "@im.example").equals(imName) || user.getImUserName().equals(imName)) {
                        user.setChecked(true);
                        break;
                    }
                }
            }
        }
        setContactData(tempUsers);
        notifySelectionChanged();
    }


    private void initView(View view) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        clearButton = (ImageView) view.findViewById(R.id.iv_clear);
        selectAllCheckBox = (CheckBox) view.findViewById(R.id.cb_allSelect);
        listView = (RecyclerView) view.findViewById(R.id.rv_departmentList);
        letterIndexView = (LetterIndexBubbleView) view.findViewById(R.id.letter_index_view);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        selectAllLayout = (LinearLayout) view.findViewById(R.id.select_all_ll);
        selectRoomMemberView = (TextView) view.findViewById(R.id.select_roommember_tv);
        activity = getActivity();
        layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        // The adapter is created here, so bindListeners and initData must run after initView.
        adapter = new CommonOriginAllContactAdapter();
        listView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        listView.addItemDecoration(decoration);
        // The custom divider drawable replaces the decoration's default.
        Drawable drawable = getResources().getDrawable(R.drawable.message_list_divider);
        decoration.setDrawable(drawable);

        // From group control, the select-all row is hidden and the select-room-member text is
        // shown.
        if (fromGroupControl) {
            selectAllLayout.setVisibility(View.GONE);
            selectRoomMemberView.setVisibility(View.VISIBLE);
        }
        if (searchMode) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新"全选"按钮的状态
     *
     * @param isAdd 增加还是减少
     */
    private void updateSelectAllState(boolean isAdd) {
        // Lowering the flag makes onSelectAllChanged ignore the setChecked calls below, so syncing
        // the box does not re-run selectAllUsers and change every user.
        suppressCheckCallback = false;
        if (isAdd) { //选中
            // The box is checked only when every master-list user is checked: with 5 users and 4
            // checked, checking the fifth gives 5 == 5. Any uncheck clears it.
            if (countCheckedUsers() == contactUserList.size()) {
                selectAllCheckBox.setChecked(true);
            }
        } else { //取消选中
            selectAllCheckBox.setChecked(false);
        }
        suppressCheckCallback = true;
    }

    private void setContactData(List<BranchUser> dataList) {
        // Clears before adding, so dataList must not be contactUserList itself or the data would
        // be emptied.
        contactUserList.clear();
        contactUserList.addAll(dataList);
        // Points the adapter back at the master list, which also ends any filtered view, and
        // scrolls to the top.
        adapter.setList(contactUserList);
        listView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    private void readArguments(Bundle bundle) {
        // A missing key reads as false, which is what newInstance's empty Bundle yields.
        searchMode = bundle.getBoolean(SEARCH_MODE_KEY, false);
    }

    private void bindListeners() {
        selectAllCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked)->{
            onSelectAllChanged(buttonView, isChecked);
        });

        // Ties the letter index view to this list so it can scroll it.
        letterIndexView.bindRecyclerView(listView);
        adapter.setCaculateTotalListener((int total,boolean shouldCheck)->{
            onCaculateTotal(total,shouldCheck);
        });
        // Select-all handling is enabled only from here; before this the field's default false
        // makes onSelectAllChanged ignore changes.
        suppressCheckCallback = true;
        if (searchMode) {
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String editContent = searchEdit.getText().toString();
                    LogUtils.v(TAG,"输出搜索KeyWord:"+editContent);
                    // A blank query drops the results and restores the master list, cancelling any
                    // pending search; non-blank text is debounced.
                    if (StringUtils.isBlank(editContent)) {
                        clearButton.setVisibility(View.GONE);
                        searchResultList.clear();
                        resetSearch();
                        LogUtils.v(TAG,"keyWord为空---清空搜索列表数据:"+searchResultList.size());
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        searchWithDelay(editContent);
                    }
                }
            });

            clearButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    // Setting empty text fires afterTextChanged, which performs the reset.
                    searchEdit.setText("");
                    clearButton.setVisibility(View.GONE);
                    LogUtils.v(TAG,"手动点击clear清空输入框数据");
                }
            });
        }
    }

    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        //处理每个cb的勾选情况
        LogUtils.v(TAG,"cb按钮选中处理:"+suppressCheckCallback);
        // While the flag is false the change came from code, not the user, and is ignored.
        if (!suppressCheckCallback) {
            return;
        }
        selectAllUsers(isChecked);
    }

    public static CommonOriginAllContactFragment newInstance() {
        Bundle bundle = new Bundle();
        CommonOriginAllContactFragment commonOriginAllContactFragment = new CommonOriginAllContactFragment();
        commonOriginAllContactFragment.setArguments(bundle);
        return commonOriginAllContactFragment;
    }

    public static CommonOriginAllContactFragment newInstanceWithSearchMode() {
        Bundle bundle = new Bundle();
        CommonOriginAllContactFragment commonOriginAllContactFragment = new CommonOriginAllContactFragment();
        bundle.putBoolean(SEARCH_MODE_KEY, true);
        commonOriginAllContactFragment.setArguments(bundle);
        return commonOriginAllContactFragment;
    }

    /**
     * shouldCheck says whether a user was checked; total is not used here.
     */
    private void onCaculateTotal(int total, boolean shouldCheck) {
        updateSelectAllState(shouldCheck);
        notifySelectionChanged();
    }

    private void filterUsers(String keyWord) {
        List<BranchUser> result = new ArrayList<>();
        for (BranchUser user : contactUserList) {
            // keyWord arrives lower-cased from searchWithDelay, so this is a case-insensitive
            // substring test on the name.
            if (user.getName().toLowerCase().contains(keyWord)) {
                //避免重复对象

                boolean branchUserExistFlag = false;
                // Skips a user whose userId equals one already in the result, e.g. two matching
                // entries with userId "7" keep only the first; users with a null userId are never
                // treated as duplicates.
                for (BranchUser tempUser : result) {
                    String userId = user.getUserId();
                    String tmpUserId = tempUser.getUserId();
                    if (null != userId && null != tmpUserId &&
                            userId.equals(tmpUserId)) {
                        branchUserExistFlag = true;
                        break;
                    }
                }
                if (branchUserExistFlag) {
                    continue;
                }

                result.add(user);
            }
        }
        searchResultList.clear();
        searchResultList.addAll(result);
        // The adapter now shows searchResultList, whose objects are shared with contactUserList.
        adapter.setList(searchResultList);
        listView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    private void notifySelectionChanged() {
        if(activity!=null&&activity instanceof CalculateSelectContactListener){
            // The count covers the master list, not just visible matches; the first argument is
            // always false here.
            int checkedCount = getSelectedList(true).size();
            ((CalculateSelectContactListener)activity).onCalculateChange(false,checkedCount);
        }
    }


    /**
     * 清空查询条件
     */
    private void resetSearch() {
        // A pending search must be cancelled or it would run after the reset and swap the filtered
        // list back in.
        if (handler != null && searchRunnable != null) {
            LogUtils.v(TAG, "清空数据之后, 需要移除runnable,不然会设置搜索数据");
            handler.removeCallbacks(searchRunnable);
        }
        adapter.setList(contactUserList);
        listView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        LogUtils.v(TAG, "输出默认列表数据大小:" + contactUserList.size() + "---Adapter更新后的数据大小:" + adapter.items.size());
        List<BranchUser> list = getSelectedList(true);

        int checkCount = list.size();
        boolean isAllSelect = false;
        // Select-all is checked when every master-list user is checked, which includes an empty
        // list since 0 equals 0.
        if (checkCount == contactUserList.size()) {
            isAllSelect = true;
        }
        // Lowered so setting the box here does not trigger selectAllUsers.
        suppressCheckCallback = false;
        selectAllCheckBox.setChecked(isAllSelect);
        LogUtils.v(TAG, "输出选中的数据列表大小:" + checkCount + "---是否全选:" + isAllSelect);
        suppressCheckCallback = true;
    }

    /**
     * 根据搜索条件,延迟查询数据,避免影响体验
     */
    private void searchWithDelay(String keyWord) {
        // Blank text shows a toast and schedules nothing; afterTextChanged only calls this with
        // non-blank text.
        if (StringUtils.isBlank(keyWord)) {
            ToastUtils.showShort(R.string.search_contact_keyword_notnull);
            return;
        }
        final String lowerKeyWord = keyWord.toLowerCase();
        // The Handler binds to the looper of the thread making the first search.
        if (handler == null) {
            handler = new Handler();
        }
        // Each call cancels the previous pending search and posts a new one 300 ms later, so
        // quickly typing "abc" filters once, for "abc".
        handler.removeCallbacks(searchRunnable);
        searchRunnable = () -> {
            filterUsers(lowerKeyWord);
        };
        handler.postDelayed(searchRunnable, 300);
    }

    /**
     * Read by initView, so it must be set before the view is created.
     */
    public CommonOriginAllContactFragment fromGroupControl(boolean isFromGroupControl){
        fromGroupControl = isFromGroupControl;
        return this;
    }
    public List<BranchUser> getContactUserList() {
        return contactUserList;
    }
    /**
     * Returns master-list users, in order, whose checked flag equals get: true gives the selected
     * users, false the unselected ones.
     */
    public List<BranchUser> getSelectedList(boolean get) {
        List<BranchUser> result = new ArrayList<>();
        if (CommonUtils.isListEmpty(contactUserList)) {
            return result;
        }
        for (int i=0;i<contactUserList.size();i++) {
            BranchUser branchUser = contactUserList.get(i);
            if (branchUser.isChecked() == get) {
                result.add(branchUser);
            }
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_origin_allcontact, container, false);
        // Order matters: searchMode must be known before initView, views and adapter must exist
        // before listeners are bound, and initData needs both.
        readArguments(getArguments());
        initView(view);
        bindListeners();
        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds rows so they show the current checked flags of the shared BranchUser objects.
        adapter.notifyDataSetChanged();
    }

    public CommonOriginAllContactFragment setContactUserList(List<BranchUser> contactUserList){
        // Keeps the caller's reference; initData copies it and setContactData then refills this
        // same list.
        this.contactUserList = contactUserList;
        return this;
    }

    public CommonOriginAllContactFragment setDefaultCheckUserList(List<String> mDefaultCheckUserList){
        defaultCheckImNames = mDefaultCheckUserList;
        return this;
    }

    public CommonOriginAllContactFragment setUnCheckableUserList(List<String> unCheckedImNameList){
        unCheckableImNames = unCheckedImNameList;
        return this;
    }

    public void updateDataByDeletedControl(){
        // Keeps only unchecked users, so checked ones leave the master list and the list is
        // redrawn from the top.
        List<BranchUser> deleteList = getSelectedList(false);
        setContactData(deleteList);
    }
}
