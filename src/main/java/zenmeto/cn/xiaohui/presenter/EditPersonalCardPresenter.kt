/*
 * Presenter for editing the user's personal card. It gets the card data either from the launching
 * intent or from the network, validates the edited fields, submits them, and then optionally sets
 * a default mail account in the same chain. It also loads the background choices into a list that
 * the view reads back, and fetches a random avatar through a callback-based request wrapped in an
 * Observable. Most methods read or write the lateinit viewModel, so setPersonalCardViewModel must
 * run before submitting, validating, loading backgrounds or selecting one.
 */
package zenmeto.cn.xiaohui.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import me.jessyan.art.utils.ArtUtils
import zenmeto.cn.powerbabe.mail.model.MailRepository
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.PersonalCardBgViewModel
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.PersonalCardRepository
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhbizlib.model.PersonalCardPojo
import zenmeto.com.xhbizlib.model.RandomAvatarPojo
import zenmeto.com.xhbizlib.model.UpdateMyPersonalCardPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class EditPersonalCardPresenter(view: EditPersonalCardProtocol.View) :
    BasePresenterImpl<EditPersonalCardProtocol.View>(view), EditPersonalCardProtocol.Presenter {
    /**
     * Set only through setPersonalCardViewModel. Reading it earlier throws
     * UninitializedPropertyAccessException, and that includes the log inside
     * loadPersonalCardBackground's map step.
     */
    private lateinit var viewModel: PersonalCardViewModel
    /**
     * When this is null, submitPersonalCard skips the default-mail request and finishes right
     * after the card update.
     */
    private var mail: Mail? = null
    private val repository: PersonalCardRepository
    private val dataSource: PersonalCardDataSourceImpl
    /**
     * Filled by loadPersonalCardBackground and handed out as the same instance by
     * getPersonalCardBackgroundList.
     */
    private val personalCardBackgroundList: MutableList<PersonalCardBgViewModel>
    private val userService: UserService


    override fun fetchPersonalCardDataFromNetworkOrIntent(intent: Intent) {
        val data: Serializable? =
            intent.getSerializableExtra("EDIT_PERSONAL_CARD_KEY")
        // A view model passed in the intent wins. The method returns without a network request and
        // without showing loading.
        if (data is PersonalCardViewModel) {
            view.onFetchPersonalCardDataFromNetworkOrIntentSucceed(data)
            return
        }
        val token: String? = userService.currentUserToken
        val params = HashMap<String, String>()
        // A missing token is sent as an empty string rather than left out.
        params["token"] = token ?: ""
        // Network only, with no cache write and no error toast. Failures are reported only through
        // onFetchFailed.
        val disposable = RxRetrofitEnhancer.Builder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(false)
            .build()
            .loadData(dataSource.loadPersonalCardDetail(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { pojo: PersonalCardPojo ->
                transformToViewModel(
                    pojo
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel: PersonalCardViewModel ->
                onFetchSucceed(
                    viewModel
                )
            }, { throwable: Throwable ->
                onFetchFailed(
                    throwable
                )
            }, {
                // Loading is dismissed in the success and failure handlers, so completion has
                // nothing left to do.
                onFetchCompleted()
            }, { disposable: Disposable ->
                showFetchLoading(
                    disposable
                )
            })
        disposable.addTo(disposables)
    }

    /**
     * Runs on subscription, so the loading dialog appears before the request starts.
     */
    private fun showFetchLoading(d: Disposable) {
        view.showLoading("请稍候..")
    }

    private fun onFetchFailed(throwable: Throwable) {
        // A throwable with no message is reported as an empty string.
        view.onFetchPersonalCardDataFromNetworkOrIntentFailed(throwable.localizedMessage ?: "")
        view.dismissLoading()
    }

    private fun onFetchSucceed(viewModel: PersonalCardViewModel) {
        view.onFetchPersonalCardDataFromNetworkOrIntentSucceed(viewModel)
        view.dismissLoading()
    }

    private fun onFetchCompleted() {}
    private fun transformToViewModel(pojo: PersonalCardPojo): PersonalCardViewModel {
        // Conversion is delegated to the shared MyPersonalCardPresenter function, so both screens
        // map the pojo the same way.
        return MyPersonalCardPresenter.transformPersonalCardPojoToViewModel(pojo)
    }

    private fun isValidEmail(email: String): Boolean {
        return RegexUtils.isEmail(email)
    }

    override fun getPersonalCardViewModel(): PersonalCardViewModel {
        return this.viewModel
    }

    override fun setEmail(mail: Mail?) {
        this.mail = mail
    }

    override fun setPersonalCardViewModel(viewModel: PersonalCardViewModel) {
        LogUtils.v(
            TAG,
            "setPersonalCardViewModel , viewModel: $viewModel"
        )
        this.viewModel = viewModel
    }

    /**
     * Failures of the avatar request arrive here as an empty URL in applyAvatarUrl, not through
     * the error callback, and keep the current avatar.
     */
    override fun setRandomAvatar() {
        val disposable = requestRandomAvatar().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ avatarUrl: String -> applyAvatarUrl(avatarUrl) },
                { throwable: Throwable -> onSetAvatarFailed(throwable) })
        this.disposables.add(disposable)
    }

    /**
     * Errors on the avatar chain are reported through the view's submit-failure callback, not a
     * separate avatar callback.
     */
    private fun onSetAvatarFailed(throwable: Throwable) {
        view.onSubmitMyPersonalCardFailure(throwable.localizedMessage ?: "")
    }

    override fun submitPersonalCard() {
        LogUtils.v(
            TAG,
            "start submitPersonalCard , viewModel: $viewModel"
        )
        // Validation happens first. Any non-blank message stops the submit before a request is
        // made or loading is shown.
        val message = invalidateInput()
        if (message.isNotBlank()) {
            ToastUtil.getInstance().showToast(message)
            return
        }
        val backgroundUrl = viewModel.backgroundUrl
        val name = viewModel.name
        val mobile = viewModel.mobile
        val introduction = viewModel.introduction
        val email = viewModel.email
        val companyName = viewModel.companyName
        val position = viewModel.position
        val location = viewModel.location
        val publicCompany = viewModel.publicCompany
        val publicMobile = viewModel.publicMobile
        val publicEmail = viewModel.publicEmail
        val publicPosition = viewModel.publicPosition
        val publicLocation = viewModel.publicLocation
        val publicBranch = viewModel.publicBranch
        // Field values are captured from viewModel now, so edits made after this call are not
        // sent. Arguments are positional and must match the repository's parameter order.
        val disposable = repository.updateMyPersonalCard(
            backgroundUrl, name, mobile, email,
            introduction, companyName, position, location,
            publicCompany, publicMobile, publicEmail, publicPosition,
            publicLocation, viewModel.publicNickName, publicBranch
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Runs only after the card update emits. If the update errors, the mail step is
                // skipped and the error handler runs.
                setDefaultMailIfAvailable(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t: Serializable ->
                LogUtils.v(
                    TAG,
                    "submitPersonalCard onNext..."
                )
                // Success is reported only after both the card update and the optional mail step
                // have emitted.
                ToastUtil.getInstance().showToast("修改我的名片信息成功")
                view.dismissLoading()
                view.onSubmitMyPersonalCardSucceed()
            }, { throwable: Throwable ->
                LogUtils.v(
                    TAG,
                    "submitPersonalCard onError..."
                )
                view.dismissLoading()
                view.onSubmitMyPersonalCardFailure(throwable.localizedMessage ?: "")
            }, {
                onSubmitCompleted()
            }, { disposable: Disposable ->
                view.showLoading("请稍候..")
            })
        disposable.addTo(disposables)
    }

    /**
     * The update result is ignored. Without a mail, the placeholder 0L still gives the subscriber
     * an onNext, so the success path runs.
     */
    private fun setDefaultMailIfAvailable(pojo: UpdateMyPersonalCardPojo): ObservableSource<out Serializable> {
        return if (mail != null) {
            setDefaultMail(mail!!)
        } else {
            Observable.just(0L)
        }
    }

    fun setDefaultMail(email: Mail): Observable<BaseResponse<Any>> {
        // Builds the mail repository from the app component on each call. The chat server id is
        // sent as a string, and the last argument is always true.
        return ArtUtils.obtainAppComponentFromContext(XiaohuiApp.getApp())
            .repositoryManager()
            .createRepository(MailRepository::class.java)
            .setDefaultMail(
                email.id, email.chatserverId.toString(),
                email.imUserName,
                email.mailAccount,
                email.mailPassword,
                true
            )
    }

    private fun onSubmitCompleted() {}

    /**
     * Returns the first failing rule's message, or an empty string when everything passes. The
     * checks run in this order: email format (only if the email is non-blank), name, then company
     * (skipped for the isYesPMPVersion user). Example: email "abc" with a blank name returns the
     * email message, because it is checked first.
     */
    override fun invalidateInput(): String {
        if (!viewModel.email.isBlank()) {
            if (!isValidEmail(viewModel.email)) {
                return "请输入正确的邮箱地址"
            }
        }
        if (viewModel.name.isBlank()) {
            return "请输入名字"
        }
        if (!userService.isYesPMPVersion) {
            if (viewModel.companyName.isBlank()) {
                return Cxt.getStr(R.string.person_card_company)
            }
        }
        return ""
    }

    @SuppressLint("DefaultLocale")
    override fun loadPersonalCardBackground() {
        // Uses UserService.getInstance() here rather than the userService field. A null service or
        // token becomes an empty string.
        val token: String = UserService.getInstance()?.currentUserToken ?: ""
        // Reads and writes the cache under the key "loadPersonalCardBackground", and error toasts
        // are enabled, unlike the card fetch.
        RxRetrofitEnhancer.Builder(context)
            .readCacheThenNetwork("loadPersonalCardBackground")
            .writeCache("loadPersonalCardBackground")
            .errorToastShown(true)
            .build()
            .loadData(dataSource.loadPersonalCardBackground(token))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { list: List<String> ->
                list.map { url ->
                    LogUtils.v(
                        TAG,
                        "viewModel.backgroundUrl: ${viewModel.backgroundUrl} , url: $url , is the same : " + (viewModel.backgroundUrl.lowercase(java.util.Locale.getDefault()) == url.lowercase(java.util.Locale.getDefault()))
                    )
                    // Server entries get an empty label. The case-insensitive comparison above is
                    // only logged and does not mark a selection.
                    PersonalCardBgViewModel(
                        url,
                        ""
                    )
                }.toMutableList().also {
                    // Prepends a "默认" entry with an empty URL at index 0. Example: the server
                    // returns [a, b], and the list becomes ["", a, b], three entries.
                    it.add(0, PersonalCardBgViewModel("", "默认"))
                }
            }.subscribe(object : RxSubscriber<List<PersonalCardBgViewModel>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered in disposables, so clearing them cancels this load.
                    disposables.add(d)
                }

                override fun onNext(list: List<PersonalCardBgViewModel>) {
                    LogUtils.v(
                        TAG,
                        "loadPersonalCardBackground , onNext..."
                    )
                    // Replaces the contents instead of appending, so repeated emissions leave no
                    // duplicate entries.
                    personalCardBackgroundList.clear()
                    personalCardBackgroundList.addAll(list)
                }

                // Errors are ignored here, and the list keeps whatever it held before.
                override fun onError(code: Int, msg: String) {
                }
            })
    }

    /**
     * Returns the live mutable list, so a later load changes what earlier callers hold.
     */
    override fun getPersonalCardBackgroundList(): List<PersonalCardBgViewModel> {
        return personalCardBackgroundList
    }

    override fun selectPersonalCardBackground(url: String) {
        // Choosing the default entry stores an empty backgroundUrl.
        viewModel.backgroundUrl = url
    }

    private fun requestRandomAvatar(): Observable<String> {
        // Each subscription sends a new request. The request callbacks drive the observer
        // directly.
        return Observable.unsafeCreate<String> { observer: Observer<in String> ->
            requestAvatarUpdate(
                observer
            )
        }
    }

    private fun requestAvatarUpdate(observer: Observer<in String>) {
        // GET request carrying only the current user token.
        ChatServerRequest.build().url("/business/user/avatar/update")
            .param("token", userService.currentUserToken)
            .success { response: JsonRestResponse ->
                onAvatarRequestSucceed(
                    observer,
                    response
                )
            }
            .fail { response: JsonRestResponse -> onAvatarRequestFailed(observer, response) }.get()
    }

    private fun onAvatarRequestFailed(observer: Observer<in String>, response: JsonRestResponse) {
        // Emits an empty URL but never completes, so the subscriber's error callback is not
        // reached.
        observer.onNext("")
    }

    private fun onAvatarRequestSucceed(observer: Observer<in String>, response: JsonRestResponse) {
        try {
            // Parses the response text into a RandomAvatarPojo.
            val pojo = GsonUtil.gsonToBean(response.toString(), RandomAvatarPojo::class.java)
            if (!TextUtils.isEmpty(pojo.avatarUrl)) {
                observer.onNext(pojo.avatarUrl ?: "")
                observer.onComplete()
            } else {
                // An empty avatar URL is emitted as "" and the stream completes, so the current
                // avatar stays.
                observer.onNext("")
                observer.onComplete()
            }
        } catch (e: Exception) {
            // A parse failure emits "" without completing.
            observer.onNext("")
        }
    }

    private fun applyAvatarUrl(avatarUrl: String) {
        // An empty URL means no usable avatar, so the view keeps its current one.
        if (TextUtils.isEmpty(avatarUrl)) return
        view.onSettingAvatarUrlSuccess(avatarUrl)
    }

    companion object {
        const val TAG = "EditPersonalCardPresenter"
    }

    /**
     * Runs after the base constructor, so the context from BasePresenterImpl is available here.
     */
    init {
        repository = PersonalCardRepository.get(context)
        dataSource = PersonalCardDataSourceImpl()
        personalCardBackgroundList = ArrayList()
        userService = UserService.getInstance()
    }
}
