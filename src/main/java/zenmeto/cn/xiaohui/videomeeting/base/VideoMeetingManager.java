/*
 * Starts and binds MeetingService, then returns its service object through an ICallback.
 * bindMeetingService builds an intent carrying the web API and WebSocket URLs, starts the service
 * (in the foreground on Android O and later), and only then binds. It keeps a single static
 * ServiceConnection, and unbindMeetingService releases it. The URLs are static, so setter calls
 * apply to the next bindMeetingService call.
 */
package zenmeto.cn.xiaohui.videomeeting.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.BuildConfig;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.binder.MeetingBinder;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingBinder;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingListener;
import zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;

/**
 * ClassName: VideoMeetingManager
 * Interpret: 视频会议顶级接口类，通过该类可以开启视频会议Service服务，连接成功后会返回服务IBinder，用于会议操作
 */

public class VideoMeetingManager {

    public static final String LOG_TAG = "xhmeeting";     //视频会议日志拦截标签

    public static VideoMeetingManager instance;    //顶级接口类实例
    private static ServiceConnection meetingConnection;
    private Context context = null;

    /**
     * Evaluated once, at class initialization. A blank meeting API on the current chat server
     * falls back to BuildConfig.MEETING_API_URL.
     */
    private static String webApiUrl = StringUtils.isBlank(ChatServerService.getInstance().getCurrentChatServer().getMeetingApi()) ? BuildConfig.MEETING_API_URL : ChatServerService.getInstance().getCurrentChatServer().getMeetingApi();    //视频会议webApi请求目录
    private static String webSocketUrl = BuildConfig.WEB_SOCKET_URL;      //视频会议webSocket请求目录

    /**
     * Lazily creates the shared instance; its context field is filled in by bindMeetingService.
     */
    public static VideoMeetingManager getInstance() {
        if (instance == null) {
            instance = new VideoMeetingManager();
        }
        return instance;
    }

    /**
     * 设置视频会议请求的WebApiUrl
     *
     */
    public static void setWebApiUrl(String webApiUrl) {
        VideoMeetingManager.webApiUrl = webApiUrl;
    }

    /**
     * 设置视频会议请求的WebSocketUrl
     *
     */
    public static void setWebSocketUrl(String webSocketUrl) {
        VideoMeetingManager.webSocketUrl = webSocketUrl;
    }


    static private Intent buildServiceIntent(Context context) {
        Intent serverIntent = new Intent(context, MeetingService.class);
        // Returns null when the package manager cannot resolve MeetingService, and
        // bindMeetingService reports that as an error.
        if (context.getPackageManager().resolveService(serverIntent, PackageManager.GET_META_DATA) != null) {
            // If either URL is null, both extras take the fixed fallback pair. For example, after
            // setWebSocketUrl(null) a configured web API URL is replaced as well.
            if (webApiUrl != null && webSocketUrl != null) {
                serverIntent.putExtra("webApiUrl", webApiUrl);
                serverIntent.putExtra("webSocketUrl", webSocketUrl);
            } else {
                serverIntent.putExtra("webApiUrl", "https://meeting.fallback.example");
                serverIntent.putExtra("webSocketUrl", "wss://meeting.fallback.example/connection");
            }
            return serverIntent;
        }
        return null;
    }

    /**
     * 连接视频会议服务
     *
     * @param context
     * @param meetingListener
     * @param callback
     */
    public static void bindMeetingService(final Context context, final IMeetingListener meetingListener, final ICallback<IMeetingBinder> callback) {
        // Any null argument makes the call return without invoking the callback.
        if (context == null || meetingListener == null || callback == null) {
            return;
        }
        getInstance().context = context.getApplicationContext();
        Intent intent = buildServiceIntent(context);
        if (intent == null) {
            callback.onError(ICallback.RESULT.ERROR.getId(), context.getString(R.string.not_found_meeting_service));
            return;
        }
        ComponentName cname;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service is started before binding, so it keeps running after
            // unbindMeetingService.
            cname = context.startForegroundService(intent);
        } else {
            cname = context.startService(intent);
        }
        if (cname != null) {
            // Drops the previous connection so only one binding is held at a time.
            if (meetingConnection != null) {  //已经绑定过
                unbindMeetingService(context);
            }
            meetingConnection = new ServiceConnection() {
                /**
                 * 与服务器端交互的接口方法 绑定服务的时候被回调，在这个方法获取绑定Service传递过来的IBinder对象，通过这个IBinder对象，
                 * 实现宿主和Service的交互。
                 */
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    //获取MeetingService
                    MeetingBinder meetingBinder = (MeetingBinder) service;
                    // The binder is cast to MeetingBinder, so the service must be in the same
                    // process. The listener is registered before the callback receives the
                    // service.
                    if (meetingBinder != null) {
                        meetingBinder.addMeetingListener(meetingListener);
                        callback.onSuccess(ICallback.RESULT.SUCCESS.getId(), "", meetingBinder.getService());
                    }
                    MeetingLog.d(LOG_TAG, "onServiceConnected is successful!" + name.toString());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    MeetingLog.d(LOG_TAG, "onServiceDisconnected called:" + name.toString());
                }

            };

            //使用当前的Context去绑定Service，传入intent和ServiceConnection对象
            try {
                // The application context is used to bind, matching the context used by
                // unbindMeetingService. An exception here is caught, and the callback then hears
                // nothing.
                context.getApplicationContext().bindService(intent, meetingConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
            }
        } else {
            MeetingLog.d(LOG_TAG, "Meeting service not started.");
            // A failed start is delivered through onSuccess with the ERROR id and a null service,
            // not through onError.
            callback.onSuccess(ICallback.RESULT.ERROR.getId(), "Meeting service not started.", null);
        }
        return;
    }

    /**
     * 取消绑定视频会议服务
     *
     * @param context
     */
    public static void unbindMeetingService(Context context) {
        if (meetingConnection != null) {
            try {
                // The connection field is cleared even if unbinding throws, so a later bind does
                // not try to release it again.
                context.getApplicationContext().unbindService(meetingConnection);
            } catch (Exception e) {
            }
            meetingConnection = null;
        }
    }

    public Context getContext() {
        // Holds the application context stored by the most recent bindMeetingService, or null
        // before the first call.
        return context;
    }

}
