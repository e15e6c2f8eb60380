/*
 * Fetches trial system desktops from the chat server and adds a chosen one to the current user's
 * account, reporting results through callbacks. Each request reads the user token from UserService
 * at call time, and the request builder's success and fail hooks pass the response to private
 * deliver helpers. For the list request the response's "data" array is turned into
 * ExperienceDesktop objects before the success listener sees it. Failures hand the response code
 * and message straight through. One shared instance is created lazily.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceDesktopService {
	private static final String logTag = ExperienceDesktopService.class.getName();
	/**
	 * Declared volatile so the double-checked lock in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile ExperienceDesktopService instance;


	private ExperienceDesktopService() {
	}

	interface ExperienceDesktopListener {
		void callback(List<ExperienceDesktop> desktops);
	}

	/**
	 * Builds one ExperienceDesktop per array element from id, name, valid_from and valid_until; a
	 * null or empty array yields an empty list. A JSONException ends the loop and is only logged,
	 * so the result holds the elements parsed before the bad one: with four elements where element
	 * 2 lacks "id", elements 0 and 1 are returned.
	 */
	private List<ExperienceDesktop> parseDesktops(JSONArray dataJson) {
		List<ExperienceDesktop> desktopList = new ArrayList<>();
		try {
			if (dataJson != null && dataJson.length() > 0) {
				for (int i = 0; i < dataJson.length(); i++) {
					ExperienceDesktop desktop = new ExperienceDesktop();
					JSONObject deskJson = dataJson.getJSONObject(i);
					desktop.setId(deskJson.getInt("id"));
					desktop.setName(deskJson.getString("name"));
					desktop.setValidFrom(deskJson.getLong("valid_from"));
					desktop.setValidUntil(deskJson.getLong("valid_until"));
					desktopList.add(desktop);
				}
			}
		} catch (JSONException e) {
			Log.e(logTag, e.getMessage(), e);
		}
		return desktopList;
	}

	private void deliverDesktopList(ExperienceDesktopListener successListener, JsonRestResponse response) {
		// Whatever optJSONArray gives back, including null, goes to parseDesktops, which maps null
		// to an empty list, so the listener gets a list even when "data" is absent.
		JSONArray dataJson = response.optJSONArray("data");
		List<ExperienceDesktop> desktopList = parseDesktops(dataJson);
		successListener.callback(desktopList);
	}

	private static  void deliverFailure(BizFailListener failListener, JsonRestResponse response) {
		failListener.callback(response.code(), response.message());
	}

	public static ExperienceDesktopService getInstance(){
		if(instance == null){
			synchronized (ExperienceDesktopService.class){
				if(instance == null){
					instance = new ExperienceDesktopService();
				}
			}
		}
		return instance;
	}

	/**
	 * Sends a GET with the token and the requested count num; the success listener may receive an
	 * empty list.
	 */
	void requireSysDesktops(int num, ExperienceDesktopListener successListener, BizFailListener failListener) {
		ChatServerRequest.build().url("/business/sys/desktop/require").
				param("token", UserService.getInstance().getCurrentUserToken()).
				param("num", num).
				success(response -> deliverDesktopList(successListener, response)).
				fail(response -> deliverFailure(failListener, response)).get();
	}
    private static void deliverAddSuccess(BizIgnoreResultListener successListener, JsonRestResponse response) {
		successListener.callback();
	}

	private static void deliverAddFailure(BizFailListener failListener, JsonRestResponse response) {
		failListener.callback(response.code(), response.message());
	}
	/**
	 * Sends a POST with the token and the system desktop id; the success response body is not
	 * read, so only the no-argument callback fires.
	 */
	void addSysDesktop(String sysDesktopId, BizIgnoreResultListener successListener, BizFailListener failListener) {
		ChatServerRequest.build().url("/business/user/desktop/addsys").
				param("token", UserService.getInstance().getCurrentUserToken()).
				param("sys_desktop_id", sysDesktopId).
				success(response -> deliverAddSuccess(successListener, response)).
				fail(response -> deliverAddFailure(failListener, response)).post();
	}
}
