/*
 * Keeps each user's chatlet catalog in a key-value store and turns it into chat toolbar entries.
 * Two network requests refresh two cache entries: the "data" object returned by the chat server
 * goes under a _NEW key, and the descriptor array from the cache server goes under an _OLD key.
 * Readers prefer the _NEW JSON and fall back to the _OLD array; the toolbar builder falls back
 * further to the built-in native entries. Descriptors are filtered by chat scope and mapped either
 * to web-backed complex entries with computed popup heights or to native entries looked up by full
 * name. Lookups by chatlet id supply click targets, menu items, event callbacks and display
 * heights.
 */
package zenmeto.cn.xiaohui.im.chatlet.accessdescriptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.ChatkitViewBean;
import zenmeto.cn.xiaohui.im.NativeChatkit;
import zenmeto.cn.xiaohui.im.bean.AccessDescriptorServiceBean;
import zenmeto.cn.xiaohui.im.bean.UserChatletListDataBean;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.AccessDescriptor;
import zenmeto.cn.xiaohui.model.ChatletIconBean;
import zenmeto.cn.xiaohui.model.ChatletMessageBean;
import zenmeto.cn.xiaohui.model.ContentCallbackBean;
import zenmeto.cn.xiaohui.model.IconBean;
import zenmeto.cn.xiaohui.model.MappableEventBean;
import zenmeto.cn.xiaohui.model.RightClickBean;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CacheServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through the shared instance; every cache key is built from the current user, so a change of
 * user switches which cached lists are read and written.
 */
public class AccessDescriptorService {
    /**
     * Keys take the form prefix + chat server id + "_" + IM user + "_NEW" or "_OLD"; for server id
     * 7 and IM user "u1" the new key is COMPLEX_CHATLET_CACHE_KEY_7_u1_NEW.
     */
    private static final String cacheKeyPrefix = "COMPLEX_CHATLET_CACHE_KEY_";

    /**
     * Descriptors whose sort catalog is neither of these two values are skipped when views are
     * built.
     */
    private static final int SORT_CATALOG_COMPLEX = 1;
    private static final int SORT_CATALOG_NATIVE = 2;


    private final String logTag = "AccessDescriptorService";
    /**
     * Both the _NEW and _OLD entries live in this one "chatletx" store and are told apart only by
     * key suffix.
     */
    private final KeyValueDao chatletDao = KeyValueDao.getDao("chatletx");

    /**
     * A height in this unit is a fraction of the screen width, capped at the screen height.
     */
    private final String screenWidthUnit = "screenWidth";//屏幕宽度单位

    /**
     * Treated exactly like dp: the value is truncated to an int and converted with dp2px.
     */
    @Deprecated
    private final String pxUnit = "px";
    private final String dpUnit = "dp";
    private final String keyBoardHeightUnit = "keyBoardHeight";//键盘高度单位

    /**
     * Array elements that are not JSON objects are dropped; each object is mapped to an
     * AccessDescriptor with Gson, so the result can be shorter than the input.
     */
    @NonNull
    private List<AccessDescriptor> parseDescriptors(JSONArray accessDescriptors) {
        List<AccessDescriptor> result = new ArrayList<>();
        for (int i = 0; i < accessDescriptors.length(); i++) {
            JSONObject obj = accessDescriptors.optJSONObject(i);
            if (obj != null) {
                AccessDescriptor descriptor =
                        GsonUtil.gsonToBean(obj.toString(), AccessDescriptor.class);
                result.add(descriptor);
            }
        }
        return result;
    }

    /**
     * The new and old keys differ only in suffix, so the two caches for one user and server never
     * overwrite each other.
     */
    @NonNull
    private String buildNewCacheKey(User currentUser) {
        return cacheKeyPrefix + currentUser.getChatServerId() + "_" + currentUser.getImUser() + "_NEW";
    }

    @NonNull
    private String buildOldCacheKey(User currentUser) {
        return cacheKeyPrefix + currentUser.getChatServerId() + "_" + currentUser.getImUser() + "_OLD";
    }

    /**
     * Returns the eagerly created static instance; there is no lazy creation and no locking.
     */
    public static AccessDescriptorService getInstance() {
        return instance;
    }

    /**
     * A null chat type makes the builder use the "bothChat" target scope.
     */
    private ArrayList<ChatkitViewBean> toChatkitViews(List<AccessDescriptor> chatletList) {
        return buildChatkitViews(chatletList, null);
    }

    /**
     * Maps descriptors to toolbar views for one chat type: group gives target scope "groupChat",
     * user gives "chat", and null or any other type gives "bothChat". A descriptor passes when its
     * scope is empty, "bothChat", or equal to the target, compared without case, so with target
     * "bothChat" a descriptor scoped only "chat" or "groupChat" is left out.
     */
    private ArrayList<ChatkitViewBean> buildChatkitViews(List<AccessDescriptor> chatletList,
                                                         ChatType chatType) {
        String targetScope = "bothChat";
        if (chatType != null) {
            switch (chatType) {
                case group:
                    targetScope = "groupChat";
                    break;
                case user:
                    targetScope = "chat";
                    break;
                default:
                    break;
            }
        }

        User currentUser = UserService.getInstance().getCurrentUser();
        ArrayList<ChatkitViewBean> chatkits = new ArrayList<>();
        for (AccessDescriptor chatletDescriptor : chatletList) {
            // The descriptor with this fixed id is never shown in the toolbar.
            if ("a62734a5-1950-4f5f-bdb5-a7198ef54c70".equalsIgnoreCase(chatletDescriptor.getId())) {
                continue;
            }

            if (chatletDescriptor.getSortCatalog() == SORT_CATALOG_COMPLEX) {

                String scope = chatletDescriptor.getScope();

                // In one-to-one chat the quote-meeting entry has its scope widened to "bothChat"
                // when the user's salable version is disabled, so it passes the scope check
                // whatever its declared scope.
                if (Cxt.getStr(R.string.user_im_menu_quote_meeting).equals(chatletDescriptor.getShortName())
                        && "chat".equals(targetScope)){
                    if(!UserService.getInstance().getCurrentUser().isSalableVersionEnable()){
                        scope = "bothChat";
                    }
                }

                if(TextUtils.isEmpty(scope)
                        || "bothChat".equalsIgnoreCase(scope)
                        || targetScope.equalsIgnoreCase(scope) ){
                    ComplexChatletViewBean bean = new ComplexChatletViewBean();
                    bean.setId(chatletDescriptor.getId());
                    bean.setChatkitDisplayName(chatletDescriptor.getShortName());
                    bean.setType(chatletDescriptor.getType());
                    bean.setScope(scope);
                    bean.setTouchOutsideAction(ComplexChatletViewBean.TouchOutsideAction.get(chatletDescriptor.getActionOnTouchOutside()));
                    bean.setChatScope(chatletDescriptor.getChatScope());
                    bean.setChatCategory(chatletDescriptor.getChatCategory());
                    bean.setUserDefine(chatletDescriptor.isUserDefine());

                    MappableEventBean mappableEvent = chatletDescriptor.getMappableEvent();
                    ChatletIconBean chatletIcon = mappableEvent != null ? mappableEvent.getChatletIcon() : null;

                    // A complex chatlet with no icon event cannot be opened from the toolbar, so
                    // it is dropped before any height or URL is set.
                    if(chatletIcon == null){
                        continue;
                    }
                    IconBean icon = chatletDescriptor.getIcon();

                    String popupDisplayHeightUnit = chatletDescriptor.getPopupDisplayHeightUnit();

                    // Popup height by unit: for "screenWidth", 0.8 on a 1080-wide, 2340-high
                    // screen gives 864, while 3.0 gives 3240, which is capped to 2340.
                    int screenHeight = ScreenUtils.getScreenHeight();
                    if (StringUtils.isNotBlank(popupDisplayHeightUnit) && screenWidthUnit.equals(popupDisplayHeightUnit)) {
                        double popupDisplayHeight = chatletDescriptor.getPopupDisplayHeight() * ScreenUtils.getScreenWidth();
                        bean.setPopupDisplayHeight(popupDisplayHeight > screenHeight ? screenHeight : popupDisplayHeight);
                    }else if(StringUtils.isNotBlank(popupDisplayHeightUnit) && (pxUnit.equals(popupDisplayHeightUnit) ||
                            dpUnit.equals(popupDisplayHeightUnit))){
                        // A value of 300.7 is truncated to 300 dp before conversion, and the
                        // result is capped at the screen height.
                        bean.setPopupDisplayHeight(Math.min(ConvertUtils.dp2px((int) chatletDescriptor.getPopupDisplayHeight()), screenHeight));
                    }else if(keyBoardHeightUnit.equals(popupDisplayHeightUnit)){
                        // The keyboard-height unit ignores the descriptor's numeric height
                        // entirely.
                        bean.setPopupDisplayHeight(AbstractChatActivity.getDefaultKeyboardHeight());
                    }
                    else {
                        // An empty or unknown unit falls back to the icon event's own height,
                        // which is read as a screen-width fraction.
                        double popupDisplayHeight = chatletIcon.getPopupDisplayHeight() * ScreenUtils.getScreenWidth();
                        bean.setPopupDisplayHeight(popupDisplayHeight > screenHeight ? screenHeight : popupDisplayHeight);
                    }

                    String currentCacheServerApi = ChatServerService.getInstance().getCurrentCacheServerApi();
                    // Without an icon path no icon URL is set, but the entry is still added.
                    if (icon != null) {
                        //static resource served by cache-server
                        bean.setIconUrl(currentCacheServerApi + "/" + chatletDescriptor.getId() + "/" + icon.getPath());
                    } else {
                        Log.e(logTag, "icon not found in chatlet " + chatletDescriptor.getShortName());
                    }

                    // The click target is the descriptor's full name joined to the icon event's
                    // left-click path, such as "name/index.html".
                    bean.setOnclickUrl(chatletDescriptor.getFullName() + "/" + chatletIcon.getLeftClick());
                    chatkits.add(bean);
                }

            } else if (chatletDescriptor.getSortCatalog() == SORT_CATALOG_NATIVE) {
                // Native entries use the same scope rule but skip the quote-meeting adjustment and
                // the icon requirement.
                String scope = chatletDescriptor.getScope();
                if(TextUtils.isEmpty(scope)
                        || "bothChat".equalsIgnoreCase(scope)
                        || targetScope.equalsIgnoreCase(scope)){
                    // The built-in view is matched by full name; names with no native counterpart
                    // return null and are skipped.
                    ChatkitViewBean nativeViewBean = NativeChatkit.getNativeChatkit(chatletDescriptor.getFullName(), currentUser);
                    if (nativeViewBean != null) {
                        nativeViewBean.setId(chatletDescriptor.getId());
                        nativeViewBean.setChatScope(chatletDescriptor.getChatScope());
                        nativeViewBean.setChatCategory(chatletDescriptor.getChatCategory());
                        nativeViewBean.setUserDefine(chatletDescriptor.isUserDefine());
                        chatkits.add(nativeViewBean);
                    }
                }
            }
        }

        return chatkits;
    }
    /**
     * Reads the bundled raw resource as one descriptor and wraps it in a single-element list; an
     * unreadable resource gives an empty list.
     */
    private List<AccessDescriptor> readBundledDescriptors() {
        String bundle = ResourceUtils.readRaw2String(R.raw.accessdescriptor, "UTF-8");
        AccessDescriptor descriptor;
        if (bundle != null) {
            descriptor = GsonUtil.gsonToBean(bundle, AccessDescriptor.class);
        } else {
            return new ArrayList<>();
        }
        ArrayList<AccessDescriptor> nativeDescriptors = new ArrayList<>();
        nativeDescriptors.add(descriptor);
        return nativeDescriptors;
    }
    /**
     * Builds simple web entries from the server's user-defined chatlets; a null list gives an
     * empty result.
     */
    private List<ChatkitViewBean> convertUserChatlets(@Nullable List<UserChatletListDataBean> userChatletList) {
        ArrayList<ChatkitViewBean> result = new ArrayList<>();
        if (userChatletList != null) {
            // An exception thrown partway through is logged and stops the loop, so the entries
            // converted before it are still returned.
            try {
                for (int i = 0; i < userChatletList.size(); i++) {
                    SimpleChatletViewBean view = new SimpleChatletViewBean();
                    UserChatletListDataBean chatlet = userChatletList.get(i);
                    view.setId(chatlet.getId() + "");
                    view.setChatkitDisplayName(chatlet.getName());
                    view.setOnclickUrl(chatlet.getUrl());
                    view.setToken(chatlet.getToken());
                    // The icon path is appended directly to the chat server API, with no separator
                    // added.
                    view.setIconUrl(ChatServerService.getInstance().getCurrentChatServerApi() + chatlet.getIcon());
                    view.setChatScope(chatlet.getChatScope());
                    view.setChatCategory(chatlet.getChatCategory());
                    result.add(view);
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
        return result;
    }
    /**
     * The old descriptor array is cached only for a full-list request, meaning no id was given and
     * the "all" flag was sent.
     */
    private void onChatletListResponse(String id, Boolean replaceOld, User user, JsonRestResponse resp) {
        JSONArray accessDescriptors = resp.optJSONArray("accessDescriptors");
        if (id == null && replaceOld != null) {
            saveOldChatletList(user, accessDescriptors);
        }
    }

    /**
     * Passes the server's code and message straight through to the caller's listener.
     */
    private static void notifyListFailure(BizFailListener callback, JsonRestResponse resp) {
        callback.callback(resp.code(), resp.message());
    }

    /**
     * Only the "data" object is stored as the new cache; a response without it leaves the existing
     * cache untouched.
     */
    private void saveResponseCache(User user, JsonRestResponse resp) {
        LogUtils.v(logTag, "loadAccessDescriptors: " + resp);
        JSONObject data = resp.optJSONObject("data");
        if (data != null) {
            saveChatletxCache(user, data.toString());
        }
    }

    private static void notifyCacheFailure(BizFailListener callback, JsonRestResponse resp) {
        callback.callback(resp.code(), resp.message());
    }

    /**
     * Fires two independent requests with the same failure listener, so the listener can be called
     * once for each request that fails.
     */
    private void requestChatletList(@Nullable String id, @Nullable Boolean replaceOld, BizFailListener callback) {
        // The new-format list is requested first from the chat server, before the old-format list
        // is requested from the default cache server.
        requestNewChatletList(callback);
        //load old chatlets
        User currentUser = UserService.getInstance().getCurrentUser();
        JsonRestRequest.RequestWrapper request = CacheServerRequest.build();
        if (request != null) {
            JsonRestRequest.RequestWrapper url = request
                    .url("/business/chatletx/list");
            if (id != null) {
                url.param("id", id);
            }
            // A null flag omits the "all" parameter, and the response is then not cached.
            if (replaceOld != null) {
                url.param("all", replaceOld);
            }
            // Success is handled off the main thread because it only writes to the key-value
            // store.
            url.successOnMainThread(false)
                    .success(resp -> onChatletListResponse(id, replaceOld, currentUser, resp))
                    .fail(resp -> notifyListFailure(callback, resp))
                    .get();
        }
    }

    /**
     * 推送新版标记（为1）,获取自定义的群聊工具及聊天会话工具
     */
    private void requestNewChatletList(BizFailListener callback) {
        // The user is captured before the request is sent, so the response is saved under that
        // user's key even if the current user changes meanwhile.
        User currentUser = UserService.getInstance().getCurrentUser();
        JsonRestRequest.RequestWrapper request = CacheServerRequest.build(ChatServerService.getInstance().getCurrentChatServerApi());
        if (request != null) {
            request.url("/business/user/chatlet/list2")
                    .param("token", UserService.getInstance().getCurrentUser().getToken())
                    .param("field", 1)//新版标记
                    .successOnMainThread(false)
                    .failOnMainThread(true)
                    .success(resp -> saveResponseCache(currentUser, resp))
                    .fail(resp -> notifyCacheFailure(callback, resp))
                    .get();
        }
    }
    /**
     * Overwrites the old-format entry for the given user with the raw descriptor array text.
     */
    private void saveOldChatletList(User user, JSONArray array) {

        String key = buildOldCacheKey(user);
        chatletDao.save(key, array.toString());
    }

    /**
     * Checks only the new-format key; an old-format entry alone does not count.
     */
    public boolean chatletxCacheExists() {
        User currentUser = UserService.getInstance().getCurrentUser();

        String cacheKey = buildNewCacheKey(currentUser);
        return chatletDao.has(cacheKey);
    }

    /**
     * Looks in the new cache first and uses the old list only when the new JSON fails to parse or
     * has no descriptor list; an empty but present new list is searched and yields nothing,
     * without a fallback. The first exact, case-sensitive id match wins.
     */
    @Nullable
    public AccessDescriptor findById(String chatletId) {
        if (StringUtils.isBlank(chatletId))
            return null;
        List<AccessDescriptor> accessDescriptors = null;
        String chatletListNew = getChatletListNew();
        AccessDescriptorServiceBean bean = null;
        try {
            bean = GsonUtils.fromJson(chatletListNew, AccessDescriptorServiceBean.class);
        } catch (Exception ignore) {

        }
        if (bean == null || bean.getAccessDescriptors() == null) {
            List<AccessDescriptor> chatletListOld = getChatletListOld();
            accessDescriptors = chatletListOld == null ? null : chatletListOld;
        } else {
            accessDescriptors = bean.getAccessDescriptors();
        }
        if (accessDescriptors != null) {
            for (AccessDescriptor accessDescriptor : accessDescriptors) {
                if (chatletId.equals(accessDescriptor.getId()))
                    return accessDescriptor;
            }
        }
        return null;
    }

    /**
     * Returns the content callback whose label equals the given label; the label must be non-null
     * whenever the descriptor has callbacks, because equals is called on it.
     */
    @Nullable
    public ContentCallbackBean findEvent(AccessDescriptor descriptor, String eventLabel) {
        List<ContentCallbackBean> contentCallbackBeans = descriptor != null && descriptor.getMappableEvent() != null
                ? descriptor.getMappableEvent().getContentCallback() : null;
        if (contentCallbackBeans != null) {
            for (ContentCallbackBean contentCallbackBean : contentCallbackBeans) {
                if (eventLabel.equals(contentCallbackBean.getLabel()))
                    return contentCallbackBean;
            }
        }
        return null;
    }

    /**
     * Uses the message event's left-click path, not the icon event's, joined to the descriptor's
     * full name.
     */
    @Nullable
    public String findLeftClick(String chatletId) {
        AccessDescriptor descriptor = findById(chatletId);
        if (descriptor != null) {
            MappableEventBean eventBean = descriptor.getMappableEvent();
            if (eventBean != null && eventBean.getChatletMessage() != null) {
                ChatletMessageBean chatletMsg = eventBean.getChatletMessage();
                return descriptor.getFullName() + "/" + chatletMsg.getLeftClick();
            }
        }
        return null;
    }

    /**
     * Each right-click item becomes a map with "name", "value" and "url" keys; the result is never
     * null and is empty when nothing is found.
     */
    @NonNull
    public List<Map<String, Serializable>> findRightClick(String chatletId) {
        AccessDescriptor descriptor = findById(chatletId);
        List<Map<String, Serializable>> right = new ArrayList<>();
        if (descriptor != null) {
            MappableEventBean eventBean = descriptor.getMappableEvent();
            if (eventBean != null && eventBean.getChatletMessage() != null) {
                ChatletMessageBean chatletMsg = eventBean.getChatletMessage();
                List<RightClickBean> rights = chatletMsg.getRightClick();
                if (rights != null) {
                    for (RightClickBean bean : rights) {
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("name", bean.getMenuName());
                        map.put("value", bean.getValue());
                        map.put("url", bean.getUrl());
                        right.add(map);
                    }
                }
            }
        }
        return right;
    }

    /**
     * Rebuilds the full group-chat toolbar and returns the first complex entry whose type is
     * exactly "Sticker", or null if there is none.
     */
    public ChatkitViewBean findStickerChatlet() {
        List<ChatkitViewBean> complexChatletWithNativeViews = getComplexChatletWithNativeViews(ChatType.group);
        for (ChatkitViewBean complexChatletWithNativeView : complexChatletWithNativeViews) {
            if (complexChatletWithNativeView instanceof ComplexChatletViewBean && Objects.equals(((ComplexChatletViewBean) complexChatletWithNativeView).getType(), "Sticker"))
                return complexChatletWithNativeView;
        }
        return null;
    }

    /**
     * 查询新版本工具缓存数据
     */
    public String getChatletListNew() {
        // Returns the raw JSON text, or an empty string when nothing is stored, so callers can
        // test emptiness without a null check.
        User currentUser = UserService.getInstance().getCurrentUser();

        String                  cacheKey         = buildNewCacheKey(currentUser);
        String                  accessDescriptor = chatletDao.get(cacheKey);
        if (!TextUtils.isEmpty(accessDescriptor)) {
            return accessDescriptor;
        }
        return "";
    }

    /**
     * 查询旧版本工具缓存数据
     */
    public List<AccessDescriptor> getChatletListOld() {
        // Never returns null: a missing entry or malformed JSON (which is logged) gives an empty
        // list.
        User currentUser = UserService.getInstance().getCurrentUser();

        String cacheKey = buildOldCacheKey(currentUser);
        String accessDescriptor = chatletDao.get(cacheKey);
        if (!TextUtils.isEmpty(accessDescriptor)) {
            try {
                return parseDescriptors(new JSONArray(accessDescriptor));
            } catch (JSONException e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Returns an empty string for an unknown id or an id that is null or blank.
     */
    public String getChatletType(String chatletId) {
        AccessDescriptor descriptor = findById(chatletId);
        if (descriptor != null) {
            return descriptor.getType();
        }
        return "";
    }

    /**
     * 获取各种会话页面对应的自定义群聊工具及会话工具入口数据
     * 条件： 1.会话类型的判断，2.新老数据对比
     * @param chatType
     * @return java.util.ArrayList<zenmeto.cn.xiaohui.im.ChatkitViewBean>
     */
    public ArrayList<ChatkitViewBean> getComplexChatletWithNativeViews(ChatType chatType) {

        // Both caches are read up front even though the old list is used only when the new one
        // yields nothing.
        String chatletListNew = getChatletListNew();
        List<AccessDescriptor> chatletListOld = getChatletListOld();

        ArrayList<ChatkitViewBean> chatkits;
        AccessDescriptorServiceBean bean = null;
        try {
            bean = GsonUtils.fromJson(chatletListNew, AccessDescriptorServiceBean.class);
        } catch (Exception ignored) {

        }
        // Priority order: non-empty new descriptors, then non-empty old descriptors, then the
        // built-in native views.
        if (bean == null || bean.getAccessDescriptors() == null || bean.getAccessDescriptors().size() <= 0) {//获取工具数据
            if (chatletListOld != null && chatletListOld.size() > 0) {
                chatkits = buildChatkitViews(chatletListOld, chatType);
            } else {
                // The native fallback ignores the chat type, so the same defaults appear in every
                // kind of chat.
                chatkits = NativeChatkit.getNativeCustomViews();
            }
        } else {
            chatkits = buildChatkitViews(bean.getAccessDescriptors(), chatType);
            // User-defined chatlets are appended after the descriptor entries, and only when the
            // new-format cache is in use.
            if (bean.getUserChatletListData() != null) {
                List<ChatkitViewBean> userChatlets = convertUserChatlets(bean.getUserChatletListData());
                chatkits.addAll(userChatlets);
            }
        }
        return chatkits;
    }

    /**
     * Returns 0 for an unknown id as well as for a stored height of 0.
     */
    public double getMsgDisplayHeight(String chatletId){
        AccessDescriptor descriptor = findById(chatletId);
        if(descriptor != null){
            if(descriptor.getMsgDisplayHeight() != 0) {
                return descriptor.getMsgDisplayHeight();
            }
        }
        return 0;
    }

    /**
     * Uses the same unit rules as the toolbar builder; the only difference is that an unknown unit
     * with no icon event returns 0 rather than dropping the entry.
     */
    public double getPopupDisplayHeightRade(@NonNull AccessDescriptor accessDescriptor){
        MappableEventBean eventBean = accessDescriptor.getMappableEvent();

        String popupDisplayHeightUnit = accessDescriptor.getPopupDisplayHeightUnit();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (StringUtils.isNotBlank(popupDisplayHeightUnit) && screenWidthUnit.equals(popupDisplayHeightUnit)) {
            double popupDisplayHeight = accessDescriptor.getPopupDisplayHeight() * ScreenUtils.getScreenWidth();
            return popupDisplayHeight > screenHeight ? screenHeight : popupDisplayHeight;
        } else if (StringUtils.isNotBlank(popupDisplayHeightUnit) && (pxUnit.equals(popupDisplayHeightUnit) || dpUnit.equals(popupDisplayHeightUnit))) {
            // For example, 250.9 is truncated to 250 dp, converted to px, then capped at the
            // screen height.
            int popupHeight = ConvertUtils.dp2px((int) accessDescriptor.getPopupDisplayHeight());
            return popupHeight > screenHeight ? screenHeight : popupHeight;
        } else if(keyBoardHeightUnit.equals(popupDisplayHeightUnit)){
            return AbstractChatActivity.getDefaultKeyboardHeight();
        }
        else {
            if (eventBean != null) {
                ChatletIconBean chatletIcon = eventBean.getChatletIcon();
                if (chatletIcon != null) {
                    double popupDisplayHeight = chatletIcon.getPopupDisplayHeight() * ScreenUtils.getScreenWidth();
                    return popupDisplayHeight > screenHeight ? screenHeight : popupDisplayHeight;
                }
            }
        }
        // Reached only when the unit is empty or unknown and there is no icon event.
        return  0;
    }

    /**
     * Gives 0 for an id that is not found in either cache.
     */
    public double getPopupDisplayHeightRade(String chatletId) {

        AccessDescriptor descriptor = findById(chatletId);
        if(descriptor != null){
            return   getPopupDisplayHeightRade(descriptor);
        }
        return 0;
    }

    /**
     * Can return null when no new-format cache is stored.
     */
    public AccessDescriptorServiceBean getUserDefineBean() {
        return GsonUtils.fromJson(getChatletListNew(), AccessDescriptorServiceBean.class);
    }

    /**
     * True exactly when a non-empty new-format cache is stored for the current user.
     */
    public boolean isSupportNewEdition() {
        return !TextUtils.isEmpty(getChatletListNew());
    }

    /**
     * 获取新版本工具数据，更新本地新版缓存数据
     */
    public void loadChatletList(@Nullable String chatletId, BizFailListener failListener) {
        // Passes no "all" flag, so only the new-format cache is refreshed and the old list
        // response is not stored.
        requestChatletList(chatletId, null, failListener);
    }

    /**
     * Sends "all" as true, so a response to a request without an id also replaces the old-format
     * cache.
     */
    public void loadComplexChatletWithNativeViews(@Nullable String chatletId, BizFailListener failListener) {
        requestChatletList(chatletId, true, failListener);
    }

    /**
     * Stores the text as given, with no validation; later readers tolerate parse failures.
     */
    public void saveChatletxCache(User user, String accessDescriptors) {
        String cacheKey = buildNewCacheKey(user);
        chatletDao.save(cacheKey, accessDescriptors);
    }

    /**
     * Receives a list of descriptors.
     */
    public interface GetDescriptorsListener {
        void callback(List<AccessDescriptor> descriptors);
    }

    /**
     * Created when the class initializes and held in a public mutable field that getInstance
     * reads.
     */
    public static AccessDescriptorService instance = new AccessDescriptorService();
}
