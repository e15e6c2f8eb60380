/*
 * Immutable event whose only state is the type string passed to its constructor.
 */
package zenmeto.cn.xiaohui.im.commonview.demo;

/**
 * 文本选择相关的通知，type 如 "dismissAllPop"、"dismissAllPopDelayed"、"dismissOperatePop"
 */
public class SelectTextEvent {
    private final String type;

    public SelectTextEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
