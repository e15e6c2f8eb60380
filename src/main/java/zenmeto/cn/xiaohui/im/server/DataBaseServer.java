/*
 * Stores, changes and reads the IM entity tables through greenDAO, using one lazily created
 * singleton that holds a single DaoSession. Callers fill one of the nested builders for a query,
 * update or delete, and its request method calls a private entry point on the shared instance. The
 * entry point checks the input, fires listener.onStart, then passes control to an execute method
 * that picks the thread. The execute method runs the work on the calling thread when that thread
 * is not the main thread or when a synchronous request was made. Otherwise it runs the work on a
 * short-task pool, and it sends results and errors to a DatabaseBackListenerImpl, posted to the UI
 * thread when the matching flag is set. Integer type codes pick the DAO in per-operation switches,
 * and a List value is written as a batch.
 */
package zenmeto.cn.xiaohui.im.server;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import zenmeto.cn.xiaohui.im.database.ChatDatabase;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;
import zenmeto.com.xhdatabaselib.entity.callBack.DatabaseBackListenerImpl;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;
import zenmeto.com.xhdatabaselib.entity.im.GroupChatUserInfo;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardDataInfo;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;
import zenmeto.com.xhdatabaselib.entity.im.XmppAccountStream;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * T is the type of the data given to the private entry points, but the shared instance is held as
 * a raw type, so T is not enforced between callers; the switches check runtime types with
 * instanceof instead.
 */
public class DataBaseServer<T> {
    /**
     * Source-retained marker for int type-code parameters; it lists no allowed values, so any int
     * still compiles where it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DATABASE_TYPE {
    }

    private static final String TAG = "DataBaseServer";
    private static final int OPERATION_INSERT = 1;
    private static final int OPERATION_UPDATE = 2;
    private static final int OPERATION_DELETE = 3;
    private static final int OPERATION_QUERY = 4;

    /**
     * Value that every builder's type field starts with; update and delete requests that still
     * carry it are dropped after a log line, before onStart, so the listener hears nothing at all.
     */
    public static final int TYPE_DEFAULT = -1 ;

    /**
     * The switches below match these codes by literal number, for example case 1 is
     * TYPE_ASSOCIATE_ACCOUNT, so changing a value here also means changing the matching case in
     * every switch.
     */
    public static final int TYPE_ASSOCIATE_ACCOUNT = 1;

    /**
     * Code 2, handled as case 2 with the ChatConversation DAO in each switch.
     */
    public static final int TYPE_CHAT_CONVERSATION = 2;

    /**
     * Code 3, handled as case 3 with the ChatHistory DAO.
     */
    public static final int TYPE_CHAT_HISTORY = 3;

    /**
     * Code 4, handled as case 4 with the ChatRoomEntity DAO.
     */
    public static final int TYPE_CHAT_ROOM = 4;

    /**
     * Code 5, handled as case 5 with the DataAnalystBean DAO.
     */
    public static final int TYPE_DATA_ANALYST = 5;

    /**
     * Code 6, handled as case 6 with the DomainHistoryInfo DAO.
     */
    public static final int TYPE_DOMAIN_HISTORY = 6;

    /**
     * Code 7, handled as case 7 with the EmailInfo DAO.
     */
    public static final int TYPE_EMAIL_INFO = 7;

    /**
     * Code 8, handled as case 8 with the EmojiEntity DAO.
     */
    public static final int TYPE_EMOJI_ENTITY = 8;

    /**
     * Code 9, handled as case 9 with the EmojiPacketEntity DAO.
     */
    public static final int TYPE_EMOJI_PACKET = 9;

    /**
     * The codes jump from 9 to 16; a code that has no case in a switch falls through and no DAO is
     * called.
     */
    public static final int TYPE_GROUP_CHAT_USER = 16;

    /**
     * Code 17, handled as case 17 with the IMContact DAO.
     */
    public static final int TYPE_IM_CONTACT = 17;

    /**
     * Code 18, handled as case 18 with the MultiMsgForwardDataInfo DAO.
     */
    public static final int TYPE_MULTI_MSG_FORWARD_DATA = 18;

    /**
     * Code 19, handled as case 19 with the MultiMsgForwardInfo DAO.
     */
    public static final int TYPE_MULTI_MSG_FORWARD = 19;

    /**
     * Codes 20 and 21 have cases only in replaceEntity, insertEntity, insertEntityWithoutKey and
     * deleteEntity, so an update request with either code writes nothing and still ends in
     * onComplete.
     */
    public static final int TYPE_READER_OF_READER = 20;

    /**
     * Code 21, handled with the ReaderOfSenderEntity DAO in the switches that have a case for it.
     */
    public static final int TYPE_READER_OF_SENDER = 21;

    /**
     * Code 22, handled as case 22 with the RoomMember DAO.
     */
    public static final int TYPE_ROOM_MEMBER = 22;

    /**
     * Code 23, handled as case 23 with the XmppAccountStream DAO.
     */
    public static final int TYPE_XMPP_ACCOUNT_STREAM = 23;

    /**
     * The one session every operation goes through, including work run on pool threads, so all
     * reads and writes share its DAOs.
     */
    private DaoSession daoSession ;
    /**
     * Static and volatile so that a thread reading it after creation sees the fully built
     * instance.
     */
    private static volatile DataBaseServer instance;
    /**
     * Private, so the session is opened only once, through getInstance.
     */
    private DataBaseServer(){
        // A new ChatDatabase is built here just to obtain its session; that object is not kept.
        daoSession = new ChatDatabase().getDaoSession();
    }

    /**
     * Both the null check and the creation run while holding the class lock, so at most one
     * instance is ever created, and each call takes the lock even after creation.
     */
    public static DataBaseServer getInstance() {
        synchronized (DataBaseServer.class) {
            if (instance == null) {
                synchronized (DataBaseServer.class) {
                    instance = new DataBaseServer();
                }
            }

        }
        return instance;
    }

    /**
     * 异步查询
     *
     * @param queryBuilder
     * @param successOnMain
     * @param failOnMain
     * @param listener
     */
    private void queryAsync(QueryBuilder queryBuilder, boolean successOnMain, boolean failOnMain,
                              DatabaseBackListenerImpl listener) {
        // With no listener an async query would have nowhere to send its rows, so nothing runs and
        // no callback fires.
        if (listener == null) {
            LogUtils.e(TAG,  " listener == null");
            return;
        }
        // onStart fires on the caller's thread before the builder is checked, so a null builder
        // gives the listener onStart followed by onError.
        listener.onStart();
        if (queryBuilder == null) {
            notifyError(failOnMain, listener);
            LogUtils.e(TAG,  " queryBuilder == null");
            return;
        }
        // false lets queryExecute move a main-thread call onto the pool; calls from other threads
        // still run inline.
        queryExecute(queryBuilder, successOnMain, failOnMain,false, listener);
    }

    /**
     * 同步查询
     *
     * @param queryBuilder
     * @param successOnMain
     * @param failOnMain
     * @param listener
     */
    private void querySync(QueryBuilder queryBuilder, boolean successOnMain, boolean failOnMain,
                             DatabaseBackListenerImpl listener) {
        // Unlike the async form, a missing listener only logs here; the query below still runs and
        // its result is thrown away.
        if (listener != null) {
            listener.onStart();
        }else{
            LogUtils.e(TAG,  " listener == null");
        }
        if (queryBuilder == null) {
            // notifyError takes a null listener without failing, because it then only picks a
            // thread and calls nothing.
            notifyError(failOnMain, listener);
            LogUtils.e(TAG,  " queryBuilder == null");
            return;
        }
        // true keeps the query on the calling thread even when that is the main thread.
        queryExecute(queryBuilder, successOnMain, failOnMain,true,listener);
    }

    /**
     * 同步查询并返回，，谨记不能在主线程中调用，否则阻塞
     *
     * @param queryBuilder
     * @return
     */
    private T queryList(QueryBuilder<T> queryBuilder) {
        // A null builder gives null here, not an empty list, so callers must check for null.
        if (queryBuilder == null) {
            LogUtils.e(TAG,  " queryBuilder == null");
            return null;
        }
        // The query runs on the calling thread and gives a java.util.List; the cast to T is
        // unchecked, so T at the call site has to be a list type.
        return (T) queryBuilder.build().list();
    }


    /**
     * 异步更新
     *
     * @param type
     * @param data
     * @param successOnMain 成功的回调是否在主线程
     * @param failOnMain    失败的回调是否在主线程
     * @param listener
     */
    private void updateAsync(@DATABASE_TYPE int type, T data,boolean successOnMain
            , boolean failOnMain,  DatabaseBackListenerImpl listener) {
        // The type check comes before onStart, so a request still set to TYPE_DEFAULT makes no
        // callback at all.
        if(type == TYPE_DEFAULT){
            LogUtils.e(TAG," asynchronousUpdate type  is default");
            return ;
        }
        // A null listener is allowed on the update path; the work still runs and no callbacks
        // fire.
        if (listener != null) {
            listener.onStart();
        }
        // Null data gives onStart then onError, and no write is tried.
        if (data == null) {
            notifyError(failOnMain, listener);
            LogUtils.e(TAG,  " data == null");
            return;
        }
        // false lets executeUpdate move a main-thread caller's write onto the pool.
        executeUpdate(type, data, successOnMain, failOnMain,false,listener);

    }

    /**
     * 同步更新
     * @param type
     * @param data
     * @param successOnMain
     * @param failOnMain
     * @param listener
     */
    private void updateSync(@DATABASE_TYPE int type, T data,boolean successOnMain
            , boolean failOnMain, DatabaseBackListenerImpl listener) {
        // Same guard as the async form: a default type ends the call with only a log line.
        if(type == TYPE_DEFAULT){
            LogUtils.e(TAG," synchronousUpdate type  is default");
            return ;
        }
        if (listener != null) {
            listener.onStart();
        }
        // Null data is rejected after onStart, so the listener always sees a start before the
        // error.
        if (data == null) {
            notifyError(failOnMain, listener);
            LogUtils.e(TAG,  " data == null");
            return;
        }
        // true makes executeUpdate run the write on the caller's thread, even the main thread.
        executeUpdate(type, data, successOnMain, failOnMain, true, listener);

    }
    /**
     * 异步删除
     *
     * @param type
     * @param data
     * @param successOnMain 成功的回调是否在主线程
     * @param failOnMain    失败的回调是否在主线程
     * @param listener
     * @param allNull : true data == null 可以通过  false  data != null 可以通过
     */
    private void updateAsyncNullable(boolean allNull, @DATABASE_TYPE int type, T data, boolean successOnMain
            , boolean failOnMain, DatabaseBackListenerImpl listener) {
        // Entry point of the async delete builder; the type must be set first, or nothing happens
        // beyond a log line.
        if(type == TYPE_DEFAULT){
            LogUtils.e(TAG," asynchronousUpdate type  is default");
            return ;
        }
        if (listener != null) {
            listener.onStart();
        }
        // When allNull is true the null check is skipped, because deleteEntity then clears the
        // whole table of that type without reading data; for example deleteAll(true) with type 17
        // and no data empties the IMContact table and ends in onComplete(null).
        if (allNull == false && data == null) {
            notifyError(failOnMain, listener);
            LogUtils.e(TAG,  " data == null");
            return;
        }
        // false lets executeDelete move a main-thread call onto the pool.
        executeDelete(allNull, type, data, successOnMain, failOnMain, false, listener);

    }

    /**
     * 同步删除
     * @param type 数据的类型
     * @param data 需要删除的数据
     * @param successOnMain 成功后的回调是不是在主线程
     * @param failOnMain 失败后的回调是不是主线程
     */
    private void updateSyncNullable(boolean allNull,  @DATABASE_TYPE int type, T data, boolean successOnMain
            , boolean failOnMain, DatabaseBackListenerImpl listener) {
        // Same type guard as the other write paths: a default type returns before onStart.
        if(type == TYPE_DEFAULT){
            LogUtils.e(TAG," asynchronousUpdate type  is default");
            return ;
        }
        if (listener != null) {
            listener.onStart();
        }
        // A null data value passes only when allNull asks for every row of the type to be removed.
        if (allNull == false && data == null) {
            notifyError(failOnMain, listener);
            LogUtils.e(TAG,  " data == null");
            return;
        }
        // true runs the delete on the caller's thread whatever that thread is.
        executeDelete(allNull, type, data, successOnMain, failOnMain, true, listener);
        return ;
    }
    /**
     * Delivers onError to the listener on a thread chosen by failOnMain; every failure path in
     * this class comes here, including the null-input checks.
     */
    private void notifyError(boolean failOnMain, final DatabaseBackListenerImpl listener){
        // A null listener is sent through the main-thread branch, where each call is guarded, so
        // the plain call in the else branch always has a listener.
        if (failOnMain || listener == null) {
            // The main thread is recognised by its thread name, so onError runs at once there and
            // is posted to the UI thread from any other thread.
            if (TextUtils.equals(Thread.currentThread().getName(),"main")) {
                if(listener != null) {listener.onError();}
            } else {
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {listener.onError();}
                    }
                });
            }
        }else{
            // With failOnMain false the error is reported on the current thread, which may be a
            // pool worker.
            listener.onError();
        }
    }
    /**
     * Runs a query and sends its rows to the listener, choosing between running inline and using
     * the pool; for example a synchronousRequest from the main thread with successOnMain true runs
     * the query on the main thread and calls onComplete there directly.
     */
    private void queryExecute(QueryBuilder queryBuilder,  boolean successOnMain, boolean failOnMain, boolean syncOnThread, DatabaseBackListenerImpl listener){
        try {
            // onThread is true on any thread whose name is not "main", meaning the query may block
            // here.
            boolean onThread = TextUtils.equals(Thread.currentThread().getName(),"main") ? false : true;
            // When already off the main thread, or when a synchronous call was asked for, the
            // query runs right here.
            if (onThread == true || syncOnThread == true) {
                List list = queryBuilder.build().list();
                // The result is posted to the UI only if it was asked for and this is not already
                // the main thread; a worker thread with successOnMain true posts, and the main
                // thread calls directly.
                if (successOnMain == true && onThread == true) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){listener.onComplete(list);}
                        }
                    });
                } else {
                    if(listener != null){listener.onComplete(list);}
                }
            }else{
                // Main thread with an async request: the query moves to a short-task pool so the
                // UI thread is not blocked.
                ThreadPoolUtils.executeOnShortTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        List list = queryBuilder.build().list();
                        // On the pool thread, successOnMain decides whether onComplete is posted
                        // to the UI or called on the worker itself.
                        if (successOnMain == true) {
                            HandlerThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null){listener.onComplete(list);}
                                }
                            });
                        } else {
                            if(listener != null){listener.onComplete(list);}
                        }
                        } catch (Exception e) {
                            // Failures inside the pool task are caught here, because the outer try
                            // has already returned by the time the task runs.
                            LogUtils.e(TAG, e.getMessage());
                            notifyError(failOnMain,listener);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers failures of the inline query and any failure to hand the task to the pool.
            LogUtils.e(TAG, e.getMessage());
            notifyError(failOnMain,listener);
        }
    }
    /**
     * Same thread choice as queryExecute, with updateEntity as the work; onComplete receives the
     * caller's own data object, not rows read back from the database.
     */
    private void executeUpdate( @DATABASE_TYPE int type, T data,boolean successOnMain, boolean failOnMain, boolean syncOnThread, DatabaseBackListenerImpl listener) {
        try {
            // Main thread is judged by thread name, as in queryExecute.
            boolean onThread = TextUtils.equals(Thread.currentThread().getName(),"main") ? false : true;
            if (onThread == true || syncOnThread == true) {
                // If updateEntity throws, onComplete is skipped and the outer catch reports the
                // error through notifyError.
                updateEntity(type, data);
                // As with queries, posting to the UI happens only for a non-main thread with
                // successOnMain set.
                if (successOnMain == true && onThread == true) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){listener.onComplete(data);}
                        }
                    });
                } else {
                    if(listener != null){listener.onComplete(data);}
                }
            }else{
                // Async write from the main thread is handed to the short-task pool.
                ThreadPoolUtils.executeOnShortTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the pool thread; errors are caught inside the task, as the
                            // outer catch cannot see them.
                            updateEntity(type, data);
                            if (successOnMain == true) {
                                HandlerThreadUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null){listener.onComplete(data);}
                                    }
                                });
                            } else {
                                if(listener != null){listener.onComplete(data);}
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, e.getMessage());
                            notifyError(failOnMain,listener);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            e.printStackTrace();
            notifyError(failOnMain,listener);
        }
    }
    /**
     * Same thread choice again, with deleteEntity as the work; onComplete gets the data that was
     * passed in, which is null for a delete-all request.
     */
    private void executeDelete(boolean allNull, @DATABASE_TYPE int type, T data,boolean successOnMain, boolean failOnMain, boolean syncOnThread, DatabaseBackListenerImpl listener) {
        try {
            boolean onThread = TextUtils.equals(Thread.currentThread().getName(),"main") ? false : true;
            if (onThread == true || syncOnThread == true) {
                // allNull goes through unchanged, so deleteEntity decides between removing
                // everything and removing the given rows.
                deleteEntity(type,allNull, data);
                if (successOnMain == true && onThread == true) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){listener.onComplete(data);}
                        }
                    });
                } else {
                    if(listener != null){listener.onComplete(data);}
                }
            }else{
                ThreadPoolUtils.executeOnShortTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Pool-thread delete; an exception here skips onComplete and goes to
                            // notifyError with the caller's failOnMain choice.
                            deleteEntity(type,allNull, data);
                            if (successOnMain == true) {
                                HandlerThreadUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null){listener.onComplete(data);}
                                    }
                                });
                            } else {
                                if(listener != null){listener.onComplete(data);}
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, e.getMessage());
                            notifyError(failOnMain,listener);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            e.printStackTrace();
            notifyError(failOnMain,listener);
        }
    }

    /**
     * Writes data with insert-or-replace for the table picked by type, as one entity or as a List
     * batch; a value that is neither the matching entity nor a List whose first element matches is
     * ignored without an error.
     */
    private void saveEntity(int type , T data) throws Exception{

        // Case labels are the literal TYPE_ values; codes 20 and 21 have no case here, so they
        // write nothing.
        switch(type){
            // TYPE_CHAT_CONVERSATION.
            case 2:
                if(data instanceof  ChatConversation){
                    daoSession.getChatConversationDao().insertOrReplace((ChatConversation)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    // An empty list logs and returns from the whole method, not just the case, so
                    // nothing is written.
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    // Only the first element's type is checked before the whole list is handed to
                    // the DAO.
                    if(dataList.get(0) instanceof ChatConversation){
                        // The InTx form writes the whole list inside one transaction.
                        daoSession.getChatConversationDao().insertOrReplaceInTx((List<ChatConversation>) data);
                    }
                }
                break;
            // TYPE_CHAT_HISTORY.
            case 3:
                if(data instanceof  ChatHistory){
                    daoSession.getChatHistoryDao().insertOrReplace((ChatHistory)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatHistory){
                        daoSession.getChatHistoryDao().insertOrReplaceInTx((List<ChatHistory>) data);
                    }
                }
                break;
            // TYPE_CHAT_ROOM.
            case 4:
                if(data instanceof  ChatRoomEntity){
                    daoSession.getChatRoomEntityDao().insertOrReplace((ChatRoomEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatRoomEntity){
                        daoSession.getChatRoomEntityDao().insertOrReplaceInTx((List<ChatRoomEntity>) data);
                    }
                }
                break;
            // TYPE_DATA_ANALYST.
            case 5:
                if(data instanceof  DataAnalystBean){
                    daoSession.getDataAnalystBeanDao().insertOrReplace((DataAnalystBean)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DataAnalystBean){
                        daoSession.getDataAnalystBeanDao().insertOrReplaceInTx((List<DataAnalystBean>) data);
                    }
                }
                break;
            // TYPE_DOMAIN_HISTORY.
            case 6:
                if(data instanceof  DomainHistoryInfo){
                    daoSession.getDomainHistoryInfoDao().insertOrReplace((DomainHistoryInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DomainHistoryInfo){
                        daoSession.getDomainHistoryInfoDao().insertOrReplaceInTx((List<DomainHistoryInfo>) data);
                    }
                }
                break;
            // TYPE_EMAIL_INFO.
            case 7:
                if(data instanceof  EmailInfo){
                    daoSession.getEmailInfoDao().insertOrReplace((EmailInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmailInfo){
                        daoSession.getEmailInfoDao().insertOrReplaceInTx((List<EmailInfo>) data);
                    }
                }
                break;
            // TYPE_EMOJI_ENTITY.
            case 8:
                if(data instanceof  EmojiEntity){
                    daoSession.getEmojiEntityDao().insertOrReplace((EmojiEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiEntity){
                        daoSession.getEmojiEntityDao().insertOrReplaceInTx((List<EmojiEntity>) data);
                    }
                }
                break;
            // TYPE_EMOJI_PACKET.
            case 9:
                if(data instanceof  EmojiPacketEntity){
                    daoSession.getEmojiPacketEntityDao().insertOrReplace((EmojiPacketEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiPacketEntity){
                        daoSession.getEmojiPacketEntityDao().insertOrReplaceInTx((List<EmojiPacketEntity>) data);
                    }
                }
                break;
            // TYPE_ASSOCIATE_ACCOUNT, placed after 9 here; the order of case labels does not
            // change the result.
            case 1:
                if(data instanceof  AssociateAccount){
                    daoSession.getAssociateAccountDao().insertOrReplace((AssociateAccount)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof AssociateAccount){
                        daoSession.getAssociateAccountDao().insertOrReplaceInTx((List<AssociateAccount>) data);
                    }
                }
                break;
            // TYPE_GROUP_CHAT_USER.
            case 16:
                if(data instanceof  GroupChatUserInfo){
                    daoSession.getGroupChatUserInfoDao().insertOrReplace((GroupChatUserInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof GroupChatUserInfo){
                        daoSession.getGroupChatUserInfoDao().insertOrReplaceInTx((List<GroupChatUserInfo>) data);
                    }
                }
                break;
            // TYPE_IM_CONTACT.
            case 17:
                if(data instanceof  IMContact){
                    daoSession.getIMContactDao().insertOrReplace((IMContact)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof IMContact){
                        daoSession.getIMContactDao().insertOrReplaceInTx((List<IMContact>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD_DATA.
            case 18:
                if(data instanceof  MultiMsgForwardDataInfo){
                    daoSession.getMultiMsgForwardDataInfoDao().insertOrReplace((MultiMsgForwardDataInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardDataInfo){
                        daoSession.getMultiMsgForwardDataInfoDao().insertOrReplaceInTx((List<MultiMsgForwardDataInfo>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD.
            case 19:
                if(data instanceof  MultiMsgForwardInfo){
                    daoSession.getMultiMsgForwardInfoDao().insertOrReplace((MultiMsgForwardInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardInfo){
                        daoSession.getMultiMsgForwardInfoDao().insertOrReplaceInTx((List<MultiMsgForwardInfo>) data);
                    }
                }
                break;
           
            // TYPE_ROOM_MEMBER follows 19 directly, with no cases for 20 or 21.
            case 22:
                if(data instanceof  RoomMember){
                    daoSession.getRoomMemberDao().insertOrReplace((RoomMember)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof RoomMember){
                        daoSession.getRoomMemberDao().insertOrReplaceInTx((List<RoomMember>) data);
                    }
                }
                break;
            // TYPE_XMPP_ACCOUNT_STREAM, the last case; any other code leaves the switch with
            // nothing done.
            case 23:
                if(data instanceof  XmppAccountStream){
                    daoSession.getXmppAccountStreamDao().insertOrReplace((XmppAccountStream)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof XmppAccountStream){
                        daoSession.getXmppAccountStreamDao().insertOrReplaceInTx((List<XmppAccountStream>) data);
                    }
                }
                break;
        }


    }

    /**
     * The write behind every update request: greenDAO's update, or updateInTx for a list, matches
     * the stored row by the entity's key, so data should come from an earlier insert or query.
     */
    private void updateEntity(int type , T data) throws Exception{
        // Literal case labels match the TYPE_ constants; 20 and 21 are absent, so those codes
        // return normally and executeUpdate still reports success.
        switch(type){
            // TYPE_ASSOCIATE_ACCOUNT.
            case 1:
                if(data instanceof  AssociateAccount){
                    daoSession.getAssociateAccountDao().update((AssociateAccount)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    // An empty list returns early without touching the database, and the caller
                    // still gets onComplete with that empty list.
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    // The list's element type is taken from its first entry only.
                    if(dataList.get(0) instanceof AssociateAccount){
                        // updateInTx applies every row of the list in one transaction.
                        daoSession.getAssociateAccountDao().updateInTx((List<AssociateAccount>) data);
                    }
                }
                break;
            // TYPE_CHAT_CONVERSATION.
            case 2:
                if(data instanceof  ChatConversation){
                    daoSession.getChatConversationDao().update((ChatConversation)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatConversation){
                        daoSession.getChatConversationDao().updateInTx((List<ChatConversation>) data);
                    }
                }
                break;
            // TYPE_CHAT_HISTORY.
            case 3:
                if(data instanceof  ChatHistory){
                    daoSession.getChatHistoryDao().update((ChatHistory)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatHistory){
                        daoSession.getChatHistoryDao().updateInTx((List<ChatHistory>) data);
                    }
                }
                break;
            // TYPE_CHAT_ROOM.
            case 4:
                if(data instanceof  ChatRoomEntity){
                    daoSession.getChatRoomEntityDao().update((ChatRoomEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatRoomEntity){
                        daoSession.getChatRoomEntityDao().updateInTx((List<ChatRoomEntity>) data);
                    }
                }
                break;
            // TYPE_DATA_ANALYST.
            case 5:
                if(data instanceof  DataAnalystBean){
                    daoSession.getDataAnalystBeanDao().update((DataAnalystBean)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DataAnalystBean){
                        daoSession.getDataAnalystBeanDao().updateInTx((List<DataAnalystBean>) data);
                    }
                }
                break;
            // TYPE_DOMAIN_HISTORY.
            case 6:
                if(data instanceof  DomainHistoryInfo){
                    daoSession.getDomainHistoryInfoDao().update((DomainHistoryInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DomainHistoryInfo){
                        daoSession.getDomainHistoryInfoDao().updateInTx((List<DomainHistoryInfo>) data);
                    }
                }
                break;
            // TYPE_EMAIL_INFO.
            case 7:
                if(data instanceof  EmailInfo){
                    daoSession.getEmailInfoDao().update((EmailInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmailInfo){
                        daoSession.getEmailInfoDao().updateInTx((List<EmailInfo>) data);
                    }
                }
                break;
            // TYPE_EMOJI_ENTITY.
            case 8:
                if(data instanceof  EmojiEntity){
                    daoSession.getEmojiEntityDao().update((EmojiEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiEntity){
                        daoSession.getEmojiEntityDao().updateInTx((List<EmojiEntity>) data);
                    }
                }
                break;
            // TYPE_EMOJI_PACKET.
            case 9:
                if(data instanceof  EmojiPacketEntity){
                    daoSession.getEmojiPacketEntityDao().update((EmojiPacketEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiPacketEntity){
                        daoSession.getEmojiPacketEntityDao().updateInTx((List<EmojiPacketEntity>) data);
                    }
                }
                break;

            // TYPE_GROUP_CHAT_USER.
            case 16:
                if(data instanceof  GroupChatUserInfo){
                    daoSession.getGroupChatUserInfoDao().update((GroupChatUserInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof GroupChatUserInfo){
                        daoSession.getGroupChatUserInfoDao().updateInTx((List<GroupChatUserInfo>) data);
                    }
                }
                break;
            // TYPE_IM_CONTACT.
            case 17:
                if(data instanceof  IMContact){
                    daoSession.getIMContactDao().update((IMContact)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof IMContact){
                        daoSession.getIMContactDao().updateInTx((List<IMContact>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD_DATA.
            case 18:
                if(data instanceof  MultiMsgForwardDataInfo){
                    daoSession.getMultiMsgForwardDataInfoDao().update((MultiMsgForwardDataInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardDataInfo){
                        daoSession.getMultiMsgForwardDataInfoDao().updateInTx((List<MultiMsgForwardDataInfo>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD.
            case 19:
                if(data instanceof  MultiMsgForwardInfo){
                    daoSession.getMultiMsgForwardInfoDao().update((MultiMsgForwardInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardInfo){
                        daoSession.getMultiMsgForwardInfoDao().updateInTx((List<MultiMsgForwardInfo>) data);
                    }
                }
                break;
            // TYPE_ROOM_MEMBER; there is no case for 20 or 21 between 19 and 22.
            case 22:
                if(data instanceof  RoomMember){
                    daoSession.getRoomMemberDao().update((RoomMember)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof RoomMember){
                        daoSession.getRoomMemberDao().updateInTx((List<RoomMember>) data);
                    }
                }
                break;
            // TYPE_XMPP_ACCOUNT_STREAM.
            case 23:
                if(data instanceof  XmppAccountStream){
                    daoSession.getXmppAccountStreamDao().update((XmppAccountStream)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof XmppAccountStream){
                        daoSession.getXmppAccountStreamDao().updateInTx((List<XmppAccountStream>) data);
                    }
                }
                break;
        }
    }

    /**
     * Makes the same insert-or-replace calls as saveEntity and also covers codes 20 and 21; an
     * existing row with the same key is overwritten and a missing one is added.
     */
    private void replaceEntity(int type , T data) throws Exception{
        // Case labels are the TYPE_ literals; this switch is one of the few with cases for the
        // reader entity types.
        switch(type){
            // TYPE_ASSOCIATE_ACCOUNT.
            case 1:
                if(data instanceof  AssociateAccount){
                    daoSession.getAssociateAccountDao().insertOrReplace((AssociateAccount)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    // An empty list ends the method with only an info log.
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    // The first element alone decides whether the list goes to this DAO.
                    if(dataList.get(0) instanceof AssociateAccount){
                        daoSession.getAssociateAccountDao().insertOrReplaceInTx((List<AssociateAccount>) data);
                    }
                }
                break;
            // TYPE_CHAT_CONVERSATION.
            case 2:
                if(data instanceof  ChatConversation){
                    daoSession.getChatConversationDao().insertOrReplace((ChatConversation)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatConversation){
                        daoSession.getChatConversationDao().insertOrReplaceInTx((List<ChatConversation>) data);
                    }
                }
                break;
            // TYPE_CHAT_HISTORY.
            case 3:
                if(data instanceof  ChatHistory){
                    daoSession.getChatHistoryDao().insertOrReplace((ChatHistory)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatHistory){
                        daoSession.getChatHistoryDao().insertOrReplaceInTx((List<ChatHistory>) data);
                    }
                }
                break;
            // TYPE_CHAT_ROOM.
            case 4:
                if(data instanceof  ChatRoomEntity){
                    daoSession.getChatRoomEntityDao().insertOrReplace((ChatRoomEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatRoomEntity){
                        daoSession.getChatRoomEntityDao().insertOrReplaceInTx((List<ChatRoomEntity>) data);
                    }
                }
                break;
            // TYPE_DATA_ANALYST.
            case 5:
                if(data instanceof  DataAnalystBean){
                    daoSession.getDataAnalystBeanDao().insertOrReplace((DataAnalystBean)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DataAnalystBean){
                        daoSession.getDataAnalystBeanDao().insertOrReplaceInTx((List<DataAnalystBean>) data);
                    }
                }
                break;
            // TYPE_DOMAIN_HISTORY.
            case 6:
                if(data instanceof  DomainHistoryInfo){
                    daoSession.getDomainHistoryInfoDao().insertOrReplace((DomainHistoryInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DomainHistoryInfo){
                        daoSession.getDomainHistoryInfoDao().insertOrReplaceInTx((List<DomainHistoryInfo>) data);
                    }
                }
                break;
            // TYPE_EMAIL_INFO.
            case 7:
                if(data instanceof  EmailInfo){
                    daoSession.getEmailInfoDao().insertOrReplace((EmailInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmailInfo){
                        daoSession.getEmailInfoDao().insertOrReplaceInTx((List<EmailInfo>) data);
                    }
                }
                break;
            // TYPE_EMOJI_ENTITY.
            case 8:
                if(data instanceof  EmojiEntity){
                    daoSession.getEmojiEntityDao().insertOrReplace((EmojiEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiEntity){
                        daoSession.getEmojiEntityDao().insertOrReplaceInTx((List<EmojiEntity>) data);
                    }
                }
                break;
            // TYPE_EMOJI_PACKET.
            case 9:
                if(data instanceof  EmojiPacketEntity){
                    daoSession.getEmojiPacketEntityDao().insertOrReplace((EmojiPacketEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiPacketEntity){
                        daoSession.getEmojiPacketEntityDao().insertOrReplaceInTx((List<EmojiPacketEntity>) data);
                    }
                }
                break;

            // TYPE_GROUP_CHAT_USER.
            case 16:
                if(data instanceof  GroupChatUserInfo){
                    daoSession.getGroupChatUserInfoDao().insertOrReplace((GroupChatUserInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof GroupChatUserInfo){
                        daoSession.getGroupChatUserInfoDao().insertOrReplaceInTx((List<GroupChatUserInfo>) data);
                    }
                }
                break;
            // TYPE_IM_CONTACT.
            case 17:
                if(data instanceof  IMContact){
                    daoSession.getIMContactDao().insertOrReplace((IMContact)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof IMContact){
                        daoSession.getIMContactDao().insertOrReplaceInTx((List<IMContact>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD_DATA.
            case 18:
                if(data instanceof  MultiMsgForwardDataInfo){
                    daoSession.getMultiMsgForwardDataInfoDao().insertOrReplace((MultiMsgForwardDataInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardDataInfo){
                        daoSession.getMultiMsgForwardDataInfoDao().insertOrReplaceInTx((List<MultiMsgForwardDataInfo>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD.
            case 19:
                if(data instanceof  MultiMsgForwardInfo){
                    daoSession.getMultiMsgForwardInfoDao().insertOrReplace((MultiMsgForwardInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardInfo){
                        daoSession.getMultiMsgForwardInfoDao().insertOrReplaceInTx((List<MultiMsgForwardInfo>) data);
                    }
                }
                break;
            // TYPE_READER_OF_READER, handled with the ReaderOfReaderEntity DAO.
            case 20:
                if(data instanceof  ReaderOfReaderEntity){
                    daoSession.getReaderOfReaderEntityDao().insertOrReplace((ReaderOfReaderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ReaderOfReaderEntity){
                        daoSession.getReaderOfReaderEntityDao().insertOrReplaceInTx((List<ReaderOfReaderEntity>) data);
                    }
                }
                break;
            // TYPE_READER_OF_SENDER, handled with the ReaderOfSenderEntity DAO.
            case 21:
                if(data instanceof  ReaderOfSenderEntity){
                    daoSession.getReaderOfSenderEntityDao().insertOrReplace((ReaderOfSenderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ReaderOfSenderEntity){
                        daoSession.getReaderOfSenderEntityDao().insertOrReplaceInTx((List<ReaderOfSenderEntity>) data);
                    }
                }
                break;
            // TYPE_ROOM_MEMBER.
            case 22:
                if(data instanceof  RoomMember){
                    daoSession.getRoomMemberDao().insertOrReplace((RoomMember)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof RoomMember){
                        daoSession.getRoomMemberDao().insertOrReplaceInTx((List<RoomMember>) data);
                    }
                }
                break;
            // TYPE_XMPP_ACCOUNT_STREAM.
            case 23:
                if(data instanceof  XmppAccountStream){
                    daoSession.getXmppAccountStreamDao().insertOrReplace((XmppAccountStream)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof XmppAccountStream){
                        daoSession.getXmppAccountStreamDao().insertOrReplaceInTx((List<XmppAccountStream>) data);
                    }
                }
                break;
        }
    }

    /**
     * Adds rows with greenDAO's plain insert, or insertInTx for a list, rather than
     * insert-or-replace, so a row whose key already exists is not overwritten; errors from the DAO
     * reach the caller through the throws clause.
     */
    private void insertEntity(int type , T data) throws Exception{


        // Cases are the TYPE_ literals, including 20 and 21.
        switch(type){
            // TYPE_ASSOCIATE_ACCOUNT.
            case 1:
                if(data instanceof  AssociateAccount){
                    daoSession.getAssociateAccountDao().insert((AssociateAccount)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    // An empty list returns before any DAO call.
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    // Only the first element is checked before the batch insert.
                    if(dataList.get(0) instanceof AssociateAccount){
                        // insertInTx adds the whole list inside one transaction.
                        daoSession.getAssociateAccountDao().insertInTx((List<AssociateAccount>) data);
                    }
                }
                break;
            // TYPE_CHAT_CONVERSATION.
            case 2:
                if(data instanceof  ChatConversation){
                    daoSession.getChatConversationDao().insert((ChatConversation)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatConversation){
                        daoSession.getChatConversationDao().insertInTx((List<ChatConversation>) data);
                    }
                }
                break;
            // TYPE_CHAT_HISTORY.
            case 3:
                if(data instanceof  ChatHistory){
                    daoSession.getChatHistoryDao().insert((ChatHistory)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatHistory){
                        daoSession.getChatHistoryDao().insertInTx((List<ChatHistory>) data);
                    }
                }
                break;
            // TYPE_CHAT_ROOM.
            case 4:
                if(data instanceof  ChatRoomEntity){
                    daoSession.getChatRoomEntityDao().insert((ChatRoomEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatRoomEntity){
                        daoSession.getChatRoomEntityDao().insertInTx((List<ChatRoomEntity>) data);
                    }
                }
                break;
            // TYPE_DATA_ANALYST.
            case 5:
                if(data instanceof  DataAnalystBean){
                    daoSession.getDataAnalystBeanDao().insert((DataAnalystBean)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DataAnalystBean){
                        daoSession.getDataAnalystBeanDao().insertInTx((List<DataAnalystBean>) data);
                    }
                }
                break;
            // TYPE_DOMAIN_HISTORY.
            case 6:
                if(data instanceof  DomainHistoryInfo){
                    daoSession.getDomainHistoryInfoDao().insert((DomainHistoryInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DomainHistoryInfo){
                        daoSession.getDomainHistoryInfoDao().insertInTx((List<DomainHistoryInfo>) data);
                    }
                }
                break;
            // TYPE_EMAIL_INFO.
            case 7:
                if(data instanceof  EmailInfo){
                    daoSession.getEmailInfoDao().insert((EmailInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmailInfo){
                        daoSession.getEmailInfoDao().insertInTx((List<EmailInfo>) data);
                    }
                }
                break;
            // TYPE_EMOJI_ENTITY.
            case 8:
                if(data instanceof  EmojiEntity){
                    daoSession.getEmojiEntityDao().insert((EmojiEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiEntity){
                        daoSession.getEmojiEntityDao().insertInTx((List<EmojiEntity>) data);
                    }
                }
                break;
            // TYPE_EMOJI_PACKET.
            case 9:
                if(data instanceof  EmojiPacketEntity){
                    daoSession.getEmojiPacketEntityDao().insert((EmojiPacketEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiPacketEntity){
                        daoSession.getEmojiPacketEntityDao().insertInTx((List<EmojiPacketEntity>) data);
                    }
                }
                break;

            // TYPE_GROUP_CHAT_USER.
            case 16:
                if(data instanceof  GroupChatUserInfo){
                    daoSession.getGroupChatUserInfoDao().insert((GroupChatUserInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof GroupChatUserInfo){
                        daoSession.getGroupChatUserInfoDao().insertInTx((List<GroupChatUserInfo>) data);
                    }
                }
                break;
            // TYPE_IM_CONTACT.
            case 17:
                if(data instanceof  IMContact){
                    daoSession.getIMContactDao().insert((IMContact)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof IMContact){
                        daoSession.getIMContactDao().insertInTx((List<IMContact>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD_DATA.
            case 18:
                if(data instanceof  MultiMsgForwardDataInfo){
                    daoSession.getMultiMsgForwardDataInfoDao().insert((MultiMsgForwardDataInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardDataInfo){
                        daoSession.getMultiMsgForwardDataInfoDao().insertInTx((List<MultiMsgForwardDataInfo>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD.
            case 19:
                if(data instanceof  MultiMsgForwardInfo){
                    daoSession.getMultiMsgForwardInfoDao().insert((MultiMsgForwardInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardInfo){
                        daoSession.getMultiMsgForwardInfoDao().insertInTx((List<MultiMsgForwardInfo>) data);
                    }
                }
                break;
            // TYPE_READER_OF_READER.
            case 20:
                if(data instanceof  ReaderOfReaderEntity){
                    daoSession.getReaderOfReaderEntityDao().insert((ReaderOfReaderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ReaderOfReaderEntity){
                        daoSession.getReaderOfReaderEntityDao().insertInTx((List<ReaderOfReaderEntity>) data);
                    }
                }
                break;
            // TYPE_READER_OF_SENDER.
            case 21:
                if(data instanceof  ReaderOfSenderEntity){
                    daoSession.getReaderOfSenderEntityDao().insert((ReaderOfSenderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ReaderOfSenderEntity){
                        daoSession.getReaderOfSenderEntityDao().insertInTx((List<ReaderOfSenderEntity>) data);
                    }
                }
                break;
            // TYPE_ROOM_MEMBER.
            case 22:
                if(data instanceof  RoomMember){
                    daoSession.getRoomMemberDao().insert((RoomMember)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof RoomMember){
                        daoSession.getRoomMemberDao().insertInTx((List<RoomMember>) data);
                    }
                }
                break;
            // TYPE_XMPP_ACCOUNT_STREAM.
            case 23:
                if(data instanceof  XmppAccountStream){
                    daoSession.getXmppAccountStreamDao().insert((XmppAccountStream)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof XmppAccountStream){
                        daoSession.getXmppAccountStreamDao().insertInTx((List<XmppAccountStream>) data);
                    }
                }
                break;
        }
    }
    /**
     * Inserts with greenDAO's insertWithoutSettingPk, which adds the row but does not write the
     * generated key back into the entity object, so that object's key field stays as it was after
     * the call.
     */
    private void insertEntityWithoutKey(int type , T data) throws Exception{
        // Case labels are the TYPE_ literals, covering codes 1 to 9 and 16 to 23.
        switch(type){
            // TYPE_ASSOCIATE_ACCOUNT.
            case 1:
                if(data instanceof  AssociateAccount){
                    daoSession.getAssociateAccountDao().insertWithoutSettingPk((AssociateAccount)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    // An empty list returns at once with an info log.
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof AssociateAccount){daoSession.getAssociateAccountDao().insertWithoutSettingPk((AssociateAccount)data);}
                    }
                }
                break;
            // TYPE_CHAT_CONVERSATION.
            case 2:
                if(data instanceof  ChatConversation){
                    daoSession.getChatConversationDao().insertWithoutSettingPk((ChatConversation)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof ChatConversation){daoSession.getChatConversationDao().insertWithoutSettingPk((ChatConversation) data);}
                    }
                }
                break;
            // TYPE_CHAT_HISTORY.
            case 3:
                if(data instanceof  ChatHistory){
                    daoSession.getChatHistoryDao().insertWithoutSettingPk((ChatHistory)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof ChatHistory){daoSession.getChatHistoryDao().insertWithoutSettingPk((ChatHistory) data);}
                    }
                }
                break;
            // TYPE_CHAT_ROOM.
            case 4:
                if(data instanceof  ChatRoomEntity){
                    daoSession.getChatRoomEntityDao().insertWithoutSettingPk((ChatRoomEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof ChatRoomEntity){daoSession.getChatRoomEntityDao().insertWithoutSettingPk((ChatRoomEntity) data);}
                    }
                }
                break;
            // TYPE_DATA_ANALYST.
            case 5:
                if(data instanceof  DataAnalystBean){
                    daoSession.getDataAnalystBeanDao().insertWithoutSettingPk((DataAnalystBean)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof DataAnalystBean){daoSession.getDataAnalystBeanDao().insertWithoutSettingPk((DataAnalystBean) data);}
                    }
                }
                break;
            // TYPE_DOMAIN_HISTORY.
            case 6:
                if(data instanceof  DomainHistoryInfo){
                    daoSession.getDomainHistoryInfoDao().insertWithoutSettingPk((DomainHistoryInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof DomainHistoryInfo){daoSession.getDomainHistoryInfoDao().insertWithoutSettingPk((DomainHistoryInfo) data);}
                    }
                }
                break;
            // TYPE_EMAIL_INFO.
            case 7:
                if(data instanceof  EmailInfo){
                    daoSession.getEmailInfoDao().insertWithoutSettingPk((EmailInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof EmailInfo){daoSession.getEmailInfoDao().insertWithoutSettingPk((EmailInfo) data);}
                    }
                }
                break;
            // TYPE_EMOJI_ENTITY.
            case 8:
                if(data instanceof  EmojiEntity){
                    daoSession.getEmojiEntityDao().insertWithoutSettingPk((EmojiEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof EmojiEntity){daoSession.getEmojiEntityDao().insertWithoutSettingPk((EmojiEntity) data);}
                    }
                }
                break;
            // TYPE_EMOJI_PACKET.
            case 9:
                if(data instanceof  EmojiPacketEntity){
                    daoSession.getEmojiPacketEntityDao().insertWithoutSettingPk((EmojiPacketEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof EmojiPacketEntity){daoSession.getEmojiPacketEntityDao().insertWithoutSettingPk((EmojiPacketEntity) data);}
                    }
                }
                break;

            // TYPE_GROUP_CHAT_USER.
            case 16:
                if(data instanceof  GroupChatUserInfo){
                    daoSession.getGroupChatUserInfoDao().insertWithoutSettingPk((GroupChatUserInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof GroupChatUserInfo){
                            daoSession.getGroupChatUserInfoDao().insertWithoutSettingPk((GroupChatUserInfo) data);
                        }
                    }
                }
                break;
            // TYPE_IM_CONTACT.
            case 17:
                if(data instanceof  IMContact){
                    daoSession.getIMContactDao().insertWithoutSettingPk((IMContact)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof IMContact){
                            daoSession.getIMContactDao().insertWithoutSettingPk((IMContact) data);
                        }
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD_DATA.
            case 18:
                if(data instanceof  MultiMsgForwardDataInfo){
                    daoSession.getMultiMsgForwardDataInfoDao().insertWithoutSettingPk((MultiMsgForwardDataInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof MultiMsgForwardDataInfo){
                            daoSession.getMultiMsgForwardDataInfoDao().insertWithoutSettingPk((MultiMsgForwardDataInfo) data);
                        }
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD.
            case 19:
                if(data instanceof  MultiMsgForwardInfo){
                    daoSession.getMultiMsgForwardInfoDao().insertWithoutSettingPk((MultiMsgForwardInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof MultiMsgForwardInfo){
                            daoSession.getMultiMsgForwardInfoDao().insertWithoutSettingPk((MultiMsgForwardInfo) data);
                        }
                    }
                }
                break;
            // TYPE_READER_OF_READER.
            case 20:
                if(data instanceof  ReaderOfReaderEntity){
                    daoSession.getReaderOfReaderEntityDao().insertWithoutSettingPk((ReaderOfReaderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof ReaderOfReaderEntity){
                            daoSession.getReaderOfReaderEntityDao().insertWithoutSettingPk((ReaderOfReaderEntity) data);
                        }
                    }
                }
                break;
            // TYPE_READER_OF_SENDER.
            case 21:
                if(data instanceof  ReaderOfSenderEntity){
                    daoSession.getReaderOfSenderEntityDao().insertWithoutSettingPk((ReaderOfSenderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof ReaderOfSenderEntity){
                            daoSession.getReaderOfSenderEntityDao().insertWithoutSettingPk((ReaderOfSenderEntity) data);
                        }
                    }
                }
                break;
            // TYPE_ROOM_MEMBER.
            case 22:
                if(data instanceof  RoomMember){
                    daoSession.getRoomMemberDao().insertWithoutSettingPk((RoomMember)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof RoomMember){
                            daoSession.getRoomMemberDao().insertWithoutSettingPk((RoomMember) data);
                        }
                    }
                }
                break;
            // TYPE_XMPP_ACCOUNT_STREAM.
            case 23:
                if(data instanceof  XmppAccountStream){
                    daoSession.getXmppAccountStreamDao().insertWithoutSettingPk((XmppAccountStream)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    for(Object d : dataList){
                        if(d instanceof XmppAccountStream){
                            daoSession.getXmppAccountStreamDao().insertWithoutSettingPk((XmppAccountStream) data);
                        }
                    }
                }
                break;
        }
        return ;
    }
    /**
     * The work behind every delete request: with allNull it clears the type's whole table,
     * otherwise it deletes one entity by key or a list with deleteInTx, and a value of another
     * type is ignored.
     */
    private void deleteEntity(int type , boolean allNull , T data) throws Exception{
        // Cases are the TYPE_ literals; every code from 1 to 9 and 16 to 23 has a case here.
        switch(type){
            // TYPE_CHAT_CONVERSATION.
            case 2:
                // deleteAll returns at once, so data is never read, even when a non-null entity
                // was also given.
                if(allNull){daoSession.getChatConversationDao().deleteAll();return;}
                if(data instanceof  ChatConversation){
                    daoSession.getChatConversationDao().delete((ChatConversation)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    // With allNull false, an empty list removes nothing and the caller still gets
                    // onComplete.
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    // The first element alone decides which DAO receives the list.
                    if(dataList.get(0) instanceof ChatConversation){
                        // deleteInTx removes all listed rows inside one transaction.
                        daoSession.getChatConversationDao().deleteInTx((List<ChatConversation>) data);
                    }
                }
                break;
            // TYPE_CHAT_HISTORY.
            case 3:
                if(allNull){daoSession.getChatHistoryDao().deleteAll();return;}
                if(data instanceof  ChatHistory){
                    daoSession.getChatHistoryDao().delete((ChatHistory)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatHistory){
                        daoSession.getChatHistoryDao().deleteInTx((List<ChatHistory>) data);
                    }
                }
                break;
            // TYPE_CHAT_ROOM.
            case 4:
                if(allNull){daoSession.getChatRoomEntityDao().deleteAll();return;}
                if(data instanceof  ChatRoomEntity){
                    daoSession.getChatRoomEntityDao().delete((ChatRoomEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ChatRoomEntity){
                        daoSession.getChatRoomEntityDao().deleteInTx((List<ChatRoomEntity>) data);
                    }
                }
                break;
            // TYPE_DATA_ANALYST.
            case 5:
                if(allNull){daoSession.getDataAnalystBeanDao().deleteAll();return;}
                if(data instanceof  DataAnalystBean){
                    daoSession.getDataAnalystBeanDao().delete((DataAnalystBean)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DataAnalystBean){
                        daoSession.getDataAnalystBeanDao().deleteInTx((List<DataAnalystBean>) data);
                    }
                }
                break;
            // TYPE_DOMAIN_HISTORY.
            case 6:
                if(allNull){daoSession.getDomainHistoryInfoDao().deleteAll();return;}
                if(data instanceof  DomainHistoryInfo){
                    daoSession.getDomainHistoryInfoDao().delete((DomainHistoryInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof DomainHistoryInfo){
                        daoSession.getDomainHistoryInfoDao().deleteInTx((List<DomainHistoryInfo>) data);
                    }
                }
                break;
            // TYPE_EMAIL_INFO.
            case 7:
                if(allNull){daoSession.getEmailInfoDao().deleteAll();return;}
                if(data instanceof  EmailInfo){
                    daoSession.getEmailInfoDao().delete((EmailInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmailInfo){
                        daoSession.getEmailInfoDao().deleteInTx((List<EmailInfo>) data);
                    }
                }
                break;
            // TYPE_EMOJI_ENTITY.
            case 8:
                if(allNull){daoSession.getEmojiEntityDao().deleteAll();return;}
                if(data instanceof  EmojiEntity){
                    daoSession.getEmojiEntityDao().delete((EmojiEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiEntity){
                        daoSession.getEmojiEntityDao().deleteInTx((List<EmojiEntity>) data);
                    }
                }
                break;
            // TYPE_EMOJI_PACKET.
            case 9:
                if(allNull){daoSession.getEmojiPacketEntityDao().deleteAll();return;}
                if(data instanceof  EmojiPacketEntity){
                    daoSession.getEmojiPacketEntityDao().delete((EmojiPacketEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof EmojiPacketEntity){
                        daoSession.getEmojiPacketEntityDao().deleteInTx((List<EmojiPacketEntity>) data);
                    }
                }
                break;
           
            // TYPE_ASSOCIATE_ACCOUNT, placed after 9 here, which does not change the result.
            case 1:
                if(allNull){daoSession.getAssociateAccountDao().deleteAll();return;}
                if(data instanceof  AssociateAccount){
                    daoSession.getAssociateAccountDao().delete((AssociateAccount)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof AssociateAccount){
                        daoSession.getAssociateAccountDao().deleteInTx((List<AssociateAccount>) data);
                    }
                }
                break;
            // TYPE_GROUP_CHAT_USER.
            case 16:
                if(allNull){daoSession.getGroupChatUserInfoDao().deleteAll();return;}
                if(data instanceof  GroupChatUserInfo){
                    daoSession.getGroupChatUserInfoDao().delete((GroupChatUserInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof GroupChatUserInfo){
                        daoSession.getGroupChatUserInfoDao().deleteInTx((List<GroupChatUserInfo>) data);
                    }
                }
                break;
            // TYPE_IM_CONTACT.
            case 17:
                if(allNull){daoSession.getIMContactDao().deleteAll();return;}
                if(data instanceof  IMContact){
                    daoSession.getIMContactDao().delete((IMContact)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof IMContact){
                        daoSession.getIMContactDao().deleteInTx((List<IMContact>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD_DATA.
            case 18:
                if(allNull){daoSession.getMultiMsgForwardDataInfoDao().deleteAll();return;}
                if(data instanceof  MultiMsgForwardDataInfo){
                    daoSession.getMultiMsgForwardDataInfoDao().delete((MultiMsgForwardDataInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardDataInfo){
                        daoSession.getMultiMsgForwardDataInfoDao().deleteInTx((List<MultiMsgForwardDataInfo>) data);
                    }
                }
                break;
            // TYPE_MULTI_MSG_FORWARD.
            case 19:
                if(allNull){daoSession.getMultiMsgForwardInfoDao().deleteAll();return;}
                if(data instanceof  MultiMsgForwardInfo){
                    daoSession.getMultiMsgForwardInfoDao().delete((MultiMsgForwardInfo)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof MultiMsgForwardInfo){
                        daoSession.getMultiMsgForwardInfoDao().deleteInTx((List<MultiMsgForwardInfo>) data);
                    }
                }
                break;
            // TYPE_READER_OF_READER.
            case 20:
                if(allNull){daoSession.getReaderOfReaderEntityDao().deleteAll();return;}
                if(data instanceof  ReaderOfReaderEntity){
                    daoSession.getReaderOfReaderEntityDao().delete((ReaderOfReaderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ReaderOfReaderEntity){
                        daoSession.getReaderOfReaderEntityDao().deleteInTx((List<ReaderOfReaderEntity>) data);
                    }
                }
                break;
            // TYPE_READER_OF_SENDER.
            case 21:
                if(allNull){daoSession.getReaderOfSenderEntityDao().deleteAll();return;}
                if(data instanceof  ReaderOfSenderEntity){
                    daoSession.getReaderOfSenderEntityDao().delete((ReaderOfSenderEntity)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof ReaderOfSenderEntity){
                        daoSession.getReaderOfSenderEntityDao().deleteInTx((List<ReaderOfSenderEntity>) data);
                    }
                }
                break;
            // TYPE_ROOM_MEMBER.
            case 22:
                if(allNull){daoSession.getRoomMemberDao().deleteAll();return;}
                if(data instanceof  RoomMember){
                    daoSession.getRoomMemberDao().delete((RoomMember)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof RoomMember){
                        daoSession.getRoomMemberDao().deleteInTx((List<RoomMember>) data);
                    }
                }
                break;
            // TYPE_XMPP_ACCOUNT_STREAM; with allNull it empties that table.
            case 23:
                if(allNull){daoSession.getXmppAccountStreamDao().deleteAll();return;}
                if(data instanceof  XmppAccountStream){
                    daoSession.getXmppAccountStreamDao().delete((XmppAccountStream)data);
                }else if(data instanceof List){
                    List dataList = (List)data;
                    if(dataList.isEmpty()){LogUtils.i(TAG,"dataList is null");return;}
                    if(dataList.get(0) instanceof XmppAccountStream){
                        daoSession.getXmppAccountStreamDao().deleteInTx((List<XmppAccountStream>) data);
                    }
                }
                break;
        }
    }

    /**
     * Fluent holder for one query; its setters return the raw builder type, so a chain drops T.
     * Each request method reads the fields as they are at call time, so one builder can be changed
     * and run again.
     */
    public static class RequestQueryBuilder<T> {
        /**
         * Must be set before a request; if it is null, the async and sync forms report onError and
         * synchronousRequestAndBack returns null.
         */
        private QueryBuilder<T> queryBuilderField;
        /**
         * Needed for asynchronousRequest, which does nothing without it; the sync form runs anyway
         * and discards the rows.
         */
        private DatabaseBackListenerImpl<T> callback;
        /**
         * Both flags start true, so by default the listener is called on the UI thread.
         */
        private boolean successOnMain = true;
        private boolean failOnMain = true;

        /**
         * Takes a greenDAO QueryBuilder; build().list() is called on it only when a request runs.
         */
        public RequestQueryBuilder queryBuilder(QueryBuilder<T> queryBuilderField){
            this.queryBuilderField = queryBuilderField;
            return this;
        }
        public RequestQueryBuilder listener(DatabaseBackListenerImpl<T> callback){
            this.callback =callback;
            return this;
        }
        /**
         * When false, onComplete runs on whichever thread ran the query, which may be a pool
         * worker.
         */
        public RequestQueryBuilder successOnMainThread(boolean successOnMain){
            this.successOnMain =successOnMain;
            return this;
        }
        /**
         * When false, onError runs on the thread where the failure happened.
         */
        public RequestQueryBuilder failOnMainThread(boolean failOnMain){
            this.failOnMain = failOnMain;
            return this;
        }
        /**
         * From the main thread the query moves to the pool; from any other thread it runs inline
         * there before the listener is called.
         */
        public void asynchronousRequest(){
            DataBaseServer.getInstance().queryAsync(queryBuilderField,successOnMain,failOnMain,callback);
        }
        /**
         * Runs the query on the caller's thread even on the main thread, then notifies the
         * listener as the flags say.
         */
        public void synchronousRequest(){
            DataBaseServer.getInstance().querySync(queryBuilderField,successOnMain,failOnMain,callback);
        }
        /**
         * Blocks the caller until the rows are read and never calls the listener; it gives null
         * for a null builder or when the query throws, so a null result does not always mean an
         * empty table.
         */
        public T synchronousRequestAndBack(){
            try {
                return (T) DataBaseServer.getInstance().queryList(queryBuilderField);
            } catch (Exception e) {
                LogUtils.e(TAG,"synchronousRequestAndBack :"+e.getMessage());
                return null;
            }
        }
        /**
         * Gives back this same object, with no copy and no checks.
         */
        public RequestQueryBuilder builder(){
            return this;
        }
    }

    /**
     * Fluent holder for one update; the type must be set, because the -1 default equals
     * TYPE_DEFAULT and such a request is dropped before onStart.
     */
    public static class RequestUpdateBuilder<T> {
        private int type = -1;
        /**
         * One entity or a List of entities of the chosen type; null gives onStart then onError.
         */
        private T data;
        private DatabaseBackListenerImpl<T> callback;
        private boolean successOnMain = true;
        private boolean failOnMain = true;

        /**
         * Pass a TYPE_ code; a code with no case in updateEntity, such as 20 or 21, changes
         * nothing and still ends in onComplete.
         */
        public RequestUpdateBuilder type(@DataBaseServer.DATABASE_TYPE int type) {
            this.type = type;
            return this;
        }

        /**
         * The same object is handed back in onComplete after a successful update.
         */
        public RequestUpdateBuilder updateData(T data) {
            this.data = data;
            return this;
        }
        /**
         * Optional; without a listener the update still runs with no callbacks.
         */
        public RequestUpdateBuilder listener(DatabaseBackListenerImpl callback) {
            this.callback =callback;
            return this;
        }
        public RequestUpdateBuilder successOnMainThread(boolean successOnMain){
            this.successOnMain =successOnMain;
            return this;
        }
        public RequestUpdateBuilder failOnMainThread(boolean failOnMain){
            this.failOnMain =failOnMain;
            return this;
        }
        /**
         * From the main thread the update runs on the pool; from another thread it runs inline.
         */
        public void asynchronousRequest(){
            DataBaseServer.getInstance().updateAsync(type,data,successOnMain,failOnMain,callback);
        }
        /**
         * Runs the update on the caller's thread, even the main thread.
         */
        public void synchronousRequest(){
            DataBaseServer.getInstance().updateSync(type,data,successOnMain,failOnMain,callback);
        }
        /**
         * Gives back this same builder unchanged.
         */
        public RequestUpdateBuilder builder(){
            return this;
        }
    }



    /**
     * Fluent holder for one delete; like the update builder, its type starts at -1 and must be set
     * or the request is dropped before onStart.
     */
    public static class RequestDeleteBuilder<T> {
        private int type = -1;
        /**
         * The entity or list to remove; ignored when deleteAllFlag is true.
         */
        private T data;
        private DatabaseBackListenerImpl<T> callback;
        private boolean successOnMain = true;
        private boolean failOnMain = true ;
        /**
         * false by default, so data must be non-null; true clears every row in the chosen type's
         * table.
         */
        private boolean deleteAllFlag ;
        public RequestDeleteBuilder type(@DataBaseServer.DATABASE_TYPE int type) {
            this.type = type;
            return this;
        }
        public RequestDeleteBuilder deleteData(T data) {
            this.data = data;
            return this;
        }
        /**
         * For example deleteAll(true) with type(TYPE_EMAIL_INFO) and no data empties the EmailInfo
         * table and then calls onComplete(null).
         */
        public RequestDeleteBuilder deleteAll(boolean deleteAll) {
            this.deleteAllFlag = deleteAll;
            return this;
        }
        /**
         * Optional; deletes still run without a listener.
         */
        public RequestDeleteBuilder listener(DatabaseBackListenerImpl callback) {
            this.callback =callback;
            return this;
        }
        public RequestDeleteBuilder successOnMainThread(boolean successOnMain){
            this.successOnMain =successOnMain;
            return this;
        }
        public RequestDeleteBuilder failOnMainThread(boolean failOnMain){
            this.failOnMain =failOnMain;
            return this;
        }
        /**
         * From the main thread the delete moves to the pool; from another thread it runs inline.
         */
        public void asynchronousRequest(){
            DataBaseServer.getInstance().updateAsyncNullable(deleteAllFlag,type,data,successOnMain,failOnMain,callback);
        }
        /**
         * Deletes on the caller's thread before returning, then notifies the listener as the flags
         * say.
         */
        public void synchronousRequest(){
            DataBaseServer.getInstance().updateSyncNullable(deleteAllFlag,type,data,successOnMain,failOnMain,callback);
        }
        /**
         * Gives back this same builder; requests are started only by the two request methods.
         */
        public RequestDeleteBuilder builder(){
            return this;
        }
    }


}
