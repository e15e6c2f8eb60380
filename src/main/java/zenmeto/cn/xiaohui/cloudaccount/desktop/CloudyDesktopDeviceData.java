/*
 * Holds one remote desktop device's connection details (id, display name, host address, port,
 * login name and password) plus two integer codes, as a plain bean that Gson can fill from or
 * write to JSON. The login name, the password and the two codes use one-letter JSON keys through
 * @SerializedName, while id, name, ip and port use their field names as keys.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import com.google.gson.annotations.SerializedName;

public class CloudyDesktopDeviceData {
    private String id;
    private String name;
    private String ip;
    private int port;
    /**
     * Gson reads and writes this field under the key "u", so JSON that uses "userName" as the key
     * leaves it null; the getter and setter keep the Java name.
     */
    @SerializedName("u")
    private String userName;
    @SerializedName("p")
    private String password;
    /**
     * Stored as raw ints with no range check here; when "t" or "m" is missing from the JSON, Gson
     * leaves the field at 0.
     */
    @SerializedName("t")
    private int type;
    @SerializedName("m")
    private int mode;

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints every field, including the password, in the order they are declared.
        return "CloudyDesktopDeviceData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", type=" + type +
                ", mode=" + mode +
                '}';
    }
}
