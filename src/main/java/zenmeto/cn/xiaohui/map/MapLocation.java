/*
 * Mutable holder for one location fix: error code and text, coordinates, address parts, accuracy,
 * direction and time, all filled through setters after the empty constructor.
 */
package zenmeto.cn.xiaohui.map;

/**
 * 统一位置信息类
 */
public class MapLocation {
    /**
     * Stays 0 until a setter writes it, so a 0 here can also mean the field was never set.
     */
    private int errorCode;          // 错误码
    private String errorInfo;       // 错误信息
    private double longitude;       // 经度
    private double latitude;        // 纬度
    private String address;         // 详细地址
    private String province;        // 省份
    private String city;            // 城市
    private String district;        // 区县
    /**
     * Float accuracy value as given by whoever fills the object; this class does not convert or
     * check it.
     */
    private float radius;            // 定位精度
    private float direction;         // 定位方向
    /**
     * Kept as a plain string; nothing here parses or validates its format.
     */
    private String time;            // 定位时间

    /**
     * All numbers start at 0 and all strings at null until set.
     */
    public MapLocation(){

    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public float getDirection() {
        return direction;
    }

    public String getDistrict() {
        return district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns exactly what toString returns.
     */
    public String toStr() {
        return toString();
    }

    @Override
    public String toString() {
        // Lists all eleven fields; unset strings print as null, and time is printed without quotes
        // while the other strings are quoted.
        return "MapLocation{" +
                "errorCode=" + errorCode +
                ", errorInfo='" + errorInfo + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", radius=" + radius +
                ", direction=" + direction +
                ", time=" + time +
                '}';
    }
}
