/*
 * Response of the login list: a public data list of GetLoginListBeanItem entries. Each entry holds
 * the same id, IP, app type, device, status and timestamp fields as LoginCleanListBean's items.
 * Here the fields can be reached both directly and through getters and setters, which only read or
 * assign them.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import java.util.ArrayList;

import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 登录列表返回参数
 */
public class LoginListBean extends BasePojo {
    /**
     * Null if the response carries no list; toString then prints "data=null".
     */
    public ArrayList<GetLoginListBeanItem> data;

    @Override
    public String toString() {
        return "LoginListBean{" +
                "data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so an item can only be created with an enclosing LoginListBean.
     * Its public fields can be changed without the setters, and the setters add no checks.
     */
    public class GetLoginListBeanItem{
        public String id;//日志id
        public String ip;//IP
        public int app_type;//在线登录设备类型
        public String device_id;//设备id
        public String device_name;//设备名称
        /**
         * Like app_type, this int defaults to 0 when not filled, so 0 cannot be told apart from a
         * missing value.
         */
        public int status;//登录状态
        /**
         * Both timestamps default to 0 when absent and are returned unchanged by their getters.
         */
        public long created_at;//日志创建时间
        public long updated_at;//日志更新时间

        public int getApp_type() {
            return app_type;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setApp_type(int app_type) {
            this.app_type = app_type;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Prints every field, including null strings and 0 values, as stored.
         */
        @Override
        public String toString() {
            return "GetLoginListBeanItem{" +
                    "id='" + id + '\'' +
                    ", ip='" + ip + '\'' +
                    ", app_type=" + app_type +
                    ", device_id='" + device_id + '\'' +
                    ", device_name='" + device_name + '\'' +
                    ", status=" + status +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    '}';
        }
    }
}
