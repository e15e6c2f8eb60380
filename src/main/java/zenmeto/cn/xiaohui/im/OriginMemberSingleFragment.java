/*
 * Lists the members of the activity's current department for single-choice picking. initData marks
 * the signed-in IM user's entry as not selectable and hands the member list to the adapter. On a
 * member check change, the fragment refreshes the all-select button of the department fragment
 * tagged departfragment. It then stores the number of checked members on the current department
 * and asks the activity to recount. The parent department fragment calls notifyAdapter to redraw
 * after it clears selections.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;

public class OriginMemberSingleFragment extends Fragment {
    private final static String TAG = "OriginMemberSingleFragment";
    RecyclerView memberListView;

    private OriginChildMemberSingleAdapter memberAdapter;




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_origin_member, container, false);
        initViews(view.getContext(), view);
        initData();
        return view;
    }

    private void initViews(Context context, View view) {
        memberListView = (RecyclerView) view.findViewById(R.id.rvMemberList);
        memberListView.setLayoutManager(new LinearLayoutManager(context));
        memberAdapter = new OriginChildMemberSingleAdapter();
        memberListView.setAdapter(memberAdapter);
        memberAdapter.setCalculateTotalListener(this::onMemberCheckChanged);
    }

    private void onMemberCheckChanged(int count,boolean isCheck){
        // A chosen member ends the no-limit choice.
        if (isCheck) {
            SelectOriginContactPeopleSingleActivity.noLimit = false;
        }
        // Looks up the department fragment in the activity's fragment manager under the tag that
        // openDepartment uses. If no fragment is found, the button refresh is skipped.
        OriginDepartSingleFragment fragment = (OriginDepartSingleFragment) SelectOriginContactPeopleSingleActivity.fragmentManager.findFragmentByTag("departfragment");
        if (fragment!=null){
            //更新全选状态
            fragment.updateCheckBoxState();
        }
        //更新当前部门的选择人数
        updateParentCheckedNum();
        // The activity recounts only while it is attached and not finishing or destroyed.
        if (getActivity()==null||getActivity().isFinishing()||getActivity().isDestroyed()){
            return;
        }
        ((SelectOriginContactPeopleSingleActivity)getActivity()).caculateAllSelectedUser();
    }

    /**
     * Counts the checked entries in the current department's member list and stores that count as
     * its checkedNum, replacing the old value. A null or empty list stores 0, and 3 members with 1
     * checked store 1.
     */
    private void updateParentCheckedNum(){
        if (SelectOriginContactPeopleSingleActivity.currentBranchOrganization==null){
            LogUtils.w(TAG,"updateParentCheckedNum, but currentBranchOrganization is null");
            return;
        }
        int countChecked = 0;
        List<BranchUser> childUser = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildUser();
        if (childUser!=null&&childUser.size()>0){
            for (BranchUser branchUser : childUser) {
                if (branchUser.isChecked()){
                    countChecked++;
                }
            }
        }
        SelectOriginContactPeopleSingleActivity.currentBranchOrganization.setCheckedNum(countChecked);
    }



    private void initData() {
        if (SelectOriginContactPeopleSingleActivity.currentBranchOrganization==null){
            LogUtils.w(TAG,"initData, but currentBranchOrganization is null");
            return;
        }
        // The department fragment adds this fragment only when this list is non-empty, so the list
        // is iterated directly.
        List<BranchUser> childUser = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildUser();
        for (BranchUser branchUser : childUser) {
            // The signed-in user's own entry is made uncheckable and unchecked, so users cannot
            // pick themselves.
            if (branchUser.getImUserName().equals(UserService.getInstance().getCurrentUser().getImUser())){
                branchUser.setNotAbleCheck(true);
                branchUser.setChecked(false);
            }
        }
        memberAdapter.setList(childUser);
        memberAdapter.notifyDataSetChanged();
    }


    /**
     * As with the department fragment, the arguments are empty and the data comes from the
     * activity's static field.
     */
    public static OriginMemberSingleFragment newInstance() {

        Bundle args = new Bundle();
        OriginMemberSingleFragment fragment = new OriginMemberSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Redraws before the base call, so changes made elsewhere show on return.
        notifyAdapter();
        super.onResume();
    }

    /**
     * Needs memberAdapter, which exists only after onCreateView has run.
     */
    public void notifyAdapter(){
        memberAdapter.notifyDataSetChanged();
    }
}
