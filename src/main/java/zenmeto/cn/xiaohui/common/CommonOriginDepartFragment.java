/*
 * Shows one level of the organization tree in a contact picker. The node held in the static
 * CommonSelectContactPeopleActivity.currentBranchOrganization supplies the header path, the list
 * of child branches and, when it has direct users, an embedded OriginMemberFragment. Tapping a
 * branch stores it in that static field and replaces the activity's container with a fresh
 * instance, so each level reads the shared field when its view is built. A check-all box marks or
 * clears every selectable descendant. After any change the fragment recomputes checked counts,
 * syncs the box without re-firing it, and reports the number of checked child branches to the host
 * activity.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.OriginMemberFragment;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.skin.SkinService;

public class CommonOriginDepartFragment extends Fragment{
    /**
     * Tag under which the embedded member list is added, so select-all and deselect-all can find
     * that fragment again and refresh it.
     */
    private static final String MEMBER_FRAGMENT_TAG = "memberframent";
    private static final String HIGHLIGHT_COLOR = "#0FC5B7";
    private static final int DEFAULT_NUM = 0;
    RecyclerView departmentRecyclerView;
    TextView originNameText;
    LinearLayout memberContainer;
    LinearLayout emptyView;
    private CommonDepartmentListAdapter departmentAdapter;
    /**
     * 当前页面需要显示的分部门
     */
    private List<BranchOrganization> branchList;
    /**
     * Gate for the check-all listener. It is false while code sets the box itself, so a
     * programmatic setChecked(false) does not clear every child selection.
     */
    private boolean checkEventsEnabled;
    private CheckBox checkAllBox;
    //activity的宿主
    private Activity activity;

    public CommonOriginDepartFragment() {
        // Required empty public constructor
    }

    public static CommonOriginDepartFragment newInstance() {
        Bundle args = new Bundle();
        CommonOriginDepartFragment fragment = new CommonOriginDepartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 0 for a null or empty list; otherwise it returns the sum of each branch's stored
     * checked count. Deeper descendants are not visited here, only the getCheckedNum values
     * already held by these branches.
     */
    private static int countCheckedNum(List<BranchOrganization> branchOrganization) {
        if (branchOrganization == null || branchOrganization.size() <= 0) {
            return DEFAULT_NUM;
        }
        return sumCheckedNum(branchOrganization,DEFAULT_NUM);
    }

    /**
     * Adds each branch's getCheckedNum to num and returns the total; for example, counts 2 and 3
     * with a start of 0 give 5.
     */
    private static int sumCheckedNum(List<BranchOrganization> branchOrganization,int num) {
        if(branchOrganization == null || branchOrganization.size() == 0){
            return num;
        }
        for (BranchOrganization organization : branchOrganization) {
            num += organization.getCheckedNum();
        }
        return num;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and listeners wired before initData runs, because initData fills the
        // adapter that bindViews creates.
        View view = inflater.inflate(R.layout.fragment_origin_department, container, false);
        bindViews(view.getContext(), view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // Rebinds the branch rows on return, since check states in the shared tree may have
        // changed while another screen was showing.
        if(departmentAdapter!=null){
            departmentAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    private void bindViews(Context context,View view) {
        departmentRecyclerView = (RecyclerView) view.findViewById(R.id.rvDepartmentList);
        originNameText = (TextView) view.findViewById(R.id.tvOriginName);
        memberContainer = (LinearLayout) view.findViewById(R.id.llMemberFragment);
        emptyView = (LinearLayout) view.findViewById(R.id.llEmpty);
        // Without a current node the views stay unwired (no adapter, row listeners or check-all
        // handling), and initData returns early as well.
        if(CommonSelectContactPeopleActivity.currentBranchOrganization == null){
            return;
        }
        this.activity = getActivity();
        List<BranchUser> childUser = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildUser();
        List<BranchOrganization> childBranch = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildBranch();
        checkAllBox = view.findViewById(R.id.cbCheckAll);
        // The member fragment is attached only when the node has direct users, under
        // MEMBER_FRAGMENT_TAG so later lookups find it.
        if(childUser!=null && childUser.size()>0){
            memberContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(R.id.llMemberFragment, new OriginMemberFragment(), MEMBER_FRAGMENT_TAG).commit();
        }else{
            memberContainer.setVisibility(View.GONE);
        }
        if(childBranch!=null && childBranch.size()>0){
            departmentRecyclerView.setVisibility(View.VISIBLE);
        }else {
            departmentRecyclerView.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        departmentRecyclerView.setLayoutManager(linearLayoutManager);
        departmentAdapter = new CommonDepartmentListAdapter();
        departmentRecyclerView.setAdapter(departmentAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,linearLayoutManager.getOrientation());
        departmentRecyclerView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        // Tapping a row drills into that branch, and a check change in a row triggers a recount
        // for this level.
        departmentAdapter.setListener(branchOrganization-> openBranch(branchOrganization));
        departmentAdapter.setCaculateTotalListener((checkNum,isAdd)-> onCheckCountChanged(checkNum, isAdd));
        // A user toggle marks or clears the whole subtree; it is ignored while checkEventsEnabled
        // is false.
        checkAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!checkEventsEnabled){
                return;
            }
            if(isChecked){
               selectAllChildren();
            }else {
                deselectAllChildren();
            }
        });
        // The listener reacts only from here on, once every view and adapter above is in place.
        checkEventsEnabled = true;
    }

    private static void openBranch(BranchOrganization branchOrganization) {
        // The new fragment reads this static field in onCreateView, so it is set before the
        // replacement transaction is built.
        CommonSelectContactPeopleActivity.currentBranchOrganization =branchOrganization;
        CommonSelectContactPeopleActivity.fragmentManager
                .beginTransaction()
                .replace(R.id.li_fragment, CommonOriginDepartFragment.newInstance(), "departfragment")
                .commit();
    }

    /**
     * 勾选子组织后需要统计选中的人数
     */
    private void onCheckCountChanged(int updateNum, boolean checkChoice) {
        // Order matters: the box is synced from the children's counts, then this node's own count
        // is rewritten, then the activity is told the new total.
        updateCheckBoxState();
        // 更新父节点的选中数量
        updateCheckedNum();
        notifySelectionChanged();
    }
    /**
     * 勾选子组织后需要统计选中的人数
     */
    private void updateCheckedNum() {
        // Sums only the direct children's stored counts and writes the total to the current node.
        // With no children, the node's count is set to 0.
        int checkedChildNum = DEFAULT_NUM;
        List<BranchOrganization> children = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildren();
        if(children!=null && children.size() >0){
            checkedChildNum = sumCheckedNum(children,DEFAULT_NUM);
        }
        CommonSelectContactPeopleActivity.currentBranchOrganization.setCheckedNum(checkedChildNum);
    }

    private void initData() {
        if(CommonSelectContactPeopleActivity.currentBranchOrganization == null) {
            return;
        }
        branchList = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildBranch();
        String text = "";
        if(!TextUtils.isEmpty(CommonSelectContactPeopleActivity.currentBranchOrganization.getFullpath())){
            originNameText.setVisibility(View.VISIBLE);
            // Only the root level (no parent) adds the member count after the path; for example,
            // path "Sales" with 12 members shows "Sales（12人）".
            if(CommonSelectContactPeopleActivity.currentBranchOrganization.getParent()==null){
                text= CommonSelectContactPeopleActivity.currentBranchOrganization.getFullpath()
                        +"（"+CommonSelectContactPeopleActivity.currentBranchOrganization.getNum()+"人）" ;
            }else {
                text= CommonSelectContactPeopleActivity.currentBranchOrganization.getFullpath();
            }
            originNameText.setText(text);
        }else {
            originNameText.setVisibility(View.GONE);
        }
        // Runs even when the header is hidden, colouring each occurrence of the node's own name
        // inside whatever text the header holds.
        highlightDepartName(originNameText.getText(),originNameText,CommonSelectContactPeopleActivity.currentBranchOrganization.getName());
        departmentAdapter.setList(branchList);
        departmentAdapter.notifyDataSetChanged();
        //更新checkbox的状态
        updateCheckBoxState();
        // 更新选中数量
        updateCheckedNum();
        // The empty view stays visible only when there are no child branches and no direct users;
        // the check below hides it again when users exist.
        if(CommonUtils.isListEmpty(branchList)){
            //如果没有部门直属用户且没有分部门展示空白
            departmentRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            departmentRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if(CommonSelectContactPeopleActivity.currentBranchOrganization.getChildUser() != null &&
        !CommonSelectContactPeopleActivity.currentBranchOrganization.getChildUser().isEmpty()){
            emptyView.setVisibility(View.GONE);
        }

    }
    /**
     * 为了避免与用户操作的事件冲突而引发事件循环
     */
    public void updateCheckBoxState() {
        checkEventsEnabled = false;
        // The box is checked when the member total is positive and equals the children's summed
        // checked counts; for example, 8 members with children holding 5 and 3 checked. A total of
        // 0 always leaves the box cleared.
        Integer memberNum = CommonSelectContactPeopleActivity.currentBranchOrganization.getNum();
        List<BranchOrganization> children = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildren();
        int num = countCheckedNum(children);
        if(memberNum > 0 &&memberNum == num){
            checkAllBox.setChecked(true);
        }else {
            checkAllBox.setChecked(false);
        }
        checkEventsEnabled = true;
    }

    /**
     * 全选
     */
    private void selectAllChildren() {
        List<BranchOrganization> children = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildren();
        if(children!=null && children.size()> 0) {
            setChildrenChecked(children, true);
        }
        // Only selectable branches changed above. The branch rows and the member list are now
        // refreshed, and the activity gets the new count.
        departmentAdapter.notifyDataSetChanged();
        OriginMemberFragment memberFragment = (OriginMemberFragment) getChildFragmentManager().findFragmentByTag(MEMBER_FRAGMENT_TAG);
        if(memberFragment!=null){
            memberFragment.notifyAdapter();
        }
        notifySelectionChanged();
    }

    /**
     * 取消全选
     */
    private void deselectAllChildren() {
        List<BranchOrganization> children = CommonSelectContactPeopleActivity.currentBranchOrganization.getChildren();
        if(children!=null && children.size()> 0) {
            setChildrenChecked(children, false);
        }
        // Same refresh sequence as select-all, after every selectable branch has been cleared.
        departmentAdapter.notifyDataSetChanged();
        OriginMemberFragment memberFragment = (OriginMemberFragment) getChildFragmentManager().findFragmentByTag(MEMBER_FRAGMENT_TAG);
        if(memberFragment!=null){
            memberFragment.notifyAdapter();
        }
        notifySelectionChanged();
    }
    /**
     * 联系人计算选中了多少人
     */
    private void notifySelectionChanged() {
        //通知activity更新已选中的总数
        if(activity != null && activity instanceof CalculateSelectContactListener ){
            ((CalculateSelectContactListener)activity).onCalculateChange(true, getSelectedList(true).size());
        }

    }

    /**
     * Walks the subtree depth first. A child flagged isNotAbleCheck is skipped together with all
     * its descendants. Every other child gets the flag and a checked count equal to its full
     * member count when checked, or 0 when cleared, before its own children are processed.
     */
    private void setChildrenChecked(List<BranchOrganization> children, boolean checked) {
        for (BranchOrganization child : children) {
            //如果不能选则不改变状体
            if(child.isNotAbleCheck()){
                continue;
            }else {
                child.setChecked(checked);
            }
            //更新勾选状态
            if(child.isChecked()){
                child.setCheckedNum(child.getNum());
            }else {
                child.setCheckedNum(0);
            }
            List<BranchOrganization> subChildren = child.getChildren();
            // 如果子节点还有下级组织，递归处理
            if (subChildren != null && subChildren.size()>0) {
                setChildrenChecked(subChildren, checked);
            }
        }
    }
    /**
     * 高亮显示字体
     * @param name
     */
    private void highlightDepartName(CharSequence text,TextView smsContentText,String name) {
        if(name == null){
            return;
        }
        // 创建匹配模式
        Pattern highlightPattern = Pattern.compile(Pattern.quote(name));
        Matcher highlightMatcher = highlightPattern.matcher(text);
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(text);
        // Each occurrence gets its own span; for example, name "IT" in "IT/IT Support" colours
        // both matches.
        while (highlightMatcher.find()) {
            int start = highlightMatcher.start();
            int end = highlightMatcher.end();
            // The highlight colour comes from the current skin's title bar colour.
            int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
            highlightedText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        smsContentText.setMovementMethod(LinkMovementMethod.getInstance());
        smsContentText.setText(highlightedText);
    }

    /**
     * Looks only at the direct child branches of this level, not deeper ones. Passing false
     * returns the unchecked branches instead, and a null or empty list yields an empty result.
     */
    public List<BranchOrganization> getSelectedList(boolean checked){
        List<BranchOrganization> selectedData = new ArrayList<>();
        if(CommonUtils.isListEmpty(branchList)){
            return selectedData;
        }
        for (int i = 0; i < branchList.size(); i++) {
            BranchOrganization organization  = branchList.get(i);
            if (organization.isChecked() == checked) {
                selectedData.add(organization);
            }
        }
        return selectedData;
    }
}
