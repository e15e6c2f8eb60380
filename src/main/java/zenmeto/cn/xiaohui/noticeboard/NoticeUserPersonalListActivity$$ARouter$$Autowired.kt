/*
 * Copies four string extras into NoticeUserPersonalListActivity, each falling back to the field's
 * current value. The keys differ from the fields: userId feeds searchUserId and iconUrl feeds
 * userIconUrl.
 */
package zenmeto.cn.xiaohui.noticeboard

import com.alibaba.android.arouter.facade.template.ISyringe

class `NoticeUserPersonalListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val t = target as NoticeUserPersonalListActivity
        val i = t.intent
        t.searchUserId = i.getStringExtra("userId") ?: t.searchUserId
        t.userName = i.getStringExtra("userName") ?: t.userName
        t.companyId = i.getStringExtra("companyId") ?: t.companyId
        t.userIconUrl = i.getStringExtra("iconUrl") ?: t.userIconUrl
    }
}
