/*
 * Static helpers keep the mail module's login identity and server base URL in CacheDoubleUtils,
 * under the keys "mail_user_info" and "server_url", so the values are read back from that cache on
 * each call. A lazily created singleton separately holds an in-memory mailbox list that callers
 * set, read and clear. RealInit reports whether the stored identity has both a chat server id and
 * an IM user name. getServerUrl(String) joins the stored base URL with a path, and
 * getAppThemeColor takes a color from whatever object the "/service/user" route resolves to.
 */
package zenmeto.cn.powerbabe.mail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.lang.reflect.Method;
import java.util.List;

import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.UserInfo;
import zenmeto.cn.powerbabe.mail.ui.activity.MyMailActivity;

public class MailApp {
    private static MailApp instance;
    private static final UserInfo defaultUserInfo = new UserInfo("1", "1");

    /**
     * Held only in memory on the singleton; it is null until setMailBoxCacheList runs and again
     * after clearMailBoxCacheList.
     */
    private List<MailBox> mailBoxCacheList;

    private MailApp() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MailApp getInstance() {
        if (instance == null) {
            synchronized (MailApp.class) {
                if (instance == null) {
                    instance = new MailApp();
                }
            }
        }
        return instance;
    }

    public static boolean RealInit() {
        // When nothing is cached under the key, the fresh UserInfo default is checked instead.
        UserInfo userInfo = (UserInfo) CacheDoubleUtils.getInstance().getSerializable("mail_user_info", new UserInfo());
        // True only when both fields are non-empty; TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(userInfo.getChatServerId()) || TextUtils.isEmpty(userInfo.getImUserName())) {
            return false;
        } else {
            return true;
        }
    }

    public static void cleanUserInfo() {
        CacheDoubleUtils.getInstance().put("mail_user_info", new UserInfo());
    }

    public static void updateUserInfo(UserInfo userInfo) {
        CacheDoubleUtils.getInstance().put("mail_user_info", userInfo);
    }

    public static void updateUserInfo(String chatServerId, String imUserName) {
        UserInfo userInfo = new UserInfo();
        userInfo.setChatServerId(chatServerId);
        userInfo.setImUserName(imUserName);
        MailApp.updateUserInfo(userInfo);
    }

    public static UserInfo getUserInfo() {
        return (UserInfo) CacheDoubleUtils.getInstance().getSerializable("mail_user_info", new UserInfo());
    }
    public static void setServerUrl(String url){
        CacheDoubleUtils.getInstance().put("server_url",url);
    }
    public static String getServerUrl(){
        // Returns the built-in default base URL until setServerUrl has stored one.
        return CacheDoubleUtils.getInstance().getString("server_url","http://mailserver.example/");
    }

    public static String getServerUrl(String url){
        String baseUrl = CacheDoubleUtils.getInstance().getString("server_url","http://mailserver.example/");
        if(baseUrl.endsWith("/")){
            if (url.startsWith("/")){
                return baseUrl.substring(0,baseUrl.length()-1)+url;
            }else {
                return baseUrl+url;
            }
        }else {
            if (url.startsWith("/")){
                return baseUrl+url;
            }else {
                return baseUrl+"/"+url;
            }
        }
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getMailBoxCacheList.
     */
    public void setMailBoxCacheList(List<MailBox> mailBoxCacheList) {
        this.mailBoxCacheList = mailBoxCacheList;
    }

    public List<MailBox> getMailBoxCacheList() {
        return mailBoxCacheList;
    }

    public void clearMailBoxCacheList() {
        mailBoxCacheList = null;
    }

    public static void startMyMail(Context context) {
        context.startActivity(new Intent(context, MyMailActivity.class));
    }

    // Reads the theme color reflectively from the user service; falls back to the default color.
    public static int getAppThemeColor() {
        try {
            // If the route yields null, obj.getClass() throws and the catch block falls back to
            // the default color.
            Object obj = ARouter.getInstance().build("/service/user").navigation();
            // Only methods declared on the concrete class are searched, not inherited ones. The
            // first one named getAppThemeColor is invoked with no arguments and must return a
            // color string for CommonUtils.parseColor.
            Method[] methods = obj.getClass().getDeclaredMethods();
            Method getTitleTextColorMethod = null;
            for (Method method : methods) {
                if ("getAppThemeColor".equals(method.getName())) {
                    getTitleTextColorMethod = method;
                    break;
                }
            }
            if (getTitleTextColorMethod != null) {
                getTitleTextColorMethod.setAccessible(true);
                String colorString = (String) getTitleTextColorMethod.invoke(obj);
                return CommonUtils.parseColor(colorString);
            }
            // The same fallback is returned when the method is absent or when any step above
            // throws.
            return -10716417;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -10716417;
    }

}
