/*
 * Submits new authorizations for a device record and fetches the helper data the add screen needs:
 * an H5 login link and a server-side temporary account. Each method packs its form fields into a
 * HashMap<String, String> and loads the call through RxRetrofitEnhancer with error toasts switched
 * off. The call runs on the io scheduler and its callbacks arrive on the main thread. Every
 * subscription is added to the inherited disposables and shows the loading dialog in onSubscribe,
 * which onNext and onError dismiss. Both add calls end in handleAddResult, which chooses the toast
 * from the response code.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import android.text.TextUtils

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.GsonUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.cloudaccount.xzauth.PdParame
import zenmeto.cn.xiaohui.repository.api.AuthPdDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.PowerDeviceAddResultPojo
import zenmeto.com.xhbizlib.model.PowerDeviceH5LinkPojo
import zenmeto.com.xhbizlib.model.PowerDeviceTempAccountPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class AddAuthXzPresenter(view: AddAuthXzProtocol.View) :
    BasePresenterImpl<AddAuthXzProtocol.View>(view),
    AddAuthXzProtocol.Presenter {

    /**
     * Backs the two add requests; the link and temp-account lookups go through
     * authPdDataSource.instance instead.
     */
    private val personalCardDataSource: PersonalCardDataSourceImpl =
        PersonalCardDataSourceImpl()
    private val authPdDataSource =
        AuthPdDataSourceImpl()

    /**
     * Adds an authorization for the device pdid; remark is left out of the form when null, so the
     * server sees no key rather than an empty value.
     */
    override fun addAccountPd(
        token: String,
        pdid: String,
        pdName: String,
        needCheck: Boolean,
        subject: String,
        remark: String?
    ) {
        val map = HashMap<String, String>()
        map["token"] = token
        map["pdid"] = pdid
        map["pd_name"] = pdName
        // Sent as the text "true" or "false".
        map["need_check"] = needCheck.toString()
        map["subject"] = subject
        if (remark != null) map["remark"] = remark

        // With error toasts off on the builder, the only failure message is the msg that onError
        // shows.
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .load(personalCardDataSource.powerdeviceAdd(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<PowerDeviceAddResultPojo>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Tracked with the presenter's other subscriptions in disposables.
                    disposables.add(d)
                    view.showLoading("正在加载...")
                }

                override fun onError(code: Int, msg: String) {
                    view.showToastMsg(msg)
                    view.dismissLoading()
                }

                // A response can arrive here with a non-zero code, so in that case
                // handleAddResult, not onError, shows the failure toast.
                override fun onNext(t: PowerDeviceAddResultPojo) {
                    view.dismissLoading()
                    handleAddResult(t)
                }

                override fun onComplete() {
                    super.onComplete()

                }
            })
    }

    /**
     * type picks the credential fields: 1 sends the static account and password, plus
     * im_user_names and pds when given; any other type sends login_link and an optional
     * login_count. For type 1 a null account or password throws at the !! before any request
     * starts; for other types a null loginLink does. Example: type 2, loginLink "L" and loginCount
     * null give a map with login_link but no login_count, account or password.
     */
    override fun addTempAccountPd(
        token: String, type: Int,
        subject: String, remark: String, expired: Long,
        desktopIds: String?,
        desktopGroupIds: String?,
        thirdpartyIds: String?,
        desktopFileIds: String?,
        desktopPlayIds: String?,
        sshIds: String?,
        vncIds: String?,
        meetingIds: String?,
        grantChat: Boolean,
        grantGift: Boolean,
        grantSpace: Boolean,
        imUserNames: String?,
        pds: List<PdParame>?,
        account: String?,
        password: String?,
        loginCount: String?,
        loginLink: String?
    ) {
        val map = HashMap<String, String>()
        map["token"] = token
        map["type"] = type.toString()
        map["subject"] = subject
        map["remark"] = remark
        // expired is sent as its decimal Long value; the same value is formatted for the chat
        // message below.
        map["expired"] = expired.toString()
        // Each id list is added only when non-null; an empty string is still sent.
        if (desktopIds != null) map["desktop_ids"] = desktopIds
        if (desktopGroupIds != null) map["desktop_group_ids"] = desktopGroupIds
        if (thirdpartyIds != null) map["thirdparty_ids"] = thirdpartyIds
        if (desktopFileIds != null) map["desktop_file_ids"] = desktopFileIds
        if (desktopPlayIds != null) map["desktop_play_ids"] = desktopPlayIds
        if (sshIds != null) map["ssh_ids"] = sshIds
        if (vncIds != null) map["vnc_ids"] = vncIds
        if (meetingIds != null) map["meeting_ids"] = meetingIds
        map["grant_chat"] = grantChat.toString()
        map["grant_gift"] = grantGift.toString()
        map["grant_space"] = grantSpace.toString()
        if (type == 1) {
            if (imUserNames != null) map["im_user_names"] = imUserNames
            // pds goes as a Gson JSON string, and only when CommonUtils.isListEmpty reports it
            // non-empty.
            if (!CommonUtils.isListEmpty(pds)) map["pds"] = GsonUtil.gsonString(pds!!)
            map["account"] = account!!
            map["password"] = password!!
        } else {
            if (loginCount != null) map["login_count"] = loginCount
            map["login_link"] = loginLink!!
        }
        // Sent as "true" for every type.
        map["allow_share"] = "true"
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .load(personalCardDataSource.powerdeviceAddWithTemp(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<PowerDeviceAddResultPojo>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    view.showLoading("正在加载...")
                }

                override fun onError(code: Int, msg: String) {
                    view.showToastMsg(msg)
                    view.dismissLoading()
                }

                override fun onNext(t: PowerDeviceAddResultPojo) {
                    view.dismissLoading()
                    //添加成功后,如果是静态账号密码，互动窗口发送
                    if (type == 1 && t.code == 0) {
                        // Uses uuid and powerdeviceId from the response plus the caller's subject.
                        // This runs before handleAddResult, and only when the code is 0.
                        view.sendMsg2AuthUser(
                            t.uuid, t.powerdeviceId, subject,
                            DateFormatUtil.format("MM月dd HH:mm", expired)
                        )
                    }
                    // Runs for every type, so for static accounts the toast and showAddSuccess
                    // follow the message send.
                    handleAddResult(t)
                }
            })
    }

    /**
     * 获取临时账号的H5登陆链接
     */
    override fun getH5Link() {
        // Uses the current user's token from UserService rather than a caller-supplied one.
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .load(authPdDataSource.instance.getH5Link(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<PowerDeviceH5LinkPojo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    view.showLoading("正在加载...")
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                }

                override fun onNext(t: PowerDeviceH5LinkPojo) {
                    view.dismissLoading()
                    // TextUtils.isEmpty treats null and "" alike, so either one shows the failure
                    // toast instead of passing a link on.
                    if (!TextUtils.isEmpty(t.link)) {
                        view.setH5Link(t.link)
                    } else {
                        view.showToastMsg("获取链接失败！")
                    }
                }
            })
    }

    /**
     * Falls back to setLocalAccount on any request error or non-zero code, without showing the
     * error msg.
     */
    override fun getTempAccount() {
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .load(authPdDataSource.instance.getTempAccount(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<PowerDeviceTempAccountPojo>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    view.showLoading("正在加载...")
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.setLocalAccount()
                }

                override fun onNext(t: PowerDeviceTempAccountPojo) {
                    view.dismissLoading()
                    if (t.code == 0) {
                        view.setTempAccount(t)
                    } else {
                        view.setLocalAccount()
                    }

                }
            })
    }

    /**
     * Code 0 shows the success toast and calls showAddSuccess; any other code only shows the
     * failure toast and leaves the screen as it is.
     */
    private fun handleAddResult(pojo: PowerDeviceAddResultPojo) {
        if (pojo.code == 0) {
            view.showToastMsg("添加授权成功")
            view.showAddSuccess()
        } else {
            view.showToastMsg("添加授权失败")
        }
    }
}
