/*
 * Shows domain groups as rows, each with an optional letter header above a nested vertical list of
 * that group's servers. It implements SectionIndexer over the groups' first letters so an index
 * bar can jump to a letter. A section is the char code of a group's firstDomainLetter. When a row
 * binds, getSectionForPosition and then getPositionForSection decide whether that row starts its
 * section. Tapping a nested row opens a route chosen from domainAction's type.
 */
package zenmeto.cn.xiaohui.main.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.SectionIndexer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import java.io.Serializable
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.main.BaseDomainActivity
import zenmeto.cn.xiaohui.main.DomainAction
import zenmeto.cn.xiaohui.main.DomainAssociateImpl
import zenmeto.cn.xiaohui.main.bean.DomainAdapterInfo
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.widget.DomainViewList

class SortDomainsAdapter(val domainAction: DomainAction, context: Context, datas: List<DomainAdapterInfo>) : BaseRecyclerAdapter<DomainAdapterInfo>(context, R.layout.item_sort_domains, datas), SectionIndexer {
    /**
     * Read each time a nested row binds, so a new keyword appears only after the rows are bound
     * again.
     */
    var searchKeyWord: String? = null
    /**
     * Linear scan that returns the first group index whose letter's char code equals section. It
     * returns -1 when the data is empty or no group matches; for example, section 66 ('B') with
     * letters A, B, B returns 1.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mDatas == null || mDatas.isNullOrEmpty()) {
            return -1
        }
        for (i in 0 until mDatas.size) {
            val letter = mDatas.get(i).firstDomainLetter[0].code
            if (letter == section) {
                return i
            }
        }
        return -1
    }

    // A section is the char code of the group's first domain letter
    override fun getSectionForPosition(position: Int): Int {
        return if (mDatas != null && !mDatas.isNullOrEmpty()) mDatas.get(position).firstDomainLetter[0].code else 0
    }

    /**
     * Distinct section codes are collected in a HashSet, so the returned array has no guaranteed
     * order.
     */
    override fun getSections(): Array<Any> {
        val sections = HashSet<Any>()
        if (mDatas != null) {
            for (i in 0 until mDatas.size) sections.add(getSectionForPosition(i))
        }
        return sections.toTypedArray()
    }

    override fun onBindViewHolderSafe(recViewHoder: BaseRecViewHolder, position: Int) {
        val item = getItem(position)
        val tvLetter = recViewHoder.getTextView(R.id.tv_letter)
        val selectionForPosition = getSectionForPosition(position)
        // The header shows only on the first row of its section: with letters A, A, B, rows 0 and
        // 2 show it and row 1 hides it.
        val positionForSection = getPositionForSection(selectionForPosition)
        if (positionForSection == position) {
            tvLetter.visibility = View.VISIBLE
            tvLetter.text = item.firstDomainLetter
        } else {
            tvLetter.visibility = View.GONE
        }
        // A new nested adapter is built on every bind; inside it, mDatas refers to this group's
        // infos, not the outer group list.
        val adapter: BaseRecyclerAdapter<ChatServerInfo> = object : BaseRecyclerAdapter<ChatServerInfo>(mContext, R.layout.item_sort_domain_revision, item.infos) {
            override fun onBindViewHolderSafe(recViewHoder: BaseRecViewHolder, position: Int) {
                val chatServerInfo = mDatas.get(position)
                val domainView = recViewHoder.getView(R.id.domain_view) as DomainViewList
                domainView.setDominInfo(chatServerInfo.companyName, chatServerInfo.recommendImage)
                domainView.setKeyWord(searchKeyWord)
            }
        }
        adapter.setOnItemClickListener(object : NoDoubleOnItemClickListener() {
            public override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                // mContext must be an Activity and the tapped ChatServerInfo must be Serializable,
                // or the casts throw. The result returns to that Activity with request code 13.
                ARouter.getInstance().build(if (domainAction is DomainAssociateImpl) "/main/SpecificDomainAssociateActivity" else "/main/SpecificDomainLoginActivity")
                        .withSerializable("chatServerInfo", item.infos.get(position) as Serializable)
                        .withSerializable(BaseDomainActivity.DOMAIN_ACTION, domainAction)
                        .navigation(mContext as Activity, 13)
            }
        })
        recViewHoder.getRecyclerView(R.id.recyclerDomains).layoutManager = LinearLayoutManager(mContext)
        recViewHoder.getRecyclerView(R.id.recyclerDomains).adapter = adapter
    }

}
