/*
 * Callbacks for a detected mention or reference, and requests to insert or delete text.
 */
package zenmeto.cn.xiaohui.im.groupchat.aitandreference;

public interface AitTextChangeListener {
    void onAit();

    void onReference();

    void onTextAdd(String text, int start, int length);

    void onTextDelete(int start, int length);
}
