/*
 * Turns a push payload, a map of string values stored under the KEY_* constants, into an Android
 * Notification. buildNotification requires alert text and an application context, then resolves a
 * small icon. On API 11 and above it fills a Notification.Builder: it registers one notification
 * channel per process on API 26+ and applies big-text, inbox or big-picture style, priority,
 * category and a full-screen intent. Below API 11 it fills a bare Notification instead. Channel
 * creation and several newer-API calls go through reflection, and their failures are caught and
 * only reported. createContentView and configureLegacyNotification are empty package-private hooks
 * that the build path calls.
 */
package zenmeto.cn.xiaohui.push.custom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.JavaReflectionUtils;

import org.json.JSONObject;

/**
 * 默认的推送通知构建器
 */
public class DefaultPushNotificationBuilder implements PushNotificationBuilder {
    private static final String TAG = DefaultPushNotificationBuilder.class.getName();
    /**
     * Keys of the payload map. Every value is a string, and the numeric ones (alert type,
     * priority, badge count) go through Integer.parseInt, so non-numeric text throws
     * NumberFormatException out of buildNotification. The alert-type value is a
     * Notification.DEFAULT_* bitmask from -1 to 7.
     */
    public static final String KEY_ALERT_TYPE = "zenmeto.cn.xiaohui.localpush.ALERT_TYPE";
    public static final String KEY_BIG_PIC_PATH = "zenmeto.cn.xiaohui.localpush.BIG_PIC_PATH";
    public static final String KEY_AVATAR_URL = "zenmeto.cn.xiaohui.localpush.AVATAR_URL";
    public static final String KEY_LARGE_ICON_PATH = "zenmeto.cn.xiaohui.localpush.LARGE_ICON_PATH";
    public static final String KEY_NOTI_CATEGORY = "zenmeto.cn.xiaohui.localpush.NOTI_CATEGORY";
    /**
     * Expected range is -2..2. The same number picks both the channel importance and the builder
     * priority.
     */
    public static final String KEY_NOTI_PRIORITY = "zenmeto.cn.xiaohui.localpush.NOTI_PRIORITY";
    /**
     * The value must be a JSON object. Its values become inbox lines, ordered by key.
     */
    public static final String KEY_INBOX = "zenmeto.cn.xiaohui.localpush.INBOX";
    public static final String KEY_BIG_TEXT = "zenmeto.cn.xiaohui.localpush.BIG_TEXT";
    public static final String KEY_CONTENT_TITLE = "zenmeto.cn.xiaohui.localpush.NOTIFICATION_CONTENT_TITLE";
    public static final String KEY_ALERT = "zenmeto.cn.xiaohui.localpush.ALERT";
    public static final String KEY_BADGE_COUNT = "zenmeto.cn.xiaohui.localpush.BADGE_COUNT";
    /**
     * Only the exact lowercase string true turns this on. Any other value, including TRUE, leaves
     * it off.
     */
    public static final String KEY_IS_FULLSCREEN_INTENT = "zenmeto.cn.xiaohui.localpush.IS_FULLSCREEN_INTENT";

    public static final String APP_PREFIX = "xiaohui";

    /**
     * Static, so it is shared by every instance in the process. Once it is set, createChannel
     * returns true without rebuilding, so the priority and alert type of the first successful call
     * decide the channel's importance, lights, vibration and sound.
     */
    private static boolean channelCreated = false;

    /**
     * Forwards the id, name and description of the given channel to createChannel. It returns
     * false for a null channel or below API 26, and in that case the builder gets no channel id.
     */
    private boolean ensureChannel(NotificationChannel notificationChannel,int notificationPriority,int notificationAlertType) {
        if (null==notificationChannel){
            return false;
        }else {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26){
                return createChannel(notificationChannel.getId(), notificationChannel.getName(), notificationChannel.getDescription(), notificationPriority, notificationAlertType);
            }
            return false;
        }
    }

    /**
     * 创建自定义通知渠道
     */
    private boolean createChannel(String id, CharSequence name, String description, int notificationPriorityX, int notificationAlertTypeX) {
        if (channelCreated){
            LogUtils.v(TAG,"hasCreateNotificationChannel, no need create repeat!");
            return true;
        }
        //低于android 8 直接返回
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 26) {
            LogUtils.v(TAG,"Device rom SDK < 26, no need use notificationChannel!");
            return false;
        }
        if (null==PushGlobal.appContext) {
            Log.e(TAG,"ApplicationContext is null!");
            return false;
        }
        int targetSdkVersion = PushGlobal.appContext.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion < 26) {
            LogUtils.v(TAG,"targetSdkVersion < 26, no need use notificationChannel!");
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) PushGlobal.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null==notificationManager) {
            Log.e(TAG,"NotificationManager is null!");
            return false;
        }
        try {
            //创建渠道属性
            //IMPORTANCE_NONE              0     0       禁止通知
            //IMPORTANCE_MIN               1     1       禁止声音，状态栏无显示，通知栏折叠
            //IMPORTANCE_LOW               2     2       禁止声音，状态栏显示，通知栏折叠
            //IMPORTANCE_DEFAULT           3     3       有声音，状态栏显示，通知栏折叠
            //IMPORTANCE_HIGH              4     4       有声音，弹出在屏幕上面，可全屏显示
            //IMPORTANCE_MAX               5     5       紧急警报，方式更强，横幅显示
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Maps payload priority to channel importance: -2 to MIN, -1 to LOW, 1 to HIGH, 2 to
            // MAX. Zero and any other value keep IMPORTANCE_DEFAULT.
            switch (notificationPriorityX) {
                case -2:
                    importance = NotificationManager.IMPORTANCE_MIN; //禁止声音，状态栏无显示，通知栏折叠
                    break;
                case -1:
                    importance = NotificationManager.IMPORTANCE_LOW; //禁止声音，状态栏显示，通知栏折叠
                    break;
                case 1:
                    importance = NotificationManager.IMPORTANCE_HIGH; //有声音，弹出在屏幕上面，可全屏显示
                    break;
                case 2:
                    importance = NotificationManager.IMPORTANCE_MAX; //紧急警报，方式更强，横幅显示
                    break;
            }

            // The channel is built reflectively through its (String, CharSequence, int)
            // constructor. Its configuration calls go through JavaReflectionUtils.invoke with
            // explicit parameter types.
            Class notificationClazzA = Class.forName("android.app.NotificationChannel");
            Constructor notificationChannelConstructor = notificationClazzA.getConstructor(String.class, CharSequence.class, int.class);
            notificationChannelConstructor.setAccessible(true);
            Object notificationChannel = notificationChannelConstructor.newInstance(id, name, importance);
            if (notificationChannel==null){
                Log.e(TAG,"new notificationChannel fail, return");
                return false;
            }
            // Bits are tested against the alert-type mask. For example, 5 gives lights on (5 & 4 =
            // 4) and vibration off (5 & 2 = 0), while -1 turns both on.
            boolean enableLights = (notificationAlertTypeX & Notification.DEFAULT_LIGHTS) != 0;
            Boolean[] params = new Boolean[]{enableLights};
            Class[] classes = new Class[]{boolean.class};
            try {
                JavaReflectionUtils.invoke(notificationChannel,"enableLights", classes, params);
            } catch (Exception e) {
                Log.e(TAG,"enableLights fail:"+e.toString());
            }
            boolean enableVibration = (notificationAlertTypeX & Notification.DEFAULT_VIBRATE) != 0;
            params[0] = enableVibration;
            try {
                JavaReflectionUtils.invoke(notificationChannel,"enableVibration",classes,params);
            } catch (Exception e) {
                Log.e(TAG,"enableLights fail:"+e.toString());
            }
            String[] params4 = new String[]{description};
            Class[] classes4 = new Class[]{String.class};

            try {
                JavaReflectionUtils.invoke(notificationChannel,"setDescription",classes4,params4);
            } catch (Exception e) {
                Log.e(TAG,"enableLights fail:"+e.toString());
            }

            // The sound is the raw resource push_ring of the package returned by Cxt, with media
            // usage and music content type. If this step fails, the channel keeps its default
            // sound.
            try{
                String packageName = Cxt.get().getApplicationContext().getPackageName();
                Uri sound = Uri.parse("android.resource://" + packageName + "/raw/push_ring");
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                Class[] paramsClasses = new Class[]{Uri.class, AudioAttributes.class};
                Object[] objects = new Object[]{sound, attributes};
                JavaReflectionUtils.invoke(notificationChannel,"setSound",paramsClasses,objects);
            } catch (Exception e) {
                Log.e(TAG,"enableLights fail:"+e.toString());
            }

            // Registers the channel through NotificationManager.createNotificationChannel. Each
            // setter and this call have their own catch, so a failure in one only logs and the
            // later steps still run.
            Class[] paramsClasses = new Class[]{notificationClazzA};
            Object[] objects = new Object[]{notificationChannel};
            try {
                JavaReflectionUtils.invoke(notificationManager,"createNotificationChannel",paramsClasses,objects);
            } catch (Exception e) {
                Log.e(TAG,"createNotificationChannel fail:"+e.toString());
            }
            // Set even when an inner call above failed and logged, so later builds do not retry.
            channelCreated = true;
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            Log.e(TAG,"new NotificationChannel fail:"+e.toString());
            return false;
        } catch (NoSuchMethodException e) {
            Log.e(TAG,"new NotificationChannel fail:"+e.toString());
            return false;
        } catch (Throwable e) {
            Log.e(TAG,"new NotificationChannel fail:"+e.toString());
            return false;
        }
    }

    /**
     * Same as the two-argument form with no click intent, so the full-screen intent can never be
     * attached on this path.
     */
    @Override
    public Notification buildNotification(Map<String, String> data) {
        return buildNotification(data, null);
    }

    /**
     * Notification.Builder.getNotification() is deprecated since API version 16.
     */
    Notification getNotification(Notification.Builder builder) {
        // On API 16 and above build() is used; below that, the deprecated getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    /**
     * Reads every option from the map, each with a default when its key is absent. It returns null
     * when the alert text is empty or when no context or icon can be found.
     */
    @Override
    public Notification buildNotification(Map<String, String> data, PendingIntent clickIntent) {
        // PushGlobal.appLabel is the title whenever KEY_CONTENT_TITLE is absent.
        String title = PushGlobal.appLabel;
        // Missing, null or empty alert text ends the build here, before any other key is parsed.
        String alert = data.containsKey(KEY_ALERT) ? data.get(KEY_ALERT) : "";
        if (TextUtils.isEmpty(alert)) {
            Log.e(TAG, "No notification content to show. Give up.");
            return null;
        }

        if (data.containsKey(KEY_CONTENT_TITLE)) {
            title = data.get(KEY_CONTENT_TITLE);
        }

        // Several style keys may be present together. The later setStyle calls replace earlier
        // ones, so big picture wins over inbox, and inbox wins over big text.
        String bigTitle = data.containsKey(KEY_BIG_TEXT) ? data.get(KEY_BIG_TEXT) : "";
        String inboxStyle = data.containsKey(KEY_INBOX) ? data.get(KEY_INBOX) : "";
        int priority = data.containsKey(KEY_NOTI_PRIORITY) ? Integer.parseInt(data.get(KEY_NOTI_PRIORITY)) : 0;
        String category = data.containsKey(KEY_NOTI_CATEGORY) ? data.get(KEY_NOTI_CATEGORY) : "";
        boolean isFullScreenIntent = data.containsKey(KEY_IS_FULLSCREEN_INTENT) ? data.get(KEY_IS_FULLSCREEN_INTENT).equals("true") : false;
        String bigPicPath = data.containsKey(KEY_BIG_PIC_PATH) ? data.get(KEY_BIG_PIC_PATH) : "";
        int defaults = data.containsKey(KEY_ALERT_TYPE) ? Integer.parseInt(data.get(KEY_ALERT_TYPE)) : -1;
        int badgeCount = data.containsKey(KEY_BADGE_COUNT) ? Integer.parseInt(data.get(KEY_BADGE_COUNT)) : 0;
        // Anything outside -1..7 falls back to -1, which is DEFAULT_ALL. For example, 8 becomes
        // -1, and 3 stays as sound plus vibrate.
        if (defaults < -1 || defaults > 7) {
            defaults = -1;
        }
        if (null != PushGlobal.appContext) {
            // Icon lookup order is the drawable named jpush_notification_icon, then PushGlobal.notificationIcon,
            // then the application icon. If the last lookup fails, no notification is returned.
            int icon = PushGlobal.appContext.getResources().getIdentifier("jpush_notification_icon", "drawable", PushGlobal.appContext.getPackageName());
            // getIdentifier returns 0 when no drawable with that name exists, which triggers the
            // next lookup.
            if (icon == 0) {
                icon = PushGlobal.notificationIcon;

                if (icon == 0) {
                    try {
                        icon = PushGlobal.appContext
                                .getPackageManager()
                                .getApplicationInfo(PushGlobal.appContext.getPackageName(), 0).icon;
                        Log.w(TAG, "JPush.mPackageInconId == 0 ?, get icon from application info.");
                    } catch (Throwable tr) {
                        Log.w(TAG, "failed to get application info and icon.", tr);
                        return null;
                    }
                }
            }

            RemoteViews contentView = createContentView(alert, title);
            // Builder path on API 11 and above. The else branch near the end serves older devices.
            if (Build.VERSION.SDK_INT >= 11) {
                Notification.Builder notificationBuilder = new Notification.Builder(PushGlobal.appContext);
                notificationBuilder.setContentTitle(title)
                        .setContentText(alert)
                        .setNumber(badgeCount)
                        .setTicker(alert)
                        .setSmallIcon(icon);
                // ensureChannel runs on every build, but after the first success createChannel
                // returns early. The channel id is set only when the channel exists and the device
                // is on API 26+.
                NotificationChannel imMsgNotificationChannel = NotificationNewChannelManager.getImMsgNotificationChannel();
                if(ensureChannel(imMsgNotificationChannel,priority,defaults) && Build.VERSION.SDK_INT >= 26){
                    try {
                        // Called reflectively. A failure only prints the stack trace and the
                        // notification is built without a channel id.
                        JavaReflectionUtils.invoke(notificationBuilder,"setChannelId",new Class[]{String.class},new String[]{imMsgNotificationChannel.getId()});
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    if (!TextUtils.isEmpty(bigTitle)) {
                        Notification.BigTextStyle style = new Notification.BigTextStyle();
                        style.bigText(bigTitle);
                        notificationBuilder.setStyle(style);
                    }
                    if (!TextUtils.isEmpty(inboxStyle)) {
                        Notification.InboxStyle style = new Notification.InboxStyle();
                        try {
                            // Values are ordered by key string, not by number. For example,
                            // {"2":"b","1":"a"} gives lines a then b and the summary " + 2 new
                            // messages". A parse error still sets an empty inbox style.
                            JSONObject inbox = new JSONObject(inboxStyle);
                            Iterator<String> it = inbox.keys();
                            TreeMap<String, String> treeMap = new TreeMap<String, String>();
                            while (it.hasNext()) {
                                String key = it.next();
                                treeMap.put(key, inbox.optString(key));
                            }
                            for (String val : treeMap.values()) {
                                style.addLine(val);
                            }
                            style.setSummaryText(" + " + inbox.length() + " new messages");
                        } catch (Throwable t) {
                            Log.e(TAG, "Set inbox style error: " + t.getMessage());
                        }
                        notificationBuilder.setStyle(style);
                    }
                    if (!TextUtils.isEmpty(bigPicPath)) {
                        Log.w(TAG, "Set notification BPS with picture path:" + bigPicPath);
                        try {
                            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                            // decodeFile returns null for an unreadable path, and that null is
                            // passed to bigPicture. An OutOfMemoryError or exception here keeps
                            // whatever style was set before.
                            Bitmap bitmap = BitmapFactory.decodeFile(bigPicPath);
                            style.bigPicture(bitmap);
                            notificationBuilder.setStyle(style);
                        } catch (OutOfMemoryError e) {
                            Log.e(TAG, "Create bitmap failed caused by OutOfMemoryError.");
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.e(TAG, "Create big picture style failed.");
                            e.printStackTrace();
                        }
                    }

                    // Zero leaves the builder's default untouched. Values outside -2..2 are set
                    // explicitly to PRIORITY_DEFAULT.
                    if (priority != 0) {
                        if (priority == 1) {
                            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                        } else if (priority == 2) {
                            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                        } else if (priority == -1) {
                            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
                        } else if (priority == -2) {
                            notificationBuilder.setPriority(Notification.PRIORITY_MIN);
                        } else {
                            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                        }
                    }

                    if (!TextUtils.isEmpty(category)) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            try {
                                // setCategory is looked up reflectively on Notification.Builder,
                                // and any failure only prints the stack trace.
                                Class buildClazz = Class.forName("android.app.Notification$Builder");
                                Method m = buildClazz.getDeclaredMethod("setCategory", String.class);
                                m.invoke(notificationBuilder, category);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, "Device rom SDK < 21, can not set notification category!");
                        }
                    }

                    // clickIntent is used only here. It is never set as the content intent, so
                    // taps rely on whatever the caller attaches later.
                    if (isFullScreenIntent && Build.VERSION.SDK_INT >= 29) {
                        notificationBuilder.setFullScreenIntent(clickIntent, true);
                    }
                }

                // A non-null custom view replaces the standard title and text layout. With the
                // base createContentView it is always null, so the default view is used.
                if (null != contentView) {
                    notificationBuilder.setContent(contentView);
                } else {
                    Log.w(TAG, " Use default notification view! ");
                }

                // Applied last, so the sound, vibration and light bits are taken from the clamped
                // alert type.
                notificationBuilder.setDefaults(defaults);
                return getNotification(notificationBuilder);
            } else {
                // Legacy path: the constructor takes icon, ticker text and the current time. Badge
                // count, styles, priority, category and channel are not applied here.
                Notification notification = new Notification(icon, alert, System.currentTimeMillis());
                // Hook runs before defaults and content are set, so anything it sets for defaults
                // or contentView is overwritten.
                configureLegacyNotification(notification);
                notification.defaults = defaults;

                // The title is null when KEY_CONTENT_TITLE is present with a null value. The
                // legacy path then falls back to PushGlobal.appLabel.
                if (null == title) {
                    title = PushGlobal.appLabel;
                }

                if (null != contentView) {
                    notification.contentView = contentView;
                } else {
                    Context context = PushGlobal.appContext;
                    try {
                        // setLatestEventInfo is called reflectively with a null PendingIntent. If
                        // the lookup or call fails, the notification is still returned without
                        // title and text.
                        Class clazz = Class.forName("android.app.Notification");
                        Method m = clazz.getDeclaredMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                        m.invoke(notification, context, title, alert, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return notification;
            }

        } else {
            Log.e(TAG, "Can't find valid context when build notification.");
            return null;
        }
    }


    /**
     * 自定义builder
     *
     * @param alert 通知内容
     * @param title 通知标题
     * @return 通知视图
     */
    RemoteViews createContentView(String alert, String title) {
        return null;
    }

    /**
     * Empty hook called only on the pre-API-11 path, right after the Notification is constructed.
     */
    void configureLegacyNotification(Notification notification) {
    }

    @Override
    public String toString() {
        return "";
    }
}
