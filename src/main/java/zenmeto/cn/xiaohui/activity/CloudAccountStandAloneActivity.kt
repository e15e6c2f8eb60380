/*
 * Activity that hosts a CloudAccountFragment on the tab chosen by the type extra. Companion
 * factories build the same fragment for embedding as a tab.
 */
package zenmeto.cn.xiaohui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

/**
 * Opens the cloud account page filtered to the tab named by the "type" extra (desktop,
 * video_meeting, cloud_host, codigger_meeting; anything else shows all clouds).
 */
@Route(path = "/cloud/account")
class CloudAccountStandAloneActivity : BaseNeedLoginBizActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chameleon_stand_alone)
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // with its arguments.
        if (savedInstanceState == null) {
            // Holds a string resource id naming the tab; a missing or unknown type picks all
            // clouds.
            val index = when (intent.getStringExtra("type")) {
                "desktop" -> R.string.tab_name_desktop
                "video_meeting" -> R.string.tab_name_videomeeting
                "cloud_host" -> R.string.tab_name_cloud_host
                "codigger_meeting" -> R.string.tab_name_codigger_meeting
                else -> R.string.tab_name_allcloud
            }
            val fragment = build(index, false).apply {
                // build has just set arguments, so !! can't fail; source defaults to 0 and key may
                // be null.
                arguments!!.putInt(CloudAccountFragment.SOURCE_KEY, intent.getIntExtra("source", 0))
                arguments!!.putString(CloudAccountFragment.CODE_KEY, intent.getStringExtra("key"))
            }
            supportFragmentManager.beginTransaction().add(R.id.llContainer, fragment).commit()
        }
    }

    companion object {
        private fun build(index: Int, asTab: Boolean): Fragment = CloudAccountFragment.newInstance(null).apply {
            // Replaces any arguments newInstance set with a fresh bundle.
            arguments = Bundle().apply {
                putInt(CloudAccountFragment.CURRENT_SELECT_INDEX_KEY, index)
                putBoolean(CloudAccountFragment.IS_STAND_ALONE_KEY, true)
                // True for embedded tabs, false for the standalone activity.
                putBoolean(CloudAccountFragment.KEY_OF_HIDE_BACK_BUTTON_IN_STANDALONE_MODE, asTab)
            }
        }

        /**
         * JvmStatic lets Java call these as plain static methods.
         */
        @JvmStatic
        fun buildDesktopFragment(): Fragment = build(R.string.tab_name_desktop, true)

        @JvmStatic
        fun buildMeetingFragment(): Fragment = build(R.string.tab_name_videomeeting, true)
    }
}
