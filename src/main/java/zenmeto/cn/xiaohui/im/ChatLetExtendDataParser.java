/*
 * Builds the JSON extension string or object attached to chatlet messages, using one shared
 * instance. Each builder sets create_time and mobile_create_time from the argument and
 * client_create_time from the current clock, then writes fixed type tags and, where given,
 * chatlet-data, request or response data and caller-supplied keys. A JSONException is only logged,
 * and the object built up to that point is still returned.
 */
package zenmeto.cn.xiaohui.im;

import com.lanvalor.xhcommonlib.utils.JSONUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLetExtendDataParser {
	private static String TAG = "ChatLetExtendDataParser";
	private static ChatLetExtendDataParser instance = new ChatLetExtendDataParser();

	public static ChatLetExtendDataParser getInstance(){
		return instance;
	}

	/**
	 * baseMap entries are written last at the top level, so they replace earlier keys; for example
	 * baseMap {"type":"X"} makes the final type "X". An empty or null map adds nothing.
	 */
	public String getComplexChatLetExtras(Long chatLetExtraCreateTime, Map<String, Object> reqMap,
										  String chatletId, String chatletName, Map<String, Serializable> baseMap) {
		JSONObject extension = new JSONObject();
		try {
			extension.put("create_time", chatLetExtraCreateTime);
			extension.put("client_create_time", System.currentTimeMillis());
			extension.put("mobile_create_time", chatLetExtraCreateTime);
			extension.put("data-type", "Chatlet");
			extension.put("type", "Chatlet");
			// chatlet-data is added only when an id is given; a null name then drops chatlet-name,
			// because putting a null value into a JSONObject removes that key.
			if (chatletId != null) {
				JSONObject chatletData = new JSONObject();
				chatletData.put("chatlet-id", chatletId);
				chatletData.put("chatlet-name", chatletName);
				extension.put("chatlet-data", chatletData);
			}
			if (reqMap != null && reqMap.size() != 0) {

				// reqMap is stored under request-data, converted by JSONUtil.getJSON rather than
				// merged at the top level.
				extension.put("request-data", JSONUtil.getJSON(reqMap));
			}

			if (baseMap != null && baseMap.size() != 0) {
				for (String key : baseMap.keySet()) {
					extension.put(key, baseMap.get(key));
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return extension.toString();
	}

	/**
	 * Unlike the complex builder, baseMap goes into request-data as one wrapped object instead of
	 * being merged at the top level, and a non-empty body is nested under data.
	 */
	public String getSimpleChatLetExtras(Long chatLetExtraCreateTime, JSONObject body, Map<String, Serializable> baseMap, String chatletId, String chatletName) {
		JSONObject extension = new JSONObject();
		try {
			extension.put("create_time", chatLetExtraCreateTime);
			extension.put("client_create_time", System.currentTimeMillis());
			extension.put("mobile_create_time", chatLetExtraCreateTime);
			extension.put("data-type", "chatlet/third-party");
			extension.put("type", "chatlet/third-party");
			if (chatletId != null) {
				JSONObject chatletData = new JSONObject();
				chatletData.put("chatlet-id", chatletId);
				chatletData.put("chatlet-name", chatletName);
				extension.put("chatlet-data", chatletData);
			}
			if(baseMap != null && baseMap.size() != 0) {
				extension.put("request-data", JSONObject.wrap(baseMap));
			}
			if (body != null && body.length() != 0) {
				extension.put("data", body);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return extension.toString();
	}

	public String getVoiceChatLetMsgExtras(Long chatLetExtraCreateTime, Map<String, Object> reqMap, Map<String, Serializable> baseMap) {
		JSONObject extension = getVoiceChatLetMsgJsonExtra(chatLetExtraCreateTime, reqMap, baseMap);
		return extension != null ? extension.toString() : "";

	}
	/**
	 * reqMap goes under response-data here, not request-data, and chatlet-data is always present
	 * with a fixed name and an empty id.
	 */
	public JSONObject getVoiceChatLetMsgJsonExtra(Long chatLetExtraCreateTime, Map<String, Object> reqMap, Map<String, Serializable> baseMap) {
		JSONObject extension = new JSONObject();
		JSONObject chatletData = new JSONObject();
		try {
			extension.put("create_time", chatLetExtraCreateTime);
			extension.put("client_create_time", System.currentTimeMillis());
			extension.put("mobile_create_time", chatLetExtraCreateTime);
			extension.put("data-type", "Chatlet");
			extension.put("type", "Chatlet");
			if (reqMap != null && reqMap.size() != 0) {
				extension.put("response-data", JSONUtil.getJSON(reqMap));
			}

			chatletData.put("chatlet-name", "语音消息");
			chatletData.put("chatlet-id", "");
			extension.put("chatlet-data", chatletData);

			if (baseMap != null && baseMap.size() != 0) {
				for (String key : baseMap.keySet()) {
					extension.put(key, baseMap.get(key));
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return extension;
	}

	/**
	 * Same as the string-returning complex builder but without request-data, returning the
	 * JSONObject so callers can add more keys before serializing.
	 */
	public JSONObject getComplexChatLetExtras(Long chatLetExtraCreateTime, String chatletId, String chatletName, Map<String, Serializable> baseMap) {
		JSONObject extension = new JSONObject();
		try {
			extension.put("create_time", chatLetExtraCreateTime);
			extension.put("client_create_time", System.currentTimeMillis());
			extension.put("mobile_create_time", chatLetExtraCreateTime);
			extension.put("data-type", "Chatlet");
			extension.put("type", "Chatlet");
			if (chatletId != null) {
				JSONObject chatletData = new JSONObject();
				chatletData.put("chatlet-id", chatletId);
				chatletData.put("chatlet-name", chatletName);
				extension.put("chatlet-data", chatletData);
			}
			if (baseMap != null && baseMap.size() != 0) {
				for (String key : baseMap.keySet()) {
					extension.put(key, baseMap.get(key));
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return extension;
	}
}
