/*
 * Shows every catalog of a panel in a list and lets the user move items into or out of a "used
 * often" group, reporting each accepted change to the launching fragment as an activity result.
 * goActivityForResult packs the panel data, panel id, props and a computed item limit into intent
 * extras. Lazy properties read those extras back, and initPresenter passes the id, limit and props
 * to the presenter. initData builds the views and adapter, then hands the panel data to the
 * presenter, which calls back the load and notify methods to fill and refresh the RecyclerView.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mikepenz.fastadapter.IItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.chameleon.adapter.PanelListAdapter
import zenmeto.cn.xiaohui.chameleon.adapter.PanelListAdapterHelper
import zenmeto.cn.xiaohui.presenter.ChameleonAllCatalogsPresenter
import zenmeto.cn.xiaohui.presenter.ChameleonAllCatalogsProtocol
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.CatalogChildViewModel

@Route(path = "/chameleon/catalogs")
class AllCatalogsChameleonActivity : BaseXiaoHuiMvpActivity<ChameleonAllCatalogsProtocol.Presenter>(), ChameleonAllCatalogsProtocol.View{
    companion object {
        const val REQUEST_CODE = 10001
        private const val TAG = "AllCatalogsChameleonActivity"
        private const val SPECIFIC_TITLE_KEY = "KEY_SPECIFIC_TITLE"
        private const val SPECIFIC_DATA_KEY = "KEY_SPECIFIC_DATA"
        private const val PANEL_ID_KEY = "KEY_OF_PANEL_ID"
        private const val THRESHOLD_KEY = "KEY_OF_THRESHOLD"
        private const val PROPS_KEY = "KEY_OF_PROPS"

        private const val DEFAULT_TITLE = "更多应用"
        /**
         * The limit is columns times rows minus one. For example, rows "2" with no column prop
         * uses the default of 4 columns, giving 2*4-1 = 7. A missing, non-numeric or non-positive
         * row count gives Int.MAX_VALUE, which means no limit.
         */
        fun goActivityForResult(extraSpecificData: PanelPojo, fragment: Fragment, panelId: Long, props: Map<String, String>?) {
            val intent = Intent(fragment.context, AllCatalogsChameleonActivity::class.java)
            intent.putExtra(SPECIFIC_TITLE_KEY, DEFAULT_TITLE)
            intent.putExtra(SPECIFIC_DATA_KEY, extraSpecificData)
            intent.putExtra(PANEL_ID_KEY, panelId)
            if (props != null) {
                // The cast selects the Serializable putExtra overload. propsLazy later reads the
                // map back as a HashMap and falls back to an empty map if that cast fails.
                intent.putExtra(PROPS_KEY, props as Serializable)
            }
            val layoutRows = (props?.get("grid_module_row_number")?.toIntOrNull())
            val layoutColumns = (props?.get("grid_module_column_number")?.toIntOrNull() ?: 4)
            val threshold = if (layoutRows == null || layoutRows <= 0) Int.MAX_VALUE else layoutColumns * layoutRows - 1
            intent.putExtra(THRESHOLD_KEY, threshold)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private lateinit var panelListAdapter:PanelListAdapter
    private var fastAdapter: PanelListAdapterHelper? = null
    private lateinit var tvToolBarTitle:TextView
    private lateinit var llBack:LinearLayout
    private lateinit var tvEdit:TextView
    private lateinit var rvList:RecyclerView
    private lateinit var vRefreshLayout:SmartRefreshLayout
    private lateinit var clEmpty:ConstraintLayout

    /**
     * Each lazy reads the intent only on first access. A missing or wrongly typed extra yields the
     * fallback shown here, such as PanelPojo("").
     */
    private val specificDataLazy = lazy {
        intent?.getSerializableExtra(SPECIFIC_DATA_KEY) as? PanelPojo ?: PanelPojo("")
    }
    private val panelIdLazy = lazy {
        // -1 stands in for "no panel id" when the extra is absent.
        intent?.getLongExtra(PANEL_ID_KEY, -1L) ?: -1L
    }
    private val thresholdLazy = lazy {
        intent?.getIntExtra(THRESHOLD_KEY, Int.MAX_VALUE) ?: Int.MAX_VALUE
    }
    private val propsLazy = lazy {
        intent?.getSerializableExtra(PROPS_KEY) as? HashMap<String, String> ?: hashMapOf<String, String>()
    }


    private val fastAdapterListener = object : FastAdapterItemChildClickListener{
        override fun onItemChildClick(position: Int, childPosition: Int, adapterItem: IItem<*, *>, triggerView: View, itemView: View, payload: Any?) {

        }

        // Only CatalogChildViewModel items are handled; any other item is ignored. An item already
        // in the used-often group is moved back to normal. Other items are added unless the
        // presenter reports the group full. Each accepted move sets RESULT_OK with the panel id,
        // while a rejected add leaves the result untouched.
        override fun onItemChildClick(position: Int, childPosition: Int, adapterItem: IItem<*, *>, triggerView: View, itemView: View, bundle: Bundle?) {
            if(adapterItem !is CatalogChildViewModel) return
            if(adapterItem.isInUsedOftenGroup){
                presenter.removeDataToNormal(adapterItem.id,adapterItem)
                val intent = Intent()
                intent.putExtra(PANEL_ID_KEY, panelId)
                setResult(Activity.RESULT_OK, intent)
            }else{
                if(presenter.isUsedOftenFulled()){
                    // The message shows the computed limit, for example 7 for two rows of four
                    // columns.
                    ToastUtils.showLong("最多设置${threshold}个应用")
                }else{
                    presenter.addDataToUsedOften(adapterItem.id,adapterItem)
                    val intent = Intent()
                    intent.putExtra(PANEL_ID_KEY, panelId)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }

    }

    private val specificData by specificDataLazy
    private val panelId by panelIdLazy
    private val threshold by thresholdLazy
    private val props by propsLazy

    private fun initAdapter() {
        panelListAdapter = PanelListAdapter(fastAdapterListener)
        // 初始化适配器
        fastAdapter = panelListAdapter.install()
        rvList.layoutManager = LinearLayoutManager(iContext)
        rvList.adapter = fastAdapter
        // Both gestures are turned off, so the refresh layout is only ever told to finish.
        vRefreshLayout.setEnableLoadMore(false)
        vRefreshLayout.setEnableRefresh(false)
    }

    private fun initView() {
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle)
        llBack = findViewById(R.id.llBack)
        tvEdit = findViewById(R.id.tvEdit)
        rvList = findViewById(R.id.rvList)
        vRefreshLayout = findViewById(R.id.vRefreshLayout)
        clEmpty = findViewById(R.id.clEmpty)
        tvToolBarTitle.visibility = View.VISIBLE
        tvToolBarTitle.text = DEFAULT_TITLE
        llBack.setOnClickListener(this::onBackClick)
        tvEdit.setOnClickListener(this::onEditClick)
    }

    private fun onBackClick(v: View) {
        finishActivity()
    }

    private fun onEditClick(v: View) {
        // The mode is toggled first and then read back, so the label shows "完成" while editing and
        // "编辑" otherwise.
        presenter.toggleMode()
        if(presenter.isInEditMode()){
            tvEdit.text = "完成"
        }else{
            tvEdit.text = "编辑"
        }
    }


    override fun dismissLoading() {
        super.dismissLoading()
        vRefreshLayout.finishRefresh()
    }

    override fun initData() {
        // initView must run before initAdapter, because initAdapter uses the lateinit rvList and
        // vRefreshLayout set here. Reversing the order throws an
        // UninitializedPropertyAccessException.
        initView()
        initAdapter()
        presenter.setSpecificData(specificData)
    }

    /**
     * The safe call tolerates updates that arrive before initAdapter has assigned fastAdapter.
     */
    override fun notifyRecyclerViewDataChanged() {
        fastAdapter?.notifyAdapterDataSetChanged()
    }

    override fun notifyRecyclerViewItemChanged(position: Int) {
        fastAdapter?.notifyItemChanged(position)
    }

    override fun notifyRecyclerViewItemChangedWithPayload(position: Int, payload: Any) {
        fastAdapter?.notifyItemChanged(position,payload)
    }

    override fun onLoadingPanelListFailed(msg: String) {
        // The empty view replaces the list only when nothing is shown yet; on failure, items that
        // are already loaded stay visible.
        if(panelListAdapter.adapterItemCount == 0){
            rvList.visibility = View.GONE
            clEmpty.visibility = View.VISIBLE
        }
        vRefreshLayout.finishRefresh()
    }

    override fun onLoadingPanelListSucceed(data: List<PanelPojo>) {
        val empty = data.isEmpty()
        if(!empty){
            panelListAdapter.clear()
            panelListAdapter.add(data)
            rvList.visibility = View.VISIBLE
            clEmpty.visibility = View.GONE
            // The presenter receives the adapter's own item list, so its later add and remove
            // calls act on the view models being displayed.
            presenter.setViewModelList(panelListAdapter.adapterItems)
        }else{
            // Empty data hides the list but does not clear it, so earlier items remain in the
            // adapter.
            rvList.visibility = View.GONE
            clEmpty.visibility = View.VISIBLE
        }
        vRefreshLayout.finishRefresh()
    }

    override fun showLoading(loadingMsg: String) {
        // When items are already displayed, no loading indicator is shown; any pending refresh is
        // simply finished.
        if(panelListAdapter.adapterItemCount > 0){
            vRefreshLayout.finishRefresh()
        }else{
            super.showLoading(loadingMsg)
        }
    }

    override fun initPresenter(): ChameleonAllCatalogsProtocol.Presenter {
        // These values come from the intent extras through the lazy delegates, which are resolved
        // on this first access.
        return ChameleonAllCatalogsPresenter(this,
            panelId,
            threshold,
            props)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chameleon_all_catalogs
    }

}
