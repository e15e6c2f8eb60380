/*
 * Static helpers build the JSON extras string attached to an IM message. Each one writes the
 * caller's time into create_time and mobile_create_time, the device clock into client_create_time,
 * and the type into both type and data-type, then copies any baseData entries and stores the
 * payload under data. The variants differ in the payload form (a JSONObject, a raw string, or a
 * string plus a datax list) and in the extra offical flag. newMessageExtras instead reuses an
 * existing extras string and only refreshes its three time fields. A JSONException is logged, and
 * whatever was built so far is still returned.
 */
package zenmeto.cn.xiaohui.im.smack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  im消息脚手架，根据消息 extentdata字段解析
 */
public abstract class BaseExtendDataParser {
    /**
     * Tag used for every error log in this class.
     */
    private static String logTag = "BaseExtendDataParser";

    /**
     * 构建消息扩展属性
     *
     * @param createTime 消息创建时间
     * @param type 消息类型
     * @param data 扩展属性
     * @param baseData 添加一些其他信息到 extras
     */
    public static String getMessageExtras(Long createTime, String type, @NonNull JSONObject data, @Nullable Map<String, Serializable> baseData) {
        // baseData is copied after type and the time fields, so a baseData key such as "type"
        // overrides them. data is written last, so it wins over a "data" entry in baseData. Under
        // org.json put, a null map value removes that key.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("type", type);
            jobj.put("data-type", type);
            jobj.put("create_time", createTime);
            jobj.put("client_create_time", System.currentTimeMillis());
            jobj.put("mobile_create_time", createTime);
            if (baseData != null) {
                for (String key : baseData.keySet()) {
                    jobj.put(key, baseData.get(key));
                }
            }
            jobj.put("data", data);
        } catch (JSONException e) {
            LogUtils.e(logTag,e.getMessage());
        }
        return jobj.toString();
    }

    /**
     * 构建消息扩展属性
     *
     * @param baseData 添加一些其他信息到 extras
     * @param createTime
     * @param data 扩展属性
     * @param type
     */
    public static String getMessageExtras(Long createTime, String type, Map<String, Serializable> baseData, JSONObject data) {
        // Writes the same fields as the overload above in a different order. baseData can still
        // replace the time and type keys, but not data.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("create_time", createTime);
            jobj.put("mobile_create_time", createTime);
            jobj.put("client_create_time", System.currentTimeMillis());
            jobj.put("data-type", type);
            jobj.put("type", type);
            if (baseData != null) {
                for (String key : baseData.keySet()) {
                    jobj.put(key, baseData.get(key));
                }
            }
            jobj.put("data", data);
        } catch (JSONException e) {
            LogUtils.e(logTag,e.getMessage());
        }
        return jobj.toString();
    }
    /**
     *  与 getMessageExtras 的区别在 增加了 官方属性 "offical"
     */
    String getMessageExtrasOfficial(Long createTime, @NonNull JSONObject data, String type, @Nullable Map<String, Serializable> baseData) {
        // Unlike its siblings this is an instance method, so it needs an object of a concrete
        // subclass. offical is written after data and baseData, so it overrides any offical in
        // baseData. optBoolean gives false when data has no such key.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("type", type);
            jobj.put("data-type", type);
            jobj.put("create_time", createTime);
            jobj.put("client_create_time", System.currentTimeMillis());
            jobj.put("mobile_create_time", createTime);
            if (baseData != null) {
                for (String key : baseData.keySet()) {
                    jobj.put(key, baseData.get(key));
                }
            }
            jobj.put("data", data);
            jobj.put("offical", data.optBoolean("offical"));

        } catch (JSONException e) {
            LogUtils.e(logTag,e.getMessage());
        }
        return jobj.toString();
    }

    /**
     * 根据业务约定 返回扩展消息
     *
     * @param times 消息创建时间
     * @param type 消息类型
     * @param baseData 添加一些其他信息到 extras
     * @param data 业务数据
     * @param datax 逐个序列化后累加到 datax 字段
     */
    public static <T> String getMessageExtrasPlus(Long times, String type, Map<String, Serializable> baseData, String data, List<T> datax) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("create_time", times);
            jobj.put("mobile_create_time", times);
            jobj.put("client_create_time", System.currentTimeMillis());
            jobj.put("data-type", type);
            jobj.put("type", type);
            if (baseData != null) {
                for (String key : baseData.keySet()) {
                    jobj.put(key, baseData.get(key));
                }
            }
            // data is stored as a JSON string value and escaped, not parsed. A null data leaves "data"
            // out.
            jobj.put("data", data);
            // accumulate stores the first item as a plain object and turns the key into an array
            // from the second item on: one item gives "datax": {...}, two give "datax":
            // [{...},{...}]. Each item goes through Gson to a string and back into a JSONObject.
            // An item that doesn't serialize to an object throws, which ends the loop and keeps
            // the earlier items.
            if (!ListUtils.isEmpty(datax)) for (T item : datax) {
                jobj.accumulate("datax", new JSONObject(GsonUtil.gsonString(item)));
            }
        } catch (JSONException e) {
            LogUtils.e(logTag,e.getMessage());
        }
        return jobj.toString();
    }

    public static String getMessageExtrasPlus(Long times, String type, Map<String, Serializable> baseData, String data) {
        // Same as the datax overload, but without the list.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("create_time", times);
            jobj.put("mobile_create_time", times);
            jobj.put("client_create_time", System.currentTimeMillis());
            jobj.put("data-type", type);
            jobj.put("type", type);
            if (baseData != null) {
                for (String key : baseData.keySet()) {
                    jobj.put(key, baseData.get(key));
                }
            }
            jobj.put("data", data);
        } catch (JSONException e) {
            LogUtils.e(logTag,e.getMessage());
        }
        return jobj.toString();
    }


    /**
     *  创建一个 新的 扩展 属性
     * @param time 消息创建时间
     * @param extendData 原始扩展属性
     */
    public static JSONObject newMessageExtras(Long time, @NonNull String extendData) {
        // Any exception, such as malformed JSON, yields an empty object, never null. Example:
        // '{"type":"t","create_time":1}' with time 5 gives type t, create_time 5,
        // mobile_create_time 5 and client_create_time set to now.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extendData);
            jsonObject.put("create_time", time);
            jsonObject.put("client_create_time", System.currentTimeMillis());
            jsonObject.put("mobile_create_time", time);
        } catch (Exception e) {
            LogUtils.e(logTag,e.getMessage());
            return new JSONObject();
        }
        return jsonObject;
    }

}
