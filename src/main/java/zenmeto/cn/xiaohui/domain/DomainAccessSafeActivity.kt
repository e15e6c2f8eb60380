/*
 * Shows a safety prompt for a link before opening it, reading the target url from the launching
 * intent's "url" extra. Tapping back just finishes this page. Tapping the url opens
 * CommonWebPageActivity with the same url and finishes this page, so pressing back from the web
 * page does not return here.
 */
package zenmeto.cn.xiaohui.domain

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.ViewUtils

@Route(path = "/white/list/page")
class DomainAccessSafeActivity :BaseNeedLoginBizActivity(){

    private lateinit var titleView:TextView
    private lateinit var urlView:TextView
    private lateinit var backLayout:LinearLayout

    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_domain_access_safe)
        // bindViews must run before initData and initEvent, because both read the lateinit views
        // and would throw UninitializedPropertyAccessException otherwise.
        bindViews()
        initData()
        initEvent()
    }

    private fun bindViews(){
        titleView = findViewById(R.id.tvTitle)
        urlView = findViewById(R.id.tvUrl)
        backLayout = findViewById(R.id.llBack)
    }

    private fun initData(){
        titleView.text = Cxt.getStr(R.string.safe_tip)
        // Both a missing extras bundle and a missing key give an empty string, so url is never
        // null.
        url = intent.extras?.getString("url", "")?:""
        urlView.text = getString(R.string.domain_access_continue,url)
        // Must follow the text assignment, because the end argument reads the formatted text's
        // current length.
        ViewUtils.setTextViewUrlColor(urlView,5,urlView.text.length)
    }

    private fun initEvent(){
        backLayout.setOnClickListener { handleBackClick(this, it) }
        urlView.setOnClickListener { handleUrlClick(this, it) }
    }

    /**
     * The handlers receive the activity as a parameter, so the companion keeps no per-instance
     * state.
     */
    companion object{
        private fun handleBackClick(activity: DomainAccessSafeActivity,v:View){
            activity.finish()
        }

        private fun handleUrlClick(activity: DomainAccessSafeActivity,v:View){
            val intent = Intent(activity,CommonWebPageActivity::class.java)
            // Forwards the url exactly as received, including an empty one.
            intent.putExtra("url",activity.url)
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
