/*
 * Response that lists login entries as public fields. Each item holds an id and IP as strings, app
 * type and status as ints, and creation and update times as longs.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import java.util.ArrayList;

import zenmeto.com.xhbizlib.model.BasePojo;

public class LoginCleanListBean extends BasePojo {
    /**
     * Null if never filled, and toString then prints "data=null". Otherwise the ArrayList prints
     * each item through the item's own toString.
     */
    public ArrayList<LoginCleanListBeanItem> data;

    @Override
    public String toString() {
        return "LoginCleanListBean{" +
                "data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so items can only be created with an enclosing LoginCleanListBean.
     */
    public class LoginCleanListBeanItem{
        public String id;
        public String ip; // IP
        public int app_type;//在线登录设备类型
        public String device_id;//设备id
        public String device_name;//设备名称
        public int status;//登录状态
        /**
         * The timestamps are raw longs, and toString prints them without formatting.
         */
        public long created_at;//日志创建时间
        public long updated_at;//日志更新时间

        @Override
        public String toString() {
            return "LoginCleanListBeanItem{" +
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
