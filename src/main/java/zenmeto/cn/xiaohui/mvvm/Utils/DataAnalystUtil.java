/*
 * Gates and stores analytics events. init clears EXT_PARAM_MAP, records the current user, domain
 * and app version, and fetches the component config. If the fetch fails or returns nothing, it
 * loads the copy cached in SPUtils instead. It then folds the domain, os, device, system version,
 * app version and user checks into one enable flag and releases a latch. saveEvent runs on an IO
 * thread, calls init on first use, waits on that latch, and asks dataAnalyseAllowed about the
 * bean's event code; only allowed events are stored through DataAnalystService before that service
 * is started. The same remote response also drives the account real-name auth state, and the query
 * helpers read at most 500 stored rows for the current user and chat server.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import zenmeto.cn.xiaohui.bean.event.AccountAuthEvent;
import zenmeto.cn.xiaohui.helper.AccountAuthHelper;
import zenmeto.cn.xiaohui.helper.ComponentApiHelper;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.DataAnalystBeanDao;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.ComponentApiBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.BaseDataAnalystBean;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.mvvm.viewmodel.SmartCloudBossViewModel;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

/**
 * 数据分析模块入口
 */
public class DataAnalystUtil {
    public static final String DATAANALYST_NEED_UPDATE_AND_SAVE = "dataanalyst_need_update_and_save";

    private static final String TAG = "DataAnalystUtil";
    /**
     * Used twice: as the key of the entry read from the decoded extParam, and as the SPUtils key
     * under which the parsed config map is cached.
     */
    private static final String ELASTIC_API = "elastic_api";
    private static final String WILDCARD_ALL = "*";

    /**
     * Holds the merged remote or cached config; init clears it, and an empty map turns analytics
     * off. List entries count only when they are ArrayList, and version bounds only when they are
     * String; any other type is passed on as null.
     */
    public static final Map<String, Object> EXT_PARAM_MAP = new HashMap<>();

    /**
     * Snapshot of the current user and app taken by initBaseInfo, compared with the config lists
     * in initDataAnalyseEnableMainCondition.
     */
    private static String currentDomainId;
    private static String currentUserId;
    private static String currentAppVersion;
    private static final String CURRENT_SYSTEM_VERSION = Build.VERSION.RELEASE;
    private static final String CURRENT_SYSTEM_TYPE = "android";
    private static final String CURRENT_DEVICE = Build.DEVICE;
    private static String currentChannel;

    /**
     * Stays false until one of init's callbacks evaluates the config, so dataAnalyseAllowed
     * rejects every event before that.
     */
    private static boolean dataAnalyseEnableMainCondition = false;

    /**
     * Counted down once per init after the config is applied; saveEvent waits on it so events are
     * filtered against the loaded config unless the wait is interrupted. Each init call replaces
     * it with a fresh latch.
     */
    private static CountDownLatch latch;

    /**
     * Applies the global flag first, then lets ComponentApiHelper match the code against the
     * config's eventCode list; a missing or non-list entry is passed as null.
     */
    public static boolean dataAnalyseAllowed(String eventCode) {
        if (!dataAnalyseEnableMainCondition) {
            return false;
        }
        Object eventCodeObj = EXT_PARAM_MAP.get("eventCode");
        ArrayList<String> eventCodeArr = null;
        if (eventCodeObj != null && eventCodeObj instanceof ArrayList) {
            eventCodeArr = (ArrayList<String>) eventCodeObj;
        }

        return ComponentApiHelper.checkEventCode(eventCodeArr, eventCode);
    }

    /**
     * Fetches the component config for the current chat server. consumer receives the parsed
     * elastic_api map, or null when the response, result, extParam or elastic_api is missing or
     * parsing throws. The finally block makes sure consumer is called for every success response,
     * even after an exception. Transport errors go to errorCallback instead.
     */
    public static void getComponentApi(@NonNull Consumer<Map> consumer, @NonNull Consumer<Object> errorCallback) {
        SmartCloudBossViewModel model = new SmartCloudBossViewModel();
        model.getComponentApi(null, (int) ChatServerService.getInstance().getCurrentChatServerId(),
                new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        Map<String, Object> extParamMap = null;
                        try {
                            if (response != null) {
                                if (response instanceof ComponentApiBean) {
                                    Map result = ((ComponentApiBean) response).getResult();
                                    if (result != null) {
                                        String extParamTmp = (String) result.get("extParam");
                                        if (StringUtils.isNotBlank(extParamTmp)) {
                                            // extParam arrives URL-encoded and the elastic_api
                                            // value inside it is also HTML-escaped, so both
                                            // decoding steps must run before the JSON becomes a
                                            // map.
                                            String urlDecode = EncodeUtils.urlDecode(extParamTmp);
                                            String elastic_api = GsonUtil.getRespString(urlDecode, DataAnalystUtil.ELASTIC_API);
                                            if (StringUtils.isNotBlank(elastic_api)) {
                                                String htmlDecode = EncodeUtils.htmlDecode(elastic_api).toString();

                                                extParamMap = GsonUtil.gsonToMaps(htmlDecode);
                                            }
                                        }
                                        // The real-name auth update is submitted as a separate IO
                                        // task, so the consumer in the finally block runs without
                                        // waiting for the polling below.
                                        ThreadPoolUtils.executeOnIo(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String realNameCheck = (String) result.get("realName");
                                                        String realName = (String) result.get("realNameNumber");
                                                        String realTime = (String) result.get("realNameTime");
                                                        // Records the IM user before waiting, so that a
                                                        // result arriving after an account switch can be
                                                        // discarded.
                                                        String imUserBefore = UserService.getInstance().getCurrentUser().getImUser();
                                                        int hasslerTime = 0;
                                                        // Polls every 100 ms until the helper reports a
                                                        // nonzero person count and gives up after more than
                                                        // 10 seconds. For example, the 101st sleep brings
                                                        // hasslerTime to 10100 and breaks. An interrupted
                                                        // sleep adds no time.
                                                        while (AccountAuthHelper.getHelper().getAccountAuthTotalPerson() == 0) {
                                                            try {
                                                                //每次睡眠100毫秒
                                                                Thread.currentThread().sleep(100);
                                                                //计算当前一共等了多久
                                                                hasslerTime += 100;
                                                                //如果等了10秒钟,直接break
                                                                if (hasslerTime > 1000 * 10) {
                                                                    break;
                                                                }
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        String imUserAfter = UserService.getInstance().getCurrentUser().getImUser();
                                                        // The config is applied only when the IM user is
                                                        // non-null and unchanged across the wait.
                                                        if (imUserBefore != null && imUserBefore.equals(imUserAfter)) {
                                                            if ("1".equals(realNameCheck)) {
                                                                AccountAuthHelper.getHelper().setAccountAuthIsOpen(true);
                                                                // State 1 needs both an allowed count above the
                                                                // current person count and an expiry after the
                                                                // current time. For example, realNameNumber 5
                                                                // against a current count of 3, with a future
                                                                // realNameTime, gives 1; anything else gives 2.
                                                                // Parse failures throw inside this task, outside the
                                                                // outer catch.
                                                                long fTotalPerson = Integer.parseInt(realName);
                                                                long fOutTime = Long.parseLong(realTime);
                                                                if (fTotalPerson > AccountAuthHelper.getHelper().getAccountAuthTotalPerson() && fOutTime > System.currentTimeMillis()) {
                                                                    AccountAuthHelper.getHelper().setAccountAuthState(1);
                                                                    AccountAuthEvent event = new AccountAuthEvent();
                                                                    event.setState(1);
                                                                    EventBus.getDefault().post(event);
                                                                } else {
                                                                    AccountAuthHelper.getHelper().setAccountAuthState(2);
                                                                    AccountAuthEvent event = new AccountAuthEvent();
                                                                    event.setState(2);
                                                                    EventBus.getDefault().post(event);
                                                                }
                                                            } else {
                                                                // Any realName value other than "1", including null,
                                                                // switches the feature off with state 0.
                                                                AccountAuthHelper.getHelper().setAccountAuthState(0);
                                                                AccountAuthHelper.getHelper().setAccountAuthIsOpen(false);
                                                            }
                                                        }
                                                    }

                                                }, 1000);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("DataAnalystUtil#getComponentApi", e.getMessage());
                        } finally {
                            if (consumer != null) {
                                consumer.accept(extParamMap);
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object error) throws Exception {
                        if (errorCallback != null) {
                            errorCallback.accept(error);
                        }
                    }
                });
    }

    /**
     * Turns an event into a database row: the bean is stored as Gson JSON, stamped with the
     * current time, and tagged with the user name and chat server id that the queries filter on.
     */
    private static DataAnalystBean getDataAnalystBean(BaseDataAnalystBean bean) {
        DataAnalystBean dataAnalystBean = new DataAnalystBean();
        dataAnalystBean.setAnalystBean(GsonUtil.gsonString(bean));
        dataAnalystBean.setSaveTime(System.currentTimeMillis());
        dataAnalystBean.setType(bean.getType());
        dataAnalystBean.setUsername(DataAnalystService.getUserName());
        dataAnalystBean.setChatServerId(DataAnalystService.getChatServerId());
        return dataAnalystBean;
    }


    public static DataAnalystBeanDao getDtaAnalystBeanDao() {
        return IMChatDataDao.getInstance().getDaoSession().getDataAnalystBeanDao();
    }

    /**
     * Returns the oldest rows first, at most 500, for the current user and server, keeping only
     * rows saved before DataAnalystService's last post time; these are the pending events that get
     * counted.
     */
    public static Query<DataAnalystBean> getQuery() {
        Query<DataAnalystBean> build = getDtaAnalystBeanDao()
                .queryBuilder()
                .limit(500)
                .where(DataAnalystBeanDao.Properties.UserName.eq(DataAnalystService.getUserName()))
                .where(DataAnalystBeanDao.Properties.ChatServerId.eq(DataAnalystService.getChatServerId()))
                .where(DataAnalystBeanDao.Properties.SaveTime.lt(DataAnalystService.getLastPostTime()))
                .orderAsc(DataAnalystBeanDao.Properties.SaveTime).build();
        return build;
    }

    /**
     * Newest-first counterpart with no time bound, also capped at 500 rows.
     */
    public static Query<DataAnalystBean> getQueryLatest() {
        Query<DataAnalystBean> build = getDtaAnalystBeanDao()
                .queryBuilder()
                .limit(500)
                .where(DataAnalystBeanDao.Properties.UserName.eq(DataAnalystService.getUserName()))
                .where(DataAnalystBeanDao.Properties.ChatServerId.eq(DataAnalystService.getChatServerId()))
                .orderDesc(DataAnalystBeanDao.Properties.SaveTime).build();
        return build;
    }


    /**
     * Must release the latch before saveEvent can filter events. The success, error and exception
     * paths each evaluate the enable flag and count the latch down, so waiting callers are
     * released whichever way the fetch ends.
     */
    public static void init() {
        LogUtils.i(TAG, "init() 初始化中...");
        // The latch is created before the fetch starts, so a saveEvent running at the same time
        // has something to wait on.
        latch = new CountDownLatch(1);
        try {
            EXT_PARAM_MAP.clear();
            DataAnalystUtil.initBaseInfo();
            DataAnalystUtil.getComponentApi(new Consumer<Map>() {
                @Override
                public void accept(Map map) throws Exception {
                    if (map != null) {
                        EXT_PARAM_MAP.putAll(map);
                        // A successful config is cached as JSON so that readCacheConfig can reuse
                        // it when a later fetch fails.
                        SPUtils.getInstance().put(ELASTIC_API, GsonUtil.mapToGson(map));
                    } else {
                        LogUtils.e("DataAnalystUtil#init()", "extParam.elastic_api为空，改用缓存配置。");
                        readCacheConfig();
                    }
                    initDataAnalyseEnableMainCondition();
                    latch.countDown();
                }
            }, new Consumer() {
                @Override
                public void accept(Object error) {
                    LogUtils.e("DataAnalystUtil#init()", "获取远程配置异常，改用缓存配置。");
                    readCacheConfig();
                    initDataAnalyseEnableMainCondition();
                    latch.countDown();
                }
            });
        } catch (Exception e) {
            LogUtils.e("DataAnalystUtil#init()", e.getMessage());
            initDataAnalyseEnableMainCondition();
            latch.countDown();
        }
    }

    /**
     * Needs a current user, since it reads the chat server id and IM user from it; channel is
     * reset to null on each call.
     */
    private static void initBaseInfo() {
        User user = UserService.getInstance().getCurrentUser();
        currentDomainId = String.valueOf(user.getChatServerId());
        currentUserId = user.getImUser();
        currentAppVersion = DeviceUtils.getVersionName(XiaohuiApp.getApp().getBaseContext());
        currentChannel = null;
    }

    private static void initDataAnalyseEnableMainCondition() {
        // With no config from either the network or the cache, analytics stays disabled.
        if (EXT_PARAM_MAP.isEmpty()) {
            LogUtils.e("DataAnalystUtil#initDataAnalyseEnableMainCondition()", "没有获取到extParam参数。");
            dataAnalyseEnableMainCondition = false;
            return;
        }

        try {
            Object domainObj = EXT_PARAM_MAP.get("domain");
            ArrayList<String> domainArr = null;
            if (domainObj != null && domainObj instanceof ArrayList) {
                domainArr = (ArrayList<String>) domainObj;
            }
            Object osObj = EXT_PARAM_MAP.get("os");
            ArrayList<String> osArr = null;
            if (osObj != null && osObj instanceof ArrayList) {
                osArr = (ArrayList<String>) osObj;
            }
            Object deviceObj = EXT_PARAM_MAP.get("device");
            ArrayList<String> deviceArr = null;
            if (deviceObj != null && deviceObj instanceof ArrayList) {
                deviceArr = (ArrayList<String>) deviceObj;
            }
            Object systemVersionObj = EXT_PARAM_MAP.get("systemVersion");
            ArrayList<String> systemVersionArr = null;
            if (systemVersionObj != null && systemVersionObj instanceof ArrayList) {
                systemVersionArr = (ArrayList<String>) systemVersionObj;
            }
            Object minVersionObj = EXT_PARAM_MAP.get("minVersion");
            String minVersionStr = null;
            if (minVersionObj != null && minVersionObj instanceof String) {
                minVersionStr = (String) minVersionObj;
            }
            Object maxVersionObj = EXT_PARAM_MAP.get("maxVersion");
            String maxVersionStr = null;
            if (maxVersionObj != null && maxVersionObj instanceof String) {
                maxVersionStr = (String) maxVersionObj;
            }
            Object userIdObj = EXT_PARAM_MAP.get("userId");
            ArrayList<String> userIdArr = null;
            if (userIdObj != null && userIdObj instanceof ArrayList) {
                userIdArr = (ArrayList<String>) userIdObj;
            }

            Object channelObj = EXT_PARAM_MAP.get("channel");
            ArrayList<String> channelArr = null;
            if (channelObj != null && channelObj instanceof ArrayList) {
                channelArr = (ArrayList<String>) channelObj;
            }

            // The checks run in order and stop at the first failure. Null lists or bounds are
            // passed through, and ComponentApiHelper decides how a missing entry is treated.
            dataAnalyseEnableMainCondition = ComponentApiHelper.checkDomain(domainArr, currentDomainId)
                    && ComponentApiHelper.checkOs(osArr, CURRENT_SYSTEM_TYPE)
                    && ComponentApiHelper.checkDevice(deviceArr, CURRENT_DEVICE)
                    && ComponentApiHelper.checkSystemVersion(systemVersionArr, CURRENT_SYSTEM_VERSION)
                    && ComponentApiHelper.checkVersion(minVersionStr, maxVersionStr, currentAppVersion)
                    && ComponentApiHelper.checkUserId(userIdArr, currentUserId);
        } catch (Exception e) {
            // Any exception thrown by the checks disables analytics instead of propagating to
            // init.
            LogUtils.e("DataAnalystUtil#init()", e.getMessage());
            dataAnalyseEnableMainCondition = false;
        }
    }

    /**
     * Seeds the cached pending count from the database only when it is 0; because getQuery returns
     * at most 500 rows, the seeded count is never above 500.
     */
    public static void initNumDataAnalyst() {
        int numDataAnalyst = DataAnalystService.getNumDataAnalyst();
        if (numDataAnalyst == 0) {
            List<DataAnalystBean> sizeDataAnalystBeanList = DataAnalystUtil.getQuery().list();
            if (sizeDataAnalystBeanList != null) {
                int sizeDataAnalystBean = sizeDataAnalystBeanList.size();
                LogUtils.i("DataAnalystService", "initNumDataAnalyst sizeDataAnalystBean=" + sizeDataAnalystBean);
                DataAnalystService.setNumDataAnalyst(sizeDataAnalystBean);
            }
        }
    }

    /**
     * Compares imUser + chatServerId, joined as plain text, with the last stored pair. On a
     * mismatch it stores the new pair in memory and in the data_analyst key-value store and
     * returns false, so the next call for the same user returns true. With nothing stored yet it
     * returns false and stores nothing.
     */
    public static boolean isMine() {
        String lastUsernameChatserverid = DataAnalystService.getLastUsernameChatserverid();
        if (StringUtils.isNotBlank(lastUsernameChatserverid)) {
            User user = UserService.getInstance().getCurrentUser();
            String newUserNameChatId = user.getImUser() + user.getChatServerId();
            boolean result = newUserNameChatId.equals(lastUsernameChatserverid);
            if (!result) {
                DataAnalystService.setLastUsernameChatserverid(newUserNameChatId);
                KeyValueDao.getDao("data_analyst").save("last_username_chatserverid", newUserNameChatId);
            }
            return result;
        }
        return false;
    }

    /**
     * A push is needed once at least 20 events are pending. A cached count of 0 is refreshed from
     * the database first: 0 cached and 25 rows gives true and caches 25, while 19 rows gives
     * false.
     */
    public static boolean isNeedPushData() {
        int numDataAnalystLocal = DataAnalystService.getNumDataAnalyst();
        if (numDataAnalystLocal == 0) {
            List<DataAnalystBean> dataAnalystBeanList = DataAnalystUtil.getQuery().list();
            if (dataAnalystBeanList != null) {
                int size = dataAnalystBeanList.size();
                DataAnalystService.setNumDataAnalyst(size);
                if (size < 20) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (DataAnalystService.getNumDataAnalyst() < 20) {
                return false;
            }
        }
        return true;
    }

    private static void readCacheConfig() {
        // A blank cache leaves EXT_PARAM_MAP as it is, which after init's clear means empty and
        // therefore disabled.
        String el = SPUtils.getInstance().getString(ELASTIC_API);
        if (StringUtils.isNotBlank(el)) {
            Map maps = GsonUtil.gsonToMaps(el);
            EXT_PARAM_MAP.putAll(maps);
        }
    }

    public static void saveEvent(BaseDataAnalystBean bean) {
        saveEvent(bean, false);
    }

    private static void startService(boolean mustStart) {
        DataAnalystService.startService(Cxt.get(), mustStart);
    }

    /**
     * Returns at once and does the work on an IO thread. The class lock ensures only the first
     * caller to find no latch runs init; every caller then blocks until that init releases the
     * latch. A null bean or a disallowed event code is dropped without notice.
     */
    public static void saveEvent(BaseDataAnalystBean beanIn, boolean mustStart) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (DataAnalystUtil.class) {
                        if(latch==null){
                            init();
                        }
                    }
                    // If the wait is interrupted, the error is logged and the event is still
                    // checked against whatever config is loaded at that moment.
                    latch.await();
                } catch (InterruptedException e) {
                    LogUtils.e("DataAnalystUtil ----saveEvent", e.getMessage());
                }
                BaseDataAnalystBean bean = beanIn;
                if(bean != null){
                    if(DataAnalystUtil.dataAnalyseAllowed(bean.initEventCode())){
                        // Only allowed events reach storage, and the service start that follows
                        // passes mustStart through.
                        DataAnalystService.saveEvent(DataAnalystUtil.getDataAnalystBean(beanIn));
                        startService(mustStart);
                    }
                }
            }
        });
    }
}
