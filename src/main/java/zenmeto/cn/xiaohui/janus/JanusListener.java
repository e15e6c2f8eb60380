package zenmeto.cn.xiaohui.janus;

import java.util.HashMap;

public interface JanusListener {

    void onStatusChange(StatusResult result, HashMap outParams);


    // 客户端状态
    public enum StatusResult {
        JOINED,     //以连接房间
        ANSERED,     //已应答
        WEBRTC_INITIALIZED,     //媒体引擎初始化
        LOCAL_STREAM_READY,     //本地媒体流已准备好
        RECEIVED_STREAM,        //收到远端媒体流
        CLOSED_STREAM,          //媒体流关闭
        STREAM_STATE,           //媒体流状态变化
        CONNECT,                //连接网络
        RECONNECT,              //网络重连中
        CONNECTED,              //网络连接成功
        FINISHED,               //网络断开连接
        ERROR,                  // 出错
        OTHER_SIGNAL_POOL,      //当前通话过程在别的信令池中
        FRIEND_OFFLINE,         // 对方离线
        /**
         * JanusRequest.isRealConnected treats only ANSERED, PLAY_SUCCESS and CALLING_TIME as
         * connected, so a new connected state must be added there too.
         */
        CALLING_TIME,           //通话计时回调
        PLAY_SUCCESS,    //远程视频首次播放成功
        ;
    }
}
