/*
 * Holds one field number and its chatlet id string; with no setters or constructor, the fields can
 * only be filled reflectively.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;

/**
 * 用户自定义的某一栏（field）里放的 chatlet，chatletId 可为逗号分隔的多个 id
 */
public class ChatletUserModelsBean implements Serializable {
    private String chatletId;
    private int field;

    public String getChatletId() {
        return chatletId;
    }

    public int getField() {
        return field;
    }
}
