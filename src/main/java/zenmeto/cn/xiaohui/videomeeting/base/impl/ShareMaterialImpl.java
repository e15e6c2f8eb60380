/*
 * Keeps a local record of shared meeting materials and wraps the web API calls that list, share,
 * open and withdraw them. Material JSON objects are cached by their "id" in a map. A stack of
 * window ids records the order in which materials were opened, and getOpeningShareMaterial returns
 * the material on top. currentWindowId marks the window this client treats as active. Each remote
 * call builds the meeting service's base URL plus a fixed path, adds the common header and form
 * body plus any endpoint fields, then passes them to NetworkManager.postForm with the caller's
 * callback.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial;
import zenmeto.cn.xiaohui.videomeeting.base.manager.NetworkManager;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareMaterialImpl implements IShareMaterial, IDispose {

	public static final String MEETING_LOG_TAG = "xhmeeting";
	/**
	 * Supplies the web API base URL, common header and form body, the user name and the signal
	 * object that the delegating methods use.
	 */
	private MeetingServiceImpl meetingService;
	/**
	 * Null means no window is active. pushToOpenedList sets it; dispose and
	 * removeShareMaterialFromOpenedList (for the matching id) reset it to null.
	 */
	private String currentWindowId;

	/**
	 * Keyed by each material's "id" string. addShareMaterialToMap never replaces an entry, so the
	 * first object stored for an id is kept until that id is removed.
	 */
	private Map<String, JSONObject> shareMaterialMap = new HashMap<String, JSONObject>();
	/**
	 * Holds window ids with no duplicates, because pushToOpenedList removes an id before pushing
	 * it again. Index 0 is the oldest opened id and the top is the newest.
	 */
	private Stack<String> openedMaterialStack = new Stack<String>();

	public ShareMaterialImpl(MeetingServiceImpl meetingService) {
		super();
		currentWindowId = null;
		this.meetingService = meetingService;
	}

	/**
	 * A null argument is ignored. An object without an "id" makes getString throw; the exception
	 * is logged and nothing is stored. Adding a second object with an id already present leaves
	 * the first one in place.
	 */
	public void addShareMaterialToMap(JSONObject shareMaterial) {
		if (shareMaterial != null) {
			try {
				String id = shareMaterial.getString("id");
				if (!shareMaterialMap.containsKey(id)) {
					shareMaterialMap.put(id, shareMaterial);
				}
			} catch (JSONException e) {
				MeetingLog.e(MEETING_LOG_TAG, e);
			}
		}
	}

	@Override
	public void dispose() {
		// Clearing the active window first means isCurrentWindowActive returns false for every id
		// after disposal.
		setCurrentWindowActive(null);
		if (shareMaterialMap != null) {
			shareMaterialMap.clear();
		}
		if (openedMaterialStack != null) {
			openedMaterialStack.clear();
		}
	}

	@Override
	public void firstOpenProjectScreenMaterial(String outerId, ICallback<String> callback) {
		// Same request shape as every HTTP method here: base URL plus endpoint path, common
		// header, common form body, then postForm hands the response to callback.
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/share";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		// outerId is the only endpoint-specific field. Each of the three first-open calls differs
		// only in the path segment: screen, desktop or file.
		formBody.put("outerId", outerId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void fristOpenDesktopMaterial(String outerId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/desktop/share";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("outerId", outerId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void fristOpenFileMaterial(String outerId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/share";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("outerId", outerId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getMeetingInfo(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/get";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getMyShareDesktopList(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/desktop/list";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getMyShareFileList(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/list";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getMyShareFileListV2(String parCode, int all, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/list/v2";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		// The v2 file list always carries the user name, which the plain file list request does
		// not add.
		formBody.put("userName", meetingService.getUserName());
		// An empty or null parCode leaves the field out of the form entirely rather than sending
		// an empty value.
		if (!TextUtils.isEmpty(parCode)) {
			formBody.put("parCode", parCode);
		}
		// For public-version users, the join-company list is parsed as a JSON array. The first
		// element's "branchName" becomes pubCompanyName; if that key is absent, optString yields
		// an empty string. A parse failure or an empty array raises JSONException, which is
		// printed, and the request is still sent without pubCompanyName.
		if (UserService.getInstance().getCurrentUser().isPublicVersionEnable()) {
			String company = UserService.getInstance().getCurrentUser().getJoinCompanyList();
			try {
				JSONArray ary = new JSONArray(company);
				JSONObject companyObj = ary.getJSONObject(0);
				formBody.put("pubCompanyName", companyObj.optString("branchName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The int is sent as text, so all = 2 is posted as "2".
		formBody.put("all", "" + all);

		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getMyShareProjectScreenList(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/list";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public List<JSONObject> getOpenedShareMaterialList() {
		// Walks the stack from index 0 upward, so the list runs from oldest to newest opened. An
		// id with no map entry contributes a null element rather than being skipped.
		List<JSONObject> materialList = new ArrayList<JSONObject>();
		int size = openedMaterialStack.size();
		for (int i = 0; i < size; i++) {
			JSONObject shareMaterial = getShareMaterial(openedMaterialStack.get(i));
			materialList.add(shareMaterial);
		}
		return materialList;
	}

	@Override
	public JSONObject getOpeningShareMaterial() {
		// Returns null when nothing is open, or when the top id has no cached material.
		if (openedMaterialStack.size() > 0) {
			return getShareMaterial(openedMaterialStack.peek());
		}
		return null;
	}

	@Override
	public void getShareDesktopList(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/desktop/listshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getShareProjectScreenList(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/listshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void getShareFileList(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/listshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public JSONObject getShareMaterial(String windowId) {
		// Returns null for an unknown id, including a null id.
		if (shareMaterialMap.containsKey(windowId)) {
			return shareMaterialMap.get(windowId);
		} else {
			return null;
		}
	}

	@Override
	public void getShareQrcode(ICallback<String> callback) {
		// Forwards with a null shareId to the two-argument overload.
		getShareQrcode(null, callback);
	}

	public boolean isCurrentWindowActive(String windowId) {
		// Null-safe on both sides: with no active window, or with a null argument and a non-null
		// active window, the result is false.
		if (currentWindowId != null && currentWindowId.equals(windowId)) {
			return true;
		}
		return false;
	}

	@Override
	public void openShareQrcode(boolean switchOn, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/person/shareqr";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		// String.valueOf turns the flag into "true" or "false".
		formBody.put("share", String.valueOf(switchOn));
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public JSONObject popLastOpenedShareMaterial() {
		// Drops the top id, then returns the material now on top. For example, with [a, b, c] the
		// stack becomes [a, b] and b's material is returned. With one entry, or none, it returns
		// null.
		if (openedMaterialStack.size() == 0) {
			return null;
		} else {
			openedMaterialStack.pop(); //移除最后打开的资料
			int stackSize = openedMaterialStack.size();
			if (stackSize > 0) {
				return getShareMaterial(openedMaterialStack.peek()); //返回最后打开的资料
			}
			return null;
		}
	}

	/**
	 * Moves an already opened id to the top instead of duplicating it. For example, pushing a onto
	 * [a, b, c] gives [b, c, a]. The pushed id also becomes the active window.
	 */
	public void pushToOpenedList(String windowId) {
		if (openedMaterialStack.contains(windowId)) {
			openedMaterialStack.remove(windowId);
		}
		openedMaterialStack.push(windowId);
		setCurrentWindowActive(windowId);
	}

	@Override
	public void removeMyShareDesktopFromShareList(String windowId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/desktop/deleteshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("id", windowId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void removeMyShareFileFromShareList(String windowId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/deleteshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("id", windowId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void removeMyShareProjectScreenFromShareList(String windowId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/deleteshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("id", windowId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	/**
	 * Throws nothing outward: a material without "id" is logged. An empty id does nothing. The
	 * active window is cleared only if it is this id.
	 */
	public void removeShareMaterialFromOpenedList(JSONObject shareMaterial, boolean lostInterestInFuture) {
		try {
			String windowId = shareMaterial.getString("id");
			if (!TextUtils.isEmpty(windowId)) {
				if (isCurrentWindowActive(windowId)) {
					setCurrentWindowActive(null);
				}
				openedMaterialStack.remove(windowId);
				// Dropping the map entry lets a later addShareMaterialToMap store a fresh object
				// for the same id; otherwise the first cached object would be kept.
				if (lostInterestInFuture) {
					shareMaterialMap.remove(windowId);
				}
			}
		} catch (JSONException e) {
			MeetingLog.e(MEETING_LOG_TAG, e);
		}
	}

	@Override
	public void searchShareFileByKeyWord(String keyword, ICallback<String> callback) {
		// Reuses the v2 file list endpoint with a keyword, fixed all value and no parCode. The
		// company and userName fields are filled the same way as in getMyShareFileListV2.
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/list/v2";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		if (UserService.getInstance().getCurrentUser().isPublicVersionEnable()) {
			String company = UserService.getInstance().getCurrentUser().getJoinCompanyList();
			try {
				JSONArray ary = new JSONArray(company);
				JSONObject companyObj = ary.getJSONObject(0);
				formBody.put("pubCompanyName", companyObj.optString("branchName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		formBody.put("userName", meetingService.getUserName());
		formBody.put("all", "3");
		formBody.put("keyword", keyword);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public boolean sendDesktopGrantPrivilege(String to, String id, boolean obtain) {
		// Returns whatever the signal object's send returns, so false means the message was not
		// built or not handed to the web socket.
		return meetingService.getSignalImpl().sendDesktopGrantPrivilege(to, id, obtain);
	}

	@Override
	public boolean sendDesktopGrantPrivilegeResult(String to, String id, String messageId, boolean success) {
		return meetingService.getSignalImpl().sendDesktopGrantPrivilegeResult(to, id, messageId, success);
	}

	@Override
	public void sendMyShareDesktopToShareList(String windowId, ICallback<String> callback) {
		// The short form posts "now" as "false" through the three-argument overload.
		sendMyShareDesktopToShareList(windowId, false, callback);
	}

	@Override
	public void sendMyShareFileToShareList(String windowId, ICallback<String> callback) {
		sendMyShareFileToShareList(windowId, false, callback);
	}

	@Override
	public void sendMyShareProjectScreenToShareList(String windowId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/addshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("id", windowId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void sendScreenCloseLocal(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/closelocal";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void sendScreenShareLocal(ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/screen/sharelocal";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		// Screen sharing from this device always requests mode "webrtc".
		formBody.put("mode", "webrtc");
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void sendShareMaterial(String windowId, ICallback<String> callback) {
		// Only notifies the server. Local state such as currentWindowId and the opened stack is
		// changed separately through pushToOpenedList or setCurrentWindowActive.
		String url = meetingService.getWebApiUrl() + "/meeting/subject/person/setwindowactive";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("windowId", windowId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void sendShareMaterialInactive(String windowId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/person/set_window_inactive";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("windowId", windowId);
		NetworkManager.postForm(url, header, formBody, callback);
	}

	public void setCurrentWindowActive(String windowId) {
		currentWindowId = windowId;
	}

	public void getShareQrcode(String shareId, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/getShareQr";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void sendMyShareDesktopToShareList(String windowId, boolean multiOpen, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/desktop/addshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("id", windowId);
		// multiOpen maps to the form field "now": true becomes "true" and false becomes "false".
		formBody.put("now", multiOpen ? "true" : "false");
		NetworkManager.postForm(url, header, formBody, callback);
	}

	@Override
	public void sendMyShareFileToShareList(String windowId, boolean multiOpen, ICallback<String> callback) {
		String url = meetingService.getWebApiUrl() + "/meeting/subject/file/addshare";
		Map<String, String> header = meetingService.getCommonHeader();
		Map<String, String> formBody = meetingService.getCommonFormBody();
		formBody.put("id", windowId);
		formBody.put("now", multiOpen ? "true" : "false");
		NetworkManager.postForm(url, header, formBody, callback);
	}
}
