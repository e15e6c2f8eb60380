/*
 * Loads a personal card from the network, turns it into a PersonalCardViewModel and passes it to
 * the view. When the card comes back with a blank QR code, loadMyPersonalCard and refreshQrCode
 * call each other, and qrRetryCount ends that loop after three automatic refreshes. resetQrCode
 * zeroes the count and starts a refresh with a visible loading state and a toast. The last mapped
 * model is kept in viewModel and exposed through myPersonalCardViewModel. The companion functions
 * map either a server card or a BranchUser into the same model shape.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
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

class MyPersonalCardPresenter(view: MyPersonalCardProtocol.View) :
    BasePresenterImpl<MyPersonalCardProtocol.View>(view), MyPersonalCardProtocol.Presenter {

    private val repository: PersonalCardRepository = PersonalCardRepository.get(context)
    private val dataSource: PersonalCardDataSourceImpl = PersonalCardDataSourceImpl()
    private val userService: UserService = UserService.getInstance()
    /**
     * Remembered so that refreshQrCode can reload the same card, or the default card when this is
     * null or empty.
     */
    private var cardId: String? = null
    private var viewModel : PersonalCardViewModel? = null
    /**
     * Rises when each refresh is subscribed and is reset only by resetQrCode, so after three
     * automatic refreshes no more start until the user resets.
     */
    private var qrRetryCount = 0

    companion object {
        private const val TAG = "MyPersonalCardPresenter"
        @JvmStatic
        fun isCurrentVersionBefore326(): Boolean {
            // A missing server version becomes an empty string, which falls through to the
            // defaults below and so returns true.
            val serverVersion = UserService.getInstance().currentUser.currentServerVersion ?: ""
            val firstSegmentStr: String = UpdateService.getFirstSegment(serverVersion)
            val shardVersion = firstSegmentStr.takeIf { it.isNotBlank() } ?: "2"
            val secondSegmentStr: String = UpdateService.getSecondSegment(serverVersion)
            // The second segment is padded to two digits before joining. If the segments are "3"
            // and "5", the result is "305", which is below 326, so this returns true. If both
            // segments are blank, the result is "200".
            val version = shardVersion + (secondSegmentStr.takeIf { it.isNotBlank() }?.padStart(2, '0') ?: "00")
            val intVer = version.toIntOrNull()
            // A version string that does not parse as an integer also counts as older.
            return intVer == null || intVer < 326
        }

        @JvmStatic
        fun transformBranchUserToViewModel(branchUser: BranchUser): PersonalCardViewModel {
            // A BranchUser has no card, so cardId is -1, the QR and share fields are empty and
            // every public flag is true. The branch list fills both branches and position.
            return PersonalCardViewModel(cardId = -1,
                avatarUrl = branchUser.avatarUrl ?: "",
                qrCodeUrl = "",
                backgroundUrl = "",
                name = branchUser.nickname ?: "",
                nickName = branchUser.tags?.firstOrNull() ?: "",
                allNickNames = branchUser.tags?.joinToString() ?: "",
                branches = branchUser.branches?.joinToString() ?: "",
                mobile = branchUser.mobilephone ?: "",
                email = branchUser.email ?: "",
                introduction = "",
                companyName = ChatServerService.getInstance().companyName ?: "",
                position = branchUser.branches?.joinToString() ?: "",
                officialPosition = branchUser.position,
                location = "",
                shareUrl = "",
                publicName = true,
                publicMobile = true,
                publicEmail = true,
                publicIntroduction = true,
                publicCompany = true,
                publicPosition = true,
                publicLocation = true,
                publicNickName = true,
                publicBranch = true,
                useDefaultBackground = isCurrentVersionBefore326(),
                toRemark = "",
                toTagsStr = ""
            )
        }

        @JvmStatic
        fun transformPersonalCardPojoToViewModel(rawData: PersonalCardPojo): PersonalCardViewModel {
            // Null strings become "". nickName takes only the first nickname, while allNickNames
            // joins all of them with ", ". Tag names are joined the same way, with a null name
            // becoming an empty entry.
            return PersonalCardViewModel(cardId = rawData.cardId,
                avatarUrl = rawData.avatarUrl ?: "",
                qrCodeUrl = rawData.qrcodeUrl ?: "",
                backgroundUrl = rawData.backgroundUrl ?: "",
                name = rawData.name ?: "",
                nickName = rawData.nicknames?.firstOrNull() ?: "",
                allNickNames = rawData.nicknames?.joinToString() ?: "",
                branches = rawData.branches?.joinToString() ?: "",
                mobile = rawData.mobile ?: "",
                email = rawData.email ?: "",
                introduction = rawData.introduction ?: "",
                companyName = rawData.company ?: "",
                position = rawData.position ?: "",
                officialPosition = rawData.officialPosition ?: "",
                location = rawData.location ?: "",
                shareUrl = rawData.shareUrl ?: "",
                publicName = rawData.publicName,
                publicMobile = rawData.publicMobile,
                publicEmail = rawData.publicEmail,
                publicIntroduction = rawData.publicIntroduction,
                publicCompany = rawData.publicCompany,
                publicPosition = rawData.publicPosition,
                publicLocation = rawData.publicLocation,
                publicNickName = rawData.publicNickname,
                publicBranch = rawData.publicBranch,
                useDefaultBackground = isCurrentVersionBefore326(),
                toRemark = rawData.toRemark ?: "",
                toTagsStr = rawData.toTags?.joinToString { it.name ?: "" } ?: "",
                jobNum = rawData.jobnum ?: "",
                remark = rawData.remark ?: ""
            )
        }
    }

    /**
     * Null until a load has been mapped. After that it holds the latest model, even one whose QR
     * code is still blank.
     */
    override val myPersonalCardViewModel: PersonalCardViewModel? get() {
        return viewModel
    }

    override fun loadMyPersonalCard(cardId: String?) {
        this.cardId = cardId
        LogUtils.v(TAG, "start loadMyPersonalCard....card: $cardId")
        val query = HashMap<String, String>()
        // A missing token is sent as an empty string rather than omitting the parameter.
        query["token"] = userService.currentUserToken ?: ""
        if (!cardId.isNullOrEmpty()) {
            // card_id is sent only for a non-empty id, so a null or empty id requests the card
            // without it.
            query["card_id"] = cardId!!
        }
        // Errors are not toasted here; they reach the view through onLoadingMyPersonalCardFailure
        // instead.
        RxRetrofitEnhancer.Builder(context)
            .onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
            .loadData(dataSource.loadPersonalCardDetail(query))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                transformPersonalCardPojoToViewModel(it).also {
                    // Cached before the QR check, so the getter sees the card even when a refresh
                    // follows.
                    viewModel = it
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A card without a QR code triggers a refresh, at most three times in a row
                if (it.qrCodeUrl.isBlank() && qrRetryCount < 3) {
                    // The loading indicator is left showing, because the reload that follows shows
                    // it again and only a final success or error dismisses it.
                    refreshQrCode()
                } else {
                    view.onLoadingMyPersonalCardSucceed(it)
                    view.dismissLoading()
                }
            }, {
                view.onLoadingMyPersonalCardFailure(it.localizedMessage ?: "")
                view.dismissLoading()
            }, {
            }, {
                // Runs on every load, including the reloads started by refreshQrCode.
                view.showLoading("请稍候..")
            }).addTo(disposables)
    }

    override fun resetQrCode() {
        qrRetryCount = 0
        // Passes true so that this user-started reset shows progress and a success toast.
        refreshQrCode(true)
    }

    private fun refreshQrCode(showProgress: Boolean = false) {
        LogUtils.v(TAG, "start resetQrCode....")
        repository.refreshQrCodeUuid()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.v(TAG, "resetQrCode 成功 qr code url : ${it.qrCodeUrl}")
                // The card is reloaded to pick up the new QR URL. If it is still blank, another
                // refresh can follow while the count is below three.
                loadMyPersonalCard(cardId)
                userService.saveQrCodeUuid(userService.currentUserId, it.qrId)
                if (showProgress) {
                    view.dismissLoading()
                    ToastUtil.getInstance().showToast("重置二维码成功")
                }
            }, {
                LogUtils.v(TAG, "resetQrCode onError: ${it.localizedMessage}")
                // A failed refresh still reloads the card, so the view always gets a result or an
                // error.
                loadMyPersonalCard(cardId)
                if (showProgress) {
                    view.dismissLoading()
                }
            }, {
            }, {
                // Counted on subscribe, so successes and failures count alike. Example: loads with
                // a blank QR code raise the count to 1, 2 and then 3, and the fourth blank load is
                // shown as it is.
                qrRetryCount++
                if (showProgress) {
                    view.showLoading("请稍候..")
                }
            }).addTo(disposables)
    }
}
