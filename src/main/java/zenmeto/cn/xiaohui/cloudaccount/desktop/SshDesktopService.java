/*
 * Fetches and changes the user's SSH desktop records on the chat server, and keeps the last full
 * list in a local key-value store for offline use. Every call builds a ChatServerRequest with the
 * current user token. A private handler then either parses the response into SshDesktop objects or
 * passes the server's code and message to the fail listener. list fills the cache, and
 * getCachedList and listPreferCached read it. Each successful add, edit, delete, batch delete or
 * share import clears it, so the next list goes back to the server. Parse failures inside success
 * handlers are reported as code -104.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SshDesktopService {
	private UserService userService;
	private KeyValueDao keyValueDao;
	
	public static interface ListListener {
		public void callback(List<SshDesktop> list);
	}
	
	public static interface GetListener {
		public void callback(SshDesktop ssh);
	}
	
	public static interface CountListener {
		public void callback(int count);
	}
	
	/**
	 * Key under which list() stores the raw JSON array of the last server list; getCachedList
	 * parses it back with getDesktopList.
	 */
	private static final String CACHE_KEY = "OFFLINE_SSH_DESKTOP_DATA_LIST";

	private static SshDesktopService instance;
	
	private SshDesktopService() {
		keyValueDao = KeyValueDao.getDao("ssh_desktop");
		userService = UserService.getInstance();
	}
	
	/**
	 * Creates the one shared instance on first call; the static batch-delete success handler
	 * reaches the cache through it.
	 */
	public static SshDesktopService getInstance() {
		if(instance == null) {
		     instance = new SshDesktopService();
		}
		return instance;
	}
	
	/**
	 * Sent as the username parameter only by listWithoutAllowShared and listWithoutShared; it
	 * stays null until setUsername is called.
	 */
	private String username;
	
	public void setUsername(String val) {
		username = val;
	}

	/**
	 * Loads a desktop shared through a uuid; fields are read from the top level of the response
	 * rather than from a data object as getDesktop does, and missing ones become empty strings, 0
	 * or false.
	 */
	public void getShareDesktop(String businessId, GetListener callback,
			BizFailListener failcallback) {
		ChatServerRequest
				.build()
				.url("/business/user/ssh/share/showfrom")
				.param("token", UserService.getInstance().getCurrentUserToken())
				.param("uuid", businessId)
				.success(rst -> {onGetShareDesktopSuccess(callback, rst);})
				.fail(rst -> onGetShareDesktopFail(failcallback, rst))
				.get();
	}
	
	private static void onGetShareDesktopSuccess(GetListener callback, JsonRestResponse rst) {
		SshDesktop desktop = new SshDesktop();
		desktop.setFromMobile(rst.optString("mobile"));
		desktop.setName(rst.optString("ssh_name"));
		desktop.setValidFrom(rst.optLong("valid_from"));
		desktop.setValidUntil(rst.optLong("valid_until"));
		desktop.setRemark(rst.optString("remark"));
		desktop.setAllowShare(rst.optBoolean("allow_share"));
		desktop.setSshId(rst.optString("ssh_id"));
		desktop.setFromNickName(rst.optString("nickname"));
		callback.callback(desktop);
	}
	
	private static void onGetShareDesktopFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}
	
	/**
	 * With no connection, the cached list (possibly empty) goes to the success callback at once
	 * and no request is made; otherwise the full list is fetched without username or filter
	 * parameters.
	 */
	public void list(ListListener successCallback, BizFailListener failCallback) {
		if(!XiaohuiApp.getApp().isConnected()) {
			successCallback.callback(getCachedList());
			return;
		}
		ChatServerRequest
				.build()
				.url("/business/user/ssh/list")
				.param("token", userService.getCurrentUserToken())
				.success(rst -> onListSuccess(successCallback, failCallback, rst))
				.fail(rst -> onListFail(failCallback, rst)).get();
	}
	
	/**
	 * Counts only what listWithoutShared returns (editable=true).
	 */
	public void countMyDesktop(final CountListener callback,
			BizFailListener failcallback) {
		listWithoutShared(rst -> onCountSuccess(callback, rst),
				failcallback);
	}
	
	private static void onCountSuccess(CountListener callback,
			List<SshDesktop> rst) {
		int size = rst.size();
		callback.callback(size);
	}
	
	/**
	 * Same list endpoint filtered by username and allow_share=true; the result is parsed but not
	 * cached.
	 */
	public void listWithoutAllowShared(ListListener listCallback, BizFailListener failcallback) {
		ChatServerRequest
				.build()
				.url("/business/user/ssh/list")
				.param("token", userService.getCurrentUserToken())
				.param("username", username)
				.param("allow_share", Boolean.TRUE)
				.success(rst -> onListWithoutAllowSharedSuccess(listCallback, failcallback, rst))
				.fail(rst -> onListWithoutAllowSharedFail(failcallback, rst)).get();
	}

	private static void onListWithoutAllowSharedFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private void onListWithoutAllowSharedSuccess(ListListener listCallback,
			BizFailListener failcallback, JsonRestResponse rst) {
		try {
			listCallback.callback(getDesktopList(rst.getJSONArray("data")));
		} catch (Exception e) {
			Log.e("ssh desktop",  "error when getting list from server. ", e);
			failcallback.callback(-104, "系统错误");
		}
	}
	
	/**
	 * Same list endpoint filtered by username and editable=true; countMyDesktop builds on it, and
	 * the result is not cached.
	 */
	public void listWithoutShared(ListListener listCallback, BizFailListener failcallback) {
		ChatServerRequest
				.build()
				.url("/business/user/ssh/list")
				.param("token",userService.getCurrentUserToken())
				.param("username", username)
				.param("editable", Boolean.TRUE)
				.success(rst -> onListWithoutSharedSuccess(listCallback, failcallback, rst))
				.fail(rst -> onListWithoutSharedFail(failcallback, rst)).get();
	}

	private static void onListWithoutSharedFail(BizFailListener failcallback,
			JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private void onListWithoutSharedSuccess(ListListener listCallback,
			BizFailListener failcallback, JsonRestResponse rst) {
		try {
			// getJSONArray throws when data is missing and getDesktopList throws when an item
			// lacks src_id; both land in the catch and are reported as -104.
			listCallback.callback(getDesktopList(rst.getJSONArray("data")));
		} catch (Exception e) {
			Log.e("ssh desktop", "error when getting list from server. ", e);
			failcallback.callback(-104, "系统错误");
		}
	}

	private static void onListFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private void onListSuccess(ListListener listCallback, BizFailListener failcallback, JsonRestResponse rst) {
		try {
			// Parsing runs before the save, so an array that fails to parse never replaces the
			// cache; only the raw array text is stored and it is parsed again on each
			// getCachedList.
			JSONArray listData = rst.getJSONArray("data");
			List<SshDesktop> list = getDesktopList(listData);
			keyValueDao.save(CACHE_KEY, listData.toString());
			listCallback.callback(list);
		} catch (Exception e) {
			Log.e("ssh desktop", "error when getting list from server. ", e);
			failcallback.callback(-104, "系统错误");
		}
	}

	/**
	 * Creates a desktop from name, ip, port, username and password; any id on the object is not
	 * sent.
	 */
	public void save(SshDesktop ssh, BizIgnoreResultListener callback,
			BizFailListener failcallback) {
		LogUtils.v("ssh desktop", "saving ..");
		ChatServerRequest
				.build()
				.url("/business/user/ssh/add")
				.param("token",userService.getCurrentUserToken())
				.param("name", ssh.getName())
				.param("ip", ssh.getIp())
				.param("port", ssh.getPort())
				.param("username", ssh.getUsername())
				.param("password", ssh.getPassword())
				.success(rst -> onSaveSuccess(callback, rst))
				.fail(rst -> onSaveFail(failcallback, rst)).get();
	}

	private static void onSaveFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private void onSaveSuccess(BizIgnoreResultListener callback,
			JsonRestResponse rst) {
		// The caller is notified before the cache is cleared, so a cache read made inside the
		// callback still sees the old list.
		callback.callback();
		clearCache();
	}

	/**
	 * Sends the caller's ssh_ids string unchanged as a POST; unlike the other requests here, both
	 * handlers are asked to run on the main thread, and the cache is not cleared afterwards.
	 */
	public void sortSsh(String ssh_ids, BizIgnoreResultListener callback,
			BizFailListener failcallback) {
		String token = userService.getCurrentUserToken();
		ChatServerRequest
				.build()
				.url("/business/user/ssh/sort")
				.param("token", token)
				.param("ssh_ids", ssh_ids)
				.successOnMainThread(true)
				.failOnMainThread(true)
				.success(rst -> onSortSuccess(callback, rst))
				.fail(rst -> onSortFail(failcallback, rst)).post();
	}

	private static void onSortFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private static void onSortSuccess(BizIgnoreResultListener callback,
			JsonRestResponse rst) {
		callback.callback();
	}

	/**
	 * Sends the same fields as save plus ssh_id, to the edit endpoint.
	 */
	public void update(SshDesktop ssh, BizIgnoreResultListener callback,
			BizFailListener failcallback) {
		LogUtils.v("ssh desktop", "save action begin....");
		ChatServerRequest
				.build()
				.url("/business/user/ssh/edit")
				.param("token", userService.getCurrentUserToken())
				.param("ssh_id", ssh.getId())
				.param("name", ssh.getName())
				.param("ip", ssh.getIp())
				.param("port", ssh.getPort())
				.param("username", ssh.getUsername())
				.param("password", ssh.getPassword())
				.success(rst -> onUpdateSuccess(callback, rst))
				.fail(rst -> onUpdateFail(failcallback, rst)).get();
	}

	private static void onUpdateFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private void onUpdateSuccess(BizIgnoreResultListener callback,
			JsonRestResponse rst) {
		callback.callback();
		clearCache();
	}

	public void deleteSshDesktops(List<String> sshIds,
			BizIgnoreResultListener callback, BizFailListener failcallback) {
		// A null or empty list returns at once, and neither callback is invoked.
		if (sshIds == null || sshIds.isEmpty()) {
			return;
		}
		// Joins the ids with commas, e.g. ["3", "7"] gives "3,7"; a comma is added only once ids
		// is non-empty.
		String ids = "";
		for (String sshId : sshIds) {
			if (!TextUtils.isEmpty(ids)) {
				ids = ids + ",";
			}
			ids = ids + sshId;
		}
		LogUtils.v("desktop", ids);
		String token = userService.getCurrentUserToken();
		// The body is sent with the JSON content type, while sortSsh posts its ssh_ids parameter
		// without setting one.
		ChatServerRequest
				.build()
				.url("/business/user/ssh/batchDel")
				.contentType(JsonRestRequest.jsonType)
				.param("token", token)
				.param("ssh_ids", ids)
				.success(rst -> onBatchDeleteSuccess(callback, rst))
				.fail(rst -> onBatchDeleteFail(failcallback, rst)).post();
	}

	private static void onBatchDeleteFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private static void onBatchDeleteSuccess(BizIgnoreResultListener callback,
			JsonRestResponse rst) {
		callback.callback();
		// The handler is static, so it clears the cache through the singleton, which is the same
		// store the instance handlers clear.
		getInstance().clearCache();
	}

	/**
	 * Loads one desktop in full, password included; a response without a data object is reported
	 * as -104.
	 */
	public void getDesktop(String sshId, GetListener callback,
			BizFailListener failcallback) {
		ChatServerRequest
				.build()
				.url("/business/user/ssh/get")
				.param("token",
						userService.getCurrentUserToken())
				.param("ssh_id", sshId)
				.success(rst -> {onGetDesktopSuccess(callback, failcallback, rst);})
				.fail(rst -> onGetDesktopFail(failcallback, rst))
				.get();
	}

	private static void onGetDesktopFail(BizFailListener failcallback,
			JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	private static void onGetDesktopSuccess(GetListener callback, BizFailListener failcallback,
			JsonRestResponse rst) {
		// the response carries the desktop password, so only the event is logged
		LogUtils.v("desktop", "desktop detail received");
		JSONObject data = rst.optJSONObject("data");
		if(data != null) {
			SshDesktop ssh = new SshDesktop();
			ssh.setId(String.valueOf(data.optInt("id")));
			ssh.setName(data.optString("name"));
			ssh.setIp(data.optString("ip"));
			ssh.setPort(data.optInt("port"));
			ssh.setUsername(data.optString("username"));
			ssh.setPassword(data.optString("password"));
			// src_id is read with optInt here, so a missing value becomes 0, whereas
			// getDesktopList fails on it.
			ssh.setSrcId(data.optInt("src_id"));
			ssh.setShareStatus(data.optInt("share_status", 0));
			ssh.setValidFrom(data.optLong("valid_from"));
			ssh.setValidUntil(data.optLong("valid_until"));
			ssh.setAllowShare(data.optBoolean("allow_share"));
			// The sharer's mobile and nickname are set only when a from object is present;
			// otherwise they keep SshDesktop's defaults.
			JSONObject from = data.optJSONObject("from");
			if(from!=null){
				ssh.setFromMobile(from.optString("mobile"));
				ssh.setFromNickName(from.optString("nickname"));
			}
			ssh.setRemark(data.optString("remark"));
			ssh.setEditable(data.optBoolean("editable"));
			callback.callback(ssh);
		}else{
			failcallback.callback(-104, "系统错误");
		}
	}

	private void onDeleteSuccess(BizIgnoreResultListener callback,
			JsonRestResponse rst) {
		callback.callback();
		clearCache();
	}

	private static void onDeleteFail(BizFailListener failcallback, JsonRestResponse rst) {
		failcallback.callback(rst.code(), rst.message());
	}

	public void delete(String sshId, BizIgnoreResultListener callback,
			BizFailListener failcallback) {
		LogUtils.v("ssh desktop", "delete action begin....");
		ChatServerRequest
				.build()
				.url("/business/user/ssh/delete")
				.param("token",userService.getCurrentUserToken())
				.param("ssh_id", sshId)
				.success(rst -> onDeleteSuccess(callback, rst))
				.fail(rst -> onDeleteFail(failcallback, rst)).get();
	}

	/**
	 * Converts a server array into desktops; null or empty input gives an immutable empty list, so
	 * callers must not add to the result.
	 */
	@NonNull
	public List<SshDesktop> getDesktopList(JSONArray listData)
			throws JSONException {
		if(listData == null || listData.length() == 0) {
			return Collections.emptyList();
		}
		List<SshDesktop> list;
		int len = listData.length();
		list = new ArrayList<>(len);
		for (int i = 0; i < len; i++) {
			SshDesktop ssh = new SshDesktop();
			JSONObject json = listData.getJSONObject(i);
			// The numeric id becomes a string, e.g. 42 gives "42", and a missing id gives "0".
			ssh.setId("" + json.optLong("id"));
			ssh.setName(json.optString("name"));
			ssh.setIp(json.optString("ip"));
			ssh.setPort(json.optInt("port"));
			ssh.setUsername(json.optString("username"));
			ssh.setPassword(json.optString("password"));
			// src_id is the one required field: getInt throws JSONException when it is missing or
			// not numeric, which aborts the whole list rather than skipping the item.
			ssh.setSrcId(json.getInt("src_id"));
			ssh.setShareStatus(json.optInt("share_status", 0));
			ssh.setValidFrom(json.optLong("valid_from"));
			ssh.setValidUntil(json.optLong("valid_until"));
			ssh.setRemark(json.optString("remark"));
			ssh.setAllowShare(json.optBoolean("allow_share"));
			JSONObject from = json.optJSONObject("from");
			if(from != null) {
				ssh.setFromMobile(from.optString("mobile"));
				ssh.setFromNickName(from.optString("nickname"));
			}
			ssh.setEditable(json.optBoolean("editable"));
			list.add(ssh);
		}
		return list;
	}
	
	/**
	 * Empties the key-value store opened as "ssh_desktop" in the constructor, which holds
	 * CACHE_KEY.
	 */
	public void clearCache() {
		keyValueDao.clear();
	}
	
	/**
	 * Adds the desktop shared under uuid to the user's own list and clears the cache on success,
	 * so the next list shows it.
	 */
	public void addShareDesktop(String  uuid, BizIgnoreResultListener callback, BizFailListener failcallback) {
		ChatServerRequest
			.build()
			.url("/business/user/ssh/share/addfrom")
			.param("token", UserService.getInstance().getCurrentUserToken())
			.param("uuid", uuid)
			.success(result ->onAddShareSuccess(callback,result))
			.fail(result -> onAddShareFail(failcallback,result))
			.get();
	}
	
	private void onAddShareSuccess(BizIgnoreResultListener callback, JsonRestResponse result) {
		callback.callback();
		clearCache();
	}

	private static void onAddShareFail(BizFailListener fail, JsonRestResponse result) {
		fail.callback(result.code(), result.message());
	}
	
	/**
	 * Returns the parsed cached list, or an empty list when nothing is stored or the stored text
	 * no longer parses, so it never returns null.
	 */
	public List<SshDesktop> getCachedList() {
		if(keyValueDao.has(CACHE_KEY)) {
			try {
				String content = keyValueDao.get(CACHE_KEY);
				JSONArray jsonArray = new JSONArray(content);
				return getDesktopList(jsonArray);
			} catch (Exception e) {
				// unreadable cache is treated as empty
			}
		}
		return Collections.emptyList();
	}
	/**
	 * Serves the cache when it holds at least one desktop; an empty cache, including a cached
	 * empty server list, falls back to list(), which itself returns the cache when offline.
	 */
	public void listPreferCached(ListListener listCallback, BizFailListener failcallback) {
		List<SshDesktop> cachedList = getCachedList();
		if(cachedList == null || cachedList.isEmpty()) {
			list(listCallback, failcallback);
		} else {
			listCallback.callback(cachedList);
		}
	}
}
