/*
 * Calls the chat server's assignment endpoints and turns their JSON replies into beans or listener
 * calls. Each request method reads the current user from UserService, builds a ChatServerRequest
 * with that user's token and server ids plus its own parameters, and posts it. Only
 * fetchChatServers runs through RxJava: the request is made on an io thread, results arrive on the
 * Android main thread, and its subscription is kept in disposables so clearRequest can drop it.
 * The other requests report straight from the request's success and fail callbacks. Task lists are
 * split by status, and the chat server list is cached as raw JSON under a key built from the
 * current user's ids.
 */
package zenmeto.cn.xiaohui.upcoming;

import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state apart from the cache dao and the disposables container. Every request
 * reads the current user afresh, so switching users between two calls changes the token and ids
 * that are sent.
 */
public class UpcomingTaskService {
    /**
     * Set lazily by getInstance. The constructor is public, so other instances can still be
     * created, and each would have its own disposables container.
     */
    private static UpcomingTaskService instance;
    /**
     * Only fetchChatServers adds to this container, so clearRequest cancels nothing else.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The dao is named after this class. All cache reads and writes go through it, using the
     * per-user keys from taskListCacheKey and chatServerListCacheKey.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao(UpcomingTaskService.class.getSimpleName());
    /**
     * A fixed suffix appended to the user's chat server id and IM user to form the task-list cache
     * key.
     */
    private final String taskListKey = "backlog_task_list_key";
    /**
     * A fixed suffix appended to the same user parts to form the chat server list cache key that
     * fetchChatServers writes.
     */
    private final String chatServerListKey = "backlog_task_chatserver_list_key";
    private String tag = UpcomingTaskService.class.getSimpleName();

    public UpcomingTaskService() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UpcomingTaskService getInstance() {
        if (instance == null) {
            synchronized (UpcomingTaskService.class) {
                if (instance == null) {
                    instance = new UpcomingTaskService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current user's cached chat server array. It returns null when the key is absent,
     * the stored text is blank, or parsing fails; a parse error is logged rather than thrown.
     * Unlike loadCachedTaskList, an empty array is returned as it is.
     */
    private JSONArray loadCachedChatServers() {
        if (keyValueDao.has(chatServerListCacheKey())) {
            try {
                String jsonString = keyValueDao.get(chatServerListCacheKey());
                if (StringUtils.isBlank(jsonString)) {
                    return null;
                }
                return new JSONArray(jsonString);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the current user's cached task array. An absent key, blank text, a parse error and
     * an empty array all come back as null, so a caller has one value meaning "nothing usable
     * cached".
     */
    private JSONArray loadCachedTaskList() {
        if (keyValueDao.has(taskListCacheKey())) {
            try {
                String jsonString = keyValueDao.get(taskListCacheKey());
                if (StringUtils.isBlank(jsonString)) {
                    return null;
                }
                JSONArray cachedArray = new JSONArray(jsonString);
                if (cachedArray.length() == 0) {
                    return null;
                } else {
                    return cachedArray;
                }
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }

    /**
     * Fetches the chat servers the current user's tasks can be filtered by. It caches the raw
     * array and hands the parsed tabs to successListener on the main thread. Any server or
     * processing error goes to failListener.
     */
    void fetchChatServers(GetChatserverTabSucListener successListener, BizFailListener failListener) {
        // The subscribe body runs once per subscription. Because of subscribeOn(Schedulers.io()),
        // reading the current user and posting the request both happen on an io thread.
        Disposable disposable = Observable.unsafeCreate(new ObservableSource<JSONObject>() {
            @Override
            public void subscribe(Observer<? super JSONObject> observer) {
                UserService userService = UserService.getInstance();
                User currentUser = userService.getCurrentUser();

                ChatServerRequest.build().url("business/user/assignment/listcondt")
                        .param("token", currentUser.getToken())
                        .param("chatserver_id", currentUser.getChatServerId())
                        .param("todo_chatserver_id", currentUser.getChatServerId())
                        .param("user_name", userService.getCurrentImUserName())
                        .success(rsp -> emitSuccess(observer, rsp))
                        .fail(rsp -> emitFailure(observer, rsp))
                        .post();
            }

            private void emitSuccess(Observer<? super JSONObject> observer, JsonRestResponse rsp) {
                // The JsonRestResponse is emitted as the JSONObject item, so it is itself a
                // JSONObject and the consumer reads the chatservers array straight off it.
                // onComplete follows, so exactly one item is emitted per request.
                observer.onNext(rsp);
                observer.onComplete();
            }

            private void emitFailure(Observer<? super JSONObject> observer, JsonRestResponse rsp) {
                // Wrapping the code and message in XiaohuiException lets the error consumer
                // recover the server's code from the Throwable.
                observer.onError(new XiaohuiException(rsp.code(), rsp.message()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject rsp) throws Exception {
                        // This stays null when the reply has no chatservers array, so
                        // successListener then receives null rather than an empty list. An empty
                        // array gives an immutable empty list from parseChatServers.
                        List<ChatServersTab> chatServers = null;
                        JSONArray arrChatServer = rsp.optJSONArray("chatservers");
                        if (arrChatServer != null) {
                            // The raw array is cached before parsing. The key is taken from
                            // whoever is the current user when the reply arrives on the main
                            // thread.
                            keyValueDao.save(chatServerListCacheKey(), arrChatServer.toString());
                            chatServers = parseChatServers(arrChatServer);
                        }
                        successListener.callback(chatServers);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only XiaohuiException carries a server code. emitFailure produces it. Any
                        // other error, including one thrown by the success consumer, reaches
                        // failListener with code -1.
                        if (throwable instanceof XiaohuiException) {
                            XiaohuiException xiaohuiException = (XiaohuiException) throwable;
                            int code = xiaohuiException.getCode();
                            String errorMessage = throwable.getMessage();
                            failListener.callback(code, errorMessage);
                        } else {
                            Log.e(tag, throwable.getMessage(), throwable);
                            failListener.callback(-1, throwable.getMessage());
                        }
                    }
                });
        // Tracking the subscription lets clearRequest dispose it, which stops later results from
        // reaching either consumer through this chain.
        disposables.add(disposable);
    }

    /**
     * @param chatserverIds 当前选中的页签id，多个用","拼接
     */
    void fetchTaskList(int pageNum, int pageSize, String chatserverIds, int searchType,
                       GetTaskListSucListener successListener, BizFailListener failListener) {

        // The common identity parameters come first. Optional filters and paging are added after
        // the wrapper is built, because two of them depend on the arguments.
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/assignment/list")
                .param("token", currentUser.getToken())
                .param("chatserver_id", currentUser.getChatServerId())
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("user_name", userService.getCurrentImUserName());
        // A searchType of 0 means no filter, so search_types is left out entirely.
        if (searchType != 0) {
            requestWrapper.param("search_types", searchType);
        }
        // If chatserverIds is null or blank, chatserver_ids is omitted. It is otherwise sent as
        // the comma-joined string the caller passes, for example "3,7".
        if (StringUtils.isNotBlank(chatserverIds)) {
            requestWrapper.param("chatserver_ids", chatserverIds);
        }
        // page_num and page_size are always sent, with no range check here.
        requestWrapper.param("page_num", pageNum);
        requestWrapper.param("page_size", pageSize);

        // Results go through onListSuccess into dispatchTaskList. There is no Rx chain here, so
        // clearRequest does not cancel this request, and the listener runs on whichever thread the
        // request library calls back on.
        requestWrapper.success(rsp -> onListSuccess(successListener, rsp))
                .fail(rsp -> onListFail(failListener, rsp))
                .post();
    }

    /**
     * deadline and alarm are sent as the given long values. assignees, carbons and watchers are
     * sent as single strings, unlike the people lists parsed from replies. Only this request also
     * sends domain, nick_name and mobile from the current user.
     */
    void addTask(String content, long stopTime, long notifyTime, String asignees, String carbons, String watchers,
                 BizIgnoreResultListener successListener, BizFailListener failListener) {

        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        ChatServerRequest.build().url("business/user/assignment/add")
                .param("token", currentUser.getToken())
                .param("content", content)
                .param("deadline", stopTime)
                .param("alarm", notifyTime)
                .param("assignees", asignees)
                .param("carbons", carbons)
                .param("watchers", watchers)
                .param("chatserver_id", currentUser.getChatServerId())
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("user_name", userService.getCurrentImUserName())
                .param("domain", currentUser.getCompanyName())
                .param("nick_name", currentUser.getTrueName())
                .param("mobile", currentUser.getMobile())
                .success(rsp -> onAddSuccess(successListener, rsp))
                .fail(rsp -> onAddFail(failListener, rsp))
                .post();
    }

    /**
     * Sends the same fields as addTask plus assignment_id, but without domain, nick_name and
     * mobile. The success listener gets no data back.
     */
    void editTask(String id, String content, long stopTime, long notifyTime, String asignees, String carbons, String watchers,
                  BizIgnoreResultListener successListener, BizFailListener failListener) {

        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        ChatServerRequest.build().url("business/user/assignment/edit")
                .param("token", currentUser.getToken())
                .param("assignment_id", id)
                .param("content", content)
                .param("deadline", stopTime)
                .param("alarm", notifyTime)
                .param("assignees", asignees)
                .param("carbons", carbons)
                .param("watchers", watchers)
                .param("chatserver_id", currentUser.getChatServerId())
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("user_name", userService.getCurrentImUserName())
                .success(rsp -> onEditSuccess(successListener, rsp))
                .fail(rsp -> onEditFail(failListener, rsp))
                .post();
    }

    void deleteTask(String taskId, String todoChatserverId, String todoImUsername,
                    BizIgnoreResultListener successListener, BizFailListener failListener) {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        ChatServerRequest.build().url("business/user/assignment/delete")
                .param("token", currentUser.getToken())
                .param("assignment_id", taskId)
                .param("chatserver_id", todoChatserverId)
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", todoImUsername)
                .param("user_name", userService.getCurrentImUserName())
                .success(rsp -> onDeleteSuccess(successListener, rsp))
                .fail(rsp -> onDeleteFail(failListener, rsp))
                .post();
    }

    /**
     * The status is sent as given. dispatchTaskList later treats 1 as in progress and every other
     * value as finished.
     */
    public void setStatus(String taskId, String todoChatserverId, int status, String todoImUsername,
                          BizIgnoreResultListener successListener, BizFailListener failListener) {

        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/assignment/setstatus")
                .param("token", currentUser.getToken())
                .param("assignment_id", taskId)
                .param("status", status)
                .param("user_name", userService.getCurrentImUserName())
                .param("chatserver_id", todoChatserverId)
                .param("todo_chatserver_id", currentUser.getChatServerId());
        if (StringUtils.isNotBlank(todoImUsername)) {
            requestWrapper.param("im_user_name", todoImUsername);
        }
        requestWrapper.success(rsp -> onSetStatusSuccess(successListener, rsp))
                .fail(rsp -> onSetStatusFail(failListener, rsp))
                .post();
    }

    /**
     * to_im_user_name names the assignee to be reminded. im_user_name, added only when it is
     * non-blank, names the task's IM user, and chatserver_id names the task's server.
     */
    void remindAssignee(String taskId, String todoChatServerId, String assigneeImUsername, String todoImUserName,
                        BizIgnoreResultListener successListener, BizFailListener failListener) {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/assignment/remind")
                .param("token", currentUser.getToken())
                .param("assignment_id", taskId)
                .param("to_im_user_name", assigneeImUsername)
                .param("chatserver_id", todoChatServerId)
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("user_name", userService.getCurrentImUserName());
        if (StringUtils.isNotBlank(todoImUserName)) {
            requestWrapper.param("im_user_name", todoImUserName);
        }
        requestWrapper.success(rsp -> onRemindSuccess(successListener, rsp))
                .fail(rsp -> onRemindFail(failListener, rsp))
                .post();
    }

    /**
     * The success handlers for add, edit, delete, set status and remind all ignore the reply body.
     * Each matching fail handler forwards the response's code and message unchanged.
     */
    private static void onRemindSuccess(BizIgnoreResultListener successListener, JsonRestResponse rsp) {
        successListener.callback();
    }

    private static void onRemindFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    /**
     * optBoolean yields false when has_next is missing, which ends paging. A missing data array
     * gives two empty lists.
     */
    private void onListSuccess(GetTaskListSucListener successListener, JsonRestResponse rsp) {
        dispatchTaskList(rsp.optJSONArray("data"), successListener, rsp.optBoolean("has_next"));
    }

    private static void onListFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    private static void onAddSuccess(BizIgnoreResultListener successListener, JsonRestResponse rsp) {
        successListener.callback();
    }

    private static void onAddFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    private static void onDeleteSuccess(BizIgnoreResultListener successListener, JsonRestResponse rsp) {
        successListener.callback();
    }

    private static void onDeleteFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    private static void onSetStatusSuccess(BizIgnoreResultListener successListener, JsonRestResponse rsp) {
        successListener.callback();
    }

    private static void onSetStatusFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    private static void onEditSuccess(BizIgnoreResultListener successListener, JsonRestResponse rsp) {
        successListener.callback();
    }

    private static void onEditFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());

    }
    private static void onGetOneFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    /**
     * The task is read from the reply's "data" member. When that member is absent,
     * parseUpcomingTask returns null and the listener receives null.
     */
    private void onGetOneSuccess(GetOneTaskSucListener successListener, JsonRestResponse rsp) {
        UpcomingTaskBean upcomingTask = parseUpcomingTask(rsp.optJSONObject("data"));
        successListener.callback(upcomingTask);
    }

    /**
     * Looks up a single task by its assignment id, server and IM user, and delivers it through
     * onGetOneSuccess.
     */
    public void getOneUpcomingTask(String assignmentId, String chatserverId, String imUsername,
                                   GetOneTaskSucListener successListener, BizFailListener failListener) {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/assignment/get")
                .param("token", currentUser.getToken())
                .param("assignment_id", assignmentId)
                .param("chatserver_id", chatserverId)
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("im_user_name", imUsername)
                .param("user_name", userService.getCurrentImUserName());
        requestWrapper.success(rsp -> onGetOneSuccess(successListener, rsp))
                .fail(rsp -> onGetOneFail(failListener, rsp))
                .post();
    }

    /**
     * Receives null when the reply has no task object, because of how parseUpcomingTask handles
     * missing input.
     */
    public interface GetOneTaskSucListener {
        void callback(UpcomingTaskBean upcomingTaskBean);
    }

    /**
     * Receives the uuid from getForwardUUid, or an empty string when the reply lacks one.
     */
    public interface GetUUidSucListener {
        void callback(String uuid);
    }

    private static void onForwardShowFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    private void onForwardShowSuccess(GetOneTaskSucListener successListener, JsonRestResponse rsp) {
        // Unlike onGetOneSuccess, this parses the whole reply as the task object instead of a
        // "data" member.
        successListener.callback(parseUpcomingTask(rsp));
    }

    private static void onForwardUUidFail(BizFailListener failListener, JsonRestResponse rsp) {
        failListener.callback(rsp.code(), rsp.message());
    }

    private static void onForwardUUidSuccess(GetUUidSucListener successListener, JsonRestResponse rsp) {
        // optString returns an empty string when "uuid" is missing, so the listener never receives
        // null from this path.
        successListener.callback(rsp.optString("uuid"));
    }

    /**
     * The key is a plain string concatenation of the chat server id, the IM user and the suffix,
     * which keeps different users and servers apart. A null part becomes the text "null" inside
     * the key.
     */
    private String taskListCacheKey() {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();
        return currentUser.getChatServerId() + currentUser.getImUser() + taskListKey;
    }

    /**
     * Built the same way as taskListCacheKey but with the chat server suffix, so the two cached
     * lists never share a key.
     */
    private String chatServerListCacheKey() {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();
        return currentUser.getChatServerId() + currentUser.getImUser() + chatServerListKey;

    }

    /**
     * 分发任务列表，根据状态执行或完成分别放在两个list用于页面显示
     */
    private void dispatchTaskList(JSONArray arrTask, GetTaskListSucListener successListener, boolean hasNext) {
        // A null or empty array yields two immutable empty lists. hasNext is still forwarded, so
        // paging state reaches the caller.
        if (arrTask == null || arrTask.length() == 0) {
            successListener.callback(Collections.emptyList(),
                    Collections.emptyList(), hasNext);
            return;
        }
        List<UpcomingTaskBean> tasksConducted = new ArrayList<>();
        List<UpcomingTaskBean> tasksFinished = new ArrayList<>();
        // Tasks keep their reply order within each of the two lists.
        for (int i = 0; i < arrTask.length(); i++) {
            JSONObject oneUpcomingTaskFrom = arrTask.optJSONObject(i);
            UpcomingTaskBean oneUpcomingTask = parseUpcomingTask(oneUpcomingTaskFrom);
            LogUtils.v("mike", ":getTaskList: oneUpcomingTask" + oneUpcomingTask + "\n");
            // Only status 1 counts as in progress. Any other value goes to the finished list,
            // including 0, which optInt returns when the field is missing.
            if (oneUpcomingTask.getStatus() == 1) {
                tasksConducted.add(oneUpcomingTask);
            } else {
                tasksFinished.add(oneUpcomingTask);
            }
        }
        successListener.callback(tasksConducted, tasksFinished, hasNext);
    }

    /**
     * A null input gives a null bean. The opt getters return "", 0 or false for missing fields, so
     * even a partial object still yields a bean.
     */
    private UpcomingTaskBean parseUpcomingTask(JSONObject oneUpcomingTaskFrom) {
        UpcomingTaskBean oneUpcomingTask = null;
        if (oneUpcomingTaskFrom != null) {
            oneUpcomingTask = new UpcomingTaskBean();
            oneUpcomingTask.setChatServerId(oneUpcomingTaskFrom.optString("chatserver_id"));
            oneUpcomingTask.setChatServerName(oneUpcomingTaskFrom.optString("chatserver_name"));
            oneUpcomingTask.setImUserName(oneUpcomingTaskFrom.optString("im_user_name"));
            oneUpcomingTask.setImUserPwd(oneUpcomingTaskFrom.optString("im_user_pwd"));

            oneUpcomingTask.setCurrent(oneUpcomingTaskFrom.optBoolean("current"));//是否我的组织

            oneUpcomingTask.setId(oneUpcomingTaskFrom.optString("id"));
            oneUpcomingTask.setSearchType(oneUpcomingTaskFrom.optInt("search_type"));
            oneUpcomingTask.setTaskContent(oneUpcomingTaskFrom.optString("content"));
            oneUpcomingTask.setStopTime(oneUpcomingTaskFrom.optLong("deadline"));
            oneUpcomingTask.setNotifyTime(oneUpcomingTaskFrom.optLong("alarm"));
            oneUpcomingTask.setCreatedTime(oneUpcomingTaskFrom.optLong("created_at"));
            oneUpcomingTask.setStatus(oneUpcomingTaskFrom.optInt("status"));
            oneUpcomingTask.setAssignmentId(oneUpcomingTaskFrom.optString("assignment_id"));

            // When "users" is absent, both the users list and finishProgress are left unset on the
            // bean.
            JSONArray arrUsers = oneUpcomingTaskFrom.optJSONArray("users");
            if (arrUsers != null) {
                List<UpcomingTaskBean.TaskPeopleBean> taskPeople = parseTaskPeople(arrUsers);
                String finishProgress = buildFinishProgress(taskPeople);

                oneUpcomingTask.setUsers(taskPeople);
                oneUpcomingTask.setFinishProgress(finishProgress);
            }

            JSONArray arrCarbons = oneUpcomingTaskFrom.optJSONArray("carbons");
            if (arrCarbons != null) {
                // Carbons and watchers are parsed with the same people parser as the users, but no
                // progress string is derived from them.
                oneUpcomingTask.setCabons(parseTaskPeople(arrCarbons));
            }

            JSONArray arrWathers = oneUpcomingTaskFrom.optJSONArray("watchers");
            if (arrWathers != null) {
                oneUpcomingTask.setWatchers(parseTaskPeople(arrWathers));
            }

            JSONArray arrLogs = oneUpcomingTaskFrom.optJSONArray("logs");
            if (arrLogs != null) {
                oneUpcomingTask.setLogs(parseTaskLogs(arrLogs));
            }

        }
        return oneUpcomingTask;
    }

    /**
     * 参与人/抄送人/暗抄人
     */
    private List<UpcomingTaskBean.TaskPeopleBean> parseTaskPeople(JSONArray arrTaskPeople) {
        // An empty array returns Collections.emptyList(), which is immutable; parseTaskLogs does
        // the same. Callers must not add to these lists.
        if (arrTaskPeople.length() == 0) {
            return Collections.emptyList();
        }
        List<UpcomingTaskBean.TaskPeopleBean> result = new ArrayList<>();
        for (int i = 0; i < arrTaskPeople.length(); i++) {
            // TaskPeopleBean is an inner class, so each entry is built on a fresh, discarded
            // UpcomingTaskBean.
            UpcomingTaskBean.TaskPeopleBean taskPeopleBean = new UpcomingTaskBean().new TaskPeopleBean();
            JSONObject oneTaskPeopleFrom = arrTaskPeople.optJSONObject(i);
            taskPeopleBean.setImUserName(oneTaskPeopleFrom.optString("im_user_name"));
            taskPeopleBean.setNickName(oneTaskPeopleFrom.optString("nickname"));
            taskPeopleBean.setHeadUrl(oneTaskPeopleFrom.optString("avatar"));
            taskPeopleBean.setAssigner(oneTaskPeopleFrom.optBoolean("assigner"));
            taskPeopleBean.setMyself(oneTaskPeopleFrom.optBoolean("myself"));
            // The reply's status field becomes the person's state. buildFinishProgress treats
            // state 2 as done.
            taskPeopleBean.setState(oneTaskPeopleFrom.optInt("status"));
            taskPeopleBean.setFinishTime(oneTaskPeopleFrom.optLong("done_at"));

            result.add(taskPeopleBean);
        }
        return result;
    }

    private List<UpcomingTaskBean.TaskLogBean> parseTaskLogs(JSONArray arrTaskLogs) {
        if (arrTaskLogs.length() == 0) {
            return Collections.emptyList();
        }
        List<UpcomingTaskBean.TaskLogBean> result = new ArrayList<>();
        for (int i = 0; i < arrTaskLogs.length(); i++) {
            // As with people entries, each log bean needs its own throwaway enclosing
            // UpcomingTaskBean.
            UpcomingTaskBean.TaskLogBean taskLogBean = new UpcomingTaskBean().new TaskLogBean();
            JSONObject oneTaskLogFrom = arrTaskLogs.optJSONObject(i);

            taskLogBean.setNickName(oneTaskLogFrom.optString("nickname"));
            // The log entry's search_type is stored as the bean's character.
            taskLogBean.setCharacter(oneTaskLogFrom.optInt("search_type"));
            taskLogBean.setAssigner(oneTaskLogFrom.optBoolean("assigner"));
            taskLogBean.setContent(oneTaskLogFrom.optString("content"));
            taskLogBean.setUpdateTime(oneTaskLogFrom.optLong("created_at"));

            result.add(taskLogBean);
        }
        return result;
    }

    /**
     * Counts the non-assigners whose state is 2 and returns that count over the list size minus
     * one. For example, a list of four people, one of them the assigner, with two others at state
     * 2 gives "2/3". The assigner's own state never affects the count.
     */
    private String buildFinishProgress(List<UpcomingTaskBean.TaskPeopleBean> taskPeople) {
        int finishedPeople = 0;
        // A null list returns an empty string rather than a count.
        if (taskPeople == null) {
            return "";
        }
        for (UpcomingTaskBean.TaskPeopleBean bean : taskPeople) {
            if (!bean.isAssigner() && bean.getState() == 2) {
                finishedPeople++;
            }
        }
        // the assigner is not counted among the participants
        return finishedPeople + "/" + (taskPeople.size() - 1);
    }

    /**
     * A null or empty array gives an immutable empty list. The type field is never set here, so
     * every parsed tab keeps type 0.
     */
    private List<ChatServersTab> parseChatServers(JSONArray arrChatServers) {
        if (arrChatServers == null || arrChatServers.length() == 0) {
            return Collections.emptyList();
        }
        List<ChatServersTab> chatServers = new ArrayList<>();
        for (int i = 0; i < arrChatServers.length(); i++) {
            ChatServersTab chatServersBean = new ChatServersTab();
            JSONObject oneChatServerFrom = arrChatServers.optJSONObject(i);
            chatServersBean.setId(oneChatServerFrom.optString("id"));
            chatServersBean.setName(oneChatServerFrom.optString("name"));

            chatServers.add(chatServersBean);
        }
        return chatServers;
    }

    /**
     * Clears the whole dao rather than removing only the current user's two keys.
     */
    public void clearCache() {
        keyValueDao.clear();
    }

    /**
     * CompositeDisposable.clear disposes every tracked subscription and keeps the container
     * usable, so later fetchChatServers calls are tracked again.
     */
    public void clearRequest() {
        disposables.clear();
    }

    /**
     * Either list may be the immutable empty list from dispatchTaskList. hasNext comes from the
     * reply's has_next field, which defaults to false.
     */
    public interface GetTaskListSucListener {
        void callback(List<UpcomingTaskBean> tasksConducted, List<UpcomingTaskBean> tasksFinished, boolean hasNext);
    }

    /**
     * Receives null when the reply has no chatservers array, and an empty list when that array is
     * empty.
     */
    public interface GetChatserverTabSucListener {
        void callback(List<ChatServersTab> chatServers);
    }

    /**
     * A non-static inner class, so each tab keeps a reference to the service that created it. Only
     * id and name are filled when tabs are parsed.
     */
    public class ChatServersTab {
        private String id;
        private String name;
        private int type;

        public ChatServersTab() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Resolves a uuid, such as one obtained from getForwardUUid, back to a task through
     * onForwardShowSuccess. All server ids sent are the current user's.
     */
    public void getForwardShowFrom(String uuid, GetOneTaskSucListener successListener, BizFailListener failListener) {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/assignment/forward/showfrom")
                .param("token", currentUser.getToken())
                .param("uuid", uuid)
                .param("chatserver_id", currentUser.getChatServerId())
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("user_name", userService.getCurrentImUserName());
        requestWrapper.success(rsp -> onForwardShowSuccess(successListener, rsp))
                .fail(rsp -> onForwardShowFail(failListener, rsp))
                .post();
    }

    /**
     * qr_expire is sent as Integer.MAX_VALUE (2147483647), the largest value the int parameter can
     * hold. The reply's uuid reaches the listener through onForwardUUidSuccess.
     */
    public void getForwardUUid(String assignMentId, GetUUidSucListener successListener, BizFailListener failListener) {
        UserService userService = UserService.getInstance();
        User currentUser = userService.getCurrentUser();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/assignment/forward/getfrom")
                .param("token", currentUser.getToken())
                .param("assignment_id", assignMentId)
                .param("qr_expire", Integer.MAX_VALUE)
                .param("chatserver_id", currentUser.getChatServerId())
                .param("todo_chatserver_id", currentUser.getChatServerId())
                .param("user_name", userService.getCurrentImUserName());
        requestWrapper.success(rsp -> onForwardUUidSuccess(successListener, rsp))
                .fail(rsp -> onForwardUUidFail(failListener, rsp))
                .post();
    }
}
