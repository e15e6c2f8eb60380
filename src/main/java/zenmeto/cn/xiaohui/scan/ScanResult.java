/*
 * Parses one scanned string into a flat map of the raw text, stored under "url", plus every query
 * parameter of the text read as a URI. Handlers read that map through getParams and getParam, or
 * test the "T" type code with isType and inType. isTimeValid checks the "t" timestamp for
 * freshness against the time from SystemTimeService and answers through one of two callbacks. The
 * constants name the query keys and the type codes that handlers switch on.
 */
package zenmeto.cn.xiaohui.scan;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class ScanResult {
    public final static String KEY_SCAN_KEY = "k";
    public final static String KEY_TIME = "t";
    public final static String KEY_TYPE = "T";
    public final static String KEY_VERSION = "v";
    /**
     * KEY_S_O and KEY_S_P are both "s", so they read the same map entry.
     */
    public final static String KEY_S_O = "s";
    public final static String KEY_POID = "poid";
    public final static String KEY_S_P = "s";
    public final static String KEY_A = "a";
    public final static String KEY_P = "p";
    public final static String SCHEME_HTTP = "http";
    public final static String SCHEME_HTTPS = "https";
    public final static String KEY_URL = "url";
    public final static String SCHEME_NDB = "ndb";

    /**
     * These share values with TYPE_1 to TYPE_4, so isType cannot tell the two sets apart.
     */
    public final static String TYPE_1_B = "1";
    public final static String TYPE_2_B = "2";
    public final static String TYPE_3_B = "3";
    public final static String TYPE_4_B = "4";



    //接入电力无线网
    public final static String TYPE_1 = "1";
    //登录网站账号（共享）
    public final static String TYPE_2 = "2";
    //登录共享桌面账号（共享）
    public final static String TYPE_3 = "3";
    //共享加密电脑（共享）
    public final static String TYPE_4 = "4";
    //共享本地应用（共享）
    public final static String TYPE_5 = "5";
    //共享应用（共享）
    public final static String TYPE_6 = "6";
    //绑定应用D版
    public final static String TYPE_7 = "7";
    //个人设备登录网站
    public final static String TYPE_8 = "8";
    //找人
    public final static String TYPE_9 = "9";
    //临时账号
    public final static String TYPE_10 = "10";
    public final static String TYPE_11 = "11";
    public final static String TYPE_12 = "12";
    //添加管理的本地桌面
    public final static String TYPE_13 = "13";
    //基于VNC的点点鱼
    public final static String TYPE_14 = "14";
    //添加基于ssh的普通连接
    public final static String TYPE_15 = "15";
    public final static String TYPE_16 = "16";
    //添加基于VNC的问题原因反馈
    public final static String TYPE_17 = "17";
    //第三方授权
    public final static String TYPE_18 = "18";
    public final static String TYPE_19 = "19";
    public final static String TYPE_20 = "20";
    //添加500元免费体验
    public final static String TYPE_22 = "22";
    //开启协同
    public final static String TYPE_23 = "23";
    //添加基于VNC视频会议点播
    public final static String TYPE_24 = "24";
    //强制跳转页面
    public final static String TYPE_25 = "25";
    //web  vnc
    public final static String TYPE_26 = "26";
    //基于ssh,vnc新的登录流程
    public final static String TYPE_27 = "27";
    //桌面登录加载
    public final static String TYPE_28 = "28";
    //同步外部企业通讯录
    public final static String TYPE_30 = "30";
    //转账（点点钱包）
    public final static String TYPE_31 = "31";
    //wxp://(点点钱包)
    public final static String TYPE_32 = "32";
    //https://payapp.weixin.qq.com
    public final static String TYPE_33 = "33";
    //10b scanToOperation
    public final static String TYPE_10_B = "10";
    //绿地每日任务
    public final static String TYPE_34 = "34";
    //发起扫码
    public final static String TYPE_35 = "35";
    //扫码接受任务
    public final static String TYPE_36 = "36";
    //扫码共享任务
    public final static String TYPE_37 = "37";
    //基于VNC的视频会议点播
    public final static String TYPE_41 = "41";
    // 临时二维码登录小慧
    public final static String TYPE_42 = "42";
    public final static String TYPE_38 = "38";
    public final static String TYPE_39 = "39";
    //无网已连接ssh客户端判断是注册绑定还是快速提交
    public final static String TYPE_40 = "40";
    //添加共享视频会议
    public final static String TYPE_47 = "47";
    //共享vmware
    public final static String TYPE_50 = "50";
    //可以无限使用的指定vmware
    public final static String TYPE_55 = "55";
    //VIP使用的不限制时间的vmware
    public final static String TYPE_56 = "56";

    /**
     * 30 * 60 * 1000 = 1,800,000; isTimeValid compares the age of "t" against this.
     */
    private final static Long VALID_DURATION_MS = 30*60*1000L;

    private final SystemTimeService systemTimeService = SystemTimeService.getInstance();
    /**
     * Holds one value per key. A query parameter named "url" overwrites the raw text, because
     * parsing stores the raw text first.
     */
    private final Map<String, String> params = new ArrayMap<>();

    public ScanResult(String result) throws ScanException {
        parseParams(result);
    }

    private void parseParams(String result) throws ScanException {
        // Stored before parsing, so any text that parses, even one with no query, still yields a
        // map with at least this entry.
        params.put(KEY_URL, result);
        Log.d(TAG, "scanQrcode result=" +  result);
        try {
            Uri uri = Uri.parse(result);
            // Uri.getQueryParameterNames throws UnsupportedOperationException for opaque URIs such
            // as "mailto:x". The catch below turns that into ScanException, so the constructor
            // fails. For a key repeated in the query, getQueryParameter keeps only its first
            // value.
            for(String key: uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception ignored) {
            throw new ScanException();
        }

    }

    private static final String TAG = "ScanResult";

    public String getParam(String key) {
        return params.get(key);
    }
    /**
     * Returns the live map rather than a copy, so a caller's changes are seen by every later
     * getter on this object.
     */
    public Map<String,String> getParams(){
        return this.params;
    }

    public String getType() {
        return params.get(KEY_TYPE);
    }

    /**
     * An empty list gives false. Once a match is found, the short-circuit || stops calling isType.
     * Example: "T" = "5" with the list ["1", "5"] gives false, then true.
     */
    public boolean inType(List<String> type) {
        boolean flag = false;
        for (String t : type) {
            flag = flag ||
                    isType(t);
        }
        return flag;
    }

    /**
     * A code with no "T" or no "t" counts as fresh. Otherwise it is fresh only while the current
     * time minus "t" is under VALID_DURATION_MS. Example: t = 1000 and time = 1,801,000 give
     * 1,800,000, which is not under the limit, so invalid. A "t" later than now gives a negative
     * age, which counts as valid. A non-numeric "t" counts as invalid.
     */
    public void isTimeValid(TimeValidListener valid, TimeInvalidListener invalid) {
        if (!params.containsKey(KEY_TYPE)) {
            valid.callback();
        } else if (!params.containsKey(KEY_TIME)) {
            valid.callback();
        } else {
            long time = systemTimeService.getAppccSystemTime();
            try {
                if (time - Long.parseLong(params.get(KEY_TIME)) < VALID_DURATION_MS) {
                    valid.callback();
                } else {
                    invalid.callback();
                }
            } catch (NumberFormatException ignored) {
                invalid.callback();
            }
        }
    }

    public boolean isType(String type) {
        // The emptiness check keeps a null argument from throwing, and stops an empty argument
        // from matching an empty "T" value.
        return (!TextUtils.isEmpty(type)) && (type.equals(params.get(KEY_TYPE)));
    }

    @Override
    public String toString() {
        return "ScanResult{" +
                "params=" + params +
                ", systemTimeService=" + systemTimeService +
                '}';
    }

    /**
     * Exactly one of the two listeners is called per isTimeValid call.
     */
    interface TimeValidListener {
        void callback();
    }

    interface TimeInvalidListener {
        void callback();
    }
}
