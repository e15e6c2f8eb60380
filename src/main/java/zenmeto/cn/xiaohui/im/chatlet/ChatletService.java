/*
 * Loads and caches the chatlet lists offered in a chat. Complex chatlets with native views come
 * from AccessDescriptorService, while the simple list is fetched by a POST to the chat server and
 * its data object is stored as JSON per IM user in a key-value store. getAllChatkits merges the
 * two, appending cached simple chatlets only when the first complex entry has chat scope 0.
 * Lookups by id search these results, and a miss in getSimpleChatletBeanById starts a background
 * chain of request, caching, AccessDescriptorService call, map building and main-thread post whose
 * outcome is discarded. Callers go through the lazily created singleton, and every load first
 * needs a login token and a network connection.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.ChatkitViewBean;
import zenmeto.cn.xiaohui.im.bean.AccessDescriptorServiceBean;
import zenmeto.cn.xiaohui.im.bean.UserChatletListDataBean;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatletService {
	private static String logTag = "ChatletService";
	private static volatile ChatletService instance;
	private  UserService userService;
	/**
	 * Entries are keyed by cacheKeyFor, so each IM user has a separate saved list in this store.
	 */
	private KeyValueDao chatletListDao = KeyValueDao.getDao("chatletlist");
	private String cacheKeyPrefix = "chatlist_key";


	private ChatletService(){
		userService = UserService.getInstance();
	}
	/**
	 * Double-checked locking: the volatile field makes the instance built inside the lock visible
	 * to threads that read it without taking the lock.
	 */
	public static ChatletService getInstance(){
		if (instance == null){
			synchronized(ChatletService.class){
				if (instance == null){
					instance = new ChatletService();
				}
			}
		}
		return  instance;
	}

	public void clearCache(){
		chatletListDao.clear();
	}
	public List<ChatkitViewBean> getAllChatkits(ChatType targetType){
		List<ChatkitViewBean> complexChatletWithNativeViews = AccessDescriptorService.getInstance().getComplexChatletWithNativeViews(targetType);
		// A null or empty result from AccessDescriptorService is returned as is. When the first
		// entry has chat scope 0, the cached simple chatlets are appended to that same list
		// object, so the list AccessDescriptorService returned is modified in place.
		if (complexChatletWithNativeViews != null && complexChatletWithNativeViews.size() > 0){
			if (complexChatletWithNativeViews.get(0).getChatScope() == 0){
				complexChatletWithNativeViews.addAll(loadCachedChatlets());
			}
		}
		return  complexChatletWithNativeViews;

	}


	public ChatkitViewBean getCachedChatkitViewBean (String chatId){
		// Searches the complex chatlets for every target type, plus the cached simple ones when
		// the scope-0 rule applies; the first id match wins.
		ChatkitViewBean foundViewBean = findChatletById(chatId, getAllChatkits(null));
		if (foundViewBean != null){
			return  foundViewBean;
		}
		return null;
	}
	public @Nullable SimpleChatletViewBean getSimpleChatletBeanById(String chatletId){
		SimpleChatletViewBean specialId = null;

		// Only the cached simple list is searched here; a match that is not a
		// SimpleChatletViewBean counts as not found.
		ChatkitViewBean foundViewBean = findChatletById(chatletId, loadCachedChatlets());
		if (foundViewBean != null && foundViewBean instanceof  SimpleChatletViewBean){
			specialId = (SimpleChatletViewBean)foundViewBean;
		}
		if (specialId == null){
			// not cached locally: trigger a lookup whose results are ignored
			resolveChatletById(chatletId, chatletViewBean -> Nil.doNothing(chatletViewBean), () -> Nil.doNothing(), ChatletFailListener.INSTANCE);
		}
		// Returns at once without waiting for the lookup, so an uncached id yields null here even
		// if the lookup later finds it.
		return  specialId;
	}
	private void resolveChatletById(String chatletId,GetChatletListener getChatletListener,BizIgnoreResultListener failMethodListener,BizFailListener failListener){
		// A cached hit is posted to the main thread, the same thread the map path reaches through
		// postMain, so the listener runs there on both paths.
		ChatkitViewBean cachedChatkitViewBean = getCachedChatkitViewBean(chatletId);
		if (cachedChatkitViewBean != null){
			XiaohuiApp.getApp().postMain(()-> {
				getChatletListener.callback(cachedChatkitViewBean);
			});
			return;
		}
		// On a miss the chain is fetchChatletMap, then fetchChatletList, then requestChatletList;
		// a request failure goes straight to failListener.
		getInstance().fetchChatletMap(mapedChatlets -> lookupChatletInMap(chatletId, getChatletListener, failMethodListener, mapedChatlets), failListener);
	}

	private static void lookupChatletInMap(String chatletId,GetChatletListener getChatletListener,BizIgnoreResultListener failMethodListener,Map<String, ChatkitViewBean> mapedChatlets) {
		ChatkitViewBean chatletViewBean;
		// A null id is treated as a miss without a map lookup, and any miss calls
		// failMethodListener instead of the result listener.
		chatletViewBean = chatletId == null ? null : mapedChatlets.get(chatletId);
		if (chatletViewBean != null) {
			getChatletListener.callback(chatletViewBean);
		} else {
			failMethodListener.callback();
		}
	}
	private  @Nullable ChatkitViewBean findChatletById(String chatletId,List<ChatkitViewBean> chatlets){
		if (chatlets != null) {
			for (ChatkitViewBean chatkitViewBean : chatlets) {
				// Objects.equals lets a null id match a bean whose id is also null.
				if (Objects.equals(chatletId, chatkitViewBean.getId())){
					return chatkitViewBean;
				}
			}
		}
		return null;
	}
	private String cacheKeyFor(User currentUser) {
		// Example: the prefix chatlist_key and IM user u1 give the key chatlist_key_u1.
		return cacheKeyPrefix + "_" + currentUser.getImUser();
	}


	public void initChatlet(){
		// Starts both loads without waiting on either; their callbacks only write log lines.
		loadComplexChatletWithNativeViews(chatletList -> logComplexChatletLoaded(chatletList), (errorCode, msg)-> logComplexChatletLoadFailed(errorCode, msg));
		loadSimpleChatletList(chatletList -> logSimpleChatletLoaded(chatletList), (errorCode, msg)-> logSimpleChatletLoadFailed(errorCode, msg));
	}

	public void loadComplexChatletWithNativeViews(GetChatletListListener listener,BizFailListener failListener){
		// The checks run in order: a missing token gives -111 and a missing connection gives -1,
		// and only when both pass does the AccessDescriptorService load start.
		if (UserService.getInstance().getCurrentUserToken() == null){
			failListener.callback(-111,"user not login");
		}else {
			if (!XiaohuiApp.getApp().isConnected()) {
				failListener.callback(-1,"network is unavailable");
				return ;
			}
			LogUtils.v(logTag, "begin load complex chatlet cache with order.");
			// Any AccessDescriptorService error is logged with its own code and then reported to
			// failListener as -111.
			AccessDescriptorService.getInstance().loadComplexChatletWithNativeViews(null, (errorCode, msg) -> reportComplexChatletFailure(failListener, errorCode, msg));
		}

	}

	public void loadComplexChatletWithNativeViewsIfNotExists(GetChatletListListener listener,BizFailListener failListener) {
		if (UserService.getInstance().getCurrentUserToken() == null){
			failListener.callback(-111,"user not login");
			return;
		}
		if (!XiaohuiApp.getApp().isConnected()){
			failListener.callback(-1,"network is unavailable");
			return ;
		}
		LogUtils.v(logTag, "begin load complex chatlet cache with order if not exits.");
			AccessDescriptorService instance = AccessDescriptorService.getInstance();
			// When the complex cache already exists, nothing is loaded and no callback is called.
			if (!instance.chatletxCacheExists()) {
				instance.loadComplexChatletWithNativeViews(null, (errorCode, msg) -> reportComplexChatletIfAbsentFailure(failListener, errorCode, msg));
			}

	}

	public void loadSimpleChatletList(GetChatletListListener getChatletsListener, BizFailListener failListener){
		if (UserService.getInstance().getCurrentUserToken() == null){
			failListener.callback(-111,"user not login");
		}else{
			if (!XiaohuiApp.getApp().isConnected()) {
				// A missing connection is reported as -1, but with the same message used for a
				// failed load.
				failListener.callback(-1,"load chatlet list failed");
				return ;
			}
			requestChatletList(getChatletsListener, failListener);
		}
	}

	private void requestChatletList(GetChatletListListener getChatletsListener, BizFailListener failListener) {
		JsonRestRequest.RequestWrapper requestWrapper;
		requestWrapper = ChatServerRequest.build();
		// The user is read before the request is sent, so the response is cached under the key of
		// the user who asked, even if the current user changes before it returns.
		User currentUser = UserService.getInstance().getCurrentUser();
		requestWrapper.url("/business/user/chatlet/list2")
				.param("token", userService.getCurrentUserToken()).param("field", 1);
		requestWrapper.successOnMainThread(false);
		// On success the data is cached and the listener is called; on failure the response's code
		// and message go to failListener.
		requestWrapper.success(jsonRestResponse -> this.cacheChatletListResponse(currentUser,getChatletsListener,jsonRestResponse)).fail(jsonRestResponse -> forwardFailure(failListener,jsonRestResponse)).post();
	}

	private  void fetchChatletMap(GetChatletMapListener getChatletMapListener,BizFailListener failListener){
		fetchChatletList(foundChatlets -> toChatletMapAndDeliver(getChatletMapListener, foundChatlets), failListener);
	}
	private static void toChatletMapAndDeliver(GetChatletMapListener getChatletMapListener,List<ChatkitViewBean>  foundChatlets) {
		// With duplicate ids the later bean overwrites the earlier one, and a null list yields an
		// empty map.
		Map<String,ChatkitViewBean> mapedChatlets = new HashMap();
		if (foundChatlets != null) {
			for (ChatkitViewBean foundChatlet : foundChatlets) {
				mapedChatlets.put(foundChatlet.getId(), foundChatlet);
			}
		}
		XiaohuiApp.getApp().postMain(()-> deliverChatletMap(getChatletMapListener, mapedChatlets));
	}
	private static void deliverChatletMap(GetChatletMapListener getChatletMapListener,Map<String,ChatkitViewBean> mapedChatlets){
		getChatletMapListener.callback(mapedChatlets);
	}
	private void fetchChatletList(GetChatletListListener getChatletListListener,BizFailListener failListener){
		requestChatletList((loadedChatlets) -> loadChatletListWithFallback(getChatletListListener, loadedChatlets), failListener);
	}
	private static void loadChatletListWithFallback(GetChatletListListener getChatletListListener, List<ChatkitViewBean> loadedChatlets) {
		// The caller's listener runs only from the failure callback given here, carrying the list
		// received from requestChatletList. cacheChatletListResponse always passes null, which
		// toChatletMapAndDeliver turns into an empty map.
		AccessDescriptorService.getInstance().loadChatletList(null, (errorCode, msg) -> logAndDeliverChatletList(getChatletListListener, loadedChatlets, errorCode, msg));
	}

	private static void logAndDeliverChatletList(GetChatletListListener getChatletListListener,List<ChatkitViewBean> loadedChatlets,int errorCode, String msg) {
		Log.e(logTag,"code:"+errorCode+" msg:"+msg);
		getChatletListListener.callback(loadedChatlets);

	}
	private static void forwardFailure(BizFailListener failListener,JsonRestResponse jsonRestResponse) {
		failListener.callback(jsonRestResponse.code(),jsonRestResponse.message());
	}
	private void cacheChatletListResponse(User currentUser,GetChatletListListener getChatletsListener,JsonRestResponse jsonRestResponse) {
		// Only a non-null data object is saved. If data is missing or is not an object, the
		// previous cache entry stays in place, and the listener is called with null in every case.
		if (jsonRestResponse != null && jsonRestResponse.has("data")) {
			if (jsonRestResponse.optJSONObject("data") != null) {
				chatletListDao.save(this.cacheKeyFor(currentUser), jsonRestResponse.optJSONObject("data").toString());
			}
		}
		getChatletsListener.callback(null);
	}

	private List<ChatkitViewBean> loadCachedChatlets() {
		String cacheKey = this.cacheKeyFor(UserService.getInstance().getCurrentUser());
		List<ChatkitViewBean> chatletViewBeen = null;
		// A missing key, unparsable JSON or any conversion error yields an empty list, never null;
		// errors are logged.
		if (chatletListDao.has(cacheKey)) {
			try {
				AccessDescriptorServiceBean accessDescriptor = GsonUtils.fromJson(chatletListDao.get(cacheKey), AccessDescriptorServiceBean.class);
				chatletViewBeen = toSimpleChatlets(accessDescriptor.getUserChatletListData());
			} catch (Exception ex) {
				Log.e(logTag, ex.getMessage(), ex);
			}
		}
		return chatletViewBeen == null ? Collections.emptyList() : chatletViewBeen;
	}
	private List<ChatkitViewBean> parseSimpleChatlets(@Nullable JSONArray dataArray) {
		ArrayList<ChatkitViewBean> chatletViewBeen = new ArrayList<>();
		if (dataArray != null) {
			try {
				// A JSONException, for example from an element that is not an object, stops the
				// loop and returns the beans built so far; optString gives an empty string for
				// absent keys.
				for (int i = 0; i < dataArray.length(); i++) {
					SimpleChatletViewBean chatletViewBean = new SimpleChatletViewBean();
					JSONObject jsonObject = dataArray.getJSONObject(i);
					chatletViewBean.setId(jsonObject.optString("id"));
					chatletViewBean.setChatkitDisplayName(jsonObject.optString("name"));
					chatletViewBean.setOnclickUrl(jsonObject.optString("url"));
					chatletViewBean.setToken(jsonObject.optString("token"));
					// The icon URL is the current chat server API base with the icon path
					// appended; for example, base B and icon i.png give Bi.png.
					chatletViewBean.setIconUrl(ChatServerService.getInstance().getCurrentChatServerApi() + jsonObject.optString("icon"));
					chatletViewBeen.add(chatletViewBean);
				}

			} catch (JSONException e) {
				Log.e(logTag, e.getMessage(), e);
			}
		}
		return  chatletViewBeen;
	}
	private List<ChatkitViewBean> toSimpleChatlets(@Nullable List<UserChatletListDataBean> userChatletListDataBeans) {
		ArrayList<ChatkitViewBean> chatletViewBeen = new ArrayList<>();
		if (userChatletListDataBeans != null) {
			try {
				for (int i = 0; i <userChatletListDataBeans.size() ; i++) {
					SimpleChatletViewBean chatletViewBean = new SimpleChatletViewBean();
					UserChatletListDataBean userChatletListDataBean = userChatletListDataBeans.get(i);
					// The id is turned into a string so it can be compared with string chatlet
					// ids; 42 becomes "42", and a null object id becomes "null".
					chatletViewBean.setId(""+userChatletListDataBean.getId());
					chatletViewBean.setChatkitDisplayName(userChatletListDataBean.getName());
					chatletViewBean.setOnclickUrl(userChatletListDataBean.getUrl());
					chatletViewBean.setToken(userChatletListDataBean.getToken());
					chatletViewBean.setIconUrl(ChatServerService.getInstance().getCurrentChatServerApi() + userChatletListDataBean.getIcon());
					chatletViewBean.setChatScope(userChatletListDataBean.getChatScope());
					chatletViewBean.setChatCategory(userChatletListDataBean.getChatCategory());
					chatletViewBeen.add(chatletViewBean);
				}

			} catch (Exception e) {
				Log.e(logTag, e.getMessage(), e);
			}
		}
		return  chatletViewBeen;
	}

	/**
	 * Accepts two values and drops them through Nil.doNothing; ChatletFailListener relies on this
	 * to discard failures.
	 */
	public static void ignore(Object first, Object second) {
		Nil.doNothing(first, second);
	}

	public interface GetComplexChatletListener{
		void callback(ComplexChatletViewBean complexChatletViewBean);
	}
	public interface GetSimpleChatletListener{
		void callback(SimpleChatletViewBean simpleChatletViewBean);
	}

	/**
	 * Receives the id-keyed map built by toChatletMapAndDeliver, delivered on the main thread.
	 */
	public interface GetChatletMapListener{
		void callback(Map<String,ChatkitViewBean> resultsMapMap);
	}
	public interface GetChatletListener{
		void callback(ChatkitViewBean resultsChatkitViewBean);
	}
	public interface GetChatletListListener{
		void callback(List<ChatkitViewBean> chatletList);
	}

	/**
	 * This helper and the other log helpers below serve as initChatlet's callbacks and only write
	 * log lines.
	 */
	private static  void logComplexChatletLoadFailed(int errorCode,String msg){
		Log.e(logTag,"load complex chatlet failed");
	}

	private static void reportComplexChatletFailure(BizFailListener failListener,int errorCode, String msg) {
		Log.e(logTag,"code:"+errorCode+" msg:"+msg);
		// The original code and message are only logged; the caller always sees -111 with a fixed
		// message.
		failListener.callback(-111,"load chatlet list failed");
	}
	/**
	 * Applies the same -111 mapping as reportComplexChatletFailure, for the load-if-absent path.
	 */
	private static void reportComplexChatletIfAbsentFailure(BizFailListener failListener,int errorCode, String msg) {
		Log.e(logTag,"code:"+errorCode+" msg:"+msg);
		failListener.callback(-111,"load chatlet list failed");
	}

	private static void logSimpleChatletLoaded(List<ChatkitViewBean> chatletList){
		LogUtils.v(logTag, "load simple chatlet success");
	}

	private static void logSimpleChatletLoadFailed(int code,String msg){
		Log.e(logTag,"load simple chatlet failed");
	}
	private static void logComplexChatletLoaded(List<ChatkitViewBean> chatletList){
		LogUtils.v(logTag, "load complex chatlet success");
	}

}
