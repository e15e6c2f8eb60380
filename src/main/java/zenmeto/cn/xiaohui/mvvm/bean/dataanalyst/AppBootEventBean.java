/*
 * Builds and reports app boot events and tells cold starts from warm starts. Start timestamps are
 * read from the data_analyst KeyValueDao store under BOOT_START_TIME_COLD or BOOT_START_TIME_WARM,
 * so a report is only meaningful if the matching key was written earlier. addDataAnalystBeanCold
 * and addDataAnalystBeanWarm send the type and stored start time to ImEventReporter.
 * getAppBootEventBean instead returns a filled instance whose completion time is the current
 * clock.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.report.biz.ImEventReporter;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * APP启动的功能埋点bean，主要记录启动耗时，用启动类型来区分冷启动、热启动
 */

public class AppBootEventBean extends BaseDataAnalystUserBean {
    /**
     * 保存最近一次启动起始时间戳所用的键
     */
    public static final String BOOT_START_TIME_COLD = "last_boot_start_time_cold";

    /**
     * Key for the warm start timestamp, paired with BOOT_START_TIME_COLD; getStartTime reads both.
     */
    public static final String BOOT_START_TIME_WARM = "last_boot_start_time_warm";

    private long bootStartTime;// 启动起始时间点
    private String bootType;//启动类型：分冷热启动
    private long completeBootTime;//完成启动时间点
    private String xhVersion;
    /**
     * getStartTime accepts only these two boot type values; getCold and getWarm expose them.
     */
    private static final String BOOT_TYPE_COLD = "cold";
    private static final String BOOT_TYPE_WARM = "warm";
    /**
     * Runs init() first and then records the app version name, using the context returned by
     * Cxt.get().
     */
    public AppBootEventBean() {
        init();
        setVersion(DeviceUtils.getVersionName(Cxt.get()));
    }

    public static void addDataAnalystBeanCold() {
        String bootType = getCold();
        ImEventReporter.addAppBootEvent(bootType,getStartTime(bootType));

    }

    public static void addDataAnalystBeanWarm() {
        String bootType = getWarm();
        ImEventReporter.addAppBootEvent(bootType,getStartTime(bootType));
    }

    /**
     * Example: for warm, the bean gets type warm, the stored warm start time and
     * System.currentTimeMillis() as its completion time. Completion minus start is then the boot
     * duration, provided the stored value is a millisecond timestamp.
     */
    public static AppBootEventBean getAppBootEventBean(String bootType) {
        final AppBootEventBean upReportBootEventBean = new AppBootEventBean();
        upReportBootEventBean.setBootType(bootType);
        long bootStartTime = getStartTime(bootType);
        upReportBootEventBean.setBootStartTime(bootStartTime);
        upReportBootEventBean.setCompleteBootTime(System.currentTimeMillis());
        return upReportBootEventBean;
    }

    /**
     * Returns -1 when bootType is blank or is neither cold nor warm. An unknown value such as hot
     * also logs a warning. A blank value skips the switch, and that check keeps a null type out of
     * the string switch.
     */
    private static long getStartTime(String bootType) {
        long bootStartTime = -1;
        if (StringUtils.isNotBlank(bootType)) {
            switch (bootType) {
                case BOOT_TYPE_COLD:
                    bootStartTime = KeyValueDao.getDao("data_analyst").getLong(BOOT_START_TIME_COLD);
                    break;
                case BOOT_TYPE_WARM:
                    bootStartTime = KeyValueDao.getDao("data_analyst").getLong(BOOT_START_TIME_WARM);
                    break;
                default:
                    LogUtils.w("BootStartTime", "错误的启动类型：" + bootType);
                    break;
            }
        }
        return bootStartTime;
    }

    public long getBootStartTime() {
        return bootStartTime;
    }

    public String getBootType() {
        return bootType;
    }

    public long getCompleteBootTime() {
        return completeBootTime;
    }

    public String getXhVersion() {
        return xhVersion;
    }

    public void setBootStartTime(long bootStartTime) {
        this.bootStartTime = bootStartTime;
    }

    public void setBootType(String bootType) {
        this.bootType = bootType;
    }

    public void setCompleteBootTime(long completeBootTime) {
        this.completeBootTime = completeBootTime;
    }

    public void setVersion(String xhVersion) {
        this.xhVersion = xhVersion;
    }

    @Override
    public String toString() {
        return "AppBootEventBean{" +
                "bootType='" + bootType + '\'' +
                ", bootStartTime=" + bootStartTime +
                ", xhVersion='" + xhVersion + '\'' +
                ", completeBootTime=" + completeBootTime +
                '}';
    }

    public static String getCold() {
        return BOOT_TYPE_COLD;
    }

    public static String getWarm() {
        return BOOT_TYPE_WARM;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String initEventCode() {
        return "app_boot_event";
    }
}
