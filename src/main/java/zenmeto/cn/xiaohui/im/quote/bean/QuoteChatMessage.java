/*
 * Wraps a message of any type with a checked flag that starts false and can be changed, while the
 * message itself is fixed at construction.
 */
package zenmeto.cn.xiaohui.im.quote.bean;

public class QuoteChatMessage<T> {
    private final T message;
    private boolean checked;

    public QuoteChatMessage(T message) {
        this.message = message;
    }

    public T getMessage() {
        return message;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
