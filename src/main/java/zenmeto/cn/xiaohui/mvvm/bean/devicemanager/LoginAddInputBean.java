/*
 * Request parameters that describe the current device when a login is recorded, built in one step
 * by getNewBean. It fetches the user service from ARouter path "/service/user" to get the chat
 * server id and IM user id. From the given Context it then fills the device id and IP address, and
 * it also sets Build.MODEL as the device name and "3" as the app type. If the route yields no
 * service, chatserver_id stays 0 and im_user_name stays null, while the device fields are still
 * filled.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.DeviceUtil;
import zenmeto.com.xhbizlib.model.BasePojo;

public class LoginAddInputBean extends BasePojo {
    private long chatserver_id;
    private String im_user_name;
    private String app_type;//在线登录设备类型
    private String device_id;//设备ID
    private String device_name;//设备名称
    private String ip;//IP

    public static LoginAddInputBean getNewBean(Context context){
        LoginAddInputBean addInputBean = new LoginAddInputBean();
        // The cast expects the service at that path to implement UserRouteService; a null result
        // skips the user fields below.
        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        if (userRouteService != null){
            addInputBean.setChatserver_id(userRouteService.getChatServerId());
            addInputBean.setIm_user_name(userRouteService.getImUserId());
        }
        addInputBean.setDevice_id(DeviceUtil.getDeviceId(context));
        // The app type is sent as the string "3", while LoginCleanCheckInputBean holds the same 3
        // as an int.
        addInputBean.setApp_type(String.valueOf(3));
        addInputBean.setDevice_name(Build.MODEL);
        // The context passed in is used only for the device id and this IP lookup.
        addInputBean.setIp(AndroidUtils.getIPAddress(context));
        return addInputBean;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setChatserver_id(long chatserver_id) {
        this.chatserver_id = chatserver_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "LoginAddInputBean{" +
                "chatserver_id=" + chatserver_id +
                ", im_user_name='" + im_user_name + '\'' +
                ", app_type='" + app_type + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
