/*
 * Base for user-behaviour analytics payloads, returning event class "user". In init() it records
 * who and which device the event came from: the current user name and device id from
 * DataAnalystService, the manufacturer, the ROM version and the Android SDK level.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;

/**
 * 用户行为的埋点事件基类
 */
public abstract class BaseDataAnalystUserBean extends BaseDataAnalystBean {
    private static final String EVENT_CLASS = "user";

    protected String userName;//用户账号唯一id
    protected String device;//手机唯一标识
    protected String brand;//品牌
    protected String systemVersion;//系统版本
    protected String sdkVersion;//sdk版本

    @Override
    protected void init() {
        super.init();
        setUsername(DataAnalystService.getUserName());
        setDevice(DataAnalystService.getDevice());
        setBrand(Build.MANUFACTURER);
        // Taken from the ROM info rather than the Android release string, so it holds the ROM's
        // own version text.
        setSystemVersion(RomUtils.getRomInfo().getVersion());
        // SDK_INT is stored as text, so API level 30 becomes "30".
        setSdkVersion(Build.VERSION.SDK_INT+"");
    }

    @Override
    protected String initEventClass() {
        return EVENT_CLASS;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUsername(String username) {
        this.userName = username;
    }
}
