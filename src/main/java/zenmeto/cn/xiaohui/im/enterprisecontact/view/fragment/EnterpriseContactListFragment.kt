/*
 * Shows an enterprise organization tree one branch at a time, with a clickable path header above a
 * list of that branch's children. initView must run first, because it binds the lateinit views and
 * layout manager that subLevel writes to; it then wires adapter clicks to setCurrent and subLevel.
 * initData asks the presenter for data, and onLoadSuccess makes the root both rootOrganization and
 * currentOrganization before rendering it. subLevel does the rendering: path text, clickable
 * prefix, adapter list and scroll position. goBack and onBackPressed move currentOrganization up
 * through parent before rendering again.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import java.util.regex.Pattern

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.presenter.ContactBookPresenter
import zenmeto.cn.xiaohui.im.enterprisecontact.view.EnterpriseContactLevelInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.EnterpriseContactSubInterface
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.EnterpriseContactListAdapter
import zenmeto.cn.xiaohui.skin.SkinService

open class EnterpriseContactListFragment : BaseContactListFragment(), EnterpriseContactLevelInterface, EnterpriseContactSubInterface, ContactBookProtocol.EnterpriseModeView {
    override fun reloadDataFromResume() {
    }

    /**
     * rootOrganization is the tree set by onLoadSuccess. currentOrganization is the branch that
     * goBack and onBackPressed climb from. It is null before the first load and can become null
     * after onBackPressed passes the root.
     */
    protected var rootOrganization : BranchOrganization? = null
    protected var currentOrganization : BranchOrganization? = null
    private lateinit var enterpriseRecyclerView : RecyclerView
    private lateinit var pathView : TextView
    private lateinit var layoutManager: LinearLayoutManager

    private fun setupRecyclerView(){
        layoutManager = LinearLayoutManager(activity)

        enterpriseRecyclerView.layoutManager = layoutManager

        // The divider follows the layout manager's orientation, which is vertical by default.
        enterpriseRecyclerView.addItemDecoration(DividerItemDecoration(activity,layoutManager.orientation).apply {
            setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        })

        enterpriseRecyclerView.adapter = adapter

    }

    // Makes the part of the path before the organization name clickable to navigate up
    private fun highlightMatches(content:CharSequence,view:TextView,name:String?){
        if(name == null) return

        // Pattern.quote makes any regex characters in the branch name match literally.
        val p = Pattern.compile(Pattern.quote(name))
        val m = p.matcher(content)

        val style = SpannableStringBuilder(content)

        // Each match spans from 0 up to its own start, so when the name occurs twice, the later
        // and longer prefix covers the earlier one. Example: "Corp/Sales/East（12）" with the name
        // "East" matches at 11, so "Corp/Sales/" becomes the link.
        while (m.find()){
            val start = m.start()

            val color = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
            style.setSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    // Clicking the prefix climbs one level when a parent exists; otherwise it
                    // re-renders the root.
                    if(canGoBack())goBack()
                    else
                        subLevel(rootOrganization)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },0,start,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            style.setSpan(ForegroundColorSpan(color),0,start,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = style
    }

    /**
     * True only when there is a current branch and that branch has a parent.
     */
    fun canGoBack():Boolean = currentOrganization != null && currentOrganization!!.parent != null

    /**
     * Returns whether a parent existed. With no parent, nothing is changed or rendered.
     */
    fun goBack():Boolean{
        val parent = currentOrganization?.parent
        if(null != parent){
            currentOrganization = parent
            subLevel(parent)
        }
        return parent != null
    }

    override fun createAdapter(): RecyclerAdapterSafe<RecyclerView.ViewHolder> {
        return EnterpriseContactListAdapter(activity)
    }

    override fun initData() {
        presenter.getEnterpriseList()
        presenter.getAllContactList(false)
    }

    override fun initPresenter(): ContactBookProtocol.Presenter {
        return ContactBookPresenter(this)
    }

    /**
     * Tapping a branch row makes it current and renders it. The method is open so subclasses can
     * rewire the adapter.
     */
    open fun initEvent() {
        (adapter as EnterpriseContactListAdapter).clickEnterpriseListener = {
            setCurrent(it)
            subLevel(it)
        }
    }

    /**
     * The views must be bound before setupRecyclerView reads enterpriseRecyclerView.
     */
    override fun initView(view: View) {
        enterpriseRecyclerView = view.findViewById(R.id.rvEnterprise)
        pathView = view.findViewById(R.id.tvEnterprisePath)

        setupRecyclerView()
        initEvent()
    }

    /**
     * Unlike goBack, this assigns the parent even when it is null. subLevel then ignores the null,
     * so the screen keeps showing the last branch.
     */
    fun onBackPressed(){
        currentOrganization?.let { organization->
            currentOrganization = organization.parent
            subLevel(currentOrganization)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_contact_list
    }

    override fun onLoadFail(errorMsg: String) {
        finishRefresh()
    }

    /**
     * Each successful load resets navigation to the root, whatever depth the user had reached.
     */
    override fun onLoadSuccess(enterpriseContactData : ContactBookProtocol.EnterpriseContactCombineBo) {
        enterpriseContactData.mRootBranchOrganization.also {
            rootOrganization = it
            currentOrganization = it
            subLevel(rootOrganization)
        }
        finishRefresh()
    }

    /**
     * Marks a refresh in progress; both onLoadSuccess and onLoadFail call finishRefresh.
     */
    override fun onRefresh() {
        isRefreshing = true
        presenter.getEnterpriseListFromNet()
    }

    override fun setCurrent(organization: BranchOrganization?) {
        currentOrganization = organization
    }

    /**
     * A null organization is ignored. Example: fullpath "Corp/Sales" with num 8 shows
     * "Corp/Sales（8）" in full-width brackets, and highlightMatches then replaces that text with a
     * spanned copy.
     */
    override fun subLevel(organization: BranchOrganization?) {
        organization?.let {
            pathView.text = "${it.fullpath}（${it.num}）"

            highlightMatches(pathView.text, pathView, it.name)

            (adapter as EnterpriseContactListAdapter).updateList(it)

            // The adapter's contents were just replaced, so the scroll is reset to the first row.
            layoutManager.scrollToPositionWithOffset(0,0)
        }
    }

    override fun onModeSwitch(isEnterprise: Boolean) {
    }

    companion object {
        const val TAG = "EnterpriseContactListFragment"
    }
}
