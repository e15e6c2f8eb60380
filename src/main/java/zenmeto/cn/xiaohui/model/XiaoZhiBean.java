/*
 * Serializable record of network identity (mac, ip, host and user names), a scan key, aliases, a
 * position kept as longitude and latitude strings, and several boolean flags. Field names keep
 * snake_case, so a reflective mapper can bind them to same-named keys without annotations.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;

public class XiaoZhiBean implements Serializable {
    /**
     * remark, top, lock and nearby_enable are public and written directly; of these, only remark
     * also has a getter.
     */
    public String remark;
    public int top;
    public boolean lock;
    public boolean nearby_enable;
    private String mac;
    private String ip;
    private String scan_key;
    private String aliases;
    private String user_name;
    private String host_name;
    /**
     * Coordinates stay strings; nothing here parses or range-checks them.
     */
    private String longitude;
    private String latitude;
    private boolean punch_enable;
    private boolean available;

    public String getRemark() { return remark; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getScan_key() { return scan_key; }
    public void setScan_key(String scan_key) { this.scan_key = scan_key; }
    public String getAliases() { return aliases; }
    public void setAliases(String aliases) { this.aliases = aliases; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getHost_name() { return host_name; }
    public void setHost_name(String host_name) { this.host_name = host_name; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public boolean isPunch_enable() { return punch_enable; }
    public void setPunch_enable(boolean punch_enable) { this.punch_enable = punch_enable; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
}
