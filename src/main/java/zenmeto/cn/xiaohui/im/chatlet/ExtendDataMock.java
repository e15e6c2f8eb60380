/*
 * Builds a sample chatlet message extension as a JSON string, with fixed request data, a response
 * holding a tip display block with one link, and chatlet data. Only the top-level chatlet-name
 * varies between calls.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Date;

import zenmeto.cn.xiaohui.utils.SystemTimeService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendDataMock {
	private static final String logTag = "ExtendDataMock";
	public static String getExtend() {
		JSONObject jsonObject = new JSONObject();
		Date now = new Date(SystemTimeService.getInstance().getAppccSystemTime());
		try {
			// chatlet-name holds the app system time in milliseconds from SystemTimeService, so
			// each call produces a different value.
			jsonObject.put("chatlet-name", now.getTime());
			jsonObject.put("data-type", "Chatlet");
			jsonObject.put("type", "Chatlet");
			JSONObject requestData = new JSONObject("{\"path\":\"zenmeto.chatlet.example.RedPocket/noticeGet\",\"timestamp\":\"2018-02-06T12\uFFFD\uFFFD20.153+08:00\",\"method\":\"GET\",\"chatlet-id\":\"41b37953-61b5-448e-8980-3dd8d4aab235\",\"type\":\"notice\"}");
			JSONObject responseBody = new JSONObject();
			JSONObject display = new JSONObject();
			display.put("content", "这个是提示");
			// The payload is stored as a JSON-formatted string, not a nested object, so a reader
			// must parse it a second time.
			display.put("payload", "{\"bizId\":\"e0e0f6be8a1d493aae77970279ce2e0c\"}");
			JSONArray jsonArray = new JSONArray();
			JSONObject linkOne = new JSONObject();
			linkOne.put("text","提示");
			linkOne.put("label","listPocket");
			jsonArray.put(linkOne);
			display.put("links",jsonArray);
			display.put("status", "Normal");
			display.put("type", "tip");

			responseBody.put("display", display);
			responseBody.put("text", "Done!");
			jsonObject.put("request-data", requestData);
			jsonObject.put("response-data", responseBody);
			JSONObject chatletData = new JSONObject("{\"chatlet-id\":\"41b37953-61b5-448e-8980-3dd8d4aab235\",\"chatlet-name\":\"积分红包\"}");
			jsonObject.put("chatlet-data", chatletData);
		} catch (JSONException e) {
			// On a JSONException the error is logged and the keys added before the failure are
			// still returned.
			Log.e(logTag, e.getMessage(), e);
		}
		return jsonObject.toString();
	}
}
