/*
 * Stores analytics events in a local table and uploads them in batches from a background service.
 * Callers save events with saveEvent and call startService; onHandleIntent then runs
 * postDataIfNeeded, which calls uploadEvents only on the first attempt or after the post interval.
 * uploadEvents reads the stored rows through collectEventDatas, converts them and sends them
 * through DataAnalystViewModel.apply. On a successful reply, deleteSentEvents removes exactly
 * those rows and lowers the shared event counter. The static user name, enterprise and chat server
 * id come from loadUserInfo: init calls it, and ensureUserInfo calls it again whenever
 * DataAnalystUtil.isMine returns false.
 */
package zenmeto.cn.xiaohui.mvvm.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;
import zenmeto.cn.xiaohui.mvvm.Utils.DeviceUtil;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.EventDataBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.TrackApplyInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.TrackApplyOutputBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DataAnalystViewModel;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;

public class DataAnalystService extends IntentService {
    private static final String TAG = "DataAnalystService";

    /**
     * Key in the "data_analyst" key-value store that holds the IM user name joined with the chat
     * server id.
     */
    public static final String LAST_USERNAME_CHATSERVERID_KEY = "last_username_chatserverid";

    public static final int LIMIT = 20;

    /**
     * 3 * 1000 = 3000 ms, the shortest gap between uploads after the first one.
     */
    public static final long POST_INTERVAL_MILLIS = 3 * 1000;
    /**
     * Zero means unset; getLastPostTime replaces it with the current time when first read.
     */
    private static long lastPostTime = 0;
    /**
     * Lets the first upload of the process skip the interval check.
     */
    private static boolean firstPost = true;


    private static String lastUsernameChatserverid; // 最后一个用户名与聊天服务器ID(当token不为空时)
    public static final int MAX_EVENTS = 500;
    public static final int INITIAL_NUM = 0;
    /**
     * In-memory count of stored events. saveEvent raises it, deleteSentEvents lowers it, and
     * NUM_LOCK guards every read and write.
     */
    private static int numDataAnalyst = INITIAL_NUM;
    private static final Object NUM_LOCK = new Object();
    private static final Object POST_LOCK = new Object();

    /**
     * True from the start of uploadEvents until one of the two callbacks runs; while it is true,
     * postDataIfNeeded starts no new upload.
     */
    private boolean posting = false;
    private static Gson gson;
    private static String userName;
    private static String enterprise;
    private static long chatServerId;
    private static String device;


    private DataAnalystViewModel viewModel;
    /**
     * Rows read by the latest collectEventDatas. deleteSentEvents deletes exactly these rows, so
     * the list must stay unchanged until the success callback runs.
     */
    private List<DataAnalystBean> dataAnalystBeans;

    public DataAnalystService() {
        super("DataAnalystService");
    }

    /**
     * 删除已发送的事件
     */
    private void deleteSentEvents() {
        // The list is null until an upload has collected rows.
        if (dataAnalystBeans != null) {
            LogUtils.i(TAG, "delectSendedEvent");
            DataAnalystUtil.getDtaAnalystBeanDao().deleteInTx(dataAnalystBeans);
            // The size is read before clear(), because clear() would make it 0. The counter is
            // clamped at zero: a count of 5 with a batch of 8 gives 0.
            int sentCount = dataAnalystBeans.size();
            dataAnalystBeans.clear();
            synchronized (NUM_LOCK) {
                setNumDataAnalyst(Math.max(0, getNumDataAnalyst() - sentCount));
            }
        }
    }

    /**
     * 上传数据
     */
    private void uploadEvents() {
        // With no user name nothing is sent and posting stays false, so a later start tries again.
        if (TextUtils.isEmpty(getUserName())) {
            return;
        }
        // Set before the asynchronous request so that a repeat call returns early.
        posting = true;
        TrackApplyInputBean trackApplyInputBean = new TrackApplyInputBean();

        trackApplyInputBean.setEventDatas(collectEventDatas());
        trackApplyInputBean.setReqSeq(DeviceUtil.createUniqueID());
        LogUtils.i(TAG, "postData listDataAnalystBean=" + dataAnalystBeans.toString());
        LogUtils.i(TAG, "postData trackApplyInputBean=" + trackApplyInputBean.toString());
        viewModel.apply(trackApplyInputBean, this::onApplySuccess, this::onApplyError);
    }

    /**
     *  收集相关的EventDatas
     */
    private ArrayList<EventDataBean> collectEventDatas() {
        // The interval is measured from the start of this upload, not from its reply.
        lastPostTime = System.currentTimeMillis();
        dataAnalystBeans = DataAnalystUtil.getQuery().list();

        ArrayList<EventDataBean> eventDataBeans = new ArrayList<EventDataBean>();
        if (dataAnalystBeans == null) {
            return eventDataBeans;
        }
        EventDataBean eventDataBean;
        for (DataAnalystBean dataAnalystBean : dataAnalystBeans) {
            // Rows that getActualBean turns into null are left out of the request but stay in
            // dataAnalystBeans, so a successful upload deletes them as well.
            eventDataBean = EventDataBean.getActualBean(dataAnalystBean, gson);
            if (eventDataBean == null){
                continue;
            }
            eventDataBeans.add(eventDataBean);
        }
        return eventDataBeans;
    }

    /**
     * 获取当前用户信息
     */
    private static void loadUserInfo() {
        // With a blank token the static user fields keep their previous values.
        String token = UserService.getInstance().getCurrentUserToken();
        if(StringUtils.isNotBlank(token)){
            User user = UserService.getInstance().getCurrentUser();
            final String userName = user.getImUser();
            String enterprise = user.getCompanyName();
            long chatServerId = user.getChatServerId();
            String usernameChatserverid = userName+chatServerId;

            DataAnalystService.setUserName(userName);
            DataAnalystService.setEnterprise(enterprise);
            DataAnalystService.setChatServerId(chatServerId);
            KeyValueDao keyValueDao = KeyValueDao.getDao("data_analyst");
            lastUsernameChatserverid = keyValueDao.get(LAST_USERNAME_CHATSERVERID_KEY);
            // The combined key is written to storage only when the stored value is blank or
            // differs from the current one.
            if((StringUtils.isBlank(lastUsernameChatserverid)) || (!usernameChatserverid.equals(lastUsernameChatserverid))){
                lastUsernameChatserverid = usernameChatserverid;
                KeyValueDao.getDao("data_analyst").save(LAST_USERNAME_CHATSERVERID_KEY,lastUsernameChatserverid);
            }
            // One Gson instance is created lazily and shared through getGson.
            if(gson == null){
                gson =  new GsonBuilder().create();
            }


            // The counter and the util are initialised on the IO pool, so loadUserInfo returns
            // before that work finishes.
            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {

                    DataAnalystUtil.initNumDataAnalyst();
                    DataAnalystUtil.init();
                }
            });

        }
    }

    /**
     * 申请验证成功后
     */
    private void onApplySuccess(Object t) throws Exception {
        LogUtils.i(TAG, "onSuccess");
        TrackApplyOutputBean trackApplyOutputBean = (TrackApplyOutputBean) t;
        // A reply that does not report success leaves the rows stored for a later attempt and only
        // logs the message.
        if(trackApplyOutputBean != null && trackApplyOutputBean.success()){
            deleteSentEvents();
        }else if (trackApplyOutputBean != null){
            LogUtils.i(TAG, "onSuccess msg:" + trackApplyOutputBean.message + " data:" + trackApplyOutputBean.getData());
        }
        posting = false;
    }

    /**
     *  获取聊天服务器ID
     */
    public static long getChatServerId() {
        return chatServerId;
    }

    public static String getDevice() {
        return device;
    }

    /**
     * 获取企业名称
     */
    public static String getEnterprise() {
        // Goes through ensureUserInfo, so the user info is reloaded whenever
        // DataAnalystUtil.isMine is false.
        ensureUserInfo();
        return enterprise;
    }

    public static Gson getGson() {
        return gson;
    }

    public static long getLastPostTime() {
        // If the first attempt returned early for lack of a user name, this read sets the time to
        // now. The next check then sees a 0 ms gap and skips, so an upload only happens on a start
        // more than 3000 ms later.
        if(lastPostTime == 0){
            lastPostTime = System.currentTimeMillis();
        }
        return lastPostTime;
    }

    public static String getLastUsernameChatserverid() {
        return lastUsernameChatserverid;
    }

    public static int getLimit(){
        return LIMIT;
    }

    /**
     * 获取数据库中的数据条数
     */
    public static int getNumDataAnalyst() {
        synchronized (NUM_LOCK) {
            return numDataAnalyst;
        }
    }

    public static String getUserName() {
        ensureUserInfo();
        return userName;
    }

    /**
     * 申请失败后
     */
    private void onApplyError(Object e) throws Exception {
        // posting is cleared so that a later start can retry; the rows stay in the table.
        LogUtils.i(TAG, "onError");
        ((Throwable)e).printStackTrace();
        posting = false;
    }

    /**
     * 如果需要则上传数据
     */
    private void postDataIfNeeded() {
        LogUtils.i(TAG, "postData");
        // A cheap check outside the lock, repeated under POST_LOCK so that only one caller reaches
        // uploadEvents.
        if (posting) {
            return;
        }
        synchronized (POST_LOCK) {
            if (posting) {
                return;
            }
            if(firstPost){
                firstPost = false;
                uploadEvents();
            }else {
                // For example, with the last post at 10000 and now at 12500 the gap is 2500, which
                // is not above 3000, so nothing is sent; at 13001 the upload runs. A skipped
                // attempt is not rescheduled.
                if (System.currentTimeMillis() - getLastPostTime() > POST_INTERVAL_MILLIS) {
                    uploadEvents();
                }
            }
        }
    }

    public static void init(){
        loadUserInfo();
    }

    private static void ensureUserInfo(){
        if(!DataAnalystUtil.isMine()){
            loadUserInfo();
        }
    }

    public static void saveEvent(DataAnalystBean dataAnalystBean) {
        synchronized (NUM_LOCK) {
            // The counter is raised under NUM_LOCK before the row is saved; the DAO save itself
            // runs outside the lock.
            setNumDataAnalyst(getNumDataAnalyst()+1);
        }
        DataAnalystUtil.getDtaAnalystBeanDao().save(dataAnalystBean);
        LogUtils.i(TAG, "saveEvent DataAnalystBean:"+dataAnalystBean.toString());

    }

    public static void setChatServerId(long chatServerId) {
        DataAnalystService.chatServerId = chatServerId;
    }

    public static void setEnterprise(String enterprise) {
        DataAnalystService.enterprise = enterprise;
    }

    public static void setLastUsernameChatserverid(String lastUsernameChatserverid) {
        DataAnalystService.lastUsernameChatserverid = lastUsernameChatserverid;
    }

    /**
     * 更新数据库中的数据条数
     */
    public static void setNumDataAnalyst(int num) {
        synchronized (NUM_LOCK) {
            numDataAnalyst = num;
            LogUtils.i(TAG, "numDataAnalyst=" + numDataAnalyst);
        }
    }

    public static void setUserName(String userName) {
        DataAnalystService.userName = userName;
    }

    public static void startService(Context context, boolean needPush) {
        // needPush forces the start; otherwise DataAnalystUtil.isNeedPushData decides.
        if (needPush || DataAnalystUtil.isNeedPushData()) {
            context.startService(new Intent(context, DataAnalystService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
        // Each service instance builds its own view model. device stays null until onCreate has
        // run once.
        viewModel = new DataAnalystViewModel();
        device = Build.MODEL;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.i(TAG, "onHandleIntent");
        postDataIfNeeded();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
