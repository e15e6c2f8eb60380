/*
 * A marker list item with no data, reporting the check-all view type.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo

class BranchCheckAll: ContactTypeInterface {

    override fun getItemViewType(): Int {
        return ContactTypeInterface.ITEM_TYPE_BRANCH_CHECK_ALL
    }
}
