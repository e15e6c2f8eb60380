/*
 * Fetches one page of essence-board answers for the current chat server and turns the
 * callback-based EssenceBoardService into an Observable. The success callback emits the returned
 * list and completes, and the failure callback signals an ApiException. The list is then mapped to
 * AnswerItem objects and copied into an ArrayList. The request runs on the io scheduler and its
 * result is delivered on the main thread.
 */
package zenmeto.cn.xiaohui.im.quote.model

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cof.http.ApiException
import zenmeto.cn.xiaohui.im.groupchat.EssenceBoardService
import zenmeto.cn.xiaohui.im.quote.contract.EssenceContract
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.model.EssenceListResponse
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.StringUtils

open class EssenceModelImpl : EssenceContract.IEssenceModel {

    override fun getEssenceData(boardId: Long, page: Int, pageSize: Int): Observable<ArrayList<AnswerItem>> {
        // Read when the Observable is built, not when it is subscribed, so a server switch in
        // between still queries the earlier server.
        val chatServerId = ChatServerService.getInstance().currentChatServerId
        // Nothing is requested until subscription, and each subscription sends a fresh request.
        return Observable.create(ObservableOnSubscribe<ArrayList<EssenceListResponse.EssenceAnswerItem>> { emitter ->
            requestEssenceList(chatServerId,boardId, page, emitter)
        })
                .map { list -> toAnswerItems(list) }
                .map { answerItems -> ArrayList(answerItems) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Copies fields one to one, except createTime, which is formatted into a date string, and
     * floorId, which becomes increId.
     */
    private fun toAnswerItems(list: ArrayList<EssenceListResponse.EssenceAnswerItem>): List<AnswerItem> {
        return list.map {
            val answerItem = AnswerItem()
            answerItem.name = it.answerer.nickName
            answerItem.answerTime = StringUtils.longToDateStr(it.createTime)
            answerItem.answerContent = it.content
            answerItem.headUrl = it.answerer.avatar
            answerItem.answerId = it.id
            answerItem.increId = it.floorId
            answerItem.imgUrl = it.contentUrl
            answerItem.thumbImgUrl = it.contentThumbUrl
            answerItem.type = it.type
            answerItem
        }
    }


    // The server request always asks for 20 items, whatever page size the caller passed
    private fun requestEssenceList(chatServerId:Long,boardId: Long, page: Int, emitter: ObservableEmitter<ArrayList<EssenceListResponse.EssenceAnswerItem>>) {
        essenceBoardService.listEssenceBoardData(chatServerId, boardId, page, 20, { obj -> emitEssenceList(emitter, obj) },
            { code, msg -> emitError(emitter, code, msg) })
    }

    private fun emitEssenceList(emitter: ObservableEmitter<ArrayList<EssenceListResponse.EssenceAnswerItem>>, obj: EssenceListResponse) {
        // A null essenceList is emitted as an empty list, so the subscriber always receives
        // a terminal event.
        val essenceList = obj.essenceList ?: ArrayList()
        emitter.onNext(essenceList)
        emitter.onComplete()
    }

    /**
     * Takes an emitter of any element type and passes the server's code and message on inside the
     * exception.
     */
    private fun emitError(emitter: ObservableEmitter<*>, code: Int, msg: String?) {
        emitter.onError(ApiException(code, msg))
    }

    /**
     * Initialized when the object is constructed, so it is ready before any request method runs.
     * It is protected so subclasses can reach the same service.
     */
    protected val essenceBoardService: EssenceBoardService = EssenceBoardService.getInstance()


}
