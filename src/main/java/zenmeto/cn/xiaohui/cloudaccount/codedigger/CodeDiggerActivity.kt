/*
 * Shows a list of code digger entries and starts a scan login for the one the user taps.
 * toCodeDiggerActivity opens the screen for result with request code 311, passing "key" and "T"
 * extras. initData binds the views, hooks the adapter's item clicks and asks the presenter for the
 * list. The presenter answers with showCodeDiggerList or showCodeDiggerTip. The scan login's
 * outcome comes back through onActivityResult, which closes this screen and passes the result up
 * to the caller.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseTitleMvpActivity
import zenmeto.cn.xiaohui.bean.codedigger.CodeDiggerBean
import zenmeto.cn.xiaohui.scan.ScanLoginLoadingManager

class CodeDiggerActivity : BaseTitleMvpActivity<CodeDiggerProtocol.Presenter>(), CodeDiggerProtocol.View {

    lateinit var adapter: CodeDiggerAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: LinearLayout
    private lateinit var emptyTextView: TextView

    private fun initView() {
        recyclerView = findViewById(R.id.rvCodeDigger)
        emptyLayout = findViewById(R.id.llEmptyView)
        emptyTextView = findViewById(R.id.tvEmptyView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CodeDiggerAdapter()
        recyclerView.adapter = adapter
    }

    /**
     * Adds the business extras to this activity's own launch intent and hands that intent to
     * ScanLoginLoadingManager. The tapped bean's sessionid and git become the ref id and name, and
     * "T" becomes the sub type. A later tap overwrites the same extras.
     */
    private fun openScanLogin(bean: CodeDiggerBean) {
        val key = intent.getStringExtra("key")
        val tvalue = intent.getStringExtra("T")
        intent.putExtra("key", key)
        intent.putExtra("business_type", "23")
        intent.putExtra("business_ref_id", bean.sessionid)
        intent.putExtra("business_ref_name", bean.git)
        intent.putExtra("business_sub_type", tvalue)
        ScanLoginLoadingManager().initData(this, intent)
    }

    override val contentView: View
        get() = initContentView(getString(R.string.codedigger_title), R.layout.activity_code_digger)

    override fun initData() {
        initView()
        initEvent()
        presenter.getCodeDiggerList()
    }

    fun initEvent() {
        adapter.setItemClickListener(object : CodeDiggerAdapter.ItemClickListener {
            override fun callBack(bean: CodeDiggerBean) {
                openScanLogin(bean)
            }
        })

    }

    /**
     * Only request code 311 is handled. RESULT_OK returns RESULT_OK with an empty Intent and
     * finishes. RESULT_CANCELED leaves the list open. Any other code, for example
     * RESULT_FIRST_USER, is forwarded unchanged and the screen finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    311 -> {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
            }
            else -> {
                when (requestCode) {
                    311 -> {
                        setResult(resultCode)
                        finish()
                    }
                }
            }
        }
    }

    override fun initPresenter(): CodeDiggerProtocol.Presenter {
        return CodeDiggerPresenter(this)
    }

    /**
     * An empty list leaves the empty layout showing and the adapter unchanged. Whatever message
     * showCodeDiggerTip set stays visible.
     */
    override fun showCodeDiggerList(beans: List<CodeDiggerBean>) {
        if (beans.isNotEmpty()) {
            emptyLayout.visibility = View.GONE
            adapter.mDataList = beans
            adapter.notifyDataSetChanged()
        }
    }

    override fun showCodeDiggerTip(msg: String) {
        emptyTextView.text = msg
    }

    companion object {
        @JvmStatic
        fun toCodeDiggerActivity(activity: Activity, uuid: String, tValue: String) {
            val intent = Intent(activity, CodeDiggerActivity::class.java)
            intent.putExtra("key", uuid)
            intent.putExtra("T", tValue)
            // 311 is the request code that onActivityResult checks for.
            activity.startActivityForResult(intent, 311)
        }
    }

}
