/*
 * Fetches, caches and parses the per-chat-server home template, and gets and stores per-store
 * access tokens. The template JSON comes from the info endpoint and is kept raw in the "template"
 * key-value store. getCurrentTemplate parses it again on every call and falls back to a bundled
 * asset when the cache is blank. initIfNeed seeds the cache from an asset the first time. Tokens
 * come from the validate endpoint and are saved under keys that combine a prefix, store id, type
 * and the current user's IM user. Most public methods read UserService's current user, so one must
 * be logged in.
 */
package zenmeto.cn.xiaohui.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.SubscribeItemInfo;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ResourceUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateService {
    /**
     * Type codes sent as the validate request's "type" parameter and built into token keys.
     * TYPE_HOME is used for middle-area entries and TYPE_TAB3 for the template's store.
     */
    public static final int TYPE_HOME = 0;
    /**
     * First part of every token key built by getKey. It keeps token entries apart from the
     * "template_" entries in the same dao.
     */
    private static final String TOKEN_KEY_PREFIX = "nfjg-token";
    public static final int TYPE_DEFAULT = TYPE_HOME; //默认
    public static final int TYPE_TAB3 = 1;
    public static final int TYPE_TAB_TWO = 2;
    public static final int TYPE_TAB_THREE = 3;
    private static final TemplateService INSTANCE = new TemplateService();
    private static final String TAG = "TemplateService";

    private static final int STATUS_NONE = 0;
    private static final int STATUS_ACTIVE = 1;
    /**
     * One key-value namespace holds both the raw template JSON (keys "template_<id>") and the
     * store tokens (keys starting with the token prefix).
     */
    private KeyValueDao dao = KeyValueDao.getDao("template");

    private TemplateService() {
    }

    @Nullable
    private String getCachedToken(long storeId, int type) {
        return dao.get(getKey(storeId, type));
    }

    @NonNull
    private Template parseTemplate(JSONObject data) {
        Template template  = new Template();
        long templateId  = data.optLong("template_id");
        template.setTemplateId(templateId);
        String templateVersion  = data.optString("template_version");
        template.setTemplateVersion(templateVersion);
        String skinVersion  = data.optString("skin_version");
        template.setSkinVersion(skinVersion);
        String templateTitle  = data.optString("title");
        template.setTitle(templateTitle);
        int scanPosition  = data.optInt("scan_position");
        template.setScanPosition(scanPosition);
        int functionPosition  = data.optInt("function_postion");
        template.setFunctionPosition(functionPosition);
        int titleClickAction  = data.optInt("title_click_action");
        template.setTitleClickAction(titleClickAction);
        JSONArray functionArray = data.optJSONArray("function_list");
        LinkedList<TemplateFunction> templateFunctions = new LinkedList<>();
        // Skips a missing array and any element that is not an object. For example,
        // [{"name":"a","type":1}, 5] yields a single function.
        if (functionArray != null) {
            for (int i = 0; i < functionArray.length(); i++) {
                JSONObject functionObject = functionArray.optJSONObject(i);
                if (functionObject != null) {
                    String functionName = functionObject.optString("name");
                    int functionType = functionObject.optInt("type");
                    TemplateFunction function = new TemplateFunction();
                    function.setName(functionName);
                    function.setType(functionType);
                    templateFunctions.add(function);
                }
            }
        }
        // Copies the list into a pre-sized array. An empty list gives a zero-length array, so
        // functionList is never null after parsing.
        TemplateFunction[] templateFunctionArray = templateFunctions.toArray(new TemplateFunction[templateFunctions.size()]);
        template.setFunctionList(templateFunctionArray);
        int  templateType = data.optInt("type");
        template.setType(templateType);
        String templateBgimage = data.optString("bgimage");
        template.setBgImage(templateBgimage);
        JSONObject storeInfoObject = data.optJSONObject("store_info");
        // Without store_info, templateStore stays null. getNfjgTokenIn3Tab, validateIn3Tab and
        // validateIn3TabUtilSucc all check for that null.
        if (storeInfoObject != null) {
            String storeIcon = storeInfoObject.optString("store_icon");
            String storeLink = storeInfoObject.optString("store_link");
            String storeTitle = storeInfoObject.optString("store_title");
            int storeLinkType = storeInfoObject.optInt("link_type");
            boolean storeNeedValidate  = storeInfoObject.optBoolean("need_validate");
            TemplateStore templateStore  = new TemplateStore();
            templateStore.setStoreIcon(storeIcon);
            templateStore.setStoreLink(storeLink);
            templateStore.setTitle(storeTitle);
            templateStore.setLinkType(storeLinkType);
            templateStore.setNeedValidate(storeNeedValidate);
            int storeInfoId  = storeInfoObject.optInt("id");
            templateStore.setId(storeInfoId);
            template.setTemplateStore(templateStore);
        }
        // A payload without these keys leaves notices, polling and the every-day switches turned
        // on.
        boolean branchNoticeEnable  = data.optBoolean("branch_notice_enable", true);
        template.setBranchNoticeEnable(branchNoticeEnable);
        boolean branchNoticePollEnable = data.optBoolean("branch_notice_poll_enable", true); // 默认支持轮询
        template.setBranchNoticePollEnable(branchNoticePollEnable);
        boolean companyNoticeEnable = data.optBoolean("company_notice_enable", true);
        template.setCompanyNoticeEnable(companyNoticeEnable);
        template.setCompanyNoticePollEnable(data.optBoolean("company_notice_poll_enable", true));
        template.setEveryDayEnable(data.optBoolean("every_day_enable", true));
        template.setEverydaypollEnable(data.optBoolean("every_day_poll_enable", true));
        JSONArray middleAreaArray = data.optJSONArray("middle_area_info");
        LinkedList<TemplateHomeInfo> homeInfos = new LinkedList<>();
        // Each array element becomes one TemplateHomeInfo, kept in array order. The list is set on
        // the template even when it stays empty.
        if (middleAreaArray != null) {
            for (int i = 0; i < middleAreaArray.length(); i++) {
                JSONObject infoObject = middleAreaArray.optJSONObject(i);
                TemplateHomeInfo homeInfo = new TemplateHomeInfo();
                homeInfo.setName(infoObject.optString("name"));
                homeInfo.setType(infoObject.optInt("type"));
                homeInfo.setContent(infoObject.optString("content"));
                homeInfo.setLink(infoObject.optString("link"));
                homeInfo.setIcon(infoObject.optString("icon"));
                homeInfo.setLinkType(infoObject.optInt("link_type"));
                homeInfo.setNeedValidate(infoObject.optBoolean("need_validate"));
                homeInfo.setId(infoObject.optInt("id"));
                homeInfos.add(homeInfo);
            }
        }
        template.setTemplateHomeInfos(homeInfos);
        JSONArray subscribeArray = data.optJSONArray("subscribe_list");
        if (subscribeArray != null) {
            // Gson rebuilds the array's JSON text through a TypeToken for List<SubscribeItemInfo>.
            // The cast expects the ArrayList that Gson creates for a List by default.
            List<SubscribeItemInfo> list = GsonUtil.gsonToBean(subscribeArray.toString(), new TypeToken<List<SubscribeItemInfo>>() {
            }.getType());
            template.setSubscribeList((ArrayList<SubscribeItemInfo>) list);
        }
        // Unlike the notice switches, subscription defaults to off when the key is absent.
        boolean subscribeEnable = data.optBoolean("subscribe_enable", false);
        template.setSubscribeEnable(subscribeEnable);
        String gouwucheLink = data.optString("subscribe_url");
        template.setSubscribeUrl(gouwucheLink);
        return template;
    }

    public static final TemplateService getInstance() {
        return INSTANCE;
    }

    @NonNull
    private String getTemplateCacheKey(long chatServerId) {
        return "template_" + chatServerId;
    }

    /**
     * Turns a failed response into the code and message arguments that BizFailListener expects.
     */
    private static void notifyFail(BizFailListener params, JsonRestResponse jsonRestResponse) {
        params.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * Parses the response, then stores the raw JSON under the given chat server ID, then records
     * the skin version for the current user, and only then calls the listener. A listener that
     * calls getCurrentTemplate therefore already sees the new cache. getTemplate disables
     * main-thread delivery, so all of this, listener included, runs off the main thread.
     */
    private void onTemplateResponse(long chatServerId, TemplateListener listener, JsonRestResponse template) {
        LogUtils.d(TAG, template.toString());
        Template template_ = parseTemplate(template);
        saveTemplate(chatServerId, template);
        UserService userService = UserService.getInstance();
        userService.saveSkinVersion(userService.getCurrentUserId(), template_.getSkinVersion());
        listener.callback(template_);
    }

    private static void onTemplateFail(BizFailListener callback, JsonRestResponse r) {
        callback.callback(r.code(), r.message());
    }

    /**
     * Saves the token before calling the listener, so the listener can read it at once through
     * getCachedToken or getNfjgTokenInHome.
     */
    private void onValidateSuccess(long storeId, int type, BizIgnoreResultListener resultListener, JsonRestResponse r) {
        String token = r.optString("access_token");
        // 存token
        dao.save(getKey(storeId, type), token);
        resultListener.callback();
    }

    private static void onValidateFail(BizFailListener failCallback, JsonRestResponse r) {
        failCallback.callback(r.code(), r.message());
    }

    /**
     * POSTs the current user's token with the type and store ID. On success the returned
     * access_token is saved under getKey(storeId, type); on failure the code and message go to
     * failCallback.
     */
    private void validateToken(long storeId, int type, BizIgnoreResultListener resultListener, BizFailListener failCallback) {
        ChatServerRequest.build().url("/business/user/template/validate")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("type", type)
                .param("id", storeId)
                .success(r -> onValidateSuccess(storeId, type, resultListener, r))
                .fail(r -> onValidateFail(failCallback, r))
                .post();
    }

    @NonNull
    public Template getCurrentTemplate() {
        long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
        String tempJson = dao.get(getTemplateCacheKey(chatServerId));
        if (StringUtils.isNotBlank(tempJson)) {
            return parseTemplate(JSONConstructor.builder(tempJson).build());
        } else {
            String defaultTempJson = ResourceUtils.getAssetText("template/default/template.json");
            return parseTemplate(JSONConstructor.builder(defaultTempJson).build());
        }
    }

    /**
     * Token key scoped to the current user. For example, store 7 with TYPE_TAB3 gives
     * "nfjg-token_7_1_" followed by the IM user, so switching users never finds another user's
     * token. Callers pass store IDs as the first argument.
     */
    public String getKey(long templateId, int type) {
        return TOKEN_KEY_PREFIX + "_" + templateId + "_" + type + "_" + UserService.getInstance().getCurrentUser().getImUser();
    }

    /**
     * GET with the user's token, IM user and current company name. The success callback receives
     * the response directly, and a failure reaches failCallback as code and message.
     */
    public void getLinkParam(ReqCallback callback, BizFailListener failCallback) {
        User currentUser = UserService.getInstance().getCurrentUser();
        String encToken = currentUser.getToken();
        String companyName = ChatServerService.getInstance().getCurrentChatServer().getCompanyName();
        ChatServerRequest.build().url("/outer/business/user/store/getLinkParam")
                .param("token", encToken)
                .param("xiaohui", currentUser.getImUser())
                .param("company_name", companyName)
                .success(callback)
                .fail(r -> notifyFail(failCallback, r))
                .get();
    }

    /**
     * Returns "" when the template has no store. When a store exists but has no cached token, it
     * returns null from getCachedToken.
     */
    public String getNfjgTokenIn3Tab() {
        Template currentTemplate = TemplateService.getInstance().getCurrentTemplate();
        TemplateStore templateStore = currentTemplate.getTemplateStore();
        if (templateStore != null) {
            return getCachedToken(templateStore.getId(), TYPE_TAB3);
        }
        return "";
    }

    @Nullable
    public String getNfjgTokenInHome(long storeId) {
        return dao.get(getKey(storeId, TYPE_HOME));
    }

    /**
     * The cache key comes from the given user's chat server ID, while onTemplateResponse saves the
     * skin version for UserService's current user. Success and failure callbacks both run off the
     * main thread.
     */
    public void getTemplate(User user, TemplateListener listener, BizFailListener failCallback) {
        long id = user.getChatServerId();
        String encToken = user.getToken();
        ChatServerRequest.build().url("/business/user/template/info")
                .param("token", encToken)
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success((JsonRestResponse template) -> onTemplateResponse(id, listener, template))
                .fail(r -> onTemplateFail(failCallback, r))
                .get();
    }

    /**
     * Only seeds when the key is absent (null), so an existing cache entry, even a blank one, is
     * never replaced here. Public users get the deprecated asset, and everyone else gets the
     * default one.
     */
    public void initIfNeed(long thridCompnayServerId) {
        String tempKey = getTemplateCacheKey(thridCompnayServerId);
        String tempJson = dao.get(tempKey);
        if (tempJson == null) {
            String localTemplate = "template/";
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                localTemplate += "deprecated" + "/template.json";
            } else {
                localTemplate += "default" + "/template.json";
            }
            tempJson = ResourceUtils.getAssetText(localTemplate);
            dao.save(tempKey, tempJson);
        }
    }

    /**
     * Overwrites the raw JSON for that chat server. Nothing is parsed, so invalid JSON shows up
     * only at the next getCurrentTemplate.
     */
    public void saveTemplate(long transChatServerId, JSONObject data) {
        String templateKey = getTemplateCacheKey(transChatServerId);
        dao.save(templateKey, data.toString());
    }

    /**
     * Stores the data, then parses it. The returned Template matches what getCurrentTemplate will
     * produce for this chat server until the cache changes again.
     */
    public Template saveTemplateAndRet(long chatServerId, JSONObject data) {
        dao.save(getTemplateCacheKey(chatServerId), data.toString());
        return parseTemplate(data);
    }

    /**
     * When the template has no store or the store ID is not positive, nothing is sent and neither
     * listener is called.
     */
    public void validateIn3Tab(BizIgnoreResultListener resultListener, BizFailListener failListener) {
        Template currentTemplate = getCurrentTemplate();
        TemplateStore templateStore = currentTemplate.getTemplateStore();
        if (templateStore != null && templateStore.getId() > 0) {
            validateToken(templateStore.getId(), TYPE_TAB3, resultListener, failListener);
        }
    }

    /**
     * Every failure logs and immediately calls this method again, which reads the current template
     * once more. Retrying therefore stops once the store is gone or its ID is 0. The listener is
     * called only on a success.
     */
    public void validateIn3TabUtilSucc(BizIgnoreResultListener listener) {
        TemplateStore currentStore = getCurrentTemplate().getTemplateStore();
        if (currentStore == null || currentStore.getId() == 0) {
            Log.e(TAG, "templateStore.getId():" + 0);
            return;
        }
        // 失败后重试，直到成功
        validateIn3Tab(listener, new BizFailListener() {
            @Override
            public void callback(int code, String msg) {
                Log.e(TAG, "code:" + code + " msg:" + msg);
                validateIn3TabUtilSucc(listener);
            }
        });
    }

    /**
     * Only a positive entry ID sends a request. Otherwise neither listener is called.
     */
    public void validateInHome(TemplateHomeInfo info, BizIgnoreResultListener resultListener, BizFailListener failListener) {
        int storeId = info.getId();
        if (storeId > 0) {
            validateToken(storeId, TYPE_HOME, resultListener, failListener);
        }
    }

    /**
     * Receives the parsed template from getTemplate, on a background thread.
     */
    public interface TemplateListener {
        void callback(Template template);

    }

}
