/*
 * Runs a server-driven clean-up of chat history for the logged-in user on this device. It fetches
 * a list of delete commands for the device id and carries out each command through
 * RemoteDeleteHelper. It then reports every command's request id back to the server and logs one
 * true or false per report. An empty list and any fetch or parse failure end the chain in the
 * error consumer. The subscription is kept in the instance's CompositeDisposable until release is
 * called on that same instance.
 */
package zenmeto.cn.xiaohui.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.PhoneUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.im.helper.RemoteDeleteHelper;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.model.DeleteCommandItemPojo;
import zenmeto.com.xhbizlib.model.DeleteCommandPojo;

public class RemoteDeleteFlow {
    public static final String TAG = "RemoteDeleteFlow";
    /**
     * Message of the error that stops the chain when the fetched command list is null or empty;
     * logError prints it.
     */
    private static final String emptyCommandMessage = "没有需要删除的消息";
    private UserService userService = UserService.getInstance();
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns a new object on every call, so each caller owns its own disposables and must call
     * release on the instance it started.
     */
    public static RemoteDeleteFlow getInstance() {
        return new RemoteDeleteFlow();
    }

    /**
     * Does nothing unless both a MAC address, used as the device id, and a current user token are
     * present.
     */
    public void remoteDelete(Context context) {
        final String deviceMacAddress = PhoneUtils.getDeviceMacAddress(context);
        if (TextUtils.isEmpty(deviceMacAddress)) {
            Log.i(TAG, "mac address is empty, return!");
        } else if (UserService.getInstance().getCurrentUserToken() == null) {
            Log.i(TAG, "user is not login, return!");
        } else {
            // Fetch, then run the deletes, then report. Because observeOn(mainThread) comes before
            // the first flatMap, the local delete calls in executeDeleteCommands run on the main
            // thread.
            this.disposables.add(fetchClearList(deviceMacAddress).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(
              new Function() {
                  @Override
                  public ObservableSource apply(Object obj) throws Exception {
                      return RemoteDeleteFlow.this.toDeleteObservable((DeleteCommandPojo) obj);
                  }
              }
            ).flatMap(
                    new Function() {
                        @Override
                        public ObservableSource apply(Object obj) throws Exception {
                            return RemoteDeleteFlow.this.batchReportSource(deviceMacAddress,(List) obj);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            // Called once per reported request id, with true when the server
                            // answered code 0 and false otherwise.
                            RemoteDeleteFlow.logReported((Boolean) obj);
                        }
                    },
                    new Consumer() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            // Receives the empty-list error, a fetch failure, a parse failure or
                            // an exception thrown while running the deletes.
                            RemoteDeleteFlow.logError((Throwable) obj);
                        }
                    }
            ));
        }
    }

    private ObservableSource toDeleteObservable(DeleteCommandPojo deleteCommandPojo) throws Exception {
        // Null checks run left to right, so a null pojo or a null list never reaches isEmpty.
        if (deleteCommandPojo == null || deleteCommandPojo.getCmdList() == null || deleteCommandPojo.getCmdList().isEmpty()) {
            return Observable.error(new Throwable(emptyCommandMessage));
        }
        return executeDeleteCommands(deleteCommandPojo);
    }

    private ObservableSource batchReportSource(String deviceId, List reqIds) throws Exception {
        return reportDeleteBatch(deviceId, reqIds);
    }

    private static void logReported(Boolean isReported) throws Exception {
        Log.i(TAG, "[删除远端消息] isReported: " + isReported);
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.i(TAG, "[删除远端消息] onError: " + throwable.getLocalizedMessage());
    }

    private Observable<Boolean> reportDeleteBatch(final String deviceId, List<Long> reqIds) {
        // flatMap merges the reports as they finish, so results may not arrive in the order of
        // reqIds. Each command adds exactly one id, so there is one report per command.
        return Observable.fromIterable(reqIds).flatMap(
                new Function() {
                    @Override
                    public ObservableSource apply(Object obj) throws Exception {
                        return RemoteDeleteFlow.this.reportDeleteSource(deviceId,(Long) obj);
                    }
                }
        );
    }

    private ObservableSource reportDeleteSource(String deviceId, Long reqId) throws Exception {
        return reportDelete(deviceId, reqId);
    }

    private Observable<Boolean> reportDelete(final String deviceId, final Long reqId) {
        // Each subscription calls sendDeleteReport directly, so every subscription sends a new
        // request.
        return Observable.unsafeCreate(
                new ObservableSource<Boolean>() {
                    @Override
                    public void subscribe(Observer<? super Boolean> observer) {
                        RemoteDeleteFlow.this.sendDeleteReport(deviceId, reqId, observer);
                    }
                }
        );
    }

    private void sendDeleteReport(String deviceId, final Long reqId, final Observer observer) {
        // Reports result "2" for every id, whatever the local delete did. Callbacks are not
        // switched to the main thread here; the outer observeOn moves the results there.
        ChatServerRequest.build().url("/business/user/msg/clear/report")
                .param("token", userService.getCurrentUserToken())
                .param("device_id", deviceId)
                .param("req_id", reqId)
                .param("result", "2")
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(jsonRestResponse -> RemoteDeleteFlow.handleReportResponse(reqId, observer, jsonRestResponse))
                .fail(jsonRestResponse -> RemoteDeleteFlow.handleReportFailure(reqId, observer, jsonRestResponse))
                .get();
    }

    private static void handleReportResponse(Long reqId, Observer observer, JsonRestResponse jsonRestResponse) {
        try {
            // Only code 0 counts as success. A parse exception is turned into false instead of an
            // error, so one bad report does not end the other reports.
            if (GsonUtil.gsonToBean(jsonRestResponse.toString(), BasePojo.class).code == 0) {
                Log.i(TAG, "[删除远端消息] 成功， req_id = " + reqId);
                observer.onNext(true);
                return;
            }
            Log.i(TAG, "[删除远端消息] 失败， req_id = " + reqId);
            observer.onNext(false);
        } catch (Exception e) {
            Log.i(TAG, "[删除远端消息] 错误1， req_id = " + reqId);
            observer.onNext(false);
        }
    }

    /**
     * A failed request also yields false rather than an error.
     */
    private static void handleReportFailure(Long reqId, Observer observer, JsonRestResponse jsonRestResponse) {
        Log.i(TAG, "[删除远端消息] 错误2， req_id = " + reqId);
        observer.onNext(false);
    }

    private Observable<List<Long>> executeDeleteCommands(DeleteCommandPojo deleteCommandPojo) {
        List<DeleteCommandItemPojo> cmdList = deleteCommandPojo.getCmdList();
        ArrayList reqIds = new ArrayList();
        for (DeleteCommandItemPojo deleteCommandItemPojo : cmdList) {
            int type = deleteCommandItemPojo.getType();
            // Declared inside the loop, so it starts as null for every command.
            Long endBound = null;
            if (type == 1) {
                String imUserJid = deleteCommandItemPojo.getImUser() + "@im.example";
                long timeStart = deleteCommandItemPojo.getTimeStart();
                long timeEnd = deleteCommandItemPojo.getTimeEnd();
                RemoteDeleteHelper remoteDeleteHelper = RemoteDeleteHelper.getInstance();
                Long startBound = timeStart > 0 ? Long.valueOf(timeStart) : null;
                if (timeEnd > 0) {
                    endBound = Long.valueOf(timeEnd);
                }
                remoteDeleteHelper.deleteCoupleChatHistoryByServerAdmin(imUserJid, startBound, endBound);
            } else if (type == 2) {
                long timeStart = deleteCommandItemPojo.getTimeStart();
                long timeEnd = deleteCommandItemPojo.getTimeEnd();
                String imUserJid = deleteCommandItemPojo.getImUser() + "@im.example";
                // The room domain comes from the top-level pojo, not the item. For example, rooms
                // ["r1","r2"] with mucName "conf" become ["r1@conf","r2@conf"]. A null room list
                // leaves roomJids empty.
                String mucName = deleteCommandPojo.getMucName();
                List<String> imRoomNameArr = deleteCommandItemPojo.getImRoomNameArr();
                LinkedList roomJids = new LinkedList();
                if (imRoomNameArr != null) {
                    for (String roomName : imRoomNameArr) {
                        roomJids.add(roomName + "@" + mucName);
                    }
                }
                RemoteDeleteHelper remoteDeleteHelper = RemoteDeleteHelper.getInstance();
                Long startBound = timeStart > 0 ? Long.valueOf(timeStart) : null;
                if (timeEnd > 0) {
                    endBound = Long.valueOf(timeEnd);
                }
                remoteDeleteHelper.deleteGroupChatHistoryByServerAdmin(roomJids, imUserJid, startBound, endBound);
            }
            // The request id is recorded for every command, including types other than 1 and 2,
            // which delete nothing.
            reqIds.add(Long.valueOf(deleteCommandItemPojo.getReqId()));
        }
        // Emits the whole id list as a single item, which batchReportSource then splits into one
        // report per id.
        return Observable.just(reqIds);
    }

    private Observable<DeleteCommandPojo> fetchClearList(final String deviceId) {
        return Observable.unsafeCreate(
                new ObservableSource<DeleteCommandPojo>() {
                    @Override
                    public void subscribe(Observer<? super DeleteCommandPojo> observer) {
                        RemoteDeleteFlow.this.requestClearList(deviceId, observer);
                    }
                }
        );
    }

    private void requestClearList(String deviceId, final Observer observer) {
        ChatServerRequest.build().url("/business/user/msg/clear/list")
                .param("token", userService.getCurrentUserToken())
                .param("device_id", deviceId)
                .success(jsonRestResponse -> RemoteDeleteFlow.handleClearListResponse(observer, jsonRestResponse))
                .fail(jsonRestResponse -> RemoteDeleteFlow.handleClearListFailure(observer, jsonRestResponse))
                .get();
    }

    /**
     * Emits the parsed pojo and completes. A parse exception becomes onError, which skips all
     * deletes and reports.
     */
    private static void handleClearListResponse(Observer observer, JsonRestResponse jsonRestResponse) {
        try {
            DeleteCommandPojo deleteCommandPojo = GsonUtil.gsonToBean(jsonRestResponse.toString(), DeleteCommandPojo.class);
            Log.i(TAG, "[rxFetchClearList] onNext: deleteCommand = " + deleteCommandPojo);
            observer.onNext(deleteCommandPojo);
            observer.onComplete();
        } catch (Exception e) {
            Log.i(TAG, "[rxFetchClearList] onError deleteCommand parse error");
            observer.onError(new Throwable(e.getLocalizedMessage()));
        }
    }

    /**
     * A failed list request ends the chain before anything is deleted locally.
     */
    private static void handleClearListFailure(Observer observer, JsonRestResponse jsonRestResponse) {
        Log.i(TAG, "[rxFetchClearList] onError: response = " + jsonRestResponse.toString());
        observer.onError(new Throwable("rxFetchClearList, onError"));
    }

    public void release() {
        // After dispose, the composite also disposes anything added to it later, so this instance
        // cannot start a new flow.
        this.disposables.dispose();
    }
}
