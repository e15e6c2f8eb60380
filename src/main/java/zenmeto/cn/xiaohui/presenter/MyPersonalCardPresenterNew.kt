/*
 * Loads a personal card over the network, maps it into a PersonalCardViewModel and passes it to
 * the view, making sure a QR code exists before the card is shown. loadMyPersonalCard and the
 * private resetQrCode call each other: a card with a blank QR code URL triggers a reset, and both
 * the success and error handlers of a reset reload the card. retryCount is the shared state that
 * ends this loop, and cardId lets each reload fetch the same card. Both requests are added to the
 * base presenter's disposables.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.PersonalCardRepository
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.UpdateService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.PersonalCardPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

/**
 * @property cardId 打开名片详情时的唯一id
 */
class MyPersonalCardPresenterNew(view: MyPersonalCardProtocol.View) : BasePresenterImpl<MyPersonalCardProtocol.View>(view), MyPersonalCardProtocol.Presenter {

    private val repository = PersonalCardRepository.get(this.context)
    private val dataSource = PersonalCardDataSourceImpl()
    private val userService: UserService = UserService.getInstance()
    /**
     * Holds the last view model produced by a load, exposed through myPersonalCardViewModel; it is
     * set even when that card is held back for a QR code reset.
     */
    private var viewModel: PersonalCardViewModel? = null
    /**
     * Stored on each load so that a reset reloads the same card.
     */
    private var cardId : String? = null
    /**
     * Counts QR code resets since the last manual reset; loadMyPersonalCard never clears it, so
     * once it reaches 3, later loads show a blank QR code without retrying.
     */
    private var retryCount = 0

    override val myPersonalCardViewModel: PersonalCardViewModel?
        get() = viewModel

    companion object {
        private const val LOG_TAG = "MyPersonalCardPresenter"


        /**
         * 是否当前服务器版本小于服务器版本3.2.6
         */
        @JvmStatic
        fun isCurrentVersionBefore326(): Boolean {
            // Joins the first version segment (blank becomes "2") with the second segment padded
            // to two digits (blank becomes "00"): segments "3" and "5" give 305, which returns
            // true, and a missing version gives 200, also true; a result that does not parse as an
            // integer returns true.
            val userService: UserService = UserService.getInstance()
            val bigVersion = UpdateService.getFirstSegment(userService.currentUser.currentServerVersion ?: "").ifBlank { "2" } +
                    UpdateService.getSecondSegment(userService.currentUser.currentServerVersion ?: "").ifBlank { "00" }.padStart(2, '0')
            return bigVersion.toIntOrNull()?.let { version ->
                version < 326
            } ?: true
        }

        @JvmStatic
        fun transformBranchUserToViewModel(branchUser: BranchUser) : PersonalCardViewModel {
           // Uses the same argument positions as transformPersonalCardPojoToViewModel, with cardId
           // -1, the nickname in the name slot, the tags in both nickname slots, the joined
           // branches in two slots, empty strings where BranchUser has no value, and every privacy
           // flag set to true.
           return PersonalCardViewModel(
                -1,
                branchUser.avatarUrl ?: "",
                "",
                "",
                branchUser.nickname ?: "",
                branchUser.tags?.firstOrNull() ?: "",
                (branchUser.tags ?: listOf<String>()).joinToString(), // 标签
                (branchUser.branches ?: arrayOf()).joinToString(), // 部门
                branchUser.mobilephone ?: "",
                branchUser.email ?: "",
                "",
                ChatServerService.getInstance().companyName ?: "", // 所在企业
                (branchUser.branches ?: arrayOf()).joinToString(),
                "",
                "",
                "",
                true,
                true,
                true,
                true,
                true,
               true,
               true,
               true,
               true,
                isCurrentVersionBefore326(),
                "",
                ""
            )
        }

        @JvmStatic
        fun transformPersonalCardPojoToViewModel(rawData: PersonalCardPojo) : PersonalCardViewModel {
            // Null strings and lists become empty strings, and lists are joined with ", ", so
            // nicknames ["a", "b"] give "a" as the default and "a, b" as the custom value; a tag
            // with a null name adds an empty entry.
            return PersonalCardViewModel(
                rawData.cardId,
                rawData.avatarUrl ?: "",
                rawData.qrcodeUrl ?: "",
                rawData.backgroundUrl ?: "",
                rawData.name ?: "",
                rawData.nicknames?.firstOrNull() ?: "", // 默认昵称
                (rawData.nicknames ?: listOf<String>()).joinToString(), // 自定义昵称
                (rawData.branches ?: listOf<String>()).joinToString(), // 部门
                rawData.mobile ?: "",
                rawData.email ?: "",
                rawData.introduction ?: "",
                rawData.company ?: "",
                rawData.position ?: "",
                rawData.officialPosition ?: "",
                rawData.location ?: "",
                rawData.shareUrl ?: "",
                // 隐私设置
                rawData.publicName,
                rawData.publicMobile,
                rawData.publicEmail,
                rawData.publicIntroduction,
                rawData.publicCompany,
                rawData.publicPosition,
                rawData.publicLocation,
                rawData.publicNickname,
                rawData.publicBranch,
                isCurrentVersionBefore326(),
                rawData.toRemark ?: "",
                rawData.toTags?.joinToString { it.name ?: "" } ?: "",
            )
        }
    }

    override fun loadMyPersonalCard(cardId: String?) {
        this.cardId = cardId
        LogUtils.v(LOG_TAG, "start loadMyPersonalCard....card: $cardId")
        // A missing token is sent as an empty string, and card_id is added only when cardId is
        // neither null nor empty.
        val params = hashMapOf("token" to (userService?.currentUserToken ?: "")).apply {
            if (!cardId.isNullOrEmpty()) {
                put("card_id", cardId)
            }
        }
        RxRetrofitEnhancer.Builder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadData(dataSource.loadPersonalCardDetail(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    transformPersonalCardPojoToViewModel(it).also { viewModel = it }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Starting from 0 with a QR code that stays blank, the resets raise retryCount
                    // to 1, 2 and 3, and the fourth load shows the card. On the reset path the
                    // loading indicator stays up until the reload dismisses it.
                    if (it.qrCodeUrl.isBlank() && retryCount < 3) {
                        // 在渲染页面前需要保证二维码存在，如果二维码链接为空，则重新生成一个。
                        // 此处做一个上限控制，防止无限请求
                        resetQrCode(false)
                    } else {
                        // 二维码存在，或者已重试三次
                        view.onLoadingMyPersonalCardSucceed(it)
                        view.dismissLoading()
                    }
                }, {
                    view.onLoadingMyPersonalCardFailure(it.localizedMessage ?: "")
                    view.dismissLoading()
                }, {

                }, {
                    // The fourth callback is onSubscribe, so loading shows before the request
                    // starts.
                    view.showLoading("请稍候..")
                })
                .addTo(disposables)
    }

    /**
     * Although it starts from 0, the manual reset raises retryCount to 1 when it subscribes, which
     * leaves two automatic resets for later blank loads.
     */
    override fun resetQrCode() {
        retryCount = 0
        resetQrCode(true)
    }

    private fun resetQrCode(showLoading: Boolean = false) {
        LogUtils.v(LOG_TAG, "start resetQrCode....")
        repository.refreshQrCodeUuid()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtils.v(LOG_TAG, "resetQrCode 成功 qr code url : ${it.qrCodeUrl}")
                    loadMyPersonalCard(cardId)
                    userService.saveQrCodeUuid(userService.currentUserId, it.qrId)
                    // showLoading is true only for the manual reset, so automatic resets show
                    // neither the indicator nor the toast.
                    if (showLoading) {
                        view.dismissLoading()
                        ToastUtil.getInstance().showToast("重置二维码成功")
                    }
                }, {
                    LogUtils.v(LOG_TAG, "resetQrCode onError: ${it.localizedMessage}")
                    // A failed reset still reloads, so the view ends up with either the card or a
                    // load failure, and the attempt has already counted against retryCount.
                    loadMyPersonalCard(cardId)
                    if (showLoading) {
                        view.dismissLoading()
                    }
                }, {}, {
                    retryCount ++
                    if (showLoading) {
                        view.showLoading("请稍候..")
                    }
                })
                .addTo(disposables)
    }

}
