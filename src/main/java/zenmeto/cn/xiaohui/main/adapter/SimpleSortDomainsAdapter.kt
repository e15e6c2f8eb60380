/*
 * Lists enterprises grouped by first letter. Each outer row is a DomainAdapterInfo that shows a
 * letter header and hosts a nested RecyclerView of its ChatServerInfo entries. The SectionIndexer
 * methods map between positions and the character code of firstDomainLetter's first char, and that
 * mapping decides where headers appear. searchKeyWord is passed to every nested DomainViewList.
 * When a nested entry is tapped, associatedUsers is checked first. A matching cached account opens
 * a confirm dialog that can switch to that account through AssociateAccountService, and otherwise
 * the entry goes to the ItemSelectListener.
 */
package zenmeto.cn.xiaohui.main.adapter

import android.content.Context
import android.view.View
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo
import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.main.widget.BottomAllDomainDialog
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.widget.DomainViewList

/**
 * 企业列表
 */
open class SimpleSortDomainsAdapter(val context: Context, dataList: List<DomainAdapterInfo>,
                                        val noDoubleOnItemClickListener: BottomAllDomainDialog.ItemSelectListener,
                                        bottomAllDomainDialog: BottomAllDomainDialog
) : BaseRecyclerAdapter<DomainAdapterInfo>(context, R.layout.item_sort_domains, dataList), SectionIndexer {

    /**
     * Applied to each nested DomainViewList at bind time, so a new value shows only after the rows
     * rebind.
     */
    var searchKeyWord: String? = null
    /**
     * 小灰缓存的账号信息，用于在添加一个新的企业账号时做账号共存检测
     */
    @JvmField
    var associatedUsers: List<AssociatedUserPo>? = null
    /**
     * Created on first use. NONE mode takes no lock, so it must only be read on the main thread.
     */
    protected val loadingDialog:LoadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(context) }

    /**
     * Scans from the start and returns the first index whose letter's char code equals sType, or
     * -1 when the list is empty or nothing matches. For example, sType 66 with letters A, A, B
     * returns 2.
     */
    override fun getPositionForSection(sType: Int): Int {
        if (mDatas == null || mDatas.isEmpty()) return -1
        for (i in mDatas.indices) {
            // Each item's firstDomainLetter must be non-empty, because index 0 is read directly.
            val c = mDatas[i].firstDomainLetter[0]
            if (c.code == sType) {
                return i
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        // The section is the char code, so 'A' gives 65. An empty list gives 0 without reading
        // position.
        return if (mDatas == null || mDatas.isEmpty()) 0 else mDatas[position].firstDomainLetter[0].code
    }

    override fun getSections(): Array<Any> {
        // A HashSet removes duplicate codes but keeps no order, so the returned sections are
        // unordered.
        val set = HashSet<Any>()
        if (mDatas != null) {
            for (i in mDatas.indices) {
                set.add(getSectionForPosition(i))
            }
        }

        return set.toTypedArray()
    }

    override fun onBindViewHolderSafe(h: BaseRecViewHolder, position: Int) {
        val info = getItem(position)
        val textView = h.getTextView(R.id.tv_letter)
        // The header appears only on the first row of its letter. With letters A, A, B, positions
        // 0 and 2 show it and position 1 hides it.
        if (getPositionForSection(getSectionForPosition(position)) == position) {
            textView.visibility = View.VISIBLE
            textView.text = info.firstDomainLetter
        } else {
            textView.visibility =  View.GONE
        }

        val  chatServerInfos = info.infos
        // A fresh inner adapter over this row's infos list is built on every bind.
        val chatServerInfoAdapter = object : BaseRecyclerAdapter<ChatServerInfo>(mContext, R.layout.item_sort_domain_revision, chatServerInfos) {
            override fun onBindViewHolderSafe(h: BaseRecViewHolder, position: Int) {
                // Inside this object, mDatas and position belong to the inner adapter, not the
                // outer list.
                val chatServerInfo = mDatas[position]
                val domainViewList = h.getView(R.id.domain_view) as DomainViewList
                domainViewList.setDominInfo(chatServerInfo.companyName, chatServerInfo.recommendImage)
                domainViewList.setKeyWord(searchKeyWord)

            }
        }
        chatServerInfoAdapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                // Combines info captured from the outer bind with the inner tapped position.
                val selectInfo = info.infos[position]

                // Matches cached accounts on chatServerId. When associatedUsers is null the result
                // is null, and the tap falls through to the normal selection.
                val enterpriseAccounts = associatedUsers?.filter { it.chatServerId == selectInfo.getChatServerId() }
                //需要判断这个团队是否已经在同一个团队登录了，如果登录了就弹出提示
                if (enterpriseAccounts != null && enterpriseAccounts.size >0){
                    val commonConfirmDialog = CommonConfirmDialog()
                    commonConfirmDialog.title = Cxt.getStr(R.string.app_tip)
                    commonConfirmDialog.content = Cxt.getStr(R.string.gf_join_company_dialog_tips_content)
                    commonConfirmDialog.negativeStr = Cxt.getStr(R.string.cancel)
                    commonConfirmDialog.positiveStr = Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx)
                    // Confirming switches to the first matching account, and its completion
                    // callback ignores both arguments. Declining only dismisses the dialog.
                    commonConfirmDialog.clickCallBack = { sure ->
                        if (sure) {
                            AssociateAccountService.getInstance().switchAssociatedAccount(loadingDialog,enterpriseAccounts.get(0),"zenmeto.xiaohui.main.conversation"){ _, _ ->
                            }
                        }else{
                            commonConfirmDialog.dismissAllowingStateLoss()
                        }
                    }
                    // Needs the adapter's context to be an AppCompatActivity, or the cast throws.
                    commonConfirmDialog.show((context as AppCompatActivity).supportFragmentManager, "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG")
                }else{
                    noDoubleOnItemClickListener.selectItem(selectInfo)
                }
            }
        })
        // The recycled row's inner RecyclerView gets a new layout manager and adapter on each
        // bind.
        h.getRecyclerView(R.id.recyclerDomains).layoutManager = LinearLayoutManager(mContext)
        h.getRecyclerView(R.id.recyclerDomains).adapter = chatServerInfoAdapter
    }
}
