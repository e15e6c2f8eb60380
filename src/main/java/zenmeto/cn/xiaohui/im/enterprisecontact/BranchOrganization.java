/*
 * Node of the enterprise contact tree: each node links to its parent and children, and isBranch
 * separates branch nodes from user nodes, which getChildUser expects to be BranchUser instances.
 * The checked and not-checkable fields carry selection state, but nothing here recomputes them, so
 * whoever changes selection must update the counts. Because parent and children are not transient,
 * serializing one node serializes every node reachable through them.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BranchOrganization implements Serializable {

    private String name;
    /**
     * Shown as the row count in BranchAdapter.
     */
    private Integer num;
    private Integer seq;
    private String fullpath;
    private BranchOrganization parent;
    private List<BranchOrganization> children;
    private boolean isBranch;//是否分支

    /**
     * Set only from outside; toggling it does not change checkedNum here or in any parent.
     */
    private boolean isChecked;

    private int checkedNum;//子树中已经选择的节点

    private boolean isNotAbleCheck;//是否是不可选的
    private int notAbleCheckNum;//树中不可选的节点数量

    public boolean isBranch() {
        return isBranch;
    }

    public void setBranch(boolean branch) {
        isBranch = branch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getFullpath() {
        return fullpath;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public BranchOrganization getParent() {
        return parent;
    }

    public void setParent(BranchOrganization parent) {
        this.parent = parent;
    }

    public List<BranchOrganization> getChildren() {
        return children;
    }

    public void setChildren(List<BranchOrganization> children) {
        this.children = children;
    }

    /**
     * Builds a new list of the children whose isBranch is true, in their original order; with no
     * children it returns an empty list rather than null.
     */
    public List<BranchOrganization> getChildBranch() {
        List<BranchOrganization> organizationList = new ArrayList<>();
        if (children != null) {
            for (BranchOrganization organization : children) {
                if (organization.isBranch) {
                    organizationList.add(organization);
                }
            }
        }
        return organizationList;
    }

    /**
     * Children with isBranch false are cast to BranchUser, so such a child of any other class
     * throws ClassCastException. The result is a new list, empty when children is null.
     */
    public List<BranchUser> getChildUser() {
        List<BranchUser> branchUserList = new ArrayList<>();
        if (children != null) {
            for (BranchOrganization organization : children) {
                if (!organization.isBranch) {
                    branchUserList.add((BranchUser) organization);
                }
            }
        }
        return branchUserList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isNotAbleCheck() {
        return isNotAbleCheck;
    }

    public void setNotAbleCheck(boolean notAbleCheck) {
        isNotAbleCheck = notAbleCheck;
    }

    public int getNotAbleCheckNum() {
        return notAbleCheckNum;
    }

    public void setNotAbleCheckNum(int notAbleCheckNum) {
        this.notAbleCheckNum = notAbleCheckNum;
    }
}
