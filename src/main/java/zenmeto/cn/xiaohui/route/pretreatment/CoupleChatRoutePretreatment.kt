/*
 * Consumes routes whose path contains /command/show_user_info and opens the matching user page
 * itself. The user is identified by the imUserName query parameter, or, when that is blank, by the
 * phone parameter, which a network lookup first resolves to an IM user name. Public-environment
 * users then go to their own personal card or a one-to-one chat. Enterprise users get a contact
 * detail fetch that opens the detail page for themselves or a chat for others. These lookups
 * finish asynchronously, after onPretreatment has already returned false.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.RawUserPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class CoupleChatRoutePretreatment : MyPretreatmentService {
    companion object {
        const val tag = "UserInfoPretreatment"

        const val imUserNameKey = "imUserName"
        const val phoneKey = "phone"

        /**
         * When b is true the fetched user's detail page opens, otherwise a chat titled with their
         * nickname and avatar; the chat id is the IM user name plus a fixed suffix.
         */
        private fun openUserPage(
            b: Boolean,
            context: Context,
            it: BranchUser
        ) {
            if (b) {
                val intent =
                    Intent(context, EnterpriseContactDetailActivity::class.java)
                intent.putExtra("bu", ContactDetailBean.from(it))
                // Starting an activity from a non-Activity context, such as the application
                // fallback, needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, CoupleChatActivity::class.java)
                intent.putExtra("username", it.imUserName + "@im.example")
                intent.putExtra("conTitle", it.nickname)
                intent.putExtra("conIcon", it.avatarUrl)
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * The failure code and message are ignored; the user only sees a not-found toast.
         */
        private fun showUserNotFoundToast(
            i: Int,
            s: String?
        ) {
            ToastUtils.showShort(R.string.user_im_chat_user_not_found)
        }


    }

    /**
     * 根据imUserName到指定页面
     */
    private fun navigateToEnterpriseUser(
        context: Context,
        imUserName: String,
        isMine: Boolean
    ) {
        // Asynchronous: the page opens only when the detail lookup succeeds.
        EnterpriseContactService.getInstance().detailUser(imUserName,
            { it ->
                openUserPage(isMine, context, it)
            }
        ) { i, s -> showUserNotFoundToast(i, s) }
    }

    /**
     * Public-environment branch: there is no detail lookup, so the chat starts without title or
     * icon extras.
     */
    private fun openPersonalCardOrChat(
        context: Context,
        imUserName: String,
        isMine: Boolean
    ) {
        if (isMine) {
            MyPersonalCardActivity.goActivity(context)
        } else {
            val intent = Intent(context, CoupleChatActivity::class.java)
            intent.putExtra("username", imUserName + "@im.example")
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun navigateToPageByImUserName(
        imUserName: String,
        context: Context
    ) {
        LogUtils.v(tag, "navigateToPageByImUserName imUserName: $imUserName")
        val currentUser = UserService.getInstance().currentUser
        // isMyself decides between the self page and a chat in both branches below.
        val isMyself = currentUser.imUser == imUserName
        //是否公有版环境标识,是则可跳转个人二维码,非则可跳转企业名片
        val isPubCure = currentUser.isPublic
        when {
            isPubCure ->
                openPersonalCardOrChat(context, imUserName, isMyself)
            else ->
                navigateToEnterpriseUser(context, imUserName, isMyself)
        }
    }

    /**
     * 通过手机号查询用户信息,然后 跳转路由
     */
    @SuppressLint("CheckResult")
    private fun navigateToPageByPhoneNumber(
        phoneNumber: String,
        context: Context
    ) {
        LogUtils.v(tag, "navigateToPageByPhoneNumber phone: $phoneNumber")

        val dataSource = PersonalCardDataSourceImpl()
        val token = UserService.getInstance().currentUserToken
        // No token means no lookup and no navigation, although the route is still consumed by
        // onPretreatment.
        if (TextUtils.isEmpty(token)) {
            return
        }
        // Network-only request that writes no cache and shows no error toast; errors are only
        // logged, so a failed lookup opens nothing.
        RxRetrofitEnhancer.Builder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(false)
            .build()
            .load(
                dataSource.loadUserByMobile(
                    phoneNumber,
                    token
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<RawUserPojo>() {
                override fun onError(code: Int, msg: String) {
                    LogUtils.v(tag, "navigateToPageByPhoneNumber onError code: $code")
                }

                override fun onNext(t: RawUserPojo) {
                    // A missing IM user name becomes an empty string and is still navigated with.
                    val imUserName = t.imUserName ?: ""
                    navigateToPageByImUserName(
                        imUserName,
                        context
                    )
                }


            })
    }

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val ctx = context ?: XiaohuiApp.getApp()
        // Matches on the postcard path, not the full URI as the other handlers do.
        val uriStr = postcard?.path ?: ""
        if (uriStr.contains("/command/show_user_info")) {
            //显示用户信息
            val imName = postcard?.uri?.getQueryParameter(imUserNameKey) ?: ""
            if (imName.isNotBlank()) {
                navigateToPageByImUserName(imName, ctx)
            } else {
                // A blank imUserName falls through to the phone lookup even when the phone is
                // empty too.
                val phone = postcard?.uri?.getQueryParameter(phoneKey) ?: ""
                navigateToPageByPhoneNumber(phone, ctx)
            }
            return false
        } else {
            return true
        }
    }
}
