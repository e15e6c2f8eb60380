/*
 * Holds one group member's display data: avatar, nickname, shown name, IM name, pinyin, first
 * letter, extra nicknames and a select-all flag. The class is Serializable, so it can travel in a
 * Bundle or an Intent extra, which requires every field type to be serializable too.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import java.io.Serializable;
import java.util.LinkedList;

public class GroupMemberInfo implements Serializable {
    private String head;
    private String nickName;
    private String userShowName;
    private String imName;
    private String pinyin;
    private String firstLetter;
    private String selectedNickName;
    /**
     * Declared as LinkedList, a serializable type, so the whole object still serializes.
     */
    private LinkedList<String> customNickNames;
    /**
     * A primitive flag, so it starts false until set.
     */
    private boolean selectAll;

    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserShowName() { return userShowName; }
    public void setUserShowName(String userShowName) { this.userShowName = userShowName; }
    public String getImName() { return imName; }
    public void setImName(String imName) { this.imName = imName; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getFirstLetter() { return firstLetter; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public void setSelectedNickName(String selectedNickName) { this.selectedNickName = selectedNickName; }
    public LinkedList<String> getCustomNickNames() { return customNickNames; }
    public void setCustomNickNames(LinkedList<String> customNickNames) { this.customNickNames = customNickNames; }
    public boolean isSelectAll() { return selectAll; }
    public void setSelectAll(boolean selectAll) { this.selectAll = selectAll; }
}
