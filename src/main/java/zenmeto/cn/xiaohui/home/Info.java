/*
 * Item model for the home list, with type and subtype, text, link, icon, time, unread count,
 * business ids, a draft, and optional lists of daily and notice items. Two static factories build
 * special items. One takes a given type and the fixed text "暂无公告" ("no announcements yet"). The
 * other builds a type -7 item filled asynchronously from UpcomingService. conversationContact and
 * extraObj are transient, so serializers that honour the modifier, Gson by default among them,
 * leave them out.
 */
package zenmeto.cn.xiaohui.home;

import android.util.Log;

import java.util.LinkedList;

import zenmeto.cn.xiaohui.im.announcement.NoticeItem;
import zenmeto.cn.xiaohui.im.everyday.EveryDayItem;
import zenmeto.cn.xiaohui.upcoming.UpcomingService;
import zenmeto.cn.xiaohui.user.model.AbstractBaseImInfo;

public class Info {
    private int type;
    private int subType;
    private String content;
    private String url;
    private String icon;
    private String iconText;
    /**
     * Boxed so it can be null when no time is known; createAtStr is separate text and is not
     * derived from it here.
     */
    private Long createAt;
    private String createAtStr;
    private long unReadTotal;
    private String businessId;
    private String subBusinessId;
    private String draft;
    private transient AbstractBaseImInfo conversationContact;
    /**
     * Holds any attached object, e.g. the to-do bean set by buildTodoInfo; readers must cast it.
     */
    private transient Object extraObj;
    private LinkedList<EveryDayItem> everyDayItems;
    private LinkedList<NoticeItem> noticeItems;

    /**
     * Sets only type and content; every other field keeps its default of null or zero.
     */
    public static Info getNoneNoticeInfo(int type) {
        Info info = new Info();
        info.setType(type);
        info.setContent("暂无公告");
        return info;
    }

    /**
     * The listener is called from whichever getHomeTodo callback runs, and gets an item even on
     * failure or a null bean; the item then has type -7 and null content, so listeners must handle
     * an empty to-do item.
     */
    public static void buildTodoInfo(CommonInfoService.InfoListenter listener) {
        Info info = new Info();
        info.setType(-7);
        UpcomingService.getInstance().getHomeTodo(bean -> {
            if (bean != null) {
                info.setExtraObj(bean);
                info.setContent(bean.getContent());
                info.setBusinessId(bean.getBusinessId());
            }
            listener.callback(info);
        }, (code, message) -> {
            // Failure is only logged; the same unfilled item still reaches the listener.
            onBatchReadInfoDataFail(code, message);
            listener.callback(info);
        });
    }

    public static void onBatchReadInfoDataFail(int code, String message) {
        // Logs under the tag "Info"; buildTodoInfo calls this on failure.
        Log.e("Info", "read info data fail: " + code + " " + message);
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIconText() { return iconText; }
    public void setIconText(String iconText) { this.iconText = iconText; }
    public Long getCreateAt() { return createAt; }
    public void setCreateAt(Long createAt) { this.createAt = createAt; }
    public String getCreateAtStr() { return createAtStr; }
    public void setCreateAtStr(String createAtStr) { this.createAtStr = createAtStr; }
    public long getUnReadTotal() { return unReadTotal; }
    public void setUnReadTotal(long unReadTotal) { this.unReadTotal = unReadTotal; }
    public String getBusinessId() { return businessId; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
    /**
     * Has no setter, so it stays null unless set reflectively.
     */
    public String getSubBusinessId() { return subBusinessId; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    /**
     * Returns the same draft field as getDraft.
     */
    public String getDraftContent() { return draft; }
    public AbstractBaseImInfo getConversationContact() { return conversationContact; }
    public void setConversationContact(AbstractBaseImInfo conversationContact) { this.conversationContact = conversationContact; }
    public Object getExtraObj() { return extraObj; }
    public void setExtraObj(Object extraObj) { this.extraObj = extraObj; }
    public LinkedList<EveryDayItem> getEveryDayItems() { return everyDayItems; }
    public void setEveryDayItems(LinkedList<EveryDayItem> everyDayItems) { this.everyDayItems = everyDayItems; }
    public LinkedList<NoticeItem> getNoticeItems() { return noticeItems; }
    public void setNoticeItems(LinkedList<NoticeItem> noticeItems) { this.noticeItems = noticeItems; }
}
