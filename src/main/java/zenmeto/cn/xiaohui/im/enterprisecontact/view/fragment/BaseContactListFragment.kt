/*
 * Base class for the contact list fragments. It passes loading dialog show and hide calls to a
 * parent that implements EnterpriseContactParentInterface, and builds its adapter lazily from the
 * subclass's createAdapter. The refresh() method marks a refresh as started before calling the
 * subclass's onRefresh. The subclass then calls finishRefresh, which tells the parent to stop its
 * indicator only for refreshes that began this way.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.view.EnterpriseContactParentInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.IContactRefreshInterface

abstract class BaseContactListFragment : BaseXiaoHuiMvpFragment<ContactBookProtocol.Presenter>(),
    ContactBookProtocol.BaseContactView {
    val adapter by lazy { createAdapter() }
    var isRefreshing = false
    override fun showLoading(mask: Boolean) {
        val parent = parentFragment
        if (parent is EnterpriseContactParentInterface) {
            parent.onLoadingDialogShow(true, mask)
        }
    }

    override fun dismissLoading(mask: Boolean) {
        val parent = parentFragment
        if (parent is EnterpriseContactParentInterface) {
            parent.onLoadingDialogShow(false, mask)
        }
    }

    abstract fun createAdapter(): RecyclerAdapterSafe<RecyclerView.ViewHolder>?

    fun finishRefresh() {
        val pFragment = parentFragment
        // A load that did not start through refresh() leaves the parent's indicator alone, and the
        // flag is reset in either case.
        if (isRefreshing && pFragment != null && pFragment is IContactRefreshInterface) {
            pFragment.finishRefresh()
        }
        isRefreshing = false
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    fun refresh() {
        isRefreshing = true
        onRefresh()
    }

    abstract fun onRefresh()


    var isFragmentInit = false
    override fun initView(rootView: View) {
        // This flag is set only when this implementation of initView runs.
        isFragmentInit = true
    }


}
