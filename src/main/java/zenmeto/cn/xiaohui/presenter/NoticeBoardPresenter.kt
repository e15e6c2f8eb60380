/*
 * Backs the notice board screen. Each method calls NoticeBoardRepository on the io scheduler,
 * switches to the main thread, and reports the outcome to the view. It also adds each subscription
 * to disposables. Notice list pages are cached per user and page number in a KeyValueDao store;
 * the store is cleared when page 1 loads and read back when a page request fails. Adding a comment
 * can chain a second request that notifies mentioned members, but the view still receives the
 * comment response rather than the notification response.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cof.ben.XiaoHuiBean
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse
import zenmeto.cn.xiaohui.repository.NoticeBoardRepository
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import org.json.JSONObject

class NoticeBoardPresenter(view: NoticeBoardProtocol.View) : BasePresenterImpl<NoticeBoardProtocol.View>(view), NoticeBoardProtocol.Presenter {

    private val repository: NoticeBoardRepository = NoticeBoardRepository.get(context)

    /**
     * Holds cached notice pages under keys from getCacheKey, written and cleared only by
     * getMainMessageList.
     */
    private val cacheDao: KeyValueDao = KeyValueDao.getDao("notice_board")

    override fun addComment(content: String, noticeId: String, file: String?, firstCommentId: String?, commentId: String?, atMembersId: String, atMemberList: List<String>) {
        // Set inside concatMap so the later map can pass on the comment response in place of
        // whatever the notification request emits.
        var mBaseResponse : BaseResponse<String>? = null
        repository.addComment(content, noticeId, file, firstCommentId, commentId)
                .concatMap {
                    mBaseResponse = it
                    // Notify the mentioned members of a comment the server took, otherwise just pass
                    // the comment response on
                    if (atMembersId.length > 0 && it.result == 0) {
                        val mAtMembersContent = if (content.contains("@")) {
                            removeAtMembers(content, atMemberList)
                        } else {
                            content
                        }
                        // The comment response's value goes in as the last argument, with an empty
                        // string used when it is null.
                        repository.publishToXhAssistant(atMembersId, noticeId, mAtMembersContent, (mBaseResponse?.value as String?) ?: "")
                    } else {
                        // Re-emits the stored comment response so the chain still yields one item
                        // when no mention notification is sent.
                        Observable.create { e: ObservableEmitter<BaseResponse<String>> ->
                            mBaseResponse?.let {
                                e.onNext(it)
                            }
                            e.onComplete()
                        }
                    }
                }
                .map { mBaseResponse }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        view.addCommentSuccess(it.value as String)
                    } else {
                        view.getDataError("")
                    }
                }, {
                    view.getDataError(it.message ?: "")
                }).addTo(disposables)
    }

    /**
     * Deletes only the first occurrence of each member string, in list order, and skips names that
     * are not found. For example, "hi Ann and Ann" with members ["Ann"] becomes "hi  and Ann".
     */
    private fun removeAtMembers(content: String, members: List<String>): String {
        var mContent = StringBuilder(content)
        members.forEach {
            val index = mContent.indexOf(it)
            if (index != -1) {
                mContent.delete(index, index + it.length)
            }
        }
        return mContent.toString()
    }

    private fun getCacheKey(page: Int): String {
        // Combines the current user's imUser with the page number, so imUser u1 and page 2 give
        // "u1_MainMessageList_2". This keeps different users' pages under separate keys.
        return UserService.getInstance().currentUser.imUser + "_MainMessageList_" + page
    }

    // Returns an empty page when nothing is cached or the cached data can't be read
    private fun getCachedPage(page: Int): NoticePageResponse {
        return if (cacheDao.has(getCacheKey(page))) {
            try {
                val data = cacheDao.get(getCacheKey(page))!!
                // Parsing into JSONObject makes malformed cached text throw here, which falls
                // through to the empty page.
                val jsonObject = JSONObject(data)
                val pageStr = jsonObject.toString()
                GsonUtil.gsonToBean(pageStr, NoticePageResponse::class.java) ?: NoticePageResponse()
            } catch (e: Exception) {
                NoticePageResponse()
            }
        } else {
            NoticePageResponse()
        }
    }

    override fun collectMessage(noticeId: String, pos: Int) {
        repository.collectMessage(noticeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // A null value counts as failure, and the response message is shown instead.
                    if (it.value != null) {
                        // The value, cast to Int, is handed to the view as the new count for the
                        // item at pos.
                        view.doLikeResult(pos, it.value as Int)
                    } else {
                        view.getDataError(it.message ?: "")
                    }

                }, {
                    view.getDataError(it.message ?: "")
                }).addTo(disposables)
    }

    override fun unCollectMessage(noticeId: String, pos: Int) {
        repository.unCollectMessage(noticeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Same handling as collectMessage, except the count goes to doUnLikeResult.
                    if (it.value != null) {
                        view.doUnLikeResult(pos, it.value as Int)
                    } else {
                        view.getDataError(it.message ?: "")
                    }

                }, {
                    view.getDataError(it.message ?: "")
                }).addTo(disposables)
    }


    /**
     * params must hold an Int under "pageNum"; that number selects the cache key and decides
     * whether the cache is cleared.
     */
    override fun getMainMessageList(params: Map<String, Any>, bean: XiaoHuiBean) {
        repository.getNoticeList(bean, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    try {
                        // A successful first page wipes every cached page before saving, so the
                        // cache only holds pages fetched since the last refresh.
                        if (params["pageNum"] as Int == 1) {
                            cacheDao.clear()
                        }
                        cacheDao.save(getCacheKey(params["pageNum"] as Int), GsonUtil.gsonString(it.value))
                        // A null page value is replaced by an empty NoticePageResponse before
                        // reaching the view.
                        val page = (it.value as NoticePageResponse?) ?: NoticePageResponse()
                        view.getNoticeDataSuccess(page)
                    } catch (e: Exception) {
                        view.getDataError("数据错误")
                    }


                }, {
                    // On failure, the cached copy of the same page is shown if there is one.
                    // Otherwise the view is told the last page to keep: if page 3 fails with
                    // nothing cached, getNoMoreDataFromCache(2) is called, while page 1 reports 1.
                    val currentPage = params["pageNum"] as Int
                    val page = getCachedPage(currentPage)
                    if (page.list == null) {
                        val pos = if (currentPage > 1) {
                            currentPage - 1
                        } else {
                            currentPage
                        }
                        view.getNoMoreDataFromCache(pos)
                    } else {
                        view.getNoticeDataSuccess(page)
                    }
                })
                .addTo(disposables)
    }

    override fun delMessage(noticeId: String) {
        repository.delMessage(noticeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Request code 1 marks a deleted notice; deleteComment reports code 4 through
                    // the same callback.
                    view.doSomethingSuccess(1)
                }, {
                    view.getDataError(it.message ?: "")
                }).addTo(disposables)
    }

    override fun getTopBanner(companyId: String) {
        repository.getTopBanner(companyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The value is cast to a string map, and a failed request produces no view
                    // callback.
                    view.getTopBannerSuccess(it.value as Map<String, String>)
                }, {
                }).addTo(disposables)
    }

    override fun deleteComment(commentId: String) {
        repository.deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Request code 4 marks a deleted comment.
                    view.doSomethingSuccess(4)
                }, {
                    view.getDataError(it.message ?: "")
                }).addTo(disposables)
    }
}
