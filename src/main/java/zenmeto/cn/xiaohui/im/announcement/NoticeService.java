/*
 * Loads the company notices for the home screen and hands them to an InfoListenter as one Info, or
 * null when there are none. listCompanyNotice picks a path from the current template and
 * connectivity. With notices disabled it clears the cache, offline it serves the cache, and online
 * it first lists associated accounts and then requests notices for all their companies. A
 * non-empty response is cached as raw JSON under a key per IM user, and one builder turns either
 * fresh or cached JSON into the Info. Network callbacks are not forced onto the main thread, so
 * the listener may run on a background thread.
 */
package zenmeto.cn.xiaohui.im.announcement;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.home.CommonInfoService;
import zenmeto.cn.xiaohui.home.Info;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.Template;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeService {
    private static final NoticeService instance = new NoticeService();
    private final KeyValueDao dao = KeyValueDao.getDao("notice");
    private final UserService userService = UserService.getInstance();

    public static NoticeService getInstance() {
        return instance;
    }

    /**
     * The key includes the IM user, so each account has its own cached notices.
     */
    @NonNull
    private String getCacheKey(String imUser) {
        return "notice_company_" + imUser;
    }

    /**
     * Returns at once and reports only through the listener; the disabled path and the offline
     * path run on the IO pool.
     */
    public void listCompanyNotice(CommonInfoService.InfoListenter companyNoticeInfoListener) {
        final Template currentTemplate = TemplateService.getInstance().getCurrentTemplate();
        final User currentUser = UserService.getInstance().getCurrentUser();
        final String imUser = currentUser.getImUser();
        if (currentTemplate.isCompanyNoticeEnable()) {
            if (!XiaohuiApp.getApp().isConnected()) {
                ThreadPoolUtils.executeOnIo(() -> notifyCachedInfo(companyNoticeInfoListener));
            } else {
                AssociateAccountService.getInstance().list(currentUser, true, true,
                        (list, serialNum) -> requestNotices(imUser, currentTemplate,
                                companyNoticeInfoListener, list, serialNum),
                        (code, message) -> handleAssociateFailure(companyNoticeInfoListener, code, message));
            }
        } else {
            ThreadPoolUtils.executeOnIo(() -> clearNotices(imUser, companyNoticeInfoListener));
        }
    }

    private void notifyCachedInfo(CommonInfoService.InfoListenter companyNoticeInfoListener) {
        companyNoticeInfoListener.callback(getCompanyNoticeCacheInfo());
    }

    private void requestNotices(String imUser, Template currentTemplate,
                                CommonInfoService.InfoListenter companyNoticeInfoListener,
                                List list, long serialNum) {
        final StringBuilder companyIds = new StringBuilder();
        // With no associated accounts the user's own company's notices are asked for.
        if (list == null || list.isEmpty()) {
            companyIds.append(userService.getCurrentUser().getChatServerId()).append(",");
        }
        // The list is raw, and each element is cast to AssociatedUserPo, so it must hold only that
        // type.
        for (int i = 0; list != null && i < list.size(); i++) {
            companyIds.append(((AssociatedUserPo) list.get(i)).getChatServerId());
            companyIds.append(",");
        }
        // This drops the trailing comma. At least one id is always appended above, so the builder
        // is never empty here; ids 12 and 34 give "12,34," and then "12,34".
        companyIds.deleteCharAt(companyIds.length() - 1);
        // Both success and failure run off the main thread, so the cache writes and the listener
        // call in the handlers run there as well.
        HotTubRestRequest.build()
                .url("/enterprisecircle/notice/list")
                .param("company_ids", companyIds.toString())
                .host("https://teamwork.example")
                .successOnMainThread(false)
                .failOnMainThread(false)
                .success(response -> handleNoticeResponse(imUser, currentTemplate,
                        companyNoticeInfoListener, response))
                .fail(response -> handleNoticeFailure(companyNoticeInfoListener, response))
                .get();
    }

    private void handleNoticeResponse(String imUser, Template currentTemplate,
                                      CommonInfoService.InfoListenter companyNoticeInfoListener,
                                      JsonRestResponse response) {
        JSONArray data = response.optJSONArray("data");
        // An absent or empty data array deletes the cached copy, so the offline path stops showing
        // notices the server no longer returns.
        if (data != null && data.length() > 0) {
            // The raw array is cached rather than the built Info, so the poll setting is applied
            // again whenever the cache is read.
            dao.save(getCacheKey(imUser), data.toString());
            companyNoticeInfoListener.callback(buildNoticeInfo(data, currentTemplate));
        } else {
            dao.remove(getCacheKey(imUser));
            companyNoticeInfoListener.callback(null);
        }
    }

    /**
     * Builds an Info of type -4. With polling enabled it keeps every object entry in order; with
     * polling off it keeps at most one.
     */
    @NonNull
    private Info buildNoticeInfo(JSONArray data, Template currentTemplate) {
        Info info = new Info();
        info.setType(-4);
        LinkedList<NoticeItem> noticeItems = new LinkedList<>();
        // This name is used only to pick the single notice when polling is off, and it must equal
        // a notice's company_name exactly.
        String companyName = ChatServerService.getInstance()
                .getCurrentChatServer().getCompanyName();
        NoticeItem show = null;
        boolean companyNoticePollEnable = currentTemplate.isCompanyNoticePollEnable();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            // Entries that are not JSON objects are skipped and count toward nothing.
            if (jsonObject != null) {
                NoticeItem noticeItem = new NoticeItem();
                String noticeCompanyName = jsonObject.optString("company_name");
                noticeItem.setTitle(noticeCompanyName);
                noticeItem.setContent(jsonObject.optString("content"));
                noticeItem.setChatServerId(jsonObject.optLong("company_id"));
                noticeItem.setTime(jsonObject.optLong("create_time"));
                noticeItem.setCompanyLogo(jsonObject.optString("company_logo"));
                noticeItems.add(noticeItem);
                //不轮播时只显示一条：优先当前企业的公告，否则取第一条
                if (!companyNoticePollEnable && Objects.equals(noticeCompanyName, companyName)) {
                    show = noticeItem;
                    break;
                } else if (!companyNoticePollEnable && noticeItems.size() == 1) {
                    show = noticeItem;
                }
            }
        }
        // With polling off and entries A (another company) then B (the current one), A is taken as
        // the first item, then B replaces it and the loop stops, so only B is shown. If no object
        // entry exists, the Info gets an empty list, not null.
        if (!companyNoticePollEnable) {
            LinkedList<NoticeItem> tmpList = new LinkedList<>();
            if (show != null) {
                tmpList.add(show);
            }
            info.setNoticeItems(tmpList);
        } else {
            info.setNoticeItems(noticeItems);
        }
        return info;
    }

    private void handleNoticeFailure(CommonInfoService.InfoListenter companyNoticeInfoListener,
                                     JsonRestResponse response) {
        // A failed request falls back to the cached notices, so the last good result still shows;
        // the response is not read.
        companyNoticeInfoListener.callback(getCompanyNoticeCacheInfo());
    }

    private static void handleAssociateFailure(CommonInfoService.InfoListenter companyNoticeInfoListener,
                                               int code, String message) {
        // If the associated accounts cannot be listed, no notice request is made and the listener
        // gets null, unlike a notice request failure, which uses the cache.
        companyNoticeInfoListener.callback(null);
    }

    private void clearNotices(String imUser, CommonInfoService.InfoListenter companyNoticeInfoListener) {
        // Disabling notices also wipes the cache, so later offline or failed requests find nothing
        // to show.
        dao.remove(getCacheKey(imUser));
        companyNoticeInfoListener.callback(null);
    }

    /**
     * Returns null when nothing is cached, when the cache holds an empty array, or when the JSON
     * cannot be parsed. Otherwise it rebuilds the Info with the current template and company name.
     */
    public Info getCompanyNoticeCacheInfo() {
        final Template currentTemplate = TemplateService.getInstance().getCurrentTemplate();
        final User currentUser = userService.getCurrentUser();
        String imUser = currentUser.getImUser();
        String infoStr = dao.get(getCacheKey(imUser));
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                JSONArray jsonArray = new JSONArray(infoStr);
                if (jsonArray.length() > 0) {
                    return buildNoticeInfo(jsonArray, currentTemplate);
                }
            } catch (JSONException e) {
                Log.e("NoticeService", e.getMessage(), e);
            }
        }
        return null;
    }
}
