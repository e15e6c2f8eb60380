/*
 * Shows the full contact list for choosing one person, with an optional "no limit" radio where the
 * multi-select list has select-all. initData locks and pre-checks the not-checkable names, checks
 * the default names, clears the lock on the activity's current login user, and hands the list to
 * the adapter. The fragment shares state with SelectOriginContactPeopleSingleActivity through its
 * static fields: it reads allBranUserList, currentLoginUser and isShowNoLimit, and writes noLimit.
 * Picking a row turns noLimit off and sets the radio from the checked count. Any change the user
 * makes to the radio clears every row and turns noLimit on.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public class OriginAllContactSingleFragment extends Fragment {
    LinearLayout selectAllLayout;
    RadioButton selectAllRadio;
    RecyclerView recyclerView;
    LetterIndexBubbleView letterIndexView;
    private OriginAllContactSingleAdapter adapter;
    private SelectOriginContactPeopleSingleActivity activity;
    private LinearLayoutManager layoutManager;
    /**
     * False while the radio is set from code, so that onSelectAllChanged does not clear the rows
     * in response.
     */
    private boolean checkListenerEnabled;

    //数据源
    private List<BranchUser> userList = new ArrayList<>();
    private List<String> unCheckAbleImNameList;
    private List<String> defaultCheckedImNameList;

    public OriginAllContactSingleFragment() {
    }

    /**
     * The arguments bundle is left empty. The lists arrive only through the setters, which must
     * run before the view is created.
     */
    public static OriginAllContactSingleFragment newInstance() {
        Bundle args = new Bundle();
        OriginAllContactSingleFragment fragment = new OriginAllContactSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_origin_allcontact_single, container, false);
        // initView creates the adapter that bindListeners and initData rely on.
        initView(view);
        bindListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume, so each radio matches its user's current checked flag.
        adapter.notifyDataSetChanged();
    }

    public OriginAllContactSingleFragment setDefaultCheckedImNameList(List<String> defaultCheckedImNameList) {
        this.defaultCheckedImNameList = defaultCheckedImNameList;
        return this;
    }

    /**
     * Must be called before the view is created, because initData reads this list only once.
     */
    public OriginAllContactSingleFragment setUnCheckAbleImNameList(List<String> unCheckAbleImNameList) {
        this.unCheckAbleImNameList = unCheckAbleImNameList;
        return this;
    }


    private void initView(View view) {
        selectAllLayout = view.findViewById(R.id.li1);
        selectAllRadio = view.findViewById(R.id.cb_allSelect);
        recyclerView = view.findViewById(R.id.rv_departmentList);
        letterIndexView = view.findViewById(R.id.letter_index_view);
        // The radio row shows only when the activity's static isShowNoLimit is true.
        selectAllLayout.setVisibility(SelectOriginContactPeopleSingleActivity.isShowNoLimit ? View.VISIBLE : View.GONE);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OriginAllContactSingleAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        selectAllRadio.setOnCheckedChangeListener(this::onSelectAllChanged);
        letterIndexView.bindRecyclerView(recyclerView);
        adapter.setCalculateTotalListener(this::onCalculateTotal);
        checkListenerEnabled = true;
    }


    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (!checkListenerEnabled) return;
        // Runs on any change made by the user, whether the radio is ticked or not. Every row is
        // cleared and noLimit is turned on.
        deselectAll();
        SelectOriginContactPeopleSingleActivity.noLimit = true;
    }


    private void initData() {
        activity = ((SelectOriginContactPeopleSingleActivity) getActivity());
        List<BranchUser> allBranUserList = SelectOriginContactPeopleSingleActivity.allBranUserList;
        // For a null or empty list nothing is loaded, and the adapter gets no list.
        if (allBranUserList == null || allBranUserList.size() == 0) {
            return;
        }
        // A user matches on the bare name or on the name with the suffix added. A match is locked
        // and forced checked, and the inner loop stops at the first match.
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
                    // Runs after the locking pass and accepts the same two name forms, so a name
                    // on both lists stays locked.
                    if ((user.getImUserName() + "@im.example").equals(imName) || user.getImUserName().equals(imName)) {
                        user.setChecked(true);
                        break;
                    }
                }
            }
        }
        BranchOrganization currentLoginUser = SelectOriginContactPeopleSingleActivity.currentLoginUser;
        // Clears the not-checkable flag on the activity's current login user object, if there is
        // one.
        if (currentLoginUser != null) {
            currentLoginUser.setNotAbleCheck(false);
        }
        setDataList(allBranUserList);
        activity.caculateAllContactSelectedUser();
        // noLimit takes the radio's state at the end of loading. No code in this method sets the
        // radio before this point.
        SelectOriginContactPeopleSingleActivity.noLimit = selectAllRadio.isChecked();
    }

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
     * Called by the adapter for each cleared or newly checked user. The activity recount is
     * skipped while the activity is finishing or destroyed.
     */
    private void onCalculateTotal(int total, boolean checked) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ((SelectOriginContactPeopleSingleActivity) getActivity()).caculateAllContactSelectedUser();
        }
        updateSelectAllState(checked);

    }

    /**
     * 选中一个联系人的时候
     *
     * @param addOrRemove add 增加  false为减少
     */
    private void updateSelectAllState(boolean addOrRemove) {
        // The listener is off while the radio is set from code.
        checkListenerEnabled = false;
        if (addOrRemove) {
            // A row was picked, so noLimit is off. The radio ends up ticked only if every row is
            // checked, for example a list of one user who was just picked.
            SelectOriginContactPeopleSingleActivity.noLimit = false;
            selectAllRadio.setChecked(countCheckedUsers() == userList.size());
        } else {
            // A user was cleared, so the radio is unticked.
            selectAllRadio.setChecked(false);
        }
        checkListenerEnabled = true;
    }

    private void selectAll() {
        if (userList == null || userList.size() == 0)
            return;
        for (BranchUser user : userList) {
            user.setChecked(true);
        }
        adapter.notifyDataSetChanged();
        activity.caculateAllContactSelectedUser();
    }

    /**
     * Clears every row, locked or not, then redraws the rows and asks the activity to recount.
     */
    private void deselectAll() {
        if (userList == null || userList.size() == 0)
            return;
        for (BranchUser user : userList) {
            user.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        activity.caculateAllContactSelectedUser();
    }

    /**
     * Copies the users into the fragment's own list, and the adapter is given that same object, so
     * countCheckedUsers matches what is shown.
     */
    private void setDataList(List<BranchUser> userList) {
        this.userList.clear();
        this.userList.addAll(userList);
        adapter.setList(this.userList);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }
}
