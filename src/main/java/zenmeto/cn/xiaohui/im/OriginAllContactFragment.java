/*
 * Shows the full contact list for multi-selection, with a select-all checkbox and a letter index
 * bar. initData changes the host activity's static user list in place. Users named in the
 * not-checkable list are locked and pre-checked, then users in the default list are checked, and
 * the result is copied into the fragment's own list for the adapter to show. When a row changes,
 * the adapter's total callback asks the activity to recount and keeps the select-all box in step.
 * Select-all and deselect-all work the other way: they change every unlocked user and then ask for
 * the same recount. The setters must run before the view is created, and the host must be
 * SelectOriginContactPeopleActivity.
 */
package zenmeto.cn.xiaohui.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.utils.ViewUtils;

public class OriginAllContactFragment extends Fragment {
    LinearLayout selectAllLayout;
    FrameLayout containerLayout;
    CheckBox selectAllCheckBox;
    RecyclerView recyclerView;
    LetterIndexBubbleView letterIndexView;
    TextView emptyView;
    private OriginAllContactAdapter adapter;
    private SelectOriginContactPeopleActivity activity;
    private LinearLayoutManager layoutManager;
    /**
     * Guards onSelectAllChanged. It is false only while the code sets the checkbox itself, so that
     * a tick set from code does not select or clear every user.
     */
    private boolean checkListenerEnabled;

    //数据源
    private List<BranchUser> userList = new ArrayList<>();
    /**
     * Read from the arguments bundle in readArguments. When true, the select-all row is hidden
     * once data has loaded.
     */
    private boolean isHideSelectAll = false;
    private String searchKeyWord = "";
    private List<String> unCheckAbleImNameList;
    private List<String> defaultCheckedImNameList;

    public OriginAllContactFragment() {
    }

    public static OriginAllContactFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag goes into the arguments bundle, and readArguments reads it back when the view is
     * created.
     */
    public static OriginAllContactFragment newInstance(boolean isHideSelectAll) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_IS_HIDE_SELECT_ALL", isHideSelectAll);
        OriginAllContactFragment fragment = new OriginAllContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_origin_allcontact, container, false);
        // readArguments must run before initData, which uses isHideSelectAll. initView creates the
        // adapter that bindListeners and initData both use.
        readArguments();
        initView(view);
        bindListeners();
        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume, so each checkbox matches its user's current checked flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Must be called before the view is created, because initData reads this list only once.
     */
    public OriginAllContactFragment setDefaultCheckedImNameList(List<String> defaultCheckedImNameList) {
        this.defaultCheckedImNameList = defaultCheckedImNameList;
        return this;
    }

    /**
     * The keyword is handed to the adapter in initView, so a call made after the view exists does
     * not reach the adapter.
     */
    public OriginAllContactFragment setSearchKeyWord(String keyWord) {
        this.searchKeyWord = keyWord;
        return this;
    }

    public OriginAllContactFragment setUnCheckAbleImNameList(List<String> unCheckAbleImNameList) {
        this.unCheckAbleImNameList = unCheckAbleImNameList;
        return this;
    }

    private void readArguments() {
        if (getArguments() != null) {
            isHideSelectAll = getArguments().getBoolean("KEY_IS_HIDE_SELECT_ALL");
        }
    }

    private void initView(View view) {
        selectAllLayout = view.findViewById(R.id.li1);
        containerLayout = view.findViewById(R.id.flContainer);
        selectAllCheckBox = view.findViewById(R.id.cb_allSelect);
        recyclerView = view.findViewById(R.id.rv_departmentList);
        letterIndexView = view.findViewById(R.id.letter_index_view);
        emptyView = view.findViewById(R.id.tvEmpty);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OriginAllContactAdapter();
        adapter.setSearchKeyWord(searchKeyWord);
        recyclerView.setAdapter(adapter);
        // Without a context the method stops here. The adapter is already attached, but the
        // divider and the watermark are not added.
        if (getContext() == null) {
            return;
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        ViewUtils.Companion.showCommonWatermark(getActivity(),containerLayout);
    }

    private void bindListeners() {
        selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllChanged);
        letterIndexView.bindRecyclerView(recyclerView);
        adapter.setCaculateTotalListener(this::onCalculateTotal);
        // From here on, taps on the select-all box by the user run selectAll or deselectAll.
        checkListenerEnabled = true;
    }


    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (!checkListenerEnabled) return;
        if (isChecked) {
            selectAll();
        } else {
            deselectAll();
        }
    }


    private void initData() {
        activity = ((SelectOriginContactPeopleActivity) getActivity());
        // This is the activity's static list, so the flag changes below alter the user objects
        // held in that shared list.
        List<BranchUser> allBranUserList = SelectOriginContactPeopleActivity.allBranUserList;
        Lmsg.d("dev", allBranUserList == null ? "null" : String.valueOf(allBranUserList.size()));
        // For a null or empty list, the empty text is shown and the list is hidden. The select-all
        // row is made invisible but keeps its space, and loading stops.
        if (allBranUserList == null || allBranUserList.size() == 0) {
            selectAllLayout.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        selectAllLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // 排除不可选的人
        if (!CommonUtils.isListEmpty(unCheckAbleImNameList)) {
            for (BranchUser user : allBranUserList) {
                for (String imName : unCheckAbleImNameList) {
                    if (user.getImUserName().equals(imName) || (user.getImUserName() + "@im.example").equals(imName)) {
                        user.setNotAbleCheck(true);
                        user.setChecked(true);
                        break;
                    }
                }
            }
        }
        // 默认选中指定人员
        if (!CommonUtils.isListEmpty(defaultCheckedImNameList)) {
            for (BranchUser user : allBranUserList) {
                for (String imName : defaultCheckedImNameList) {
                    if ((user.getImUserName() + "@im.example").equals(imName) || user.getImUserName().equals(imName)) {
                        user.setChecked(true);
                        break;
                    }
                }
            }
        }
        // The activity recounts only after the flags above are set and the adapter holds the data.
        setDataList(allBranUserList);
        activity.caculateAllContactSelectedUser();
        // Replaces the VISIBLE set earlier when the creator asked to hide select-all.
        selectAllLayout.setVisibility(isHideSelectAll ? View.GONE : View.VISIBLE);
    }

    /**
     * Locked users count too, since they are checked. An empty list gives 0.
     */
    private int countCheckedUsers() {
        if (userList == null || userList.size() == 0) return 0;
        int checkedCount = 0;
        for (BranchUser user : userList) {
            if (user.isChecked()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Called by the adapter after a row changes. The activity recount is skipped while the
     * activity is finishing or destroyed, but the checkbox is updated either way.
     */
    private void onCalculateTotal(int total, boolean checked) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ((SelectOriginContactPeopleActivity) getActivity()).caculateAllContactSelectedUser();
        }
        updateSelectAllState(checked);

    }

    /**
     * 选中一个联系人的时候
     *
     * @param addOrRemove add 增加  false为减少
     */
    private void updateSelectAllState(boolean addOrRemove) {
        // The listener is off while the box is set from code. Otherwise unticking the box here
        // would run deselectAll and clear every other user.
        checkListenerEnabled = false;
        if (addOrRemove) {
            // Ticks the box only when every row is checked. For example, with 3 rows of which 2
            // are checked, checking the third gives 3 == 3. This branch never unticks the box.
            if (countCheckedUsers() == userList.size()) {
                selectAllCheckBox.setChecked(true);
            }
        } else {
            // Any uncheck means that not every row is checked.
            selectAllCheckBox.setChecked(false);
        }
        checkListenerEnabled = true;
    }

    private void selectAll() {
        if (userList == null || userList.size() == 0)
            return;
        for (BranchUser user : userList) {
            // Locked users keep their checked state.
            if (user.isNotAbleCheck()) {
                continue;
            }
            user.setChecked(true);
        }
        adapter.notifyDataSetChanged();
        // The activity recounts after the flags change.
        activity.caculateAllContactSelectedUser();
    }

    private void deselectAll() {
        if (userList == null || userList.size() == 0)
            return;
        for (BranchUser user : userList) {
            // Locked users stay checked even when everything else is cleared.
            if (user.isNotAbleCheck()) {
                continue;
            }
            user.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        activity.caculateAllContactSelectedUser();
    }

    /**
     * Copies the users into the fragment's own list. The adapter is given that same list object,
     * so countCheckedUsers and the rows see the same contents.
     */
    private void setDataList(List<BranchUser> userList) {
        this.userList.clear();
        this.userList.addAll(userList);
        adapter.setList(this.userList);
        // Each load starts the view at the top.
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }
}
