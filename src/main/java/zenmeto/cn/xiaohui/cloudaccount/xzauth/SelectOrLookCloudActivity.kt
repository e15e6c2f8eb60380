/*
 * Shows cloud account items in one of two modes, chosen by whether the launching intent carries a
 * PowerDeviceDetailPojo under "info". Without it the screen is a picker: rows come from the
 * presenter's getCloudList, a select-all box and a confirm button appear, and confirming returns
 * the checked rows as the "info" result with RESULT_OK. With it the screen is read-only, showing
 * rows converted from the detail together with its space and chat grants. initPresenter stores the
 * detail and initData reads it to pick the mode, so initPresenter must run first.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.DensityUtils
import java.io.Serializable
import java.util.ArrayList
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.bean.CloudItemsInfo
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccountHandlerDataConvertUtil
import zenmeto.cn.xiaohui.cloudaccount.xzauth.adapter.SelectOrLookCloudAdapter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.SelectOrLookPresenter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.SelectOrLookProtocol
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration

class SelectOrLookCloudActivity : BaseXiaoHuiMvpActivity<SelectOrLookProtocol.Presenter>(),
    SelectOrLookProtocol.View {

    private lateinit var titleTxt: TextView

    private lateinit var toolbarBack: LinearLayout

    private lateinit var tvToolbarFinish: TextView

    private lateinit var cbtnAll: CheckBox

    private lateinit var recycler: RecyclerView

    lateinit var selectOrLookCloudAdapter: SelectOrLookCloudAdapter

    /**
     * Set only in initPresenter, so the mode it selects stays fixed for the activity's life.
     */
    var mPdDetail: PowerDeviceDetailPojo? = null

    val dataConvertUtil = AllCloudAccountHandlerDataConvertUtil()

    override fun initData() {
        titleTxt = findViewById(R.id.title_txt)
        toolbarBack = findViewById(R.id.toolbar_back)
        tvToolbarFinish = findViewById(R.id.tv_toolbar_finish)
        cbtnAll = findViewById(R.id.cbtnAll)
        recycler = findViewById(R.id.recycler)

        titleTxt.setText(getString(R.string.desktop_bingding_xiaozhi_select_content))
        toolbarBack.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                finish()
            }
        })
        recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recycler.addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(20f)))
        // The third argument is true in picker mode and false in look mode; the adapter starts
        // with no rows until setList fills it.
        selectOrLookCloudAdapter =
            SelectOrLookCloudAdapter(mContext, null, if (mPdDetail != null) false else true)

        recycler.adapter = selectOrLookCloudAdapter
        if (mPdDetail == null) {
            cbtnAll.visibility = View.VISIBLE
            tvToolbarFinish.visibility = View.VISIBLE
            tvToolbarFinish.setText(getString(R.string.confirm))

            cbtnAll.setOnCheckedChangeListener { buttonView, isChecked ->
                selectOrLookCloudAdapter.makeAllCheckOrNot(isChecked)
            }
            tvToolbarFinish.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(view: View) {
                    val intent = Intent()
                    val allCheckedList = selectOrLookCloudAdapter.allCheckedList
                    // An empty selection shows a toast and keeps the screen open rather than
                    // returning an empty result.
                    if (CommonUtils.isListEmpty(allCheckedList)) {
                        showToast("请选择授权内容")
                        return
                    }
                    intent.putExtra("info", allCheckedList as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })

        } else {
            // INVISIBLE rather than GONE keeps the space these views take, so the toolbar layout
            // matches picker mode.
            tvToolbarFinish.visibility = View.INVISIBLE
            cbtnAll.visibility = View.INVISIBLE
        }
        selectOrLookCloudAdapter.setOnCheckChangeNotify { aBoolean -> onCheckChangeNotify(aBoolean) }
        // Look mode needs the detail to also be a CloudItemsInfo; its getDatasByType(false) items
        // are converted to rows here instead of being fetched.
        val c = mPdDetail as CloudItemsInfo?
        if (c == null) {
            presenter.getCloudList()
        } else {
            val list: List<AllCloudAccount925Adapter.CloudAccount925Info> =
                dataConvertUtil.convert925BeanList(false, c.getDatasByType(false))
            setList(list)

        }
    }

    private fun onCheckChangeNotify(aBoolean: Boolean?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_or_look
    }

    override fun initPresenter(): SelectOrLookProtocol.Presenter {
        if (intent != null) {
            mPdDetail = intent.getSerializableExtra("info") as PowerDeviceDetailPojo?
        }
        return SelectOrLookPresenter(this, mPdDetail)
    }

    override fun setList(list: List<AllCloudAccount925Adapter.CloudAccount925Info>) {
        // Picker mode only replaces the rows. Look mode also passes the detail's grant_space and
        // grant_chat, which must both be non-null here or the !! throws NullPointerException.
        if (mPdDetail == null) {
            selectOrLookCloudAdapter.replace(list)
        } else {
            val c = mPdDetail!!
            val grantSpace = c.grant_space!!
            val grantChat = c.grant_chat!!
            selectOrLookCloudAdapter.replace(list, grantSpace, grantChat)
        }
    }

    override fun showEmptyList(msg: String) {
        // The message is not shown; an empty list replaces whatever rows were there.
        selectOrLookCloudAdapter.replace(ArrayList())
    }


}
