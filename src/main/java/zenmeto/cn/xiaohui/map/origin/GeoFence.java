/*
 * Circular fence record: ID, name, center latitude and longitude, radius, plus tracking state
 * (inside flag, last check time, stay start time, triggered-in and triggered-out flags) that other
 * code changes through setters. The status constants IN 1, OUT 2, STAY 3 and FAILED -1 are the
 * codes NativeFenceLocationClient's receiver maps to FenceStatusListener calls. The class itself
 * computes no distances or transitions.
 */
package zenmeto.cn.xiaohui.map.origin;

import androidx.annotation.NonNull;

/**
 * 本地地理围栏对象（圆形围栏）。
 */
public class GeoFence {

    /** 在围内（进入事件） */
    public static final int STATUS_IN = 1;

    /** 在围外（离开事件） */
    public static final int STATUS_OUT = 2;

    /** 停留在围内 */
    public static final int STATUS_STAY = 3;

    /** 定位失败 */
    public static final int STATUS_FAILED = -1;

    private String fenceId;
    private double latitude;
    private double longitude;
    private float radius;
    /**
     * Milliseconds since the epoch when built by the four-argument constructor; 0 after the empty
     * constructor unless set.
     */
    private long createTime;
    /**
     * Starts false; only setInside changes it.
     */
    private boolean inside;
    private long lastCheckTime;
    private long stayStartTime;
    /**
     * With hasTriggeredOut, records which transition was last reported; nothing in this class
     * flips them.
     */
    private boolean hasTriggeredIn;
    private boolean hasTriggeredOut;

    /**
     * 名称
     */
    private String name;

    /**
     * Leaves every field at its default, including a null ID and hasTriggeredOut false, unlike the
     * four-argument constructor.
     */
    public GeoFence() {
    }

    /**
     * 根据指定位置 创建围栏
     * @param fenceId 唯一标识符
     * @param latitude 纬度
     * @param longitude 经度
     * @param radius 半径
     */
    public GeoFence(@NonNull String fenceId, double latitude, double longitude, float radius) {
        this.fenceId = fenceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.createTime = System.currentTimeMillis();
        this.inside = false;
        this.hasTriggeredIn = false;
        // A new fence counts as outside with the out transition already done, matching inside
        // false.
        this.hasTriggeredOut = true;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Same field that setId writes.
     */
    public String getId() {
        return fenceId;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public float getRadius() {
        return radius;
    }

    public long getStayStartTime() {
        return stayStartTime;
    }

    public boolean isHasTriggeredIn() {
        return hasTriggeredIn;
    }

    public boolean isHasTriggeredOut() {
        return hasTriggeredOut;
    }

    public boolean isInside() {
        return inside;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHasTriggeredIn(boolean hasTriggeredIn) {
        this.hasTriggeredIn = hasTriggeredIn;
    }

    public void setHasTriggeredOut(boolean hasTriggeredOut) {
        this.hasTriggeredOut = hasTriggeredOut;
    }

    public void setId(String id) {
        this.fenceId = id;
    }

    public void setInside(boolean inside) {
        this.inside = inside;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStayStartTime(long stayStartTime) {
        this.stayStartTime = stayStartTime;
    }

    @NonNull
    @Override
    public String toString() {
        // Omits name, times and the triggered flags.
        return "GeoFence{" +
                "id='" + fenceId + '\'' +
                ", lat=" + latitude +
                ", lng=" + longitude +
                ", radius=" + radius +
                ", isInside=" + inside +
                '}';
    }
}
