/*
 * Keeps a concurrent list of circular fences (centre plus radius in metres) and turns position
 * updates into enter (1), exit (2) and stay (3) broadcast intents sent under broadcastAction.
 * Adding a new fence starts a one-shot fix through NativeLocationClient, whose result reaches
 * onLocationChanged via handleLocation. onLocationChanged compares each fence's stored inside flag
 * with a fresh haversine test to pick the event. onLocationFailed broadcasts -1 with no fence id.
 * Removing the last fence, or calling destroy, stops location; after destroy the context is null,
 * so broadcasts are only logged.
 */
package zenmeto.cn.xiaohui.map.origin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.MapLocation;

/**
 * 原生接口实现的电子围栏客户端。
 * 提供电子围栏的添加、移除、位置变化检测和广播通知功能。
 */
public class NativeGeoFenceClient {
    private static final String tag = "NativeGeoFenceClient";
    private static final String broadcastActionPrefix = "com.xiaohui.geofence.action";
    /**
     * 5 × 60 × 1000 = 300000 ms of continuous presence before a stay event is sent.
     */
    private static final long stayThresholdMs = 5 * 60 * 1000; // 5分钟停留阈值（毫秒）
    private static final float defaultRadius = 5; // 默认半径（米）

    /**
     * Copy-on-write iteration walks a snapshot, so adding or removing fences while
     * onLocationChanged loops cannot throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<GeoFence> fences = new CopyOnWriteArrayList<>();
    private Context context;
    private NativeLocationClient locationClient;
    private String broadcastAction;
    private OnGeoFenceCreateListener listener;

    /**
     * 电子围栏客户端实例
     *
     * @param context 应用上下文
     */
    public NativeGeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
        // Appending the instance hash gives each client its own action, so receivers of one client
        // do not get another client's events unless setBroadcastAction replaces it.
        this.broadcastAction = broadcastActionPrefix + "_" + this.hashCode();
        LogUtils.i(tag, "NativeGeoFenceClient created, action=" + broadcastAction);
        this.locationClient = new NativeLocationClient(context);
    }

    /**
     * 使用 Haversine 公式计算两点间距离（米）
     */
    private double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        final double R = 6371000; // 地球半径（米）
        double φ1 = Math.toRadians(lat1), φ2 = Math.toRadians(lat2);
        double Δφ = Math.toRadians(lat2 - lat1);
        double Δλ = Math.toRadians(lon2 - lon1);

        double a = Math.sin(Δφ / 2) * Math.sin(Δφ / 2)
                + Math.cos(φ1) * Math.cos(φ2) * Math.sin(Δλ / 2) * Math.sin(Δλ / 2);
        // For two points 0.001° of latitude apart, Δφ ≈ 1.745e-5 rad, c ≈ the same, and the result
        // is ≈ 6371000 × 1.745e-5 ≈ 111 m.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c;
    }

    /**
     * 检查指定位置是否在电子围栏内
     */
    private boolean isInsideFence(double lat, double lng, GeoFence fence) {
        double distance = distanceMeters(lat, lng, fence.getLatitude(), fence.getLongitude());
        LogUtils.i(tag, "isInsideFence: distance=" + distance + "m, radius=" + fence.getRadius() + ", result=" + (distance <= fence.getRadius()));
        // The boundary is inclusive: a point exactly radius metres away counts as inside.
        return distance <= fence.getRadius();
    }

    /** 回调接口 */
    public interface OnGeoFenceCreateListener {
        /**
         * 地理围栏创建回调函数。
         * 用于通知地理围栏创建或添加的结果状态。
         * @param geoFenceList 当前的地理围栏列表
         * @param statusCode 结果状态码，为0时表示创建成功
         * @param statusMessage 结果描述。
         */
        void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int statusCode, String statusMessage);
    }

    /** 清除所有围栏并停止定位 */
    public void removeGeoFence() {
        LogUtils.i(tag, "removeGeoFence, current count: " + fences.size());
        fences.clear();
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 移除指定ID的围栏
     * @param fenceId 要移除的围栏ID
     */
    public void removeGeoFence(@NonNull String fenceId) {
        // Every fence with this id is removed; an unknown id changes nothing, but location is
        // still stopped if the list is already empty.
        fences.removeIf(g -> g.getId().equals(fenceId));
        LogUtils.i(tag, "removeGeoFence: " + fenceId + ", remaining count: " + fences.size());
        // 无剩余围栏时停止定位
        if (fences.isEmpty()) {
            locationClient.stopLocation();
        }
    }

    /**
     * 设置地理围栏监听器
     */
    public void setGeoFenceListener(OnGeoFenceCreateListener listener) {
        this.listener = listener;
    }

    /**
     * An existing id is updated in place and returns early, so its inside and timing state is
     * kept, the listener is not called and location is not restarted. A new fence reports status 0
     * and then restarts the one-shot location request.
     */
    public void addGeoFence(double latitude, double longitude, float radius, @NonNull String fenceId) {
        LogUtils.i(tag, "addGeoFence: lat=" + latitude + ", lng=" + longitude +
                ", radius=" + radius + ", id=" + fenceId);

        for (GeoFence geoFence : fences) {
            if (geoFence.getId().equals(fenceId)) {
                LogUtils.w(tag, "Fence already exists, update it: " + fenceId);
                geoFence.setLatitude(latitude);
                geoFence.setLongitude(longitude);
                geoFence.setRadius(radius);
                return;
            }
        }

        GeoFence fence = new GeoFence(fenceId, latitude, longitude, radius);
        fences.add(fence);
        LogUtils.i(tag, "GeoFence added successfully, total count: " + fences.size());

        if (listener != null) {
            // The live list is passed, not a copy, so the listener sees later additions and
            // removals.
            listener.onGeoFenceCreateFinished(fences, 0, null);
        }

        // 启动定位
        locationClient.startLocation(location -> handleLocation(location));
    }

    /**
     * 检测位置并返回所有在围栏内的围栏
     */
    public List<GeoFence> checkLocation(double latitude, double longitude) {
        // Only tests distance; unlike onLocationChanged it changes no fence state and sends no
        // broadcast.
        List<GeoFence> insideFences = new ArrayList<>();
        for (GeoFence fence : fences) {
            if (isInsideFence(latitude, longitude, fence)) {
                insideFences.add(fence);
            }
        }
        return insideFences;
    }

    /** 销毁客户端并清理资源 */
    public void destroy() {
        LogUtils.i(tag, "destroy");
        fences.clear();
        locationClient.stopLocation();
        listener = null;
        context = null;
    }

    /** 获取所有围栏 */
    public List<GeoFence> getAllFences() {
        return new ArrayList<>(fences);
    }

    /** 获取广播Action */
    public String getBroadcastAction() {
        return broadcastAction;
    }

    /** 获取围栏数量 */
    public int getFenceCount() {
        return fences.size();
    }

    /**
     * 位置变化触发通知，供外部调用
     */
    public void onLocationChanged(double latitude, double longitude) {
        LogUtils.i(tag, "onLocationChanged: lat=" + latitude + ", lng=" + longitude);
        if (fences.isEmpty()) {
            LogUtils.i(tag, "No geo fences registered");
            return;
        }
        LogUtils.i(tag, "Have geo fences registered onLocationChanged");

        long now = System.currentTimeMillis();

        for (GeoFence fence : fences) {
            boolean insideNow = isInsideFence(latitude, longitude, fence);
            // Every fence gets the same timestamp for this pass, which also serves as the stay
            // start on entry.
            fence.setLastCheckTime(now);

            if (insideNow) {
                // An event fires only on a change of the stored inside flag, so repeated fixes
                // inside a fence send one enter, not many.
                if (!fence.isInside()) {
                    // 进入围栏事件
                    fence.setInside(true);
                    fence.setStayStartTime(now);
                    fence.setHasTriggeredIn(true);
                    fence.setHasTriggeredOut(false);
                    LogUtils.i(tag, "Fence ENTER: " + fence.getId());
                    sendFenceBroadcast(fence.getId(), 1);
                } else {
                    // 已经在围栏内，检查停留时间
                    long stayDuration = now - fence.getStayStartTime();
                    if (stayDuration >= stayThresholdMs && !fence.isHasTriggeredOut()) {
                        LogUtils.i(tag, "Fence STAY: " + fence.getId() + ", duration=" + stayDuration);
                        sendFenceBroadcast(fence.getId(), 3);
                        fence.setHasTriggeredOut(true);
                    }
                }
            } else {
                // 不在围栏内
                if (fence.isInside()) {
                    // 离开围栏事件
                    fence.setInside(false);
                    fence.setHasTriggeredIn(false);
                    fence.setHasTriggeredOut(true);
                    LogUtils.i(tag, "Fence EXIT: " + fence.getId());
                    sendFenceBroadcast(fence.getId(), 2);
                }
            }
        }
    }

    /**
     * 发送地理围栏广播通知
     *
     * @param fenceId     围栏ID
     * @param statusCode  状态码
     */
    private void sendFenceBroadcast(String fenceId, int statusCode) {
        // Context is cleared by destroy, so events after that are dropped.
        if (context != null) {
            Intent intent = new Intent(broadcastAction);
            intent.putExtra("fence_id", fenceId);
            intent.putExtra("status", statusCode);
            context.sendBroadcast(intent);
            LogUtils.i(tag, "GeoFence broadcast sent: fenceId=" + fenceId +
                    ", status=" + statusCode);
        } else {
            LogUtils.e(tag, "Context is null, cannot send broadcast");
        }
    }

    /**
     * 位置失败时通知
     */
    public void onLocationFailed() {
        LogUtils.w(tag, "onLocationFailed");
        // Receivers must accept a null fence_id with status -1.
        sendFenceBroadcast(null, -1);
    }

    /**
     * 处理位置更新
     *
     * @param location 新的位置
     */
    private void handleLocation(MapLocation location) {
        // A null location, which NativeLocationClient sends on any failure, is ignored here and
        // produces no -1 broadcast.
        if (location != null) {
            onLocationChanged(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * 设置广播Action（用于自定义接收器）
     *
     * @param action 自定义的Action字符串
     */
    public void setBroadcastAction(String action) {
        // Only broadcasts sent after this call use the new action.
        this.broadcastAction = action;
        LogUtils.i(tag, "setBroadcastAction: " + action);
    }
}
