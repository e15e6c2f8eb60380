/*
 * Defines the shared base for analytics event payloads and the factory that turns a stored record
 * back into its concrete payload class. Each subclass supplies an event code, an event class and a
 * numeric type. The numeric type read from a DataAnalystBean record is what getActualBean switches
 * on to choose the class Gson decodes into. Concrete beans call init() from their constructors, so
 * subclass hooks fill shared fields such as the user name. isNeedAdd reports whether a non-blank
 * user name is available.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import zenmeto.cn.xiaohui.cof.util.DateUtils;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;

/**
 *
 * 该类最终要在服务端形成eventCode(埋点code)、eventClass(事件类型)、eventTime(事件发生时的时间)、eventAttr(事件发生时的属性信息)
 *
 */
public abstract class BaseDataAnalystBean implements Serializable {
    /**
     * Each constant is both the value one bean class returns from getType and the value
     * getActualBean switches on when decoding a DataAnalystBean record. Values must therefore stay
     * unique and unchanged: renumbering one would decode previously stored records into the wrong
     * class or into null.
     */
    public static final int TYPE_CLICK_SEND_MSG = 1; //点击发送消息
    public static final int TYPE_XMPP_SEND_MSG = 2; //xmpp发送消息
    public static final int TYPE_FAIL_SEND_MSG = 3; //消息发送失败
    public static final int TYPE_SEND_RECV_ACK = 4; //发送recv ack消息
    public static final int TYPE_RETRY_SEND_MSG = 5; //消息发送重试
    public static final int TYPE_SEND_READ_ACK = 6; //已读之后发送readAck
    public static final int TYPE_RECV_SEND_ACK = 7;//接受对方的recvAck
    public static final int TYPE_RECV_MSG_EVENT = 8;//收到服务器消息
    public static final int TYPE_APP_BOOT_EVENT = 9;//app启动
    public static final int TYPE_OPENFIRE_CONNECT_EVENT = 10;//openfire连接
    public static final int TYPE_APP_MSG_SHOW = 11;//消息展示
    public static final int TYPE_MSG_STORE_EVENT = 12;//消息缓存到本地完成
    public static final int TYPE_AV_RECEIVED_CALL_EVENT = 13;//接收到音视频通话邀请消息
    public static final int TYPE_AV_RECEIVED_LEAVE_EVENT = 14;//接收到对方挂断音视频通话消息
    public static final int TYPE_AV_RECEIVED_PLAY_EVENT = 15;//接收到通话中消息
    public static final int TYPE_X5CORE_EVENT = 16;
    public static final int TYPE_KEEP_LIVE_EVENT = 17;//事件保活
    public static final int TYPE_AV_PERSON_ADD = 18;//音视频通话人员增加
    public static final int TYPE_AV_PERSON_ADD_FAIL = 19;//音视频通话人员增加失败
    public static final int TYPE_AV_CALL_REQUEST_VIEW_SHOW = 20;//音频接通 视频请求权限后界面显示完成
    public static final int TYPE_AV_CALL_WEB_SOCKET_CONNECTED = 21;//音视频webSocket连接完成
    public static final int TYPE_AV_CALL_SEND_LEAVE_SIGNAL = 22;//音视频发送离开信息
    public static final int TYPE_AV_CALL_SEND_PLAY_SIGNAL = 23;//音视频发送通话中信息
    public static final int TYPE_RECV_MSG_SLOW_EVENT = 24;//收到消息缓慢
    public static final int TYPE_APP_MISS_MESSAGE_EVENT = 25;//消息丢失
    public static final int TYPE_SERVER_DELETE_MESSAGE_EVENT = 26;//服务器删除本地消息
    public static final int TYPE_GET_OFFLINE_MSGS_EVENT = 27;//获取离线消息

    /**
     * Hook for shared field setup, empty here. Subclasses override it and call super.init() first.
     * Concrete bean constructors call it before setting their own fields, so a constructed bean
     * already carries the current user name and similar values.
     */
    protected void init() {
       
    }

    /**
     * Returns true only when DataAnalystService reports a non-blank user name; a null, empty or
     * whitespace-only name gives false.
     */
    public static boolean isNeedAdd(){
        return StringUtils.isNotBlank(DataAnalystService.getUserName());
    }


    /**
     * 埋点编码
     *
     * @return
     */
    public abstract String initEventCode();

    /**
     * 初始化事件本身的时间(本地请求时间)
     *
     * @return
     */
    protected String initEventTime() {
        return DateUtils.getTime(System.currentTimeMillis());
    }

    /**
     * 保存的实际数据类型
     *
     * @return
     */
    public abstract int getType();

    /**
     * 具体的事件类型
     */
    protected abstract String initEventClass();

    /**
     * Rebuilds the concrete payload from a stored record: the record's type picks the target
     * class, and the given Gson decodes the record's JSON string into it. Returns null when either
     * argument is null, when the JSON is malformed (JsonSyntaxException), or when the type has no
     * case below; a type such as 24 or 0 falls through to the final return null. For example, type
     * 12 decodes into MsgStoreBean.
     */
    public static BaseDataAnalystBean getActualBean(DataAnalystBean analystBean, Gson gson) {
        if (analystBean == null|| gson == null) return null;
        int type = analystBean.getType();
        try {
            switch (type) {
                case TYPE_CLICK_SEND_MSG:
                    return gson.fromJson(analystBean.getAnalystBean(), ClickSendMsgBean.class);
                case TYPE_XMPP_SEND_MSG:
                    return gson.fromJson(analystBean.getAnalystBean(), XmppSendMsgBean.class);
                case TYPE_FAIL_SEND_MSG:
                    return gson.fromJson(analystBean.getAnalystBean(), FailSendMsgBean.class);
                case TYPE_SEND_RECV_ACK:
                    return gson.fromJson(analystBean.getAnalystBean(), SendRecvAckBean.class);
                case TYPE_RETRY_SEND_MSG:
                    return gson.fromJson(analystBean.getAnalystBean(), RetrySendMsgBean.class);
                case TYPE_SEND_READ_ACK:
                    return gson.fromJson(analystBean.getAnalystBean(), SendReadAckBean.class);
                case TYPE_RECV_SEND_ACK:
                    return gson.fromJson(analystBean.getAnalystBean(), RecvSendAckBean.class);
                case TYPE_RECV_MSG_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), RecvMsgEventBean.class);
                case TYPE_APP_BOOT_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), AppBootEventBean.class);
                case TYPE_OPENFIRE_CONNECT_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), OpenfireConnetEventBean.class);
                case TYPE_APP_MSG_SHOW:
                    return gson.fromJson(analystBean.getAnalystBean(), AppMsgShowBean.class);
                case TYPE_MSG_STORE_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), MsgStoreBean.class);
                case TYPE_AV_RECEIVED_CALL_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), ReceivedAVMsgEventBean.class);
                case TYPE_AV_RECEIVED_LEAVE_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), AVCallRecvLeaveSignalBean.class);
                case TYPE_AV_RECEIVED_PLAY_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), AVCallRecvPlaySignalBean.class);
                case TYPE_X5CORE_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), X5CoreBean.class);
                case TYPE_KEEP_LIVE_EVENT:
                    return gson.fromJson(analystBean.getAnalystBean(), KeepLiveBean.class);
                case TYPE_AV_PERSON_ADD :
                    return gson.fromJson(analystBean.getAnalystBean(), AudioVideoCallPersonAddEvent.class);
                case TYPE_AV_PERSON_ADD_FAIL :
                    return gson.fromJson(analystBean.getAnalystBean(), AudioVideoCallPersonAddFailEvent.class);
                case TYPE_AV_CALL_REQUEST_VIEW_SHOW :
                    return gson.fromJson(analystBean.getAnalystBean(), AudioVideoCallShowRequestViewEvent.class);
                case TYPE_AV_CALL_WEB_SOCKET_CONNECTED :
                    return gson.fromJson(analystBean.getAnalystBean(), AudioVideoCallWebSocketConnectedEvent.class);
                case TYPE_AV_CALL_SEND_LEAVE_SIGNAL :
                    return gson.fromJson(analystBean.getAnalystBean(), AVCallSendLeaveSignalBean.class);
                case TYPE_AV_CALL_SEND_PLAY_SIGNAL :
                    return gson.fromJson(analystBean.getAnalystBean(), AVCallSendPlaySignalBean.class);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        return null;
    }

}
