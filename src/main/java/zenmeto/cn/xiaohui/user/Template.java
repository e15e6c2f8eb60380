/*
 * Mutable holder for one parsed home template: IDs and versions, layout positions, a function
 * array, optional store data, the middle-area entries, notice and poll switches, and subscription
 * data. TemplateService.parseTemplate creates a new instance for each parse and fills every field
 * through its setter. The getters hand the stored values back unchanged, and nothing is checked on
 * write. Only two reads are derived: isDeprecatedSkin compares skinVersion with the string "2",
 * and getDefaultSkinType turns that test into "deprecated" or "default".
 */
package zenmeto.cn.xiaohui.user;

import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.SubscribeItemInfo;

public class Template {

    /**
     * Shared static instance made with the no-arg constructor, so its fields hold Java defaults
     * (null, 0, false) until someone sets them. parseTemplate builds its own instances instead of
     * filling this one.
     */
    public static final Template INSTANCE = new Template();
    /**
     * Filled from template_id with optLong, so a payload without that key gives 0.
     */
    private long templateId;
    private String templateVersion;
    private String skinVersion;
    private String title;
    /**
     * These three positions and actions are raw ints copied from the payload. A missing key gives
     * 0 through optInt.
     */
    private int scanPosition;
    private int functionPosition;
    private int titleClickAction;
    //功能列表
    private TemplateFunction[] functionList;
    /**
     * Copied unchanged from the payload's "type" key, and 0 when absent. TemplateService's TYPE_
     * constants are not compared against it here.
     */
    private int type;
    private String bgImage;
    //商城相关数据
    private TemplateStore templateStore;
    /**
     * parseTemplate always sets this list. It is empty when the payload has no middle_area_info,
     * so a parsed template never returns null here.
     */
    private LinkedList<TemplateHomeInfo> templateHomeInfos;

    /**
     * When its key is missing, parseTemplate sets each of these six switches to true.
     * subscribeEnable below defaults to false instead.
     */
    private boolean branchNoticeEnable;
    private boolean branchNoticePollEnable;
    private boolean companyNoticeEnable;
    private boolean companyNoticePollEnable;
    private boolean everyDayEnable;
    private boolean everydaypollEnable;
    private boolean subscribeEnable;
    private String subscribeUrl;
    /**
     * Stays null when the payload has no subscribe_list, unlike templateHomeInfos, which is always
     * set.
     */
    private List<SubscribeItemInfo> subscribeList;

    public String getBgImage() {
        return bgImage;
    }

    /**
     * Two-value mapping built on isDeprecatedSkin. For example, skinVersion "2" gives
     * "deprecated", and "3", "" or null give "default".
     */
    public String getDefaultSkinType() {
        return isDeprecatedSkin() ? "deprecated" : "default";
    }

    /**
     * Returns the stored array itself, so changing its elements changes this template.
     */
    public TemplateFunction[] getFunctionList() {
        return functionList;
    }

    public int getFunctionPosition() {
        return functionPosition;
    }

    public int getScanPosition() {
        return scanPosition;
    }

    public String getSkinVersion() {
        return skinVersion;
    }

    public List<SubscribeItemInfo> getSubscribeList() {
        return subscribeList;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public LinkedList<TemplateHomeInfo> getTemplateHomeInfos() {
        return templateHomeInfos;
    }

    public long getTemplateId() {
        return templateId;
    }

    public TemplateStore getTemplateStore() {
        return templateStore;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleClickAction() {
        return titleClickAction;
    }

    public int getType() {
        return type;
    }

    public boolean isBranchNoticeEnable() {
        return branchNoticeEnable;
    }

    public boolean isBranchNoticePollEnable() {
        return branchNoticePollEnable;
    }

    public boolean isCompanyNoticeEnable() {
        return companyNoticeEnable;
    }

    public boolean isCompanyNoticePollEnable() {
        return companyNoticePollEnable;
    }

    /**
     * Calling equals on the literal handles a null skinVersion and returns false. The match is an
     * exact string match, so "02" or " 2" is not deprecated.
     */
    public boolean isDeprecatedSkin() {
        return "2".equals(getSkinVersion());
    }

    public boolean isEveryDayEnable() {
        return everyDayEnable;
    }

    public boolean isEverydaypollEnable() {
        return everydaypollEnable;
    }

    public boolean isSubscribeEnable() {
        return subscribeEnable;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setBranchNoticeEnable(boolean branchNoticeEnable) {
        this.branchNoticeEnable = branchNoticeEnable;
    }

    public void setBranchNoticePollEnable(boolean branchNoticePollEnable) {
        this.branchNoticePollEnable = branchNoticePollEnable;
    }

    public void setCompanyNoticeEnable(boolean companyNoticeEnable) {
        this.companyNoticeEnable = companyNoticeEnable;
    }

    public void setCompanyNoticePollEnable(boolean companyNoticePollEnable) {
        this.companyNoticePollEnable = companyNoticePollEnable;
    }

    public void setEveryDayEnable(boolean everyDayEnable) {
        this.everyDayEnable = everyDayEnable;
    }

    public void setEverydaypollEnable(boolean everydaypollEnable) {
        this.everydaypollEnable = everydaypollEnable;
    }

    public void setFunctionList(TemplateFunction[] functionList) {
        this.functionList = functionList;
    }

    public void setFunctionPosition(int functionPosition) {
        this.functionPosition = functionPosition;
    }

    public void setScanPosition(int scanPosition) {
        this.scanPosition = scanPosition;
    }

    public void setSkinVersion(String skinVersion) {
        this.skinVersion = skinVersion;
    }

    public void setSubscribeEnable(boolean subscribeEnable) {
        this.subscribeEnable = subscribeEnable;
    }

    public void setSubscribeList(List<SubscribeItemInfo> subscribeList) {
        this.subscribeList = subscribeList;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public void setTemplateHomeInfos(LinkedList<TemplateHomeInfo> templateHomeInfos) {
        this.templateHomeInfos = templateHomeInfos;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setTemplateStore(TemplateStore templateStore) {
        this.templateStore = templateStore;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleClickAction(int titleClickAction) {
        this.titleClickAction = titleClickAction;
    }

    public void setType(int type) {
        this.type = type;
    }

}
