/*
 * Offers two actions after a scan. Each opens the /cloud/account route with its own type, source 1
 * and the key taken from the "k" extra. Leaving through the toolbar back button or system back
 * first sends a cancelScan message for that key, then closes the screen.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.cn.xiaohui.databinding.ActivityCodiggerMenuBinding
import zenmeto.cn.xiaohui.scan.SendScanDataService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import org.json.JSONException
import org.json.JSONObject

class CodiggerMenuActivity :BaseNeedLoginBizActivity(){
    private var key: String? = ""
    private lateinit var binding : ActivityCodiggerMenuBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodiggerMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    fun initData() {
        binding.includeBar.titleTxt.text = "选择操作"
        // This is null when the starting Intent lacks the extra, and the null is passed on
        // unchanged to both routes and the cancel message.
        key = intent.getStringExtra("k")
        binding.includeBar.toolbarBack.setOnClickListener {
            onBackPressed()
        }

        binding.llCloudHost.setOnClickListener {
            ARouter.getInstance().build("/cloud/account")
                .withString("type", "cloud_host")
                .withInt("source", 1)
                .withString("key", key)
                .navigation()
        }

        binding.llJoinMeeting.setOnClickListener {
            ARouter.getInstance().build("/cloud/account")
                .withString("type", "codigger_meeting")
                .withInt("source", 1)
                .withString("key", key)
                .navigation()
        }

    }

    override fun onBackPressed() {
        try {
            val json = JSONObject()
            json.put("action", "cancelScan")
            // Both result callbacks are empty, so whether the cancel message succeeds is ignored.
            SendScanDataService.getInstance().send(key, json.toString(), {

            }) { _: Int, _: String? -> }
        } catch (ignored: JSONException) {
        }
        // A JSON error only skips the cancel message; the screen still closes.
        super.onBackPressed()
        finish()
    }
}
