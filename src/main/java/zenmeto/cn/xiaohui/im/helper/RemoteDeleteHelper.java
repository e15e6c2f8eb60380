/*
 * Pulls the server's list of delete commands for this device, deletes the matching local chat
 * records, and reports the outcome back to the same report endpoint. Two pipelines share the
 * fetch: remoteDelete deletes by command and then reports each command's req_id with a fixed
 * result, while startDeleteSchedule builds a per-command status (with message details) and reports
 * each one. Every network call is wrapped by Observable.unsafeCreate and chained with flatMap. A
 * reporting failure becomes a false value, but a fetch failure ends the chain with onError. Both
 * pipelines register their Disposable in one shared container, which release clears.
 */
package zenmeto.cn.xiaohui.im.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.DeviceUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.smack.dao.FtsKeyDbDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.model.DeleteCommandItemPojo;
import zenmeto.com.xhbizlib.model.DeleteCommandPojo;
import zenmeto.com.xhbizlib.model.DeleteStatusUploadItemMessagePojo;
import zenmeto.com.xhbizlib.model.DeleteStatusUploadItemPojo;
import zenmeto.com.xhbizlib.model.DeleteStatusUploadPojo;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RemoteDeleteHelper {
    public static final String TAG = "RemoteDeleteHelper";
    /**
     * Captured once when the singleton is built, but the token is read again each time a request
     * is built, so a later login or logout is seen by the next run.
     */
    private final UserService userService = UserService.getInstance();
    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads.
     */
    private static volatile RemoteDeleteHelper instance;
    /**
     * Holds the subscriptions of both public pipelines, so release cancels whichever of them are
     * still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final static String emptyHintText = "没有需要删除的消息";
    /**
     * 上报单个删除结果的响应
     */
    private static void onDeleteItemResponse(DeleteStatusUploadItemPojo statusUploadItemPojo,
                                             Observer<Boolean> observer, JsonRestResponse response) {
        try {
            // The whole response body is parsed only for its code field; any other content is
            // ignored here.
            BasePojo basePojo = GsonUtil.gsonToBean(response.toString(), BasePojo.class);
            // Only code 0 counts as success; a null parse result or any other code is reported as
            // false.
            if (basePojo != null  && basePojo.code == 0) {
                LogUtils.i(TAG, "[删除远端消息] 成功，" + " req_id = " + statusUploadItemPojo.getReqId());
                observer.onNext(true);
            } else {
                LogUtils.i(TAG, "[删除远端消息] 失败，" + " req_id = " + statusUploadItemPojo.getReqId());
                observer.onNext(false);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "[删除远端消息] 错误1，" + " req_id = " + statusUploadItemPojo.getReqId());
            observer.onNext(false);
        }
        // Every path emits exactly one value and then completes, which is what lets flatMap finish
        // once all items have answered.
        observer.onComplete();
    }
    /**
     * 上报单个删除结果的错误
     */
    private static void onDeleteItemError(DeleteStatusUploadItemPojo statusUploadItemPojo,
                                          Observer<Boolean> observer, JsonRestResponse response) {
        // A transport failure is also mapped to false rather than onError, for the same reason as
        // the parse failure above.
        LogUtils.v(TAG, "[删除远端消息] 错误2，" + " req_id = " + statusUploadItemPojo.getReqId());
        observer.onNext(false);
        observer.onComplete();
    }
    /**
     * 上报单个删除结果
     */
    private void reportDeleteItem(String chatserverId, String deviceId,
                                  DeleteStatusUploadItemPojo statusUploadItemPojo,
                                  Observer<Boolean> observer){
        // Sent as a POST that carries the chatserverId from the fetched command list and the
        // item's message list serialised to JSON.
        ChatServerRequest.build()
                .url("/business/user/msg/clear/report")
                .param("token", userService.getCurrentUserToken())
                .param("chatserverId", chatserverId)
                .param("device_id", deviceId)
                .param("req_id", statusUploadItemPojo.getReqId())
                .param("message", GsonUtil.gsonString(statusUploadItemPojo.getMessage()))
                .param("result", statusUploadItemPojo.getMessage().size() > 0 ? ((DeleteStatusUploadItemMessagePojo) statusUploadItemPojo.getMessage().get(0)).getResult() : 2 )
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> onDeleteItemResponse(statusUploadItemPojo, observer, response))
                .fail(response -> onDeleteItemError(statusUploadItemPojo, observer, response)).post();
    }
    /**
     * 上报删除列表的单条，不需要批量上报
     */
    private Observable<Boolean> reportStatusItem(String deviceId,
                                                 String chatserverId,
                                                 DeleteStatusUploadItemPojo statusUploadItemPojo) {
        // The HTTP report is sent on every subscription. Nothing here hands the observer a
        // Disposable, and the observer receives exactly one onNext and then onComplete per request.
        return Observable.unsafeCreate( observer -> reportDeleteItem(chatserverId, deviceId, statusUploadItemPojo,(Observer<Boolean>) observer));
    }
    /**
     * 上报清空列表的单条，不需要批量上报
     */
    private Observable<Boolean> reportClearRequest(String deviceId, Long req_id) {
        // Each subscription sends one GET report; nothing is cached, so re-subscribing sends it
        // again.
        return Observable.unsafeCreate( observer -> sendClearReport(deviceId, req_id, (Observer<Boolean>) observer));
    }
    /**
     * 发送清空请求的结果
     */
    private static void onClearReportResponse(Long req_id, Observer<Boolean> observer,
                                              JsonRestResponse response) {
        try {
            BasePojo basePojo = GsonUtil.gsonToBean(response.toString(), BasePojo.class);
            // Uses the same success rule as the per-item report: a parsed body with code 0 gives
            // true, anything else gives false.
            if (basePojo != null && basePojo.code == 0) {
                LogUtils.i(TAG, "[删除远端消息] 成功，" + " req_id = " + req_id);
                observer.onNext(true);
            } else {
                LogUtils.i(TAG, "[删除远端消息] 失败，" + " req_id = " + req_id);
                observer.onNext(false);

            }
        } catch (Exception e) {
            LogUtils.i(TAG, "[删除远端消息] 错误1，" + " req_id = " + req_id);
            observer.onNext(false);
        }
        observer.onComplete();
    }

    /**
     * 发送清空请求的错误回调
     */
    private static void onClearReportError(Long req_id, Observer<Boolean> observer, JsonRestResponse response) {
        LogUtils.v(TAG, "[删除远端消息] 错误2，" + " req_id = " + req_id);
        observer.onNext(false);
        observer.onComplete();
    }
    /**
     * 发送清空请求的上报给服务器
     */
    private void sendClearReport(String deviceId, Long req_id, Observer<Boolean> observer) {
        // Unlike the per-item report, this is a GET that sends no chatserverId or message and
        // always sends result "2".
        ChatServerRequest.build()
                .url("/business/user/msg/clear/report")
                .param("token", userService.getCurrentUserToken())
                .param("device_id", deviceId)
                .param("req_id", req_id)
                .param("result", "2")
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> onClearReportResponse(req_id, observer, response))
                .fail(response -> onClearReportError(req_id, observer, response)).get();
    }
    /**
     * 上报清空列表的请求，这里是多条，逐条上报
     */
    private Observable<Boolean> reportClearRequests(String deviceId, List<Long> req_ids) {
        // With no commands there is nothing to report, so a single false is emitted and the
        // subscriber still logs one line.
        if (req_ids.isEmpty()) {
            return Observable.just(false);
        }
        // flatMap subscribes to every report at once and merges the answers, so the booleans may
        // arrive in a different order than the req_ids.
        return Observable.fromIterable(req_ids).flatMap(req_id -> reportClearForRequest(deviceId, req_id));
    }
    /**
     * 请求服务器上面的清空列表
     */
    private void fetchClearList(String deviceId, Observer<DeleteCommandPojo> observer) {
        // Fetches the pending delete commands for this device; the reply is handed to the observer
        // as a DeleteCommandPojo or as an error.
        ChatServerRequest.build()
                .url("/business/user/msg/clear/list")
                .param("token", userService.getCurrentUserToken())
                .param("device_id", deviceId)
                .successOnMainThread(false)
                .success(response -> onFetchClearListResponse(observer,response))
                .fail(response -> onFetchClearListError(observer,response)).get();
    }
    /**
     * 请求服务器上面的清空列表返回成功时
     */
    private static void onFetchClearListResponse(Observer<DeleteCommandPojo> observer, JsonRestResponse response) {
        LogUtils.i(TAG, "[rxFetchClearList] onNext: response = "+ response.toString());
        try {
            // The parsed object goes straight downstream; deleteByCommands and buildStatusUpload
            // both treat a null object or an empty command list as no work.
            DeleteCommandPojo deleteCommandPojo = GsonUtil.gsonToBean(response.toString(), DeleteCommandPojo.class);
            observer.onNext(deleteCommandPojo);
            observer.onComplete();
        } catch (Exception e) {
            LogUtils.i(TAG, "[rxFetchClearList] onError deleteCommand parse error");
            // A parse failure is sent as onError, which ends the whole pipeline before any local
            // data is touched.
            observer.onError(new Throwable(e.getLocalizedMessage()));
        }
    }
    /**
     * 请求服务器上面的清空列表返回错误时
     */
    private static void onFetchClearListError(Observer<DeleteCommandPojo> observer, JsonRestResponse response) {
        LogUtils.i(TAG, "[rxFetchClearList] onError: response = "+ response.toString());
        // A failed fetch also ends the pipeline with onError; nothing is deleted or reported in
        // that run.
        observer.onError(new Throwable("rxFetchClearList, onError"));
    }
    /**
     * 请求服务器上面的清空列表
     */
    private Observable<DeleteCommandPojo> fetchClearListObservable(String deviceId) {
        // Each subscription sends a new fetch; this is the first step of both public pipelines.
        return Observable.unsafeCreate( observer -> fetchClearList(deviceId, (Observer<DeleteCommandPojo>) observer));
    }
    private RemoteDeleteHelper() {
    }
    public static RemoteDeleteHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RemoteDeleteHelper.class) {
                if (instance == null) {
                    instance = new RemoteDeleteHelper();
                }
            }
        }
        return instance;
    }
    /**
     * 删除聊天记录，包括聊天记录，全文检索库，和媒体文件
     */
    private void deleteLocalHistories(@NonNull List<ChatHistory> chatHistories) {
        // A null or empty list is a no-op, so callers need not check before calling.
        if (ListUtils.isEmpty(chatHistories)) {
            return;
        }
        // The ids are gathered into a set so the full-text index is cleaned with one call, and a
        // duplicate record would be listed only once.
        Set<Long> chatHistoryIds = new HashSet<>();
        for (ChatHistory chatHistory : chatHistories) {
            chatHistoryIds.add(chatHistory.getId());
            // Local files are removed only for records that IMDaoHelper classes as file messages,
            // before the rows themselves are deleted.
            if(IMDaoHelper.getInstance().isFileMsg(chatHistory)) {
                IMChatDataDao.getInstance().deleteAllLocalFile(chatHistory);
            }
        }
        FtsKeyDbDao.getInStance().deleteHistoryRecords(chatHistoryIds);
        // All chat rows are deleted in one transaction after the index entries and files are gone.
        IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao().deleteInTx(chatHistories);
    }
    /**
     * 根据删除命令，构建删除结果
     */
    private Observable<DeleteStatusUploadPojo> buildStatusUpload(DeleteCommandPojo deleteCommandPojo) {
        DeleteStatusUploadPojo statusUpload = new DeleteStatusUploadPojo();
        // For a missing or empty command list an empty upload object is returned without a
        // chatserverId, and no local data is changed.
        if (deleteCommandPojo == null || deleteCommandPojo.getCmdList() == null || deleteCommandPojo.getCmdList().isEmpty()) {
            return Observable.just(statusUpload);
        }
        statusUpload.setChatserverId(deleteCommandPojo.getChatserverId());

        List<DeleteCommandItemPojo> cmdList = deleteCommandPojo.getCmdList();
        String mucName = deleteCommandPojo.getMucName();
        DeleteCommandItemPojo cmdItem;
        String target;
        long timeStart;
        long timeEnd;
        for (int i = 0; i < cmdList.size(); i++) {
            cmdItem = cmdList.get(i);
            // The user account is turned into a full address by appending the fixed domain suffix;
            // this string is the single-chat target, and for group commands it is the sender
            // filter.
            target = cmdItem.getImUser() + "@im.example";
            timeStart = cmdItem.getTimeStart();
            timeEnd = cmdItem.getTimeEnd();
            // Only types 1 and 2 are handled; a command of any other type adds no status and
            // deletes nothing.
            switch (cmdItem.getType()) {
                // 单聊
                case 1: {
                    // A command whose user is the current user refers to the user's own chat,
                    // which is handled apart from chats with other users.
                    if(Objects.equals(cmdItem.getImUser(), UserService.getInstance().getCurrentUser().getImUser())){
                        // With the drop flag set, the own-chat records are deleted through the
                        // self-chat helper, and its status is reported.
                        if(cmdItem.isDropAppSend()){
                            DeleteStatusUploadItemPojo selfChatHistoryGetStatus = IMDaoHelper.getInstance().deleteUserSelfChatHistoryGetStatus(
                                    target, timeStart > 0 ? timeStart : null,
                                    timeEnd > 0 ? timeEnd : null);
                            // The command's req_id is stamped on the returned status so the server
                            // can match each report to its command.
                            selfChatHistoryGetStatus.setReqId(cmdItem.getReqId());

                            statusUpload.getStatusList().add(selfChatHistoryGetStatus);
                        }else{
                            // Without the drop flag nothing local is deleted; an item with only
                            // the req_id is still queued so the command gets a report.
                            DeleteStatusUploadItemPojo deleteStatusUploadItemPojo = new DeleteStatusUploadItemPojo();
                            deleteStatusUploadItemPojo.setReqId(cmdItem.getReqId());
                            statusUpload.getStatusList().add(deleteStatusUploadItemPojo);
                        }
                    }else{
                        // Zero or negative time values become null, meaning that side of the range
                        // is open; for example timeStart 0 and timeEnd 5000 deletes everything up
                        // to 5000.
                        DeleteStatusUploadItemPojo chatHistoryGetStatus = IMDaoHelper.getInstance().deleteChatHistoryGetStatus(
                                target, timeStart > 0 ? timeStart : null,
                                timeEnd > 0 ? timeEnd : null);
                        chatHistoryGetStatus.setReqId(cmdItem.getReqId());

                        statusUpload.getStatusList().add(chatHistoryGetStatus);
                    }
                    break;
                }
                // 群聊
                case 2: {
                    List<String> imRoomNameArr = cmdItem.getImRoomNameArr();
                    List<String> target_group = new LinkedList<>();
                    if (imRoomNameArr != null) {
                        for (String imRoomName : imRoomNameArr) {
                            // Each room name is joined with the command's MUC name to form the
                            // room's target address.
                            target_group.add(imRoomName + "@" + mucName);
                        }
                    }
                    // Group commands delete the messages sent by the command's user in each listed
                    // room, but add no item to the status list, so this pipeline sends no report
                    // for them.
                    deleteGroupChatHistoryByServerAdmin(
                            target_group, target, timeStart > 0 ? timeStart : null,
                            timeEnd > 0 ? timeEnd : null);
                    break;
                }
            }
        }
        return Observable.just(statusUpload);
    }
    /**
     * 根据服务器下发的删除命令列表，删除本地数据，返回所有命令的 req_id
     */
    private Observable<List<Long>> deleteByCommands(DeleteCommandPojo deleteCommandPojo) {
        List<Long> req_ids = new ArrayList<>();
        // Same empty-input rule as buildStatusUpload: an empty id list is returned and nothing is
        // deleted.
        if (deleteCommandPojo == null || deleteCommandPojo.getCmdList() == null || deleteCommandPojo.getCmdList().isEmpty()) {
            return Observable.just(req_ids);
        }
        List<DeleteCommandItemPojo> cmdList = deleteCommandPojo.getCmdList();
        String mucName = deleteCommandPojo.getMucName();
        DeleteCommandItemPojo cmdItem;
        List<String> target_group;
        List<String> imRoomNameArr;
        String target;
        long timeStart;
        long timeEnd;
        for (int i = 0; i < cmdList.size(); i++) {
            cmdItem = cmdList.get(i);
            target = cmdItem.getImUser() + "@im.example";
            timeStart = cmdItem.getTimeStart();
            timeEnd = cmdItem.getTimeEnd();
            switch (cmdItem.getType()) {
                // 单聊
                case 1: {
                    // Time bounds follow the same rule as above: a value of 0 or less is passed as
                    // null, leaving that end of the range open.
                    IMDaoHelper.getInstance().deleteChatHistory(
                            target, timeStart > 0 ? timeStart : null,
                            timeEnd > 0 ? timeEnd : null);
                    break;
                }
                // 群聊
                case 2: {
                    imRoomNameArr = cmdItem.getImRoomNameArr();
                    target_group = new LinkedList<>();
                    if (imRoomNameArr != null) {
                        for (String imRoomName : imRoomNameArr) {
                            target_group.add(imRoomName + "@" + mucName);
                        }
                    }
                    deleteGroupChatHistoryByServerAdmin(
                            target_group, target, timeStart > 0 ? timeStart : null,
                            timeEnd > 0 ? timeEnd : null);
                    break;
                }
            }
            // The req_id is collected for every command, whatever its type, so every fetched
            // command is reported as cleared.
            req_ids.add(cmdItem.getReqId());
        }
        return Observable.just(req_ids);
    }
    /**
     * 上报删除列表的中间过程，上报完会获取布尔值结果
     */
    private ObservableSource<Boolean> reportStatusItemFlat(String deviceId, DeleteStatusUploadPojo statusUploadPojo, DeleteStatusUploadItemPojo statusUploadItemPojo) throws Exception {
        // Adapts reportStatusItem to flatMap, taking the chatserverId from the shared upload
        // object.
        return reportStatusItem(deviceId, statusUploadPojo.getChatserverId(), statusUploadItemPojo);
    }
    /**
     * 上报删除列表结果
     */
    private Observable<Boolean> reportStatusList(String deviceId, DeleteStatusUploadPojo statusUploadPojo) {
        // A null upload yields one false so the subscriber still logs a result.
        if (statusUploadPojo == null) {
            return Observable.just(false);
        }
        // An empty status list emits nothing and simply completes, so logReported is not called in
        // that case.
        return Observable.fromIterable(statusUploadPojo.getStatusList()).flatMap(statusUploadItemPojo -> reportStatusItemFlat(deviceId, statusUploadPojo, statusUploadItemPojo));
    }
    /**
     * 上报删除列表的结果
     */
    private ObservableSource<Boolean> reportStatusUpload(String deviceId, DeleteStatusUploadPojo statusUploadPojo) throws Exception {
        return reportStatusList(deviceId, statusUploadPojo);
    }
    /**
     * 日志输出上报清空列表的结果
     */
    private static void logRemoteDeleteResult(Boolean isReported) throws Exception {
        // Runs on the main thread because of observeOn, once for each boolean the remoteDelete
        // chain emits.
        LogUtils.i(TAG, "[删除远端消息] isReported: " + isReported);
    }
    /**
     * 日志清空列表的异常
     */
    private static void logRemoteDeleteError(Throwable throwable) throws Exception {
        // Reached only by a fetch or parse failure, since report failures are mapped to false.
        LogUtils.i(TAG, "[删除远端消息] onError: " + throwable.getLocalizedMessage());
    }
    /**
     * 日志上报清空列表的结果
     */
    private static void logReported(Boolean isReported) throws Exception{
        // Called once per reported status item in the startDeleteSchedule chain.
        LogUtils.i(TAG, "[删除远端消息] isReported: "+ isReported);
    }
    /**
     * 日志上报清空列表的异常
     */
    private static void logReportError(Throwable throwable) throws Exception {
        // As with remoteDelete, in practice only the fetch step can send an error here.
        LogUtils.i(TAG, "[删除远端消息] onError: "+ throwable.getLocalizedMessage());
    }
    /**
     * 上报方法之一
     * @param deviceId 设备id
     */
    private Observable<Boolean> reportClearForRequest(String deviceId, Long req_id) throws Exception {
        // Adapts reportClearRequest to the method-reference shape used in reportClearRequests'
        // flatMap.
        return reportClearRequest(deviceId, req_id);
    }
    /**
     * 上报方法之一
     * @param req_ids 需要上报的id集合
     */
    private ObservableSource<Boolean> reportClearIds(String deviceId, List req_ids) throws Exception {
        // Takes a raw List and passes it on as the Long ids produced by deleteByCommands.
        return reportClearRequests(deviceId, req_ids);
    }

    /**
     * 根据服务器下发的消息类型，及用户的id。删除本地聊天记录
     */
    public void deleteCoupleChatHistoryByServerAdmin(String target, @Nullable Long timeStart, @Nullable Long timeEnd) {
        // Deletes, for the current user's account, the records with one single-chat target that
        // the user sent or received.
        User currentUser = UserService.getInstance().getCurrentUser();
        String userAtDomain = currentUser.getUserAtDomain();
        QueryBuilder<ChatHistory> qb = IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao().queryBuilder();
        List<WhereCondition> conditions = new LinkedList<>();
        // A record matches if the current user is either its sender or its receiver.
        conditions.add(qb.or(ChatHistoryDao.Properties.From.eq(userAtDomain), ChatHistoryDao.Properties.To.eq(userAtDomain)));
        if (timeStart != null) {
            // Both bounds are inclusive (ge and le) and are compared as Dates built from the
            // millisecond values.
            conditions.add(ChatHistoryDao.Properties.CreateTime.ge(new Date(timeStart)));
        }
        if (timeEnd != null) {
            conditions.add(ChatHistoryDao.Properties.CreateTime.le(new Date(timeEnd)));
        }
        WhereCondition[] whereConditions = conditions.toArray(new WhereCondition[0]);
        // Rows must belong to the current account and target, and also satisfy the sender/receiver
        // and time conditions.
        qb.where(qb.and(ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain),
                ChatHistoryDao.Properties.Target.eq(target),
                whereConditions));
        List<ChatHistory> chatHistoryLst = null;
        try {
            chatHistoryLst = qb.build().list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        if (!ListUtils.isEmpty(chatHistoryLst)) {
            deleteLocalHistories(chatHistoryLst);
            // The conversation for the target and the conversation cache are reset only when
            // something was actually deleted.
            IMDaoHelper.getInstance().resetSingleChatConversation(target);
            IMChatDataDao.getInstance().resetChatConversationCache();
        }
    }

    /**
     * 根据服务器下发的消息类型，群聊的id，及用户的id。删除本地聊天记录
     */
    public void deleteGroupChatHistoryByServerAdmin(List<String> targetLst, String from, Long timeStart, Long timeEnd) {
        // A null or empty room list returns at once, as it does for group commands whose room list
        // was missing.
        if (ListUtils.isEmpty(targetLst)) {
            return;
        }
        User currntUser = UserService.getInstance().getCurrentUser();
        String userName = currntUser.getImUser();
        String userAtDomain = currntUser.getUserAtDomain();
        for (String target : targetLst) {
            QueryBuilder<ChatHistory> qb = IMChatDataDao.getInstance().getDaoSession().getChatHistoryDao().queryBuilder();
            List<WhereCondition> conditions = new LinkedList<>();
            // Unlike the single-chat delete, rows are filtered by the given sender, so only that
            // user's messages in each room are removed.
            conditions.add(ChatHistoryDao.Properties.From.eq(from));
            if (timeStart != null) {
                conditions.add(ChatHistoryDao.Properties.CreateTime.ge(new Date(timeStart)));
            }
            if (timeEnd != null) {
                conditions.add(ChatHistoryDao.Properties.CreateTime.le(new Date(timeEnd)));
            }
            WhereCondition[] whereConditions = conditions.toArray(new WhereCondition[0]);
            qb.where(qb.and(ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain),
                    ChatHistoryDao.Properties.Target.eq(target),
                    whereConditions));
            List<ChatHistory> chatHistoryLst = null;
            try {
                // Each room runs its own query; a failure in one room is logged and the loop goes
                // on to the next.
                chatHistoryLst = qb.build().list();
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
            if (!ListUtils.isEmpty(chatHistoryLst)) {
                deleteLocalHistories(chatHistoryLst);
                // The room's conversation and the cache are reset after each room that had
                // matching rows.
                IMDaoHelper.getInstance().resetSingleChatConversation(target);
                IMChatDataDao.getInstance().resetChatConversationCache();
            }
        }
    }

    public void release(){
        // clear cancels the running chains but keeps the container usable for later runs of
        // remoteDelete or startDeleteSchedule.
        disposables.clear();
    }

    /**
     * 删除远端消息，通过命令删除的方式，上报结果到服务器，但是只上传删除的是哪些命令
     */
    public void remoteDelete() {
        // The device id ties the fetched commands and the reports to this device; without it the
        // run is skipped.
        String deviceId = DeviceUtils.getUniqueDeviceId();
        LogUtils.v(TAG, "remoteDelete deviceId = " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.v(TAG, "deviceId is empty, return!");
            return;
        }
        // A null token means no logged-in user; an empty token is not caught by this check.
        if (userService.getCurrentUserToken() == null) {
            LogUtils.v(TAG, "user is not login, return!");
            return;
        }
        // 执行删除命令操作，这是一个耗时操作
        Disposable dis = fetchClearListObservable(deviceId)
                .flatMap(this::deleteByCommands)
                .flatMap(list -> reportClearIds(deviceId, list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoteDeleteHelper::logRemoteDeleteResult, RemoteDeleteHelper::logRemoteDeleteError);
        // subscribeOn only moves the start of the fetch onto the io scheduler; the later steps run
        // on whatever thread each callback emits from, and only the log consumers run on the main
        // thread.
        disposables.add(dis);
    }


    /**
     * 拉取删除命令，删除本地记录后逐条上报删除结果
     */
    public void startDeleteSchedule(){
        // Nothing runs until the user has confirmed the user protocol; the device id and token
        // checks follow as in remoteDelete.
        if(!UpdateService.getInstance().hasConfirmUserProtocol()){
            return;
        }
        String deviceId = DeviceUtils.getUniqueDeviceId();
        LogUtils.v(TAG, "remoteDelete deviceId = " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.v(TAG, "deviceId is empty, return!");
            return;
        }
        if (userService.getCurrentUserToken() == null) {
            LogUtils.v(TAG, "user is not login, return!");
            return;
        }
        //出错时吞掉异常
        Disposable dis = fetchClearListObservable(deviceId)
                .flatMap(this::buildStatusUpload)
                .flatMap(statusUploadPojo -> reportStatusUpload(deviceId,statusUploadPojo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoteDeleteHelper::logReported, RemoteDeleteHelper::logReportError);
        // This chain differs from remoteDelete in its middle steps only: per-command status
        // objects replace bare req_ids, and each is posted with its messages and result.
        disposables.add(dis);
    }


}
