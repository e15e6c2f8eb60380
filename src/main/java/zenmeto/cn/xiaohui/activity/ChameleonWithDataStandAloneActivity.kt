/*
 * Opens a standalone screen that hosts one ChameleonWithSpecificDataFragment built from a title
 * and a PanelPojo carried as intent extras. goActivity writes both extras, and the lazy data and
 * title read them back with empty defaults. initFragment either reuses the fragment restored under
 * TAG or creates a new one and adds it to llContainer.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.fragment.ChameleonWithSpecificDataFragment
import zenmeto.com.pojo.PanelPojo

/**
 * 变色龙有面板参数的单独页面
 */
@Route(path = "/chameleon/layout_data")
class ChameleonWithDataStandAloneActivity : ChameleonStandAloneActivity() {

    /**
     * A missing extra, or one of another type, falls back to a PanelPojo built from an empty
     * string.
     */
    val data: PanelPojo by lazy {
        val intentData = this.intent?.getSerializableExtra(KEY_SPECIFIC_DATA)
        if (intentData is PanelPojo) {
            return@lazy intentData
        } else {
            return@lazy PanelPojo("")
        }
    }

    val title: String by lazy {
        val intentData = this.intent?.getStringExtra(KEY_SPECIFIC_TITLE)
        // A null extra fails the is-check, so title becomes an empty string.
        if (intentData is String) {
            return@lazy intentData
        } else {
            return@lazy ""
        }
    }

    private lateinit var chameleonFragment: ChameleonWithSpecificDataFragment

    override fun initFragment(savedInstanceState: Bundle?) {
        // Only a recreated activity can already hold a tagged fragment; a fresh start always
        // builds a new one.
        var restoredFragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(TAG)
        } else {
            null
        }
        type = intent.getStringExtra("type") ?: ""
        chameleonFragment = restoredFragment as? ChameleonWithSpecificDataFragment ?: ChameleonWithSpecificDataFragment.newInstance(title, data)
        val transaction = supportFragmentManager.beginTransaction()
        // A restored fragment is already added, so it is only shown; adding it a second time would
        // throw.
        if (chameleonFragment.isAdded.not()) {
            transaction.add(R.id.llContainer, chameleonFragment, TAG)
        }
        transaction.show(chameleonFragment)
        transaction.commit()
    }

    companion object {
        const val KEY_SPECIFIC_TITLE = "KEY_SPECIFIC_TITLE"
        const val KEY_SPECIFIC_DATA = "KEY_SPECIFIC_DATA"
        const val TAG = "ChameleonWithDataStandAloneActivity"

        @JvmStatic
        fun goActivity(context: Context, title: String, data: PanelPojo) {
            var intent = Intent(context, ChameleonWithDataStandAloneActivity::class.java)
            intent.putExtra(KEY_SPECIFIC_TITLE, title)
            intent.putExtra(KEY_SPECIFIC_DATA, data)
            context.startActivity(intent)
        }
    }
}
