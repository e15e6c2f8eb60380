/*
 * Describes one accessible item as a serializable bean. It carries the item's id, names and type,
 * an icon, popup and message display sizes, and whether its messages may be withdrawn or deleted.
 * It also holds sort keys, a scope, an optional MappableEventBean of event settings, a chat
 * category and scope, and a user-defined flag. The class has no logic beyond getters, setters and
 * a toString that prints every field, nesting the icon's and event bean's own toString output.
 * Values are stored unchecked, so any string or object field may be null.
 */
package zenmeto.cn.xiaohui.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AccessDescriptor implements Serializable {
    private String id;
    private String fullName;
    private String type;
    private String shortName;
    private IconBean icon;
    /**
     * Read together with popupDisplayHeightUnit; the unit string is not checked here, and the pair
     * defaults to 0.0 and null.
     */
    private double popupDisplayHeight;
    private String popupDisplayHeightUnit;
    /**
     * Message display width and height are plain doubles that default to 0.0 when never set.
     */
    private double msgDisplayWidth;
    private double msgDisplayHeight;
    /**
     * Withdrawable and deletable start true, unlike userDefine, so an instance built with the
     * default constructor allows both until a setter turns them off.
     */
    private boolean msgWithdrawable = true;
    private boolean msgDeletable = true;
    /**
     * sortCatalog and sortWeight are separate ints that default to 0; this class never combines or
     * compares them.
     */
    private int sortCatalog;
    private int sortWeight;
    private String scope;
    private String actionOnTouchOutside;
    /**
     * Optional bundle of icon, message, trigger and callback settings; it stays null unless set,
     * so check it before reading its parts.
     */
    private MappableEventBean mappableEvent;
    private int chatCategory;
    private int chatScope;
    private boolean userDefine;

    public String getActionOnTouchOutside() {
        return actionOnTouchOutside;
    }

    public int getChatCategory() {
        return chatCategory;
    }

    public int getChatScope() {
        return chatScope;
    }

    public String getFullName() {
        return fullName;
    }

    public IconBean getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public MappableEventBean getMappableEvent() {
        return mappableEvent;
    }

    public double getMsgDisplayHeight() {
        return msgDisplayHeight;
    }

    public double getMsgDisplayWidth() {
        return msgDisplayWidth;
    }

    public double getPopupDisplayHeight() {
        return popupDisplayHeight;
    }

    public String getPopupDisplayHeightUnit() {
        return popupDisplayHeightUnit;
    }

    public String getScope() {
        return scope;
    }

    public String getShortName() {
        return shortName;
    }

    public int getSortCatalog() {
        return sortCatalog;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public String getType() {
        return type;
    }

    public boolean isMsgDeletable() {
        return msgDeletable;
    }

    public boolean isMsgWithdrawable() {
        return msgWithdrawable;
    }

    public boolean isUserDefine() {
        return userDefine;
    }

    public void setActionOnTouchOutside(String actionOnTouchOutside) {
        this.actionOnTouchOutside = actionOnTouchOutside;
    }

    public void setChatCategory(int chatCategory) {
        this.chatCategory = chatCategory;
    }

    public void setChatScope(int chatScope) {
        this.chatScope = chatScope;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMappableEvent(MappableEventBean mappableEvent) {
        this.mappableEvent = mappableEvent;
    }

    public void setMsgDeletable(boolean msgDeletable) {
        this.msgDeletable = msgDeletable;
    }

    public void setMsgDisplayHeight(double msgDisplayHeight) {
        this.msgDisplayHeight = msgDisplayHeight;
    }

    public void setMsgDisplayWidth(double msgDisplayWidth) {
        this.msgDisplayWidth = msgDisplayWidth;
    }

    public void setMsgWithdrawable(boolean msgWithdrawable) {
        this.msgWithdrawable = msgWithdrawable;
    }

    public void setPopupDisplayHeight(double popupDisplayHeight) {
        this.popupDisplayHeight = popupDisplayHeight;
    }

    public void setPopupDisplayHeightUnit(String popupDisplayHeightUnit) {
        this.popupDisplayHeightUnit = popupDisplayHeightUnit;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSortCatalog(int sortCatalog) {
        this.sortCatalog = sortCatalog;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserDefine(boolean userDefine) {
        this.userDefine = userDefine;
    }

    /**
     * Builds one debug string with every field: strings are quoted, numbers and flags are printed
     * raw, and null objects appear as the text null.
     */
    @Override
    public String toString() {
        return "AccessDescriptor{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", type='" + type + '\'' +
                ", shortName='" + shortName + '\'' +
                ", icon=" + icon +
                ", popupDisplayHeight=" + popupDisplayHeight +
                ", popupDisplayHeightUnit='" + popupDisplayHeightUnit + '\'' +
                ", msgDisplayWidth=" + msgDisplayWidth +
                ", msgDisplayHeight=" + msgDisplayHeight +
                ", msgWithdrawable=" + msgWithdrawable +
                ", msgDeletable=" + msgDeletable +
                ", sortCatalog=" + sortCatalog +
                ", sortWeight=" + sortWeight +
                ", scope='" + scope + '\'' +
                ", actionOnTouchOutside='" + actionOnTouchOutside + '\'' +
                ", mappableEvent=" + mappableEvent +
                ", chatCategory=" + chatCategory +
                ", chatScope=" + chatScope +
                ", userDefine=" + userDefine +
                '}';
    }
}
