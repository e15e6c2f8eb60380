/*
 * A marker list item with no data, reporting the branch-path view type.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo

class BranchPathBo : ContactTypeInterface{
    override fun getItemViewType(): Int {
        return ContactTypeInterface.ITEM_TYPE_BRANCH_PATH
    }
}
