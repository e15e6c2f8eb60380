/*
 * Adds three wallet entries to a popup of extra functions, each pairing an icon and label with a
 * handler that opens a screen from the host activity: scanning, the payment code, or the order
 * list.
 */
package zenmeto.cn.xiaohui.wallet

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.utils.JumpUtils

class NdbExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {

    override fun bindView(holder: GenericViewHolder?) {
        // The three entries go after whatever the parent binds, and nothing is added when
        // mFunctionList is null.
        super.bindView(holder)
        mFunctionList?.add(ExtraFunction(R.mipmap.ndb_menu_scan_icon, Cxt.getStr(R.string.clouder_menu_scan)) {openScan()})
        mFunctionList?.add(ExtraFunction(R.mipmap.ndb_menu_charge_icon, Cxt.getStr(R.string.xhpay_qrcode)) { openPaymentCode() })
        mFunctionList?.add(ExtraFunction(R.mipmap.ndb_menu_orderlist_icon, Cxt.getStr(R.string.xhpay_order_list)) { openOrderList() })
    }

    private fun openScan() {
        val intent = Intent(mActivity, ScanActivity::class.java)
        mActivity.startActivity(intent)
    }

    private fun openPaymentCode() {
        PaymentCodeActivity.start(mActivity)
    }

    private fun openOrderList() {
        runCatching {
            // The cast fails for a host that isn't a FragmentActivity, and runCatching swallows
            // that or any other error, so the tap then does nothing.
            JumpUtils.openNdbOrderList(mActivity as FragmentActivity)
        }
    }
}
