package zenmeto.cn.xiaohui.map;

/**
 * 位置变化监听器
 */
public interface LocationListener {
    /**
     * 位置变化回调
     *
     * @param location 位置信息
     */
    void onLocationChanged(MapLocation location);
}
