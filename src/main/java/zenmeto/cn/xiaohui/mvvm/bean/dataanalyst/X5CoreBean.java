/*
 * Collects timing and status figures for loading the X5 core as a user analytics event with type
 * 16 and event code "X5CodeType". getHistoryX5CoreBean lazily creates a shared static instance, so
 * setters can be called on it from several places over time. setData copies nine measured fields
 * from one bean into a fresh one, and that new bean gets its own event time and version from the
 * constructor. reset clears the shared reference and returns a new bean without storing it, so the
 * next getHistoryX5CoreBean call creates yet another instance.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.utils.DeviceUtils;

public class X5CoreBean extends BaseDataAnalystUserBean {

    private static final String X5CODETYPE = "X5CodeType";
    /**
     * Null until getHistoryX5CoreBean first runs, and null again after reset; it is public, so
     * other code can also read or replace it directly.
     */
    public static X5CoreBean x5CoreBean;

    /**
     * Returns the same bean on every call until reset or a direct assignment clears the reference.
     */
    public static X5CoreBean getHistoryX5CoreBean(){
        if (x5CoreBean == null)
            x5CoreBean = new X5CoreBean();
        return x5CoreBean;
    }

    /**
     * Copies through the setters; the progress value survives only while the new bean's progress
     * is still 0, and a null old throws NullPointerException on the first field read.
     */
    public static X5CoreBean setData(X5CoreBean old){
        X5CoreBean newBean = new X5CoreBean();
        newBean.setCanLoadX5(old.canLoadX5);
        newBean.setCoreInitFinished(old.coreInitFinished);
        newBean.setDownloadFailTime(old.downloadFailTime);
        newBean.setDownloadTime(old.downloadTime);
        newBean.setDownloadFirstUpdateProgress(old.downloadFirstUpdateProgress);
        newBean.setInstallFailTime(old.installFailTime);
        newBean.setViewInitFinished(old.viewInitFinished);
        newBean.setInstallTime(old.installTime);
        newBean.setInstallFinishTime(old.installFinishTime);
        return newBean;
    }

    public X5CoreBean() {
        // init runs first; then eventTime comes from initEventTime and xhVersion from
        // DeviceUtils.getVersionName with the context from Cxt.get().
        init();
        eventTime = initEventTime();
        xhVersion = DeviceUtils.getVersionName(Cxt.get());
    }

    @Override
    public int getType() {
        return 16;
    }

    public int getDownloadFirstUpdateProgress() {
        return downloadFirstUpdateProgress;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    @Override
    public String initEventCode() {
        return X5CODETYPE;
    }

    /**
     * Reads nothing from this bean; the returned bean is not stored anywhere, so the caller must
     * keep it.
     */
    public X5CoreBean reset(){
        x5CoreBean = null;
        return new X5CoreBean();
    }

    public void setCanLoadX5(boolean canLoadX5) {
        this.canLoadX5 = canLoadX5;
    }

    public void setCoreInitFinished(boolean coreInitFinished) {
        this.coreInitFinished = coreInitFinished;
    }

    public void setDownloadFailTime(long downloadFailTime) {
        this.downloadFailTime = downloadFailTime;
    }

    public void setDownloadFirstUpdateProgress(int downloadFirstUpdateProgress) {
        // Only the first nonzero value sticks: calls with 0, then 12, then 40 leave 12. The 0 is
        // written but still counts as unset, and the 40 is ignored.
        if (this.downloadFirstUpdateProgress != 0){
            return;
        }
        this.downloadFirstUpdateProgress = downloadFirstUpdateProgress;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setInstallFailTime(long installFailTime) {
        this.installFailTime = installFailTime;
    }

    public void setInstallFinishTime(long installFinishTime) {
        this.installFinishTime = installFinishTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setViewInitFinished(boolean viewInitFinished) {
        this.viewInitFinished = viewInitFinished;
    }

    @Override
    public String toString() {
        return "X5CoreBean{" +
                "downloadTime=" + downloadTime +
                ", downloadFailTime=" + downloadFailTime +
                ", installTime=" + installTime +
                ", installFinishTime=" + installFinishTime +
                ", installFailTime=" + installFailTime +
                ", downloadFirstUpdateProgress=" + downloadFirstUpdateProgress +
                ", coreInitFinished=" + coreInitFinished +
                ", viewInitFinished=" + viewInitFinished +
                ", canLoadX5=" + canLoadX5 +
                ", eventTime='" + eventTime + '\'' +
                '}';
    }

    private long downloadTime;//x5总下载时长
    private long downloadFailTime;//x5下载失败时长
    private long installTime;//x5总安装时长
    private long installFinishTime;//x5安装结束时长
    private long installFailTime;//x5安装失败时长
    private int downloadFirstUpdateProgress;//第一次下载进度更新百分比，只记录首次
    /**
     * All three flags start false and are copied by setData.
     */
    private boolean coreInitFinished,viewInitFinished,canLoadX5;
    private String eventTime;//事件上报时间
    private String xhVersion;
}
