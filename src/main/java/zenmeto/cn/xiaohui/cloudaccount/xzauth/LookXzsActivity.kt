/*
 * Shows a read-only vertical list of the PdPojo items passed in the launching intent under the key
 * "info", with a back button that closes the screen. initData looks up the views and, when there
 * is no intent, shows a toast and finishes. Otherwise it builds the adapter directly from the
 * extra.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.os.Parcelable
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PdPojo
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cloudaccount.xzauth.adapter.LookXzAdapter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.SelectXzPresenter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.SelectXzProtocol

class LookXzsActivity : BaseXiaoHuiMvpActivity<SelectXzProtocol.Presenter>(), SelectXzProtocol.View {

    private lateinit var recycler: RecyclerView

    lateinit var lookXzAdapter: LookXzAdapter

    private lateinit var ivBack: ImageView

    override fun initData() {
        ivBack = findViewById<ImageView>(R.id.ivBack)
        recycler = findViewById(R.id.recycler)
        if (intent == null) {
            showToast("没有指定小智可查看")
            finish()
            return
        }
        // If the "info" extra is absent this is null and is handed to LookXzAdapter as is.
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<PdPojo>("info")
        ivBack.setOnClickListener { v -> finish() }
        recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        lookXzAdapter = LookXzAdapter(mContext, parcelableArrayListExtra)
        recycler.adapter = lookXzAdapter
    }

    /**
     * The list on this screen is built from the intent extra in initData, not loaded through this
     * presenter.
     */
    override fun initPresenter(): SelectXzProtocol.Presenter {
        return SelectXzPresenter(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_select_xz
    }
}
