/*
 * Intercepts any route whose URI text contains "space". If the current user is flagged as
 * public-version with no company, it shows the add-company confirmation when the context is an
 * AppCompatActivity, and the route is held back; otherwise the route carries on. The private
 * helpers form a separate chain. A phone number is looked up to get an IM user name. That name
 * then opens a personal card, a contact detail screen or a chat, depending on whether it belongs
 * to the current user and whether that user is public.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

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
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.widget.PublicVersionAddConfirmUtils
import zenmeto.com.xhbizlib.model.RawUserPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

/**
 * 打开公有云标准版企业云盘后先确定是否归属于某个企业 没有则提示创建 有则进行正常的预处理
 */
class PublicVersionCloudSpacePretreatment : MyPretreatmentService {

    private fun navigateByEnterpriseContact(context: Context, imUserName: String, isSelf: Boolean) {
        // The detail lookup answers through callbacks. On success it opens a screen built from the
        // returned BranchUser. On failure it only shows a not-found toast, so nothing navigates.
        EnterpriseContactService.getInstance().detailUser(imUserName, { user: BranchUser ->
            if (isSelf) {
                val intent = Intent(context, EnterpriseContactDetailActivity::class.java)
                intent.putExtra("bu", ContactDetailBean.from(user))
                context.startActivity(intent)
            } else {
                val intent = Intent(context, CoupleChatActivity::class.java)
                // The chat screen gets the IM name with a fixed domain suffix appended, and takes
                // its title and icon from the looked-up contact.
                intent.putExtra("username", user.imUserName + "@im.example")
                intent.putExtra("conTitle", user.nickname)
                intent.putExtra("conIcon", user.avatarUrl)
                context.startActivity(intent)
            }
        }, { _, _ -> ToastUtils.showShort(R.string.user_im_chat_user_not_found) })
    }

    /**
     * Public users skip the contact lookup. The current user goes to their own card, and anyone
     * else goes straight to chat with only the suffixed name, so no title or icon extras are set.
     */
    private fun navigateForPublicUser(context: Context, imUserName: String, isSelf: Boolean) {
        if (isSelf) {
            MyPersonalCardActivity.goActivity(context)
        } else {
            val intent = Intent(context, CoupleChatActivity::class.java)
            intent.putExtra("username", "$imUserName@im.example")
            context.startActivity(intent)
        }
    }

    private fun navigateToPageByImUserName(imUserName: String, context: Context) {
        LogUtils.v("UserInfoPretreatment", "navigateToPageByImUserName imUserName: $imUserName")
        val currentUser = UserService.getInstance().currentUser
        // Self is decided by exact string equality with the current user's IM name.
        val isSelf = currentUser.imUser == imUserName
        if (currentUser.isPublic) {
            navigateForPublicUser(context, imUserName, isSelf)
        } else {
            navigateByEnterpriseContact(context, imUserName, isSelf)
        }
    }

    @SuppressLint("CheckResult")
    private fun navigateToPageByPhoneNumber(phone: String, context: Context) {
        LogUtils.v("UserInfoPretreatment", "navigateToPageByPhoneNumber phone: $phone")
        val dataSource = PersonalCardDataSourceImpl()
        val token = UserService.getInstance().currentUserToken
        // With an empty token no request is made and the call returns silently, without logging.
        if (TextUtils.isEmpty(token)) {
            return
        }
        // The request reads only the network and writes no cache. The enhancer's error toast is
        // off, so a failure is only logged in onError.
        val enhancer = RxRetrofitEnhancer.Builder(context)
                .onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
        enhancer.load(dataSource.loadUserByMobile(phone, token)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<RawUserPojo>() {
                    override fun onError(code: Int, msg: String) {
                        LogUtils.v("UserInfoPretreatment", "navigateToPageByPhoneNumber onError code: $code")
                    }

                    override fun onNext(rawUserPojo: RawUserPojo) {
                        // A null IM name is passed on as an empty string rather than dropped.
                        navigateToPageByImUserName(rawUserPojo.imUserName ?: "", context)
                    }
                })
    }

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        // A null postcard yields the text "null" here, which matches neither check, so the route
        // proceeds.
        val uriString = postcard?.uri.toString()
        // Matching is by substring, so a URI with "space" anywhere in its text is caught.
        if (uriString.contains("new_space") || uriString.contains("space")) {
            val pi = UserService.getInstance().currentUser
            if (pi.isPublicVersionAndHaveNoCompany) {
                // The prompt needs an activity. From any other context nothing is shown, but the
                // route is still held back. The empty lambda means nothing follows the check.
                if (context is AppCompatActivity) {
                    PublicVersionAddConfirmUtils.publicVersionCheck(context as Activity){}
                }
                return false
            }
        }
        return true
    }


}
