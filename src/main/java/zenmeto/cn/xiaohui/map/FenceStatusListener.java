package zenmeto.cn.xiaohui.map;

/**
 * 电子围栏状态监听器
 */
public interface FenceStatusListener {
    /**
     * 进入围栏
     */
    void onStatusIn();

    /**
     * 停留围栏内
     */
    void onStatusStay();

    /**
     * 离开围栏
     */
    void onStatusOut();

    /**
     * 定位失败
     */
    void onLocFailed();

    /**
     * 定位关闭
     */
    void onLocClose();
    
}
