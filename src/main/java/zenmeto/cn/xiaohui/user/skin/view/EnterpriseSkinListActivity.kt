/*
 * Hosts a two-tab screen: the first tab shows the enterprise skin list and the second the skin
 * market, with both fragments stacked in one container. onCreate inflates the layout and calls
 * initView, which wires the back button, builds the tabs and then adds the fragments. The tab
 * listener uses the tab position as an index into the shared fragments list, so tab order and list
 * order must match. Switching hides and shows fragments instead of replacing them, so each keeps
 * its state. Activity results are passed on to every fragment in the list.
 */
package zenmeto.cn.xiaohui.user.skin.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger

@Route(path = "/me/skinEnterprise")
class EnterpriseSkinListActivity : BaseNeedLoginBizActivity() {
    companion object {
        const val TAG = "Skin"
    }

    private lateinit var tvTitle: TextView
    private lateinit var llBack: View
    /**
     * Index 0 is the enterprise list and index 1 the market, matching the order the tabs are
     * added.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * The fragment currently on screen; showFragment hides every fragment whose class differs from
     * this one.
     */
    private var selectedFragment: Fragment? = null
    private lateinit var tabLayout: TabLayout

    private fun initView() {
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        tabLayout = findViewById(R.id.tabLayout)
        tvTitle.text = Cxt.getStr(R.string.skin_person_title)
        llBack.clickWithTrigger{
            finish()
        }
        // setupTabs attaches its listener only after adding both tabs, so building the tabs does
        // not switch fragments before this list is filled.
        setupTabs()
        setupFragments()
    }

    private fun setupFragments() {
        // Reuses a fragment the FragmentManager already holds under its simple class name, such as
        // after recreation, so no second copy is added; the same name is used as the tag when
        // adding below.
        fragments.add(supportFragmentManager.findFragmentByTag(EnterpriseSkinListFragment::class.java.simpleName)
            ?: EnterpriseSkinListFragment.getInstance())
        fragments.add(supportFragmentManager.findFragmentByTag(SkinMarketFragment::class.java.simpleName)
            ?: SkinMarketFragment.getInstance())
        selectedFragment = fragments[0]
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        for (fragment in fragments) {
            LogUtils.d(TAG, "fragment:" + fragment.javaClass.name)
            // Fragments recovered by tag are already added, so only new instances go into this
            // transaction.
            if (!fragment.isAdded) {
                fragmentTransaction.add(R.id.flContainer, fragment, fragment.javaClass.simpleName)
            }
        }
        fragmentTransaction.commit()
        // A separate transaction after the add, which hides the market fragment and shows the
        // first one.
        showFragment(selectedFragment)
    }

    private fun setupTabs() {
        val skinInstance = SkinService.getSkinEntity()
        val titleBarColor = skinInstance.titleBarColor
        val normalColor = Cxt.getColor(zenmeto.cn.xiaohui.user.R.color.color_333333)
        // Selected tab text and the indicator follow the skin's title bar color, while unselected
        // text uses a fixed color resource.
        val selectColor = CommonUtils.parseColor(titleBarColor)
        tabLayout.setTabTextColors(normalColor, selectColor)
        tabLayout.setSelectedTabIndicatorColor(selectColor)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.skin_change_enterprise))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.skin_market))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, the enterprise list.
                val i = tab?.position?:0
                selectedFragment = fragments[i]
                showFragment(selectedFragment)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun showFragment(fragment: Fragment?) {
        fragment?.run {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Fragments are matched by class simple name against selectedFragment, so callers set
            // selectedFragment before calling.
            fragments.filter { selectedFragment!!::class.java.simpleName != it::class.java.simpleName }
                .forEach { fragmentTransaction.hide(it) }
            fragmentTransaction.show(this)
                    .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment gets the result and decides for itself whether it applies.
        fragments.forEach {
            it.onActivityResult(requestCode,resultCode,data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_skin_list)
        initView()
    }


}
