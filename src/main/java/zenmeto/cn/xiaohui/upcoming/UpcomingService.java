/*
 * Wraps the chat server's to-do endpoints: the home to-do, tag lists, paged item lists,
 * single-item fetch, status, delete, edit and add, share uuids, the notify setting and chatlet
 * settings. Each public method reads the current user from UserService and builds a
 * ChatServerRequest carrying the token, chat server id and IM user name. A per-call success or
 * fail helper turns the response JSON into beans and calls the caller's listener. Home to-do and
 * tab calls also keep a per-user copy in keyValueDao, and tab calls report that copy before
 * refreshing it from the network. Two methods run through RxJava instead, and their subscriptions
 * share one CompositeDisposable that clearRequest empties.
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

public class UpcomingService {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock still sees a fully constructed instance.
     */
    private static volatile UpcomingService instance;
    /**
     * Holds the subscriptions created by getAllTabList and getConditionUpcomingList, so
     * clearRequest can dispose them together. The plain callback requests are never added here.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static UpcomingService getInstance() {
        if (instance == null) {
            synchronized (UpcomingService.class) {
                if (instance == null) {
                    instance = new UpcomingService();
                }
            }
        }
        return instance;
    }

    /**
     * One store serves every cached entry written here. Entries are kept apart per user by the key
     * helpers near the end, which prefix each suffix below with the current user's chat server id
     * and IM user.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao("UpcomingService");
    private String backlogKey = "backlog_key";
    private String oneBacklogKey = "one_backlog_key";
    private String tabsKey = "tabs_key";
    private String currentTabsKey = "current_tabs_key";
    private String logTag = UpcomingService.class.getSimpleName();

    /**
     * Delegates to keyValueDao.clear(), the same store that the home to-do, tab list and all-tab
     * caches are written to.
     */
    public void clearCache() {
        keyValueDao.clear();
    }

    /**
     * On success the whole "data" array is cached under homeTodoKey and only its first element
     * reaches the listener. Unlike the other plain requests, this one passes false to both
     * successOnMainThread and failOnMainThread.
     */
    public void getHomeTodo(GetHomeTodoListener successListener,
                            BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/todo/getlatest")
                .param("token", user.getToken())
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response ->
                        onGetHomeTodoSuccess(successListener, response))
                .fail(response ->
                        onGetHomeTodoFail(failListener, response))
                .successOnMainThread(false).failOnMainThread(false).post();
    }

    /**
     * Takes the same network path as getHomeTodo, including its cache write, so the listener gets
     * the first item of the fresh result.
     */
    public void getOneUndoUpcomingFromOut(GetHomeTodoListener
                                                  successListener, BizFailListener failListener) {
        getHomeTodo(successListener, failListener);
    }

    /**
     * Never touches the network. It serves the array last saved by onGetHomeTodoSuccess, and
     * reports code -150 with an empty message when cachedHomeTodoArray finds nothing usable.
     */
    public void getOneCacheUndoUpcomingFromOut(GetHomeTodoListener
                                                       successListener, BizFailListener failListener) {
        JSONArray dataArray;
        dataArray = cachedHomeTodoArray();
        if (dataArray == null) {
            failListener.callback(-150, "");
        } else {
            // cachedHomeTodoArray only returns non-empty arrays, so index 0 exists here.
            HomeTodoBean bean = parseHomeTodo((JSONObject) dataArray.opt(0));
            successListener.callback(bean);
        }
    }


    /**
     * Forwards the server's code and message unchanged. Every other fail helper in the class does
     * the same.
     */
    private static void onGetHomeTodoFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * If the response has no "data" array, nothing is cached and the listener receives null. If
     * "data" is the empty array [], it is saved, opt(0) yields null, parseHomeTodo returns null,
     * and the listener again receives null. Listeners must accept a null bean.
     */
    private void onGetHomeTodoSuccess(GetHomeTodoListener successListener, JsonRestResponse response) {
        HomeTodoBean bean = null;
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            // An empty array saved here is still treated as no cache later, because
            // cachedHomeTodoArray rejects arrays of length 0.
            keyValueDao.save(homeTodoKey(), array.toString());
            bean = parseHomeTodo((JSONObject) array.opt(0));
        }

        successListener.callback(bean);
    }

    /**
     * Returns null when the key is absent, the stored text is blank, the text does not parse (the
     * error is logged), or the parsed array is empty. Callers therefore only see arrays with at
     * least one element.
     */
    private JSONArray cachedHomeTodoArray() {
        if (keyValueDao.has(homeTodoKey())) {
            try {
                String dataString = keyValueDao.get(homeTodoKey());
                if (StringUtils.isBlank(dataString)) {
                    return null;
                }

                // Malformed text makes the JSONArray constructor throw JSONException, which the
                // catch below logs before falling through to return null.
                JSONArray dataArray = new JSONArray(dataString);
                if (dataArray.length() > 0) {
                    return dataArray;
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Receives tabs parsed by parseTabs. The list is never null, though it may be empty.
     */
    interface GetTabListListener {
        void callback(ArrayList<UpcomingTabBean> tabs);
    }

    /**
     * Differs from getWithDeleteTabList only in the asWithDeleteTab flag, which parseTabs copies
     * onto every bean's withDeleteIcon.
     */
    public void getTabList(GetTabListListener successListener,
                           BizFailListener failListener) {
        fetchTabList(false, successListener, failListener);
    }

    public void getWithDeleteTabList(GetTabListListener successListener,
                                     BizFailListener failListener) {
        fetchTabList(true, successListener, failListener);
    }

    /**
     * The listener can be called twice: once synchronously with cached tabs, if any exist, and
     * again when the network reply arrives. A failed request after a cached callback leaves the
     * caller with the cached list plus a fail callback.
     */
    private void fetchTabList(final boolean asWithDeleteTab, final GetTabListListener successListener,
                              BizFailListener failListener) {
        // Runs on the caller's thread before the request is built, so cached tabs reach the
        // listener before this method returns.
        notifyCachedTabList(asWithDeleteTab, successListener);

        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/tag/list")
                .param("type", 1)
                .param("token", user.getToken())
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response -> onTabListSuccess(asWithDeleteTab,
                        successListener, response))
                .fail(response -> onTabListFail(failListener, response))
                .get();
    }

    /**
     * Nothing is reported when cachedTabArray returns null. A stored empty array still produces a
     * callback with an empty list.
     */
    private void notifyCachedTabList(final boolean asWithDeleteTab, GetTabListListener successListener) {
        JSONArray cachedArray = cachedTabArray();
        if (cachedArray != null) {
            ArrayList<UpcomingTabBean> tabList = parseTabs(asWithDeleteTab, cachedArray);
            successListener.callback(tabList);
        }
    }

    /**
     * A reply without "data" leaves the old cache in place, and the listener still gets called,
     * with an empty list, because parseTabs turns null into a new empty list.
     */
    private void onTabListSuccess(final boolean asWithDeleteTab, GetTabListListener successListener,
                                  JsonRestResponse response) {
        JSONArray dataArray = response.optJSONArray("data");
        if (dataArray != null) {
            keyValueDao.save(tabListKey(), dataArray.toString());
        }

        ArrayList<UpcomingTabBean> tabList = parseTabs(asWithDeleteTab, dataArray);
        successListener.callback(tabList);
    }

    private static void onTabListFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Unlike cachedHomeTodoArray, this method returns a parsed empty array instead of null. Blank
     * or malformed text returns null, and a parse error is also logged.
     */
    private JSONArray cachedTabArray() {
        if (keyValueDao.has(tabListKey())) {
            try {
                String dataString = keyValueDao.get(tabListKey());
                if (StringUtils.isBlank(dataString)) {
                    return null;
                }

                JSONArray dataArray = new JSONArray(dataString);
                return dataArray;
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Receives the new tab built from the requested name and the server's tag id.
     */
    interface AddTagListener {
        void callback(UpcomingTabBean tab);
    }

    /**
     * Sends type 1, as fetchTabList does, along with the user's company name, true name and
     * mobile. The cached tab list is not updated here, so the next cached callback in fetchTabList
     * lacks the new tab until a fresh reply is saved.
     */
    public void addTab(final String name, AddTagListener successListener,
                       BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/tag/add")
                .param("token", user.getToken())
                .param("type", 1)
                .param("name", name)
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .param("domain", UserService.getInstance().getCurrentUser()
                        .getCompanyName())
                .param("nick_name", UserService.getInstance().getCurrentUser()
                        .getTrueName())
                .param("mobile", UserService.getInstance().getCurrentUser()
                        .getMobile())
                .success(response -> onAddTagSuccess(name, successListener,
                        response))
                .fail(response -> onAddTagFail(failListener, response))
                .post();
    }

    private static void onAddTagSuccess(String name, AddTagListener successListener,
                                        JsonRestResponse response) {
        // optString returns an empty string when "tag_id" is missing, so the tab then gets an
        // empty id instead of null.
        String tagId = response.optString("tag_id");
        UpcomingTabBean tab = new UpcomingTabBean();
        tab.setName(name);
        tab.setId(tagId);
        successListener.callback(tab);
    }

    private static void onAddTagFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Issued as a GET, like fetchTabList. The reply body is ignored on success, and neither tab
     * cache is changed.
     */
    public void deleteTab(String id,
                          BizIgnoreResultListener successListener, BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/tag/delete")
                .param("token", user.getToken())
                .param("tag_id", id)
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response ->
                        onDeleteTabSuccess(successListener, response))
                .fail(response ->
                        onDeleteTabFail(failListener, response))
                .get();
    }

    private static void onDeleteTabSuccess(BizIgnoreResultListener successListener, JsonRestResponse response) {
        successListener.callback();
    }

    private static void onDeleteTabFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * tabs comes from the reply's "tags" array and companyTabs from its "chatservers" array.
     */
    interface GetAllTabListListener {
        void callback(ArrayList<UpcomingTabBean> tabs,
                      ArrayList<UpcomingTabBean> companyTabs);
    }

    /**
     * Reports any cached all-tab reply synchronously first, then fetches fresh data through an
     * Observable. Both the fresh data and any error are delivered on the Android main thread, so
     * the listener may fire twice, as in fetchTabList.
     */
    public void getAllTabList(GetAllTabListListener
                                      successListener, BizFailListener failListener) {
        notifyCachedAllTabs(successListener);

        // The source body runs on subscription, on the io scheduler chosen below. The request's
        // success and fail lambdas push the response, or an XiaohuiException, into the observer
        // through onSuccess and onFailure.
        Observable<JSONObject> observable = Observable.unsafeCreate((ObservableSource<JSONObject>) observer -> {
            User user = UserService.getInstance()
                    .getCurrentUser();
            ChatServerRequest.build().url("business/user/backlog/listcondt")
                    .param("token", user.getToken())
                    .param("chatserver_id", user.getChatServerId())
                    .param("todo_chatserver_id", user
                            .getChatServerId())
                    .param("user_name",
                            UserService.getInstance()
                                    .getCurrentImUserName())
                    .success(response ->
                            onSuccess(observer, response))
                    .fail(response -> onFailure(observer, response))
                    .get();
        });

        // Runs on the main thread. It caches the whole reply object before parsing, so the next
        // notifyCachedAllTabs sees the same data. An exception thrown from here goes to
        // errorConsumer.
        Consumer<JSONObject> dataConsumer = new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject response) throws Exception {
                keyValueDao.save(allTabsKey(), response.toString());

                callbackAllTabList(successListener, response);
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures raised by onFailure carry the server's code. Other throwables, including
                // errors thrown while saving or parsing in dataConsumer, reach failListener with -1.
                if (throwable instanceof XiaohuiException) {
                    int code = ((XiaohuiException) throwable).getCode();
                    String message = throwable.getMessage();
                    failListener.callback(code, message);
                } else {
                    failListener.callback(-1, throwable.getMessage());
                }
            }
        };

        // subscribeOn(Schedulers.io()) moves request building and sending off the caller's thread.
        // observeOn(AndroidSchedulers.mainThread()) delivers both consumers on the main thread.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataConsumer, errorConsumer);
        // Kept so clearRequest can dispose it. Once disposed, a reply that arrives later is no
        // longer delivered to the consumers.
        disposables.add(disposable);
    }

    /**
     * Emits the reply as the single item and then completes, so each Rx path yields exactly one
     * value or one error. The raw Observer type lets the JsonRestResponse be pushed as the
     * stream's item.
     */
    private static void onSuccess(Observer observer, JsonRestResponse response) {
        observer.onNext(response);
        observer.onComplete();
    }

    /**
     * Wrapping the code and message in XiaohuiException is what lets each errorConsumer recover
     * the server's code instead of falling back to -1.
     */
    private static void onFailure(Observer observer, JsonRestResponse response) {
        observer.onError(new XiaohuiException(response.code(), response.message()));
    }

    /**
     * A missing "tags" or "chatservers" key gives a null array, which parseTabs turns into an
     * empty list, so the listener always receives two non-null lists.
     */
    private void callbackAllTabList(GetAllTabListListener
                                            successListener, JSONObject response) {
        JSONArray tagsArray = response.optJSONArray("tags");
        JSONArray chatserversArray = response.optJSONArray("chatservers");

        callbackAllTabs(successListener, tagsArray, chatserversArray);
    }

    /**
     * Both arrays are parsed with asWithDeleteTab false, so no bean here has the delete icon set.
     */
    private void callbackAllTabs(GetAllTabListListener successListener,
                                 JSONArray tagsArray, JSONArray chatserversArray) {
        ArrayList<UpcomingTabBean> tags = parseTabs(false,
                tagsArray);
        ArrayList<UpcomingTabBean> companyTags = parseTabs(false,
                chatserversArray);

        successListener.callback(tags, companyTags);
    }

    /**
     * Called before the network request in getAllTabList. Nothing happens when cachedAllTabs
     * returns null.
     */
    private void notifyCachedAllTabs(GetAllTabListListener successListener) {
        JSONObject cachedAllTabs = cachedAllTabs();
        if (cachedAllTabs != null) {
            callbackAllTabList(successListener, cachedAllTabs);
        }
    }

    /**
     * No blank check is done here. An empty stored string makes the JSONObject constructor throw,
     * which is logged, and null is returned, just as for a missing key.
     */
    private JSONObject cachedAllTabs() {
        if (keyValueDao.has(allTabsKey())) {
            try {
                String dataString = keyValueDao.get(allTabsKey());
                return new JSONObject(dataString);
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }

    /**
     * undoList holds items with status 1 and doneList holds every other status. hasNext comes from
     * the reply's "has_next" and is false on every cached or filtered path.
     */
    public interface GetUpcomingListListener {
        void callback(ArrayList<UpcomingBean> undoList,
                      ArrayList<UpcomingBean> doneList, boolean hasNext);
    }

    /**
     * Reads and writes no cache. tag_names and chatservers are sent only when non-blank, while
     * page_num and page_size are always sent. Both consumers run on an io thread, not the main
     * thread.
     */
    public void getConditionUpcomingList(int page_num, int page_size,
                                         final String tag_names, final String chatservers, GetUpcomingListListener
                                                 successListener,
                                         BizFailListener failListener) {
        Observable<JSONObject> observable = Observable
                .unsafeCreate((ObservableSource<JSONObject>) observer -> {
                    User user = UserService.getInstance().getCurrentUser();
                    JsonRestRequest.RequestWrapper wrapper = ChatServerRequest
                            .build();
                    wrapper.url("business/user/backlog/list")
                            .param("chatserver_id", user.getChatServerId())
                            .param("todo_chatserver_id",
                                    user.getChatServerId())
                            .param("user_name", UserService.getInstance()
                                    .getCurrentImUserName())
                            .param("token", user.getToken());
                    // A blank filter is left out of the request entirely rather than sent as an
                    // empty value.
                    if (StringUtils.isNotBlank(tag_names)) {
                        wrapper.param("tag_names", tag_names);
                    }
                    if (StringUtils.isNotBlank(chatservers)) {
                        wrapper.param("chatserver_ids", chatservers);
                    }

                    wrapper.param("page_num", page_num);
                    wrapper.param("page_size", page_size);
                    wrapper.success(response ->
                            onSuccess(observer, response))
                            .fail(response -> onFailure(observer, response))
                            .post();
                });

        Consumer<JSONObject> dataConsumer = new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject response) throws Exception {
                // A reply without "data" gives null here, and callbackUpcomingList then reports
                // two empty lists.
                JSONArray dataArray = response.optJSONArray("data");

                // optBoolean gives false when "has_next" is missing, so the page is treated as
                // the last one.
                boolean hasNext = response.optBoolean("has_next");
                callbackUpcomingList(successListener, dataArray, hasNext);
            }
        };

        // XiaohuiException, raised by onFailure, carries the server's code. Any other throwable,
        // such as a parse error in dataConsumer, reaches failListener with -1.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof XiaohuiException) {
                    int code = ((XiaohuiException) throwable).getCode();
                    String message = throwable.getMessage();
                    failListener.callback(code, message);
                } else {
                    failListener.callback(-1, throwable.getMessage());
                }
            }
        };

        // Unlike getAllTabList, this chain observes on Schedulers.io(), so the listener must
        // switch threads itself before touching views.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(dataConsumer, errorConsumer);
        disposables.add(disposable);
    }

    /**
     * Reads the array cached under upcomingListKey(status) and, when one exists, hands it to
     * filterUpcomingList. Nothing is reported when the cache is missing, blank, unparsable or
     * empty.
     */
    private void notifyCachedUpcomingList(int status, String searchKey, String searchTabKey, GetUpcomingListListener successListener) {
        JSONArray cachedArray = cachedUpcomingArray(status);
        if (cachedArray != null) {
            filterUpcomingList(cachedArray, searchKey, searchTabKey, successListener);
        }
    }


    /**
     * Picks one of four paths based on which of searchKey (matched against tag names) and
     * searchTabKey (matched against an item's chat server id) are blank. For example, take A
     * (status 1, chat server "7", tag "work") and B (status 2, chat server "8", tag "work"). With
     * searchKey "work" and searchTabKey "7", A lands in undoList and B is skipped. With only
     * searchKey set, A lands in undoList and B in doneList.
     */
    private void filterUpcomingList(JSONArray dataArray, String searchKey, String searchTabKey, GetUpcomingListListener successListener) {
        ArrayList<UpcomingBean> undoList = new ArrayList<>();
        ArrayList<UpcomingBean> doneList = new ArrayList<>();
        if (dataArray == null || dataArray.length() == 0) {
            successListener.callback(undoList, doneList, false);
        }

        // With no filter at all, everything is split by status. The return skips the final
        // callback below so the listener is not called again.
        if (StringUtils.isBlank(searchKey) && StringUtils.isBlank(searchTabKey)) {
            callbackUpcomingList(successListener, dataArray, false);
            return;
        } else if (StringUtils.isBlank(searchKey) && StringUtils.isNotBlank(searchTabKey)) {
            if (dataArray != null) {
                for (int idx = 0; idx < dataArray.length(); idx++) {
                    JSONObject itemJson = (JSONObject) dataArray.opt(idx);
                    UpcomingBean upcomingBean = parseUpcoming(itemJson);
                    // searchTabKey is non-blank here, so calling equals on it is safe.
                    // parseUpcoming only sets a chat server id when the field is non-blank, so
                    // items without one never match.
                    if (searchTabKey.equals(upcomingBean.getChatServerId())) {
                        // Status 1 goes to undoList. Any other value goes to doneList, including 0
                        // from a missing "status" field.
                        if (upcomingBean.getStatus() == 1) {
                            undoList.add(upcomingBean);
                        } else {
                            doneList.add(upcomingBean);
                        }
                    }
                }
            }
        } else if (StringUtils.isNotBlank(searchKey) && StringUtils.isBlank(searchTabKey)) {
            if (dataArray != null) {
                for (int idx = 0; idx < dataArray.length(); idx++) {
                    JSONObject itemJson = (JSONObject) dataArray.opt(idx);
                    UpcomingBean upcomingBean = parseUpcoming(itemJson);
                    List<UpcomingTabBean> tabBeans = upcomingBean.getTabs();
                    // An item with no tags cannot match a tag name, so it is skipped before
                    // counting.
                    if (tabBeans == null || tabBeans.size() == 0) {
                        continue;
                    }
                    // Counts exact, case-sensitive name matches. Any count above zero qualifies
                    // the item once, so duplicate matching tags do not add duplicate entries.
                    int matchTabCount = 0;
                    for (UpcomingTabBean tabBean : tabBeans) {
                        if (searchKey.equals(tabBean.getName())) {
                            matchTabCount++;
                        }
                    }
                    if (matchTabCount > 0) {
                        if (upcomingBean.getStatus() == 1) {
                            undoList.add(upcomingBean);
                        } else {
                            doneList.add(upcomingBean);
                        }
                    }
                }
            }
        } else {
            if (dataArray != null) {
                for (int idx = 0; idx < dataArray.length(); idx++) {
                    JSONObject itemJson = (JSONObject) dataArray.opt(idx);
                    UpcomingBean upcomingBean = parseUpcoming(itemJson);
                    List<UpcomingTabBean> tabBeans = upcomingBean.getTabs();
                    if (tabBeans == null || tabBeans.size() == 0) {
                        continue;
                    }
                    int matchTabCount = 0;
                    for (UpcomingTabBean tabBean : tabBeans) {
                        if (searchKey.equals(tabBean.getName())) {
                            matchTabCount++;
                        }
                    }
                    // Both conditions must hold: the item's chat server id equals searchTabKey and
                    // at least one of its tag names equals searchKey.
                    if (searchTabKey.equals(upcomingBean.getChatServerId()) && matchTabCount > 0) {
                        if (upcomingBean.getStatus() == 1) {
                            undoList.add(upcomingBean);
                        } else {
                            doneList.add(upcomingBean);
                        }
                    }
                }
            }
        }
        // Shared by the three filtering branches. hasNext is false because filtering works on a
        // local array with no paging.
        successListener.callback(undoList, doneList, false);
    }

    /**
     * Preserves the reply's order within each list. For example, statuses [1, 2, 1] give an
     * undoList of the first and third items and a doneList holding the second.
     */
    private void callbackUpcomingList(GetUpcomingListListener successListener,
                                      JSONArray dataArray, boolean hasNext) {
        ArrayList<UpcomingBean> undoList = new ArrayList<>();
        ArrayList<UpcomingBean> doneList = new ArrayList<>();
        if (dataArray != null) {
            for (int idx = 0; idx < dataArray.length(); idx++) {
                JSONObject itemJson = dataArray.optJSONObject(idx);
                UpcomingBean upcomingBean = parseUpcoming(itemJson);
                if (upcomingBean.getStatus() == 1) {
                    undoList.add(upcomingBean);
                } else {
                    doneList.add(upcomingBean);
                }
            }
        }
        successListener.callback(undoList, doneList, hasNext);
    }


    public interface GetOneUpcomingListener {
        void callback(UpcomingBean upcoming);
    }

    public void getOneUpcoming(String chatserverId,
                               String id, String imUserName,
                               GetOneUpcomingListener successListener,
                               BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/backlog/get")
                .param("token", user.getToken())
                .param("backlog_id", id)
                .param("chatserver_id", chatserverId)
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("im_user_name",
                        imUserName)
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response -> onGetOneUpcomingSuccess(successListener,
                        response))
                .fail(response -> onGetOneUpcomingFail(failListener, response))
                .post();
    }

    private static void onGetOneUpcomingFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * Parses the reply's "data" object. If "data" is missing, parseUpcoming receives null and the
     * listener gets null.
     */
    private void onGetOneUpcomingSuccess(GetOneUpcomingListener successListener,
                                         JsonRestResponse response) {
        JSONObject dataJson = response.optJSONObject("data");
        UpcomingBean upcoming = parseUpcoming(dataJson);
        successListener.callback(upcoming);
    }

    /**
     * Uses the same addressing as getOneUpcoming. status is sent as given, and list parsing treats
     * 1 as undone. The reply body is ignored and no cache is touched.
     */
    public void setUpcomingStatus(String chatServerId,
                                  String id, int status, String imUserName,
                                  BizIgnoreResultListener
                                          successListener, BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/backlog/setstatus")
                .param("token", user.getToken())
                .param("backlog_id", id)
                .param("status", status)
                .param("chatserver_id", chatServerId)
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("im_user_name",
                        imUserName)
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response -> onSetStatusSuccess(successListener,
                        response))
                .fail(response -> onSetStatusFail(failListener, response))
                .post();
    }

    private static void onSetStatusSuccess(BizIgnoreResultListener
                                                   successListener, JsonRestResponse response) {
        successListener.callback();
    }

    private static void onSetStatusFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    public void deleteUpcoming(String id, String chatServerId, String imuserName,
                               int status, BizIgnoreResultListener
                                       successListener, BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/backlog/delete")
                .param("token", user.getToken())
                .param("backlog_id", id)
                .param("chatserver_id", chatServerId)
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("im_user_name", imuserName)
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response -> onDeleteUpcomingSuccess(successListener,
                        response))
                .fail(response -> onDeleteUpcomingFail(failListener, response))
                .post();
    }

    private static void onDeleteUpcomingSuccess(BizIgnoreResultListener
                                                        successListener, JsonRestResponse response) {
        successListener.callback();
    }

    private static void onDeleteUpcomingFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    /**
     * content, tag_ids and alarm are always sent, and both chat server ids are the current user's.
     */
    public void editUpcoming(String id, String content, String
            tagIds, long time, int isClear,
                             BizIgnoreResultListener successListener, BizFailListener
                                     failListener) {
        User user = UserService.getInstance().getCurrentUser();
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build();
        wrapper.url("business/user/backlog/edit")
                .param("token", user.getToken())
                .param("backlog_id", id)
                .param("content", content)
                .param("tag_ids", tagIds)
                .param("alarm", time)
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName());
        // Any non-zero isClear adds to_type 1. For example, isClear 1 sends to_type=1, while 0
        // leaves the parameter out.
        if (isClear != 0) {
            wrapper.param("to_type", 1);
        }
        wrapper.success(response ->
                onEditUpcomingSuccess(successListener, response))
                .fail(response -> onEditUpcomingFail(failListener, response))
                .post();
    }

    private static void onEditUpcomingSuccess(BizIgnoreResultListener
                                                      successListener, JsonRestResponse response) {
        successListener.callback();
    }

    private static void onEditUpcomingFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }


    interface AddUpcominSucListener {
        void callback(String upcomingId);
    }

    /**
     * The new item's id reaches the listener. The request carries the same profile fields as
     * addTab plus the content, tag ids, alarm and type.
     */
    public void addUpcoming(String content, String tagsIds, long clock,
                            String contentUrl, String thumbUrl,
                            int upcomingType,
                            AddUpcominSucListener successListener, BizFailListener
                                    failListener) {
        User user = UserService.getInstance().getCurrentUser();
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build();
        // A clock of 0 is passed to param as null rather than 0. Any other value is boxed as a
        // Long.
        wrapper.url("business/user/backlog/add")
                .param("token", user.getToken())
                .param("content", content)
                .param("tag_ids", tagsIds)
                .param("chatserver_id", user
                        .getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .param("domain", UserService.getInstance().getCurrentUser()
                        .getCompanyName())
                .param("nick_name", UserService.getInstance().getCurrentUser()
                        .getTrueName())
                .param("mobile", UserService.getInstance().getCurrentUser()
                        .getMobile())
                .param("alarm",
                        clock == 0 ? null : clock);
        wrapper.param("type", upcomingType);
        // The image URLs are sent only when non-blank, matching parseUpcoming, which only sets
        // image URLs from non-blank fields.
        if (StringUtils.isNotBlank(contentUrl)) {
            wrapper.param("content_url", contentUrl);
        }
        if (StringUtils.isNotBlank(thumbUrl)) {
            wrapper.param("content_thumb", thumbUrl);
        }
        wrapper.success(response ->
                onAddUpcomingSuccess(successListener, response))
                .fail(response -> onAddUpcomingFail(failListener, response))
                .post();
    }

    private static void onAddUpcomingSuccess(AddUpcominSucListener
                                                     successListener, JsonRestResponse response) {
        // Gets the reply's "backlog_id", or an empty string when it is absent.
        successListener.callback(response.optString("backlog_id"));
    }

    private static void onAddUpcomingFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    public interface GetOneUpcomingUUidListener {
        void callback(String uuid);
    }

    /**
     * Requests a share uuid for item id with qr_expire set to Integer.MAX_VALUE (2147483647). The
     * listener gets the reply's "uuid", or an empty string when it is missing.
     */
    public void forwardShowFrom(String id,
                                GetOneUpcomingUUidListener successListener, BizFailListener
                                        failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/backlog/forward/getfrom")
                .param("token", user.getToken())
                .param("backlog_id", id)
                .param("qr_expire", Integer.MAX_VALUE)
                .param("chatserver_id", user
                        .getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())

                .success(response ->
                        onForwardShowFromSuccess(successListener, response))
                .fail(response ->
                        onForwardShowFromFail(failListener, response))
                .post();
    }

    private static void onForwardShowFromFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void onForwardShowFromSuccess(GetOneUpcomingUUidListener
                                                         successListener, JsonRestResponse response) {
        successListener.callback(response.optString("uuid"));
    }

    /**
     * Resolves a uuid from forwardShowFrom back into an item, using the current user's chat server
     * for both ids.
     */
    public void showFrom(String uuid,
                         GetOneUpcomingListener successListener,
                         BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/backlog/forward/showfrom")
                .param("token", user.getToken())
                .param("uuid", uuid)
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response -> onShowFromSuccess(successListener,
                        response))
                .fail(response -> onShowFromFail(failListener, response))
                .post();
    }

    private void onShowFromSuccess(GetOneUpcomingListener successListener,
                                   JsonRestResponse response) {
        // Parses the whole reply object, not a "data" child as onGetOneUpcomingSuccess does, so
        // the item's fields are read from the top level of the reply.
        UpcomingBean upcomingBean = parseUpcoming(response);
        successListener.callback(upcomingBean);
    }

    private static void onShowFromFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    interface GetUpcomingNofityStateListener {
        void callback(boolean notify);
    }

    /**
     * Reads setting type 3, the same type setUpcomingNotify writes.
     */
    public void getUpcomingNotify(GetUpcomingNofityStateListener
                                          successListener, BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/setting/get")
                .param("token", user.getToken())
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .param("type", 3)
                .success(response -> onGetNotifySuccess(successListener,
                        response))
                .fail(response -> onGetNotifyFail(failListener, response))
                .post();
    }

    private static void onGetNotifyFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void onGetNotifySuccess(GetUpcomingNofityStateListener
                                                   successListener, JsonRestResponse response) {
        // optBoolean yields false when "value" is missing or not a boolean, so the listener then
        // sees notifications as off.
        successListener.callback(response.optBoolean("value"));
    }

    /**
     * Writes the flag as "value" under setting type 3. The reply body is ignored.
     */
    public void setUpcomingNotify(boolean notify, BizIgnoreResultListener
            successListener,
                                  BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build().url("business/user/setting/set")
                .param("token", user.getToken())
                .param("type", 3)
                .param("value", notify)
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response ->
                        onSetNotifySuccess(successListener, response))
                .fail(response -> onSetNotifyFail(failListener, response))
                .post();
    }

    private static void onSetNotifyFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void onSetNotifySuccess(BizIgnoreResultListener
                                                   successListener, JsonRestResponse response) {
        successListener.callback();
    }

    interface GetChatletListListener {
        void callback(List<UpcomingChatletBean> chatletBeans);
    }

    /**
     * The listener receives one UpcomingChatletBean per element of the reply's "data" array.
     */
    public void getUpcomingChatletList(GetChatletListListener
                                               successListener, BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build()
                .url("business/user/backlog/chatlet/setting/list")
                .param("token", user.getToken())
                .param("chatserver_id",
                        user.getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response ->
                        onChatletListSuccess(successListener, response))
                .fail(response -> onChatletListFail(failListener, response))
                .post();
    }

    private static void onChatletListFail(BizFailListener failListener, JsonRestResponse response) {
        LogUtils.v("mike", "getUpcomingChatletList: ");
        failListener.callback(response.code(), response.message());
    }

    /**
     * Missing or empty "data" makes parseChatletList return Collections.emptyList(), which is
     * immutable, so the listener must not add to that list.
     */
    private void onChatletListSuccess(GetChatletListListener successListener,
                                      JsonRestResponse response) {
        JSONArray dataArray = response.optJSONArray("data");
        List<UpcomingChatletBean> chatletBeans = parseChatletList(dataArray);
        successListener.callback(chatletBeans);
    }

    /**
     * Sends the chatlet id and the enable flag. The reply body is ignored.
     */
    public void setUpcomingChatletEnable(String chatletId, boolean
            enable, BizIgnoreResultListener successListener,
                                         BizFailListener failListener) {
        User user = UserService.getInstance().getCurrentUser();
        ChatServerRequest.build()
                .url("business/user/backlog/chatlet/setting/set")
                .param("token", user.getToken())
                .param("chatlet_id", chatletId)
                .param("enable", enable)
                .param("chatserver_id", user
                        .getChatServerId())
                .param("todo_chatserver_id", user
                        .getChatServerId())
                .param("user_name",
                        UserService.getInstance().getCurrentImUserName())
                .success(response ->
                        onSetChatletSuccess(successListener, response))
                .fail(response -> onSetChatletFail(failListener, response))
                .post();
    }

    private static void onSetChatletFail(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void onSetChatletSuccess(BizIgnoreResultListener
                                                    successListener, JsonRestResponse response) {
        successListener.callback();
    }

    /**
     * Null or empty input returns the shared immutable empty list. Otherwise it builds a new
     * mutable list, with missing fields falling back to the opt defaults: "" for strings, 0 for
     * ints and false for booleans.
     */
    private List<UpcomingChatletBean> parseChatletList(JSONArray dataArray) {
        if (dataArray == null || dataArray.length() == 0) {
            return Collections.emptyList();
        } else {
            List<UpcomingChatletBean> chatletBeans = new ArrayList<>();
            for (int idx = 0; idx < dataArray.length(); idx++) {
                UpcomingChatletBean chatletBean = new UpcomingChatletBean();
                JSONObject itemJson = (JSONObject) dataArray.opt(idx);
                chatletBean.setChatletId(itemJson.optString("chatlet_id"));
                chatletBean.setFullName(itemJson.optString("full_name"));
                chatletBean.setShortName(itemJson.optString("short_name"));
                chatletBean.setIconUrl(itemJson.optString("icon"));
                chatletBean.setSortCatalog(itemJson.optInt("sort_catalog"));
                chatletBean.setType(itemJson.optInt("type"));
                chatletBean.setEnable(itemJson.optBoolean("enable"));
                chatletBeans.add(chatletBean);
            }
            return chatletBeans;
        }
    }

    /**
     * CompositeDisposable.clear disposes every subscription added by getAllTabList and
     * getConditionUpcomingList but keeps the container usable, so later calls can still add to it.
     * Plain callback requests are not affected.
     */
    public void clearRequest() {
        disposables.clear();
    }

    /**
     * Null input returns null. This is how a missing first element in getHomeTodo or the cached
     * path becomes a null bean. Absent fields take the opt defaults.
     */
    private HomeTodoBean parseHomeTodo(JSONObject itemJson) {
        if (itemJson == null) {
            return null;
        }
        HomeTodoBean todo = new HomeTodoBean();
        todo.setChatserverId(itemJson.optString("chatserver_id"));
        todo.setChatserverName(itemJson.optString("chatserver_name"));
        todo.setImUserName(itemJson.optString("im_user_name"));
        todo.setImUserPwd(itemJson.optString("im_user_pwd"));
        todo.setCurrent(itemJson.optBoolean("current"));
        todo.setCatalog(itemJson.optInt("catalog"));
        todo.setBusinessId(itemJson.optString("business_id"));
        todo.setContent(itemJson.optString("content"));
        todo.setAlarm(itemJson.optLong("alarm"));
        todo.setBacklogType(itemJson.optInt("backlog_type"));
        todo.setBacklogChatGroup(itemJson.optBoolean("backlog_chat_group"));
        todo.setBacklogChatId(itemJson.optString("backlog_chat_id"));
        todo.setBacklogChatXmppId(itemJson.optString("backlog_chat_xmpp_id"));
        todo.setAssignmentDeadline(itemJson.optLong("assignment_deadline"));
        return todo;
    }

    /**
     * Null input returns null. Every field is read with an opt method, so missing keys become "",
     * 0 or false rather than exceptions.
     */
    private UpcomingBean parseUpcoming(JSONObject itemJson) {
        if (itemJson == null) {
            return null;
        }
        UpcomingBean upcomingBean = new UpcomingBean();
        upcomingBean.setUpcomingId(itemJson.optString("id"));
        upcomingBean.setType(itemJson.optInt("type"));
        upcomingBean.setCurrent(itemJson.optBoolean("current"));
        upcomingBean.setContent(itemJson.optString("content"));
        upcomingBean.setAlarmTime(itemJson.optLong("alarm"));
        upcomingBean.setChatletId(itemJson.optString("chatlet_id"));
        upcomingBean.setChatletChatId(itemJson.optString("chatlet_chat_id"));
        upcomingBean.setChatGroup(itemJson.optBoolean("chatlet_chat_group"));
        upcomingBean.setChatletXmppId(itemJson.optString("chatlet_xmpp_id"));
        upcomingBean.setChatletXmpp(itemJson.optString("chatlet_xmpp"));
        upcomingBean.setStatus(itemJson.optInt("status"));

        // These three values are applied only when non-blank, so a blank field leaves the bean's
        // own default in place.
        String chatServerId = itemJson.optString("chatserver_id");
        String contentUrl = itemJson.optString("content_url");
        String thumbUrl = itemJson.optString("content_thumb");

        if (StringUtils.isNotBlank(contentUrl)) {
            upcomingBean.setImgUrl(contentUrl);
        }
        if (StringUtils.isNotBlank(thumbUrl)) {
            upcomingBean.setImgThumbUrl(thumbUrl);
        }

        if (StringUtils.isNotBlank(chatServerId)) {
            upcomingBean.setChatServerId(chatServerId);
        }

        // type 2 items take their time from the attached XMPP message
        if (upcomingBean.getType() == 2 && upcomingBean.getChatletXmpp() != null) {
            // optString returns an empty string rather than null for a missing key, so this null
            // check passes for any type 2 item. The "alarm" value read above is then replaced by
            // the parser's result.
            upcomingBean.setAlarmTime(HandleXmppParser.getInstance().getCreateTime(upcomingBean.getChatletXmpp()));
        }

        String chatserverName = itemJson.optString("chatserver_name");
        if (StringUtils.isNotBlank(chatserverName)) {
            upcomingBean.setChatServerName(chatserverName);
        }

        // Unlike the chat server fields, the IM user name and password are copied even when blank.
        upcomingBean.setImUserName(itemJson.optString("im_user_name"));
        upcomingBean.setImUserPwd(itemJson.optString("im_user_pwd"));

        // Tabs are set only from a non-empty array, so the getter may return whatever the bean
        // defaults to. The filter code guards against both null and empty.
        JSONArray tabsArray = itemJson.optJSONArray("tags");
        if (tabsArray != null && tabsArray.length() > 0) {
            upcomingBean.setTabs(parseTabs(false, tabsArray));
        }
        return upcomingBean;
    }

    /**
     * Joins the chat server id, the IM user, backlogKey and the status number. If those two yield
     * the text 12 and u9, status 1 gives the key 12u9backlog_key1. Each status therefore has its
     * own entry.
     */
    private String upcomingListKey(int status) {
        User current = UserService.getInstance().getCurrentUser();
        return current.getChatServerId() + current.getImUser()
                + backlogKey + status;
    }

    /**
     * Uses currentTabsKey, while allTabsKey uses tabsKey, so the tab list and the all-tab reply
     * are cached as separate entries.
     */
    private String tabListKey() {
        User current = UserService.getInstance().getCurrentUser();
        return current.getChatServerId() + current.getImUser()
                + currentTabsKey;
    }

    private String homeTodoKey() {
        User current = UserService.getInstance().getCurrentUser();
        return current.getChatServerId() + current.getImUser()
                + oneBacklogKey;
    }

    private String allTabsKey() {
        User current = UserService.getInstance().getCurrentUser();
        return current.getChatServerId() + current.getImUser()
                + tabsKey;
    }

    /**
     * Null or empty input returns a new mutable empty list, unlike parseChatletList. For example,
     * [{"id":"3","name":"work","type":0}] gives one bean with id "3" and name "work", and its type
     * is left at the bean's default because only a non-zero type is set.
     */
    private ArrayList<UpcomingTabBean> parseTabs(boolean
                                                         asWithDeleteTab, JSONArray tabsArray) {
        if (tabsArray == null || tabsArray.length() == 0) {
            return new ArrayList<>();
        } else {
            ArrayList<UpcomingTabBean> tags = new ArrayList<>();
            for (int idx = 0; idx < tabsArray.length(); idx++) {
                UpcomingTabBean tabBean = new UpcomingTabBean();
                JSONObject itemJson = tabsArray.optJSONObject(idx);
                tabBean.setId(itemJson.optString("id"));
                tabBean.setName(itemJson.optString("name"));
                tabBean.setWithDeleteIcon(asWithDeleteTab);
                int type = itemJson.optInt("type");
                if (type != 0) {
                    tabBean.setType(type);
                }
                tags.add(tabBean);
            }
            return tags;
        }
    }

    /**
     * Returns null when the key is absent, the text is blank, parsing fails (the error is logged)
     * or the array is empty. Callers only ever get arrays with at least one element.
     */
    private JSONArray cachedUpcomingArray(int status) {
        if (keyValueDao.has(upcomingListKey(status))) {
            try {
                String dataString = keyValueDao.get(upcomingListKey(status));
                if (StringUtils.isBlank(dataString)) {
                    return null;
                }
                JSONArray dataArray = new JSONArray(dataString);
                if (dataArray.length() == 0) {
                    return null;
                }
                return dataArray;
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }
}
