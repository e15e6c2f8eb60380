package zenmeto.cn.xiaohui.im.processor

import android.app.Activity
import android.content.Intent
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity
import zenmeto.cn.xiaohui.cloudaccount.OldZenmeToWebActivity
import zenmeto.cn.xiaohui.domain.DomainAccessSafeActivity
import zenmeto.cn.xiaohui.mvvm.viewmodel.DomainAccessService
import zenmeto.cn.xiaohui.utils.StringUtils

class DefaultUrlClickProcessor : IWebUrlClickProcessor {
    override fun onProcess(activity: Activity?, url: String): Disposable? {
        // Order matters: space.pispower.com links always open in OldZenmeToWebActivity, even if
        // whitelisted; other whitelisted links skip the safety page, and everything else goes
        // through DomainAccessSafeActivity.
        val intent = when {
            StringUtils.isFromTheSameDomain(url, "https://space.pispower.com") ->
                Intent(activity, OldZenmeToWebActivity::class.java)
            DomainAccessService.newInstance().checkUrlInWhiteList(url) -> //免安全链接
                Intent(activity, CommonWebPageActivity::class.java)
            else -> //需要安全链接
                Intent(activity, DomainAccessSafeActivity::class.java)
        }

        intent.putExtra("url", url)
        // With a null activity nothing is started; request code 3 comes back to the caller's
        // onActivityResult.
        activity?.startActivityForResult(intent, 3)
        return null
    }
}
