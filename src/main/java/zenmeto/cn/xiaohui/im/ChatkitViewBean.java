/*
 * Serializable bean for one item: an id, a field, a sort order and a user-defined flag, plus two
 * deprecated ints. chatCategory and userDefine have setters but no getters.
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;

public class ChatkitViewBean implements Serializable {
    private String id;
    @Deprecated
    private int chatCategory;
    @Deprecated
    private int chatScope;
    private int field;
    private int sort;
    private boolean userDefine;

    public int getChatScope() {
        return chatScope;
    }

    public int getField() {
        return field;
    }

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public void setChatCategory(int chatCategory) {
        this.chatCategory = chatCategory;
    }

    public void setChatScope(int chatScope) {
        this.chatScope = chatScope;
    }

    public void setField(int field) {
        this.field = field;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUserDefine(boolean userDefine) {
        this.userDefine = userDefine;
    }

    /**
     * Prints every field, including the two that have no getter.
     */
    @Override
    public String toString() {
        return "ChatkitViewBean{" +
                "id='" + id + '\'' +
                ", chatCategory=" + chatCategory +
                ", chatScope=" + chatScope +
                ", field=" + field +
                ", sort=" + sort +
                ", userDefine=" + userDefine +
                '}';
    }
}
