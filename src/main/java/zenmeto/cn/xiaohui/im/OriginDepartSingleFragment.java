/*
 * Shows one level of the organization tree for single-choice contact picking: the department's
 * full path with its leading part coloured, its child departments in a list, and its members in a
 * nested member fragment. All state is shared through static fields on
 * SelectOriginContactPeopleSingleActivity: currentBranchOrganization names the department shown,
 * and noLimit records the no-limit choice. Tapping a child department sets that field and replaces
 * this fragment with a new one. Check changes roll counts up into the current department, refresh
 * the all-select button and ask the activity to recount selections.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

public class OriginDepartSingleFragment extends Fragment {


    LinearLayout noLimitLayout;
    RecyclerView departmentListView;
    TextView originNameView;
    LinearLayout memberContainer;
    private RadioButton allSelectBox;
    private DepartmentListSingleAdapter departmentAdapter;
    private static final String highlightColor = "#0FC5B7";
    /**
     * Off while updateCheckBoxState sets the button from code, so that change is not taken as the
     * user's no-limit choice, which would clear every selection below this department.
     */
    private boolean checkListenerEnabled;
    /**
     * Tag of the child member fragment, used by clearChildrenChecked to find it again.
     */
    private final String memberFragmentTag = "memberframent";





    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_origin_department_single, container, false);
        // initViews must run before initData, which fills the views and the adapter that initViews
        // creates.
        initViews(view.getContext(), view);
        initData();
        return view;
    }

    /**
     * Adds each direct child's checkedNum to checkednum and returns the sum. It does not descend,
     * so deeper levels count only through the checkedNum already stored on each child. A null or
     * empty list returns checkednum unchanged; children holding 2 and 3 with a start of 0 give 5.
     */
    private static int countChecked(List<BranchOrganization> children,int checkednum){
        if (children==null||children.size()==0){
            return checkednum;
        }
        for (BranchOrganization child : children) {
            checkednum = checkednum + child.getCheckedNum();
        }
        return checkednum;
    }

    /**
     * Sum of the given departments' checked counts, or 0 for a null or empty list.
     */
    private static int totalChecked(List<BranchOrganization> branchOrganization){
        int checkednum = 0;
        if (branchOrganization!=null&&branchOrganization.size()>0){
            checkednum = countChecked(branchOrganization, checkednum);
        }
        return checkednum;
    }

    private void initViews(Context context,View view) {
        // With no current department nothing is bound, and initData makes the same check and
        // returns too.
        if (SelectOriginContactPeopleSingleActivity.currentBranchOrganization==null){
            return;
        }
        noLimitLayout = (LinearLayout)view.findViewById(R.id.li1);
        departmentListView = (RecyclerView) view.findViewById(R.id.rv_departmentList);
        originNameView = (TextView)view.findViewById(R.id.tv_originName);
        memberContainer = (LinearLayout)view.findViewById(R.id.li_memberFragment);
        // The no-limit row is shown only when the activity asks for it.
        noLimitLayout.setVisibility(SelectOriginContactPeopleSingleActivity.isShowNoLimit?View.VISIBLE:View.GONE);
        List<BranchUser> childUser = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildUser();//部门人员
        List<BranchOrganization> childBranch = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildBranch();//子部门
        allSelectBox = view.findViewById(R.id.cb_allSelect);
        if (childUser!=null&&childUser.size()>0){
            //部门人员存在
            memberContainer.setVisibility(View.VISIBLE);
            // Added only when this department has members, and as a child fragment so
            // clearChildrenChecked can find it by memberFragmentTag.
            getChildFragmentManager().beginTransaction().replace(R.id.li_memberFragment,new OriginMemberSingleFragment(),memberFragmentTag).commit();
        }else {
            memberContainer.setVisibility(View.GONE);
        }
        if (childBranch!=null&&childBranch.size()>0){
            //子部门存在
            departmentListView.setVisibility(View.VISIBLE);
        }else {
            departmentListView.setVisibility(View.GONE);
        }

        departmentListView.setLayoutManager(new LinearLayoutManager(context));
        departmentAdapter = new DepartmentListSingleAdapter();
        departmentListView.setAdapter(departmentAdapter);
        // Tapping a child department opens it; a checked-count change in the list runs
        // onChildCountChanged.
        departmentAdapter.setListener(OriginDepartSingleFragment::openDepartment);
        departmentAdapter.setCalculateTotalListener(this::onChildCountChanged);
        allSelectBox.setOnCheckedChangeListener(this::onAllSelectChanged);
        // Turned on only after the listener is attached, so user changes from now on are acted on.
        checkListenerEnabled = true;
    }

    /**
     * currentBranchOrganization must be set before the replace, because the new fragment reads it
     * in onCreateView. The tag departfragment is how the member fragment finds the department
     * fragment on screen.
     */
    private static void openDepartment(BranchOrganization branchOrganization) {
        SelectOriginContactPeopleSingleActivity.currentBranchOrganization = branchOrganization;
        SelectOriginContactPeopleSingleActivity.fragmentManager.beginTransaction()
                .replace(R.id.li_fragment,
                        OriginDepartSingleFragment.newInstance(),
                        "departfragment").commit();;
    }
    /**
     * Refreshes the all-select button and this department's checked count from its children. Then,
     * if the activity is still alive, it has the activity recount every selected user.
     */
    private void onChildCountChanged(int total,boolean isIncrease){
        updateCheckBoxState();
        updateCurrentCheckedNum();
        if (getActivity()==null||getActivity().isFinishing()||getActivity().isDestroyed()){
            return;
        }
        ((SelectOriginContactPeopleSingleActivity)getActivity()).caculateAllSelectedUser();
    }

    /**
     * Ignored while updateCheckBoxState sets the button. Any other change, checked or unchecked,
     * clears every selection below this department and sets the no-limit choice.
     */
    private void onAllSelectChanged(CompoundButton compoundButton, boolean checked){
        if (!checkListenerEnabled){
            return;
        }
        clearChildrenChecked();
        SelectOriginContactPeopleSingleActivity.noLimit = true;
    }

    private void initData() {
        //初始化数据，比如根节点下所在部门及对应部门人员
        BranchOrganization branchOrganization = SelectOriginContactPeopleSingleActivity.currentBranchOrganization;
        if (branchOrganization==null){
            return;
        }
        List<BranchOrganization> childBranch = branchOrganization.getChildBranch();
        // highlightText restyles whatever text is already in the view, so the plain path has to be
        // set first.
        originNameView.setText(SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getFullpath());
        highlightText(originNameView.getText(),originNameView,SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getName());
        departmentAdapter.setList(childBranch);
        departmentAdapter.notifyDataSetChanged();
        updateCheckBoxState();
        updateCurrentCheckedNum();
        // noLimit starts from the button state computed above. It is true only when the
        // department's total is above 0 and its children's checked counts add up to that total.
        SelectOriginContactPeopleSingleActivity.noLimit = allSelectBox.isChecked();

    }

    /**
     * Sets the check state on each department and on every descendant reached through getChildren.
     * checkedNum becomes getNum when checked and 0 when not; checking a department whose getNum is
     * 4 gives checkedNum 4. The list must not be null.
     */
    private void setCheckedRecursive(List<BranchOrganization> branchOrganizationList,boolean checkState){
        for (BranchOrganization branchOrganization : branchOrganizationList) {
            branchOrganization.setChecked(checkState);
            if (branchOrganization.isChecked()) {
                branchOrganization.setCheckedNum(branchOrganization.getNum());
            } else {
                branchOrganization.setCheckedNum(0);
            }
            List<BranchOrganization> children = branchOrganization.getChildren();
            if (children!=null&&children.size()>0){
                setCheckedRecursive(children,checkState);
            }
        }
    }

    /**
     * The name is matched as literal text, and each match colours the text from index 0 up to where
     * that match starts. For example, path "A/B/C" with name "C" colours "A/B/". A null name
     * leaves the text plain.
     */
    private void highlightText(CharSequence charSequence, TextView textView, String highlightText){
        if (highlightText==null){
            return;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(highlightText));
        Matcher matcher = pattern.matcher(charSequence);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);

        while (matcher.find()) {
            int start = matcher.start();
            stringBuilder.setSpan(new ForegroundColorSpan(CommonUtils.parseColor(highlightColor)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder);
    }


    /**
     * The arguments bundle is empty; the fragment takes its department from the activity's static
     * field.
     */
    public static OriginDepartSingleFragment newInstance() {

        Bundle args = new Bundle();
        OriginDepartSingleFragment fragment = new OriginDepartSingleFragment();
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
        // Redraws the list on return, so check changes made in deeper departments show here.
        if (departmentAdapter!=null){
            departmentAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Unchecks every department below the current one and redraws the department list and, if it
     * exists, the member list. The activity then recounts if it is still alive.
     * currentBranchOrganization must be set.
     */
    private void clearChildrenChecked(){
        List<BranchOrganization> children = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildren();
        if (children!=null&&children.size()>0){
            setCheckedRecursive(children,false);
        }
        departmentAdapter.notifyDataSetChanged();
        OriginMemberSingleFragment fragment = (OriginMemberSingleFragment) getChildFragmentManager().findFragmentByTag(memberFragmentTag);
        if (fragment!=null){
            fragment.notifyAdapter();
        }
        if (getActivity()==null||getActivity().isFinishing()||getActivity().isDestroyed()){
            return;
        }
        ((SelectOriginContactPeopleSingleActivity)getActivity()).caculateAllSelectedUser();
    }

    public void updateCheckBoxState(){
        //更新全选状态
        checkListenerEnabled = false;
        Integer total = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getNum();
        int totalChecked = totalChecked(SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildren());
        // Checked only when the department has members and its children's checked counts equal its
        // total. For example, a total of 5 with children at 2 and 3 checks it, and a total of 0
        // leaves it unchecked.
        if (total>0&&total==totalChecked){
            allSelectBox.setChecked(true);
        }else {
            allSelectBox.setChecked(false);
        }
        checkListenerEnabled = true;
    }

    /**
     * Stores on the current department the sum of its direct children's checked counts, or 0 when
     * it has none. OriginMemberSingleFragment writes the same field with its count of checked
     * members.
     */
    private void updateCurrentCheckedNum(){
        int checkedNum = 0;
        List<BranchOrganization> children = SelectOriginContactPeopleSingleActivity.currentBranchOrganization.getChildren();
        if (children!=null&&children.size()>0){
            checkedNum = countChecked(children, checkedNum);
        }
        SelectOriginContactPeopleSingleActivity.currentBranchOrganization.setCheckedNum(checkedNum);
    }
}
