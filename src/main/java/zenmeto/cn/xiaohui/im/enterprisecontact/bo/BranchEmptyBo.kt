/*
 * A marker list item with no data, reporting the empty-branch view type.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo

class BranchEmptyBo: ContactTypeInterface {
    override fun getItemViewType(): Int {
        return  ContactTypeInterface.ITEM_TYPE_BRANCH_EMPTY;
    }
}
