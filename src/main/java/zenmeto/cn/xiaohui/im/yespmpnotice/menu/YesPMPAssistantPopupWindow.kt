/*
 * Adds two account-association entries to the shared extra-function popup, and each entry opens a
 * screen from the hosting activity. bindView lets the base class bind first, then appends both
 * entries to mFunctionList, so they come after anything the base class already put there.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.menu

import android.app.Activity
import android.content.Intent
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.accountassociation.DelAccountActivity
import zenmeto.cn.xiaohui.main.AddAssociateActivity

class YesPMPAssistantPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {

    companion object {
        const val ADD_CONFIRM_DIALOG_TAG = "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG"
    }

    /**
     * Starts the add-associate screen from the activity that owns this popup.
     */
    private fun startAddAssociateActivity() {
        mActivity.startActivity(Intent(mActivity, AddAssociateActivity::class.java))
    }

    private fun startDelAccountActivity() {
        mActivity.startActivity(Intent(mActivity, DelAccountActivity::class.java))
    }

    override fun bindView(holder: GenericViewHolder?) {
        super.bindView(holder)
        // Because of the safe call, both entries are skipped silently when mFunctionList is null;
        // the lambda given to ExtraFunction does the navigation.
        mFunctionList?.add(ExtraFunction(R.drawable.icon_add_domain_more, Cxt.getStr(R.string.associate_manage_add)){
            startAddAssociateActivity()
        })
        mFunctionList?.add(ExtraFunction(R.drawable.icon_manage_domain_more, Cxt.getStr(R.string.associate_manage)){
            startDelAccountActivity()
        })
    }
}
