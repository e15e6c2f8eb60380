/*
 * A tree node for an enterprise contact list: a department when isBranch is true, or a person
 * through the BranchUser subclass, with both kinds mixed in one children list. getChildBranch
 * pulls the department children into a fresh list on each call, while getChildUser casts the other
 * children to BranchUser and caches them in result. Selection flags and counts are stored on each
 * node beside its tree links. Equality climbs the parent chain, so each parent must be set before
 * nodes are compared or hashed.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BranchOrganization implements Serializable, ContactTypeInterface {
    /**
     * 搜索到列表的个数
     */
    private int num;
    /**
     * 筛选出来的个数
     */
    private int checkedNum;
    /**
     * 已经存在群里的人员个数
     */
    private int notAbleCheckNum;
    /**
     * 是否是部门
     */
    private boolean isBranch;
    /**
     * 部门名称
     */
    private String name;
    /**
     * 部门在企业里的完整路径
     */
    private String fullpath;
    /**
     * 部门在企业里的上下级
     */
    private int seq;

    /**
     * 父级
     */
    private BranchOrganization parent;

    /**
     * 是否已选中 默认false
     */
    private boolean isChecked;
    /**
     * 是否不可选中 默认false
     * true时 则为已存在群聊中,不可选
     */
    private boolean isNotAbleCheck;
    /**
     * Every child whose isBranch is false must be a BranchUser, because getChildUser casts those
     * children.
     */
    private List<BranchOrganization> children;
    /**
     * Holds the users found by getChildUser. It starts empty and is filled once.
     */
    private List<BranchUser> result = new ArrayList<>();

    public BranchOrganization() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BranchOrganization)) return false;
        BranchOrganization that = (BranchOrganization) o;
        // seq and isBranch must always match. The text fields below are compared only when both
        // sides have them.
        boolean result = getSeq() == that.getSeq() && isBranch() == that.isBranch();
        // Name wins over fullpath. For example, names "A" and "A" match whatever the paths are. If
        // either name is empty, the paths are compared instead, so "x/y" against "x/y" match. If a
        // name and a path are each missing on one side, no text is compared at all.
        if (!TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(that.getName())) {
            result = result && getName().equals(that.getName());
        } else if (!TextUtils.isEmpty(getFullpath()) && !TextUtils.isEmpty(that.getFullpath())) {
            result = result && getFullpath().equals(that.getFullpath());
        }
        // Objects.equals calls equals on the parents, so the check recurses up to the roots. Two
        // roots with null parents pass this step.
        return result && Objects.equals(getParent(), that.getParent());
    }

    /**
     * 获取checkNum值
     *
     * @return 有值返回 无值返回0
     */
    public int getCheckedNum() {
        return checkedNum;
    }

    /**
     * 获取子分支
     */
    public List<BranchOrganization> getChildBranch() {
        // The caller gets a new list, so adding to it or removing from it leaves children
        // unchanged.
        List<BranchOrganization> results = new ArrayList<>();
        if (this.children != null) {
            for (BranchOrganization child : children) {
                if (child.isBranch) {
                    results.add(child);
                }
            }
        }
        return results;
    }

    /**
     * 获取用户
     */
    public List<BranchUser> getChildUser() {
        // Once result is non-empty, it is returned as it stands, so users added later or a list
        // passed to setChildren afterwards are not seen. If no user children are found, the list
        // stays empty and the scan runs again on the next call.
        if (CommonUtils.isListNotEmpty(result)) {
            return result;
        }
        if (this.children != null) {
            for (BranchOrganization child : children) {
                if (!child.isBranch) {
                    this.result.add((BranchUser) child);
                }
            }
        }
        return result;
    }

    public List<BranchOrganization> getChildren() {
        return children;
    }

    public String getFullpath() {
        return fullpath;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取notAbleCheckNum
     *
     * @return 有值返回 无值返回0
     */
    public int getNotAbleCheckNum() {
        return notAbleCheckNum;
    }

    public int getNum() {
        return num;
    }

    public BranchOrganization getParent() {
        return parent;
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public int hashCode() {
        // Only the fields that equals always compares are hashed. The parent is hashed too, so
        // this also walks up the ancestor chain.
        return Objects.hash(getSeq(), isBranch(), getParent());
    }

    public boolean isBranch() {
        return isBranch;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 是否不可选中
     */
    public boolean isNotAbleCheck() {
        return isNotAbleCheck;
    }

    public void setBranch(boolean branch) {
        isBranch = branch;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public void setChildren(List<BranchOrganization> children) {
        this.children = children;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotAbleCheck(boolean notAbleCheck) {
        isNotAbleCheck = notAbleCheck;
    }

    public void setNotAbleCheckNum(int notAbleCheckNum) {
        this.notAbleCheckNum = notAbleCheckNum;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setParent(BranchOrganization parent) {
        this.parent = parent;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Departments report 1024 and BranchUser reports 1025, so the two kinds of row can be told
     * apart by this value.
     */
    @Override
    public int getItemViewType() {
        return 1024;
    }
}
