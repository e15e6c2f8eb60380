/*
 * Fills NoticeSearchActivity.searchContent from the "searchContent" extra, keeping its current
 * value when the extra is absent.
 */
package zenmeto.cn.xiaohui.noticeboard

import com.alibaba.android.arouter.facade.template.ISyringe

class `NoticeSearchActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val t = target as NoticeSearchActivity
        t.searchContent = t.intent.getStringExtra("searchContent") ?: t.searchContent
    }
}
